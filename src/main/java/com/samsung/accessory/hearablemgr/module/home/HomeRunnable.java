/*
 * Deferred task for a HomeActivity: actionId 0 refreshes the activity, and any other value starts
 * the new-device activity through UhmFwUtil with false as its second argument.
 */
package com.samsung.accessory.hearablemgr.module.home;

import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;

public final class HomeRunnable implements Runnable
{
    public final int actionId;
    public final HomeActivity activity;

    public HomeRunnable(HomeActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        switch (actionId) {
            case 0:
                activity.refresh();
                break;
            default:
                UhmFwUtil.startNewDeviceActivity(activity, false);
                break;
        }
    }
}
