package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice;

import android.text.TextUtils;

import java.util.Locale;

/** The forms of a locale that the notice files are keyed by: "en", "en-rUS" and "sr-Latn". */
public class Language {
    private final Locale mLocale;

    public Language(Locale locale) {
        mLocale = locale;
    }

    public String toStringWithCountry() {
        return TextUtils.isEmpty(mLocale.getCountry()) ? null : mLocale.getLanguage() + "-r" + mLocale.getCountry();
    }

    public String toStringWithScript() {
        return TextUtils.isEmpty(mLocale.getScript()) ? null : mLocale.getLanguage() + "-" + mLocale.getScript();
    }

    @Override
    public String toString() {
        return mLocale.getLanguage();
    }
}
