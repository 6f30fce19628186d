/*
 * Closes the owning activity whenever the dialog it listens to is dismissed. Every action value, 0
 * or any other, leads to finish(), so the action code changes nothing here.
 */
package app.routine.ui;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final Activity activity;

    public DialogDismissListener(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                break;
            default:
                this.activity.finish();
                break;
        }
    }
}
