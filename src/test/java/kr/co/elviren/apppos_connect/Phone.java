/*
 * Helpers shared by the tests. open resolves each intent through the package manager, so a test
 * reaches an activity only if the manifest declares it for that intent, and Robolectric's setup
 * brings it fully up before it is returned. The other helpers read, type into and click views by
 * id.
 */
package kr.co.elviren.apppos_connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the phone's part under Robolectric: starts each activity as the package manager resolves it
 * from the manifest, types into views and presses them.
 */
public final class Phone {
    private Phone() {
    }

    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // resolveActivity returns null when no manifest entry matches, and the next line then
        // throws NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The caller's target type decides T, so a resolved activity of another class shows up as
        // a ClassCastException where the result is assigned.
        @SuppressWarnings("unchecked")
        Class<T> activity = (Class<T>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    public static MainActivity launch() throws ClassNotFoundException {
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID));
    }

    /** Opens a link that another app sends back, as a browser or that app would. */
    public static <T extends Activity> T follow(Uri link) throws ClassNotFoundException {
        return open(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    public static Intent started(Activity from) {
        // Removes and returns the oldest intent the activity started, so a second call gives the
        // next one, or null when none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Presses the send button and returns the request URI of the intent that it starts. */
    public static Uri send(MainActivity main) {
        click(main, R.id.goapppos);
        return started(main).getData();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
