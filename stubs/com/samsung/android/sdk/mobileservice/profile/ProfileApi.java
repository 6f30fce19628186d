package com.samsung.android.sdk.mobileservice.profile;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Stand-in for the mobile-service SDK's profile API, which reads the signed-in account's profile
 * from the account service. No account service is reachable here: the profile is the birthday
 * ("yyyyMMdd") that the phone's signed-in account keeps in its user data "birthday". Without a
 * signed-in account or a birthday the request fails (status code 0; 1 is success).
 */
public class ProfileApi {
    private final String mBirthday;

    public ProfileApi(Context context) {
        AccountManager accounts = AccountManager.get(context);
        Account[] signedIn = accounts.getAccountsByType("com.osp.app.signin");
        mBirthday = signedIn.length == 0 ? null : accounts.getUserData(signedIn[0], "birthday");
    }

    public ProfileResult getProfile() {
        return new ProfileResult();
    }

    public class ProfileResult {
        public Status getStatus() {
            return new Status(mBirthday != null && mBirthday.matches("\\d{8}") ? 1 : 0);
        }

        public Profile getResult() {
            return getStatus().getCode() != 1 ? null : new Profile(new Profile.AccountBirthday(
                    mBirthday.substring(0, 4), mBirthday.substring(4, 6), mBirthday.substring(6)));
        }
    }

    public static class Status {
        private final int mCode;

        Status(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }
}
