/*
 * Serves three buttons of the personal-information consent screen, selected by mode. Mode 0 shows
 * an information dialog, mode 1 skips, and any other value continues. Skip and continue both call
 * ConsentHelper.complete and differ only in the boolean passed. The dialog is kept in the
 * activity's wizardHelper, so repeated taps do not stack dialogs.
 */
package ui.terms;

import android.view.View;

import com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions.UsePersonalInformationForActivity;

import android.app.Dialog;
import listener.ClickListenerBase;
import seccompat.android.util.Log;
import app.galteto.ui.CalibrationCallback;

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
                CalibrationCallback current = context.wizardHelper;
                // A new dialog is built when none exists or the previous one was dismissed; a
                // dialog still on screen absorbs repeat taps.
                if (current == null || !((Dialog) current.target).isShowing())
                {
                    String   message  = context.getString(2131820856);
                    String   title    = context.getString(2131820851);
                    // The constructor takes the title before the message, the reverse of the order
                    // they are fetched in.
                    CalibrationCallback callback = new CalibrationCallback(context, title, message);

                    // Stored before show so a second tap is checked against this dialog.
                    context.wizardHelper = callback;
                    ((Dialog) callback.target).show();
                }
                break;
            }
            case 1:
            {
                // onClickSkip
                int el = context.INITIAL_VALUE;
                Log.d("IxsaVio_UsePersonalInformationForActivity", "onClickSkip()");
                Log.d("IxsaVio_UsePersonalInformationForActivity", "_continue() : false");
                // False marks the user as declining before completion proceeds.
                ConsentHelper.complete(context, false);
                break;
            }
            // Every mode other than 0 and 1, such as 2 or -1, is treated as continue.
            default:
            {
                // onClickContinue
                int al = context.INITIAL_VALUE;
                Log.d("IxsaVio_UsePersonalInformationForActivity", "onClickContinue()");
                Log.d("IxsaVio_UsePersonalInformationForActivity", "_continue() : true");
                // True marks consent, mirroring the skip branch.
                ConsentHelper.complete(context, true);
                break;
            }
        }
    }
}
