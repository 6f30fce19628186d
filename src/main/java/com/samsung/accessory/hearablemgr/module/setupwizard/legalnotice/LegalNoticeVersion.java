/*
 * Holds a legal notice version split into a type letter and three numbers, and maps a country to a
 * two-digit region code. The region codes match the asset folder names the notice classes use, for
 * example "02" for GDPR countries and the "P02" folder. parse reads fixed character positions, so
 * it expects one letter, two digits, a separator, two digits, a separator and two digits.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice;

import com.samsung.accessory.hearablemgr.common.util.Util;

public class LegalNoticeVersion {
    final char mType;
    final int mRegion;
    final int mMajor;
    final int mMinor;

    public LegalNoticeVersion(char type, int region, int major, int minor) {
        this.mType = type;
        this.mRegion = region;
        this.mMajor = major;
        this.mMinor = minor;
    }

    public char getType() {
        return mType;
    }

    public int getRegion() {
        return mRegion;
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    /**
     * Trace: " P02.03.03 " trims to "P02.03.03", giving type 'P', region 2, major 3 and minor 3.
     * The characters at positions 3 and 6 are skipped without being checked. After trimming, input
     * shorter than nine characters throws StringIndexOutOfBoundsException, and a non-digit field
     * throws NumberFormatException.
     */
    public static LegalNoticeVersion parse(String version) {
        version = version.trim();// e.g. P02.03.03
        char type = version.charAt(0);

        int region = Integer.parseInt(version.substring(1, 3));
        int major = Integer.parseInt(version.substring(4, 6));
        int minor = Integer.parseInt(version.substring(7, 9));

        return new LegalNoticeVersion(type, region, major, minor);
    }

    /**
     * The checks run in this order and the first match wins. Vietnam and Japan, which
     * PrivacyNotice.create handles separately, get "01" like any other unmatched country.
     */
    public static String countryToCode(String country) {
        if (Util.isGDPRCountry(country)) {
            return "02";
        } else if (Util.isUSA(country)) {
            return "03";
        } else if (Util.isKorea(country)) {
            return "04";
        } else if (Util.isChina(country)) {
            return "05";
        } else if (Util.isBrazil(country)) {
            return "06";
        } else if (Util.isTurkey(country)) {
            return "07";
        }

        return "01";
    }
}
