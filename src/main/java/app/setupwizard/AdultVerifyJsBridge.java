/*
 * Exposes a JavaScript-callable method through which the age-check web page reports back to
 * AdultVerifyWebViewActivity. The page passes a JSON body, and the bridge checks its state against
 * the activity's mState. It then computes the age from birthDate and sets RESULT_OK only at 19 or
 * over, finishing the activity whether or not the check passed.
 */
package app.setupwizard;

import android.webkit.JavascriptInterface;

import com.samsung.accessory.hearablemgr.module.setupwizard.AdultVerifyWebViewActivity;

import org.json.JSONObject;

import com.samsung.accessory.hearablemgr.module.setupwizard.Under14YearsOldProcess;

import seccompat.android.util.Log;

public final class AdultVerifyJsBridge {
    public final AdultVerifyWebViewActivity activity;

    public AdultVerifyJsBridge(AdultVerifyWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getSuccessBody(String body) {
        AdultVerifyWebViewActivity activity = this.activity;
        Log.d("IxsaVio_AdultVerifyWebViewActivity", "getSuccessBody() : " + body);
        try {
            JSONObject bodyJson = new JSONObject(body);
            // A mismatched state goes to the catch, so the activity finishes without this method
            // setting any result.
            if (!activity.mState.equals(bodyJson.getString("state"))) {
                throw new Exception("state does not match");
            }
            int age = Under14YearsOldProcess.calcAmericanAge(bodyJson.getString("birthDate"));
            if (age >= 19) {
                activity.setResult(AdultVerifyWebViewActivity.RESULT_OK);
            }
        } catch (Throwable th) {
            Log.e("IxsaVio_AdultVerifyWebViewActivity", "getSuccessBody() : Exception() : " + th);
        }
        activity.finish();
    }
}
