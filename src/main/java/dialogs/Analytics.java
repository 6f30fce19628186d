/*
 * Runtime-permission helpers: a check of whether a list of permissions is all granted, and a
 * two-button dialog that passes the user's choice to a PermissionDialog.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.accessory.hearablemgr.R;

import permission.PermissionDialog;

/** Runtime-permission helpers of the screens. */
public final class Analytics {

    /**
     * Null entries are skipped and the first refused permission returns false, so an empty array
     * gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (permission != null && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Shows the message with "Settings" (openAppSettings) and "Close" (onDialogConfirm). */
    public static AlertDialog showPermissionDialog(Activity activity, String message, String[] permissions, PermissionDialog actions) {
        // The dialog is not cancelable, so only a button closes it; it is returned so the caller
        // can dismiss it later.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_dialog_settings, (d, which) -> actions.openAppSettings())
                .setNegativeButton(R.string.permission_dialog_close, (d, which) -> actions.onDialogConfirm())
                .create();
        dialog.show();
        return dialog;
    }
}
