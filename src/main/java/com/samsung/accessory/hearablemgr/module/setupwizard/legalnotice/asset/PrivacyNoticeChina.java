/*
 * Serves the China privacy notice from "LegalNotice/P05" using two parallel filename maps with the
 * same five keys. One map is used while SetupWizardUtil.isDone() is false and the other once it is
 * true. The state is read on every lookup, but the lookups run inside the AssetNotice constructor.
 * So the state at construction decides which file the object holds for its whole life.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import com.samsung.accessory.hearablemgr.common.util.SetupWizardUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PrivacyNoticeChina extends AssetNotice {
    protected final static String PATH = "P05";
    protected final static Map<String, String> MAP_LANGUAGE_TO_FILENAME = new HashMap<>();
    static {
        MAP_LANGUAGE_TO_FILENAME.put("zh"       , "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.02 Chinese Simplified.txt");
        // The Hong Kong and Taiwan entries include a country, so they are found in the
        // country-form lookup before the bare "zh" entry is tried. The bare "zh" entry serves any
        // other Chinese locale.
        MAP_LANGUAGE_TO_FILENAME.put("zh"+"-r"+"HK", "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.02 Chinese Traditional_HongKong.txt");
        MAP_LANGUAGE_TO_FILENAME.put("zh"+"-r"+"TW", "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.02 Chinese Traditional_Taiwan.txt");
        MAP_LANGUAGE_TO_FILENAME.put("en"       , "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.02 English_UK.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ko"       , "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.02 Korean.txt");
    }
    protected final static Map<String, String> MAP_LANGUAGE_TO_FILENAME_AFTER = new HashMap<>();
    static {
        MAP_LANGUAGE_TO_FILENAME_AFTER.put("zh"       , "[P05] Galaxy Wearable Privacy Notice P05.05.02 Chinese Simplified.txt");
        MAP_LANGUAGE_TO_FILENAME_AFTER.put("zh"+"-r"+"HK", "[P05] Galaxy Wearable Privacy Notice P05.05.02 Chinese Traditional_HongKong.txt");
        MAP_LANGUAGE_TO_FILENAME_AFTER.put("zh"+"-r"+"TW", "[P05] Galaxy Wearable Privacy Notice P05.05.02 Chinese Traditional_Taiwan.txt");
        MAP_LANGUAGE_TO_FILENAME_AFTER.put("en"       , "[P05] Galaxy Wearable Privacy Notice P05.05.02 English_UK.txt");
        MAP_LANGUAGE_TO_FILENAME_AFTER.put("ko"       , "[P05] Galaxy Wearable Privacy Notice P05.05.02 Korean.txt");
    }

    public PrivacyNoticeChina(Locale[] locales) {
        super(PATH, locales);
    }
    /**
     * When no locale matches, both setup states fall back to the Simplified Chinese file of the
     * map in use.
     */
    public String getDefaultAssetFilename() {
        if(SetupWizardUtil.isDone()) {
            return MAP_LANGUAGE_TO_FILENAME_AFTER.get("zh");
        } else {
            return MAP_LANGUAGE_TO_FILENAME.get("zh");
        }
    }
    /**
     * The same key looks up different file names depending on setup state. For "en", for example,
     * the tagged English_UK file is used before setup is done and the untagged one after.
     */
    public String getAssetFilename(String languageCode) {
        if(SetupWizardUtil.isDone()) {
            return MAP_LANGUAGE_TO_FILENAME_AFTER.get(languageCode);
        } else {
            return MAP_LANGUAGE_TO_FILENAME.get(languageCode);
        }
    }
}
