/*
 * Shows an about screen for the buds: the installed versions of the buds manager package and of
 * this app, an underlined license link, and a status area for plugin updates. onCreate binds the
 * views and fills the version labels. It then puts the screen into its loading layout while update
 * info is requested from PluginInfoManager, and attaches the click listeners. Each onResume sets
 * the logo visibility and calls updateVersionInfo, which picks one of three layouts from the
 * update-check flag, the plugin version and a per-device preference. The view fields are filled
 * only in onCreate, so the other methods rely on it having run first.
 */
package com.samsung.accessory.hearablemgr.module.aboutgalaxywearable;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;

import seccompat.android.util.Log;

import app.ui.AboutBudsClickAction;

import app.ui.ClickHandler;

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
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class AboutGalaxyBudsActivity extends PermissionCheckActivity {
    public static final int DEFAULT_STATE;
    /**
     * Recomputed on every updateVersionInfo call; true leads to one of the two message-only
     * layouts, false leads to showContent.
     */
    public boolean hasUpdate = false;
    /**
     * Kept from onCreate so that onResume can show or remove the logo each time the screen
     * returns.
     */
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
     * Switches to the loading layout: message and content are hidden but keep their space
     * (INVISIBLE), and the progress container appears. The update request is made last and passes
     * a ContextDelegate that holds this activity.
     */
    public final void showLoadingState() {
        messageText.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        PluginInfoManager.requestUpdateInfo(new ContextDelegate(8, this));
    }

    /**
     * Shows both content and message with the latest-version title and text, and hides progress;
     * updateVersionInfo falls back to this when hasUpdate is false.
     */
    public final void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.latest_version);
        messageText.setText(R.string.latest_plugin_version);
        findViewById(R.id.progress_container).setVisibility(View.INVISIBLE);
    }

    /**
     * Example: runtime updates supported and hasRecentUpdateCheck false give hasUpdate false, so
     * showContent runs. Runtime updates unsupported and plugin version 3 give true. A stored true
     * flag then shows the new-version message with content visible, while a false or missing flag
     * shows the formatted version text with content hidden. Each of the three paths hides the
     * progress container.
     */
    public final void updateVersionInfo() {
        Log.d("IxsaVio_AboutGalaxyBudsActivity", "UhmInformation.isSuccessCheck : " + PluginInfoManager.hasRecentUpdateCheck);
        // Not usable while a supported runtime update check has not succeeded, or when the plugin version is unknown
        hasUpdate = (!PluginInfoManager.isRuntimeUpdateSupported() || PluginInfoManager.hasRecentUpdateCheck) && DeviceFeatures.getPluginVersion() >= 0;
        if (hasUpdate) {
            findViewById(R.id.progress_container).setVisibility(View.INVISIBLE);
            // The flag is read under the last Bluetooth address from UhmFwUtil, so each device
            // keeps its own value; false is used when nothing is stored.
            if (Preferences.getBoolean("preference_about_galaxy_wearable.existed_new_version_plugin", false, UhmFwUtil.getLastBtAddress())) {
                messageText.setText(R.string.message_new_version_plugin);
                messageText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                // String.format puts the plugin name string into the placeholder of the
                // version_info text.
                messageText.setText(String.format(getString(R.string.version_info), getString(R.string.plugin_name)));
                messageText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
                return;
            }
        }
        // Otherwise the content is shown and the progress container is hidden.
        showContent();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Log.d("IxsaVio_AboutGalaxyBudsActivity", "onCreate()");
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_galaxy_buds);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        UiUtil.applyToolbarStyle(toolbar);
        messageText = (TextView) findViewById(R.id.buds_message);
        contentLayout = (FrameLayout) findViewById(R.id.content);
        titleText = (TextView) findViewById(R.id.title);
        // Both versions start as null. If a lookup throws, the label below reads the app_ver text
        // followed by " null", because string concatenation prints a null reference as "null".
        String licenseTitle = getString(R.string.open_source_license);
        String budsVersion = null;
        String wearableVersion = null;
        try {
            // A missing package here does not skip the app version lookup below.
            budsVersion = Application.getContext().getPackageManager().getPackageInfo("com.samsung.accessory.budsunitemgr", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            wearableVersion = Application.getContext().getPackageManager().getPackageInfo(Application.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.version_info_name_buds)).setText(getString(R.string.app_ver) + " " + budsVersion);
        SpannableString spannableString = new SpannableString(licenseTitle);
        // The span runs from index 0 to the full length with flags 0, so the whole license title
        // is underlined.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        ((TextView) findViewById(R.id.open_source_license_title)).setText(spannableString);
        ((TextView) findViewById(R.id.version_info_name_app)).setText(getString(R.string.app_ver) + " " + wearableVersion);
        // Must come after the findViewById calls above, because showLoadingState uses messageText
        // and contentLayout.
        showLoadingState();
        // Permission settings gets a ClickHandler. The license row, content area, logo and privacy
        // policy each get an AboutBudsClickAction with this activity and a different integer from
        // 0 to 3.
        findViewById(R.id.permission_settings_buds).setOnClickListener(new ClickHandler(0, this));
        findViewById(R.id.open_source_license).setOnClickListener(new AboutBudsClickAction(this, 0));
        contentLayout.setOnClickListener(new AboutBudsClickAction(this, 1));
        ImageView aboutImage = (ImageView) findViewById(R.id.about_image);
        logoImage = aboutImage;
        // The logo's action is handed to expandTouchArea on a ContextDelegate built around the
        // image, rather than set on the image directly.
        new ContextDelegate(19, aboutImage).expandTouchArea(new AboutBudsClickAction(this, 2));
        ((TextView) findViewById(R.id.privacy_policy)).setOnClickListener(new AboutBudsClickAction(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("IxsaVio_AboutGalaxyBudsActivity", "onResume");
        // The logo is shown only when DeviceFeatures.isSupported accepts the package name from
        // UhmFwUtil.getUhmPackageName2(); GONE also frees its layout space.
        this.logoImage.setVisibility(DeviceFeatures.isSupported(UhmFwUtil.getUhmPackageName2()) ? View.VISIBLE : View.GONE);
        // Runs on every resume, so the layout follows the current update-check flag and stored
        // preference each time the screen comes back.
        updateVersionInfo();
    }

    static {
        DEFAULT_STATE = 0;
    }
}
