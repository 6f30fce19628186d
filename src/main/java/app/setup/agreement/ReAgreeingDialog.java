/*
 * Builds the content of a dialog asking the user to agree again to the EULA, the privacy notice or
 * both, as chosen by dialogType, and records the agreement. getMessage and getDescription pick
 * string resources by type, and the message carries bold, clickable link spans. onClickAgree
 * stores the new versions, passes them to SOAgentServiceUtil and, while the earbuds are connected,
 * sends the device address again. Static helpers compare the stored privacy notice version with
 * the bundled one and decide whether the device's country needs consent.
 */
package app.setup.agreement;

import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.LegalNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset.PrivacyNotice;

import parser.VersionParser;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import com.samsung.accessory.hearablemgr.common.soagent.SOAgentServiceUtil;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

import auth.DeviceFeatures;
import auth.PrivacyNoticeState;

import app.ui.handlers.DialogClickListener;

import reagree.ReAgreeCallback;
import reagree.ReAgreeLinkListener;

import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

public class ReAgreeingDialog {
    public final ReAgreeCallback dialogCallback;
    public AlertDialog dialogHolder;
    // 0: EULA, 1: privacy notice, otherwise both
    public final int dialogType;
    /**
     * Built with code 1 and attached to the EULA link spans in getMessage.
     */
    public final ReAgreeLinkListener eulaLinkListener;
    public final Activity mActivity;
    public final ReAgreeLinkListener mClickHandler;
    /**
     * Built with code 0 and attached to the privacy notice link spans in getMessage.
     */
    public final ReAgreeLinkListener mPnLinkListener;
    public final DialogClickListener mTermsLinkHandler;

    /**
     * The listeners are created before mActivity is assigned, so at construction time they see
     * this object with mActivity still null.
     */
    public ReAgreeingDialog(Activity activity, int dialogType) {
        this.dialogType = dialogType;
        this.mPnLinkListener = new ReAgreeLinkListener(this, 0);
        this.eulaLinkListener = new ReAgreeLinkListener(this, 1);
        this.mTermsLinkHandler = new DialogClickListener(3, this);
        this.mClickHandler = new ReAgreeLinkListener(this, 2);
        this.dialogCallback = new ReAgreeCallback();
        this.mActivity = activity;
    }

    /**
     * Compares the stored agreed version with the bundled privacy notice version; true when the
     * bundled one is newer or nothing was stored.
     */
    public static boolean checkPrivacyNoticeUpdate() {
        String agreedVersion = TermsAndConditionsActivity.getPrivacyNoticeVersion();
        LegalNotice versionInfo = PrivacyNotice.create();
        boolean isVersionNewer = isVersionNewer(agreedVersion, versionInfo.getVersion());
        Log.i("IxsaVio_ReAgreeingDialog", "checkPrivacyNoticeUpdate() : " + isVersionNewer);
        return isVersionNewer;
    }

    public static boolean isVersionNewer(String str, String str2) {
        boolean newer = false;
        try {
            // An empty agreed version next to a non-empty current one gives true without parsing;
            // otherwise only a strictly larger parsed number gives true, equal numbers give false,
            // and any parse error is logged and gives false.
            if ((TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) || VersionParser.parse(str2).number > VersionParser.parse(str).number) {
                newer = true;
            }
        } catch (Throwable throwable) {
            Log.e("IxsaVio_ReAgreeingDialog", "checkVersion() : Exception : " + throwable);
        }
        return newer;
    }

    /**
     * requiresConsent decides first; failing that, consent is still needed for "br" in any letter
     * case, or for a country isConsentCountry accepts. A null code skips the "br" check.
     */
    public static boolean needsRegionConsent() {
        String countryCode = DeviceFeatures.getCountryCode();
        if (!DeviceFeatures.requiresConsent(countryCode)) {
            boolean isLgpd = countryCode != null && countryCode.toLowerCase().equals("br");
            Log.d("IxsaVio_Util", "isLGPDCountry() : " + isLgpd + " (" + countryCode + ")");
            if (!isLgpd && !DeviceFeatures.isConsentCountry(countryCode)) {
                return false;
            }
        }
        return true;
    }

    public static void syncAgreementState() {
        // Without a connection nothing is sent, but the versions saved by the caller stay stored.
        if (Application.getCoreService().isConnected()) {
            SOAgentServiceUtil.sendAddDevice(Application.getCoreService().getEarBudsInfo().address);
        }
    }

