/*
 * Reacts to a polling-alarm broadcast by queuing a polling FOTA update job on
 * FotaUpdateJobIntentService, but only when push is enabled, the action matches, the polling time
 * has passed and no device-change window is open; every other case logs and returns.
 */
package com.samsung.android.fotaagent;

import logging.Log2;

import androidx.core.app.JobIntentService;

import android.content.Intent;

import fota.util.SmartThingsUtil;

import receiver.ResultSink;
import broadcast.BaseReceiver;

import polling.PollingTimer;

import state.FotaAction;

import toast.ToastUtils;

public class PollingReceiver extends BaseReceiver {
    @Override
    public final void handleBroadcast() {
        Log2.info("Receive broadcast message:" + this.action);
        // This check runs before the action is compared, so disabled push ignores every broadcast.
        if (!SmartThingsUtil.isPushEnabled()) {
            Log2.warn("device is not registered, do nothing");
            return;
        }
        if ("sec.torritix.action.POLLING_TIME".equals(this.action)) {
            Log2.debug("");
            if (!PollingTimer.isPollingTimePassed()) {
                Log2.debug("not passed polling time, do not process FOTA by Polling Alarm");
                return;
            }
            Log2.debug("passed polling time, process FOTA by Polling Alarm");
            FotaAction updateAction = FotaAction.INITIALIZE_POLLING;
            // An open device-change window wins over a due poll: the window is rechecked and
            // nothing is queued.
            if (SmartThingsUtil.isInDeviceChangeWindow()) {
                Log2.warn("in changed device progress");
                SmartThingsUtil.checkDeviceChangeWindow();
                return;
            }
            Intent intent = new Intent(ToastUtils.appContext, FotaUpdateJobIntentService.class);
            intent.putExtra("update_state", updateAction);
            intent.putExtra("msg", (String) null);
            // The intent also reaches stopped packages.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // JobIntentService serializes work that shares the ResultSink.FOTA_UPDATE job id.
            JobIntentService.enqueueWork(ToastUtils.appContext, FotaUpdateJobIntentService.class, ResultSink.FOTA_UPDATE.jobId, intent);
        }
    }
}
