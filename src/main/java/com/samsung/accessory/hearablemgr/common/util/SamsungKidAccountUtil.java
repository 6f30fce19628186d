/*
 * Answers two account questions: whether the package named by TYPE_SAMSUNG_ACCOUNT advertises an
 * account manager provider through a positive float in its manifest metadata, and whether an
 * account id belongs to a child account, asked of that provider through ContentResolver.call. It
 * also supplies the app id string resource and a request code. The methods are static and share no
 * state, so they can be called in any order.
 */
package com.samsung.accessory.hearablemgr.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import seccompat.android.util.Log;

public class SamsungKidAccountUtil {
    private static final String TAG = "IxsaVio_SamsungKidAccountUtil";
    /**
     * Masking the hash to its low 16 bits keeps the code within 0..65535.
     */
    public static final int REQUEST_CODE = SamsungKidAccountUtil.class.hashCode() & 0xFFFF;
    public static final String TYPE_SAMSUNG_ACCOUNT = "com.osp.app.signin";
    public static boolean isSignedInFamily() {

        float version = 0.0f;
        PackageManager pm = Application.getContext().getPackageManager();

        ApplicationInfo ai = null;

        // A missing package throws NameNotFoundException, leaving ai null and the version at 0.
        try {
            ai = pm.getApplicationInfo(TYPE_SAMSUNG_ACCOUNT, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (ai != null && ai.metaData != null) {
            version = ai.metaData.getFloat("AccountManagerProvider", 0.0f);
        }

        Log.d(TAG, "version : " + version);

        // Any positive metadata value counts, e.g. 1.5 gives true; an absent key gives 0.0 and
        // false.
        return version > 0.0f;
    }

    public static String getAppID(Context context) {
        return context.getString(R.string.samsung_account_app_id);
    }

    public static boolean isChildAccount(Context context, String accountId) {
        ContentResolver resolver = context.getContentResolver();
        Bundle bundle = null;
        boolean result = false;
        // Any exception from the provider call is treated as not a child account.
        try {
            bundle = resolver.call(Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"), "isChildAccount", accountId, null);
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
        if (bundle == null) {
            return false;
        }
        // Defaulting to 1 means a bundle without result_code is never read as success.
        int resultCode = bundle.getInt("result_code", 1);
        String resultMessage = bundle.getString("result_message", "");
        Log.d(TAG, "isChildAccount() resultCode : " + resultCode);
        Log.d(TAG, "isChildAccount() resultMessage : " + resultMessage);
        // Both checks must hold: code 0 with message "false" still returns false.
        if (resultCode == 0 && "true".equals(resultMessage)) {
            result = true;
        }
        return result;
    }
}
