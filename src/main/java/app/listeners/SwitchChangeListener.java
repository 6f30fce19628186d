/*
 * Applies a switch change on one of six settings screens, chosen by kind. The simple toggles store
 * the value in the activity's settings, bring the switch bar back in line through
 * setCheckedInternal when it differs, send the value to the earbuds as a one-byte MsgSimple, and
 * record analytics. The Welnetix and spatial audio kinds can instead leave the screen, to the
 * assistant home or to gyro calibration, and force the switch back to off. target must be the
 * activity type that its kind casts to.
 */
package app.listeners;

import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;
import permission.ui.BaseActivity;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import calibration.CalibrationStatus;
import control.SwitchListener;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import observer.WelnetixManager;

import android.content.Intent;
import android.net.Uri;
import seccompat.android.util.Log;
import android.view.ViewGroup;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.SpatialSensorManager;
import com.samsung.accessory.hearablemgr.module.mainmenu.AmbientDuringCallsActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.WelnetixVoiceWakeUpActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.GamingModeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.InEarDetectionActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SeamlessConnectionActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SpatialAudioActivity;

public final class SwitchChangeListener implements SwitchListener {

    // Selects which settings screen this listener serves.
    public final int kind;
    /**
     * A target that does not match kind throws ClassCastException on the first change.
     */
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
                activity1.settings.sideToneStatus = checked;
                // The bar is updated only when it shows a different state, so a change that came
                // from the bar itself leaves it untouched.
                if (activity1.switchBar.switchView.isChecked() != checked) {
                    activity1.switchBar.setCheckedInternal(checked);
                }
                
                // The payload is 1 for on and 0 for off, read back from the stored setting.
                Application.getCoreService().sendSppMessage(new MsgSimple((byte) -117, activity1.settings.sideToneStatus ? (byte) 1 : 0));

                // The event detail is "b" for on and "a" for off, while the status is stored as 1
                // or 0.
                SamsungAnalyticsUtil.sendEvent("2345", "SET002", activity1.settings.sideToneStatus ? "b" : "a");

