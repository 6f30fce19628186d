/*
 * Drives the earbuds settings screen. It hosts the main menu fragment and keeps the software
 * update, diagnostics and about rows enabled only while the core service reports a connection. It
 * also walks the user through a reset. Two receivers feed it: one for account profile changes,
 * registered in onCreate, and one for core-service, database and update events, registered in
 * onResume; both are removed in onDestroy. A reset runs through alertDialog, resetDialog and
 * resetProgressDialog, then the event receiver reports failure, unpairs on disconnect, and
 * relaunches with another registered device once the database no longer holds the reset one.
 */
package com.samsung.accessory.hearablemgr.module.settings;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.samsung.accessory.fotaprovider.FotaProviderEventHandler;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.fmm.utils.FmmUtils;
import com.samsung.accessory.hearablemgr.core.fota.manager.FotaRequestController;
import com.samsung.accessory.hearablemgr.core.fota.util.FotaUtil;
import com.samsung.accessory.hearablemgr.core.notification.NotificationManager;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchUtil;
import com.samsung.accessory.hearablemgr.core.searchable.view.Navigator;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.log.SDLog;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils.SDDatabaseUpdater;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils.SDDeviceInfoUtil;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils.SDUtil;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.service.message.MsgReset;
import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;
import permission.ui.PermissionCheckActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SettingsMainMenuFragment;
import com.samsung.accessory.hearablemgr.module.samsungaccount.publicinterface.SaPublicInterface;
import com.samsung.accessory.hearablemgr.module.samsungaccount.util.SALog;
import com.samsung.accessory.hearablemgr.module.samsungaccount.util.SaCommonUtils;
import com.samsung.accessory.hearablemgr.module.samsungaccount.util.SaUiUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import seccompat.android.util.Log;

public class SettingsActivity extends PermissionCheckActivity {
    private static final String TAG = "IxsaVio_SettingsActivity";

    private View mLayoutItemAboutEarbuds;
    private View mLayoutItemDiagnostics;
    private View mDividerAboveDiagnostics;

    private View mLayoutItemSoftwareUpdate;

    private SettingsMainMenuFragment mFragment;

    /**
     * True from the moment the reset is confirmed until it fails, times out after 30 seconds, or
     * completes. Disconnect and database events only unpair, clear preferences and relaunch while
     * it is set, so ordinary disconnects leave the bond alone.
     */
    private boolean isWorkingResetProcess;

    /**
     * Holds only the reset timeout runnable, so clearing all its callbacks on failure or success
     * cancels exactly that timeout.
     */
    private Handler mProgressDialogTimer = new Handler();
    private ProgressDialog progressDialog;

    /**
     * Compared with >=, so a level of exactly 15 is enough to allow a reset. The same value is
     * formatted into the low-battery message so the text matches the check.
     */
    private final static int MIN_BATTERY_GAUGE = 15;

    private ImageView searchButton;
    /**
     * Created lazily in refreshSamsungAccountItem on the main looper. updateDescription and
     * updateSamsungAccountView use it without a null check, so that method must run before either
     * of them.
     */
    private Handler loginIdHandler = null;

    /**
     * Rotation counter for the signed-out description. It only grows with each two-second tick and
     * is taken modulo the list size, so it never indexes out of range. It is reset to 0 whenever
     * the signed-out view is rebuilt.
     */
    private int index = 0;

    /**
     * Makes the search highlight run once per activity instance, not on every later onResume.
     * onCreate resets it.
     */
    private boolean isSearchActionPerformed = false;

    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, which the activity result API requires. The result is only logged; the account row
     * refreshes through the profile-changed broadcast instead.
     */
    private final ActivityResultLauncher<Intent> saLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> SALog.i(TAG, "SA sign in successful: " + (result.getResultCode() == RESULT_OK))
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setSupportActionBar(findViewById(R.id.toolbar));

