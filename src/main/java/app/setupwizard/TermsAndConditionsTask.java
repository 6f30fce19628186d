/*
 * Wraps a TermsAndConditionsActivity call in a Runnable chosen by action code: code 0 calls
 * proceed, and any other code calls refreshLayout. The activity reference is held until the task
 * runs.
 */
package app.setupwizard;

import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

public final class TermsAndConditionsTask implements Runnable {
    public final int action;
    public final TermsAndConditionsActivity activity;

    public TermsAndConditionsTask(TermsAndConditionsActivity termsAndConditionsActivity, int i) {
        this.action = i;
        this.activity = termsAndConditionsActivity;
    }

    @Override
    public final void run() {
        TermsAndConditionsActivity termsAndConditionsActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = TermsAndConditionsActivity.RESULT_NONE;
                termsAndConditionsActivity.proceed();
                return;
            default:
                termsAndConditionsActivity.refreshLayout();
                return;
        }
    }
}
