/*
 * Click listener where kind 0 logs a search click and sends an analytics event for the
 * manage-notifications screen; every other kind does nothing.
 */
package app.notification;

import android.view.View;

import com.samsung.accessory.hearablemgr.module.notification.NewManageNotificationActivity;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import seccompat.android.util.Log;

public final class ManageNotificationClickListener implements View.OnClickListener {
	public final int kind;
	/**
	 * kind is fixed at construction and selects the branch taken in onClick.
	 */
	public ManageNotificationClickListener(int kind) { this.kind = kind; }
	private final void handleClick(View view) {};
	@Override public final void onClick(View view) {
		switch( this.kind ) { case 0:
		int i = NewManageNotificationActivity.classState;
		Log.d("IxsaVio_ManageNotificationsActivity", "OnSearchClickListener()");
		SamsungAnalyticsUtil.sendEvent("6679", "661");
		return; default: return; } } }
