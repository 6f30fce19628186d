/*
 * Chooses which regional privacy notice to load from the device's country. It passes the device's
 * preferred locales so the chosen notice can pick its language file. create is the entry point,
 * and getLocaleList supplies the locale order that AssetNotice.getAssetFilename walks.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.LegalNotice;

import java.util.Locale;

public class PrivacyNotice {
    public static LegalNotice create() {
        String country = Util.getCountryIso();
        Locale[] locales = getLocaleList(); //preferred languages and countries.

        // The checks run in this order and the first match wins, so a country accepted by several
        // checks gets the earliest one. A country matching none gets the global notice.
        if(Util.isGDPRCountry(country)) {
            return new PrivacyNoticeEu(locales);
        } else if(Util.isUSA(country)) {
            return new PrivacyNoticeUs(locales);
        } else if (Util.isKorea(country)) {
            return new PrivacyNoticeKorea(locales);
        } else if (Util.isChina(country)) {
            return new PrivacyNoticeChina(locales);
        } else if (Util.isBrazil(country)) {
            return new PrivacyNoticeBrazil(locales);
        } else if (Util.isTurkey(country)) {
            return new PrivacyNoticeTurkey(locales);
        } else if (Util.isVietnam(country)) {
            return new PrivacyNoticeVietnam(locales);
        } else if (Util.isJapan(country)) {
            return new PrivacyNoticeJapan(locales);
        } else {
            return new PrivacyNoticeGlobal(locales);
        }
    }

    protected static Locale[] getLocaleList(){
        Configuration configuration = Application.getContext().getResources().getConfiguration();
        // From API 24 the whole preference list is copied in its order. Older versions expose only
        // the single configuration locale, so just one language is tried before the default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // API Level 24
            LocaleList localeList = configuration.getLocales();

            Locale[] locales = new Locale[localeList.size()];
            for(int i = 0 ; i < localeList.size() ; i++){
                locales[i] = localeList.get(i);
            }
            return locales;

        } else {
            return new Locale[]{ configuration.locale };
        }
    }
}
