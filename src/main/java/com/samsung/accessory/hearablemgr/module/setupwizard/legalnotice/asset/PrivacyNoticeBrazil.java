/*
 * Serves the Brazil privacy notice from "LegalNotice/P06", which has only a US English file and a
 * Portuguese file.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PrivacyNoticeBrazil extends AssetNotice {
    protected final static String PATH = "P06";
    protected final static Map<String, String> MAP_LANGUAGE_TO_FILENAME = new HashMap<>();
    static {
        // A Portuguese locale of any country reaches the Portuguese file through the bare "pt"
        // lookup. Every other language, including English variants that miss this key, ends on the
        // default, which is this same US English file.
        MAP_LANGUAGE_TO_FILENAME.put("en" + "-r" + "US", "[P06] Galaxy Wearable Privacy Notice P06.03.02 English_US.txt");
        MAP_LANGUAGE_TO_FILENAME.put("pt", "[P06] Galaxy Wearable Privacy Notice P06.03.02 Portuguese.txt");
    }

    public PrivacyNoticeBrazil(Locale[] locales) {
        super(PATH, locales);
    }
    public String getDefaultAssetFilename() {
        return MAP_LANGUAGE_TO_FILENAME.get("en"+"-r"+"US");
    }
    public String getAssetFilename(String languageCode) {
        return MAP_LANGUAGE_TO_FILENAME.get(languageCode);
    }
}
