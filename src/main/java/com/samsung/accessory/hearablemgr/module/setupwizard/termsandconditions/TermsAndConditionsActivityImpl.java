package com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions;

import android.app.Activity;
import android.os.Bundle;

import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivityApis;

/** The body of the terms screen; create() gives the one for this build (the USA one). */
public interface TermsAndConditionsActivityImpl {
    static TermsAndConditionsActivityImpl create(Activity owner, TermsAndConditionsActivityApis apis) {
        return new TermsAndConditionsActivityImplUsa(owner, apis);
    }

    void onCreate(Bundle savedInstanceState);

    void updateUI();

    void setCheckedDiagnosticData(boolean isChecked);

    void onClickContinue();

    int getLayoutResourceId();
}
