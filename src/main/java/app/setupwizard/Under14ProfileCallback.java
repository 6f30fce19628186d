/*
 * Decides from the account profile whether the signed-in user is under 14. On a null response it
 * reads the birthday from the ProfileApi stored as the extra object, joins year, month and day
 * into one string, and computes the age. Under 14, it queues ActionRunnable 17 on the activity's
 * UI thread. Every failure, including an age of 14 or over, reaches the catch, which runs
 * fallbackTask on the UI thread when it is set.
 */
package app.setupwizard;

import com.samsung.accessory.hearablemgr.common.util.ResponseCallback;

import android.app.Activity;

import app.task.ActionRunnable;
import com.samsung.android.sdk.mobileservice.profile.Profile;
import com.samsung.android.sdk.mobileservice.profile.ProfileApi;

import seccompat.android.util.Log;

import signin.SignInCallbacks;

public final class Under14ProfileCallback extends ResponseCallback {
    public final SignInCallbacks ageVerifier;

    public Under14ProfileCallback(SignInCallbacks signInCallbacks) {
        super();
        this.ageVerifier = signInCallbacks;
    }

    @Override
    public final void onResponse(String str) {
        SignInCallbacks signInVerifier = this.ageVerifier;
        try {
            Log.d("IxsaVio_Under14YearsOldProcess", "mGetProfileApiCallback.onResponse() : " + str);
            // A non-null response string is a failure reason, so throwing it sends control to the
            // shared fallback path.
            if (str != null) {
                throw new Exception("failureReason=".concat(str));
            }

            ProfileApi profileApi = (ProfileApi) getExtraObject();

            // Only status code 1 is accepted as success; any other code also leads to the
            // fallback.
            if (profileApi.getProfile().getStatus().getCode() != 1) {
                throw new Exception("profileApi.getProfile().getStatus().getCode() != SUCCESS");
            }
            Profile.AccountBirthday accountBirthday = profileApi.getProfile().getResult().getAccountBirthdayInstance();
            String yyyyMMdd = accountBirthday.getYear() + accountBirthday.getMonth() + accountBirthday.getDay();

            SignInCallbacks.calculateAge(yyyyMMdd);
            int age = SignInCallbacks.calculateAge(yyyyMMdd);
            if (age >= 14) {
                throw new Exception("N/A");
            }
            ((Activity) signInVerifier.activity).runOnUiThread(new ActionRunnable(17,
                    this));
        } catch (Throwable th) {
            Log.e("IxsaVio_Under14YearsOldProcess", "mGetProfileApiCallback.onResponse() : Exception : " + th);
            Runnable runnable = (Runnable) signInVerifier.fallbackTask;
            if (runnable != null) {
                ((Activity) signInVerifier.activity).runOnUiThread(runnable);
            }
        }
    }
}
