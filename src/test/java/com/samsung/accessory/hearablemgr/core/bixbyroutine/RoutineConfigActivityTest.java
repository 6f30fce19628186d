/*
 * Starts each routine settings screen through Robolectric with the given extras, works its
 * controls and reads the result the screen set. The checks cover an equalizer preset round trip,
 * an on/off screen's confirm and cancel, and the touchpad option JSON. They also cover the error
 * dialog for a negative valid_state and the dialog that leads into the app.
 */
package com.samsung.accessory.hearablemgr.core.bixbyroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.accessory.hearablemgr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The routine settings screens, started with the extras the routines app sends. */
@RunWith(RobolectricTestRunner.class)
public class RoutineConfigActivityTest {
    /**
     * The intent gets its target class set here, so callers pass only extras. setup runs the
     * activity through its lifecycle up to resume.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void equalizerStartsOnTheCurrentPresetAndReturnsTheChosenOne() {
        // Preset values are radio-button positions: extra "2" checks child 2, and picking child 4
        // returns "4" with that button's text as the label.
        RoutineEqualizerConfigActivity screen = start(RoutineEqualizerConfigActivity.class, new Intent().putExtra("intent_params", "2"));
        assertTrue(((RadioButton) screen.radioGroup.getChildAt(2)).isChecked());
        ((RadioButton) screen.radioGroup.getChildAt(4)).setChecked(true);
        screen.findViewById(R.id.apply).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("4", result.getStringExtra("intent_params"));
        assertEquals(((RadioButton) screen.radioGroup.getChildAt(4)).getText().toString(), result.getStringExtra("label_params"));
    }

    @Test
    public void onOffScreenReturnsOffWhenTurnedOffAndCancelReturnsNothing() {
        // The on/off screens take their value as the string "true" or "false" and return it in the
        // same form.
        RoutineGamingModeConfigActivity screen = start(RoutineGamingModeConfigActivity.class, new Intent().putExtra("intent_params", "true"));
        assertTrue(screen.trueButton.isChecked());
        screen.falseButton.setChecked(true);
        screen.findViewById(R.id.text_confirm).performClick();
        assertEquals("false", shadowOf(screen).getResultIntent().getStringExtra("intent_params"));

        // Cancel finishes without setting a result intent. A different on/off screen is used to
        // cover this case.
        RoutineLockTouchpadConfigActivity cancelled = start(RoutineLockTouchpadConfigActivity.class, new Intent().putExtra("intent_params", "false"));
        cancelled.findViewById(R.id.text_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getResultIntent());
    }

    @Test
    public void touchpadOptionReturnsEachSideAsJson() {
        // With no extras the screen starts on default, whose per-side choices are disabled.
        // Tapping custom enables them.
        RoutineTouchpadOptionConfigActivity screen = start(RoutineTouchpadOptionConfigActivity.class, new Intent());
        assertTrue(screen.defaultButton.isChecked());
        assertFalse(screen.leftGroup.getChildAt(0).isEnabled());
        screen.customButton.performClick();
        ((RadioButton) screen.leftGroup.getChildAt(1)).setChecked(true);
        // Only the left side was changed, to child 1, yet the JSON also carries the untouched
        // right side, as 3.
        screen.findViewById(R.id.text_confirm).performClick();
        JsonObject value = JsonParser.parseString(shadowOf(screen).getResultIntent().getStringExtra("intent_params")).getAsJsonObject();
        assertEquals(1, value.get("touchpad_option_left").getAsInt());
        assertEquals(3, value.get("touchpad_option_right").getAsInt());
    }

    @Test
    public void negativeValidStateShowsTheErrorDialogInsteadOfTheScreen() {
        // valid_state -111 shows the not-connected message instead of building the controls, so
        // trueButton stays null. OK on the dialog finishes the screen once the looper runs.
        RoutineNoiseReductionConfigActivity screen = start(RoutineNoiseReductionConfigActivity.class, new Intent().putExtra("valid_state", -111));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.routine_unsupported_not_connected), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(screen.trueButton);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void navigateOptionAsksToOpenTheApp() {
        // routine_extra_option 101 makes the screen ask with a dialog. Its confirm starts the
        // app's launch activity and finishes the routine screen.
        RoutineSpatialAudioConfigActivity screen = start(RoutineSpatialAudioConfigActivity.class, new Intent().putExtra("routine_extra_option", 101));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.alert_biometric_description), shadowOf(dialog).getMessage().toString());
        dialog.findViewById(R.id.text_confirm).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.samsung.accessory.hearablemgr.module.LaunchActivity", opened.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
