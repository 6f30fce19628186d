package com.samsung.accessory.hearablemgr.common.util;

import com.samsung.android.sdk.mobileservice.profile.ProfileApi;

/** The mobile-service app's profile API (the account's birthday); it needs that app installed. */
public class SeMobileServiceUtil {
    private static final String PACKAGE = "com.samsung.android.mobileservice";

    public static void getProfileApi(ResponseCallback callback) {
        if (!Util.isInstalledPackage(PACKAGE)) {
            callback.onResponse("mobile service app not installed");
            return;
        }
        callback.setExtraObject(new ProfileApi(Util.getContext()));
        callback.onResponse(null);
    }
}
