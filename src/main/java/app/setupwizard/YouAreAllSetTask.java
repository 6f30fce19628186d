/*
 * Runs one of three steps for finishing the setup wizard on YouAreAllSetActivity, chosen by action
 * code. Code 0 marks the VI animation done, code 1 handles a timeout, and any other code calls
 * finishSetupWizard. Codes 0 and 1 never finish directly; they post a code-2 task to the
 * activity's handler.
 */
package app.setupwizard;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.GaltetoService;
import com.samsung.accessory.hearablemgr.module.setupwizard.YouAreAllSetActivity;

import applog.AppLog;

public final class YouAreAllSetTask implements Runnable {
    public final int action;
    public final YouAreAllSetActivity activity;

    public YouAreAllSetTask(YouAreAllSetActivity youAreAllSetActivity, int i) {
        this.action = i;
        this.activity = youAreAllSetActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        YouAreAllSetActivity youAreAllSetActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = YouAreAllSetActivity.RESULT_NONE;
                youAreAllSetActivity.getClass();
                AppLog.log("IxsaVio_YouAreAllSetActivity", "doneVIAnimation()");
                youAreAllSetActivity.viAnimationDone = true;
                GaltetoService galtetoService = Application.coreService;
                // If the service is connected but statusReady is false, only viAnimationDone is
                // set and nothing is posted.
                if (galtetoService.statusReady || !galtetoService.isConnected()) {
                    youAreAllSetActivity.handler.post(new YouAreAllSetTask(youAreAllSetActivity, 2));
                    return;
                }
                return;
            case 1:
                int i2 = YouAreAllSetActivity.RESULT_NONE;
                youAreAllSetActivity.getClass();
                AppLog.log("IxsaVio_YouAreAllSetActivity", "timeoutFinishSetupWizard()");
                // A timeout posts the finish step whatever the service state is.
                youAreAllSetActivity.handler.post(new YouAreAllSetTask(youAreAllSetActivity, 2));
                return;
            default:
                int i3 = YouAreAllSetActivity.RESULT_NONE;
                youAreAllSetActivity.finishSetupWizard();
                return;
        }
    }
}
