/*
 * Click handler for the settings activity. OnSingleClickListener calls onSingleClick, which sends
 * an analytics event and then opens a screen chosen by actionId. Case 0 opens auto-update settings
 * in the package named by UhmFwUtil, case 1 the permissions screen, and case 2 the system
 * notification settings for this app. Case 3 opens the about screen, and any other value launches
 * HomeActivity.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyWearableActivity;

import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.SetupWizardUtil;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyWearableActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyWearablePermissionsActivity;

import seccompat.android.util.Log;

public final class SettingsClickListener extends OnSingleClickListener
{
    public final GalaxyWearableSettingActivity activity;
    public final int actionId;

    public SettingsClickListener(GalaxyWearableSettingActivity activity, int actionId) {
        super();
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public final void onSingleClick(View v) {
        GalaxyWearableSettingActivity activity = this.activity;
        switch (actionId) {
            case 0:
                SamsungAnalyticsUtil.sendEvent("DRAW0108", "DRAW010", null);
                try {
                    Intent intent = new Intent();
                    intent.setPackage(UhmFwUtil.getUhmPackageName());
                    // The target class depends on SetupWizardUtil.isDone(): the welcome activity
                    // before setup and the launch-from-plugin activity after. Both get the
                    // isFromPlugin and isUpdateSetting extras.
                    boolean setupRequired = !SetupWizardUtil.isDone();
                    String className = setupRequired ? "com.samsung.accessory.hearablemgr.WelcomeActivity" : "com.samsung.android.app.watchmanager.setupwizard.LaunchActivityFromPlugin";
                    intent.setClassName(UhmFwUtil.getUhmPackageName(), className);
                    intent.putExtra("isFromPlugin", true);
                    intent.putExtra("isUpdateSetting", true);
                    // isDone is read again; the launch flag is set only once setup is done, so
                    // before setup the intent carries no flags.
                    setupRequired = !SetupWizardUtil.isDone();
                    if (!setupRequired) {
                        intent.setFlags(0x10000000);
                    }
                    activity.startActivity(intent);
                } catch (Throwable t) {
                    Log.e("IxsaVio_AutoUpdateUtil", "startGwAutoUpdateSetting() : Exception : " + t.getMessage());
                }
                break;
            case 1:
                SamsungAnalyticsUtil.sendEvent("DRAW0103", "DRAW010", null);
                activity.startActivity(new Intent(activity, AboutGalaxyWearablePermissionsActivity.class));
                break;
            case 2:
                SamsungAnalyticsUtil.sendEvent("DRAW0018", "DRAW010", null);
                Intent intentA = new Intent();
                // From API 26 the package goes in the standard extra; older releases read
                // "app_package" and "app_uid" instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    intentA.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intentA.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                } else {
                    intentA.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intentA.putExtra("app_package", activity.getPackageName());
                    intentA.putExtra("app_uid", activity.getApplicationInfo().uid);
                }
                try {
                    activity.startActivity(intentA);
                } catch (ActivityNotFoundException e) {
                    Log.e("IxsaVio_GalaxyWearableSettingActivity", "can not find activity, intent[" + intentA + "]");
                }
                break;
            case 3:
                SamsungAnalyticsUtil.sendEvent("DRAW0007", "DRAW010", null);
                activity.startActivity(new Intent(activity, AboutGalaxyWearableActivity.class));
                break;
            default:
                // This case sends two events before HomeActivity.launch.
                SamsungAnalyticsUtil.sendEvent("1030", "DRAW010", null);
                SamsungAnalyticsUtil.sendEvent("DRAW0006", "DRAW010", null);
                HomeActivity.launch(activity);
                break;
        }
    }
}
