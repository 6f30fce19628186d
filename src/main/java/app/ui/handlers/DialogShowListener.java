/*
 * Show-time hook for an AlertDialog whose behaviour depends on kind. Kinds 0 and 1 hand the
 * dialog's positive button to a LegalInformationActivity host and set its enabled state from that
 * host's reportDiagnosticChecked flag. Any other kind recolours the positive button for a
 * SettingsActivity host. The host field is typed as PermissionCheckActivity, so each branch casts
 * it, and a host of the wrong class raises ClassCastException when the dialog shows.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.Button;

import com.samsung.accessory.hearablemgr.module.aboutmenu.LegalInformationActivity;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;

import androidx.appcompat.app.AlertDialog;
import permission.ui.PermissionCheckActivity;
import androidx.core.content.ContextCompat;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final PermissionCheckActivity host;
    public final AlertDialog dialog;
    public final int kind;

    public DialogShowListener(PermissionCheckActivity permissionCheckActivity, AlertDialog dialogHolder, int i) {
        this.kind = i;
        this.host = permissionCheckActivity;
        this.dialog = dialogHolder;
    }


    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                // -1 is DialogInterface.BUTTON_POSITIVE. The lookup happens in onShow because an
                // AlertDialog creates its buttons only when it is shown.
                Button button = dialog.getButton(-1);
                LegalInformationActivity legalInformationActivity = (LegalInformationActivity) host;
                // The button is kept on the activity so that LegalCheckToggleListener can later
                // enable or disable it as the checkboxes change. The null check covers a dialog
                // built without a positive button.
                legalInformationActivity.agreeButton = button;
                if (button != null) {
                    if (legalInformationActivity.reportDiagnosticChecked) {
                        legalInformationActivity.agreeButton.setEnabled(true);
                        return;
                    } else {
                        legalInformationActivity.agreeButton.setEnabled(false);
                        return;
                    }
                }
                return;
            case 1:
                Button button2 = dialog.getButton(-1);
                LegalInformationActivity legalInformationActivity2 = (LegalInformationActivity) host;
                legalInformationActivity2.agreeButton = button2;
                if (button2 != null) {
                    if (legalInformationActivity2.reportDiagnosticChecked) {
                        legalInformationActivity2.agreeButton.setEnabled(true);
                        return;
                    } else {
                        legalInformationActivity2.agreeButton.setEnabled(false);
                        return;
                    }
                }
                return;
            default:
                AlertDialog dialog = this.dialog;
                if (dialog.getButton(-1) != null) {
                    // The colour comes from a resource id, resolved against the application
                    // context.
                    dialog.getButton(-1).setTextColor(ContextCompat.getColor(((SettingsActivity) host).getApplicationContext(), 2131034186));
                }
                return;
        }
    }
}
