package com.samsung.accessory.hearablemgr.module.mainmenu;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchUtil;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.service.message.MsgLockTouchpad;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSetTouchpadOption;
import com.samsung.accessory.hearablemgr.core.service.util.App2AppUtil;
import com.samsung.accessory.hearablemgr.module.touchcontrols.TouchAndHoldActivity;

import app.listeners.DismissListener;
import app.listeners.TouchpadOptionClickListener;
import app.listeners.TouchpadReceiver;
import app.task.ActionRunnable;
import app.ui.ClickHandler;
import permission.ui.BaseActivity;
import seccompat.android.util.Log;

/**
 * The touch controls screen: block touches, and the touch-and-hold option of each earbud chosen
 * from a popup (after its fixed options, the other apps that offer an action for it). It follows the earbuds' status and touchpad lock updates and the installs and
 * removals of the music app that the fourth option starts.
 */
public class TouchpadActivity extends BaseActivity {
    private static final String TAG = "IxsaVio_TouchpadActivity";
    static final String SPOTIFY_PACKAGE_NAME = "com.spotify.music";

    /** Touch and hold can start the music app only where it is installed. */
    public static boolean isReadySpotify() {
        return Util.isInstalledPackage(SPOTIFY_PACKAGE_NAME);
    }

    /** The open options popup, cleared when it is dismissed. */
    public PopupWindow popupWindow;

    public static final int DEFAULT_MODE = 0;
    /** Touch and hold option values, as the earbuds take them. */
    static final int OPTION_VOICE = 1;
    static final int OPTION_NOISE_CONTROLS = 2;
    static final int OPTION_VOLUME = 3;

    /** The side whose option popup is open: 0 left, 1 right. */
    public int selectedSide;
    public final touchpad.TouchpadOptions options = new touchpad.TouchpadOptions();
    public android.widget.TextView leftSummary;
    public android.widget.TextView rightSummary;
    public shared.SharedHandle optionPopup;
    /** The other apps listed in the open popup, after its fixed options. */
    public java.util.List<java.util.HashMap<String, String>> otherApps = new java.util.ArrayList<>();
    public int fixedOptions;

    /** The fourth option (a music app) is offered only where that app is installed. */
    public static boolean isExtraOptionSupported() {
        return isReadySpotify();
    }

    /** Volume needs both earbuds, so a side set away from volume takes the other off it too. */
    public boolean hasConflict() {
        return options.leftOption == OPTION_VOLUME && options.rightOption == OPTION_VOLUME;
    }

    /** Puts the earbud opposite to the edited side (0 left, 1 right) back on noise controls. */
    public void resolveConflict(int editedSide) {
        if (editedSide == 0) {
            options.rightOption = OPTION_NOISE_CONTROLS;
            rightSummary.setText(2131821516);
        } else {
            options.leftOption = OPTION_NOISE_CONTROLS;
            leftSummary.setText(2131821516);
        }
    }

    public String getOptionLabel() {
        return getString(com.samsung.accessory.hearablemgr.R.string.touchpad_option_voice);
    }

    public void applyLeftOption(int option) {
        if (hasConflict()) {
            resolveConflict(0);
        }
        options.leftOption = otherAppOption(0, option);
        leftSummary.setText(getOptionText(0, options.leftOption));
    }

    public void applyRightOption(int option) {
        if (hasConflict()) {
            resolveConflict(1);
        }
        options.rightOption = otherAppOption(1, option);
        rightSummary.setText(getOptionText(1, options.rightOption));
    }

    /**
     * A row after the fixed options is another app's (App2AppUtil): that app is stored for the side,
     * which then takes option 5 (left) or 6 (right), the values the earbuds report its hold with.
     */
    private int otherAppOption(int side, int option) {
        int index = option - 1 - fixedOptions;
        if (index < 0 || index >= otherApps.size()) {
            return option;
        }
        Preferences.putString(side == 0 ? "preference_touchpad_other_option_left.package_name" : "preference_touchpad_other_option_right.package_name",
                otherApps.get(index).get(App2AppUtil.KEY_PACKAGE_NAME), UhmFwUtil.getLastLaunchDeviceId());
        return TouchAndHoldActivity.OPTION_OTHERS_LEFT + side;
    }

