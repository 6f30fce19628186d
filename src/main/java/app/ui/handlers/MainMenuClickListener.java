/*
 * Shared single-click handler for many unrelated screens. kind selects one of eighteen actions (0
 * to 16, and any other value), and target must be the object that action casts it to; a mismatched
 * pair raises ClassCastException at click time. Most branches send an analytics event and start an
 * activity, either from an activity target or from the fragment held by a menu-item target. A few
 * branches carry real logic: connecting or disconnecting the earbuds from the drawer, choosing
 * between the reset and low-battery dialogs, opening an app's system settings page, and the
 * terms-and-conditions continue flow with its age check.
 */
package app.ui.handlers;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import seccompat.android.util.Log;
import android.view.View;


import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.ui.SingleSnackbar;
import com.samsung.accessory.hearablemgr.module.aboutmenu.LabsActivity;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.home.card.CardTouchControls;
import com.samsung.accessory.hearablemgr.module.mainmenu.WelnetixVoiceWakeUpActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.CheckHowToTapEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.EqualizerActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.GamingModeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.HearingEnhancementsActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.InEarDetectionActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SeamlessConnectionActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SpatialAudioActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NotificationDetailActivity;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.android.sdk.mobileservice.SeMobileServiceSessionImpl;

import signin.SignInCallbacks;
import app.callbacks.Dispatcher;
import app.listeners.DialogActionListener;
import app.listeners.GyroCalibrationStep;
import app.listeners.GyroDialogClickListener;
import com.samsung.accessory.hearablemgr.module.mainmenu.SettingsMainMenuFragment;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemEqualizer;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemInEarDetection;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemLabs;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemReadNotificationsAloud;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemReset;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemSeamlessEarbudConnection;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemSpatialAudio;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemVoiceWakeUp;
import app.setupwizard.TermsAndConditionsTask;
import app.setupwizard.Under14ProfileCallback;
import com.samsung.accessory.hearablemgr.module.home.drawer.DrawerListAdapter;
import auth.DeviceFeatures;
import auth.SessionConnector;
import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

public final class MainMenuClickListener extends OnSingleClickListener {
    public final int kind;
    public final Object target;

