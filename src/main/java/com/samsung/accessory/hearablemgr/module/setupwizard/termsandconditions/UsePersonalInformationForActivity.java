/*
 * Shows a setup-wizard screen with a title, a subtitle, a diagnostic-info switch, a consent switch
 * and a next button. onCreate builds the views and wires their listeners. It then sets the
 * diagnostic switch from the stored preference "preference_setup_wizard.report_diagnostic_info",
 * which counts as false when absent. Each onResume refreshes the diagnostic switch and copies its
 * checked state into the consent switch and into the next button's enabled state. When a child
 * screen returns RESULT_OK, this screen also returns RESULT_OK and closes.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions;

import permission.ui.PortraitActivity;

import seccompat.android.util.Log;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.galteto.ui.CalibrationCallback;

import ui.terms.TermsClickListener;

import toggle.CheckedChangeListener;

import app.menu.ClickHandler;

import switches.SwitchViewHolder;

import com.samsung.accessory.hearablemgr.R;

public class UsePersonalInformationForActivity extends PortraitActivity {
    private static final String TAG = "IxsaVio_UsePersonalInformationForActivity";

    public TextView titleView;
    public TextView subtitleView;

    public CalibrationCallback wizardHelper;
    public SwitchViewHolder reportDiagnosticItem;
    public SwitchViewHolder consentItem;

    public Button nextButton;

    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_usepersonalinformationfor);

        this.titleView = this.findViewById(R.id.common_text_title_id);
        this.subtitleView = this.findViewById(R.id.common_text_subtitle_id);
        // report diagnostic item
        this.reportDiagnosticItem = new SwitchViewHolder(this.findViewById(R.id.report_diagnostic_item_id), R.string.sw_setupwiz_share_diagnostic_info, false,
                null,
                new CheckedChangeListener(9, this),
                new TermsClickListener(this, 0));
        // consent item
        this.consentItem = new SwitchViewHolder(this.findViewById(R.id.consent_item_id), R.string.policy_product_sec_agree_msg, false,
                new ClickHandler(12, this),
                null, null);
        ((TextView) this.findViewById(R.id.detail_link_text_id)).setOnClickListener(new TermsClickListener(this, 1));
        // next button
        this.nextButton = this.findViewById(R.id.next_button_id);
        this.nextButton.setOnClickListener(new TermsClickListener(this, 2));
        // A missing preference reads as false, so on a first run the diagnostic switch starts off.
        boolean optionEnabled = com.samsung.accessory.hearablemgr.common.preference.Preferences.getBoolean("preference_setup_wizard.report_diagnostic_info", false);
        this.reportDiagnosticItem.setChecked(optionEnabled);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.i(TAG, "onActivityResult() : requestCode=" + requestCode + ", resultCode=" + resultCode);

        // Any other result code, such as a cancel from the child screen, leaves this screen open
        // with its choices unchanged.
        if (resultCode == Activity.RESULT_OK) {
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }
    }

    @Override
    public final void onResume() {
        Log.i(TAG, "onResume()");
        super.onResume();
        Log.i(TAG, "updateUI()");
        // title
        String str = this.getString(R.string.se_setupwiz_use_personal_information_for_stmt, this.getString(R.string.brand_name));
        this.titleView.setText(str);
        // subtitle
        String strSubtitle;
        strSubtitle = this.getString(R.string.se_help_improve_your_data_stmt, this.getString(R.string.brand_name));
        // The trailing newline adds one extra line break below the subtitle text.
        this.subtitleView.setText(strSubtitle + "\n");

        // Refreshed before its checked state is read on the next two lines, so the consent switch
        // and the next button follow whatever state the refresh leaves.
        this.reportDiagnosticItem.refresh();
        this.consentItem.setChecked(this.reportDiagnosticItem.switchView.isChecked());
        // With the preference unset and the switch still off after the refresh, isChecked is
        // false, so next opens disabled until the switch is on.
        this.nextButton.setEnabled(this.reportDiagnosticItem.switchView.isChecked());
    }

    @Override
    public final void finish() {
        super.finish();
        // The slide transition plays on every close, including the close that follows a RESULT_OK
        // from a child screen.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
