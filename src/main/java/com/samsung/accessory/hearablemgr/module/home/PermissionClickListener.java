/*
 * Click handler for a PermissionActivity screen: actionId 0 opens BudsManagerPermissionActivity,
 * and any other value opens AboutGalaxyBudsUnitePermissionsActivity, each through an explicit
 * intent started from the activity.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyBudsUnitePermissionsActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.BudsManagerPermissionActivity;

public final class PermissionClickListener implements View.OnClickListener
{
    /**
     * Fixed per instance, because onClick reads nothing from the clicked view; each row needs its
     * own listener.
     */
    public final int actionId;
    public final PermissionActivity activity;

    public PermissionClickListener(PermissionActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                Log.i("IxsaVio_PermissionActivity", "mBudsManagerPermissionLayout clicked");
                activity.startActivity(new Intent(activity, BudsManagerPermissionActivity.class));
                break;
            default:
                Log.i("IxsaVio_PermissionActivity", "mBudsUnitePermissionLayout clicked");
                activity.startActivity(new Intent(activity, AboutGalaxyBudsUnitePermissionsActivity.class));
                break;
        }
    }
}