        // On a fresh start a new fragment is added. After recreation the fragment manager has
        // already restored it, so it is looked up instead. Adding another one would stack a
        // duplicate in the same frame.
        if (savedInstanceState == null) {
            mFragment = new SettingsMainMenuFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_content_frame, mFragment)
                    .commit();
        } else {
            mFragment = (SettingsMainMenuFragment) getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
        }

        // initView must run before updateUI, which onResume calls, because updateUI uses the row
        // views it looks up.
        initView();
        registerReceiver();

        isSearchActionPerformed = false;
    }

    /**
     * Registers the account profile receiver. It stays active until onDestroy, so profile changes
     * made while this screen sits in the background still refresh the account row.
     */
    private void registerReceiver() {
        IntentFilter intentFilterAb = new IntentFilter();
        intentFilterAb.addAction("com.samsung.android.mobileservice.profile.ACTION_PROFILE_CHANGED");
        Util.isSamsungDevice();
        registerReceiver(mReceiver, intentFilterAb);
    }

    private void unregisterReceiver() {
        Log.i(TAG, "Receivers unregistered!");
        unregisterReceiver(mReceiver);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() : " + intent.getAction());
            // Any action other than profile-changed is ignored. The filter only admits that one
            // action anyway.
            switch (intent.getAction()) {
                case "com.samsung.android.mobileservice.profile.ACTION_PROFILE_CHANGED":
                    SALog.i(TAG, "Samsung account profile updated broadcast received");
                    refreshSamsungAccountItem();
                    break;
                default:
            }
        }
    };

    /**
     * Called from onResume and from connection and configuration broadcasts, so the rows follow
     * the live connection state.
     */
    private void updateUI() {
        Log.d(TAG, "updateUI()");
        updateSelfDiagnosticsView();
        CoreService coreService = Application.getCoreService();

        View badgeView = findViewById(R.id.badge_fota_notification);
        // The badge uses INVISIBLE, not GONE, so the row keeps its layout whether or not an update
        // is pending.
        if (FotaUtil.getCheckFotaUpdate()) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }

        // Lets the hosted fragment refresh its own items in step with the activity rows.
        mFragment.updateUI();

        // Disabled rows are also dimmed to 0.4 alpha on their icon, so a disconnected state is
        // visible as well as non-clickable.
        UiUtil.setEnabledWithChildren(mLayoutItemSoftwareUpdate, coreService.isConnected());
        findViewById(R.id.image_icon_software_update).setAlpha(coreService.isConnected() ? 1f : 0.4f);
        UiUtil.setEnabledWithChildren(mLayoutItemDiagnostics, coreService.isConnected());
        findViewById(R.id.image_icon_diagnostics).setAlpha(coreService.isConnected() ? 1f : 0.4f);

        // When the device is reported lost, the about row is hidden rather than just disabled, so
        // its connection-based enabling is skipped.
        if (FmmUtils.isLostDevice()) {
            mLayoutItemAboutEarbuds.setVisibility(View.GONE);
        } else {
            mLayoutItemAboutEarbuds.setVisibility(View.VISIBLE);
            UiUtil.setEnabledWithChildren(mLayoutItemAboutEarbuds, coreService.isConnected());
            findViewById(R.id.image_icon_about_earbuds).setAlpha(coreService.isConnected() ? 1f : 0.4f);
        }
    }

    /**
     * The diagnostics row and its divider are shown only when three conditions all hold: the
     * database value for the current buds address equals "SUPPORTED", the member app is installed,
     * and its version is accepted. Otherwise both are GONE, so no stray divider remains.
     */
    private void updateSelfDiagnosticsView() {
        SDLog.enter(TAG, "updateSelfDiagnosticsView");
        boolean isBudsModel = SDDatabaseUpdater
                .getDBValue(Application.getContext(), SDDeviceInfoUtil.getBudsBtAddress())
                .equals("SUPPORTED");
        boolean isInstalled = SDUtil.isSamsungMemberInstalled(Application.getContext());
        if (isBudsModel && isInstalled && SDUtil.isSamsungMemberAvailableVersion(Application.getContext())) {
            mDividerAboveDiagnostics.setVisibility(View.VISIBLE);
            mLayoutItemDiagnostics.setVisibility(View.VISIBLE);
        } else {
            mDividerAboveDiagnostics.setVisibility(View.GONE);
            mLayoutItemDiagnostics.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the rows once and attaches their click listeners. It also always shows the search
     * button and always hides the account frame.
     */
    private void initView() {
        mLayoutItemSoftwareUpdate = findViewById(R.id.layout_item_software_update);
        mLayoutItemAboutEarbuds = findViewById(R.id.layout_item_about_earbuds);
        mLayoutItemDiagnostics = findViewById(R.id.layout_item_diagnostics);
        mDividerAboveDiagnostics = findViewById(R.id.view_divider_above_item_diagnostics);

        mLayoutItemSoftwareUpdate.setOnClickListener(mOnClickItemSoftwareUpdate);
        mLayoutItemAboutEarbuds.setOnClickListener(mOnClickItemAboutEarbuds);
        mLayoutItemDiagnostics.setOnClickListener(mOnClickItemDiagnostics);

        searchButton = findViewById(R.id.search_button);

        searchButton.setOnClickListener(view -> {
            Navigator.startSearchActivity(this);
        });
        searchButton.setVisibility(View.VISIBLE);

        findViewById(R.id.samsung_account_frame).setVisibility(View.GONE);
    }

    /**
     * Chooses the account action by device type. One branch opens account settings or sign-in
     * directly; the other first checks the network.
     */
    private void onAccountClick(View view) {
        if (Util.isSamsungDevice()) {
            performClickActionForSamsungDevices();
        } else {
            performClickActionForNonSamsungDevices();
        }
    }

    /**
     * Shows the profile when signed in and the rotating signed-out text otherwise. It also creates
     * loginIdHandler on first use, which both branches rely on.
     */
    public void refreshSamsungAccountItem() {
        if (loginIdHandler == null) {
            loginIdHandler = new Handler(Looper.getMainLooper());
        }

        if (SaCommonUtils.isSignedIn(this)) {
            updateSamsungAccountView();
        } else {
            resetSamsungAccountView();
        }
    }

    /**
     * Starts the signed-out rotation from a known state. It sets index to 0 and shows the
     * find-lost text first, then updateDescription schedules the next change.
     */
    private void resetSamsungAccountView() {
        SALog.i(TAG, "resetSamsungAccountView");
        TextView samsungAccountTitle = findViewById(R.id.sa_title_text);
        samsungAccountTitle.setText(getString(R.string.samsung_account));
        TextView samsungAccountDesc = findViewById(R.id.sa_desc_text);
        index = 0;
        samsungAccountDesc.setText(getString(R.string.sa_find_lost_earbuds));
        updateDescription(samsungAccountDesc);
        samsungAccountDesc.setTextColor(getColor(R.color.selector_list_setting_value_color));
        findViewById(R.id.sa_image_default).setVisibility(View.VISIBLE);
        findViewById(R.id.sa_image_frame).setVisibility(View.GONE);
    }

    /**
     * Self-rescheduling loop. While signed out it posts a task every 2000 ms that shows
     * loginIdList[index % 2] and calls itself again. Trace: index 0 shows the auto-switch text,
     * index 1 the find-lost text, index 2 auto-switch again. Once signed in, it stops scheduling.
     * updateSamsungAccountView and onDestroy also clear pending ticks.
     */
    private void updateDescription(TextView samsungAccountDesc) {

        List<String> loginIdList = Arrays.asList(getString(R.string.sa_automatically_switch_buds), getString(R.string.sa_find_lost_earbuds));
        if (!SaCommonUtils.isSignedIn(this))
            loginIdHandler.postDelayed(() -> {
                samsungAccountDesc.setText(loginIdList.get(index++ % loginIdList.size()));
                updateDescription(samsungAccountDesc);
            }, 2000);
    }

    private void updateSamsungAccountView() {
        SALog.i(TAG, "updateSamsungAccountView");
        // Stops any pending signed-out rotation tick, so it cannot overwrite the profile text set
        // below.
        loginIdHandler.removeCallbacksAndMessages(null);
        TextView samsungAccountTitle = findViewById(R.id.sa_title_text);
        TextView samsungAccountDesc = findViewById(R.id.sa_desc_text);
        ImageView mProfileImage = findViewById(R.id.sa_image_view);
        ImageView mProfileImageDefault = findViewById(R.id.sa_image_default);
        // Fills the row from the formatted account data in a callback. The title and description
        // are set there, not before, so they change together with the image.
        SaUiUtils.getFormattedNameAndImage(this, data -> {
            samsungAccountTitle.setText(data.titleText);
            // With no picture URL the default icon is shown and the frame hidden. Otherwise the
            // image is loaded into the frame, and the default icon goes INVISIBLE so it keeps its
            // place in the layout.
            if (TextUtils.isEmpty(data.profilePictureUrl)) {
                findViewById(R.id.sa_image_frame).setVisibility(View.GONE);
                mProfileImageDefault.setVisibility(View.VISIBLE);
            } else {
                runOnUiThread(() -> {
                    SaUiUtils.setProfileImage(data.profilePictureUrl, mProfileImage);
                });
                mProfileImageDefault.setVisibility(View.INVISIBLE);
                findViewById(R.id.sa_image_frame).setVisibility(View.VISIBLE);
            }
            samsungAccountDesc.setText(getString(R.string.samsung_account));
            samsungAccountDesc.setTextColor(getColor(R.color.settings_sa_desc_text));
        });

    }

    /**
     * Signed-in users go to the account settings screen; others get the sign-in flow through
     * saLauncher. If no activity can handle the intent, the error is only logged.
     */
    private void performClickActionForSamsungDevices() {
        try {
            SALog.i(TAG, "performClickActionForSamsungDevices");
            if (SaCommonUtils.isSignedIn(this)) {
                startActivity(SaCommonUtils.getSettingsIntent());
            } else {
                SaPublicInterface.launchSaSignIn(false, saLauncher);
            }
        } catch (ActivityNotFoundException exception) {
            SALog.e(TAG, "Cannot find activity to handle this action");
        }
    }

    /**
     * Needs a network first. A result of -1 from the network check shows a long toast and returns
     * before any sign-in or profile popup.
     */
    private void performClickActionForNonSamsungDevices() {
        int networkName = Util.getActiveNetworkInfo();
        if (networkName == -1) {
            SALog.i(TAG, "No network available");
            Toast.makeText(this, getString(R.string.sa_network_error_text), Toast.LENGTH_LONG).show();
            return;
        }
        if (SaCommonUtils.isSignedIn(this)) {
            SaUiUtils.showProfileClickPopUp(this);
        } else {
            SaPublicInterface.launchSaSignIn(false, saLauncher);
        }
    }

    @Override
    public void onPause() {
        // Only a showing dialog is cancelled and dropped here. The reset timeout keeps running,
        // and its null check copes with the field already being null.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        SamsungAnalyticsUtil.sendPage("SET001");

        // Registers the connection, reset, database and update receiver before updateUI, so no
        // broadcast is lost between the refresh and registration.
        BroadcastReceiverUtil.register(this, mResetReceiver);

        updateUI();

        super.onResume();
        // Runs after super.onResume so the highlight is posted once the screen is resumed.
        updateHighlightView();
    }

    private void updateHighlightView() {
        // Only an intent carrying search data triggers the highlight, and only once. It is posted
        // 1000 ms later, presumably so the target view is laid out first.
        if (!isSearchActionPerformed && SearchUtil.isIntentDataForSearch(getIntent())) {
            isSearchActionPerformed = true;
            new Handler().postDelayed(() -> {
                SearchUtil.performHighlightFeedback(this, getIntent());
            }, 1000);
        } else
            Log.d(TAG, "onResume : Intent is not from the search Activity");
    }

    /**
     * Sends the up-navigation analytics event, then closes this screen. Returning true marks the
     * up action as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        SamsungAnalyticsUtil.sendEvent("1000", "SET001");
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Both receivers and all pending account-text ticks are released here, so none of them
        // reaches this activity after it is destroyed.
        unregisterReceiver();
        BroadcastReceiverUtil.unregister(this, mResetReceiver);
        if (loginIdHandler != null) {
            loginIdHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private final View.OnClickListener mOnClickItemSoftwareUpdate = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Sends analytics, then hands the update request to the update event handler with the
            // application context.
            SamsungAnalyticsUtil.sendEvent("2208", "SET001");
            FotaProviderEventHandler.softwareUpdate(Application.getContext());
            Log.d(TAG, "send broadcast : SOFTWARE_UPDATE");
        }
    };

    private final View.OnClickListener mOnClickItemAboutEarbuds = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            Log.d(TAG, "mOnClickItemAboutEarbuds");
            SamsungAnalyticsUtil.sendEvent("2310", "SET001");
            startActivity(new Intent(SettingsActivity.this, AboutEarbudsActivity.class));
        }
    };

    private final View.OnClickListener mOnClickItemDiagnostics = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            SDLog.i(TAG, "mOnClickItemDiagnostics", "Diagnostics menu is clicked");

            // Opens the diagnostics screen through a custom-scheme view intent. Any exception from
            // startActivity, such as no app handling the URI, is logged and swallowed, so the
            // click does nothing.
            try {
                Uri uri = Uri.parse("voc://view/main?tab=GETHELP&referer=BUDS_PLUGIN");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                SettingsActivity.this.startActivity(i);
            } catch (Exception exception) {
                SDLog.e(TAG, "mOnClickItemDiagnostics", "exception occurred " + exception.getMessage());
            }
        }
    };

    /**
     * Handles connection, reset, database and software update events for this screen. This is
     * where a reset started by resetDialog is finished, reported as failed, or followed up.
     */
    public BroadcastReceiverUtil.Receiver mResetReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter intentFilter) {
            intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED");
            intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
            intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA");
            intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_RESET");
            intentFilter.addAction("com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED");
            intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT");
            intentFilter.addAction("com.samsung.accessory.service.action.FOTA_PROGRESS_COPY_RESULT");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "fragment onReceive : " + intent.getAction());
            switch (intent.getAction()) {
                // Both disconnect actions share this branch. After refreshing the rows during a
                // reset, the bonded device for the last-launched id loses its bond, and that id's
                // preferences are cleared even when no bonded device is found.
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA":
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED":
                    updateUI();
                    if (isWorkingResetProcess) {
                        BluetoothDevice connectedA2dpDevice = BluetoothUtil.getBondedDevice(UhmFwUtil.getLastLaunchDeviceId());
                        if (connectedA2dpDevice != null) {
                            unpairDevice(connectedA2dpDevice);
                        } else {
                            Log.d(TAG, "resetDevice- connected A2DP device : " + connectedA2dpDevice);
                        }
                        Preferences.clear(UhmFwUtil.getLastLaunchDeviceId());
                    }
                    break;
                // A missing response extra defaults to 1, so only an explicit 0 falls through to
                // the connected case and refreshes the UI.
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT":
                    // Only a successful result refreshes the UI
                    if (intent.getIntExtra("response", 1) != 0) {
                        break;
                    }
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED":
                    updateUI();
                    break;
                case "com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED":
                    // The reset counts as complete only while one is in progress and the database
                    // no longer holds the last-launched device. Other database updates are
                    // ignored.
                    if (isWorkingResetProcess && Application.getUhmDatabase().getDevice(UhmFwUtil.getLastLaunchDeviceId()) == null) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.cancel();
                                progressDialog = null;
                            }
                        }
                        mProgressDialogTimer.removeCallbacksAndMessages(null);
                        Toast.makeText(Application.getContext(), getString(R.string.earbuds_reset), Toast.LENGTH_SHORT).show();
                        // All activities of this task are closed before the next screen is chosen,
                        // so the user does not return to settings for the removed device.
                        finishAffinity();
                        // Fallback order for the next device: first the entry flagged as last
                        // launched, then the first entry whose connected value is 2, then the
                        // first whose value is 1. With none of these, the setup welcome screen
                        // starts.
                        DeviceRegistryData deviceRegistryData = getLastLaunchedDevice();
                        if (deviceRegistryData == null) {
                            deviceRegistryData = getDeviceByStatus(2);
                        }
                        if (deviceRegistryData == null) {
                            deviceRegistryData = getDeviceByStatus(1);
                        }

                        if (deviceRegistryData == null) {
                            UhmFwUtil.startSetupWizardWelcomeActivity(SettingsActivity.this);
                        } else {
                            UhmFwUtil.handlePluginLaunch(SettingsActivity.this, UhmFwUtil.getLastLaunchDeviceId(), deviceRegistryData.deviceId, deviceRegistryData.deviceName);
                        }
                        isWorkingResetProcess = false;
                    }
                    break;
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_RESET":
                    // A failed reset clears the flag, dismisses the progress dialog, cancels the
                    // timeout and shows the failure dialog. A successful one only destroys the
                    // notification manager if one exists. Completion is then left to the
                    // disconnect and database events.
                    if (!(Application.getCoreService().getEarBudsInfo().resultOfReset)) {
                        isWorkingResetProcess = false;
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.cancel();
                                progressDialog = null;
                            }
                        }
                        mProgressDialogTimer.removeCallbacksAndMessages(null);
                        resetFailDialog();
                    } else if (NotificationManager.hasInstance()) {
                        NotificationManager.getInstance(Application.getContext()).destroy();
                    }
                    break;
                case "com.samsung.accessory.service.action.FOTA_PROGRESS_COPY_RESULT":
                    // A missing result extra defaults to 0, so only an explicit 1 can close the
                    // screen. When the background auto-update feature is present and the request
                    // is a background one, the screen stays open.
                    int fotaCopyResult = intent.getIntExtra("fota_result", 0);
                    Log.d(TAG, "ACTION_FOTA_PROGRESS_COPY_RESULT : " + fotaCopyResult);
                    if ((!FeatureManager.has(Feature.BACKGROUND_AUTO_FOTA) || !FotaRequestController.isBackgroundFota())
                            && fotaCopyResult == 1) {
                        Log.i(TAG, "Fota form Software Update DONE");
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Chooses between the reset confirmation and the low-battery notice. A batteryI of -1 means no
     * main level, so either side's level decides. Example: batteryI -1, batteryL 10, batteryR 20
     * gives a reset dialog because 20 >= 15. Example: batteryI 14 gives the low-battery dialog,
     * whatever the side levels are.
     */
    public void alertDialog(View view, EarBudsInfo earBudsInfo) {
        Integer mainBatteryLevel = (earBudsInfo.batteryI == -1) ? null : earBudsInfo.batteryI;

        if ((mainBatteryLevel == null && (earBudsInfo.batteryL >= MIN_BATTERY_GAUGE || earBudsInfo.batteryR >= MIN_BATTERY_GAUGE)) ||
                (mainBatteryLevel != null && mainBatteryLevel >= MIN_BATTERY_GAUGE)) {
            resetDialog(view);
        } else {
            batteryLowDialog(view);
        }
    }

    public void resetDialog(View v) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(SettingsActivity.this);
        mBuilder.setTitle(Application.getContext().getString(R.string.reset_earbuds_dialog_title));
        mBuilder.setMessage(Application.getContext().getString(R.string.reset_earbuds_dialog_message));
        mBuilder.setNegativeButton(Application.getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Confirming sends the reset message to the earbuds, then shows the progress dialog that
        // also arms the timeout. The outcome arrives later through mResetReceiver.
        mBuilder.setPositiveButton(Application.getContext().getString(R.string.button_reset), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Application.getCoreService().sendSppMessage(new MsgReset());
                resetProgressDialog(v.getContext());
            }
        });
        final AlertDialog alertDialog = mBuilder.create();
        // The positive button only exists once the dialog is shown, so its red color is applied in
        // the show listener, with a null check.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_functional_red));
                }
            }
        });
        alertDialog.show();
    }

    /**
     * The battery threshold is formatted into the message, so the text always matches
     * MIN_BATTERY_GAUGE.
     */
    public void batteryLowDialog(View v) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(SettingsActivity.this);
        mBuilder.setTitle(Application.getContext().getString(R.string.battery_low_dialog_title));
        mBuilder.setMessage(Application.getContext().getString(R.string.battery_low_dialog_message, MIN_BATTERY_GAUGE));
        mBuilder.setPositiveButton(Application.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();
    }

    /**
     * Shown from the reset-failure broadcast, after the progress dialog and timeout are already
     * cleared.
     */
    public void resetFailDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(SettingsActivity.this);
        mBuilder.setTitle(Application.getContext().getString(R.string.reset_fail_dialog_title));
        mBuilder.setMessage(Application.getContext().getString(R.string.reset_fail_dialog_message));
        mBuilder.setPositiveButton(Application.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();
    }

    /**
     * Marks the reset as running and shows a dialog the user cannot cancel. A 30000 ms timeout
     * clears the flag and dismisses the dialog if no failure or completion event arrives first;
     * both of those cancel the timeout.
     */
    public void resetProgressDialog(Context context) {
        Log.d(TAG, "resetProgressDialog");
        isWorkingResetProcess = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(Application.getContext().getString(R.string.reset_progress_dialog_message));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();

        mProgressDialogTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "resetProgressDialogTimeOut run");
                isWorkingResetProcess = false;
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                        progressDialog = null;
                    }
                }
            }
        }, 30000);
    }

    /**
     * removeBond is not part of the public BluetoothDevice API, so it is looked up and invoked by
     * reflection. Any failure is printed and otherwise ignored, and the reset flow continues.
     */
    private void unpairDevice(BluetoothDevice device) {
        Log.d(TAG, "unpairDevice");
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first registry entry, in database list order, whose connected value equals
     * status. Returns null for an empty list or no match.
     */
    private DeviceRegistryData getDeviceByStatus(int status) {
        List<DeviceRegistryData> deviceList = Application.getUhmDatabase().getDeviceList();
        for (DeviceRegistryData item : deviceList) {
            if (item.connected == status) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose lastLaunch is 1, or null if none is flagged. This is the first
     * choice when picking the device to open after a reset.
     */
    private DeviceRegistryData getLastLaunchedDevice() {
        List<DeviceRegistryData> deviceList = Application.getUhmDatabase().getDeviceList();
        for (DeviceRegistryData item : deviceList) {
            if (item.lastLaunch == 1) {
                return item;
            }
        }
        return null;
    }

    /** Read by the header updater (settings.ui.StatusViewUpdater); nothing sets it. */
    public static int sState;

    public static final int DEFAULT_MODE = 0;
}
