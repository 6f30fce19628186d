/*
 * Button handler for the adapter's notification-access dialog. Both kinds uncheck the adapter's
 * target switch and cancel the dialog. Kind 0 then opens the system notification listener settings
 * and logs a failure instead of throwing.
 */
package app.notification;

import android.content.DialogInterface;
import android.content.Intent;
import seccompat.android.util.Log;

import checks.Intrinsics;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final NotificationListAdapter owner;
	public PermissionDialogListener(NotificationListAdapter owner, int kind) {
		this.kind = kind; this.owner = owner; }
	@Override public final void onClick(DialogInterface dialogInterface, int i) {
		switch( this.kind ) { case 0:
		NotificationListAdapter adapter = this.owner;
		Intrinsics.checkParameterNotNull(adapter, "this$0");
		Log.i("IxsaVio_NotificationListAdapter", "showAllowNotificationAccessDialog() : OK");
		// The switch is cleared on OK as well, so leaving for settings never leaves it checked.
		adapter.getTargetSwitch().setChecked(false);
		// cancel() rather than dismiss(), so a registered cancel listener runs as well as the
		// dismiss listener.
		dialogInterface.cancel();
		Log.i("IxsaVio_NotificationListAdapter", "startNotificationListenerSettings()");
		try {
			Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
		} catch (Exception e) {
			Log.e("IxsaVio_NotificationListAdapter", "startNotificationListenerSettings() : Exception : " + e);
		}
		return; default:
		NotificationListAdapter cancelledAdapter = this.owner;
		Intrinsics.checkParameterNotNull(cancelledAdapter, "this$0");
		Log.i("IxsaVio_NotificationListAdapter", "showAllowNotificationAccessDialog() : cancel");
		cancelledAdapter.getTargetSwitch().setChecked(false);
		dialogInterface.cancel();
		return; } } }
