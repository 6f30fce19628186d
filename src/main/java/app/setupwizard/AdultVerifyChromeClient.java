package app.setupwizard;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import logutil.LogHelper;

/**
 * Only logs load progress and then leaves the rest to the default behavior.
 */
public final class AdultVerifyChromeClient extends WebChromeClient {
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        LogHelper.logNumber(newProgress, "onProgressChanged() : ", "IxsaVio_AdultVerifyWebViewActivity");
        super.onProgressChanged(view, newProgress);
    }
}
