/*
 * Dialog key listener that dismisses the dialog on the back key and returns true so the key counts
 * as consumed; any other key returns false, so the dialog handles it in its usual way.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final int kind;

    public BackKeyDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both branches are identical, so the value of kind never changes the result.
        switch (kind) {
            case 0:
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                dialog.dismiss();
                return true;

            default:
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                dialog.dismiss();
                return true;
        }
    }
}
