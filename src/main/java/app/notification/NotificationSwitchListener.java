/*
 * Checked-change handler for two switches on the notification settings screen. Kind 0 drives
 * select-all. Turning it on gathers phone, contacts, call-log and calendar permissions, then
 * applies select-all, asks for the permissions, or requests notification access. Turning it off
 * clears the selection unless a pending turn-on is being rolled back. Other kinds handle the
 * ignore switch: they write the inverted preference or, while it is locked, force the switch back
 * on and show an explanation dialog.
 */
package app.notification;

import android.app.Dialog;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;

import java.util.ArrayList;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import dialogs.Analytics;
import check.Preconditions;
import seccompat.android.util.Log;
import alert.AlertParams;
import dialog.DialogBuilder;
import common.FeatureType;
import ixsavio.notify.AlarmUtils;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final int kind;
	public final NewNotificationActivity activity;
	public NotificationSwitchListener(NewNotificationActivity activity, int kind) {
		this.kind = kind; this.activity = activity; }
	@Override public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) { NewNotificationActivity activity = this.activity;
		switch( this.kind ) { case 0: {
		int state = NewNotificationActivity.classState;
		Preconditions.checkParameterNotNull(activity, "this$0");
		Log.i("IxsaVio_NotificationActivity", "onResume()::select all click." + compoundButton.getTag());
		// isUpdating is raised while the list observer sets the switch from list state, so those
		// programmatic changes do not start the permission flow.
		if (activity.isUpdating) {
			return;
		}
		if (isChecked) {
			// Marks a turn-on in flight. If the switch is later unchecked by a dialog, the false
			// branch below sees this flag and only clears it instead of unselecting all apps.
			activity.selectAllPending = true;
			(activity.mPermissionNecessary = new ArrayList()).add("android.permission.READ_PHONE_STATE");
			ArrayList contactsList = activity.mPermissionNecessary;
			if (contactsList == null) {
				Preconditions.throwUninitialized("mPermissionNecessary");
				throw null;
			}
			contactsList.add("android.permission.READ_CONTACTS");
			ArrayList callLogList = activity.mPermissionNecessary;
			if (callLogList == null) {
				Preconditions.throwUninitialized("mPermissionNecessary");
				throw null;
			}
			callLogList.add("android.permission.READ_CALL_LOG");
			ArrayList calendarList = activity.mPermissionNecessary;
			if (calendarList == null) {
				Preconditions.throwUninitialized("mPermissionNecessary");
				throw null;
			}
			calendarList.add("android.permission.READ_CALENDAR");
			ArrayList sizedList = activity.mPermissionNecessary;
			if (sizedList == null) {
				Preconditions.throwUninitialized("mPermissionNecessary");
				throw null;
			}
			// Copied into a String array for the permission helpers, keeping the list order with
			// phone state first.
			Object[] permissions = new String[sizedList.size()];
			ArrayList countedList = activity.mPermissionNecessary;
			if (countedList == null) {
				Preconditions.throwUninitialized("mPermissionNecessary");
				throw null;
			}
			int size = countedList.size();
			for (int index = 0; index < size; index++) {
				ArrayList sourceList = activity.mPermissionNecessary;
				if (sourceList == null) {
					Preconditions.throwUninitialized("mPermissionNecessary");
					throw null;
				}
				permissions[index] = sourceList.get(index);
			}
			// There are three outcomes. If everything is granted, select-all is applied at once.
			// If runtime permissions are missing, a request starts. Otherwise only notification
			// access is missing, and that alone is requested.
			if (Analytics.hasPermissions(activity.context, (String[]) permissions) && AlarmUtils.hasNotificationAccess()) {
				activity.applySelectAll(true);
			} else if (!Analytics.hasPermissions(activity.context, (String[]) permissions)) {
				Preferences.putBoolean("request_permission_select_all_app", Boolean.TRUE);
				Preferences.putBoolean("request_permission_from_setting", Boolean.FALSE);
				// On API 22 and below, missing permissions lead to no request here.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
					// The system prompt is used only while both first-time flags are still true,
					// which is their default. They are cleared before the request, so later
					// attempts fall through to the custom dialog.
					if (Preferences.getBoolean("request_permission_calendar", true) && Preferences.getBoolean("request_permission_miss_call", true)) {
						Log.d("IxsaVio_NotificationActivity", "show System Dialog");
						Preferences.putBoolean("request_permission_calendar", Boolean.FALSE);
						Preferences.putBoolean("request_permission_miss_call", Boolean.FALSE);
						Preferences.putBoolean("request_permission_from_setting", Boolean.TRUE);
						activity.requestPermissions((String[]) permissions, 0);
					} else {
						Log.d("IxsaVio_NotificationActivity", "show Custom Dialog");
						Dialog dialog = activity.permissionDialog;
						// A second custom dialog is not stacked on one that is already showing.
						if (dialog == null || !dialog.isShowing()) {
							activity.permissionDialog = Analytics.showPermissionDialog(activity, activity.getString(2131820751), (String[]) permissions, new FeatureType(20, activity));
						}
					}
				}
			} else {
				activity.requestNotificationAccess();
			}
		} else if (!activity.selectAllPending) {
			activity.applySelectAll(false);
		} else {
			activity.selectAllPending = false;
		}
		return; } default: {
		int state = NewNotificationActivity.classState;
		Preconditions.checkParameterNotNull(activity, "this$0");
		// While locked, turning the switch off is refused: it is set back on and a dialog explains
		// why. Turning it on still takes the else branch.
		if (AlarmUtils.isIgnoreLocked() && !isChecked) {
			SwitchCompat switchCompat = activity.ignoreSwitch;
			Preconditions.checkNotNull(switchCompat);
			switchCompat.setChecked(true);
			// Any existing ignore dialog is dismissed first, so only one is shown at a time.
			if (activity.ignoreDialog != null) {
				AlertDialog dialog = activity.ignoreDialog;
				if (dialog == null || dialog.isShowing()) {
					AlertDialog shownDialog = activity.ignoreDialog;
					Preconditions.checkNotNull(shownDialog);
					shownDialog.dismiss();
				}
			}
			DialogBuilder dialogBuilder = new DialogBuilder(activity);
			String string = activity.getResources().getString(2131821121);
			AlertParams alertParams = dialogBuilder.params;
			alertParams.title = string;
			alertParams.message = activity.getResources().getString(2131821122);
			// The positive button uses dialog listener kind 0, which dismisses this dialog through
			// activity.ignoreDialog; that is why the result is stored there.
			dialogBuilder.setPositiveButton(activity.getResources().getString(2131821265), new NotificationDialogListener(activity, 0));
			activity.ignoreDialog = dialogBuilder.show();
		} else {
			Log.i("IxsaVio_NotificationActivity", "onClickIgnoreEnable" + isChecked);
			// Stored inverted: a checked switch writes false to the ignore preference.
			Preferences.putBoolean("preference_notification.ignore", !isChecked);
			SamsungAnalyticsUtil.sendEvent("6650", "660");
			SamsungAnalyticsUtil.setStatusString("6678", "1");
		}
		// Sent on every change of this switch, on both the locked and unlocked paths.
		SamsungAnalyticsUtil.sendEvent("6601", "660");
		return; } } } }
