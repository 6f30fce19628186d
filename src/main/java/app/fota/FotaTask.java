/*
 * Runnable whose task type picks one action. Type 0 starts polling on the service. Type 1 starts a
 * BT-reconnection update session and posts a request-complete action. Any other value handles an
 * expired wait for the update result.
 */
package app.fota;

import com.samsung.android.fotaagent.FotaUpdateJobIntentService;
import events.InitType;
import logging.Log2;
import state.FotaState;
import state.FotaAction;

public final class FotaTask implements Runnable {
    public final FotaUpdateJobIntentService service;
    public final int taskType;

    public FotaTask(FotaUpdateJobIntentService service, int taskType) {
        this.taskType = taskType;
        this.service = service;
    }

    @Override
    public void run() {
        // 0: start polling, 1: finish request after BT reconnection, otherwise: update result wait expired
        switch (this.taskType) {
            case 0:
                this.service.handleAction(FotaAction.INITIALIZE_POLLING);
                return;
            case 1:
                Log2.d("");
                Log2.d("");
                com.bumptech.glide.UpdateAgent.session(InitType.INIT_TYPE_BT_RECONNECTION).start();
                // This goes through the static postAction rather than the held service instance.
                FotaUpdateJobIntentService.postAction(FotaAction.FOTA_REQUEST_COMPLETE);
                return;
            default:
                final FotaUpdateJobIntentService service = this.service;

                Log2.d("Update State: Expired Waiting time in update progress");
                // The expiry is acted on only if the update status is still 60 when the task runs;
                // otherwise it is ignored.
                if (FotaState.getUpdateStatus() == 60) {
                    service.handleAction(FotaAction.EXPIRED_UPDATE_RESULT_WAITING_TIME);
                }
        }
    }
}
