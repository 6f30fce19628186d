/*
 * Feeds FeatureManager two extended revisions in turn, first 9 and then 4, and checks which
 * features each one leaves on.
 */
package com.samsung.accessory.hearablemgr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureManagerTest {

    @Test
    public void revisionGrantsAndTakesBackFeaturesButKeepsFixedOnes() {
        FeatureManager.onExtendedRevisionUpdated(9);
        assertTrue(FeatureManager.has(Feature._360_AUDIO));
        assertTrue(FeatureManager.has(Feature.IN_EAR_DETECTION));

        // Dropping to revision 4 turns off pass-through, 360 audio and neck posture tracking but
        // leaves offline finding, seamless connection and ANC on. Since 360 audio was on at
        // revision 9, features are recomputed from each revision rather than only added.
        FeatureManager.onExtendedRevisionUpdated(4);
        assertTrue(FeatureManager.has(Feature.OFFLINE_FINDING));
        assertTrue(FeatureManager.has(Feature.SEAMLESS_CONNECTION));
        assertFalse(FeatureManager.has(Feature.PASS_THROUGH));
        assertFalse(FeatureManager.has(Feature._360_AUDIO));
        assertTrue(FeatureManager.has(Feature.ANC));
        assertFalse(FeatureManager.has(Feature.NECK_POSTURE_TRACKING));
    }
}