    /** The summary of a side's option, as the popup's selection writes it. */
    private String getOptionText(int side, int option) {
        switch (option) {
            case OPTION_VOICE:
                return getOptionLabel();
            case OPTION_NOISE_CONTROLS:
                return getString(2131821516);
            case OPTION_VOLUME:
                return getString(side == 0 ? 2131821537 : 2131821538);
            case 4:
                return getString(2131821539);
            case TouchAndHoldActivity.OPTION_OTHERS_LEFT:
            case TouchAndHoldActivity.OPTION_OTHERS_LEFT + 1:
                // the stored app's action, as the popup lists it (an app no longer offering one reads as Other)
                String packageName = Preferences.getString(option == TouchAndHoldActivity.OPTION_OTHERS_LEFT ? "preference_touchpad_other_option_left.package_name"
                        : "preference_touchpad_other_option_right.package_name", "", UhmFwUtil.getLastLaunchDeviceId());
                for (java.util.HashMap<String, String> other : App2AppUtil.getApp2AppPackages()) {
                    if (packageName.equals(other.get(App2AppUtil.KEY_PACKAGE_NAME))) {
                        return other.get(App2AppUtil.KEY_MENU_NAME);
                    }
                }
            default:
                return getString(R.string.touchpad_option_other);
        }
    }
    /** The block touches switch (app.ui.ClickHandler 8 flips it from its row). */
    public androidx.appcompat.widget.SwitchCompat touchControlSwitch;
    /** Set while the switch follows the earbuds, so that no message goes back to them. */
    public boolean ignoreCheckedChange;
    public boolean searchIntentHandled;
    private final TouchpadReceiver packageReceiver = new TouchpadReceiver(this, 0);
    private final TouchpadReceiver statusReceiver = new TouchpadReceiver(this, 1);

