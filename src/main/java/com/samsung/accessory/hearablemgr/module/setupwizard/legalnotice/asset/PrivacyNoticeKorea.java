/*
 * Supplies the Korean privacy notice under path code "P04", passing that code and the caller's
 * locales to AssetNotice. Of its methods, it overrides only getDefaultAssetFilename, which chooses
 * between two Korean files each time it is called.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import com.samsung.accessory.hearablemgr.common.util.SetupWizardUtil;

import java.util.Locale;

public class PrivacyNoticeKorea extends AssetNotice {

    // ----------------------------------------------------------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------------------------------------------------------

    public PrivacyNoticeKorea(Locale[] languages) {
        super(PATH, languages);
    }

    // ----------------------------------------------------------------------------------------------------------------------
    // Protected static fields
    // ----------------------------------------------------------------------------------------------------------------------

    protected static final String PATH = "P04";

    // ----------------------------------------------------------------------------------------------------------------------
    // Public methods
    // ----------------------------------------------------------------------------------------------------------------------

    @Override
    public String getDefaultAssetFilename() {
        // The consent version is used until the setup wizard is done.
        if (SetupWizardUtil.isDone()) {
            // SetupWizardUtil.isDone() is checked on every call rather than cached. As a result,
            // one instance returns the P04.04.01 consent file before setup is done and the
            // P04.04.02 file after it.
            return "[P04] Galaxy Wearable Privacy Notice P04.04.02 Korean.txt";
        } else {
            return "[P04][Consent] Galaxy Wearable Privacy Notice P04.04.01 Korean.txt";
        }
    }
}
