package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pn;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

/**
 * GDPR variant: the message points to the updated privacy notice and how the data is handled, as
 * the privacy paragraph of ReAgreeingDialogPnEulaGdpr does.
 */
public class ReAgreeingDialogPnGdpr extends ReAgreeingDialogPn {

    public ReAgreeingDialogPnGdpr(Activity activity) {
        super(activity);
    }

    @Override
    protected CharSequence getMessage() {
        LinkString linkString = new LinkString(mActivity.getString(R.string.check_out_our_updated_privacy_notice_to_see_thow_we_manage_your_data), 1);
        linkString.addLinkSpan(0, new StyleSpan(Typeface.BOLD));
        linkString.addLinkSpan(0, mOnClickPrivacyPolicy);
        return linkString.toCharSequence();
    }
}
