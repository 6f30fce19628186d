package com.samsung.accessory.hearablemgr.module.home;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

/**
 * The earbuds' colour code for the device picture, and the first show time of the timed tip cards.
 */
public class HomeActivityModelCommon {
    static final long TIP_CARD_INTERVAL = 2592000000L;

    /** The colour code the earbuds report in their extended status. */
    static int getEarBudsColorCode() {
        return Application.getCoreService().getEarBudsInfo().deviceColor;
    }

    /** On the first start, the cleaning card is set to come 30 days later. */
    static void initCardShowTime() {
        if (Preferences.getLong("preference_tipcards.cleaning_card_show_time", 0L) == 0L) {
            Preferences.putLong("preference_tipcards.cleaning_card_show_time", System.currentTimeMillis() + TIP_CARD_INTERVAL);
        }
    }
}
