package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import java.util.Locale;

/** No own notice texts are bundled for this country: it gets the global notice. */
public class PrivacyNoticeJapan extends PrivacyNoticeGlobal {
    public PrivacyNoticeJapan(Locale[] locales) {
        super(locales);
    }
}
