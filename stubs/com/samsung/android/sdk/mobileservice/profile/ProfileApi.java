package com.samsung.android.sdk.mobileservice.profile;

import android.content.Context;

/**
 * Stand-in for the mobile-service SDK's profile API, which reads the signed-in account's profile
 * from the account service. No account service is reachable here, so every request fails
 * (status code 0; 1 would be success).
 */
public class ProfileApi {
    public ProfileApi(Context context) {
    }

    public ProfileResult getProfile() {
        return new ProfileResult();
    }

    public static class ProfileResult {
        public Status getStatus() {
            return new Status();
        }

        public Profile getResult() {
            return null;
        }
    }

    public static class Status {
        public int getCode() {
            return 0;
        }
    }
}
