/*
 * Gates setup on the age of the signed-in account holder. When an account is signed in, the
 * profile API is fetched asynchronously and the birthday in the profile result is turned into an
 * age in full years by calcAmericanAge. A fetch, status or parse failure, an age of 14 or more, or
 * no sign-in lets setup continue through the nextStep runnable. Under 14, checkParentalCare runs
 * on the UI thread and does one of three things: it stops progress when offline, sends a child
 * account in a family group to a family organizer password check, or offers verification in
 * AdultVerifyWebViewActivity.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.util.ResponseCallback;
import com.samsung.accessory.hearablemgr.common.util.SamsungAccountUtil;
import com.samsung.accessory.hearablemgr.common.util.SamsungKidAccountUtil;
import com.samsung.accessory.hearablemgr.common.util.SeMobileServiceUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.android.sdk.mobileservice.profile.Profile;
import com.samsung.android.sdk.mobileservice.profile.ProfileApi;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import seccompat.android.util.Log;

public class Under14YearsOldProcess {

    private static final String TAG = "IxsaVio_Under14YearsOldProcess";
    private static final String WEB_API_CLIENT_ID = "YOUR_WEB_API_CLIENT_ID";
    /**
     * Threshold for the computed age; 14 or above skips the parental steps and continues setup.
     */
    private static final int AGE_14 = 14;

    /**
     * The activity hosts the dialogs, toasts and started activities, and is the UI-thread target
     * for both runnables; nextStep resumes setup and stopProgress halts it, and either may be
     * null.
     */
    private final Activity mActivity;
    private final Runnable mNextStep;
    private final Runnable mStopProgress;

    public Under14YearsOldProcess(Activity activity, Runnable nextStep, Runnable stopProgress) {
        mActivity = activity;
        mNextStep = nextStep;
        mStopProgress = stopProgress;
    }

    public void execute() {
        if (SamsungAccountUtil.isSignedIn()) {
            // The result arrives later in mGetProfileApiCallback, which chooses between continuing
            // and the parental checks.
            SeMobileServiceUtil.getProfileApi(mGetProfileApiCallback);
        } else {
            runNextStep();
        }
    }

    private void runNextStep() {
        // runOnUiThread hands the runnable to the activity's UI thread, since the profile callback
        // may run elsewhere; a null runnable is ignored.
        if (mNextStep != null) {
            mActivity.runOnUiThread(mNextStep);
        }
    }

    private void stopProgress() {
        if (mStopProgress != null) {
            mActivity.runOnUiThread(mStopProgress);
        }
    }

    private final ResponseCallback mGetProfileApiCallback = new ResponseCallback() {
        @Override
        public void onResponse(String failureReason) {
            // Every failure path, including the deliberate throws below, ends in the catch and
            // continues setup, so an unreadable profile never blocks the user.
            try {
                Log.d(TAG, "mGetProfileApiCallback.onResponse() : " + failureReason);
                if (failureReason != null) {
                    throw new Exception("failureReason=" + failureReason);
                }
                // The extra object carries the ProfileApi; a null or wrong type fails here and
                // lands in the catch.
                ProfileApi profileApi = (ProfileApi) getExtraObject();
                if (profileApi.getProfile().getStatus().getCode() != 1) { // API_STATUS.SUCCESS = 1;
                    throw new Exception("profileApi.getProfile().getStatus().getCode() != SUCCESS");
                }
                Profile.AccountBirthday ab = profileApi.getProfile().getResult().getAccountBirthdayInstance();
                // The three birthday parts are concatenated into the yyyyMMdd text that
                // calcAmericanAge parses; text that does not parse throws and also continues
                // setup.
                String yyyyMMdd = ab.getYear() + ab.getMonth() + ab.getDay();
                calcAmericanAge(yyyyMMdd);
                int americanAge = calcAmericanAge(yyyyMMdd);
                // An age of 14 or more goes through the catch as an ordinary exception, which logs
                // it and runs the next step.
                if (americanAge >= AGE_14) {
                    throw new Exception("N/A");
                }
                // Dialogs and toasts must be built on the UI thread, so the check is posted there.
                mActivity.runOnUiThread(() -> checkParentalCare(mActivity));
            } catch(Throwable t) {
                Log.e(TAG, "mGetProfileApiCallback.onResponse() : Exception : " + t);
                runNextStep();
            }
        }
    };

    private void showDialog(Activity activity) {
        Log.d(TAG, "showDialog()");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.you_re_under_14_years_old);
        builder.setMessage(R.string.you_can_use_this_app_after);
        // Verify opens the adult verification web view with the web API client id; its result
        // reaches the host activity under the classHash request code.
        builder.setPositiveButton(R.string.verify, (dialog, which) -> {
            Intent intent = new Intent(activity, AdultVerifyWebViewActivity.class);
            intent.putExtra("extra.client_ids", WEB_API_CLIENT_ID);
            activity.startActivityForResult(intent, AdultVerifyWebViewActivity.classHash);
            dialog.dismiss();
        });
        // Cancel halts setup progress without running the next step.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            stopProgress();
            dialog.dismiss();
        });
        builder.show();
    }

    private void checkParentalCare(Activity activity) {
        Log.d(TAG, "checkParentalCare");
        // A negative value is treated as no active network, so the user is told and progress
        // stops.
        if (Util.getActiveNetworkInfo() < 0) {
            Toast.makeText(activity, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
            stopProgress();
        } else if(SamsungKidAccountUtil.isSignedInFamily() &&
                SamsungKidAccountUtil.isChildAccount(activity.getApplicationContext(), SamsungKidAccountUtil.getAppID(activity.getApplicationContext()))) {
            Log.d(TAG, "is Samsung Kid");
            String appID = SamsungKidAccountUtil.getAppID(activity.getApplicationContext());
            String appName = activity.getApplicationContext().getPackageName();
            // A child account in a family group is sent to the account app so the family organizer
            // confirms a password; the app id, package name and first_launch flag go as extras,
            // and the result returns to the activity under REQUEST_CODE.
            Intent intent = new Intent("com.samsung.android.samsungaccount.action.FAMILY_ORGANIZER_CONFIRM_PASSWORD");
            intent.setPackage("com.osp.app.signin");
            intent.putExtra("client_id", appID);
            intent.putExtra("app_name", appName);
            intent.putExtra("first_launch", true);
            activity.startActivityForResult(intent, SamsungKidAccountUtil.REQUEST_CODE);
        } else {
            showDialog(activity);
        }
    }

    /**
     * Static helper that shows a single OK dialog reporting failed authentication; it does not
     * touch setup progress.
     */
    public static void showAuthenticationFailedDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.authentication_failed);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * @param yyyyMMdd birthday in yyyyMMdd form
     * @return American Age
     */
    public static int calcAmericanAge(String yyyyMMdd) {
        LocalDate now = LocalDate.now();
        // Throws DateTimeParseException for text that is not a valid date in this pattern.
        LocalDate birthday = LocalDate.parse(yyyyMMdd, DateTimeFormatter.ofPattern("yyyyMMdd"));
        // Subtracting the birth year from today's date leaves the plain year difference, for
        // example 14, which is the age once this year's birthday has passed.
        int americanAge = now.minusYears(birthday.getYear()).getYear();
        LocalDate tempBirthday = birthday.plusYears(americanAge);
        // If this year's birthday is still ahead, one year is taken off: a difference of 14 with
        // the birthday next month gives 13, so the user counts as under 14.
        if (tempBirthday.isAfter(now)) {
            americanAge--;
        }
        if (Application.DEBUG_MODE) {
            Log.d(TAG, "calcAmericanAge() : " + americanAge + " (birthday=" + birthday + ", now=" + now + ")");
        }
        return americanAge;
    }
}
