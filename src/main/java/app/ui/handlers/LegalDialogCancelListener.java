/*
 * Dialog button handler that closes the dialog and saves the current reportDiagnosticChecked
 * choice as the analytics diagnostic-reporting setting. Both positions do exactly the same thing.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.samsung.accessory.hearablemgr.module.aboutmenu.LegalInformationActivity;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

public final class LegalDialogCancelListener implements DialogInterface.OnClickListener {

    public final LegalInformationActivity activity;
    public final int pos;

    public LegalDialogCancelListener(LegalInformationActivity legalInformationActivity, int i) {
        pos = i;
        activity = legalInformationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (pos) {
            case 0:
                // cancel() also runs any OnCancelListener set on the dialog before it closes.
                dialog.cancel();
                SamsungAnalyticsUtil.setReportDiagnosticInfo(activity.reportDiagnosticChecked);
                // The switch is only ever turned on here. When the flag is false,
                // reportDiagnosticSwitch keeps whatever state it had, while the saved setting
                // still becomes false.
                if (activity.reportDiagnosticChecked) {
                    activity.reportDiagnosticSwitch.setChecked(true);
                    return;
                }
                return;
            default:
                dialog.cancel();
                SamsungAnalyticsUtil.setReportDiagnosticInfo(activity.reportDiagnosticChecked);
                if (activity.reportDiagnosticChecked) {
                    activity.reportDiagnosticSwitch.setChecked(true);
                    return;
                }
                return;
        }
    }
}
