/*
 * Handles a drawer entry click according to the action code fixed at construction. Code 0 opens
 * GalaxyWearableSettingActivity, 1 starts the new-device flow through UhmFwUtil, and any other
 * code hands over to the device management screen in UhmFwUtil.getTargetPackage(). Each branch
 * also records analytics events.
 */
package app.ui2;

import listeners.ClickListenerBase;

import auth.DeviceFeatures;

import analytics.Analytics;

import veltetra.UhmFwUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.home.GalaxyWearableSettingActivity;

public final class DrawerClickListener extends ClickListenerBase {
    public final int action;
    public final DrawerPresenter owner;

    public DrawerClickListener(DrawerPresenter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View view) {
        switch (this.action) {
            case 0:
                DrawerPresenter drawerPresenter = this.owner;
                drawerPresenter.activity.startActivity(new Intent(drawerPresenter.activity, GalaxyWearableSettingActivity.class));
                Analytics.sendEvent("DRAW0017", "250", null, null);
                break;
            case 1:
                Analytics.sendEvent("1026", "250", null, null);
                Analytics.sendEvent("DRAW0003", "250", null, null);
                UhmFwUtil.startNewDeviceActivity2(this.owner.activity, true);
                break;
            default:
                Analytics.sendEvent("1111", "250", null, null);
                Analytics.sendEvent("DRAW0004", "250", null, null);
                Activity activity = this.owner.activity;
                Log.i("IxsaVio_UhmFwUtil", "startManageDevices() : true");
                // The intent names only a package and extras, so the system picks the activity
                // within that package; FLAG_ACTIVITY_NEW_TASK starts it in a new task.
                Intent intent = new Intent();
                intent.setPackage(UhmFwUtil.getTargetPackage());
                intent.putExtra("connstatus", true);
                intent.putExtra("isFromPlugin", true);
                intent.putExtra("isManageDevice", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                    // After a successful launch, this app's affinity stack is finished and
                    // DeviceFeatures.finishPackage is called with its package name.
                    activity.finishAffinity();
                    DeviceFeatures.finishPackage(activity.getPackageName());
                } catch (ActivityNotFoundException e) {
                    Log.e("IxsaVio_UhmFwUtil", "can not find activity, intent[" + intent + "]");
                }
                break;
        }
    }
}
