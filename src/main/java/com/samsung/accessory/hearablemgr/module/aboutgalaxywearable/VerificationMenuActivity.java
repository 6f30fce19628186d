/*
 * Builds the verification menu. Two rows always get click listeners, and a debug-log row is
 * visible only when BudsLogManager reports logging enabled and the device check allows it. All
 * three rows share VerificationMenuClickListener and are told apart only by the index 0, 1 or 2
 * passed with the activity.
 */
package com.samsung.accessory.hearablemgr.module.aboutgalaxywearable;

import android.view.View;
import app.ui.VerificationMenuClickListener;

import permission.ui.BaseActivity;

import auth.DeviceFeatures;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.service.BudsLogManager;

public class VerificationMenuActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_verification_menu_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Verification");

        findViewById(R.id.smart_things_find_debug_test_item).setOnClickListener(
                new VerificationMenuClickListener(this, 0));
        findViewById(R.id.dumplog_item).setOnClickListener(
                new VerificationMenuClickListener(this, 1));

        // Called before the static isLogEnabled query below; its returned instance is not kept.
        BudsLogManager.getInstance();
        boolean showForDevice = true;
        boolean isLogEnable = BudsLogManager.isLogEnabled();
        // If isAvailable returns the same value both times, the row is blocked only when features
        // are available and DEBUG_MODE is off; for example, available with DEBUG_MODE on leaves
        // showForDevice true.
        if (DeviceFeatures.isAvailable() && (!DeviceFeatures.isAvailable() || !Application.DEBUG_MODE)) {
            showForDevice = false;
        }

        if (isLogEnable && showForDevice) {
            findViewById(R.id.debug_log).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.debug_log).setVisibility(View.GONE);
        }
        // The listener is attached even when the row is GONE, so it can only fire once the row is
        // visible.
        findViewById(R.id.debug_log).setOnClickListener(
                new VerificationMenuClickListener(this, 2));
    }
}