    /**
     * Every dialog type uses the same title.
     */
    public int getTitleRes() {
        return R.string.settings_section_samsung_account;
    }

    public SpannableString getMessage() {
        switch (this.dialogType) {
            case 0: {
                // The first and third format arguments are the literal markers "%1$s" and "%2$s",
                // so they survive formatting for LinkString, which is built here expecting one
                // link.
                String string = this.mActivity.getString(2131821649, "%1$s", "", "%2$s");
                LinkString builder = new LinkString(string, 1);
                // StyleSpan(1) is Typeface.BOLD, so link 0 is bold and opens through the EULA
                // listener.
                builder.addLinkSpan(0, new StyleSpan(1));
                builder.addLinkSpan(0, this.eulaLinkListener);
                return new SpannableString(builder.toCharSequence());
            }
            case 1: {
                LinkString builder = new LinkString(this.mActivity.getString(2131821648), 1);
                builder.addLinkSpan(0, new StyleSpan(1));
                builder.addLinkSpan(0, this.mPnLinkListener);
                return new SpannableString(builder.toCharSequence());
            }
            default: {
                // The combined type has two links: index 0 for the EULA and index 1 for the
                // privacy notice, each bold and clickable.
                LinkString builder = new LinkString(this.mActivity.getString(2131821647), 2);
                builder.addLinkSpan(0, new StyleSpan(1));
                builder.addLinkSpan(0, this.eulaLinkListener);
                builder.addLinkSpan(1, new StyleSpan(1));
                builder.addLinkSpan(1, this.mPnLinkListener);
                return new SpannableString(builder.toCharSequence());
            }
        }
    }

    public final String getDescription() {
        switch (this.dialogType) {
            case 0: {
                Context context = this.mActivity;
                // Each type formats its own template with the same inner string.
                return context.getString(2131821679, context.getString(2131820751));
            }
            case 1: {
                Context context = this.mActivity;
                return context.getString(2131821681, context.getString(2131820751));
            }
            default: {
                Context context = this.mActivity;
                return context.getString(2131821680, context.getString(2131820751));
            }
        }
    }

    public final void onClickAgree() {
        switch (this.dialogType) {
            case 0: {
                Log.d("IxsaVio_ReAgreeingDialogEula", "onClickAgree()");
                int requestCode = TermsAndConditionsActivity.requestCode;
                // The EULA version is a fixed string, while the privacy version comes from the
                // bundled notice.
                TermsAndConditionsActivity.setEulaVersion("E01.01.00");
                SOAgentServiceUtil.setEulaVersion(TermsAndConditionsActivity.getEulaVersion());
                syncAgreementState();
                return;
            }
            case 1: {
                Log.d("IxsaVio_ReAgreeingDialogPn", "onClickAgree()");
                LegalNotice versionInfo = PrivacyNotice.create();
                int requestCode = TermsAndConditionsActivity.requestCode;
                TermsAndConditionsActivity.setPrivacyNoticeVersion(versionInfo.getVersion());
                // After the privacy version is saved, the notice state and analytics consent are
                // refreshed, and only then is the version read back through the getter and sent
                // on.
                PrivacyNoticeState.update();
                SamsungAnalyticsUtil.updateConsentState();
                SOAgentServiceUtil.setPrivacyNoticeVersion(TermsAndConditionsActivity.getPrivacyNoticeVersion());
                syncAgreementState();
                return;
            }
            default: {
                Log.d("IxsaVio_ReAgreeingDialogPnEula", "onClickAgree()");
                LegalNotice versionInfo = PrivacyNotice.create();
                int requestCode = TermsAndConditionsActivity.requestCode;
                TermsAndConditionsActivity.setPrivacyNoticeVersion(versionInfo.getVersion());
                PrivacyNoticeState.update();
                SamsungAnalyticsUtil.updateConsentState();
                // The combined type runs both single-type steps in order: the privacy version,
                // then the EULA version, then both sends and one device sync.
                TermsAndConditionsActivity.setEulaVersion("E01.01.00");
                SOAgentServiceUtil.setPrivacyNoticeVersion(TermsAndConditionsActivity.getPrivacyNoticeVersion());
                SOAgentServiceUtil.setEulaVersion(TermsAndConditionsActivity.getEulaVersion());
                syncAgreementState();
                return;
            }
        }
    }

    /** The agree button of the dialog (DialogClickListener). */
    public final void onAgreeClicked() {
        onClickAgree();
    }
}
