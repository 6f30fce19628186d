/*
 * Shows an about screen for the wearable app: the installed versions of the package named by
 * UhmFwUtil.getUhmPackageName2() and of this app, an underlined license link, and a plugin status
 * area. onCreate binds the views, fills the version labels, calls showLoadingState and attaches
 * the click listeners. showLoadingState requests update info through a Dispatcher holding this
 * activity, shows progress and schedules a ProgressRunnable. The static updateVersionInfo takes an
 * activity whose views are already bound and picks one of three layouts from the update-check
 * flag, the plugin version and a per-device preference. onResume sets the logo visibility and
 * sends a page analytics event.
 */
package com.samsung.accessory.hearablemgr.module.aboutgalaxywearable;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;

import app.callbacks.Dispatcher;

import seccompat.android.util.Log;

import progress.ProgressRunnable;

import app.ui.ClickHandler;

import ui.WearableClickAction;

import app.wrapper.ContextDelegate;

import auth.DeviceFeatures;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.PluginInfoManager;

import permission.ui.PermissionCheckActivity;

import veltetra.UhmFwUtil;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class AboutGalaxyWearableActivity extends PermissionCheckActivity {
    public static final int DEFAULT_STATE;
    /**
     * Written by updateVersionInfo on the activity passed to it; true leads to a message-only
     * layout, false leads to showContent.
     */
    public boolean hasUpdate = false;
    public ImageView logoImage;
    public TextView messageText;
    public FrameLayout contentLayout;
    public int status = 0;
    public TextView titleText;

    @Override
    public final boolean handleNavigateUp() {
        // Sends an analytics event before closing the activity; the method then returns true.
        SamsungAnalyticsUtil.sendEvent("1000", "237");
        finish();
        return true;
    }

    /**
     * The update request goes out first, then message and content are hidden and progress is
     * shown. A Handler built with no arguments uses the calling thread's Looper, so the
     * ProgressRunnable posted with this activity runs on that thread about 500 ms later.
     */
    public final void showLoadingState() {
        PluginInfoManager.requestUpdateInfo(new Dispatcher(11, this));
        messageText.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ProgressRunnable(6, this), 500L);
    }

    /**
     * Static, so it works on the activity passed in rather than on this. Example: runtime updates
     * unsupported and plugin version 0 give hasUpdate true, because 0 passes the >= 0 test. A
     * stored true flag then shows the new-version message with content visible; otherwise
     * message_plugin_installed shows with content hidden.
     */
    public static void updateVersionInfo(AboutGalaxyWearableActivity aboutGalaxyWearableActivity) {
        Log.d("IxsaVio_AboutGalaxyWearableActivity", "UhmInformation.isSuccessCheck : " + PluginInfoManager.hasRecentUpdateCheck);
        // Not usable while a supported runtime update check has not succeeded, or when the plugin version is unknown
        aboutGalaxyWearableActivity.hasUpdate = (!PluginInfoManager.isRuntimeUpdateSupported() || PluginInfoManager.hasRecentUpdateCheck)
                && DeviceFeatures.getPluginVersion() >= 0;
        if (aboutGalaxyWearableActivity.hasUpdate) {
            aboutGalaxyWearableActivity.findViewById(R.id.progress_container).setVisibility(View.INVISIBLE);
            // The flag is read under the last Bluetooth address, so each device keeps its own
            // value; false is used when nothing is stored.
            if (Preferences.getBoolean("preference_about_galaxy_wearable.existed_new_version_plugin", false, UhmFwUtil.getLastBtAddress())) {
                aboutGalaxyWearableActivity.messageText.setText(R.string.message_new_version_plugin);
                aboutGalaxyWearableActivity.messageText.setVisibility(View.VISIBLE);
                aboutGalaxyWearableActivity.contentLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                aboutGalaxyWearableActivity.messageText.setText(R.string.message_plugin_installed);
                aboutGalaxyWearableActivity.messageText.setVisibility(View.VISIBLE);
                aboutGalaxyWearableActivity.contentLayout.setVisibility(View.INVISIBLE);
                return;
            }
        }
        // Otherwise the content is shown and the progress container is hidden.
        aboutGalaxyWearableActivity.showContent();
    }

    /**
     * The full-content layout hides progress, so every path through updateVersionInfo ends with
     * the progress container hidden.
     */
    public final void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.latest_version);
        messageText.setText(R.string.latest_plugin_version);
        findViewById(R.id.progress_container).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Log.d("IxsaVio_AboutGalaxyWearableActivity", "onCreate()");
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_galaxy_wearable_v2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        UiUtil.applyToolbarStyle(toolbar);
        messageText = (TextView) findViewById(R.id.buds_message);
        contentLayout = (FrameLayout) findViewById(R.id.content);
        titleText = (TextView) findViewById(R.id.title);
        String licenseTitle = getString(R.string.open_source_license);
        // Both start as null. A failed lookup makes the label read the app_ver text followed by "
        // null".
        String ssdkVersion = null;
        String appVersion = null;
        try {
            // A missing package here does not skip the app version lookup below.
            ssdkVersion = Application.getContext().getPackageManager().getPackageInfo(UhmFwUtil.getUhmPackageName2(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            appVersion = Application.getContext().getPackageManager().getPackageInfo(Application.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.version_info_name)).setText(getString(R.string.app_ver) + " " + ssdkVersion);
        SpannableString spannableString = new SpannableString(licenseTitle);
        // The underline covers index 0 to the full length, so the whole license title is
        // underlined.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        ((TextView) findViewById(R.id.open_source_license_title)).setText(spannableString);
        ((TextView) findViewById(R.id.version_info_name_app)).setText(getString(R.string.app_ver) + " " + appVersion);
        // Must come after the view lookups above, because showLoadingState uses messageText and
        // contentLayout.
        showLoadingState();
        // Permission settings gets a ClickHandler with 1. The license row, content area, logo and
        // privacy policy each get a WearableClickAction with this activity and a different integer
        // from 0 to 3.
        findViewById(R.id.permission_settings).setOnClickListener(new ClickHandler(1, this));
        findViewById(R.id.open_source_license).setOnClickListener(new WearableClickAction(this, 0));
        contentLayout.setOnClickListener(new WearableClickAction(this, 1));
        ImageView about_image = (ImageView) findViewById(R.id.about_image);
        logoImage = about_image;
        // The logo's action is passed to expandTouchArea on a ContextDelegate wrapping the image,
        // not set on the image directly.
        new ContextDelegate(19, about_image).expandTouchArea(new WearableClickAction(this, 2));
        ((TextView) findViewById(R.id.privacy_policy)).setOnClickListener(new WearableClickAction(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("IxsaVio_AboutGalaxyWearableActivity", "onResume");
        // The logo stays visible only when DeviceFeatures.isSupported accepts that package name;
        // GONE also frees its layout space.
        this.logoImage.setVisibility(DeviceFeatures.isSupported(UhmFwUtil.getUhmPackageName2()) ? View.VISIBLE : View.GONE);
        // Sends a page analytics event each time the screen resumes.
        SamsungAnalyticsUtil.sendPage("237");
    }

    static {
        DEFAULT_STATE = 0;
    }
}
