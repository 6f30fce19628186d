package ui.terms;

import android.view.View;

import com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions.UsePersonalInformationForActivity;

import dialog.DialogHolder;
import listener.ClickListenerBase;
import logging.AppLog;
import popup.Callback;

/**
 * Routes one click by mode: 0 opens the info dialog, 1 skips, and any other value continues. So an
 * unknown mode counts as consent.
 */
public final class TermsClickListener extends ClickListenerBase
{
    public final UsePersonalInformationForActivity activity;
    public final int                               mode;

    public TermsClickListener(UsePersonalInformationForActivity activity, int mode)
    {
        this.mode     = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        UsePersonalInformationForActivity context      = this.activity;
        int                               variantValue = this.mode;

        switch (variantValue)
        {
            case 0:
            {
                // Show the dialog only if it is not already on screen
                Callback current = context.wizardHelper;
                // A null holder means no dialog was ever made. A dialog that was closed gets
                // replaced, so repeated taps never stack dialogs.
                if (current == null || !((DialogHolder) current.target).isShowing())
                {
                    String   message  = context.getString(2131820856);
                    String   title    = context.getString(2131820851);
                    Callback callback = new Callback(context, message, title);

                    // Stored before show() so a quick second tap sees this dialog as showing.
                    context.wizardHelper = callback;
                    ((DialogHolder) callback.target).show();
                }
                break;
            }
            case 1:
            {
                // onClickSkip
                int el = context.INITIAL_VALUE;
                AppLog.log("IxsaVio_UsePersonalInformationForActivity", "onClickSkip()");
                AppLog.log("IxsaVio_UsePersonalInformationForActivity", "_continue() : false");
                // Skip and continue differ only in the flag given to complete().
                ConsentHelper.complete(context, false);
                break;
            }
            default:
            {
                // onClickContinue
                int al = context.INITIAL_VALUE;
                AppLog.log("IxsaVio_UsePersonalInformationForActivity", "onClickContinue()");
                AppLog.log("IxsaVio_UsePersonalInformationForActivity", "_continue() : true");
                ConsentHelper.complete(context, true);
                break;
            }
        }
    }
}
