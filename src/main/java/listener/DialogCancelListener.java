package listener;

import android.app.Activity;
import android.content.DialogInterface;

import signin.SignInCallbacks;

/**
 * Negative button of a dialog; kind 1: the under-14 dialog's Cancel, which closes the dialog and
 * runs the check's next step (stopping the setup progress) on the screen's thread.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final Runnable next;

    /** target is the check's SignInCallbacks: its screen, and its main task as the next step. */
    public DialogCancelListener(int kind, Object target) {
        this.kind = kind;
        this.activity = (Activity) ((SignInCallbacks) target).activity;
        this.next = (Runnable) ((SignInCallbacks) target).mainTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 1 && next != null) {
            activity.runOnUiThread(next);
        }
    }
}
