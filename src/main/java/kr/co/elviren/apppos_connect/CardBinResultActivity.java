/*
 * Shows the result of a card BIN lookup that arrives as query parameters on the launching intent's
 * data URI, then sends the user back to MainActivity. onCreate binds the views and the return
 * button before it calls parseIntent, so the text views exist when the parsed values are written
 * into them. The button and the back key take the same exit path: MainActivity is brought forward
 * and this activity finishes.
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

public class CardBinResultActivity extends AppCompatActivity {
    TextView resultOid;
    TextView resultCode;
    TextView resultGubun;
    TextView resultCardBin;
    TextView resultPartnerCode;
    TextView resultConnectNo;
    /**
     * parseIntent fills these from the URI; they stay null when the intent carries no data URI.
     */
    String gubun = null;
    String oid = null;
    String cardBin = null;
    String partnerCode = null;
    String connectNo = null;

    Button gonext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardbin_result);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("CARD BIN 결과 PAGE");

        Log.d("ksk-CardBinResult", "CardBinResultActivity OK");

        gonext = (Button) findViewById(R.id.gonext);

        resultCode = (TextView) findViewById(R.id.resultCode);
        resultGubun = (TextView) findViewById(R.id.resultGubun);
        resultOid = (TextView) findViewById(R.id.resultOid);
        resultCardBin = (TextView) findViewById(R.id.resultCardBin);
        resultPartnerCode = (TextView) findViewById(R.id.resultPartnerCode);
        resultConnectNo = (TextView) findViewById(R.id.resultConnectNo);

        gonext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result_intent = new Intent(CardBinResultActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and drops
                // the activities above it, instead of stacking a new copy.
                result_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(result_intent);
                finish();
            }
        });

        // parseIntent does nothing when the intent has no data URI, so the text views keep their
        // layout text.
        if (getIntent() != null) {
            Log.d("ksk-CardBinResult", "getIntent()!=null");
            parseIntent();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the button's listener, so leaving this screen always returns
        // to MainActivity the same way.
        gonext.callOnClick();
    }

    private void parseIntent() {
        Log.d("ksk-CardBinResult", "parseIntent");
        String result;

        Uri uri = getIntent().getData();

        if (uri != null) {
            Log.d("ksk-CardBinResult", getIntent().getData().toString());

            gubun = uri.getQueryParameter("gubun");
            result = uri.getQueryParameter("resultCode");
            Log.d("ksk-CardBinResult", "gubun:[" + gubun + "] result:[" + result + "]");
            oid = uri.getQueryParameter("oid");
            connectNo = uri.getQueryParameter("connectNo");

            resultCode.setText(result);
            resultGubun.setText(gubun);
            resultOid.setText(oid);
            resultConnectNo.setText(connectNo);

            // Only resultCode "0000" takes cardBin and partnerCode from the URI. Any other code,
            // or a missing one, shows the same fixed placeholder text in both fields.
            if ("0000".equals(result)) {
                cardBin = uri.getQueryParameter("cardBin");
                partnerCode = uri.getQueryParameter("partnerCode");
            } else {
                cardBin = "결과없음";
                partnerCode = "결과없음";
            }

            resultCardBin.setText(cardBin);
            resultPartnerCode.setText(partnerCode);
        }
    }
}
