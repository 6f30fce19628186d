/*
 * Tests the 360 audio screen and its gyro calibration. openWithCalibration sets whether
 * phone.earbuds holds a gyro bias, waits until the calibrator from SpatialSensorManager is
 * connected to both earbuds, and only then builds the screen. With a bias stored, the switch turns
 * the audio on directly. Without one, the switch opens GyroCalibrationActivity for a result:
 * calibrate() presses its start button and awaitStep waits for a given step type. The test passes
 * the calibration's result back to the screen through the screen's shadow.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.SpatialSensorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import earbuds.PhoneWithEarbuds;
import app.listeners.GyroCalibrationStep;
import galvovo.ManualGyroCalibrator;

/** 360 audio and its gyro calibration, as the settings' 360 audio item opens them, against the earbuds stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpatialAudioActivityTest {
    private PhoneWithEarbuds phone;
    private SpatialAudioActivity screen;

    @Before
    public void setUp() throws Exception {
        phone = new PhoneWithEarbuds().connect();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** The head-tracking engine asks the earbuds whether their gyros hold a calibration. */
    private void openWithCalibration(boolean calibrated) throws Exception {
        phone.earbuds.gyroBias = calibrated;
        ManualGyroCalibrator calibrator = (ManualGyroCalibrator) SpatialSensorManager.getGyroCalibrator();
        // Each check first advances the main looper by one second so that delayed work on it can
        // run, then tests both connection flags.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return calibrator.leftConnected && calibrator.rightConnected;
        });
        screen = Robolectric.buildActivity(SpatialAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpatialAudioActivity.class)).setup().get();
    }

    /** Switching 360 audio on opens the calibration for a result; its start button runs it. */
    private GyroCalibrationActivity calibrate() {
        screen.spatialSwitchBar.performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The request code must be the calibration's own code. The switch stays off while the
        // calibration is open; only a later RESULT_OK turns the audio on.
        assertEquals(GyroCalibrationActivity.GYRO_REQUEST_CODE, request.requestCode);
        assertFalse(screen.spatialSwitchBar.isChecked());
        GyroCalibrationActivity gyro = Robolectric.buildActivity(GyroCalibrationActivity.class, request.intent).setup().get();
        gyro.actionButton.performClick();
        return gyro;
    }

    /** The step the calibration shows: 0 done, 1 calibrating, 2 failed, 3 the intro. */
    private static void awaitStep(GyroCalibrationActivity gyro, int type) throws Exception {
        waitFor(() -> {
            // The main looper advances 50 ms before each read of the step type, so timed
            // calibration steps can progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ((GyroCalibrationStep) gyro.calibrationController).type == type;
        });
    }

    @Test
    public void switchingOnReachesTheEarbuds() throws Exception {
        openWithCalibration(true);
        screen.spatialSwitchBar.performClick();
        waitFor(() -> phone.earbuds.spatialAudio);
        assertTrue(Application.getCoreService().getEarBudsInfo().spatialAudio);
        // the head-tracking engine gets the attitude the earbuds then send
        ManualGyroCalibrator calibrator = (ManualGyroCalibrator) SpatialSensorManager.getGyroCalibrator();
        // A frame count above zero shows that attitude data reached the calibrator's owner after
        // the audio was switched on.
        waitFor(() -> calibrator.owner.frameCount > 0);
    }

    @Test
    public void calibrationEndsInDoneAndTurnsTheAudioOn() throws Exception {
        openWithCalibration(false);
        GyroCalibrationActivity gyro = calibrate();
        awaitStep(gyro, 0);
        // a second tap counts once the first one's guard time has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This second click must finish the calibration with RESULT_OK, and the earbuds must now
        // hold a bias.
        gyro.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gyro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gyro).getResultCode());
        assertTrue(phone.earbuds.gyroBias);
        // RESULT_OK with no data is handed to the screen as the calibration's answer. The earbuds'
        // audio flag must then be set and the switch checked.
        shadowOf(screen).receiveResult(shadowOf(screen).peekNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor(() -> phone.earbuds.spatialAudio);
        assertTrue(screen.spatialSwitchBar.isChecked());
    }

    @Test
    public void calibrationThatFailsEndsInFailed() throws Exception {
        openWithCalibration(false);
        // The failure flag is set after the screen opens but before calibration starts. The run
        // must end at step 2 with the activity still open, no bias stored, and the audio off.
        phone.earbuds.gyroCalibrationFails = true;
        GyroCalibrationActivity gyro = calibrate();
        awaitStep(gyro, 2);
        assertFalse(gyro.isFinishing());
        assertFalse(phone.earbuds.gyroBias);
        assertFalse(phone.earbuds.spatialAudio);
    }
}
