/*
 * Checks that the setup-done flag counts only for the last launched device id. With no flag
 * stored, isDone is false. Once the flag is stored under one id, isDone is true for that id and
 * false for another. Switching the last launched id then makes the no-argument form false.
 */
package com.samsung.accessory.hearablemgr.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardUtilTest {

    @Test
    public void setupIsDoneOnlyForTheDeviceItRanFor() {
        Util.init(RuntimeEnvironment.getApplication());
        assertFalse(SetupWizardUtil.isDone());

        UhmFwUtil.setLastLaunchDeviceId("11:22:33:44:55:66");
        Preferences.putBoolean("preference_setup_wizard.done", Boolean.TRUE);
        assertTrue(SetupWizardUtil.isDone());
        assertTrue(SetupWizardUtil.isDone("11:22:33:44:55:66"));
        assertFalse(SetupWizardUtil.isDone("AA:BB:CC:DD:EE:FF"));

        UhmFwUtil.setLastLaunchDeviceId("AA:BB:CC:DD:EE:FF");
        assertFalse(SetupWizardUtil.isDone());
    }
}
