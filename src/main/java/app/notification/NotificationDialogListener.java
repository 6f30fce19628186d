/*
 * Button handler for dialogs on the notification settings screen. Kind 0 dismisses the activity's
 * ignore dialog. Kind 1 is the OK button of the notification-access prompt: it records two request
 * flags, marks that the user left for listener settings, and opens the system notification
 * listener settings. Any other kind is that prompt's cancel, which unchecks the select-all switch.
 */
package app.notification;

import android.content.DialogInterface;
import android.content.Intent;
import seccompat.android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;

import check.Preconditions;

public final class NotificationDialogListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final NewNotificationActivity activity;
	public NotificationDialogListener(NewNotificationActivity activity, int kind) {
		this.kind = kind; this.activity = activity; }
	@Override public final void onClick(DialogInterface dialogInterface, int i) { NewNotificationActivity activity = this.activity;
		switch( this.kind ) { case 0: {
		int state = NewNotificationActivity.classState;
		Preconditions.checkParameterNotNull(activity, "this$0");
		AlertDialog dialog = activity.ignoreDialog;
		Preconditions.checkNotNull(dialog);
		dialog.dismiss();
		return; } case 1: {
		int state = NewNotificationActivity.classState;
		Preconditions.checkParameterNotNull(activity, "this$0");
		Log.i("IxsaVio_NotificationActivity", "showAllowNotificationAccessDialog() : OK");
		Preferences.putBoolean("request_permission_select_all_app", Boolean.TRUE);
		Preferences.putBoolean("request_permission_from_setting", Boolean.TRUE);
		dialogInterface.dismiss();
		// Set before the start attempt, so it stays true even when the settings screen fails to
		// open.
		activity.fromListenerSettings = true;
		Log.i("IxsaVio_NotificationActivity", "startNotificationListenerSettings()");
		try {
			Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			// NEW_TASK starts the settings screen in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.e("IxsaVio_NotificationActivity", "startNotificationListenerSettings() : Exception : " + e);
		}
		return; } default: {
		int state = NewNotificationActivity.classState;
		Preconditions.checkParameterNotNull(activity, "this$0");
		Log.i("IxsaVio_NotificationActivity", "showAllowNotificationAccessDialog() : cancel");
		SwitchCompat switchCompat = activity.selectAllSwitch;
		Preconditions.checkNotNull(switchCompat);
		// Cancelling the prompt undoes the select-all request by unchecking the switch.
		switchCompat.setChecked(false);
		dialogInterface.dismiss();
		return; } } } }
