/*
 * Shows the outcome of a payment transaction received as query parameters on the intent's data
 * URI, checks it against a SHA-256 hash, and can hand approval details back to MainActivity.
 * onCreate binds the views and the return button, and then parseIntent reads the URI and fills the
 * views. parseIntent also stores the approval number, date, price and oid in fields, and sets
 * hashCheck and appResult. The button's handler later reads those fields, so it depends on
 * parseIntent having run first. getSHA256 produces the lowercase hex digest that parseIntent
 * compares with the received hash.
 */
package kr.co.elviren.apppos_connect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResultActivity extends AppCompatActivity {
    LinearLayout layoutApprType;
    LinearLayout layoutNiceSerialNo;

    TextView resultOid;
    TextView resultCode;
    TextView resultAppCatid;
    TextView resultAppNo;
    TextView resultAppPrice;
    TextView resultHalbu;
    TextView resultGubun;
    TextView resultAppDt;
    TextView resultCardNo;
    TextView resultIssuerCd;
    TextView resultAcquirerCd;
    TextView resultMerchantReserved1;
    TextView resultMerchantReserved2;
    TextView resultNiceSerialNo;
    TextView resultApprType;

    String gubun = null;
    String returnAppNo = null;
    String returnAppDt = null;
    String returnOid = null;
    String returnPrice = null;

    Button gonext;

    /**
     * hashCheck records whether the received hash matched, or whether the check was skipped for
     * gubun 0701. appResult becomes true only when hashCheck holds and resultCode is "0000", and
     * it gates returning data to MainActivity.
     */
    boolean hashCheck = false;
    boolean appResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("결과 PAGE");

        Log.d("ksk-ResultActivity", "ResultActivity OK");

        gonext = (Button) findViewById(R.id.gonext);

        resultCode = (TextView) findViewById(R.id.resultCode);
        resultGubun = (TextView) findViewById(R.id.resultGubun);
        resultOid = (TextView) findViewById(R.id.resultOid);
        resultAppCatid = (TextView) findViewById(R.id.resultAppCatid);
        resultAppNo = (TextView) findViewById(R.id.resultAppNo);
        resultAppPrice = (TextView) findViewById(R.id.resultAppPrice);
        resultHalbu = (TextView) findViewById(R.id.resultHalbu);
        resultAppDt = (TextView) findViewById(R.id.resultAppDt);
        resultCardNo = (TextView) findViewById(R.id.resultCardNo);
        resultIssuerCd = (TextView) findViewById(R.id.resultIssuerCd);
        resultAcquirerCd = (TextView) findViewById(R.id.resultAcquirerCd);
        resultMerchantReserved1 = (TextView) findViewById(R.id.resultMerchantReserved1);
        resultMerchantReserved2 = (TextView) findViewById(R.id.resultMerchantReserved2);

        resultNiceSerialNo = (TextView) findViewById(R.id.resultNiceSerialNo);
        layoutApprType = (LinearLayout) findViewById(R.id.layoutApprType);
        resultApprType = (TextView) findViewById(R.id.resultApprType);
        layoutNiceSerialNo = (LinearLayout) findViewById(R.id.layoutNiceSerialNo);

        gonext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result_intent = new Intent(ResultActivity.this, MainActivity.class);

                //기존 사용자 결제정보 return
                if(appResult && (gubun.equals("0101") ||  gubun.equals("0201") || gubun.equals("0301") || gubun.equals("0701") ||
                        gubun.equals("1001") || gubun.equals("1601") || gubun.equals("2001") || gubun.equals("2301") ||
                        gubun.equals("2501") || gubun.equals("2701"))){
                    // Approval data goes back only for a verified success whose gubun is one of
                    // the listed codes. Otherwise MainActivity is started with no extras.
                    result_intent.putExtra("getData", "true");
                    result_intent.putExtra("returnAppNo",returnAppNo);
                    // Only the first six characters of the approval date are passed on, so a
                    // twelve-character appDt is sent as its leading six.
                    result_intent.putExtra("returnAppDt",returnAppDt.substring(0,6));
                    result_intent.putExtra("returnOid",returnOid);
                    result_intent.putExtra("returnPrice",returnPrice);

                    Log.d("ksk-ResultActivity", "returnAppNo:[" + returnAppNo + "] returnAppDt:[" + returnAppDt + "] + returnPrice:[" + returnPrice + "]");
                }
                startActivity(result_intent);
                finish();
            }
        });

        // parseIntent returns at once when the intent has no data URI, which leaves hashCheck and
        // appResult false.
        if (getIntent() != null) {
            Log.d("ksk-ResultActivity", "getIntent()!=null");
            parseIntent();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key reuses the button handler, so approval data is returned the same way
        // whichever way the user leaves.
        gonext.callOnClick();
    }

    private void parseIntent() {
        Log.d("ksk-ResultActivity", "parseIntent");
        String result;

        Uri uri = getIntent().getData();

        if (uri != null) {
            Log.d("ksk-ResultActivity", getIntent().getData().toString());

            gubun = uri.getQueryParameter("gubun");
            result = uri.getQueryParameter("resultCode");
            Log.d("ksk-ResultActivity", "gubun:[" + gubun + "] result:[" + result + "]");
            resultCode.setText(result);
            resultGubun.setText(gubun);

            String oid = uri.getQueryParameter("oid");
            String appCatid = uri.getQueryParameter("appCatid");
            resultOid.setText(oid);
            // oid is kept for the return path whatever the outcome. The approval fields below are
            // stored only inside the success-or-0701 branch.
            returnOid = oid;
            resultAppCatid.setText(appCatid);
            String recvMerchantReserved1 = uri.getQueryParameter("merchantReserved1");
            String recvMerchantReserved2 = uri.getQueryParameter("merchantReserved2");
            resultMerchantReserved1.setText(recvMerchantReserved1);
            resultMerchantReserved2.setText(recvMerchantReserved2);

            // gubun "0701" enters this branch even when resultCode is not "0000". For any other
            // gubun, a non-success code skips the branch and hashCheck stays false.
            if ("0701".equals(gubun) || "0000".equals(result)) {
                //받은 데이터에 대한 Hash체크 및 정보 확인
                String recvHash = uri.getQueryParameter("hash");    //HASH
                String recvAppNo = uri.getQueryParameter("appNo");
                String recvAppDt = uri.getQueryParameter("appDt");
                String recvPrice = uri.getQueryParameter("appPrice");
                String recvHalbu = uri.getQueryParameter("intMon");

                Log.d("ksk-ResultActivity", "recvAppNo:[" + recvAppNo + "]");
                Log.d("ksk-ResultActivity", "recvAppDt:[" + recvAppDt + "]");
                Log.d("ksk-ResultActivity", "recvPrice:[" + recvPrice + "]");
                Log.d("ksk-ResultActivity", "recvHalbu:[" + recvHalbu + "]");
                // These copies are what the return button sends to MainActivity once appResult is
                // true.
                returnAppNo = recvAppNo;
                returnAppDt = recvAppDt;
                returnPrice = recvPrice;

                String recvCardNo = uri.getQueryParameter("cardNo");
                String recvIssuerCd = uri.getQueryParameter("issuerCd");
                String recvAcquirerCd = uri.getQueryParameter("acquirerCd");

                Log.d("ksk-ResultActivity", "recvCardNo:[" + recvCardNo + "]");
                Log.d("ksk-ResultActivity", "recvIssuerCd:[" + recvIssuerCd + "]");
                Log.d("ksk-ResultActivity", "recvAcquirerCd:[" + recvAcquirerCd + "]");

                if (!"0701".equals(gubun)) {
                    // The expected hash is SHA-256 over gubun, resultCode, appNo, appPrice and
                    // appDt, joined in that order with no separator. A missing parameter is joined
                    // as the text "null". The order and the set of fields must therefore match
                    // whatever produced recvHash.
                    String makeHash = getSHA256(gubun + result + recvAppNo + recvPrice + recvAppDt);
                    Log.d("ksk-ResultActivity", "makeHash:[" + makeHash + "]");
                    Log.d("ksk-ResultActivity", "recvHash:[" + recvHash + "]");

                    //Hash검증
                    if (!makeHash.equals(recvHash)) {
                        hashCheck = false;
                    } else {
                        hashCheck = true;
                    }
                } else hashCheck = true;

                resultAppNo.setText(recvAppNo);
                resultAppPrice.setText(recvPrice);
                resultHalbu.setText(recvHalbu);
                resultAppDt.setText(recvAppDt);
                resultCardNo.setText(recvCardNo);
                resultIssuerCd.setText(recvIssuerCd);
                resultAcquirerCd.setText(recvAcquirerCd);
                // These rows are made visible only when their parameter is present. Their values
                // are trimmed of surrounding whitespace before display.
                if (uri.getQueryParameter("niceSerialNo") != null) {
                    layoutNiceSerialNo.setVisibility(View.VISIBLE);
                    resultNiceSerialNo.setText(uri.getQueryParameter("niceSerialNo").trim());
                }
                if (uri.getQueryParameter("apprType") != null) {
                    layoutApprType.setVisibility(View.VISIBLE);
                    resultApprType.setText(uri.getQueryParameter("apprType").trim());
                }

            }
            // A matched hash alone does not mark success, because resultCode must also be "0000".
            // So gubun 0701 with a failure code logs the failure and leaves appResult false.
            if (hashCheck) {
                if ("0000".equals(result)) {
                    Log.d("ksk-ResultActivity", "HASH검증,거래 성공");
                    appResult = true;
                } else {
                    Log.d("ksk-ResultActivity", "HASH검증 실패");
                }
            } else {
                Log.d("ksk-ResultActivity", "거래 실패");
            }
        }
    }

    /**
     * Returns the SHA-256 digest of input as 64 lowercase hex characters, or null if the algorithm
     * is unavailable. The bytes come from the platform default charset.
     */
    public static String getSHA256(String input) {
        String tmpString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256"); //SHA-256 해시함수를 사용
            md.update(input.getBytes());

            byte byteData[] = md.digest();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++)
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));

            tmpString = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            tmpString = null;
        }
        return tmpString;
    }
}
