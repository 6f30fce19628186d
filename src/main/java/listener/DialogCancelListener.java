package listener;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Negative button of a dialog; kind 1: the under-14 dialog's Cancel, which closes the dialog and
 * runs the check's next step (stopping the setup progress) on the screen's thread.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final Runnable next;

    public DialogCancelListener(int kind, Object activity, Object next) {
        this.kind = kind;
        this.activity = (Activity) activity;
        this.next = (Runnable) next;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 1 && next != null) {
            activity.runOnUiThread(next);
        }
    }
}
