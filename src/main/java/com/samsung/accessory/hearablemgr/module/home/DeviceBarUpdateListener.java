package com.samsung.accessory.hearablemgr.module.home;

import android.animation.ValueAnimator;

import analytics.Analytics;

/**
 * Modes 0 and the default (5) set width and need Integer values from ofInt. Modes 1–4 need Float
 * values from ofFloat: 1 and 2 set parent alpha, and 3 and 4 set translationY through
 * Analytics.toPixels. Pairing a mode with the wrong animator type throws ClassCastException.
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
                Analytics.setViewWidth(bar.frame, width);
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
                float _aTY = Analytics.toPixels((Float) animator.getAnimatedValue());
                bar.frame.setTranslationY(_aTY);
                return;
            case 4:
                float _bTY = Analytics.toPixels((Float) animator.getAnimatedValue());
                bar.frame.setTranslationY(_bTY);
                return;
            default:
                int width2 = (Integer) animator.getAnimatedValue();
                Analytics.setViewWidth(bar.frame, width2);
        }
    }
}
