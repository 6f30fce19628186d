package auth;

import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

import seccompat.android.util.Log;

/**
 * The privacy notice agreement as the usage-data side sees it: update() is told each time a new
 * agreement is stored. Like the app's analytics (SamsungAnalyticsUtil), it only logs.
 */
public final class PrivacyNoticeState {

    private PrivacyNoticeState() {
    }

    public static void update() {
        Log.i("IxsaVio_PrivacyNoticeState", "update() : " + TermsAndConditionsActivity.getPrivacyNoticeVersion());
    }
}
