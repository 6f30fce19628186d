/*
 * Logs each page-load progress value (0 to 100) that the WebView reports, then hands the event on
 * to the default WebChromeClient behaviour.
 */
package app.setupwizard;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import seccompat.android.util.Log;

public final class AdultVerifyChromeClient extends WebChromeClient {
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        Log.d("IxsaVio_AdultVerifyWebViewActivity", "onProgressChanged() : " + newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
