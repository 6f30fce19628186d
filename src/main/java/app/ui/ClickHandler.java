/*
 * Routes clicks from several screens through one listener: the case id picks a branch, and the
 * target object is cast to the screen type that branch expects. Two branches count taps toward
 * opening a verification menu. Two send requests to the connected device and then disable their
 * button. The rest flip a switch, forward a click or call the permission dialog's confirm method.
 * Each case id must be paired with a target of the matching type, or the cast throws
 * ClassCastException; ids without a branch, such as 5, do nothing.
 */
package app.ui;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;


import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.message.MsgDebugData;
import com.samsung.accessory.hearablemgr.core.service.message.MsgDebugSerialNumber;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyBudsActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyWearableActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.VerificationDeviceInfoActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.VerificationDumpLogActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.VerificationMenuActivity;
import com.samsung.accessory.hearablemgr.module.home.card.CardActiveNoiseCanceling;
import com.samsung.accessory.hearablemgr.module.mainmenu.WelnetixVoiceWakeUpActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewManageNotificationActivity;

import seccompat.android.util.Log;

import permission.PermissionDialog;

import java.io.File;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick, and so fixes the type that target must have.
     */
    public final int caseId;
    /**
     * Screen, card or dialog that the chosen branch acts on.
     */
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
                    aboutGalaxyBudsActivity.status++;
                    // Taps one to nine only raise status. The tenth tap brings it to 10, opens the
                    // menu and resets status to 0, so another ten taps are needed to open it
                    // again.
                    if (aboutGalaxyBudsActivity.status == 10) {
                        Log.d("IxsaVio_AboutGalaxyBudsActivity", "Show verification Toast Message.");
                        aboutGalaxyBudsActivity.startActivity(new Intent(aboutGalaxyBudsActivity, (Class<?>) VerificationMenuActivity.class));
                        aboutGalaxyBudsActivity.status = 0;
                        return;
                    }
                    return;
                }
                Log.d("IxsaVio_AboutGalaxyBudsActivity", "condition failed");
                return;
            case 1:
                AboutGalaxyWearableActivity aboutGalaxyWearableActivity = (AboutGalaxyWearableActivity) obj;
                int wearableDefaultState = AboutGalaxyWearableActivity.DEFAULT_STATE;
                aboutGalaxyWearableActivity.getClass();
                // Same tap counter as case 0, kept in the wearable activity's own status field.
                if (new File(Environment.getExternalStorageDirectory() + "/go_to_cassiopeia.test").exists()) {
                    aboutGalaxyWearableActivity.status++;
                    if (aboutGalaxyWearableActivity.status == 10) {
                        Log.d("IxsaVio_AboutGalaxyWearableActivity", "Show verification Toast Message.");
                        aboutGalaxyWearableActivity.startActivity(new Intent(aboutGalaxyWearableActivity, (Class<?>) VerificationMenuActivity.class));
                        aboutGalaxyWearableActivity.status = 0;
                        return;
                    }
                    return;
                }
                Log.d("IxsaVio_AboutGalaxyWearableActivity", "condition failed");
                return;
            case 2:
                // Two separate messages go out over the core service, one asking for debug data
                // and one for the serial number.
                Application.getCoreService().sendSppMessage(new MsgDebugData());
                // After sending, the button is dimmed to 0.4 alpha and disabled, so further taps
                // on it cannot resend the requests.
                Application.getCoreService().sendSppMessage(new MsgDebugSerialNumber());
                ((VerificationDeviceInfoActivity) obj).infoButton.setAlpha(0.4f);
                ((VerificationDeviceInfoActivity) obj).infoButton.setEnabled(false);
                return;
            case 3:
                // Same pattern as case 2: one log request, then the button is dimmed and disabled.
                Application.getCoreService().getDeviceLogInfo().requestDeviceLog();
                ((VerificationDumpLogActivity) obj).actionButton.setAlpha(0.4f);
                ((VerificationDumpLogActivity) obj).actionButton.setEnabled(false);
                return;
            // Forwards the click to the card's switch with performClick, so the switch's own click
            // handling runs as if it had been tapped.
            case 4:
                ((CardActiveNoiseCanceling) obj).binding.switchView.performClick();
                return;
            // After logging, the click is handed to the permission dialog's onDialogConfirm.
            case 6:
                Log.d("IxsaVio_PermissionManager", "Clicked cancel on permission dialog");
                ((PermissionDialog) obj).onDialogConfirm();
                return;
            case 7:
                SwitchCompat voiceWakeSwitch = ((WelnetixVoiceWakeUpActivity) obj).voiceWakeSwitch;
                // Inverts the voice wake switch's current checked state.
                voiceWakeSwitch.setChecked(!voiceWakeSwitch.isChecked());
                return;
            case 8:
                TouchpadActivity touchpadActivity = (TouchpadActivity) obj;
                // The event detail records the state before the flip: "a" when the switch was on,
                // "b" when it was off.
                SamsungAnalyticsUtil.sendEvent("2316", "260", touchpadActivity.touchControlSwitch.isChecked() ? "a" : "b");
                SwitchCompat touchControlSwitch = touchpadActivity.touchControlSwitch;
                touchControlSwitch.setChecked(!touchControlSwitch.isChecked());
                return;
            case 9:
                NewManageNotificationActivity newManageNotificationActivity = (NewManageNotificationActivity) obj;
                // Passes the opposite of the switch's current state to setNotificationEnabled;
                // this branch does not change the switch itself.
                newManageNotificationActivity.setNotificationEnabled(!newManageNotificationActivity.notificationSwitch.isChecked());
                return;
        }
    }
}
