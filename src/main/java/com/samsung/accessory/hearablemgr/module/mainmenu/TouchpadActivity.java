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

    /** The touch controls switch (app.ui.ClickHandler 8 flips it from its row). */
    public androidx.appcompat.widget.SwitchCompat touchControlSwitch;
}
