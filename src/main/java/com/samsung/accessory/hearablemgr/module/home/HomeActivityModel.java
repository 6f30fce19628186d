package com.samsung.accessory.hearablemgr.module.home;

import com.samsung.accessory.fotaprovider.FotaProviderEventHandler;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.card.CardActiveNoiseCanceling;
import com.samsung.accessory.hearablemgr.module.home.card.CardAmbientSoundDuringCalls;
import com.samsung.accessory.hearablemgr.module.home.card.CardCleaning;
import com.samsung.accessory.hearablemgr.module.home.card.CardFitTest;
import com.samsung.accessory.hearablemgr.module.home.card.CardFota;
import com.samsung.accessory.hearablemgr.module.home.card.CardMenu;
import com.samsung.accessory.hearablemgr.module.home.card.CardOobeTips;
import com.samsung.accessory.hearablemgr.module.home.card.CardSmartThingsFind;
import com.samsung.accessory.hearablemgr.module.home.card.CardTouchControls;

import java.util.ArrayList;

import cards.Card;

public class HomeActivityModel {
    private static final String TAG = "IxsaVio_HomeActivityModel";
    /**
     * Fixed card order: noise canceling, touch controls, then menu.
     */
    static ArrayList<Card> createCardList(HomeActivity activity) {
        ArrayList<Card> mCardList = new ArrayList<>();
        mCardList.add(new CardActiveNoiseCanceling(activity));
        mCardList.add(new CardTouchControls(activity));
        mCardList.add(new CardMenu(activity));
        return mCardList;
    }

    /**
     * Returns the same list unchanged.
     */
    static ArrayList<Card> updateCardList(HomeActivity activity, ArrayList<Card> cardList) {
        return cardList;
    }

    /**
     * The order sets priority: the first card whose needToShow() is true wins, so FOTA outranks
     * all the others. Returns null when no tip card applies.
     */
    static Class<? extends Card> selectNextTipCardClass(HomeActivity activity) {
        if (CardFota.needToShow()) {
            return CardFota.class;
        }
        if (CardOobeTips.needToShow(activity)) {
            return CardOobeTips.class;
        }
        if (CardSmartThingsFind.needToShow()) {
            return CardSmartThingsFind.class;
        }
        // CardRecommendWidget comes here once it is in the build:
        // if (CardRecommendWidget.needToShow(activity)) return CardRecommendWidget.class;
        if (CardCleaning.needToShow()) {
            return CardCleaning.class;
        }
        if (CardAmbientSoundDuringCalls.needToShow()) {
            return CardAmbientSoundDuringCalls.class;
        }
        if (CardFitTest.needToShow()) {
            return CardFitTest.class;
        }
        return null;
    }

    static void onResumeForFota(HomeActivity activity) {
    }

    static void checkFotaStatus(HomeActivity activity) {
    }

    static void emergencyFota(HomeActivity activity) {
        FotaProviderEventHandler.softwareUpdate(Application.getContext());
    }

    /**
     * A null color falls back to the stored earbud color code. Any code not listed falls back to
     * the bronze image.
     */
    public static int getDeviceImageResource(Integer deviceColor) {
        switch(deviceColor == null ? HomeActivityModelCommon.getEarBudsColorCode() : deviceColor) {
            case EARBUD_COLOR_BLACK:  return R.drawable.home_image_black;
            case EARBUD_COLOR_WHITE:  return R.drawable.home_image_white;
            case EARBUD_COLOR_BRONZE: return R.drawable.home_image_bronze;
            case EARBUD_COLOR_RED:    return R.drawable.home_image_red;
            case EARBUD_COLOR_BLUE:   return R.drawable.home_image_blue;
            case EARBUD_COLOR_THOM_BROWNE: return R.drawable.home_image_tb;
            case EARBUD_COLOR_GREY: return R.drawable.home_image_grey;
        }
        return R.drawable.home_image_bronze;
    }

    static void initCardShowTime() {
        HomeActivityModelCommon.initCardShowTime();
    }

    /**
     * Unlike getDeviceImageResource(), an unknown code returns null here, so callers must handle
     * null.
     */
    public static String toStringDeviceColor(int colorCode) {
        switch(colorCode) {
            case EARBUD_COLOR_BLACK: return "black";
            case EARBUD_COLOR_WHITE: return "white";
            case EARBUD_COLOR_BRONZE: return "bronze";
            case EARBUD_COLOR_RED: return "red";
            case EARBUD_COLOR_BLUE: return "blue";
            case EARBUD_COLOR_THOM_BROWNE: return "tb";
            case EARBUD_COLOR_GREY: return "grey";
        }
        return null;
    }

    static void backGroundFotaAgree(HomeActivity activity) {
    }

    /**
     * These codes must match the cases in both switches above. A code added to only one switch
     * maps inconsistently.
     */
    private static final int EARBUD_COLOR_BLACK = 278;
    private static final int EARBUD_COLOR_WHITE = 279;
    private static final int EARBUD_COLOR_BRONZE = 280;
    private static final int EARBUD_COLOR_RED = 281;
    private static final int EARBUD_COLOR_BLUE = 282;
    private static final int EARBUD_COLOR_THOM_BROWNE = 283;
    private static final int EARBUD_COLOR_GREY = 284;
}
