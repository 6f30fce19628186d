/*
 * Decides whether the stored privacy notice or EULA version lags behind the bundled one, and
 * builds a matching agreement dialog with one subclass per case. create() compares the versions
 * through checkVersion() and picks the subclass. show() then builds an AlertDialog whose title,
 * message and agree action come from that subclass. Agreeing runs the subclass's onClickAgree()
 * and dismisses the dialog, while cancelling finishes the host activity. The message text carries
 * ClickableSpans that open the notice screens, and the show listener makes them tappable.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.soagent.SOAgentServiceUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.setupwizard.NoticeEULAActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.NoticePrivacyPolicyActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.LegalNoticeVersion;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset.PrivacyNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.eula.ReAgreeingDialogEula;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pn.ReAgreeingDialogPn;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pneula.ReAgreeingDialogPnEula;

public abstract class ReAgreeingDialog {
    private static final String TAG = "IxsaVio_ReAgreeingDialog";

    /**
     * Set again by each show(), and null until the first call.
     */
    protected Dialog mDialog;

    protected final Activity mActivity;

    /**
     * Checks both notices. If both are updated it returns the combined dialog, if one is updated
     * it returns that notice's dialog, and if neither is updated it returns null, so callers must
     * check the result before show().
     */
    public static ReAgreeingDialog create(final Activity activity) {
        final boolean isPnUpdated = checkPrivacyNoticeUpdate();
        final boolean isEulaUpdated = checkEulaUpdate();
        Log.i(TAG, "ReAgreeingDialog " + isPnUpdated + " " + isEulaUpdated);

        if (isPnUpdated && isEulaUpdated) {
            return ReAgreeingDialogPnEula.create(activity);
        } else if (isPnUpdated) {
            return ReAgreeingDialogPn.create(activity);
        } else if (isEulaUpdated) {
            return ReAgreeingDialogEula.create(activity);
        }

        return null;
    }

    public ReAgreeingDialog(final Activity activity) {
        mActivity = activity;
    }

    /**
     * Builds a fresh dialog on every call and replaces mDialog, so a second call leaves the
     * earlier dialog unreferenced here.
     */
    public void show() {
        Log.d(TAG, "show()");

        mDialog = createDialog();
        mDialog.show();
    }

    /** The dialog of the last show(), or null before it. */
    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * Returns false before the first show(), while mDialog is still null.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Only a positive button is set, so the user can either agree or back out, and backing out
     * cancels the dialog and finishes the activity.
     */
    private Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setTitle(getTitle());
        builder.setMessage(getMessage());
        builder.setPositiveButton(getAgreeButtonStringId(), mOnClickOK);
        builder.setOnCancelListener(mOnCancel);

        Dialog dialog = builder.create();

        // Taps outside the dialog would otherwise cancel it, which here would finish the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(mOnShow);

        return dialog;
    }

    protected abstract CharSequence getTitle();
    protected abstract CharSequence getMessage();
    protected abstract void onClickAgree();

    protected int getAgreeButtonStringId() {
        return R.string.agree;
    }

    /**
     * Compares the minor parts only and ignores the major part, so a to-version with a smaller
     * major but a larger minor still returns true.
     */
    public static boolean checkMinorVersion(String from, String to) {
        LegalNoticeVersion toVersion = LegalNoticeVersion.parse(to);
        LegalNoticeVersion fromVersion = LegalNoticeVersion.parse(from);
        return toVersion.getMinor() > fromVersion.getMinor();
    }

    /**
     * Does the same steps as ReAgreeingDialogPn.onClickAgree(): stores the bundled version
     * locally, pushes the value read back from storage to SOAgentServiceUtil, then sends
     * add-device if the service is connected.
     */
    public static void updatePrivacyNotice() {
        Log.d(TAG, "updatePrivacyNoticeAgree()");
        TermsAndConditionsActivity.setPrivacyNoticeVersion(PrivacyNotice.create().getVersion());
        SOAgentServiceUtil.setPrivacyNoticeVersion(TermsAndConditionsActivity.getPrivacyNoticeVersion());
        sendAddDeviceToSOAgentService();
    }

    public static boolean checkPnOrEulaUpdate() {
        return checkPrivacyNoticeUpdate() || checkEulaUpdate();
    }

    public static boolean checkPrivacyNoticeUpdate() {
        boolean updated = checkVersion(TermsAndConditionsActivity.getPrivacyNoticeVersion(), PrivacyNotice.create().getVersion());
        Log.i(TAG, "checkPrivacyNoticeUpdate() : " + updated);
        return updated;
    }

    public static boolean checkEulaUpdate() {
        boolean updated = checkVersion(TermsAndConditionsActivity.getEulaVersion(), new EulaNotice().getVersion());
        Log.i(TAG, "checkPrivacyNoticeUpdate() : " + updated);
        return updated;
    }

    /**
     * Returns true without parsing when oldVersion is empty and newVersion is not. Otherwise both
     * versions are parsed, and true needs a strictly larger major part: majors 2 then 3 give true,
     * while 3 then 3 give false. Any Throwable thrown during parsing is logged and yields false.
     */
    private static boolean checkVersion(String oldVersion, String newVersion) {
        try {
            if (!TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
                if (LegalNoticeVersion.parse(newVersion).getMajor() <= LegalNoticeVersion.parse(oldVersion).getMajor()) { // No update unless the new major version is greater than the old one
                    return false;
                }
            }
            return true;
        } catch (Throwable th) {
            Log.e(TAG, "checkVersion() : Exception : " + th);
        }
        return false;
    }

    /**
     * Subclasses attach this span to their message text, and a tap opens the privacy policy screen
     * on top of the host activity.
     */
    protected final ClickableSpan mOnClickPrivacyPolicy = new ClickableSpan() {

        @Override
        public void onClick(View view) {
            Log.d(TAG, "mOnClickPrivacyPolicy.onClick()");
            mActivity.startActivity(new Intent(mActivity, NoticePrivacyPolicyActivity.class));
        }
    };

    protected final ClickableSpan mOnClickEndUserLicenseAgreement = new ClickableSpan() {

        @Override
        public void onClick(View view) {
            Log.d(TAG, "mOnClickEndUserLicenseAgreement.onClick()");
            mActivity.startActivity(new Intent(mActivity, NoticeEULAActivity.class));
        }
    };

    /**
     * onClickAgree() runs before dismiss(), so the subclass does its version writes while the
     * dialog is still attached.
     */
    private final DialogInterface.OnClickListener mOnClickOK = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Log.d(TAG, "mOnClickOK.onClick()");
            onClickAgree();
            dialog.dismiss();
        };
    };

    /**
     * A back press or any other cancel closes the whole host activity, not just the dialog.
     */
    private final DialogInterface.OnCancelListener mOnCancel = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            Log.d(TAG, "mOnCancel.onCancel()");
            mActivity.finish();
        }
    };

    private final DialogInterface.OnShowListener mOnShow = new DialogInterface.OnShowListener() {
        // The message view exists only once the dialog is shown, so LinkMovementMethod is set
        // here; without it the ClickableSpans in the message would not react to taps.
        @Override
        public void onShow(DialogInterface dialog) {
            Log.d(TAG, "mOnShow.onShow()");
            ((TextView) ((Dialog) dialog).findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    };

    /**
     * True when the device's country ISO falls into Util's GDPR, LGPD or Turkey groups;
     * ReAgreeingDialogPn uses this to pick its GDPR variant.
     */
    protected static boolean isGdprCategory() {
        String countryCode = Util.getCountryIso();
        return Util.isGDPRCountry(countryCode) || Util.isLGPDCountry(countryCode) || Util.isTurkey(countryCode);
    }

    /**
     * Skips the add-device call when the core service is not connected, and otherwise passes the
     * earbuds address.
     */
    protected static void sendAddDeviceToSOAgentService() {
        if(Application.getCoreService().isConnected()) {
            SOAgentServiceUtil.sendAddDevice(Application.getCoreService().getEarBudsInfo().address);
        }
    }
}
