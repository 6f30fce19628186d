package com.samsung.android.sdk.mobileservice.profile;

/** Stand-in for the mobile-service SDK's account profile (see ProfileApi): only the birthday. */
public class Profile {
    private final AccountBirthday mBirthday;

    public Profile(AccountBirthday birthday) {
        mBirthday = birthday;
    }

    public AccountBirthday getAccountBirthdayInstance() {
        return mBirthday;
    }

    /** Parts of the birthday as zero-padded text: "yyyy", "MM", "dd". */
    public static class AccountBirthday {
        private final String mYear;
        private final String mMonth;
        private final String mDay;

        public AccountBirthday(String year, String month, String day) {
            mYear = year;
            mMonth = month;
            mDay = day;
        }

        public String getYear() {
            return mYear;
        }

        public String getMonth() {
            return mMonth;
        }

        public String getDay() {
            return mDay;
        }
    }
}
