/*
 * Maps a search layout id to a new controller for that setting, building a fresh object on every
 * call.
 */
package com.samsung.accessory.hearablemgr.core.searchable.command;

import android.content.Context;

import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;

public class ControllerFactory {

    private static final String TAG = "ControllerFactory";

    public static Controller create(Context context, String id) {
        // The String switch matches ids exactly. A null id throws NullPointerException before any
        // case is tried.
        switch (id) {
            case "layout_active_noise_canceling":
                return new NoiseReductionController();
            case "layout_lock_touchpad_":
                return new BlockTouchesController();
            case "layout_gaming_mode":
                return new GameModeController();
            case "layout_relieve_pressure_ambient_sound":
                return new PassThroughController();
            case "layout_double_tap_side":
                return new DoubleTapSideController();
        }

        // Unknown ids end up here. The caller gets null and must check it before using the
        // controller.
        SearchLog.e(TAG, "No action controller found for click id " + id);
        return null;
    }
}
