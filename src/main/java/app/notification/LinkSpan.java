/*
 * Clickable text span whose kind picks its behaviour. Kind 0 opens a telephony call-settings
 * screen from a detail activity's context and draws its text in a fixed colour. Any other kind
 * forwards clicks to a wrapped View.OnClickListener and keeps the default styling.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.notification.NotificationDetailActivity;

import ixsavio.notify.AlarmUtils;

public final class LinkSpan extends ClickableSpan {
	public final int kind;
	public final Object target;
	public LinkSpan(int kind, Object target) {
		super(); this.kind = kind; this.target = target; }
	@Override public final void onClick(View view) {
		switch( this.kind ) { case 0:
		Context context = ((NotificationDetailActivity) this.target).context;
		String str = AlarmUtils.TAG;
		// A failed start is only printed, so the click does nothing rather than crashing.
		try {
			Intent intent = new Intent("com.samsung.android.app.telephonyui.action.OPEN_CALL_SETTINGS");
			intent.putExtra("root_key", "READ_CALLER_NAME_ALOUD");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return; default:
		((View.OnClickListener) this.target).onClick(view);
		return; } }
	@Override public void updateDrawState(TextPaint textPaint) {
		switch( this.kind ) { case 0:
		super.updateDrawState(textPaint);
		textPaint.setColor(-7829368);
		return; default:
		super.updateDrawState(textPaint);
		return; } } }
