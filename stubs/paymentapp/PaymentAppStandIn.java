/*
 * Stand-in for the payment app on the phone, which is another program and can't be had here. It
 * takes the request URI that MainActivity opens and builds the answer that app would open: the
 * request's returnURI with the result as query parameters. Values that only a card reader or the
 * card network could give (card number, issuer and acquirer codes, serial number, approval type,
 * card BIN, partner code, point balance) are plain test values. Compiled for the tests and the
 * start only, never into the app.
 */
package paymentapp;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

public final class PaymentAppStandIn {
    private static final Random NUMBERS = new Random();

    private PaymentAppStandIn() {
    }

    public static Uri answer(Uri request) {
        String code = request.getQueryParameter("gubun");
        String gubun = code.substring(0, 2) + "01";
        String resultCode = "0000";
        String appNo = String.format("%08d", NUMBERS.nextInt(100_000_000));
        String appDt = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        Uri.Builder answer = Uri.parse(request.getQueryParameter("returnURI")).buildUpon();
        put(answer, "gubun", gubun);
        put(answer, "resultCode", resultCode);
        put(answer, "oid", request.getQueryParameter("oid"));

        if (Arrays.asList("1200", "1300", "1400", "1500").contains(code)) {
            String tranType = request.getQueryParameter("tranType");
            String point = request.getQueryParameter("point");
            long remain = Long.parseLong(request.getQueryParameter("price"))
                    - (point == null || point.isEmpty() ? 0 : Long.parseLong(point));
            copy(request, answer, "tranType", "earnType", "cardNo", "point", "appCatid");
            put(answer, "appNo", appNo);
            put(answer, "appDt", appDt);
            if (tranType.equals("11") || tranType.equals("12")) {
                put(answer, "cancelDt", appDt);
            }
            put(answer, "remainPrice", String.valueOf(remain));
            put(answer, "pointTotal", "10000");
        } else if (Arrays.asList("0800", "0900", "2200", "2400", "2600").contains(code)) {
            put(answer, "cardBin", "123456");
            put(answer, "partnerCode", "01");
            copy(request, answer, "connectNo");
        } else {
            String price = request.getQueryParameter("price");
            put(answer, "appNo", appNo);
            put(answer, "appDt", appDt);
            put(answer, "appPrice", price);
            copy(request, answer, "intMon", "appCatid", "merchantReserved1", "merchantReserved2");
            put(answer, "cardNo", "123456******1234");
            put(answer, "issuerCd", "01");
            put(answer, "acquirerCd", "01");
            put(answer, "hash", sha256(gubun + resultCode + appNo + price + appDt));
            if ("true".equals(request.getQueryParameter("niceSerialNo"))) {
                put(answer, "niceSerialNo", "0000000001");
            }
            if ("true".equals(request.getQueryParameter("apprType"))) {
                put(answer, "apprType", "IC");
            }
        }
        return answer.build();
    }

    private static void copy(Uri request, Uri.Builder answer, String... names) {
        for (String name : names) {
            put(answer, name, request.getQueryParameter(name));
        }
    }

    private static void put(Uri.Builder answer, String name, String value) {
        if (value != null) {
            answer.appendQueryParameter(name, value);
        }
    }

    private static String sha256(String input) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
