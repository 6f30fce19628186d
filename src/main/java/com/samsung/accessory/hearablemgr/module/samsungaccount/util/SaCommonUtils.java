package com.samsung.accessory.hearablemgr.module.samsungaccount.util;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** The maker's account as the phone holds it (an account of the account app's type). */
public class SaCommonUtils {
    public static final String ACCOUNT_TYPE = "com.osp.app.signin";

    public static boolean isSignedIn(Context context) {
        return AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE).length > 0;
    }

    /** The phone's account settings, showing this account type. */
    public static Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_SYNC_SETTINGS)
                .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{ACCOUNT_TYPE});
    }
}
