/*
 * Handles the verification menu's buttons. Action 0 opens the device info screen, 1 opens the dump
 * log screen, and any other code starts a log copy. The stored menu activity is the context used
 * to launch both screens.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.BudsLogManager;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.VerificationDeviceInfoActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.VerificationDumpLogActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.VerificationMenuActivity;

import toast.ToastUtils;

public final class VerificationMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch; every code other than 0 and 1 runs the copy.
     */
    public final int action;

    public final VerificationMenuActivity activity;

    public VerificationMenuClickListener(VerificationMenuActivity verificationMenuActivity, int action) {
        this.action = action;
        this.activity = verificationMenuActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VerificationMenuActivity verificationMenuActivity = this.activity;
        switch (this.action) {
            case 0:
                verificationMenuActivity.startActivity(new Intent(verificationMenuActivity, (Class<?>) VerificationDeviceInfoActivity.class));
                return;
            case 1:
                verificationMenuActivity.startActivity(new Intent(verificationMenuActivity, (Class<?>) VerificationDumpLogActivity.class));
                return;
            default:
                // The toast is shown before the availability check, so it appears even when no
                // copy takes place.
                ToastUtils.show(0, Application.getContext(), "Copying...");
                int defaultMode = VerificationMenuActivity.DEFAULT_MODE;
                verificationMenuActivity.getClass();
                BudsLogManager logManager = BudsLogManager.getInstance();
                logManager.getClass();
                // Copying runs only when the log manager reports it as available; otherwise the
                // click ends with nothing more than the toast.
                if (BudsLogManager.isCopyAvailable()) {
                    logManager.copyLogs();
                    return;
                }
                return;
        }
    }
}
