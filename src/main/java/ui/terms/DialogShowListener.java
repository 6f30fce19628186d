package ui.terms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.core.content.ContextCompat;

/**
 * Runs once the terms dialog is showing, when its buttons exist: gives the positive button the
 * same colour as the settings dialogs (app.ui.handlers.DialogShowListener) give theirs.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button button = null;
        if (dialogInterface instanceof androidx.appcompat.app.AlertDialog) {
            button = ((androidx.appcompat.app.AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
        } else if (dialogInterface instanceof AlertDialog) {
            button = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
        }
        if (button != null) {
            button.setTextColor(ContextCompat.getColor(button.getContext(), 2131034186));
        }
    }
}