                SamsungAnalyticsUtil.setStatusInt("2346", activity1.settings.sideToneStatus ? 1 : 0);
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
                        com.samsung.accessory.hearablemgr.common.preference.Preferences.putBoolean("preference_aom_first_settings", true);
                        Uri parse = Uri.parse("bixbyvoice://com.samsung.android.welnetix.agent/GoToFeature?featureName=AssistantHome");
                        Intent intent = new Intent("android.intent.action.VIEW", parse);
                        welnetixActivity.startActivity(intent);
                        welnetixActivity.switchBar.setChecked(false);
                        welnetixActivity.syncSwitch(false);
                    } else {
                        welnetixActivity.setVoiceWakeUp(false);
                    }
                }
                // The layout follows the stored voiceWakeUp, not checked, so after a redirect it
                // keeps its earlier enabled state.
                UiUtil.setEnabledWithChildren(welnetixActivity.wakeUpLayout, welnetixActivity.settings.voiceWakeUp);
                return;

            case 2:
                GamingModeActivity activity = (GamingModeActivity) this.target;
                activity.settings.adjustSoundSync = checked;
                // Unlike kind 0, this kind stores and sends the value before it syncs the bar.
                SamsungAnalyticsUtil.setStatusString("2339", checked ? "1" : "0");
                
                Application.getCoreService().sendSppMessage(new MsgSimple((byte) -123, activity.settings.adjustSoundSync ? (byte) 1 : 0));
                if (activity.gamingSwitch.switchView.isChecked() != activity.settings.adjustSoundSync) {
                    activity.gamingSwitch.setCheckedInternal(activity.settings.adjustSoundSync);
                }
                return;
            case 4:
                SeamlessConnectionActivity activity2 = (SeamlessConnectionActivity) this.target;
                activity2.settings.seamlessConnection = checked;
                // This payload is inverted: turning on sends 0 and turning off sends 1.
                Application.getCoreService().sendSppMessage(new MsgSimple((byte) -81, activity2.settings.seamlessConnection ^ true ? (byte) 1 : 0));
                if (activity2.seamlessSwitchBar.switchView.isChecked() != activity2.settings.seamlessConnection) {
                    activity2.seamlessSwitchBar.setCheckedInternal(activity2.settings.seamlessConnection);
                }

                SamsungAnalyticsUtil.sendEvent("2364", "266", checked ? "b" : "a");
                SamsungAnalyticsUtil.setStatusInt("2365", checked ? 1 : 0);

                return;

            case 3:
                InEarDetectionActivity activity3 = (InEarDetectionActivity) this.target;
                activity3.getClass();
                StringBuilder sb = new StringBuilder("initInEarForCalls() setOnCheckedChangeListener : ");

                sb.append(checked);
                Log.i("IxsaVio_InEarDetectionActivity", sb.toString());
                activity3.settings.callPathControl = checked;
                
                // The payload is inverted here too: on sends 0 and off sends 1, while the stored
                // callPathControl keeps checked as it is.
                Application.getCoreService().sendSppMessage(new MsgSimple((byte) 110, checked ^ true ? (byte) 1 : 0));
                if (activity3.inEarSwitchBar.switchView.isChecked() != activity3.settings.callPathControl) {
                    activity3.inEarSwitchBar.setCheckedInternal(activity3.settings.callPathControl);
                }

                SamsungAnalyticsUtil.sendEvent("SET0051", "SET005", checked ? "b" : "a");
                SamsungAnalyticsUtil.setStatusInt("SET0061", checked ? 1 : 0);

                return;

            default:
                SpatialAudioActivity spatialActivity = (SpatialAudioActivity) this.target;
                Log.i("IxsaVio_SpatialAudioActivity", "onSwitchChanged() : " + checked);
                if (checked) {
                    boolean needToCalibrate;
                    // Calibration is needed when the feature is supported and the sensor is not calibrated yet.
                    try {
                        // The calibrator is cast to CalibrationStatus only after the feature flag
                        // and a non-null calibrator have both been checked.
                        if (FeatureManager.has(Feature._360_AUDIO_CALIBRATION) && SpatialSensorManager.getGyroCalibrator() != null) {
                            needToCalibrate = !((CalibrationStatus) SpatialSensorManager.getGyroCalibrator()).hasGyroBias2();
                        } else {
                            needToCalibrate = false;
                        }
                    } catch (Throwable e) {
                        Log.w("IxsaVio_SpatialAudioActivity", "needToCalibration() : " + e);
                        needToCalibrate = false;
                    }
                    Log.d("IxsaVio_SpatialAudioActivity", "needToCalibration() : " + needToCalibrate);
                    // When calibration is needed, the calibration screen opens for a result under
                    // GYRO_REQUEST_CODE, the switch is set back to off through
                    // setSwitchBarWithoutListener, and spatial audio is not enabled on this path.
                    if (needToCalibrate) {
                        spatialActivity.startActivityForResult(new Intent(spatialActivity, GyroCalibrationActivity.class),
                                GyroCalibrationActivity.GYRO_REQUEST_CODE);
                        spatialActivity.setSwitchBarWithoutListener(false);
                    } else {
                        spatialActivity.setSpatialAudioEnabled(checked);
                    }
                } else {
                    spatialActivity.setSpatialAudioEnabled(checked);
                }
                // headTrackingLayout may be null, so the enable step is guarded. It follows
                // checked, so the layout is enabled even when calibration has sent the switch back
                // to off.
                ViewGroup group = spatialActivity.headTrackingLayout;
                if (group != null) {
                    UiUtil.setEnabledWithChildren(group, checked);
                }
                return;
        }
    }

    /**
     * kind picks the branch in onSwitchChanged and, with it, the activity type that target is cast
     * to.
     */
    public SwitchChangeListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }
}
