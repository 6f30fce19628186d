package com.samsung.accessory.hearablemgr.module.samsungaccount.view.webview;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the account service's sign-in web page, which the setup wizard opens on phones
 * without the account app. No account service is reachable here: the user stays signed out, so
 * the page closes at once with RESULT_CANCELED.
 */
public class SaWebViewRelayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
