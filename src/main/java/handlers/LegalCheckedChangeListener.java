/*
 * Handles the diagnostic-data switch and builds the consent dialog that a blocked switch-on opens.
 * The stored choice is reportDiagnosticChecked on LegalInformationActivity, and it decides whether
 * a switch-on is blocked. The dialog's checkboxes and its termsAccepted flag are written onto that
 * same activity, where the row, show and agree listeners reach them.
 */
package handlers;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.module.aboutmenu.LegalInformationActivity;

import app.ui.handlers.DialogShowListener;
import app.ui.handlers.LegalCheckToggleListener;
import app.ui.handlers.LegalDialogCancelListener;
import seccompat.android.util.Log;

/**
 * The legal screen's "send diagnostic data" switch (kind 0). Turning it off is stored at once;
 * turning it on asks for consent first: the switch stays off, and the consent dialog's agree
 * button (enabled only while the boxes are checked) turns it on.
 */
public final class LegalCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final int kind;

    public LegalCheckedChangeListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Log.d("IxsaVio_LegalInformationActivity", "report diagnostic info : " + isChecked);
        // The cast holds only when the listener was built with a LegalInformationActivity; any
        // other activity throws ClassCastException here.
        LegalInformationActivity legal = (LegalInformationActivity) activity;
        if (isChecked && !legal.reportDiagnosticChecked) {
            // setChecked(false) fires this listener again with isChecked false, so the nested call
            // stores and reports false before the dialog opens. For example, a switch-on while the
            // flag is false ends with the switch off, the flag false and the dialog shown.
            button.setChecked(false);
            showConsentDialog(legal);
            return;
        }
        // Reached on any switch-off, and on a switch-on only when the flag is already true.
        legal.reportDiagnosticChecked = isChecked;
        SamsungAnalyticsUtil.setReportDiagnosticInfo(isChecked);
    }

    private static void showConsentDialog(LegalInformationActivity legal) {
        View view = legal.getLayoutInflater().inflate(R.layout.dialog_report_diagnostic_consent, null);
        legal.firstCheckBox = view.findViewById(R.id.consent_check_diagnostic);
        legal.secondCheckBox = view.findViewById(R.id.consent_check_all);
        view.findViewById(R.id.consent_row_diagnostic).setOnClickListener(new LegalCheckToggleListener(legal, 0));
        view.findViewById(R.id.consent_row_all).setOnClickListener(new LegalCheckToggleListener(legal, 1));
        // Cleared on every showing, so acceptance from an earlier dialog does not carry into this
        // one.
        legal.termsAccepted = false;
        AlertDialog dialog = new AlertDialog.Builder(legal)
                .setTitle(R.string.diagnostic_info_dialog_title)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.legal_consent_agree, new LegalDialogCancelListener(legal, 0))
                .create();
        // Set before show() so that the listener runs on this first showing.
        dialog.setOnShowListener(new DialogShowListener(legal, dialog, 0));
        dialog.show();
    }
}
