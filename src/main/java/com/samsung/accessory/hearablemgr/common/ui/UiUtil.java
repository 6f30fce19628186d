package com.samsung.accessory.hearablemgr.common.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.samsung.accessory.hearablemgr.Application;

public class UiUtil {
    public static float DP_TO_PX(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Application.getContext().getResources().getDisplayMetrics());
    }

    /** An animation listener whose callbacks do nothing until overridden. */
    public abstract static class AnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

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
