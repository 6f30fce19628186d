/*
 * Click handlers for panels of the notification settings screen. Kind 0 toggles select-all through
 * the activity. Kind 1 toggles the ignore switch. Other kinds hide the search layout and report
 * the click to analytics.
 */
package app.notification;

import seccompat.android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import check.Preconditions;

public final class NotificationViewClickListener implements View.OnClickListener {
	public final int kind;
	public final NewNotificationActivity activity;
	public NotificationViewClickListener(NewNotificationActivity activity, int kind) {
		this.kind = kind; this.activity = activity; }
	@Override public final void onClick(View view) { NewNotificationActivity activity = this.activity;
		switch( this.kind ) { case 0: {
		int state = NewNotificationActivity.classState;
		Preconditions.checkParameterNotNull(activity, "this$0");
		SwitchCompat switchCompat = activity.selectAllSwitch;
		Preconditions.checkNotNull(switchCompat);
		// The value passed is the opposite of the switch's current state.
		activity.setSelectAllChecked(!switchCompat.isChecked());
		return; } case 1: {
		int state = NewNotificationActivity.classState;
		Preconditions.checkParameterNotNull(activity, "this$0");
		Log.i("IxsaVio_NotificationActivity", "mIgnoreEnablePanel.onClick");
		SwitchCompat currentSwitch = activity.ignoreSwitch;
		Preconditions.checkNotNull(currentSwitch);
		boolean isChecked = currentSwitch.isChecked();
		SwitchCompat targetSwitch = activity.ignoreSwitch;
		Preconditions.checkNotNull(targetSwitch);
		// setChecked fires the switch's checked-change listener when the state actually changes,
		// so a panel click follows the same path as tapping the switch itself.
		targetSwitch.setChecked(!isChecked);
		return; } default: {
		int state = NewNotificationActivity.classState;
		Preconditions.checkParameterNotNull(activity, "this$0");
		Log.i("IxsaVio_NotificationActivity", "OnSearchClickListener()");
		View searchView = activity.searchLayout;
		Preconditions.checkNotNull(searchView);
		// GONE hides the search layout and also removes the space it took up.
		searchView.setVisibility(View.GONE);
		SamsungAnalyticsUtil.sendEvent("6679", "660");
		return; } } } }
