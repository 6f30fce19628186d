/*
 * Handles a dialog's button clicks, with the action code given at construction choosing the
 * behaviour. Code 0 starts AdultVerifyWebViewActivity for a result and dismisses the dialog; any
 * other code finishes the host activity.
 */
package app.setupwizard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.samsung.accessory.hearablemgr.module.setupwizard.AdultVerifyWebViewActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Activity activity;

    public DialogButtonListener(Activity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                Activity activity = this.activity;
                Intent intent = new Intent(activity, AdultVerifyWebViewActivity.class);
                intent.putExtra("extra.client_ids", "CLIENT_ID_PLACEHOLDER");
                // The request code is AdultVerifyWebViewActivity.classHash, so the host's
                // onActivityResult must test for that value to receive the verification result.
                activity.startActivityForResult(intent, AdultVerifyWebViewActivity.classHash);
                dialogInterface.dismiss();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
