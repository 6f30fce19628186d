package app.notification;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.samsung.accessory.hearablemgr.module.notification.NewManageNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;

import analytics.Analytics;
import checks.Preconditions;
import helpers.LogHelper;
import permission.ui.BaseActivity;

/**
 * Kind 0 expects owner to be a NewManageNotificationActivity, and any other kind expects a
 * NewNotificationActivity. A mismatch fails the cast on the first selection.
 */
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
		LogHelper.logValue(i, "onItemSelected : ", "IxsaVio_ManageNotificationsActivity");
		NewManageNotificationActivity activity = (NewManageNotificationActivity) base;
		activity.spinnerPosition = i;
		// The position goes to the activity, is applied, then is copied into the adapter and saved
		// under current_selected_spinner_position. Keep both branches doing the same steps.
		activity.selectSpinnerItem(i, false);
		activity.spinnerAdapter.selectedPosition = i;
		com.bumptech.glide.e_2.F("current_selected_spinner_position", i);
		Analytics.sendEvent("6602", "661", null, Analytics.detailFor(i));
		return; } default: {
		// Only this branch rejects a null view, and only this branch rejects a null adapter.
		Preconditions.checkParameterNotNull(view, "view");
		Log.i("IxsaVio_NotificationActivity", "onItemSelected : " + i);
		NewNotificationActivity activity = (NewNotificationActivity) base;
		activity.spinnerPosition = i;
		activity.selectSpinnerItem(i, false);
		NotificationSpinnerAdapter spinnerAdapter = activity.spinnerAdapter;
		Preconditions.checkNotNull(spinnerAdapter);
		spinnerAdapter.selectedPosition = i;
		com.bumptech.glide.e_2.F("current_selected_spinner_position", i);
		Analytics.sendEvent("6602", "661", null, Analytics.detailFor(i));
		return; } } }
	@Override public final void onNothingSelected(AdapterView adapterView) {
		// No kind reacts to an empty selection, so the last position stays in effect.
		switch( this.kind ) { case 0:
		return; default: return; } } }
