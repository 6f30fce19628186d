/*
 * Single-click handler that keeps the two LegalInformationActivity checkboxes in lockstep.
 * Whichever box is clicked is toggled, and its new state becomes both termsAccepted and
 * reportDiagnosticChecked. That state is then written back to both boxes and sets the agree
 * button's enabled state.
 */
package app.ui.handlers;

import android.view.View;

import com.samsung.accessory.hearablemgr.module.aboutmenu.LegalInformationActivity;

import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;

public final class LegalCheckToggleListener extends OnSingleClickListener {

    public final LegalInformationActivity activity;
    public final int pos;

    public LegalCheckToggleListener(LegalInformationActivity legalInformationActivity, int i) {
        pos = i;
        activity = legalInformationActivity;
    }

    @Override
    public final void onSingleClick(View view) {
        switch (pos) {
            case 0:
                // Example: both boxes are unchecked and the user taps the first. It toggles to
                // checked, both flags become true, the second box is checked and the agree button
                // is enabled. agreeButton must already be set, which DialogShowListener does when
                // the dialog shows.
                activity.firstCheckBox.toggle();
                activity.termsAccepted = activity.firstCheckBox.isChecked();
                activity.reportDiagnosticChecked = activity.termsAccepted;
                activity.firstCheckBox.setChecked(activity.termsAccepted);
                activity.secondCheckBox.setChecked(activity.termsAccepted);
                activity.agreeButton.setEnabled(activity.termsAccepted);
                return;
            default:
                activity.secondCheckBox.toggle();
                activity.reportDiagnosticChecked = activity.secondCheckBox.isChecked();
                activity.termsAccepted = activity.reportDiagnosticChecked;
                activity.firstCheckBox.setChecked(activity.termsAccepted);
                activity.secondCheckBox.setChecked(activity.termsAccepted);
                activity.agreeButton.setEnabled(activity.termsAccepted);
                return;
        }
    }
}
