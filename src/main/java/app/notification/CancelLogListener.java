/*
 * Dialog cancel listener whose only effect is writing one info log line; it changes no state.
 */
package app.notification;

import android.content.DialogInterface;
import seccompat.android.util.Log;

public final class CancelLogListener implements DialogInterface.OnCancelListener {
	@Override public final void onCancel(DialogInterface dialogInterface) {
		Log.i("IxsaVio_NotificationListAdapter", "showAllowNotificationAccessDialog() : onCancel()");
	} 
}
