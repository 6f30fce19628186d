/*
 * Agreement dialog for a privacy notice update on its own, with a GDPR-region variant chosen at
 * creation. Its message links to the privacy policy screen.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pn;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.util.Log;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.soagent.SOAgentServiceUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset.PrivacyNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.ReAgreeingDialog;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

public class ReAgreeingDialogPn extends ReAgreeingDialog {
    private static final String TAG = "IxsaVio_ReAgreeingDialogPn";

    public ReAgreeingDialogPn(final Activity activity) {
        super(activity);
    }

    /**
     * Declared to return ReAgreeingDialogPn so that ReAgreeingDialogPnGdpr, a subclass, can be
     * returned when isGdprCategory() holds; every other region gets this class.
     */
    public static ReAgreeingDialogPn create(final Activity activity) {
        Log.d(TAG, "create()");

        if (isGdprCategory()) {
            return new ReAgreeingDialogPnGdpr(activity);
        }

        return new ReAgreeingDialogPn(activity);
    }

    protected CharSequence getTitle() {
        return mActivity.getString(R.string.updates_to_privacy_notice, mActivity.getString(R.string.app_name));
    }

    protected CharSequence getMessage() {
        // Unlike the EULA dialog, this resource is used with no format arguments. LinkString
        // expects one link, index 0, which gets a bold style plus the privacy policy span.
        LinkString linkString = new LinkString(mActivity.getString(R.string.to_continue_agree_to_out_updated_privacy_notice), 1);

        linkString.addLinkSpan(0, new StyleSpan(Typeface.BOLD));
        linkString.addLinkSpan(0, mOnClickPrivacyPolicy);

        return linkString.toCharSequence();
    }

    protected void onClickAgree() {
        Log.d(TAG, "onClickAgree()");
        // Matches ReAgreeingDialog.updatePrivacyNotice(): stores the bundled version, forwards the
        // stored value to SOAgentServiceUtil, then sends add-device if the service is connected.
        TermsAndConditionsActivity.setPrivacyNoticeVersion(PrivacyNotice.create().getVersion());
        SOAgentServiceUtil.setPrivacyNoticeVersion(TermsAndConditionsActivity.getPrivacyNoticeVersion());
        sendAddDeviceToSOAgentService();
    }
}
