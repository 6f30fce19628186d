package app.ui.handlers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

import logging.AppLog;

/**
 * The index sets what target must be. For 0 it is AboutEarbudsActivity, 1 is DialogFragment, and
 * anything else is TermsAndConditionsActivity.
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
			boolean bl = Application.sFlag;
			((InputMethodManager)activity
				.getSystemService("input_method"))
				.hideSoftInputFromWindow(activity.nameInputView
			.getWindowToken(), 1);	
			break;
		}
		case 1:{
			DialogFragment dialogFragment = (DialogFragment)this.target;
			Dialog dialog2 = dialogFragment.n0;
            // Forwards the dismissal only when the fragment holds a dialog, so a null one is
            // skipped.
            if(dialog2 != null) {
            	dialogFragment.onDismiss(dialog2);
            }
			break;
		}
		default:{
			
			AppLog.log("IxsaVio_TermsAndConditionsActivity","showAllowNotificationAccessDialog() : onDismiss()");
			TermsAndConditionsActivity termsAndConditionsActivity = (TermsAndConditionsActivity)this.target;
            // Clears the stored reference so the activity no longer holds the closed dialog.
            termsAndConditionsActivity.notificationAccessDialog = null;
			break;
		} 
		} 
	}
}
