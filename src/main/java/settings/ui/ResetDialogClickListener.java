/*
 * Handles confirmation of the reset dialog. It closes the dialog and sends a reset message over
 * the application connection. It then marks the settings activity as resetting and shows a
 * horizontal progress dialog. Finally it posts a ProgressRunnable to the activity's handler for 30
 * seconds later.
 */
package settings.ui;

import app.message.BooleanMessage;
import runnables.ProgressRunnable;

import log.AppLog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;

public final class ResetDialogClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final View view;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i10) {
        dialogInterface.cancel();
        // The reset message is sent before any progress UI is built, so it goes out even if
        // showing the dialog fails.
        Application.connection.sendMessage(new BooleanMessage((byte) 80));

        view.getContext();
        SettingsActivity settingsActivity = activity;
        settingsActivity.getClass();
        AppLog.info("IxsaVio_SettingsActivity", "resetProgressDialog");
        // The flag and the dialog are kept in activity fields, not in this listener, so they stay
        // reachable after this click returns.
        settingsActivity.resetInProgress = true;
        ProgressDialog progressDialog = new ProgressDialog(settingsActivity);
        settingsActivity.resetProgressDialog = progressDialog;
        progressDialog.setMessage(Application.context.getString(R.string.settings_dialog_progress_body_text));
        // Setting the dialog non-cancelable means the back key or an outside tap cannot close it;
        // only code can dismiss it.
        settingsActivity.resetProgressDialog.setCancelable(false);
        settingsActivity.resetProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        settingsActivity.resetProgressDialog.show();
        // Follow-up task on the activity after 30 seconds
        settingsActivity.handler.postDelayed(new ProgressRunnable(24, settingsActivity), 30000L);
    }

    public ResetDialogClickListener(SettingsActivity settingsActivity, View view) {
        activity = settingsActivity;
        this.view = view;
    }
}
