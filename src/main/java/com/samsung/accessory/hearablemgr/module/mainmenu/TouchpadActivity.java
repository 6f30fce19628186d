package com.samsung.accessory.hearablemgr.module.mainmenu;

import android.app.Activity;
import android.widget.PopupWindow;

import com.samsung.accessory.hearablemgr.common.util.Util;

/**
 * The touch controls screen. Its views come with the screen's own work; for now it holds what the
 * core service asks of it.
 */
public class TouchpadActivity extends Activity {
    static final String SPOTIFY_PACKAGE_NAME = "com.spotify.music";

    /** Touch and hold can start the music app only where it is installed. */
    public static boolean isReadySpotify() {
        return Util.isInstalledPackage(SPOTIFY_PACKAGE_NAME);
    }

    /** The open options popup, cleared when it is dismissed. */
    public PopupWindow popupWindow;

    public static final int DEFAULT_MODE = 0;
    /** Touch and hold option values, as the earbuds take them. */
    static final int OPTION_VOICE = 1;
    static final int OPTION_NOISE_CONTROLS = 2;
    static final int OPTION_VOLUME = 3;

    /** The side whose option popup is open: 0 left, 1 right. */
    public int selectedSide;
    public final touchpad.TouchpadOptions options = new touchpad.TouchpadOptions();
    public android.widget.TextView leftSummary;
    public android.widget.TextView rightSummary;
    public shared.SharedHandle optionPopup;

    /** The fourth option (a music app) is offered only where that app is installed. */
    public static boolean isExtraOptionSupported() {
        return isReadySpotify();
    }

    /** Volume needs both earbuds, so a side set away from volume takes the other off it too. */
    public boolean hasConflict() {
        return options.leftOption == OPTION_VOLUME && options.rightOption == OPTION_VOLUME;
    }

    /** Puts the earbud opposite to the edited side (0 left, 1 right) back on noise controls. */
    public void resolveConflict(int editedSide) {
        if (editedSide == 0) {
            options.rightOption = OPTION_NOISE_CONTROLS;
            rightSummary.setText(2131821516);
        } else {
            options.leftOption = OPTION_NOISE_CONTROLS;
            leftSummary.setText(2131821516);
        }
    }

    public String getOptionLabel() {
        return getString(com.samsung.accessory.hearablemgr.R.string.touchpad_option_voice);
    }

    public void applyLeftOption(int option) {
        if (hasConflict()) {
            resolveConflict(0);
        }
        options.leftOption = option;
        leftSummary.setText(getOptionText(option));
    }

    public void applyRightOption(int option) {
        if (hasConflict()) {
            resolveConflict(1);
        }
        options.rightOption = option;
        rightSummary.setText(getOptionText(option));
    }

    private String getOptionText(int option) {
        return option == OPTION_VOICE ? getOptionLabel()
                : getString(com.samsung.accessory.hearablemgr.R.string.touchpad_option_other);
    }
    /** The touch controls switch (app.ui.ClickHandler 8 flips it from its row). */
    public androidx.appcompat.widget.SwitchCompat touchControlSwitch;

    /**
     * Opens the option popup of one side (0 left, 1 right) under the tapped view, with the side's
     * current option marked. Positions give options 2, 1, 3, 4 in turn, as Dispatcher kind 15 (the
     * popup's select listener, handed in with the screen's views) reads them.
     */
    public static void showOptionPopup(TouchpadActivity activity, android.view.View anchor, int side) {
        activity.selectedSide = side;
        int option = side == 0 ? activity.options.leftOption : activity.options.rightOption;
        java.util.List<String> items = new java.util.ArrayList<>();
        items.add(activity.getString(com.samsung.accessory.hearablemgr.R.string.touchpad_option_noise_controls));
        items.add(activity.getOptionLabel());
        items.add(activity.getString(com.samsung.accessory.hearablemgr.R.string.touchpad_option_volume));
        if (isExtraOptionSupported()) {
            items.add(activity.getString(com.samsung.accessory.hearablemgr.R.string.touchpad_option_music));
        }
        int[] positions = {-1, 1, 0, 2, 3};
        int selected = option >= 1 && option <= 4 ? positions[option] : -1;
        activity.optionPopup = new shared.SharedHandle(activity, anchor, items.toArray(new String[0]),
                selected >= 0 && selected < items.size() ? selected : null);
        activity.optionPopup.show();
    }
}
