/*
 * Runs an account user-verification web page inside a WebView for the client id passed in the
 * intent. onCreate first marks the result as cancelled and sets up the WebView: no caching,
 * JavaScript enabled, a bridge exposed to page scripts as "android", and custom page and chrome
 * clients. It then builds a random state value and loads the verification URL, or finishes at once
 * if the client id is missing. The bridge and the page client are given this activity, whose
 * fields are public. Back presses step through web history before leaving.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import app.setupwizard.AdultVerifyChromeClient;
import app.setupwizard.AdultVerifyJsBridge;
import app.ui.handlers.VerifyWebViewClient;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.samsung.accessory.hearablemgr.R;

import java.security.SecureRandom;
import java.util.Locale;

import permission.ui.PortraitActivity;
import seccompat.android.util.Log;

public class AdultVerifyWebViewActivity extends PortraitActivity {
    private static final String TAG = "IxsaVio_AdultVerifyWebViewActivity";
    /**
     * Keeps only the low 16 bits of the class hash, so the value lies in 0 to 65535.
     */
    public static final int classHash = AdultVerifyWebViewActivity.class.hashCode() & 0xFFFF;
    public String mExtraClientId;
    public String mState;
    public ProgressBar mWebProgressS;
    public WebView mWebViewS;

    @Override // android.app.Activity
    public final void onBackPressed() {
        // Any error from the WebView, for example a missing view, falls through to the default
        // back handling.
        try {
            Log.i(TAG, "onBackPressed()");
            if (this.mWebViewS.canGoBack()) {
                this.mWebViewS.goBack();
                return;
            }
        } catch (Throwable t) {
            Log.e(TAG, "onBackPressed() : Exception : " + t);
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setupwizard_adult_verify);

        this.mExtraClientId = getIntent().getStringExtra("extra.client_ids");
        WebView wv = (WebView) findViewById(R.id.webview);
        this.mWebViewS = wv;
        this.mWebProgressS = (ProgressBar) findViewById(R.id.progressbar);

        // Every exit reports cancelled, including back and the early finish below, unless other
        // code later sets a different result.
        setResult(RESULT_CANCELED);

        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.mWebViewS.addJavascriptInterface(new AdultVerifyJsBridge(this), "android");
        this.mWebViewS.getSettings().setJavaScriptEnabled(true);
        this.mWebViewS.setWebViewClient(new VerifyWebViewClient(this, 1));
        this.mWebViewS.setWebChromeClient(new AdultVerifyChromeClient());
        // Random state value sent along with the verification request
        SecureRandom rand = new SecureRandom();
        StringBuilder stateBuilder = new StringBuilder();
        // Each of the four blocks is nextInt(99999999), from 0 to 99999998, padded to eight
        // digits, so 42 becomes "00000042" and the state is always 32 digits long.
        for (int i = 0; i < 4; i++) {
            stateBuilder.append(String.format(Locale.US, "%08d", rand.nextInt(99999999)));
        }
        this.mState = stateBuilder.toString();
        // The state is built before this check, but an empty or null client id ends the activity
        // without loading any page.
        if (TextUtils.isEmpty(this.mExtraClientId)) {
            Log.e(TAG, "loadUrl() : mExtraClientId is empty");
            finish();
            return;
        }
        // Locale and country code are fixed to Korean and Korea. The client id and state are
        // appended as they are.
        this.mWebViewS.loadUrl("https://us.account.samsung.com/accounts/dfltMobileHybrid/userVerifyServiceGate?locale=ko_KR&countryCode=KR&clientId=" + this.mExtraClientId + "&state=" + this.mState);
    }
}
