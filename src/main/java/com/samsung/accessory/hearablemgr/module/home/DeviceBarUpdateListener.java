package com.samsung.accessory.hearablemgr.module.home;

import android.animation.ValueAnimator;

import com.samsung.accessory.hearablemgr.common.ui.UiUtil;

/**
 * Modes 0 and the default (5) set width and need Integer values from ofInt. Modes 1–4 need Float
 * values from ofFloat: 1 and 2 set parent alpha, and 3 and 4 set translationY through
 * UiUtil.DP_TO_PX. Pairing a mode with the wrong animator type throws ClassCastException.
 */
public final class DeviceBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final DeviceBar bar;

    public DeviceBarUpdateListener(DeviceBar bar, int mode) {
        this.mode = mode;
        this.bar = bar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0:
                int width = (Integer) animator.getAnimatedValue();
                UiUtil.setViewWidth(bar.frame, width);
                return;
            case 1:
                float alpha = (Float) animator.getAnimatedValue();
                bar.frameParent.setAlpha(alpha);
                return;
            case 2:
                float alpha2 = (Float) animator.getAnimatedValue();
                bar.frameParent.setAlpha(alpha2);
                return;
            case 3:
                float _aTY = UiUtil.DP_TO_PX((Float) animator.getAnimatedValue());
                bar.frame.setTranslationY(_aTY);
                return;
            case 4:
                float _bTY = UiUtil.DP_TO_PX((Float) animator.getAnimatedValue());
                bar.frame.setTranslationY(_bTY);
                return;
            default:
                int width2 = (Integer) animator.getAnimatedValue();
                UiUtil.setViewWidth(bar.frame, width2);
        }
    }
}
