package com.samsung.accessory.hearablemgr.module.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyWearableActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyWearablePermissionsActivity;

import analytics.Analytics;
import listener.ClickListenerBase;
import auth.DeviceFeatures;
import veltetra.UhmFwUtil;

/**
 * Drawer menu click handler. actionId selects the action, and any value outside 0 to 3 falls to
 * the default, which opens home.
 */
public final class SettingsClickListener extends ClickListenerBase
{
    public final GalaxyWearableSettingActivity activity;
    public final int actionId;

    public SettingsClickListener(GalaxyWearableSettingActivity activity, int actionId) {
        super();
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View v) {
        GalaxyWearableSettingActivity activity = this.activity;
        switch (actionId) {
            case 0:
                Analytics.logEvent("DRAW0108", "DRAW010", null, null);
                try {
                    Intent intent = new Intent();
                    // The class set below depends on whether setup is still required.
                    intent.setPackage(UhmFwUtil.getUhmPackageName2());
                    boolean setupRequired = DeviceFeatures.isSetupRequired();
                    String className = setupRequired ? "com.samsung.accessory.hearablemgr.WelcomeActivity" : "com.samsung.android.app.watchmanager.setupwizard.LaunchActivityFromPlugin";
                    intent.setClassName(UhmFwUtil.getUhmPackageName2(), className);
                    intent.putExtra("isFromPlugin", true);
                    intent.putExtra("isUpdateSetting", true);
                    setupRequired = DeviceFeatures.isSetupRequired();
                    // The new-task flag is added only when setup is not required, that is, for the
                    // setup-wizard launch class.
                    if (!setupRequired) {
                        intent.setFlags(0x10000000);
                    }
                    activity.startActivity(intent);
                } catch (Throwable t) {
                    // Any failure, including a missing target, is only logged, and the click then
                    // has no effect.
                    Log.e("IxsaVio_AutoUpdateUtil", "startGwAutoUpdateSetting() : Exception : " + t.getMessage());
                }
                break;
            case 1:
                Analytics.logEvent("DRAW0103", "DRAW010", null, null);
                activity.startActivity(new Intent(activity, AboutGalaxyWearablePermissionsActivity.class));
                break;
            case 2:
                Analytics.logEvent("DRAW0018", "DRAW010", null, null);
                Intent intentA = new Intent();
                // From API 26 the package goes in EXTRA_APP_PACKAGE. Older releases read the
                // "app_package" and "app_uid" extras. The action is the same for both.
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    intentA.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intentA.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                } else {
                    intentA.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intentA.putExtra("app_package", activity.getPackageName());
                    intentA.putExtra("app_uid", activity.getApplicationInfo().uid);
                }
                // A missing notification settings screen is caught and logged here.
                try {
                    activity.startActivity(intentA);
                } catch (ActivityNotFoundException e) {
                    Log.e("IxsaVio_GalaxyWearableSettingActivity", "can not find activity, intent[" + intentA + "]");
                }
                break;
            case 3:
                Analytics.logEvent("DRAW0007", "DRAW010", null, null);
                activity.startActivity(new Intent(activity, AboutGalaxyWearableActivity.class));
                break;
            default:
                Analytics.logEvent("1030", "DRAW010", null, null);
                Analytics.logEvent("DRAW0006", "DRAW010", null, null);
                HomeActivity.launch(activity);
                break;
        }
    }
}
