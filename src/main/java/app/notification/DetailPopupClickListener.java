/*
 * One click listener shared by views of the notification detail screen, with kind choosing the
 * action. Kinds 0 and 1 pass true or false to the activity's updateSetting. Kind 2 flips the
 * detail switch, then stores and reports its new state. Any other kind opens a two-choice popup
 * for the call-repeat preference. All state lives on the held activity.
 */
package app.notification;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.module.notification.NotificationDetailActivity;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import shared.SharedHandle;
import app.callbacks.Dispatcher;
import app.listeners.DismissListener;
import ixsavio.notify.AlarmUtils;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

public final class DetailPopupClickListener implements View.OnClickListener {
	public final int kind;
	public final NotificationDetailActivity activity;
	public DetailPopupClickListener(NotificationDetailActivity activity, int kind) {
		this.kind = kind; this.activity = activity; }
	@Override public final void onClick(View view) { NotificationDetailActivity activity = this.activity;
		switch( this.kind ) { case 0: {
		int state = NotificationDetailActivity.classState;
		activity.updateSetting(true);
		return; } case 1: {
		int state = NotificationDetailActivity.classState;
		activity.updateSetting(false);
		return; } case 2: {
		SwitchCompat switchCompat = activity.detailSwitch;
		// Visibility is chosen from the switch state before the flip: an unchecked switch, about
		// to turn on, passes 0, and a checked one passes 8.
		if (!switchCompat.isChecked()) {
			activity.setDetailVisibility(0);
		} else {
			activity.setDetailVisibility(8);
		}
		SwitchCompat toggled = activity.detailSwitch;
		toggled.setChecked(!toggled.isChecked());
		// Read after the flip, so the stored value is the new state: "on" when the switch is now
		// checked.
		AlarmUtils.saveAppSetting(activity.appPackage, activity.detailSwitch.isChecked() ? "on" : "off");
		SamsungAnalyticsUtil.sendEvent("6655", "670", activity.detailSwitch.isChecked() ? "b" : "a");
		return; } default: {
		boolean callRepeat = Preferences.getBoolean("preference_notification.call_repeat", true);
		String[] strArr = {activity.getString(2131821320), activity.getString(2131820923)};
		int selected = 0;
		// The preselected row is 0 when call repeat is on, which is also the default when the
		// preference is unset, and 1 when it is off; this matches the order of strArr.
		if (!callRepeat) {
			selected = 1;
		}
		activity.popup = new SharedHandle(activity, view, strArr, Integer.valueOf(selected));
		PopupWindow popupWindow = activity.popup.popupWindow;
		// The dismiss and select callbacks are given this listener rather than the activity, with
		// 1 and 18 as their kinds.
		DismissListener dismissListener = new DismissListener(1, this);
		popupWindow.setOnDismissListener(dismissListener);
		SharedHandle viewHolder = activity.popup;
		Dispatcher dispatcher = new Dispatcher(18, this);
		viewHolder.selectListener = dispatcher;
		activity.popup.show();
		return; } } } }
