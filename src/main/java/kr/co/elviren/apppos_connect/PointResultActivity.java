/*
 * Displays the result of a point transaction that is passed back as query parameters on the
 * intent's data URI, and returns to MainActivity when the user leaves. onCreate binds all result
 * views and the return button first, and then parseIntent reads the URI and writes into those
 * views, so binding must come before parsing. The result code, gubun and oid are always shown. The
 * transaction details are shown only for a success code. The button and the back key share one
 * exit path that reuses MainActivity and finishes this screen.
 */
package kr.co.elviren.apppos_connect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PointResultActivity extends AppCompatActivity {

    TextView resultOid;
    TextView resultCode;
    TextView resultGubun;
    TextView resultTranType;
    TextView resultAppNo;
    TextView resultAppDt;
    TextView resultCardNo;
    TextView resultPoint;
    TextView resultRemainPrice;
    TextView resultAppCatid;
    TextView resultPointTotal;
    TextView resultCancelDt;
    TextView resultEarnType;

    String gubun = null;
    String oid = null;
    String cardBin = null;
    String partnerCode = null;

    Button gonext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_result);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("POINT 결과 PAGE");

        Log.d("ResultActivity", "ResultActivity OK");

        gonext = (Button) findViewById(R.id.gonext);

        resultCode = (TextView) findViewById(R.id.resultCode);
        resultTranType = (TextView) findViewById(R.id.resultTranType);
        resultGubun = (TextView) findViewById(R.id.resultGubun);
        resultEarnType = (TextView) findViewById(R.id.resultEarnType);
        resultAppNo = (TextView) findViewById(R.id.resultAppNo);
        resultAppDt = (TextView) findViewById(R.id.resultAppDt);
        resultCancelDt = (TextView) findViewById(R.id.resultCancelDt);
        resultCardNo = (TextView) findViewById(R.id.resultCardNo);
        resultPoint = (TextView) findViewById(R.id.resultPoint);
        resultRemainPrice = (TextView) findViewById(R.id.resultRemainPrice);
        resultPointTotal = (TextView) findViewById(R.id.resultPointTotal);
        resultOid = (TextView) findViewById(R.id.resultOid);
        resultAppCatid = (TextView) findViewById(R.id.resultAppCatid);

        gonext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result_intent = new Intent(PointResultActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and removes
                // the screens above it, rather than pushing another instance.
                result_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(result_intent);
                finish();
            }
        });

        // parseIntent skips all work when the intent has no data URI, which leaves the layout text
        // in place.
        if (getIntent() != null) {
            Log.d("ResultActivity", "getIntent()!=null");
            parseIntent();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through the same click handler, so leaving this screen always lands
        // on MainActivity.
        gonext.callOnClick();
    }

    private void parseIntent() {
        Log.d("CardBinResultActivity", "parseIntent");
        String result;

        Uri uri = getIntent().getData();

        if (uri != null) {
            Log.d("TEST", getIntent().getData().toString());

            gubun = uri.getQueryParameter("gubun");
            result = uri.getQueryParameter("resultCode");
            Log.d("ResultActivity", "gubun:[" + gubun + "] result:[" + result + "]");

            // Every detail parameter is read up front, whatever the outcome. A parameter that is
            // absent from the URI yields null.
            String tranType = uri.getQueryParameter("tranType");
            String earnType = uri.getQueryParameter("earnType");
            String appNo = uri.getQueryParameter("appNo");
            String appDt = uri.getQueryParameter("appDt");
            String cancelDt = uri.getQueryParameter("cancelDt");
            String cardNo = uri.getQueryParameter("cardNo");
            String point = uri.getQueryParameter("point");
            String remainPrice = uri.getQueryParameter("remainPrice");
            String pointTotal = uri.getQueryParameter("pointTotal");
            String appCatid = uri.getQueryParameter("appCatid");

            // oid is kept in the field as well as shown. The detail values stay local to this
            // method.
            oid = uri.getQueryParameter("oid");

            resultCode.setText(result);
            resultGubun.setText(gubun);
            resultOid.setText(oid);

            // Only resultCode "0000" fills the detail views. For any other or missing code they
            // keep what the layout set, so a failed transaction shows only the code, gubun and
            // oid.
            if ("0000".equals(result)) {
                resultTranType.setText(tranType);
                resultEarnType.setText(earnType);
                resultAppNo.setText(appNo);
                resultAppDt.setText(appDt);
                resultCancelDt.setText(cancelDt);
                resultCardNo.setText(cardNo);
                resultPoint.setText(point);
                resultRemainPrice.setText(remainPrice);
                resultPointTotal.setText(pointTotal);
                resultAppCatid.setText(appCatid);
            }
        }
    }
}
