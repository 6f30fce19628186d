package app.listeners;

import app.message.EqualizerMessage;
import permission.ui.BaseActivity;

import analytics.Analytics;
import calibration.CalibrationStatus;
import control.SwitchListener;
import com.samsung.accessory.hearablemgr.Feature;
import fota.app.FeatureChecker;
import log.AppLog;
import observer.WelnetixManager;
import util.LogHelper;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.CoreServiceAccessor;
import com.samsung.accessory.hearablemgr.core.service.GaltetoService;
import com.samsung.accessory.hearablemgr.module.mainmenu.AmbientDuringCallsActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.WelnetixVoiceWakeUpActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.GamingModeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.InEarDetectionActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SeamlessConnectionActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SpatialAudioActivity;

/**
 * Forwards a settings switch toggle to the handler for one screen. target must be the activity
 * type that kind selects, or the cast in onSwitchChanged throws ClassCastException.
 */
public final class SwitchChangeListener implements SwitchListener {

    // Selects which settings screen this listener serves.
    public final int kind;
    public final BaseActivity target;

    /**
     * Kinds 0 to 4 map to ambient during calls, Welnetix wake-up, gaming mode, in-ear detection and
     * seamless connection. Any other value is handled as spatial audio.
     */
    @Override
    public final void onSwitchChanged(boolean checked) {

        switch (kind) {
            case 0:
                AmbientDuringCallsActivity activity1 = (AmbientDuringCallsActivity) this.target;
                activity1.settings.ambientDuringCalls = checked;
                // The switch bar is set again only when it disagrees with the new value, so an
                // already matching switch is left alone.
                if (activity1.ambientSwitchBar.switchView.isChecked() != checked) {
                    activity1.ambientSwitchBar.setCheckedInternal(checked);
                }
                GaltetoService galtetoService = Application.galtetoService;
                // The device receives 1 when ambient during calls is on and 0 when it is off.
                galtetoService.sendMessage(new EqualizerMessage((byte) -117, activity1.settings.ambientDuringCalls ? (byte) 1 : 0, 3));

                // The event is sent with "b" when the setting is on and "a" when it is off.
                Analytics.sendEvent("2345", "SET002", null, activity1.settings.ambientDuringCalls ? "b" : "a");

                Analytics.sendStatus(activity1.settings.ambientDuringCalls ? 1 : 0, "2346");
                return;
            case 1:
                WelnetixVoiceWakeUpActivity welnetixActivity = (WelnetixVoiceWakeUpActivity) this.target;
                welnetixActivity.getClass();
                // Only a ready Welnetix applies the new value directly. Otherwise turning on is
                // redirected and turning off still goes through setVoiceWakeUp(false).
                if (WelnetixManager.isReady()) {
                    welnetixActivity.setVoiceWakeUp(checked);
                } else {
                    // Turning on while Welnetix is not ready opens the assistant home and forces the
                    // switch back to off. The stored setting is not changed on this path.
                    if (checked) {
                        com.bumptech.glide.e_2.E("preference_aom_first_settings", Boolean.TRUE);
                        Uri parse = Uri.parse("bixbyvoice://com.samsung.android.welnetix.agent/GoToFeature?featureName=AssistantHome");
                        Intent intent = new Intent("android.intent.action.VIEW", parse);
                        welnetixActivity.startActivity(intent);
                        welnetixActivity.switchBar.setChecked(false);
                        welnetixActivity.syncSwitch(false);
                    } else {
                        welnetixActivity.setVoiceWakeUp(false);
                    }
                }
                // The child views follow the stored voiceWakeUp value rather than checked, so
                // after a redirect they stay in the off state.
                Analytics.setChildrenEnabled(welnetixActivity.wakeUpLayout, welnetixActivity.settings.voiceWakeUp);
                return;

            case 2:
                GamingModeActivity activity = (GamingModeActivity) this.target;
                activity.settings.gamingMode = checked;
                Analytics.sendStatusText("2339", checked ? "1" : "0");
                GaltetoService gamingService = Application.galtetoService;
                gamingService.sendMessage(new EqualizerMessage((byte) -123, activity.settings.gamingMode ? (byte) 1 : 0, 3));
                // The switch is synced after the message is sent, from the stored setting.
                if (activity.gamingSwitch.switchView.isChecked() != activity.settings.gamingMode) {
                    activity.gamingSwitch.setCheckedInternal(activity.settings.gamingMode);
                }
                return;
            case 4:
                SeamlessConnectionActivity activity2 = (SeamlessConnectionActivity) this.target;
                activity2.settings.seamlessConnection = checked;
                // The flag is inverted before sending, so the device receives 1 when seamless
                // connection is off.
                Application.galtetoService.sendMessage(new EqualizerMessage((byte) -81, activity2.settings.seamlessConnection ^ true ? (byte) 1 : 0, 3));
                if (activity2.seamlessSwitchBar.switchView.isChecked() != activity2.settings.seamlessConnection) {
                    activity2.seamlessSwitchBar.setCheckedInternal(activity2.settings.seamlessConnection);
                }

                Analytics.sendEvent("2364", "266", null, checked ? "b" : "a");
                Analytics.sendStatus(checked ? 1 : 0, "2365");

                return;

            case 3:
                InEarDetectionActivity activity3 = (InEarDetectionActivity) this.target;
                activity3.getClass();
                StringBuilder sb = new StringBuilder("initInEarForCalls() setOnCheckedChangeListener : ");

                sb.append(checked);
                Log.i("IxsaVio_InEarDetectionActivity", sb.toString());
                activity3.settings.inEarForCalls = checked;
                GaltetoService inEarService = Application.galtetoService;
                // The in-ear flag is also sent inverted: 1 when the switch is off, 0 when it is
                // on.
                inEarService.sendMessage(new EqualizerMessage((byte) 110, checked ^ true ? (byte) 1 : 0, 3));
                if (activity3.inEarSwitchBar.switchView.isChecked() != activity3.settings.inEarForCalls) {
                    activity3.inEarSwitchBar.setCheckedInternal(activity3.settings.inEarForCalls);
                }

                Analytics.sendEvent("SET0051", "SET005", null, checked ? "b" : "a");
                Analytics.sendStatus(checked ? 1 : 0, "SET0061");

                return;

            default:
                SpatialAudioActivity spatialActivity = (SpatialAudioActivity) this.target;
                AppLog.info("IxsaVio_SpatialAudioActivity", "onSwitchChanged() : " + checked);
                // Only turning on can require calibration. Turning off always goes straight to
                // setSpatialAudio(false).
                if (checked) {
                    boolean needToCalibrate;
                    // Calibration is needed when the feature is supported and the sensor is not calibrated yet.
                    try {
                        if (FeatureChecker.isSupported(Feature._360_AUDIO_CALIBRATION) && CoreServiceAccessor.get() != null) {
                            needToCalibrate = !((CalibrationStatus) CoreServiceAccessor.get().calibration).isCalibrated();
                        } else {
                            needToCalibrate = false;
                        }
                    } catch (Throwable e) {
                        Log.w("IxsaVio_SpatialAudioActivity", "needToCalibration() : " + e);
                        needToCalibrate = false;
                    }
                    LogHelper.logFlag("needToCalibration() : ", "IxsaVio_SpatialAudioActivity", needToCalibrate);
                    // If calibration is needed, the calibration screen is opened for a result and
                    // the switch is left off. Spatial audio is not enabled on this path.
                    if (needToCalibrate) {
                        spatialActivity.startActivityForResult(new Intent(spatialActivity, GyroCalibrationActivity.class),
                                GyroCalibrationActivity.GYRO_REQUEST_CODE);
                        spatialActivity.setSwitchChecked(false);
                    } else {
                        spatialActivity.setSpatialAudio(checked);
                    }
                } else {
                    spatialActivity.setSpatialAudio(checked);
                }
                // optionsLayout may be null. The options are enabled or disabled to match checked
                // only when it exists.
                ViewGroup group = spatialActivity.optionsLayout;
                if (group != null) {
                    Analytics.setChildrenEnabled(group, checked);
                }
                return;
        }
    }

    public SwitchChangeListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }
}
