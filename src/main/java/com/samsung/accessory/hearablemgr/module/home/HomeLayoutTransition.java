/*
 * LayoutTransition preset. Siblings that move because a child was added or removed shift over 600
 * ms on an ease curve. A new child appears over 600 ms through ClampedInterpolator, and a removed
 * child disappears linearly over 300 ms.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.animation.LayoutTransition;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public final class HomeLayoutTransition extends LayoutTransition {
    public HomeLayoutTransition() {
        super();
        this.setDuration(LayoutTransition.CHANGE_APPEARING, 600L);
        setInterpolator(LayoutTransition.CHANGE_APPEARING, PathInterpolatorCompat.create(0.33f, 0.0f, 0.3f, 1.0f));

        this.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 600L);
        setInterpolator(LayoutTransition.CHANGE_DISAPPEARING, PathInterpolatorCompat.create(0.33f, 0.0f, 0.3f, 1.0f));

        this.setDuration(LayoutTransition.APPEARING, 600L);
        ClampedInterpolator appearInterpolator = new ClampedInterpolator();
        // With start 0.5, appearance stays at 0 for the first 300 ms and then rises linearly; for
        // example, fraction 0.75 maps to 0.5.
        appearInterpolator.start = 0.5f;
        setInterpolator(LayoutTransition.APPEARING, appearInterpolator);

        this.setDuration(LayoutTransition.DISAPPEARING, 300L);
        setInterpolator(LayoutTransition.DISAPPEARING, new LinearInterpolator());
    }
}
