package com.samsung.accessory.hearablemgr.common.util;

import android.accounts.AccountManager;

/** Whether the phone holds an account of the maker's account app. */
public class SamsungAccountUtil {
    public static boolean isSignedIn() {
        return AccountManager.get(Util.getContext()).getAccountsByType(SamsungKidAccountUtil.TYPE_SAMSUNG_ACCOUNT).length > 0;
    }
}
