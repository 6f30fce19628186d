package com.samsung.accessory.hearablemgr.module.setupwizard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.util.SamsungKidAccountUtil;
import com.samsung.accessory.hearablemgr.module.LaunchActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset.PrivacyNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions.TermsAndConditionsActivityImpl;

import permission.ui.PermissionCheckActivity;
import seccompat.android.util.Log;

/**
 * The terms step of the setup wizard. Continue is the agreement to the licence and the privacy
 * notice: it needs the Bluetooth permission (asked for here when missing), stores the agreed
 * versions, runs the age check of a signed-in account and goes on to the next step. When the rest
 * of the wizard returns OK, Home opens.
 */
public class TermsAndConditionsActivity extends PermissionCheckActivity implements TermsAndConditionsActivityApis {
    private static final String TAG = "IxsaVio_TermsAndConditionsActivity";
    private static final String KEY_EULA_VERSION = "preference_setup_wizard.eula_version";
    private static final String KEY_PN_VERSION = "preference_setup_wizard.privacy_notice_version";
    private static boolean sWasShownAutomaticUpdateAgree;

    private TermsAndConditionsActivityImpl mImpl;
    private TextView mContinueButton;

    public static String getEulaVersion() {
        return Preferences.getString(KEY_EULA_VERSION, null, Preferences.MANAGER);
    }

    public static void setEulaVersion(String version) {
        Preferences.putString(KEY_EULA_VERSION, version, Preferences.MANAGER);
    }

    public static String getPrivacyNoticeVersion() {
        return Preferences.getString(KEY_PN_VERSION, null, Preferences.MANAGER);
    }

    public static void setPrivacyNoticeVersion(String version) {
        Preferences.putString(KEY_PN_VERSION, version, Preferences.MANAGER);
    }

    public static void setWasShownAutomaticUpdateAgree(boolean shown) {
        sWasShownAutomaticUpdateAgree = shown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        mImpl = TermsAndConditionsActivityImpl.create(this, this);
        setContentView(mImpl.getLayoutResourceId());
        mContinueButton = findViewById(R.id.button_continue);
        mContinueButton.setOnClickListener(v -> onClickButtonAgree());
        mImpl.onCreate(savedInstanceState);
    }

    private void onClickButtonAgree() {
        Log.d(TAG, "onClickButtonAgree()");
        if (permissionCheck.isPermissionNecessary2()) {
            nextToOnClickButtonAgree();
        } else {
            // Granting calls nextToOnClickButtonAgree (PermissionCheckImpl); refusing closes the app.
            permissionCheck.checkPermissions();
        }
    }

    public void nextToOnClickButtonAgree() {
        Log.d(TAG, "nextToOnClickButtonAgree()");
        setEulaVersion(new EulaNotice().getVersion());
        setPrivacyNoticeVersion(PrivacyNotice.create().getVersion());
        new Under14YearsOldProcess(this, mImpl::onClickContinue, null).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() : " + requestCode + ", " + resultCode);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            finishSetupWizard();
        } else if (requestCode == AdultVerifyWebViewActivity.classHash || requestCode == SamsungKidAccountUtil.REQUEST_CODE) {
            // the age check of an account under 14: a parent or an adult confirmed, or not
            if (resultCode == Activity.RESULT_OK) {
                mImpl.onClickContinue();
            } else {
                Under14YearsOldProcess.showAuthenticationFailedDialog(this);
            }
        }
    }

    public void finishSetupWizard() {
        Log.d(TAG, "finishSetupWizard()");
        startActivity(new Intent().setClassName(this, LaunchActivity.HOME_ACTIVITY)
                .putExtra("HomeActivity.extra.FROM_SETUPWIZARD", true));
        finish();
    }

    @Override
    public void onClickAUFGalaxyWearableInfor() {
        showInfo(R.string.setupwizard_tnc_auto_update_app_info);
    }

    @Override
    public void onClickAUFGalaxyBudsInfor() {
        showInfo(R.string.setupwizard_tnc_auto_update_earbuds_info);
    }

    private void showInfo(int messageRes) {
        new AlertDialog.Builder(this).setMessage(messageRes).setPositiveButton(R.string.ok, null).show();
    }

    @Override
    public void onClickReportDiagnosticInfo() {
        startActivity(new Intent(this, NoticeDiagnosticInfoActivity.class));
    }

    @Override
    public void onClickEULA() {
        startActivity(new Intent(this, NoticeEULAActivity.class));
    }

    @Override
    public void onClickPrivacyPolicy() {
        startActivity(new Intent(this, NoticePrivacyPolicyActivity.class));
    }

    @Override
    public void onClickPermissions() {
        startActivity(new Intent(this, PermissionsActivity.class));
    }

    @Override
    public TextView getContinueButton() {
        return mContinueButton;
    }

    /** The continue button's progress animation and view, where the layout has them. */
    public android.graphics.drawable.AnimatedVectorDrawable continueAnimation;
    public android.view.View progressView;
    /** The age check of an account under 14 has passed. */
    public boolean ageVerified;

    /** Goes on past the terms, as a tap on continue does once the checks pass. */
    public void proceed() {
        mImpl.onClickContinue();
    }

    /** No result is set yet (the setup wizard steps read it before they act). */
    public static final int RESULT_NONE = 0;

    /** The request code of the step after the terms (MoreUsefulFeaturesActivity), whose result onActivityResult reads. */
    public static final int requestCode = 0;

    /** The age check stopped: ends the continue button's progress and makes the button usable again. */
    public void refreshLayout() {
        if (continueAnimation != null) {
            continueAnimation.stop();
        }
        if (progressView != null) {
            progressView.setVisibility(android.view.View.GONE);
        }
        android.util.TypedValue color = new android.util.TypedValue();
        getTheme().resolveAttribute(android.R.attr.textColorPrimary, color, true);
        mContinueButton.setTextColor(androidx.core.content.ContextCompat.getColorStateList(this, color.resourceId));
        mContinueButton.setClickable(true);
    }
    /** The agreed terms of use (EULA) version, shown on the legal screen. */
    public static String getTermsOfUse() {
        return getEulaVersion();
    }

    /** The agreed privacy notice version, shown on the legal screen. */
    public static String getPrivacyPolicy() {
        return getPrivacyNoticeVersion();
    }

    /** The notification access dialog while it shows (DialogDismissListener clears it). */
    public android.app.Dialog notificationAccessDialog;
}
