/*
 * The start: runs the app's round trip under Robolectric, with the payment app's stand-in in place
 * of the payment app. Run as `mvn test -Dtest=RoundTrip [-Dprice=AMOUNT]`; the plain test command
 * leaves it out.
 */
package kr.co.elviren.apppos_connect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import paymentapp.PaymentAppStandIn;

@RunWith(RobolectricTestRunner.class)
public class RoundTrip {
    @Test
    public void run() throws Exception {
        MainActivity main = Phone.launch();
        Phone.type(main, R.id.price, System.getProperty("price", "1004"));
        Uri request = Phone.send(main);
        System.out.println("request: " + request);
        Uri answer = PaymentAppStandIn.answer(request);
        System.out.println("answer:  " + answer);

        Activity screen = Phone.follow(answer);
        System.out.println("screen:  " + screen.getClass().getSimpleName());
        show(screen.findViewById(android.R.id.content));
        if (screen instanceof ResultActivity) {
            System.out.println("  hash: " + (((ResultActivity) screen).hashCheck ? "good" : "bad"));
        }

        Phone.click(screen, R.id.gonext);
        MainActivity next = Phone.open(Phone.started(screen));
        System.out.println("form after Next: appNo=" + Phone.text(next, R.id.appNo)
                + " appDt=" + Phone.text(next, R.id.appDt));
    }

    private static void show(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && !(view instanceof Button) && view.isShown()) {
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + ": " + ((TextView) view).getText());
        }
    }
}
