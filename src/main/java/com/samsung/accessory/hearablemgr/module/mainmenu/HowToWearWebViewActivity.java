/*
 * Loads a page whose URL comes from a string resource into a WebView with JavaScript enabled and a
 * FullscreenChromeClient attached. Back walks the WebView's history before leaving the screen, and
 * onDestroy destroys the WebView.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import seccompat.android.util.Log;
import permission.ui.BaseActivity;

import app.listeners.FullscreenChromeClient;


import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

public class HowToWearWebViewActivity extends BaseActivity {
    public WebView webView;

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onBackPressed() {
        // Steps back through page history first. The default back behavior runs only at the first
        // page.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427388);
        setToolbar((Toolbar) findViewById(2131232010));
        this.webView = (WebView) findViewById(2131232067);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.setWebChromeClient(new FullscreenChromeClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.loadUrl(getString(2131821078));
    }

    @Override
    public final void onDestroy() {
        Log.i("IxsaVio_HowToWearWebViewActivity", "onDestroy");
        // Destroyed before super.onDestroy so the WebView is released while the activity still
        // exists.
        this.webView.destroy();
        super.onDestroy();
    }
}
