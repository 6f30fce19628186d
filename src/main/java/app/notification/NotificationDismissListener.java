/*
 * Runs whenever the notification-access dialog closes, whether by button, back or cancel, and
 * clears the owner's accessDialog field. The activity case also unchecks select-all.
 */
package app.notification;

import android.content.DialogInterface;
import seccompat.android.util.Log;

import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;

import check.Preconditions;

/**
 * Kind 0 targets NewNotificationActivity and other kinds target NotificationListAdapter; both
 * drop their accessDialog reference on dismiss.
 */
public final class NotificationDismissListener implements DialogInterface.OnDismissListener {
	public final int kind;
	public final Object target;
	public NotificationDismissListener(int kind, Object target) {
		this.kind = kind; this.target = target; }
	@Override public final void onDismiss(DialogInterface dialogInterface) {
		switch( this.kind ) { case 0:
		int i = NewNotificationActivity.classState;
		// target must match kind or the cast throws ClassCastException.
		NewNotificationActivity activity = (NewNotificationActivity) this.target;
		Preconditions.checkParameterNotNull(activity, "this$0");
		Log.i("IxsaVio_NotificationActivity", "showAllowNotificationAccessDialog() : onDismiss()");
		activity.accessDialog = null;
		SwitchCompat switchCompat = activity.selectAllSwitch;
		Preconditions.checkNotNull(switchCompat);
		// Because this runs on every dismissal, including after OK, select-all is left off
		// whenever the dialog closes.
		switchCompat.setChecked(false);
		return; default:
		NotificationListAdapter adapter = (NotificationListAdapter) this.target;
		Preconditions.checkParameterNotNull(adapter, "this$0");
		Log.i("IxsaVio_NotificationListAdapter", "showAllowNotificationAccessDialog() : onDismiss()");
		adapter.accessDialog = null;
		return; } }
}
