/*
 * Click handler for the settings rows; its constructor takes an action code, and onViewClick
 * switches on that code. Code 0 opens the auto-update screen, 1 opens PermissionActivity, 2 opens
 * the system notification settings for this app, and 3 opens the about screen. Any other code goes
 * home. The stored activity serves as both the Context for each intent and the component that
 * starts it.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyBudsActivity;
import com.samsung.accessory.hearablemgr.module.softwareupdate.AutoUpdateBudsUniteActivity;

import analytics.Analytics;
import ui.ClickListenerBase;

public final class AppSettingsClickListener extends ClickListenerBase {
    public final int action;
    public final AppSettingsActivity activity;

    public AppSettingsClickListener(AppSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View view) {
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, AutoUpdateBudsUniteActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, PermissionActivity.class));
                break;
            case 2:
                Analytics.sendEvent("DRAW0018", "DRAW010", null, null);
                int size = AppSettingsActivity.DEFAULT_POSITION;
                Intent intent2 = new Intent();
                // From Android O the notification settings screen reads the package from the
                // android.provider.extra.APP_PACKAGE extra. Older releases read app_package and
                // app_uid instead, so both are supplied on that path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent2.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent2.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                } else {
                    intent2.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent2.putExtra("app_package", activity.getPackageName());
                    intent2.putExtra("app_uid", activity.getApplicationInfo().uid);
                }
                // A device without a handler for this action throws ActivityNotFoundException; it
                // is caught and logged, so the click does nothing rather than crash.
                try {
                    activity.startActivity(intent2);
                    break;
                } catch (ActivityNotFoundException e) {
                    Log.e("IxsaVio_AppSettingsActivity", "can not find activity, intent[" + intent2 + "]");
                    break;
                }
            case 3:
                activity.startActivity(new Intent(activity, AboutGalaxyBudsActivity.class));
                break;
            default:
                // Every code other than 0 to 3 ends here, including the 4 used by the home row.
                HomeActivity.navigateHome(activity);
                break;
        }
    }
}
