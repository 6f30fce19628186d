package com.samsung.accessory.hearablemgr.module.samsungaccount.publicinterface;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.samsung.accessory.hearablemgr.module.samsungaccount.util.SaCommonUtils;

/** Asks the account app to sign in; the result comes back through the launcher. */
public class SaPublicInterface {
    public static final String ACTION_SIGNIN_POPUP = "com.msc.action.samsungaccount.SIGNIN_POPUP";

    public static void launchSaSignIn(boolean fromSetupWizard, ActivityResultLauncher<Intent> launcher) {
        launcher.launch(new Intent(ACTION_SIGNIN_POPUP).setPackage(SaCommonUtils.ACCOUNT_TYPE));
    }
}