    @Override
    public final boolean onSupportNavigateUp() {
        SamsungAnalyticsUtil.sendEvent("1000", "260");
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touchpad);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        touchControlSwitch = findViewById(R.id.lock_touchpad_switch);
        touchControlSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (!ignoreCheckedChange) {
                setTouchpadLocked(checked);
            }
        });
        findViewById(R.id.layout_lock_touchpad_).setOnClickListener(new ClickHandler(8, this));
        leftSummary = findViewById(R.id.text_left_option);
        rightSummary = findViewById(R.id.text_right_option);
        findViewById(R.id.layout_touch_and_hold_left).setOnClickListener(new TouchpadOptionClickListener(this, 0));
        findViewById(R.id.layout_touch_and_hold_right).setOnClickListener(new TouchpadOptionClickListener(this, 1));
        EarBudsInfo info = Application.getCoreService().getEarBudsInfo();
        options.leftOption = info.touchpadOptionLeft;
        options.rightOption = info.touchpadOptionRight;
        leftSummary.setText(getOptionText(0, options.leftOption));
        rightSummary.setText(getOptionText(1, options.rightOption));
        updateStatus();

        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        registerReceiver(packageReceiver, packages, null, null, RECEIVER_EXPORTED);
        IntentFilter status = new IntentFilter();
        status.addAction(CoreService.ACTION_MSG_ID_STATUS_UPDATED);
        status.addAction(CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED);
        registerReceiver(statusReceiver, status, null, null, RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        SamsungAnalyticsUtil.sendPage("260");
        // A search result that leads here highlights its row once, a second after the screen shows.
        if (!searchIntentHandled && SearchUtil.isIntentDataForSearch(getIntent())) {
            searchIntentHandled = true;
            new Handler().postDelayed(new ActionRunnable(5, this), 1000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // the options chosen here are what the earbuds were sent
        EarBudsInfo info = Application.getCoreService().getEarBudsInfo();
        info.touchpadOptionLeft = options.leftOption;
        info.touchpadOptionRight = options.rightOption;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        unregisterReceiver(packageReceiver);
        unregisterReceiver(statusReceiver);
    }

    /** Blocks or unblocks the earbuds' touchpads; the earbuds answer with the lock update. */
    private void setTouchpadLocked(boolean locked) {
        Log.i(TAG, "setTouchpadLocked() : " + locked);
        Application.getCoreService().getEarBudsInfo().touchpadLocked = locked;
        Application.getCoreService().sendSppMessage(new MsgLockTouchpad(locked));
        SamsungAnalyticsUtil.setStatusString("2319", locked ? "1" : "0");
        updateStatus();
    }

    /** The controls work while the earbuds are connected; touch and hold only while touches work. */
    public void updateStatus() {
        EarBudsInfo info = Application.getCoreService().getEarBudsInfo();
        boolean connected = Application.getCoreService().isConnected();
        ignoreCheckedChange = true;
        touchControlSwitch.setChecked(info.touchpadLocked);
        ignoreCheckedChange = false;
        UiUtil.setEnabledWithChildren(findViewById(R.id.layout_lock_touchpad_), connected);
        UiUtil.setEnabledWithChildren(findViewById(R.id.touch_and_hold_layout), connected && !info.touchpadLocked);
    }

    /**
     * Another app was installed or removed. A side left on the music app, which is gone, goes back
     * to noise controls, and the earbuds are told.
     */
    public void onPackageChanged() {
        if (isReadySpotify() || (options.leftOption != 4 && options.rightOption != 4)) {
            return;
        }
        Log.i(TAG, "onPackageChanged() : the music app is gone");
        if (options.leftOption == 4) {
            options.leftOption = OPTION_NOISE_CONTROLS;
            leftSummary.setText(getOptionText(0, OPTION_NOISE_CONTROLS));
        }
        if (options.rightOption == 4) {
            options.rightOption = OPTION_NOISE_CONTROLS;
            rightSummary.setText(getOptionText(1, OPTION_NOISE_CONTROLS));
        }
        Application.getCoreService().sendSppMessage(new MsgSetTouchpadOption((byte) options.leftOption, (byte) options.rightOption));
    }

    /**
     * Opens the option popup of one side (0 left, 1 right) under the tapped view, with the side's
     * current option marked. Positions give options 2, 1, 3, 4 in turn, as Dispatcher kind 15 (the
     * popup's select listener, handed in with the screen's views) reads them.
     */
    public static void showOptionPopup(TouchpadActivity activity, android.view.View anchor, int side) {
        activity.selectedSide = side;
        int option = side == 0 ? activity.options.leftOption : activity.options.rightOption;
        java.util.List<String> items = new java.util.ArrayList<>();
        items.add(activity.getString(com.samsung.accessory.hearablemgr.R.string.touchpad_option_noise_controls));
        items.add(activity.getOptionLabel());
        items.add(activity.getString(com.samsung.accessory.hearablemgr.R.string.touchpad_option_volume));
        if (isExtraOptionSupported()) {
            items.add(activity.getString(com.samsung.accessory.hearablemgr.R.string.touchpad_option_music));
        }
        activity.fixedOptions = items.size();
        activity.otherApps = App2AppUtil.getApp2AppPackages();
        for (java.util.HashMap<String, String> other : activity.otherApps) {
            items.add(other.get(App2AppUtil.KEY_MENU_NAME));
        }
        int[] positions = {-1, 1, 0, 2, 3};
        int selected = option >= 1 && option <= 4 ? positions[option] : -1;
        activity.optionPopup = new shared.SharedHandle(activity, anchor, items.toArray(new String[0]),
                selected >= 0 && selected < items.size() ? selected : null);
        activity.optionPopup.selectListener = new app.callbacks.Dispatcher(15, activity);
        activity.popupWindow = activity.optionPopup.popupWindow;
        activity.popupWindow.setOnDismissListener(new DismissListener(0, activity));
        activity.optionPopup.show();
    }
}
