/*
 * Activity base that owns a PermissionCheckImpl. The impl is created in onCreate and rechecked on
 * every onResume, which is always after onCreate, so the field is set by then. Any custom dialog
 * is dismissed in onPause, and system permission results are forwarded to handlePermissionResult.
 */
package permission.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import seccompat.android.util.Log;

public abstract class PermissionCheckActivity extends PortraitActivity {
    public PermissionCheckImpl permissionCheck;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i("IxsaVio_PermissionCheckActivity", "onCreate");
        this.permissionCheck = new PermissionCheckImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("IxsaVio_PermissionCheckActivity", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("IxsaVio_PermissionCheckImpl", "dismissDialog()");
        // The dialog stays null until the impl has shown a custom dialog. After dismissal the
        // field keeps the old dialog, and the impl's isShowing check lets it create a new one.
        AlertDialog alertDialog = (AlertDialog) this.permissionCheck.dialog;
        if (alertDialog != null) {
            ((Dialog) alertDialog).dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("IxsaVio_PermissionCheckActivity", "onRequestPermissionsResult()");
        this.permissionCheck.handlePermissionResult(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("IxsaVio_PermissionCheckActivity", "onResume");
        this.permissionCheck.checkPermissions();
    }
}
