/*
 * Gives GDPR regions a two-paragraph message: the privacy notice paragraph, an HTML double line
 * break, then the EULA paragraph, with everything else inherited.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pneula;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

public class ReAgreeingDialogPnEulaGdpr extends ReAgreeingDialogPnEula {

    private static final String TAG = "IxsaVio_ReAgreeingDialogPnEulaGdpr";

    /**
     * 생성자
     * 
     * @param activity Activity instance
     */
    public ReAgreeingDialogPnEulaGdpr(Activity activity) {
        super(activity);
    }

    @Override
    protected CharSequence getMessage() {
        String message1 = mActivity.getString(R.string.check_out_our_updated_privacy_notice_to_see_thow_we_manage_your_data);
        // The first and third format arguments are the literal placeholders %3$s and %4$s, so they
        // survive formatting into the combined text handed to LinkString, while the second
        // argument is empty.
        String message2 = mActivity.getString(R.string.to_continue_our_updated_end_user_license_agreement, "%3$s", "", "%4$s");
        LinkString ls = new LinkString(message1 + "<br><br>" + message2, 2);
        // The link slots are reversed from the parent: slot 0 is the privacy notice and slot 1 the
        // EULA, following the paragraph order.
        ls.addLinkSpan(0, new StyleSpan(Typeface.BOLD));
        ls.addLinkSpan(0, mOnClickPrivacyPolicy);
        ls.addLinkSpan(1, new StyleSpan(Typeface.BOLD));
        ls.addLinkSpan(1, mOnClickEndUserLicenseAgreement);
        return ls.toCharSequence();
    }
}
