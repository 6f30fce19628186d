package com.samsung.accessory.hearablemgr.module.setupwizard;

import auth.DeviceFeatures;

import app.setupwizard.BaseSetupActivity;

import content.RandomStringGenerator;

import com.samsung.accessory.hearablemgr.R;

public class NoticeEULAActivity extends BaseSetupActivity {
    @Override // app.setupwizard.BaseSetupActivity
    public final String getTitleText() {
        // The title depends on the current country code. Special regions get a different agreement
        // title.
        if (DeviceFeatures.isSpecialRegion(DeviceFeatures.getCountryCode())) {
            return getString(R.string.user_agreement_for_strong);
        }
        return getString(R.string.end_user_license_agreement);
    }

    @Override // app.setupwizard.BaseSetupActivity
    public final String getScreenName() {
        return "IxsaVio_NoticeEULAActivity";
    }

    @Override // app.setupwizard.BaseSetupActivity
    public final String getSubtitle() {
        // A new generator is built on every call, so nothing is cached between calls.
        return new RandomStringGenerator(15).toString();
    }
}
