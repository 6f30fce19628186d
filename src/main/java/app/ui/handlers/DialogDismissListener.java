/*
 * Dismiss handler for dialogs on two screens, where the index decides the target type. For the
 * rename dialog (index 0) it hides the soft keyboard attached to the name input view. For any
 * other index it clears TermsAndConditionsActivity's notificationAccessDialog field so the
 * activity no longer refers to the closed dialog.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

import seccompat.android.util.Log;

/**
 * The index sets what target must be. For 0 it is AboutEarbudsActivity, and anything else is
 * TermsAndConditionsActivity (index 1, a DialogFragment's own listener, waits in left-out/).
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener
{
	public final int index;
	public final Object target;

	public DialogDismissListener(int index, Object target) {
		this.index = index;
		this.target = target;
	}

	@Override 
	public final void onDismiss(final DialogInterface dialog) {
		switch(this.index) {
		case 0:{
			int n = AboutEarbudsActivity.sState;
			AboutEarbudsActivity activity = (AboutEarbudsActivity) this.target;
			boolean bl = Application.serviceFlag;
			((InputMethodManager)activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.nameInputView
			.getWindowToken(), 1);	
			break;
		}
		default:{
			
			Log.d("IxsaVio_TermsAndConditionsActivity","showAllowNotificationAccessDialog() : onDismiss()");
			TermsAndConditionsActivity termsAndConditionsActivity = (TermsAndConditionsActivity)this.target;
            // Reset on every dismiss, however the dialog was closed.
            termsAndConditionsActivity.notificationAccessDialog = null;
			break;
		} 
		} 
	}
}
