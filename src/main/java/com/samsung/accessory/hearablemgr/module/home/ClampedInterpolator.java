package com.samsung.accessory.hearablemgr.module.home;

import android.animation.TimeInterpolator;

public final class ClampedInterpolator implements TimeInterpolator {
    public float start;

    // Linear progress that only begins after {@link #start}; earlier values map to 0.
    @Override
    public final float getInterpolation(float f) {
        // Example with start 0.5: f 0.75 gives 0.5 and f 1.0 gives 1.0. A NaN result fails the >
        // test, so it maps to 0.
        float progress = (f - start) / (1.0f - start);
        return !(progress > 0.0f) ? 0.0f : progress;
    }
}
