/*
 * Shows bundled safety information from the app's assets in a WebView, with a progress dialog on
 * the first load and back-key navigation through the page history. onCreate configures the WebView
 * and then either restores saved state or loads the start page. onKeyUp steps back through the
 * history before closing, and onDestroy dismisses the dialog if it is still showing.
 */
package com.samsung.accessory.hearablemgr.module.aboutmenu;

import app.ui.handlers.VerifyWebViewClient;

import permission.ui.BaseActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.R;

public class SafetyInformationActivity extends BaseActivity {
    public WebView webView;
    public ProgressDialog progressDialog;

    @Override 
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override 
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.app_safety_information);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        this.webView = (WebView) findViewById(R.id.startup_guide_webview);
        // Cache mode, JavaScript and text size are all set before any load, so the first page
        // already uses them.
        this.webView.getSettings().setCacheMode(2);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        this.webView.setWebViewClient(new VerifyWebViewClient(this, 0));

        // On recreation the bundle restores the page history instead of reloading, and no dialog
        // is created, so progressDialog stays null.
        if (icicle != null) {
            this.webView.restoreState(icicle);
        } else {
            this.webView.loadUrl("file:///android_asset/SafetyInformation/start_here.html");
            // The dialog is indeterminate and not cancelable, so the user cannot dismiss it; it
            // stays until something dismisses it, at the latest onDestroy.
            this.progressDialog = ProgressDialog.show(this, null, getText(R.string.demo_wait), true, false);
            this.progressDialog.setProgressStyle(0);
        }
    }

    @Override
    public final void onDestroy() {
        // The null check covers the restored path, where no dialog exists; dismissing a showing
        // dialog before the window goes away avoids leaking it.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        finish();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back with history goes to the previous page and consumes the key. Without history the
        // activity finishes but false is still returned, and every other key returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
            finish();
        }
        return false;
    }
}
