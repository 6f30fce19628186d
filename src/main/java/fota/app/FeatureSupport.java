package fota.app;

import applog.AppLog;

import java.util.Set;

public final class FeatureSupport {
    public static final Feature[] ancFeatures;

    // Adds or removes each feature depending on the given level
    public final void applyFeatures(final Set set, final int n) {
        // Example: n = 5 keeps WELNETIX_VOICE_WAKEUP, SEAMLESS_CONNECTION, OFFLINE_FINDING and
        // PASS_THROUGH and drops the other four. Features not named here are untouched.
        AppLog.toggle(set, Feature.SEAMLESS_CONNECTION, n >= 3);
        AppLog.toggle(set, Feature.OFFLINE_FINDING, n >= 4);
        AppLog.toggle(set, Feature.HEARING_ENHANCEMENT, n >= 7);
        AppLog.toggle(set, Feature.PASS_THROUGH, n >= 5);
        AppLog.toggle(set, Feature.IN_EAR_DETECTION, n >= 8);
        AppLog.toggle(set, Feature._360_AUDIO, n >= 9);
        AppLog.toggle(set, Feature._360_AUDIO_CALIBRATION, n >= 9);
        AppLog.toggle(set, Feature.WELNETIX_VOICE_WAKEUP, n >= 1);
    }

    static {
        ancFeatures = new Feature[] { Feature.ANC };
    }
}
