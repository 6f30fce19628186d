/*
 * Maps a numeric action code to what a dialog button does when it is pressed. Most codes just
 * cancel the dialog. A few dismiss it instead, ring the earbuds, show a feature notice or clear a
 * stored flag. The index of the pressed button is never read, so an instance behaves the same on
 * whichever button it is attached to.
 */
package app.ui;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import android.content.DialogInterface;

import com.samsung.accessory.hearablemgr.Application;

import seccompat.android.util.Log;

import notice.FeatureNotice;

import fmmstate.RingManager;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; codes outside 0 to 19 fall to the default cancel.
     */
    public final int action;

    public DialogClickListener(int action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                dialogInterface.cancel();
                return;
            case 2:
                dialogInterface.cancel();
                return;
            case 3:
                dialogInterface.cancel();
                return;
            case 4:
                dialogInterface.cancel();
                return;
            case 5:
                dialogInterface.cancel();
                return;
            case 6:
                dialogInterface.cancel();
                return;
            case 7:
                dialogInterface.cancel();
                return;
            case 8:
                dialogInterface.cancel();
                return;
            case 9:
                dialogInterface.cancel();
                // The find-my-earbuds "Ring" button: the earbuds ring before the event is recorded.
                RingManager.ring(null);
                SamsungAnalyticsUtil.sendEvent("3011", "310");
                return;
            case 10:
                // Dismiss closes the dialog without going through cancel, so any cancel listener
                // on the dialog is not called for this code.
                dialogInterface.dismiss();
                return;
            case 11:
                dialogInterface.cancel();
                return;
            case 12:
                dialogInterface.cancel();
                return;
            case 13:
                dialogInterface.cancel();
                return;
            case 14:
                Log.d("IxsaVio_TermsAndConditionsActivity", "showAllowNotificationAccessDialog() : cancel");
                dialogInterface.cancel();
                return;
            case 15:
                dialogInterface.cancel();
                return;
            case 16:
                // This code does not cancel or dismiss the dialog itself; it only shows the
                // feature notice using the application context.
                FeatureNotice.show(Application.getContext());
                return;
            case 17:
                dialogInterface.cancel();
                return;
            case 18:
                dialogInterface.cancel();
                return;
            case 19:
                // The flag is stored as false with the connected earbuds' address as an extra key
                // argument before the dialog is dismissed.
                com.samsung.accessory.hearablemgr.common.preference.Preferences.putBoolean("fmm_check_notice_lost_device", false, Application.getCoreService().getEarBudsInfo().address);
                dialogInterface.dismiss();
                return;
            default:
                // Unlisted codes get the same cancel as most of the listed ones.
                dialogInterface.cancel();
                return;
        }
    }
}
