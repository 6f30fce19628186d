/*
 * Runs one deferred job chosen by mode. Mode 0 treats the payload as a broadcast Intent and
 * dispatches on its action. A check-time action saves the time to preferences. A badge-count
 * action turns the count into a stored update flag, sends a permission broadcast and, when
 * background auto update applies, sends a one-byte SPP message to the device. The other two
 * actions are only logged, and any other mode logs a warning.
 */
package com.samsung.accessory.hearablemgr.core.service;

import autoupdate.AutoUpdateState;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;
import seccompat.android.util.Log;

import android.content.Intent;

import com.samsung.accessory.hearablemgr.Application;

public final  class FotaBroadcastTask implements Runnable {

    /**
     * Selects the branch in run; only 0 is handled.
     */
    public final int mode;
    /**
     * For mode 0 this must be an Intent, since run casts it without a check.
     */
    public final Object payload;

    public FotaBroadcastTask(int mode, Object payload) {
        super();
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:

                // The action is compared with the FotaManager keys in turn and the first match
                // wins; an action matching none falls through to the return.
                if (FotaManager.getFotaCheckedDateUpdateKey().equals(((Intent)this.payload).getAction())) {
                // [ ACTION_FOTA_CHECKED_DATE_UPDATE ]
                    Log.d("IxsaVio_WorkerTask", "FOTA_CHECKED_DATE_UPDATE");
                    // A missing extra yields -1, which is stored as is.
                    long intExtra = ((Intent)this.payload).getLongExtra("time", -1L);
                    Log.d("IxsaVio_WorkerTask", "FOTA_CHECKED_DATE_UPDATE : time :" + intExtra);
                    Log.d("IxsaVio_FotaUtil", "setLastSWVersionCheckTime(): " + intExtra);
                    Preferences.putLong("preference_device_sw_version.last_version_check_time", intExtra,
                            Preferences.MANAGER);
                } else if (FotaManager.getUpdateInProgressKey().equals(((Intent)this.payload).getAction())) {
                // [ ACTION_UPDATE_IN_PROGRESS ]
                    Log.d("IxsaVio_WorkerTask", "UPDATE_IN_PROGRESS");
                } else if (FotaManager.getFotaBadgeCountKey().equals(((Intent)this.payload).getAction())) {
                // [ ACTION_FOTA_BADGECOUNT ]
                 //get Fota badge count
                    Log.d("IxsaVio_WorkerTask", "FOTA_BADGECOUNT");
                    int intExtra2 = ((Intent)this.payload).getIntExtra("badge_count", -1);
                    Log.d("IxsaVio_WorkerTask", "FOTA_BADGECOUNT : badge_count : " + intExtra2);
                    // Only a count of exactly 1 sets the flag; 0, 2 or the -1 from a missing extra
                    // all store false.
                    boolean checkUpdate = intExtra2 == 1;
                    Log.d("IxsaVio_FotaUtil", "setCheckFotaUpdate(): " + checkUpdate);
                    Preferences.putBoolean("preference_check_fota_update", checkUpdate, Preferences.MANAGER);

                    // Sent for every badge-count action, whatever the count.
                    Util.sendPermissionBroadcast(Application.getContext(),
                            new Intent(CoreService.ACTION_MSG_FOTA_CHECK_UPDATE));

                    if (FeatureManager.has(Feature.BACKGROUND_AUTO_FOTA)) {
                        // Needs the automatic-update terms to have been shown and no auto update
                        // already running; otherwise no message is sent.
                        if (Preferences.getBoolean("terms_and_conditions.was_shown_automatic_update_agree", false)
                                && !AutoUpdateState.running) {
                            // The update agent is a host program; without it automatic update reads as its default, 1.
                            int obtainAdjustedBackgroundAutoFotaState = 1;
                            // Traced: state 1 makes the first test false, so b is false for any
                            // badge count.
                            boolean b = obtainAdjustedBackgroundAutoFotaState != 1 && intExtra2 == 1;
                            Log.d("IxsaVio_WorkerTask", "send FOTA_BACKGROUND_NEED : autoStatus(" + obtainAdjustedBackgroundAutoFotaState + ")_badge(" + intExtra2 + ")_" + b);
                            BudsLogManager.sendLog(7, "FOTA_BACKGROUND_NEED : autoStatus(" + obtainAdjustedBackgroundAutoFotaState + ")_badge(" + intExtra2 + ")_" + b);
                            // Message id 181 with one payload byte, 1 when b holds and 0
                            // otherwise.
                            Application.getCoreService().sendSppMessage(new MsgSimple((byte)181, (byte)(b ? 1 : 0)));
                        }
                    }
                } else if (FotaManager.getLastUpdateInfoKey().equals(((Intent)this.payload).getAction())) {
                // [ ACTION_LAST_UPDATE_INFO ]
                    Log.d("IxsaVio_WorkerTask", "LAST_UPDATE_INFO");
                }


                // Shared exit for every mode-0 action, matched or not.
                return;
            default:
                // Unknown modes are logged and dropped; the payload is never read.
                Log.w("IxsaVio_WorkerTask", "unknown mode : " + this.mode);
                return;
        }
    }
}
