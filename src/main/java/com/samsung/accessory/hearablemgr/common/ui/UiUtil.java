package com.samsung.accessory.hearablemgr.common.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the screens.
 */
public class UiUtil {

    /** Enables or disables a view and everything inside it; a disabled view is dimmed. */
    public static void setEnabledWithChildren(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0f : 0.4f);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setEnabled(enabled);
                if (group.getChildAt(i) instanceof ViewGroup) {
                    setEnabledWithChildren(group.getChildAt(i), enabled);
                }
            }
        }
    }
}
