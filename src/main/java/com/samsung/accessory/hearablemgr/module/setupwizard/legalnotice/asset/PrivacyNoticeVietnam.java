package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import java.util.Locale;

/** No own notice texts are bundled for this country: it gets the global notice. */
public class PrivacyNoticeVietnam extends PrivacyNoticeGlobal {
    public PrivacyNoticeVietnam(Locale[] locales) {
        super(locales);
    }
}
