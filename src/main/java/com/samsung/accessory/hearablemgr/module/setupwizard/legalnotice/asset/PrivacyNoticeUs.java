/*
 * Supplies the US privacy notice under path code "P03", passing that code and the caller's locales
 * to AssetNotice. A two-entry static table, filled at class initialization, maps a US English key
 * and a Latin Spanish key to file names. getAssetFilename reads from that table, and
 * getDefaultAssetFilename returns the US English file.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PrivacyNoticeUs extends AssetNotice {

    // ----------------------------------------------------------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------------------------------------------------------

    public PrivacyNoticeUs(Locale[] languages) {
        super(PATH, languages);
    }

    // ----------------------------------------------------------------------------------------------------------------------
    // Protected static fields
    // ----------------------------------------------------------------------------------------------------------------------

    // Folder name in asset.
    protected static final String PATH = "P03";

    // Mapping of supported language to filename.
    protected static final Map<String, String> MAP_LANGUAGE_TO_FILENAME = new HashMap<>();

    static {
        // Both keys carry a suffix. Bare "en" and bare "es" are absent, so the lookup below
        // returns null for them, even though "en" resolves in the global table.
        MAP_LANGUAGE_TO_FILENAME.put("en-rUS", "[P03] Galaxy Wearable Privacy Notice P03.03.03 English_US.txt");
        MAP_LANGUAGE_TO_FILENAME.put("es-Latn", "[P03] Galaxy Wearable Privacy Notice P03.03.03 Spanish_Latin.txt");
    }

    // ----------------------------------------------------------------------------------------------------------------------
    // Public methods
    // ----------------------------------------------------------------------------------------------------------------------

    @Override
    public String getAssetFilename(String language) {
        return MAP_LANGUAGE_TO_FILENAME.get(language);
    }

    @Override
    public String getDefaultAssetFilename() {
        // This matches the "en-rUS" entry rather than any bare English file. Keep the two literals
        // in step so that the default and the lookup give the same file.
        return "[P03] Galaxy Wearable Privacy Notice P03.03.03 English_US.txt";
    }
}
