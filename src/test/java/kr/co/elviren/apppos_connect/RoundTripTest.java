/*
 * Runs one card approval out to the payment app's answer and back. The form sends the request,
 * PaymentAppStandIn.answer builds the return link with a hash that the result screen must accept,
 * and Next on that screen reopens the form filled in for a cancel.
 */
package kr.co.elviren.apppos_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import paymentapp.PaymentAppStandIn;

@RunWith(RobolectricTestRunner.class)
public class RoundTripTest {

    @Test
    public void approvalComesBackVerifiedAndNextFillsTheFormForItsCancel() throws Exception {
        MainActivity main = Phone.launch();
        Phone.type(main, R.id.price, "5000");
        // This click is expected to make the request ask for a serial number; the answer then
        // carries one, and the result screen must show its row.
        Phone.click(main, R.id.niceSerialNo);
        Uri answer = PaymentAppStandIn.answer(Phone.send(main));

        ResultActivity result = Phone.follow(answer);
        assertTrue(result.appResult);
        assertEquals("5000", Phone.text(result, R.id.resultAppPrice));
        assertEquals(View.VISIBLE, result.findViewById(R.id.layoutNiceSerialNo).getVisibility());

        Phone.click(result, R.id.gonext);
        MainActivity form = Phone.open(Phone.started(result));
        assertEquals(answer.getQueryParameter("appNo"), Phone.text(form, R.id.appNo));
        // The answer's appDt is yyMMddHHmmss, for example 261214103000, and the form must keep
        // only the date part, 261214.
        assertEquals(answer.getQueryParameter("appDt").substring(0, 6), Phone.text(form, R.id.appDt));
        assertEquals(answer.getQueryParameter("oid"), Phone.text(form, R.id.searchOid));
        assertEquals("5000", Phone.text(form, R.id.price));
    }
}