    /**
     * kind and target form a pair. For example, kind 3 needs a CheckHowToTapEarbudsActivity and
     * kind 11 a MenuItemReset. Any kind below 0 or above 16 falls to the HomeActivity drawer
     * branch.
     */
    public MainMenuClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSingleClick(View view) {
        Object target = this.target;
        switch (kind) {
            case 0: {
                // In most branches the analytics event is sent first, so it is recorded even if
                // starting the activity then fails.
                SamsungAnalyticsUtil.sendEvent("2353", "264", null);
                LabsActivity labsActivity = (LabsActivity) target;
                labsActivity.startActivity(new Intent(labsActivity, GamingModeActivity.class));
                return;
            }
            case 1: {
                Log.d("IxsaVio_CardTouchControls", "mOnClickTouchControls");
                // The touch-controls card starts TouchpadActivity from the activity it holds. Here
                // the analytics event follows the start instead of preceding it.
                CardTouchControls cardTouchControls = (CardTouchControls) target;
                cardTouchControls.activity.startActivity(new Intent(cardTouchControls.activity, TouchpadActivity.class));
                SamsungAnalyticsUtil.sendEvent("2308", "102", null);
                return;
            }
            case 2: {
                Log.d("IxsaVio_DrawerListAdapter", "mOnChooserClickListener : onSingleClick()");
                // The drawer's chooser row toggles the connection. When connected, it records a
                // user-initiated disconnect in preferences under
                // home_activity.disconnected_by_user and then disconnects. Otherwise it asks the
                // adapter's owner to connect. The analytics detail is "0" for a disconnect and "1"
                // for a connect request.
                CoreService service = Application.getCoreService();
                if (service.isConnected()) {
                    Preferences.putBoolean("home_activity." + "disconnected_by_user", true);
                    service.disconnectDevice();
                    SamsungAnalyticsUtil.sendEvent("DRAW0002", "250", "0");
                } else {
                    ((DrawerListAdapter) target).getOwner().requestConnectToDevice();
                    SamsungAnalyticsUtil.sendEvent("DRAW0002", "250", "1");
                }
                return;
            }
            case 3: {
                SamsungAnalyticsUtil.sendEvent("2370", "264", null);
                CheckHowToTapEarbudsActivity checkHowToTapActivity = (CheckHowToTapEarbudsActivity) target;
                // testing is set before updateLayout and startTest, so both run with the test flag
                // already on.
                checkHowToTapActivity.testing = true;
                checkHowToTapActivity.updateLayout();
                checkHowToTapActivity.startTest();
                return;
            }
            case 4: {
                // This branch only forwards state 1 to the calibration activity; what that state
                // does is decided there.
                Log.d("IxsaVio_GyroCalibrationActivity", "onSingleClick()");
                ((GyroCalibrationActivity) target).sendStateMessage(1);
                return;
            }
            case 5: {
                SamsungAnalyticsUtil.sendEvent("SET0081", "SET008", null);
                // The target here is a GyroCalibrationStep, and the error dialog belongs to the
                // activity it holds.
                GyroCalibrationActivity gyroCalibrationActivity = ((GyroCalibrationStep) target).activity;
                Log.d("IxsaVio_GyroCalibrationActivity", "onSingleClick()");
                Dialog dialog = gyroCalibrationActivity.errorDialog;
                // Show the dialog only once at a time
                if (dialog == null || !dialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(gyroCalibrationActivity);
                    builder.setMessage(2131821088);
                    builder.setNegativeButton(2131820881, new GyroDialogClickListener(gyroCalibrationActivity, 1));
                    builder.setPositiveButton(2131820855, new DialogActionListener(2));
                    // Keeping the shown dialog in errorDialog lets the check above see that it is
                    // still open on the next click, so a second dialog is not built.
                    gyroCalibrationActivity.errorDialog = builder.show();
                }
                return;
            }
            case 6: {
                SamsungAnalyticsUtil.sendEvent("2376", "SET001", null);
                // Hearing enhancements are started by the settings fragment itself rather than
                // through a menu item.
                SettingsMainMenuFragment settingsMainMenuFragment = (SettingsMainMenuFragment) target;
                settingsMainMenuFragment.startActivity(new Intent(settingsMainMenuFragment.getActivity(), HearingEnhancementsActivity.class));
                return;
            }
            case 7: {
                SamsungAnalyticsUtil.sendEvent("2329", "SET001", null);
                // Cases 7, 9, 10, 12, 13 and 14 share one pattern: the menu item's fragment starts
                // the screen, using the fragment's activity as the Intent context.
                MenuItemEqualizer featureChecker = (MenuItemEqualizer) target;
                featureChecker.fragment.startActivity(new Intent(featureChecker.fragment.getActivity(), EqualizerActivity.class));
                return;
            }
            case 8: {
                SamsungAnalyticsUtil.sendEvent("SET125", "SET001", null);
                // When DeviceFeatures reports a restriction, a snackbar with a string resource is
                // shown and InEarDetectionActivity is not opened.
                if (DeviceFeatures.isRestricted()) {
                    SingleSnackbar.show(((MenuItemInEarDetection) target).fragment.getActivity(), ((MenuItemInEarDetection) target).fragment.getString(2131820807));
                } else {
                    MenuItemInEarDetection homeFragmentHolder = (MenuItemInEarDetection) target;
                    homeFragmentHolder.fragment.startActivity(new Intent(homeFragmentHolder.fragment.getActivity(), InEarDetectionActivity.class));
                }
                return;
            }
            case 9: {
                SamsungAnalyticsUtil.sendEvent("2344", "SET001", null);
                MenuItemLabs settingsFragmentHolder = (MenuItemLabs) target;
                settingsFragmentHolder.fragment.startActivity(new Intent(settingsFragmentHolder.fragment.getActivity(), LabsActivity.class));
                return;
            }
            case 10: {
                SamsungAnalyticsUtil.sendEvent("2306", "SET001", null);
                MenuItemReadNotificationsAloud notificationFragmentHolder = (MenuItemReadNotificationsAloud) target;
                notificationFragmentHolder.fragment.startActivity(new Intent(notificationFragmentHolder.fragment.getActivity(), NewNotificationActivity.class));
                return;
            }
            case 11: {
                SamsungAnalyticsUtil.sendEvent("2260", "SET001", null);
                // The fragment must sit in a SettingsActivity, which owns both of the dialogs
                // chosen below.
                SettingsActivity settingsActivity = (SettingsActivity) ((MenuItemReset) target).fragment.getActivity();
                EarBudsInfo deviceSettings = Application.getCoreService().getEarBudsInfo();
                // -1 means no overall level is known; then the single levels decide
                Integer num = deviceSettings.batteryI;
                num = (num == -1 ? null : num);
                // 15 is the threshold. With batteryI -1, left 10 and right 20, num is null and the
                // right bud passes, so the reset dialog opens. With batteryI 12, the overall level
                // alone decides, so the low-battery dialog opens even if both buds read 80.
                if ((num == null && (deviceSettings.batteryL >= 15 || deviceSettings.batteryR >= 15)) || (num != null && num >= 15)) {
                    settingsActivity.resetDialog(view);
                    return;
                } else {
                    settingsActivity.batteryLowDialog(view);
                    return;
                }
            }
            case 12: {
                SamsungAnalyticsUtil.sendEvent("2371", "SET001", null);
                MenuItemSeamlessEarbudConnection settingsFragmentHolder2 = (MenuItemSeamlessEarbudConnection) target;
                settingsFragmentHolder2.fragment.startActivity(new Intent(settingsFragmentHolder2.fragment.getActivity(), SeamlessConnectionActivity.class));
                return;
            }
            case 13: {
                SamsungAnalyticsUtil.sendEvent("2373", "SET001", null);
                MenuItemSpatialAudio notificationFragmentHolder2 = (MenuItemSpatialAudio) target;
                notificationFragmentHolder2.fragment.startActivity(new Intent(notificationFragmentHolder2.fragment.getActivity(), SpatialAudioActivity.class));
                return;
            }
            case 14: {
                SamsungAnalyticsUtil.sendEvent("2360", "SET001", null);
                MenuItemVoiceWakeUp fragmentRef = (MenuItemVoiceWakeUp) target;
                fragmentRef.fragment.startActivity(new Intent(fragmentRef.fragment.getActivity(), WelnetixVoiceWakeUpActivity.class));
                return;
            }
            case 15: {
                // Nothing happens when details are disabled or appPackage holds one of the two
                // call labels, which are not package names. Otherwise the system app-details page
                // for that package opens through a package: URI, with request code 0.
                NotificationDetailActivity notificationDetailActivity = (NotificationDetailActivity) target;
                if (!notificationDetailActivity.detailsDisabled) {
                    String str = notificationDetailActivity.appPackage;
                    if (!str.equals("incoming call") && !str.equals("missed call")) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + notificationDetailActivity.appPackage));
                        notificationDetailActivity.startActivityForResult(intent, 0);
                        return;
                    }
                    return;
                }
                return;
            }
            case 16: {
                TermsAndConditionsActivity termsAndConditionsActivity = (TermsAndConditionsActivity) target;
                AnimatedVectorDrawable drawable = termsAndConditionsActivity.continueAnimation;
                // While the animation exists, the button switches to a busy state: the progress
                // view is shown, the text colour is set to 0 (fully transparent) and clicks are
                // disabled, so a second tap cannot restart the flow.
                if (drawable != null) {
                    drawable.start();
                    termsAndConditionsActivity.progressView.setVisibility(View.VISIBLE);
                    termsAndConditionsActivity.getContinueButton().setTextColor(0);
                    termsAndConditionsActivity.getContinueButton().setClickable(false);
                }
                Log.d("IxsaVio_TermsAndConditionsActivity", "onClickButtonContinuePre()");
                // Regions without the age-consent rule proceed straight away.
                if (!DeviceFeatures.needsAgeConsent(DeviceFeatures.getRegion())) {
                    termsAndConditionsActivity.proceed();
                    return;
                }
                Log.d("IxsaVio_TermsAndConditionsActivity", "onClickButtonContinueUnder14YearsOld()");
                if (!termsAndConditionsActivity.ageVerified) {
                    // Task 0 is the main action and task 1 the fallback. Both are handed to the
                    // callback object along with the activity and a profile callback that wraps
                    // it.
                    TermsAndConditionsTask task = new TermsAndConditionsTask(termsAndConditionsActivity, 0);
                    TermsAndConditionsTask runnable = new TermsAndConditionsTask(termsAndConditionsActivity, 1);
                    SignInCallbacks callback = new SignInCallbacks();
                    callback.profileCallback = new Under14ProfileCallback(callback);
                    callback.activity = termsAndConditionsActivity;
                    callback.mainTask = task;
                    callback.fallbackTask = runnable;
                    Context application = Application.getContext();
                    // A Samsung account on the device counts as signed in
                    boolean signedIn = AccountManager.get(application).getAccountsByType("com.osp.app.signin").length > 0;
                    Log.d("IxsaVio_SamsungAccountSupport", "isSignedIn() : " + signedIn);
                    // For a signed-in user, the profile is requested through a service session
                    // that reports to a Dispatcher built around the profile callback. Without an
                    // account, the main task runs on the UI thread at once.
                    if (signedIn) {
                        Under14ProfileCallback under14ProfileCallback = (Under14ProfileCallback) callback.profileCallback;
                        Log.d("IxsaVio_SeMobileServiceUtil", "getProfileApi() : " + under14ProfileCallback);
                        if (under14ProfileCallback != null) {
                            Context application2 = Application.getContext();
                            // The Dispatcher wraps the profile callback and is the object the
                            // SessionConnector reports to.
                            Dispatcher dispatcher = new Dispatcher(20, under14ProfileCallback);
                            SessionConnector sessionConnector = new SessionConnector(application2, dispatcher);
                            Log.i("IxsaVio_SeMobileServiceUtil", "getProfileApi() : session.connect()");
                            SeMobileServiceSessionImpl sessionWrapper = sessionConnector.session;
                            // With no session, only an error is logged and this click starts
                            // neither task.
                            if (sessionWrapper != null) {
                                sessionWrapper.b();
                            } else {
                                Log.e("SeMobileServiceSessionWrapper", "connect() : mSession == null");
                            }
                            Log.i("IxsaVio_SeMobileServiceUtil", "getProfileApi() : session.connect()_end");
                        }
                    } else {
                        termsAndConditionsActivity.runOnUiThread(task);
                    }
                } else {
                    // Age is already verified, so the flow skips the account check and proceeds
                    // directly.
                    termsAndConditionsActivity.proceed();
                }
                return;
            }
            default: {
                // Every kind not listed above lands here, so target must then be a HomeActivity.
                HomeActivity homeActivity = (HomeActivity) target;
                Log.d("IxsaVio_HomeActivity", "openDrawer()");
                // The drawer is opened only when it is closed, so a tap while it is already open
                // does nothing.
                if (!homeActivity.isDrawerOpen()) {
                    // 8388611 is Gravity.START
                    // openDrawer throws IllegalArgumentException when the layout has no drawer at
                    // the start edge.
                    homeActivity.drawerLayout.openDrawer(8388611);
                    return;
                }
                return;
            }
        }
    }
}
