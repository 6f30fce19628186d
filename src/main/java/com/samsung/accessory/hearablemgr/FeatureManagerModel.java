/*
 * Supplies the feature rules the manager applies: one feature present from the start, and
 * per-feature revision thresholds applied to the manager's shared set.
 */
package com.samsung.accessory.hearablemgr;

import static com.samsung.accessory.hearablemgr.Feature.*;

import java.util.Set;

public class FeatureManagerModel implements FeatureManager.IFeatureManagerModel {

    private static final Feature[] FIXED_FEATURE_LIST = {
            ANC
    };

    @Override
    public Feature[] getFeatureList() {
        return FIXED_FEATURE_LIST;
    }

    @Override
    public void onExtendedRevisionUpdated(Set<Feature> list, int extendedRevision) {
        // Each feature follows its own threshold, so a lower revision also removes features. For
        // example, revision 5 keeps SEAMLESS_CONNECTION, OFFLINE_FINDING, PASS_THROUGH and
        // WELNETIX_VOICE_WAKEUP, and drops HEARING_ENHANCEMENT, IN_EAR_DETECTION and both 360
        // audio entries. ANC is not touched here.
        FeatureManager.Util.addFeature(list, SEAMLESS_CONNECTION, extendedRevision >= 3);
        FeatureManager.Util.addFeature(list, OFFLINE_FINDING, extendedRevision >= 4);
        FeatureManager.Util.addFeature(list, HEARING_ENHANCEMENT, extendedRevision >= 7);
        FeatureManager.Util.addFeature(list, PASS_THROUGH, extendedRevision >= 5);
        FeatureManager.Util.addFeature(list, IN_EAR_DETECTION, extendedRevision >= 8);
        FeatureManager.Util.addFeature(list, _360_AUDIO, extendedRevision >= 9);
        FeatureManager.Util.addFeature(list, _360_AUDIO_CALIBRATION, extendedRevision >= 9);
        FeatureManager.Util.addFeature(list, WELNETIX_VOICE_WAKEUP, extendedRevision >= 1);
    }

}
