package navigation;

import android.content.Intent;
import android.text.TextUtils;

import com.samsung.accessory.hearablemgr.module.home.HomeActivity;

import seccompat.android.util.Log;

/**
 * Follows the intent that started Home: when it names a screen of this app in its "class" extra
 * (search results, widgets), Home opens that screen with the same extras.
 */
public class IntentRouter {
    private static final String TAG = "IxsaVio_IntentRouter";

    public static void route(HomeActivity home, Intent intent) {
        String className = intent == null ? null : intent.getStringExtra("class");
        if (TextUtils.isEmpty(className) || className.equals(HomeActivity.class.getName())) {
            return;
        }
        Log.i(TAG, "route() : " + className);
        Intent target = new Intent().setClassName(home, className);
        target.putExtras(intent);
        try {
            home.startActivity(target);
        } catch (RuntimeException e) {
            Log.e(TAG, "route() : " + e);
        }
        // Handled once: a recreated Home does not open the screen again.
        intent.removeExtra("class");
    }
}
