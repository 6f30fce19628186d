/*
 * A setup-wizard notice screen for the privacy policy. It gives the base activity a privacy icon,
 * a title, a screen name and body text taken from PrivacyNotice.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import app.setupwizard.BaseSetupActivity;

import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset.PrivacyNotice;

import com.samsung.accessory.hearablemgr.R;

public class NoticePrivacyPolicyActivity extends BaseSetupActivity {
    @Override // app.setupwizard.BaseSetupActivity
    public final Integer getIconResId() {
        return Integer.valueOf(R.drawable.ic_setup_settings_privacy);
    }

    @Override // app.setupwizard.BaseSetupActivity
    public final String getTitleText() {
        return getString(R.string.privacy_policy);
    }

    @Override // app.setupwizard.BaseSetupActivity
    public final String getScreenName() {
        return "IxsaVio_NoticePrivacyPolicyActivity";
    }

    @Override // app.setupwizard.BaseSetupActivity
    public final String getSubtitle() {
        // The bundled privacy notice for the country and the user's languages.
        return PrivacyNotice.create().toString();
    }
}
