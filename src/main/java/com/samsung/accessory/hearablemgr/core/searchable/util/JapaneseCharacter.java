/*
 * Locale checks and kana conversion for search. One method tests text for any hiragana, one shifts
 * hiragana to katakana, and two read the default locale.
 */
package com.samsung.accessory.hearablemgr.core.searchable.util;

import java.util.Locale;

/**
 * Hiragana queries also search the index in katakana, whose code points lie 0x60 above.
 */
public class JapaneseCharacter {
    /**
     * Inclusive range of hiragana letters; adding 0x60 to U+3042, for example, gives U+30A2.
     */
    private static final char HIRAGANA_FIRST = '\u3041';
    private static final char HIRAGANA_LAST = '\u3096';

    /**
     * True as soon as one character falls in the range; null or empty text gives false.
     */
    public static boolean isHiraganaLanguage(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= HIRAGANA_FIRST && c <= HIRAGANA_LAST) {
                return true;
            }
        }
        return false;
    }

    /**
     * Text must not be null. Characters outside the range are copied unchanged, so mixed text
     * keeps its Latin letters and digits.
     */
    public static String convertHiraganaToKatakana(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append(c >= HIRAGANA_FIRST && c <= HIRAGANA_LAST ? (char) (c + 0x60) : c);
        }
        return builder.toString();
    }

    /** The phone's language is Japanese, or Chinese as written in mainland China. */
    public static boolean isJapaneseOrChineseLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage().equals("ja") || (locale.getLanguage().equals("zh") && locale.getCountry().equals("CN"));
    }

    public static boolean isEnglishLanguage() {
        return Locale.getDefault().getLanguage().equals("en");
    }
}
