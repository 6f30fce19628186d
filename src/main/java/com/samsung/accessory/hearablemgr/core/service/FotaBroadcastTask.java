package com.samsung.accessory.hearablemgr.core.service;

import applog.AppLog;
import auth.BaseTask;
import autoupdate.AutoUpdateState;
import broadcast.BroadcastUtil;
import com.samsung.accessory.hearablemgr.Feature;
import fota.app.FeatureChecker;
import fota.util.SmartThingsUtil;
import prefs.PreferenceStore;
import protocol.SimpleMessage;
import util.LogHelper;

import android.content.Intent;

import com.bumptech.glide.e_2;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

/**
 * Mode 0 expects an Intent payload; every other mode expects an SppConnectionManager, and a
 * mismatched payload throws ClassCastException.
 */
public final  class FotaBroadcastTask extends BaseTask {

    public final int mode;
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

                // A null action matches no key, so the Intent is ignored; update-in-progress and
                // last-update-info actions are only logged.
                if (FotaManager.getFotaCheckedDateUpdateKey().equals(((Intent)this.payload).getAction())) {
                // [ ACTION_FOTA_CHECKED_DATE_UPDATE ]
                    AppLog.log("IxsaVio_WorkerTask", "FOTA_CHECKED_DATE_UPDATE");
                    // A missing "time" extra is stored as -1.
                    long intExtra = ((Intent)this.payload).getLongExtra("time", -1L);
                    AppLog.log("IxsaVio_WorkerTask", "FOTA_CHECKED_DATE_UPDATE : time :" + intExtra);
                    AppLog.log("IxsaVio_FotaUtil", "setLastSWVersionCheckTime(): " + intExtra);
                    e_2.H("preference_device_sw_version.last_version_check_time", intExtra,
                            PreferenceStore.getDefault(), false);
                } else if (FotaManager.getUpdateInProgressKey().equals(((Intent)this.payload).getAction())) {
                // [ ACTION_UPDATE_IN_PROGRESS ]
                    AppLog.log("IxsaVio_WorkerTask", "UPDATE_IN_PROGRESS");
                } else if (FotaManager.getFotaBadgeCountKey().equals(((Intent)this.payload).getAction())) {
                // [ ACTION_FOTA_BADGECOUNT ]
                 //get Fota badge count
                    AppLog.log("IxsaVio_WorkerTask", "FOTA_BADGECOUNT");
                    int intExtra2 = ((Intent)this.payload).getIntExtra("badge_count", -1);
                    LogHelper.logValue(intExtra2, "FOTA_BADGECOUNT : badge_count : ", "IxsaVio_WorkerTask");
                    // Only a badge count of exactly 1 stores true; 0, a missing extra (-1) or any
                    // larger count store false.
                    boolean checkUpdate = intExtra2 == 1;
                    AppLog.log("IxsaVio_FotaUtil", "setCheckFotaUpdate(): " + checkUpdate);
                    e_2.H("preference_check_fota_update", checkUpdate, PreferenceStore.getDefault(), false);

                    BroadcastUtil.send("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_FOTA_CHECK_UPDATE",
                            Application.context);

                    if (FeatureChecker.isSupported(Feature.BACKGROUND_AUTO_FOTA)) {
                        int termsState = TermsAndConditionsActivity.STATE;
                        // The background request goes out only after the automatic-update
                        // agreement was shown and while no auto update is running, so a second run
                        // is never asked for.
                        if (e_2.m("terms_and_conditions.was_shown_automatic_update_agree", false)
                                && !AutoUpdateState.running) {
                            int obtainAdjustedBackgroundAutoFotaState = SmartThingsUtil.obtainAdjustedBackgroundAutoFotaState();
                            // Ask for a background update only when the adjusted auto-FOTA state
                            // is not 1 and the badge count is 1; otherwise the message carries 0.
                            boolean b = obtainAdjustedBackgroundAutoFotaState != 1 && intExtra2 == 1;
                            AppLog.log("IxsaVio_WorkerTask", "send FOTA_BACKGROUND_NEED : autoStatus(" + LogHelper.statusToString(obtainAdjustedBackgroundAutoFotaState) + ")_badge(" + intExtra2 + ")_" + b);
                            BudsLogManager.addLog(7, "FOTA_BACKGROUND_NEED : autoStatus(" + LogHelper.statusToString(obtainAdjustedBackgroundAutoFotaState) + ")_badge(" + intExtra2 + ")_" + b);
                            Application.coreMessenger.sendMessage(new SimpleMessage((byte)181, (byte)(b ? 1 : 0), 3));
                        }
                    }
                } else if (FotaManager.getLastUpdateInfoKey().equals(((Intent)this.payload).getAction())) {
                // [ ACTION_LAST_UPDATE_INFO ]
                    AppLog.log("IxsaVio_WorkerTask", "LAST_UPDATE_INFO");
                }


                return;
            default:
                SppConnectionManager.runDeferred((SppConnectionManager)this.payload);
                return;
        }
    }
}
