/*
 * Opens each result screen from a return link, as the payment app would send it, and checks what
 * the screen shows and what its Next button passes on. Links with a failing result code, a missing
 * field or a wrong hash must still open the screen, but with the result flags false or with the
 * no-result text.
 */
package kr.co.elviren.apppos_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Test
    public void approvalWhoseHashDoesNotMatchHandsNothingBack() throws Exception {
        // This hash value is not one the screen accepts: the approval number must still display,
        // but hashCheck must be false.
        ResultActivity screen = Phone.follow(Uri.parse("apppos_connect://result?gubun=0101&resultCode=0000"
                + "&oid=1214103000&appNo=12345678&appPrice=5000&appDt=261214103000&hash=0000"));
        assertEquals("결과 PAGE", screen.getSupportActionBar().getTitle());
        assertEquals("12345678", Phone.text(screen, R.id.resultAppNo));
        assertFalse(screen.hashCheck);

        Phone.click(screen, R.id.gonext);
        Intent next = Phone.started(screen);

        // Next must still open MainActivity by class name, but without the getData or returnAppNo
        // extras, so an unverified approval fills nothing into the form.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("getData"));
        assertNull(next.getStringExtra("returnAppNo"));
    }

    @Test
    public void pointResultShowsWhatThePointLinkCarries() throws Exception {
        PointResultActivity screen = Phone.follow(Uri.parse("apppos_connect://point?gubun=1501&resultCode=0000"
                + "&oid=1214103000&tranType=01&earnType=02&appNo=87654321&appDt=261214103000&cardNo=1234"
                + "&point=100&remainPrice=4900&pointTotal=10000&appCatid=2717031001"));

        assertEquals("POINT 결과 PAGE", screen.getSupportActionBar().getTitle());
        assertEquals("1501", Phone.text(screen, R.id.resultGubun));
        assertEquals("01", Phone.text(screen, R.id.resultTranType));
        assertEquals("02", Phone.text(screen, R.id.resultEarnType));
        assertEquals("87654321", Phone.text(screen, R.id.resultAppNo));
        assertEquals("4900", Phone.text(screen, R.id.resultRemainPrice));
        assertEquals("10000", Phone.text(screen, R.id.resultPointTotal));
    }

    @Test
    public void binResultShowsTheBinAndAFailedOneShowsNoResult() throws Exception {
        CardBinResultActivity found = Phone.follow(Uri.parse(
                "apppos_connect://bin?gubun=0801&resultCode=0000&oid=1214103000&cardBin=123456&partnerCode=01"));
        assertEquals("CARD BIN 결과 PAGE", found.getSupportActionBar().getTitle());
        assertEquals("123456", Phone.text(found, R.id.resultCardBin));
        assertEquals("01", Phone.text(found, R.id.resultPartnerCode));

        // This is the same link with resultCode 9999. The card BIN is present, yet both fields
        // must show the no-result text, so the screen must go by resultCode rather than by which
        // fields exist.
        CardBinResultActivity failed = Phone.follow(Uri.parse(
                "apppos_connect://bin?gubun=0801&resultCode=9999&oid=1214103000&cardBin=123456"));
        assertEquals("9999", Phone.text(failed, R.id.resultCode));
        assertEquals("결과없음", Phone.text(failed, R.id.resultCardBin));
        assertEquals("결과없음", Phone.text(failed, R.id.resultPartnerCode));
    }

    @Test
    public void linksMissingAFieldOpenEachScreenWithoutAResult() throws Exception {
        // A link with no resultCode at all must be treated like a failed one.
        CardBinResultActivity bin = Phone.follow(Uri.parse("apppos_connect://bin?gubun=0801&oid=1214103000&cardBin=123456"));
        assertEquals("결과없음", Phone.text(bin, R.id.resultCardBin));

        PointResultActivity point = Phone.follow(Uri.parse("apppos_connect://point?gubun=1501&oid=1214103000&appNo=87654321"));
        // The point screen is expected to leave the field empty rather than show the no-result
        // text.
        assertEquals("", Phone.text(point, R.id.resultAppNo));

        // Each link lacks one field the result screen needs: resultCode in the first, gubun in the
        // second and hash in the third. The link doubles as the assert message, so a failure names
        // its case.
        for (String link : new String[]{"gubun=0101&appNo=12345678", "resultCode=0000&appNo=12345678",
                "gubun=0101&resultCode=0000&appNo=12345678&appPrice=5000&appDt=261214103000"}) {
            ResultActivity result = Phone.follow(Uri.parse("apppos_connect://result?oid=1214103000&" + link));
            assertFalse(link, result.appResult);
        }
    }
}
