package app.ui;

import alert.AlertController;

import analytics.Analytics;

import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import app.message.DeviceInfoRequest;
import app.message.DeviceStatusRequest;

import com.google.android.material.datepicker.i_2;
import com.google.android.material.datepicker.j_2;
import com.google.android.material.internal.NavigationMenuItemView;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyBudsActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyWearableActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.VerificationDeviceInfoActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.VerificationDumpLogActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.VerificationMenuActivity;
import com.samsung.accessory.hearablemgr.module.home.card.CardActiveNoiseCanceling;
import com.samsung.accessory.hearablemgr.module.mainmenu.WelnetixVoiceWakeUpActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewManageNotificationActivity;

import logging.AppLog;

import menu.MenuItemImpl;

import navigation.MenuItemsAdapter;
import navigation.NavigationMenuAdapter;

import permission.PermissionDialog;

import java.io.File;

/**
 * One listener class serves many views. caseId picks the branch, and target is cast to the type
 * that branch expects, so a mismatched pair throws ClassCastException on click.
 */
public final class ClickHandler implements View.OnClickListener {

    public final int caseId;
    public final Object target;

    public ClickHandler(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.caseId) {
            case 0:
                AboutGalaxyBudsActivity aboutGalaxyBudsActivity = (AboutGalaxyBudsActivity) obj;
                int budsDefaultState = AboutGalaxyBudsActivity.DEFAULT_STATE;
                aboutGalaxyBudsActivity.getClass();
                // The verification menu opens after ten taps while the test marker file exists.
                if (new File(Environment.getExternalStorageDirectory() + "/go_to_cassiopeia.test").exists()) {
                    // The count only advances while the marker file exists. Taps without the file
                    // leave it unchanged rather than resetting it.
                    aboutGalaxyBudsActivity.status++;
                    if (aboutGalaxyBudsActivity.status == 10) {
                        AppLog.log("IxsaVio_AboutGalaxyBudsActivity", "Show verification Toast Message.");
                        aboutGalaxyBudsActivity.startActivity(new Intent(aboutGalaxyBudsActivity, (Class<?>) VerificationMenuActivity.class));
                        // The count is reset after the launch, so opening the menu again needs
                        // another ten taps.
                        aboutGalaxyBudsActivity.status = 0;
                        return;
                    }
                    return;
                }
                AppLog.log("IxsaVio_AboutGalaxyBudsActivity", "condition failed");
                return;
            case 1:
                AboutGalaxyWearableActivity aboutGalaxyWearableActivity = (AboutGalaxyWearableActivity) obj;
                int wearableDefaultState = AboutGalaxyWearableActivity.DEFAULT_STATE;
                aboutGalaxyWearableActivity.getClass();
                // This follows the same ten-tap rule as case 0, with its own counter on this
                // activity.
                if (new File(Environment.getExternalStorageDirectory() + "/go_to_cassiopeia.test").exists()) {
                    aboutGalaxyWearableActivity.status++;
                    if (aboutGalaxyWearableActivity.status == 10) {
                        AppLog.log("IxsaVio_AboutGalaxyWearableActivity", "Show verification Toast Message.");
                        aboutGalaxyWearableActivity.startActivity(new Intent(aboutGalaxyWearableActivity, (Class<?>) VerificationMenuActivity.class));
                        aboutGalaxyWearableActivity.status = 0;
                        return;
                    }
                    return;
                }
                AppLog.log("IxsaVio_AboutGalaxyWearableActivity", "condition failed");
                return;
            case 2:
                // Both requests go out on every enabled tap. The button is then dimmed and
                // disabled so it cannot send them again.
                Application.deviceManager.sendMessage(new DeviceInfoRequest());
                Application.deviceManager.sendMessage(new DeviceStatusRequest());
                ((VerificationDeviceInfoActivity) obj).infoButton.setAlpha(0.4f);
                ((VerificationDeviceInfoActivity) obj).infoButton.setEnabled(false);
                return;
            case 3:
                // The dump is requested once, and the button is then dimmed and disabled against
                // repeat taps.
                Application.deviceManager.logDumper.requestDump();
                ((VerificationDumpLogActivity) obj).actionButton.setAlpha(0.4f);
                ((VerificationDumpLogActivity) obj).actionButton.setEnabled(false);
                return;
            case 4:
                ((CardActiveNoiseCanceling) obj).binding.switchView.performClick();
                return;
            case 5:
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavigationMenuAdapter navigationMenuAdapter = (NavigationMenuAdapter) obj;
                boolean checkStateChanged = true;
                MenuItemsAdapter itemsAdapter = navigationMenuAdapter.adapter;
                if (itemsAdapter != null) {
                    // Adapter updates are suspended while the item action runs and are resumed
                    // afterwards. Both steps tolerate a missing adapter.
                    itemsAdapter.updateSuspended = true;
                }
                MenuItemImpl itemData = navigationMenuItemView.getItemData();
                boolean performed = navigationMenuAdapter.menu.performItemAction(itemData, navigationMenuAdapter, 0);
                // The checked item changes only for a non-null, checkable item whose action was
                // actually performed.
                if (itemData != null && itemData.isCheckable() && performed) {
                    navigationMenuAdapter.adapter.setCheckedItem(itemData);
                } else {
                    checkStateChanged = false;
                }
                MenuItemsAdapter itemsAdapter2 = navigationMenuAdapter.adapter;
                if (itemsAdapter2 != null) {
                    itemsAdapter2.updateSuspended = false;
                }
                // The menu view is refreshed only when the checked item changed.
                if (checkStateChanged) {
                    navigationMenuAdapter.refreshMenuView();
                    return;
                }
                return;
            case 6:
                AppLog.log("IxsaVio_PermissionManager", "Clicked cancel on permission dialog");
                ((PermissionDialog) obj).handleCancel();
                return;
            case 7:
                SwitchCompat voiceWakeSwitch = ((WelnetixVoiceWakeUpActivity) obj).voiceWakeSwitch;
                voiceWakeSwitch.setChecked(!voiceWakeSwitch.isChecked());
                return;
            case 8:
                TouchpadActivity touchpadActivity = (TouchpadActivity) obj;
                // The event records the state before the flip: "a" when the switch was on, "b"
                // when it was off.
                Analytics.sendEvent("2316", "260", null, touchpadActivity.touchControlSwitch.isChecked() ? "a" : "b");
                SwitchCompat touchControlSwitch = touchpadActivity.touchControlSwitch;
                touchControlSwitch.setChecked(!touchControlSwitch.isChecked());
                return;
            case 9:
                NewManageNotificationActivity newManageNotificationActivity = (NewManageNotificationActivity) obj;
                // This requests the opposite of what the switch currently shows.
                newManageNotificationActivity.setNotificationEnabled(!newManageNotificationActivity.notificationSwitch.isChecked());
                return;
            case 10:
                i_2 toggleController = (i_2) obj;
                int selector = toggleController.g0;
                // This swaps the selector between 2 and 1. Any other value is left unchanged.
                if (selector == 2) {
                    toggleController.R(1);
                    return;
                } else {
                    if (selector == 1) {
                        toggleController.R(2);
                        return;
                    }
                    return;
                }
            case 11:
                j_2 datePicker = (j_2) obj;
                Button button = datePicker.I0;
                datePicker.T();
                throw null;
            default:
                AlertController alertController = (AlertController) obj;
                Message message = null;
                // Only the clicked button with a stored message sends one. Message.obtain copies
                // the stored message, so the original stays reusable after sendToTarget.
                if (view == alertController.firstButton && alertController.firstButtonMessage != null) {
                    message = Message.obtain(alertController.firstButtonMessage);
                } else if (view == alertController.secondButton && alertController.secondButtonMessage != null) {
                    message = Message.obtain(alertController.secondButtonMessage);
                } else if (view == alertController.thirdButton && alertController.thirdButtonMessage != null) {
                    message = Message.obtain(alertController.thirdButtonMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // This is sent on every click, including clicks on a button with no message or on
                // some other view.
                alertController.handler.obtainMessage(1, alertController.dialog).sendToTarget();
                return;
        }
    }
}
