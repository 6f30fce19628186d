/*
 * Decides whether to ask for runtime permissions and how. Nothing happens below Android S or when
 * the BLUETOOTH_CONNECT check passes. The first time, it sends a system request for a batch of
 * permissions, and after that it shows a custom dialog. Results from the system request come back
 * through handlePermissionResult. A granted BLUETOOTH_CONNECT advances the terms screen, and a
 * denied one closes the task's activities.
 */
package permission.ui;

import app.wrapper.ContextDelegate;
import dialogs.Analytics;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

import java.util.ArrayList;

/**
 * The runtime-permission check of the screens (its Activity form; the library forms merged into
 * this class are left out, their libraries are used as they are).
 */
public final class PermissionCheckImpl {
    /**
     * Kept as Object and cast to Activity at each use.
     */
    public final Object activity;
    /**
     * Holds the last custom dialog returned by Analytics.showPermissionDialog, or null if none has
     * been shown.
     */
    public Object dialog;
    public boolean ready;
    /**
     * A one-slot String array. isPermissionNecessary2 fills it with BLUETOOTH_CONNECT, and it is
     * then passed to the custom dialog.
     */
    public Object permissions;

    public PermissionCheckImpl(final Activity activity) {
        this.activity = activity;
        this.ready = true;
        this.permissions = new String[1];
    }

    public final void checkPermissions() {
        Log.d("IxsaVio_PermissionCheckImpl", "checkPermissionNecessary()");
        // Below S, isPermissionNecessary2 returns true, so everything after this check runs only
        // on S or later.
        if (this.isPermissionNecessary2()) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The flag defaults to true and is cleared on first use. For example, the first resume
            // with the permission missing sends the system request, and later resumes show the
            // custom dialog.
            final boolean requestFromBuds = Preferences.getBoolean("request_permission_from_buds_to_user", true);
            final Activity activity = (Activity) this.activity;
            if (requestFromBuds) {
                Log.d("IxsaVio_PermissionCheckImpl", "show System Dialog");
                Preferences.putBoolean("request_permission_from_buds_to_user", Boolean.FALSE);
                final ArrayList<CharSequence> list = new ArrayList<CharSequence>();
                list.add("android.permission.READ_PHONE_STATE");
                list.add("android.permission.READ_CONTACTS");
                list.add("android.permission.READ_SMS");
                list.add("android.permission.READ_CALL_LOG");
                list.add("android.permission.READ_CALENDAR");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    list.add("android.permission.BLUETOOTH_CONNECT");
                }
                // On S and S_V2 the list holds WRITE_EXTERNAL_STORAGE, and on TIRAMISU or later it
                // holds POST_NOTIFICATIONS. Either way it ends with seven entries.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    list.add("android.permission.WRITE_EXTERNAL_STORAGE");
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    list.add("android.permission.POST_NOTIFICATIONS");
                }
                final String[] array = new String[list.size()];
                for (int i = 0; i < list.size(); ++i) {
                    array[i] = (String)list.get(i);
                }
                // This uses request code 0. The activity forwards the answer to
                // handlePermissionResult.
                activity.requestPermissions(array, 0);
            }
            else {
                Log.d("IxsaVio_PermissionCheckImpl", "show Custom Dialog");
                Preferences.putBoolean("request_permission_from_setting", Boolean.FALSE);
                final AlertDialog alertDialog = (AlertDialog)this.dialog;
                // The check keeps a second dialog from stacking on one that is already showing.
                if (alertDialog == null || !alertDialog.isShowing()) {
                    final String string = activity.getString(2131821044);
                    final ContextDelegate contextDelegate = new ContextDelegate(10, this);
                    // this.permissions already holds BLUETOOTH_CONNECT, because
                    // isPermissionNecessary2 ran earlier in this same call.
                    this.dialog = Analytics.showPermissionDialog(activity, string, (String[])this.permissions, contextDelegate);
                }
            }
        }
    }

    public final boolean isPermissionNecessary2() {
        boolean b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final String[] requested = (String[]) this.permissions;
            requested[0] = "android.permission.BLUETOOTH_CONNECT";
            b = Analytics.hasPermissions((Activity)this.activity, requested);
        } else {
            b = true;
        }
        Log.d("IxsaVio_PermissionCheckImpl", "isPermissionNecessary() : " + b);
        return b;
    }

    public final void handlePermissionResult(final String[] array, final int[] array2) {
        Log.d("IxsaVio_PermissionCheckImpl", "onRequestPermissionsResult()");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        if (array == null || array.length <= 0) {
            Log.e("IxsaVio_PermissionCheckImpl", "wrong permission list");
            return;
        }
        // The loop is bounded by the length of grantResults and indexes both arrays by the same i.
        // An empty results array skips the loop, and 0 means granted while -1 means denied.
        for (int length = array2.length, i = 0; i < length; ++i) {
            final String s = array[i];
            final int n = array2[i];
            final Activity activity = (Activity)this.activity;
            final StringBuilder sb = new StringBuilder("permission = ");
            sb.append(s);
            sb.append(" , ");
            sb.append(n);
            sb.append(" , ");
            sb.append(activity.shouldShowRequestPermissionRationale(s));
            Log.i("IxsaVio_PermissionCheckImpl", sb.toString());
            final int n2 = array2[i];
            if (n2 == 0 && array[i].contains("BLUETOOTH_CONNECT") && activity instanceof TermsAndConditionsActivity) {
                Log.i("IxsaVio_PermissionCheckImpl", "onRequestPermissionsResult: nextToOnClickButtonAgree");
                ((TermsAndConditionsActivity)activity).nextToOnClickButtonAgree();
            }
            // A denied BLUETOOTH_CONNECT calls finishAffinity on any activity, not only the terms
            // screen.
            if (n2 == -1 && array[i].contains("BLUETOOTH_CONNECT")) {
                activity.finishAffinity();
            }
        }
    }

}
