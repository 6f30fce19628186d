/*
 * Holds touch-and-hold option codes and forwards the readiness check to TouchpadActivity's static
 * method.
 */
package com.samsung.accessory.hearablemgr.module.touchcontrols;

import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;

public class TouchAndHoldActivity {

    public static final int OPTION_SPOTIFY = 4;
    public static final int OPTION_OTHERS_LEFT = 5;
    public static final int DEFAULT_TOUCHPAD_OPTION = 2;

    /**
     * Holds no state of its own; the answer comes straight from TouchpadActivity.
     */
    public static boolean isReadySpotify() {
        return TouchpadActivity.isReadySpotify();
    }
}
