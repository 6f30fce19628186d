/*
 * Builds the dialog that asks the user to accept the updated end user license agreement and
 * privacy notice again. create returns the GDPR subclass when isGdprCategory holds and this class
 * otherwise. The dialog base calls getTitle and getMessage for its text, and calls onClickAgree
 * when the user accepts. onClickAgree stores the current notice versions and then reports the
 * device to the SOAgent service.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pneula;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.util.Log;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.soagent.SOAgentServiceUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset.PrivacyNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.ReAgreeingDialog;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

public class ReAgreeingDialogPnEula extends ReAgreeingDialog {

    private static final String TAG = "IxsaVio_ReAgreeingDialogPnEula";

    /**
     * Instance를 생성하여 반환한다.
     * 
     * @param activity Activity instance
     * @return ReAgreeingDialogPnEula instance
     */
    public static ReAgreeingDialogPnEula create(Activity activity) {
        Log.d(TAG, "create()");
        // Choosing the subclass here means callers always get a ReAgreeingDialogPnEula; the two
        // results differ only in message layout and link order.
        if (isGdprCategory()) {
            return new ReAgreeingDialogPnEulaGdpr(activity);
        }
        return new ReAgreeingDialogPnEula(activity);
    }

    /**
     * 생성자
     * 
     * @param activity Activity instance
     */
    public ReAgreeingDialogPnEula(Activity activity) {
        super(activity);
    }

    @Override
    protected CharSequence getTitle() {
        return mActivity.getString(R.string.updates_to_policies, mActivity.getString(R.string.app_name));
    }

    @Override
    protected CharSequence getMessage() {
        // The LinkString is made with two link slots. Slot 0 becomes the bold EULA link and slot 1
        // the bold privacy notice link, and each slot gets both a bold style and a click handler.
        LinkString ls = new LinkString(mActivity.getString(R.string.to_continue_agree_to_our_updated_eula_and_pn), 2);
        ls.addLinkSpan(0, new StyleSpan(Typeface.BOLD));
        ls.addLinkSpan(0, mOnClickEndUserLicenseAgreement);
        ls.addLinkSpan(1, new StyleSpan(Typeface.BOLD));
        ls.addLinkSpan(1, mOnClickPrivacyPolicy);
        return ls.toCharSequence();
    }

    @Override
    protected void onClickAgree() {
        Log.d(TAG, "onClickAgree()");

        // The versions are stored in TermsAndConditionsActivity first and then read back through
        // its getters, so SOAgentServiceUtil receives exactly the values that were recorded; the
        // device report runs only after both are saved.
        TermsAndConditionsActivity.setPrivacyNoticeVersion(PrivacyNotice.create().getVersion());
        TermsAndConditionsActivity.setEulaVersion(new EulaNotice().getVersion());
        SOAgentServiceUtil.setPrivacyNoticeVersion(TermsAndConditionsActivity.getPrivacyNoticeVersion());
        SOAgentServiceUtil.setEulaVersion(TermsAndConditionsActivity.getEulaVersion());

        sendAddDeviceToSOAgentService();
    }
}
