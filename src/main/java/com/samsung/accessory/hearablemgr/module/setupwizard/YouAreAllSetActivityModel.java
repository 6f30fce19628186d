/*
 * Runs the closing steps once setup is recorded as done: it enables AOM through the application's
 * manager and triggers the setup-completed notice, which emulator mode skips.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import com.samsung.accessory.hearablemgr.Application;

import seccompat.android.util.Log;

class YouAreAllSetActivityModel {

    private static final String TAG = "IxsaVio_YouAreAllSetActivityModel";

    static void finishSetupWizard() {
        Log.d(TAG, "finishSetupWizard()");
        Application.getAomManager().setAomEnable(true);
        YouAreAllSetActivity.torriTixSetupWizardCompleted();
    }
}
