/*
 * Supplies the Turkey privacy notice under path code "P07". A two-entry static table maps "en" and
 * "tr" to file names, and getAssetFilename reads from it. getDefaultAssetFilename returns the
 * English file. The path code and the caller's locales are passed to the AssetNotice constructor.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PrivacyNoticeTurkey extends AssetNotice {

    // ----------------------------------------------------------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------------------------------------------------------

    public PrivacyNoticeTurkey(Locale[] languages) {
        super(PATH, languages);
    }

    // ----------------------------------------------------------------------------------------------------------------------
    // Protected static fields
    // ----------------------------------------------------------------------------------------------------------------------

    protected static final String PATH = "P07";

    // Mapping of supported language to filename.
    protected static final Map<String, String> MAP_LANGUAGE_TO_FILENAME = new HashMap<>();

    static {
        // Only these two exact keys resolve. Region forms such as "en-rUS" or "tr-rTR" are not in
        // the table, so getAssetFilename returns null for them.
        MAP_LANGUAGE_TO_FILENAME.put("en", "[P07] Galaxy Wearable Privacy Notice P07.03.00 English.txt");
        MAP_LANGUAGE_TO_FILENAME.put("tr", "[P07] Galaxy Wearable Privacy Notice P07.03.00 Turkish.txt");
    }

    // ----------------------------------------------------------------------------------------------------------------------
    // Public methods
    // ----------------------------------------------------------------------------------------------------------------------

    @Override
    public String getDefaultAssetFilename() {
        // This is the same file name as the "en" entry, so the two literals must be kept identical
        // when either changes.
        return "[P07] Galaxy Wearable Privacy Notice P07.03.00 English.txt";
    }

    @Override
    public String getAssetFilename(String languageCode) {
        // HashMap.get gives null for any unlisted key. No fallback is applied here.
        return MAP_LANGUAGE_TO_FILENAME.get(languageCode);
    }
}
