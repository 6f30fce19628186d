package com.samsung.android.fotaagent;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import agent.DmAgent;
import app.fota.FotaTask;
import callbacks.EventHandler;
import controller.AppExecutors;
import dispatch.EventDispatcher;
import events.AccessoryEvent;
import events.InitType;
import fota.util.SmartThingsUtil;
import logging.Log2;
import polling.PollingTimer;
import receiver.ResultSink;
import state.FotaAction;
import state.FotaState;
import toast.ToastUtils;

/**
 * The update agent's update work, one action at a time: the polling check of the update server,
 * a look at how far an update is (an install waits for the earbuds' result; a downloaded update
 * waiting for the earbuds goes on once they are back) and the end of that wait. What has to wait
 * runs later as an app.fota.FotaTask on the controller's event handler.
 */
public class FotaUpdateJobIntentService extends JobIntentService {
    /** How long the earbuds may take to report an update they were sent. */
    static final long UPDATE_RESULT_WAITING_TIME = 10 * 60 * 1000L;
    /** How long a polling check waits while a session or an update runs. */
    static final long POLLING_RETRY_TIME = 5 * 60 * 1000L;
    /** How long the earbuds' link settles after a reconnection before the update goes on. */
    static final long RECONNECTION_TIME = 3000L;

    /** Queues the action for the service. */
    public static void postAction(FotaAction action) {
        Intent intent = new Intent(ToastUtils.appContext, FotaUpdateJobIntentService.class);
        intent.putExtra("update_state", action);
        JobIntentService.enqueueWork(ToastUtils.appContext, FotaUpdateJobIntentService.class, ResultSink.FOTA_UPDATE.jobId, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        handleAction((FotaAction) intent.getSerializableExtra("update_state"));
    }

    public void handleAction(FotaAction action) {
        Log2.info("handleAction : " + action);
        EventHandler later = AppExecutors.controller.eventHandler;
        switch (action) {
            case INITIALIZE_POLLING:
                if (DmAgent.getState() != 0 || SmartThingsUtil.isInProgress(FotaState.getUpdateStatus())) {
                    Log2.debug("a session or an update runs, poll later");
                    later.postDelayed(new FotaTask(this, 0), POLLING_RETRY_TIME);
                    return;
                }
                if (!PollingTimer.isPollingTimePassed()) {
                    Log2.debug("polled already");
                    return;
                }
                PollingTimer.setNextPollingTime(ToastUtils.appContext);
                com.bumptech.glide.UpdateAgent.session(InitType.INIT_TYPE_POLLING).start();
                return;
            case CHECK_CURRENT_STATUS:
                if (FotaState.getUpdateStatus() == 60) {
                    later.postDelayed(new FotaTask(this, 2), UPDATE_RESULT_WAITING_TIME);
                } else if (FotaState.getUpdateStatus() == 250) {
                    later.postDelayed(new FotaTask(this, 1), RECONNECTION_TIME);
                }
                return;
            case EXPIRED_UPDATE_RESULT_WAITING_TIME:
                FotaState.setUpdateStatus(0);
                EventDispatcher.sendUiEvent(AccessoryEvent.XUI_DM_ACCESSORY_INSTALL_FAILED, null);
                return;
            default:
                Log2.info("request after the reconnection done, update status " + FotaState.getUpdateStatus());
        }
    }
}
