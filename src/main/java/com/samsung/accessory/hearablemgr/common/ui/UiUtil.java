package com.samsung.accessory.hearablemgr.common.ui;

import android.util.TypedValue;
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
}
