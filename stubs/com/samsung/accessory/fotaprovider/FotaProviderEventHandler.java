package com.samsung.accessory.fotaprovider;

import android.content.Context;

/**
 * Stand-in for the firmware-update agent's provider events: the end of the setup wizard, after
 * which the agent may look for updates. There is no agent here, so nothing follows.
 */
public class FotaProviderEventHandler {
    public static void setupWizardCompleted(Context context) {
    }
}
