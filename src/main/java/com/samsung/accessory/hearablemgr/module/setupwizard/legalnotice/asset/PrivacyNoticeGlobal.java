/*
 * Maps language keys to the file names of privacy notice text assets, across the widest set of
 * languages in this group. The constructor hands the path code "P01" and the caller's locales to
 * AssetNotice. A static table of 82 keys is built once when the class initializes.
 * getAssetFilename looks a key up in that table, and getDefaultAssetFilename returns a fixed
 * English UK file name. Only the Japanese entry varies: a flag read at class load picks its file.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import com.samsung.accessory.hearablemgr.common.util.Util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PrivacyNoticeGlobal extends AssetNotice {

    // ----------------------------------------------------------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------------------------------------------------------

    public PrivacyNoticeGlobal(Locale[] languages) {
        // PATH is a compile-time constant, so it already holds "P01" here even though it is
        // declared further down. The locale array is passed straight through without being read by
        // this class.
        super(PATH, languages);
    }

    // ----------------------------------------------------------------------------------------------------------------------
    // Protected static fields
    // ----------------------------------------------------------------------------------------------------------------------

    protected static final String PATH = "P01";

    // Mapping of supported language to filename.
    protected static final Map<String, String> MAP_LANGUAGE_TO_FILENAME = new HashMap<>();

    static {
        // Every entry is written here during class initialization, which finishes before any
        // constructor or lookup runs, so each instance sees the complete table. Keys are either a
        // bare language code such as "fr" or a code with a suffix such as "fr-rCA" or "pt-Latn".
        // Lookups match the key text exactly, so callers must build keys in this same form.
        MAP_LANGUAGE_TO_FILENAME.put("sq", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Albanian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ar", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Arabic.txt");
        MAP_LANGUAGE_TO_FILENAME.put("hy", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Armenian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("as", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Assamese.txt");
        MAP_LANGUAGE_TO_FILENAME.put("az", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Azerbaijani.txt");
        MAP_LANGUAGE_TO_FILENAME.put("eu", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Basque.txt");
        MAP_LANGUAGE_TO_FILENAME.put("be", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Belarusian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("bn", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Bengali.txt");
        // The bare code and the suffixed code are separate keys. "bn" gives the general Bengali
        // file and "bn-rBD" gives the Bangladesh one, and neither falls back to the other within
        // this map.
        MAP_LANGUAGE_TO_FILENAME.put("bn-rBD", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Bengali_Bangladesh.txt");
        MAP_LANGUAGE_TO_FILENAME.put("bs", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Bosnian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("bg", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Bulgarian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ca", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Catalan.txt");
        // Bare "zh" gives the Simplified file. The two Traditional files are reached only through
        // the exact keys "zh-rHK" and "zh-rTW".
        MAP_LANGUAGE_TO_FILENAME.put("zh", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Chinese Simplified.txt");
        MAP_LANGUAGE_TO_FILENAME.put("zh-rHK", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Chinese Traditional_HongKong.txt");
        MAP_LANGUAGE_TO_FILENAME.put("zh-rTW", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Chinese Traditional_Taiwan.txt");
        MAP_LANGUAGE_TO_FILENAME.put("hr", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Croatian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("cs", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Czech.txt");
        MAP_LANGUAGE_TO_FILENAME.put("da", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Danish.txt");
        MAP_LANGUAGE_TO_FILENAME.put("nl", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Dutch.txt");
        // Three English keys point to three different files: "en-rCA" to Canada, "en-rUS" to US,
        // and bare "en" to the UK text. The UK text is also the file that getDefaultAssetFilename
        // returns.
        MAP_LANGUAGE_TO_FILENAME.put("en-rCA", "[P01] Galaxy Wearable Privacy Notice P01.03.01 English_Canada.txt");
        MAP_LANGUAGE_TO_FILENAME.put("en", "[P01] Galaxy Wearable Privacy Notice P01.03.01 English_UK.txt");
        MAP_LANGUAGE_TO_FILENAME.put("en-rUS", "[P01] Galaxy Wearable Privacy Notice P01.03.01 English_US.txt");
        MAP_LANGUAGE_TO_FILENAME.put("et", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Estonian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("fa", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Farsi.txt");
        MAP_LANGUAGE_TO_FILENAME.put("fil", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Filipino.txt");
        MAP_LANGUAGE_TO_FILENAME.put("fi", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Finnish.txt");
        MAP_LANGUAGE_TO_FILENAME.put("fr", "[P01] Galaxy Wearable Privacy Notice P01.03.01 French.txt");
        MAP_LANGUAGE_TO_FILENAME.put("fr-rCA", "[P01] Galaxy Wearable Privacy Notice P01.03.01 French_Canada.txt");
        MAP_LANGUAGE_TO_FILENAME.put("gl", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Galician.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ka", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Georgian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("de", "[P01] Galaxy Wearable Privacy Notice P01.03.01 German.txt");
        MAP_LANGUAGE_TO_FILENAME.put("el", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Greek.txt");
        MAP_LANGUAGE_TO_FILENAME.put("gu", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Gujarati.txt");
        MAP_LANGUAGE_TO_FILENAME.put("he", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Hebrew.txt");
        MAP_LANGUAGE_TO_FILENAME.put("hi", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Hindi.txt");
        MAP_LANGUAGE_TO_FILENAME.put("hu", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Hungarian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("is", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Icelandic.txt");
        MAP_LANGUAGE_TO_FILENAME.put("id", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Indonesian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ga", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Irish.txt");
        MAP_LANGUAGE_TO_FILENAME.put("it", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Italian.txt");
        // This flag is read once, at class initialization, so the Japanese file chosen here stays
        // fixed for the life of the process even if the flag would later return a different value.
        // When the flag is true, "ja" follows the same P01 naming as every other entry; when it is
        // false, "ja" points to a file named in a different pattern.
        if (Util.hasReplaceBrandAsGalaxy()) {
            MAP_LANGUAGE_TO_FILENAME.put("ja", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Japanese.txt");
        } else {
            MAP_LANGUAGE_TO_FILENAME.put("ja", "[Japan] Galaxy Wearable Privacy Notice_20230406_Japanese_New_OneUI.txt");
        }
        MAP_LANGUAGE_TO_FILENAME.put("kn", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Kannada.txt");
        MAP_LANGUAGE_TO_FILENAME.put("kk", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Kazakh.txt");
        MAP_LANGUAGE_TO_FILENAME.put("km", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Khmer.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ko", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Korean.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ky", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Kyrgyz.txt");
        MAP_LANGUAGE_TO_FILENAME.put("lo", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Lao.txt");
        MAP_LANGUAGE_TO_FILENAME.put("lv", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Latvian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("lt", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Lithuanian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("mk", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Macedonian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ms", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Malay.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ml", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Malayalam.txt");
        MAP_LANGUAGE_TO_FILENAME.put("mr", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Marathi.txt");
        MAP_LANGUAGE_TO_FILENAME.put("mn", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Mongolian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("my", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Myanmar.txt");
        MAP_LANGUAGE_TO_FILENAME.put("my-rMM", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Myanmar_Unicode.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ne", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Nepali.txt");
        MAP_LANGUAGE_TO_FILENAME.put("no", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Norwegian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("or", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Odia.txt");
        MAP_LANGUAGE_TO_FILENAME.put("pl", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Polish.txt");
        MAP_LANGUAGE_TO_FILENAME.put("pt", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Portuguese.txt");
        // A "-Latn" suffix, here and on "es-Latn", is just part of a plain string key. "pt" and
        // "pt-Latn" map to different files, so a caller that passes "pt" never reaches the Latin
        // file.
        MAP_LANGUAGE_TO_FILENAME.put("pt-Latn", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Portuguese_Latin.txt");
        MAP_LANGUAGE_TO_FILENAME.put("pa", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Punjabi.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ro", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Romanian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ru", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Russian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("sr", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Serbian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("si", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Sinhala.txt");
        MAP_LANGUAGE_TO_FILENAME.put("sk", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Slovak.txt");
        MAP_LANGUAGE_TO_FILENAME.put("sl", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Slovenian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("es", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Spanish.txt");
        MAP_LANGUAGE_TO_FILENAME.put("es-Latn", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Spanish_Latin.txt");
        MAP_LANGUAGE_TO_FILENAME.put("sv", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Swedish.txt");
        MAP_LANGUAGE_TO_FILENAME.put("tg", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Tajik.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ta", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Tamil.txt");
        MAP_LANGUAGE_TO_FILENAME.put("te", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Telugu.txt");
        MAP_LANGUAGE_TO_FILENAME.put("th", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Thai.txt");
        MAP_LANGUAGE_TO_FILENAME.put("tr", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Turkish.txt");
        MAP_LANGUAGE_TO_FILENAME.put("tk", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Turkmen.txt");
        MAP_LANGUAGE_TO_FILENAME.put("uk", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Ukrainian.txt");
        MAP_LANGUAGE_TO_FILENAME.put("ur", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Urdu.txt");
        MAP_LANGUAGE_TO_FILENAME.put("uz", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Uzbek(Latin).txt");
        MAP_LANGUAGE_TO_FILENAME.put("vi", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Vietnamese.txt");
    }

    // ----------------------------------------------------------------------------------------------------------------------
    // Public methods
    // ----------------------------------------------------------------------------------------------------------------------

    @Override
    public String getAssetFilename(String language) {
        // HashMap.get returns null for any key missing from the table. That includes case variants
        // such as "EN" and unlisted region forms such as "de-rAT". This method applies no fallback
        // of its own, so that null is returned to the caller.
        return MAP_LANGUAGE_TO_FILENAME.get(language);
    }

    @Override
    public String getDefaultAssetFilename() {
        // This returns the same file name as the "en" entry above. If that file is renamed, both
        // literals must change together, or they will point to different files.
        return "[P01] Galaxy Wearable Privacy Notice P01.03.01 English_UK.txt";
    }
}
