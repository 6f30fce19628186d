package navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import seccompat.android.util.Log;

/** Opens, from the home screen, the screen an intent handed to it names. */
public final class IntentRouter {
    private IntentRouter() {
    }

    public static void route(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("IxsaVio_HomeActivity", "route() : " + e);
        }
    }
}
