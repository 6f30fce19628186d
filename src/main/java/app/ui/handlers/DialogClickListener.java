/*
 * Dialog button handler shared by several screens, where the index given at construction decides
 * both what the target must be and what the button does. Index 0 renames the earbuds from
 * AboutEarbudsActivity's edit field. Index 1 opens the system notification-listener settings from
 * TermsAndConditionsActivity. Index 2 finishes YouAreAllSetActivity, and any other index calls
 * ReAgreeingDialog.onAgreeClicked. A target of the wrong type fails with ClassCastException at the
 * cast.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.module.aboutmenu.devicename.DeviceName;
import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.YouAreAllSetActivity;

import app.setup.agreement.ReAgreeingDialog;
import calibration.CalibrationController;
import veltetra.UhmFwUtil;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int index;

    /**
     * Must match the type the chosen index casts to.
     */
    public final Object target;

    public DialogClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

	@Override
    public void onClick(DialogInterface dialog, int which) {
		switch(this.index) {
		case 0:
			AboutEarbudsActivity activity = (AboutEarbudsActivity)this.target;
            // The typed name is stored on the activity before DeviceName.set and applyDeviceName
            // run, so both see the same text.
            activity.newDeviceName = activity.nameEditText.getText().toString();
            // Stores the name for the last connected Bluetooth address; the log records what set
            // returns.
            Log.d("IxsaVio_AboutEarbudsActivity", "editDialog() : rename : " + DeviceName.from(UhmFwUtil.getLastBtAddress()).set(activity.newDeviceName));
            activity.applyDeviceName();
            dialog.cancel();
            break;
		case 1:
			TermsAndConditionsActivity termsActivity = (TermsAndConditionsActivity)this.target;
			Log.d("IxsaVio_TermsAndConditionsActivity", "showAllowNotificationAccessDialog() : OK");
            dialog.dismiss();
            boolean tooltipflag = true;
            Log.d("IxsaVio_TermsAndConditionsActivity", "startNotificationListenerSettings()");
            try {
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                // Needed because the Intent starts the system settings screen as a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The preference is written before the launch, so it stays set even if
                // startActivity throws.
                Preferences.putBoolean("request_permission_notification_access_dialog", tooltipflag);
                termsActivity.startActivity(intent);
            }
            catch(Exception e) {
                // An exception, such as no activity handling the action, is only logged, and the
                // dialog stays dismissed.
                Log.e("IxsaVio_TermsAndConditionsActivity", "startNotificationListenerSettings() : Exception : " + e);
            }

			break;
		case 2:
			YouAreAllSetActivity setupActivity = (YouAreAllSetActivity)this.target;
			setupActivity.finish();
            dialog.dismiss();

			break;
		default:
			ReAgreeingDialog reAgreeingDialog = (ReAgreeingDialog)this.target;
			Log.d("IxsaVio_ReAgreeingDialog", "mOnClickOK.onClick()");
			reAgreeingDialog.onAgreeClicked();
			dialog.dismiss();
			break;
		}
    }
}
