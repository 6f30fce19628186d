package com.samsung.accessory.hearablemgr.module.setupwizard;

import android.widget.TextView;

/** What the terms screen's body asks of its host activity. */
public interface TermsAndConditionsActivityApis {
    void onClickAUFGalaxyWearableInfor();

    void onClickAUFGalaxyBudsInfor();

    void onClickReportDiagnosticInfo();

    void onClickEULA();

    void onClickPrivacyPolicy();

    void onClickPermissions();

    TextView getContinueButton();
}
