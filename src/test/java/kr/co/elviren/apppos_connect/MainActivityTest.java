/*
 * Drives MainActivity from its launcher intent under Robolectric and checks the apppos request URI
 * that the send button starts for each transaction type. Each test picks a type with radio buttons
 * and option boxes and types amounts and identifiers. It then reads the query parameters back from
 * the recorded intent through Phone.send or Phone.started. Every test launches a fresh activity,
 * so no form state carries from one test to the next. The one test that turns on activity checking
 * does so on the application before it launches.
 */
package kr.co.elviren.apppos_connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void cardApprovalCarriesPriceTerminalDefaultsAndReturnUri() throws Exception {
        MainActivity main = Phone.launch();
        // The title and the business number are read before anything is typed, so these lines pin
        // what the form holds on first launch.
        assertEquals("APPPOS 호출 PAGE", main.getSupportActionBar().getTitle());
        assertEquals("2208115770", Phone.text(main, R.id.bizNo));
        Phone.type(main, R.id.price, "5000");

        // The send button is clicked by hand rather than through Phone.send because this test also
        // checks the intent's action and category, not only its data.
        Phone.click(main, R.id.goapppos);
        Intent intent = Phone.started(main);
        Uri request = intent.getData();

        // Activity checking is off here, so Robolectric records the intent even though nothing in
        // the test environment handles the apppos scheme, and the request can be read back.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("apppos", request.getScheme());
        assertEquals("0100", request.getQueryParameter("gubun"));
        assertEquals("5000", request.getQueryParameter("price"));
        assertEquals("2208115770", request.getQueryParameter("bizno"));
        assertEquals("2720084001", request.getQueryParameter("catid"));
        assertEquals("2717031001", request.getQueryParameter("appCatid"));
        // The returnURI parameter must match whatever the returnURI field shows, and the next line
        // pins that field's default text.
        assertEquals(Phone.text(main, R.id.returnURI), request.getQueryParameter("returnURI"));
        assertEquals("apppos_connect://result", request.getQueryParameter("returnURI"));
        // After the intent starts, the form is expected to finish itself; the no-app test checks
        // the opposite case.
        assertTrue(main.isFinishing());
    }

    @Test
    public void sendingWithNoPaymentAppKeepsTheFormAndSaysSo() throws Exception {
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for an intent that no activity resolves, which is how a phone without the payment app
        // behaves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = Phone.launch();
        Phone.type(main, R.id.price, "5000");

        Phone.click(main, R.id.goapppos);

        // No intent is recorded, and the toast text, which says that no payment app is installed,
        // must match exactly.
        assertNull(Phone.started(main));
        assertEquals("결제 앱이 설치되어 있지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void cancelCarriesTheOriginalApproval() throws Exception {
        MainActivity main = Phone.launch();
        // performClick on a RadioButton checks it before the listeners run, so the row of original
        // approval fields must be visible after this click.
        Phone.click(main, R.id.radioButtonCancel);
        assertEquals(View.VISIBLE, main.findViewById(R.id.LL_OrgApprNo).getVisibility());
        Phone.type(main, R.id.price, "5000");
        Phone.type(main, R.id.appNo, "12345678");
        Phone.type(main, R.id.appDt, "261214");

        Uri request = Phone.send(main);

        assertEquals("0400", request.getQueryParameter("gubun"));
        assertEquals("12345678", request.getQueryParameter("appNo"));
        assertEquals("261214", request.getQueryParameter("appDt"));
    }

    @Test
    public void searchSendsTheTypedOidAndDate() throws Exception {
        MainActivity main = Phone.launch();
        Phone.click(main, R.id.radioButtonSearch);
        Phone.type(main, R.id.searchOid, "1214103000");
        Phone.type(main, R.id.searchDt, "261214");

        Uri request = Phone.send(main);

        assertEquals("0700", request.getQueryParameter("gubun"));
        assertEquals("1214103000", request.getQueryParameter("oid"));
        assertEquals("261214", request.getQueryParameter("appDt"));
    }

    @Test
    public void binAndInitSendOnlyTheirOwnFields() throws Exception {
        MainActivity bin = Phone.launch();
        Phone.click(bin, R.id.radioButtonBin);
        assertEquals(View.GONE, bin.findViewById(R.id.LL_Price).getVisibility());
        Uri request = Phone.send(bin);
        // The request for this type must hold exactly these three parameter names; any extra
        // parameter, even an empty one, fails the set comparison.
        assertEquals(new HashSet<>(Arrays.asList("gubun", "oid", "returnURI")), request.getQueryParameterNames());
        assertEquals("0800", request.getQueryParameter("gubun"));
        assertEquals("apppos_connect://bin", request.getQueryParameter("returnURI"));

        MainActivity init = Phone.launch();
        Phone.click(init, R.id.radioButtonInitial);
        // Uri.equals compares the full string form, so this pins the parameter order and the
        // unencoded returnURI. A request with the same values in another order, or with
        // percent-encoding, would fail.
        assertEquals(Uri.parse("apppos://pay?gubun=0900&returnURI=apppos_connect://bin"), Phone.send(init));
    }

    @Test
    public void pointSaveSendsPointAndEarnTypeWithThePointReturn() throws Exception {
        MainActivity main = Phone.launch();
        Phone.click(main, R.id.radioButtonMobileOCB);
        Phone.click(main, R.id.radioButtonOCB);
        // The ids are clicked in this order: mobile type, then the OCB choice, then the save
        // option, then the card save type. The next assert expects the save-type row to be visible
        // after them.
        Phone.click(main, R.id.radioGroupMobilePayTypeSave);
        Phone.click(main, R.id.radioButtonMobileOCBSaveTypeCARD);
        assertEquals(View.VISIBLE, main.findViewById(R.id.LL_MobileOCBSaveType).getVisibility());
        Phone.type(main, R.id.price, "5000");
        Phone.type(main, R.id.cardNo, "1234567890123456");
        Phone.type(main, R.id.usePoint, "100");

        Uri request = Phone.send(main);

        // With OCB, save and card save type chosen, the request must carry gubun 1500, tranType 01
        // and earnType 02. It must also pass through the typed point and card number and use the
        // point return address.
        assertEquals("1500", request.getQueryParameter("gubun"));
        assertEquals("01", request.getQueryParameter("tranType"));
        assertEquals("02", request.getQueryParameter("earnType"));
        assertEquals("100", request.getQueryParameter("point"));
        assertEquals("1234567890123456", request.getQueryParameter("cardNo"));
        assertEquals("apppos_connect://point", request.getQueryParameter("returnURI"));
    }

    @Test
    public void mobileCarrierWithoutSaveFlowFallsBackToUse() throws Exception {
        MainActivity main = Phone.launch();
        Phone.click(main, R.id.radioButtonMobileOCB);
        Phone.click(main, R.id.radioGroupMobilePayTypeSave);
        Phone.type(main, R.id.price, "5000");
        Phone.type(main, R.id.goodsCode, "G1");

        Uri request = Phone.send(main);

        // Without the OCB choice, the same save click must still give gubun 1200 and tranType 02,
        // with no earnType parameter at all.
        assertEquals("1200", request.getQueryParameter("gubun"));
        assertEquals("02", request.getQueryParameter("tranType"));
        assertNull(request.getQueryParameter("earnType"));
        assertEquals("G1", request.getQueryParameter("goodsCode"));
    }

    @Test
    public void businessTypeAndOptionBoxesShapeTheApproval() throws Exception {
        MainActivity main = Phone.launch();
        Phone.click(main, R.id.radioButtonSingleBusiness);
        // Clicking the check box ticks it, so the typed connection number is expected in the
        // request. The value typed into the taxfree field must arrive as taxfreeAmount.
        Phone.click(main, R.id.connectNoCheck);
        Phone.type(main, R.id.connectNo, "77");
        Phone.type(main, R.id.taxfree, "300");

        Uri request = Phone.send(main);

        // Single business must switch gubun to 2300 and leave out appCatid entirely;
        // merchantReserved1 is absent because nothing was entered for it.
        assertEquals("2300", request.getQueryParameter("gubun"));
        assertEquals("77", request.getQueryParameter("connectNo"));
        assertEquals("300", request.getQueryParameter("taxfreeAmount"));
        assertNull(request.getQueryParameter("merchantReserved1"));
        assertFalse(request.getQueryParameterNames().contains("appCatid"));
    }
}
