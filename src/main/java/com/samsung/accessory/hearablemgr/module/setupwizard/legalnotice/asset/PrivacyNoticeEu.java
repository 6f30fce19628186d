/*
 * Serves the privacy notice for countries accepted by Util.isGDPRCountry, read from
 * "LegalNotice/P02". It maps bare language codes to one file per language and has a single
 * country-specific key, for US English. Locales that match no key get the US English file.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PrivacyNoticeEu extends AssetNotice {
    protected final static String PATH = "P02";
    protected final static Map<String, String> MAP_LANGUAGE_TO_FILENAME = new HashMap<>();
    static {
        // Keys are matched as exact strings against the country, script and bare-language forms
        // that AssetNotice builds. A language missing from this map therefore goes to the next
        // preferred locale, and finally to the default, never to a related language.
        MAP_LANGUAGE_TO_FILENAME.put("sq", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Albanian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("bs", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Bosnian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("bg", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Bulgarian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ca", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Catalan.txt");
        MAP_LANGUAGE_TO_FILENAME.put("hr", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Croatian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("cs", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Czech.txt");
        MAP_LANGUAGE_TO_FILENAME.put("da", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Danish.txt");
        MAP_LANGUAGE_TO_FILENAME.put("nl", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Dutch.txt");
        // English locales whose country form is not "en-rUS" miss the country lookup and land here
        // on the UK file. US English is caught earlier by the "en-rUS" key.
        MAP_LANGUAGE_TO_FILENAME.put("en", "[P02] Galaxy Wearable Privacy Notice P02.03.03 English_UK.txt");
        MAP_LANGUAGE_TO_FILENAME.put("en-rUS", "[P02] Galaxy Wearable Privacy Notice P02.03.03 English_US.txt");
        MAP_LANGUAGE_TO_FILENAME.put("et", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Estonian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("fi", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Finnish.txt");
        MAP_LANGUAGE_TO_FILENAME.put("fr", "[P02] Galaxy Wearable Privacy Notice P02.03.03 French.txt");
        MAP_LANGUAGE_TO_FILENAME.put("de", "[P02] Galaxy Wearable Privacy Notice P02.03.03 German.txt");
        MAP_LANGUAGE_TO_FILENAME.put("el", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Greek.txt");
        MAP_LANGUAGE_TO_FILENAME.put("hu", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Hungarian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("is", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Icelandic.txt");
        MAP_LANGUAGE_TO_FILENAME.put("it", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Italian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("lv", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Latvian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("lt", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Lithuanian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("mk", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Macedonian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("no", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Norwegian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("pl", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Polish.txt");
        MAP_LANGUAGE_TO_FILENAME.put("pt", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Portuguese.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ro", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Romanian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("sr", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Serbian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("sk", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Slovak.txt");
        MAP_LANGUAGE_TO_FILENAME.put("sl", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Slovenian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("es", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Spanish.txt");
        MAP_LANGUAGE_TO_FILENAME.put("sv", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Swedish.txt");
    }

    public PrivacyNoticeEu(Locale[] locales) {
        super(PATH, locales);
    }
    /**
     * The default is the same file as the "en-rUS" entry but written out literally, so changing
     * that entry's filename does not change the default.
     */
    public String getDefaultAssetFilename() {
        return "[P02] Galaxy Wearable Privacy Notice P02.03.03 English_US.txt";
    }
    /**
     * AssetNotice.getAssetFilename calls this up to three times for each preferred locale. It
     * returns null for any code not in the map, which moves the search on to the next form or
     * locale.
     */
    public String getAssetFilename(String languageCode) {
        return MAP_LANGUAGE_TO_FILENAME.get(languageCode);
    }
}
