/*
 * A setup-wizard notice screen that shows the bundled licence agreement text, with a title chosen
 * by the device's country.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import app.setupwizard.BaseSetupActivity;

import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;

import com.samsung.accessory.hearablemgr.R;

public class NoticeEULAActivity extends BaseSetupActivity {
    @Override // app.setupwizard.BaseSetupActivity
    public final String getTitleText() {
        // A country code that Util.isChina accepts gets the user-agreement title. Every other
        // country gets the end-user licence title.
        if (Util.isChina(Util.getCountryIso())) {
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
        // The bundled licence agreement, read again on every call.
        return new EulaNotice().toString();
    }
}
