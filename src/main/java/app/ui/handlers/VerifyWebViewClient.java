package app.ui.handlers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.samsung.accessory.hearablemgr.module.aboutmenu.SafetyInformationActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.AdultVerifyWebViewActivity;

/**
 * The web view client of the app's web screens. Kind 1 (age verification) shows its progress bar
 * while a page loads; kind 0 (safety information) closes its "please wait" dialog once the page
 * is loaded; other kinds keep the default behaviour.
 */
public final class VerifyWebViewClient extends WebViewClient {
    private final Activity activity;
    private final int kind;

    public VerifyWebViewClient(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (kind == 1) {
            ((AdultVerifyWebViewActivity) activity).mWebProgressS.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (kind == 1) {
            ((AdultVerifyWebViewActivity) activity).mWebProgressS.setVisibility(View.GONE);
        } else if (kind == 0) {
            ProgressDialog progress = ((SafetyInformationActivity) activity).progressDialog;
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
    }
}
