/*
 * Listener on the width animator of the show path in DeviceBarRunnable. When that animator ends,
 * it passes 0 to UiUtil.setViewWidth for the bar's frame, the same value the immediate show path
 * uses.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.animation.Animator;
import android.view.ViewGroup;

import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import android.animation.AnimatorListenerAdapter;

public final class DeviceBarShowEndListener extends AnimatorListenerAdapter {
    public final DeviceBar bar;

    public DeviceBarShowEndListener(final DeviceBar adapter) {
        bar = adapter;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        final ViewGroup frame = bar.frame;
        UiUtil.setViewWidth(frame, 0);
    }
}
