/*
 * Shows the legal information screen. License and policy rows open through
 * LegalInformationClickListener, a diagnostic-report switch mirrors a stored preference, and two
 * text lines show terms-of-use and privacy-policy values taken from TermsAndConditionsActivity.
 * Each clickable row gets the same listener class with its own index from 1 to 5, so the index is
 * what tells their actions apart.
 */
package com.samsung.accessory.hearablemgr.module.aboutmenu;

import app.ui.handlers.LegalInformationClickListener;
import handlers.LegalCheckedChangeListener;

import permission.ui.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

import generator.RandomStringGenerator;

public class LegalInformationActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Set in each onCreate from RandomStringGenerator(15).toString(), so a recreated activity gets
     * a fresh value; nothing in onCreate reads it afterwards.
     */
    public String randomToken;
    public SwitchCompat reportDiagnosticSwitch;
    public LinearLayout reportDiagnosticLayout;
    public boolean reportDiagnosticChecked;
    public Button agreeButton;
    public boolean termsAccepted;
    public CheckBox firstCheckBox;
    public CheckBox secondCheckBox;

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_legal_information_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.demo_legal_info));

        this.randomToken = new RandomStringGenerator(15).toString();
        this.reportDiagnosticSwitch = (SwitchCompat) findViewById(R.id.report_diagnostic_switch);
        this.reportDiagnosticLayout = (LinearLayout) findViewById(R.id.report_diagnostic_switch_container);
        // Reads the stored preference with a default of false, so the switch starts off until a
        // value has been saved. The state is set before the listener is attached below, so this
        // initial setChecked does not fire it.
        this.reportDiagnosticSwitch.setChecked(Preferences.getBoolean("preference_setup_wizard.report_diagnostic_info", false));

        // The third-party licenses row is always hidden, and no listener is attached to it.
        findViewById(R.id.legal_info_third_party_licenses_item).setVisibility(View.GONE);

        findViewById(R.id.legal_info_open_source_licenses_item).setOnClickListener(
                new LegalInformationClickListener(this, 1));
        findViewById(R.id.samsung_opinions_item).setOnClickListener(
                new LegalInformationClickListener(this, 2));
        findViewById(R.id.samsung_china_item).setOnClickListener(
                new LegalInformationClickListener(this, 3));
        findViewById(R.id.samsung_privacy_declaration_item).setOnClickListener(
                new LegalInformationClickListener(this, 4));
        this.reportDiagnosticSwitch.setOnCheckedChangeListener(new LegalCheckedChangeListener(this, 0));
        // The switch and its surrounding layout both respond: the switch uses
        // LegalCheckedChangeListener with index 0, and taps on the layout use index 5.
        this.reportDiagnosticLayout.setOnClickListener(new LegalInformationClickListener(this, 5));

        TextView textView;
        StringBuilder sbTerms = new StringBuilder();
        // Each line is built as "<label> : <value>"; for a label L and terms value V the text
        // shown is "L : V".
        String termsOfUse = sbTerms.append(Application.getContext().getString(R.string.galaxy_bud_terms_of_use))
                .append(" : ")
                .append(TermsAndConditionsActivity.getTermsOfUse())
                .toString();
        textView = (TextView) findViewById(R.id.term_of_use_text);
        textView.setText(termsOfUse);
         
        StringBuilder sbPrivacy = new StringBuilder();
        String privacyPolicy = sbPrivacy.append(Application.getContext().getString(R.string.str_privacy_policy))
                .append(" : ")
                .append(TermsAndConditionsActivity.getPrivacyPolicy())
                .toString();
        textView = (TextView) findViewById(R.id.privacy_policy_text);
        textView.setText(privacyPolicy);
    }
}
