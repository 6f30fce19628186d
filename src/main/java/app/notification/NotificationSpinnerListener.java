/*
 * Spinner selection handler for the two notification list screens: kind 0 serves the manage screen
 * and other kinds the main notification screen. Both paths store the index on the activity and ask
 * it to show that item. They then mirror the index into the spinner adapter's selectedPosition and
 * persist it under the same preference key, so both screens share one stored position. Finally
 * each reports the index to analytics.
 */
package app.notification;

import android.view.View;
import android.widget.AdapterView;

import com.samsung.accessory.hearablemgr.module.notification.NewManageNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import check.Preconditions;
import seccompat.android.util.Log;
import permission.ui.BaseActivity;

public final class NotificationSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final int kind;
	public final BaseActivity owner;
	public NotificationSpinnerListener(BaseActivity owner, int kind) {
		this.kind = kind; this.owner = owner; }
	private final void clearSelection(AdapterView adapterView) {};
	private final void reportSelection(AdapterView adapterView) {};
	@Override public final void onItemSelected(AdapterView adapterView, View view, int i, long id) { BaseActivity base = this.owner;
		switch( this.kind ) { case 0: {
		int state = NewManageNotificationActivity.classState;
		Log.d("IxsaVio_ManageNotificationsActivity", "onItemSelected : " + i);
		// owner must be the activity type matching kind; a mismatch throws ClassCastException.
		NewManageNotificationActivity activity = (NewManageNotificationActivity) base;
		activity.spinnerPosition = i;
		// spinnerPosition is assigned first, so the field already holds the new index while
		// selectSpinnerItem runs.
		activity.selectSpinnerItem(i, false);
		activity.spinnerAdapter.selectedPosition = i;
		Preferences.putInt("current_selected_spinner_position", i);
		SamsungAnalyticsUtil.sendEvent("6602", "661", i);
		return; } default: {
		// Only this path checks the item view for null.
		Preconditions.checkParameterNotNull(view, "view");
		Log.i("IxsaVio_NotificationActivity", "onItemSelected : " + i);
		NewNotificationActivity activity = (NewNotificationActivity) base;
		activity.spinnerPosition = i;
		activity.selectSpinnerItem(i, false);
		NotificationFilterAdapter spinnerAdapter = activity.spinnerAdapter;
		Preconditions.checkNotNull(spinnerAdapter);
		spinnerAdapter.selectedPosition = i;
		Preferences.putInt("current_selected_spinner_position", i);
		SamsungAnalyticsUtil.sendEvent("6602", "661", i);
		return; } } }
	/**
	 * Clearing the selection keeps the previous position, because neither kind reacts.
	 */
	@Override public final void onNothingSelected(AdapterView adapterView) {
		switch( this.kind ) { case 0:
		return; default: return; } } }
