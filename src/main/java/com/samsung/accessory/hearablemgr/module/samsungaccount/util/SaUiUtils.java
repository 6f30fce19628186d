package com.samsung.accessory.hearablemgr.module.samsungaccount.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

/** The account header of the settings screen: the account's name and picture. */
public class SaUiUtils {

    public static class ProfileData {
        public String titleText;
        public String profilePictureUrl;
    }

    public interface ProfileCallback {
        void onProfile(ProfileData data);
    }

    /** The name of the signed-in account; the phone gives no picture for it. */
    public static void getFormattedNameAndImage(Activity activity, ProfileCallback callback) {
        Account[] accounts = AccountManager.get(activity).getAccountsByType(SaCommonUtils.ACCOUNT_TYPE);
        ProfileData data = new ProfileData();
        data.titleText = accounts.length > 0 ? accounts[0].name : "";
        callback.onProfile(data);
    }

    public static void setProfileImage(String url, ImageView imageView) {
        imageView.setImageURI(Uri.parse(url));
    }

    public static void showProfileClickPopUp(Activity activity) {
        activity.startActivity(SaCommonUtils.getSettingsIntent());
    }
}
