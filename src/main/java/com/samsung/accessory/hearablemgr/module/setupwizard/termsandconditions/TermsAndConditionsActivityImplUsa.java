/*
 * Sets up the USA variant of the terms and conditions screen. On creation it builds the optional
 * diagnostic-data check box item, adds it to the select-all layout when one exists, and then fills
 * in the screen through updateUI. The first description text carries two link spans that call the
 * EULA and privacy policy APIs, and the second carries one span that calls the permissions API.
 * The TalkBack state decides whether separate link views and a whole-view click are offered.
 * Toggling the check box refreshes the select-all state and the continue button text.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivityApis;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

/**
 * Terms and Conditions implementation for the USA.
 */
class TermsAndConditionsActivityImplUsa extends TermsAndConditionsActivityImplAbstract {
    private static final String TAG = "IxsaVio_TermsAndConditionsActivityImplUsa";

    public TermsAndConditionsActivityImplUsa(Activity activity, TermsAndConditionsActivityApis apis) {
        super(activity, apis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupComponents must run before updateUI, because updateUI calls updateUI on the
        // diagnostic-data item that setupComponents creates.
        setupComponents();
        updateUI();
    }

    private void setupComponents() {
        mCheckBoxItemDiagnosticData = new CheckBoxItem(
                mOwner.findViewById(R.id.checkbox_item_diagnostic_data),
                R.string.sending_of_diagnostic_data_optional,
                null, // title description is null.
                (buttonView, isChecked) -> {
                    // Each toggle resyncs the select-all state and then the continue button, so
                    // both follow this item's new checked state.
                    updateAllCheckBoxItem();
                    updateContinueButton();
                },
                new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mApis.onClickReportDiagnosticInfo();
                    }
                }
        );

        // The select-all layout may be absent, and then the item is simply not added to any group.
        if (mCheckBoxAllLayout != null) {
            mCheckBoxAllLayout.addCheckBoxItem(mCheckBoxItemDiagnosticData);
        }
    }

    @Override
    public void updateUI() {
        // Terms and Conditions (description)
        updateDescriptionText();

        updateDescriptionText2();

        // Diagnostic Data
        updateDiagnosticDataCheckBoxItem();

        // Diagnostic Data (all)
        updateAllCheckBoxItem();

        // update continue button text
        updateContinueButton();
    }

    private void updateDescriptionText() {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // The count 2 sizes the link string for two spans: index 0 opens the EULA and index 1 the
        // privacy policy, and the same indices are read back when building the TalkBack link
        // views.
        LinkString linkString = new LinkString(
                mOwner.getString(R.string.by_continuing_you_agree_to_usa),
                2);
        linkString.addLinkSpan(0, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mApis.onClickEULA();
            }
        });
        linkString.addLinkSpan(1, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mApis.onClickPrivacyPolicy();
            }
        });
        sb.append(linkString.toCharSequence());

        mTextDescription.setText(sb);
        setDescriptionTextVoiceAssistant(linkString);
    }

    /**
     * Mirrors the two spans as separate clickable text views for screen-reader users. Their texts
     * come from the link string, so both presentations show the same words, and each view is
     * filled only if it is present.
     */
    private void setDescriptionTextVoiceAssistant(LinkString linkString) {
        if (mLayoutTextDescriptionVa != null) {
            if (mTextDescriptionVaLink1 != null) {
                mTextDescriptionVaLink1.setText(linkString.getLinkSpanString(0));
                mTextDescriptionVaLink1.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mApis.onClickEULA();
                    }
                });
            }
            if (mTextDescriptionVaLink2 != null) {
                mTextDescriptionVaLink2.setText(linkString.getLinkSpanString(1));
                mTextDescriptionVaLink2.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mApis.onClickPrivacyPolicy();
                    }
                });
            }
            // Visibility follows the TalkBack state at the moment updateUI runs, so it only
            // changes when updateUI is called again.
            mLayoutTextDescriptionVa.setVisibility(Util.isTalkBackEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    private void updateDescriptionText2() {
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mApis.onClickPermissions();
            }
        };

        LinkString linkString = new LinkString(
                mOwner.getString(R.string.you_can_also_check_the_required_permissions),
                1);
        linkString.addLinkSpan(0, listener);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(linkString.toCharSequence());
        mTextDescription2.setText(sb);
        // With TalkBack on, the whole text view gets the permissions listener as one tap target;
        // with it off, the view-level listener is set to null.
        mTextDescription2.setOnClickListener(Util.isTalkBackEnabled() ? listener : null);
    }

    private void updateDiagnosticDataCheckBoxItem() {
        mCheckBoxItemDiagnosticData.updateUI();
    }

    private void updateContinueButton() {
        mApis.getContinueButton().setText(R.string._continue);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.layout_terms_and_conditions;
    }
}
