/*
 * Agreement dialog shown when only the EULA version has moved on. Its message links to the EULA
 * screen, and agreeing records the bundled EULA version both locally and with the SO agent.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.eula;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.util.Log;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.soagent.SOAgentServiceUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.ReAgreeingDialog;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

public class ReAgreeingDialogEula extends ReAgreeingDialog {
    private static final String TAG = "IxsaVio_ReAgreeingDialogEula";

    public ReAgreeingDialogEula(final Activity activity) {
        super(activity);
    }

    public static ReAgreeingDialog create(final Activity activity) {
        Log.d(TAG, "create()");
        return new ReAgreeingDialogEula(activity);
    }

    protected CharSequence getTitle() {
        return mActivity.getString(R.string.updates_to_end_user_license_agreement, mActivity.getString(R.string.app_name));
    }

    protected CharSequence getMessage() {
        // The first and third format arguments are the literal markers %1$s and %2$s and the
        // second is empty, so those markers stay in the text given to LinkString, which is built
        // for one link.
        String text = mActivity.getString(R.string.to_continue_our_updated_end_user_license_agreement, "%1$s", "", "%2$s");
        LinkString linkString = new LinkString(text, 1);

        // Link 0 gets both a bold style and the base class's EULA click span.
        linkString.addLinkSpan(0, new StyleSpan(Typeface.BOLD));
        linkString.addLinkSpan(0, mOnClickEndUserLicenseAgreement);

        return linkString.toCharSequence();
    }

    protected void onClickAgree() {
        Log.d(TAG, "onClickAgree()");
        // The version is read back from storage before it is sent, so SOAgentServiceUtil receives
        // exactly what was stored.
        TermsAndConditionsActivity.setEulaVersion(new EulaNotice().getVersion());
        SOAgentServiceUtil.setEulaVersion(TermsAndConditionsActivity.getEulaVersion());
        sendAddDeviceToSOAgentService();
    }
}
