/*
 * Opens each sound and control settings screen through an explicit intent while a phone is
 * connected to earbuds, works its controls, and checks that each change reaches phone.earbuds.
 * Where the earbuds send an update, it also checks that the screen follows it. The app's own copy
 * of the settings is read through Application.getCoreService().getEarBudsInfo(). The hearing
 * screen's preview needs media info registered for the default ringtone before it opens. The phone
 * is the only shared state; it is connected before each test and closed after it.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import earbuds.EarbudsStandIn;
import earbuds.PhoneWithEarbuds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The sound and control screens of the earbuds settings, each started as its menu item, card or
 * row starts it, against the earbuds stand-in connected over the app's own link.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {
    private PhoneWithEarbuds phone;

    @Before
    public void connect() throws Exception {
        phone = new PhoneWithEarbuds().connect();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** Starts a screen as its menu item, card or row does: an explicit intent to it. */
    private <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start and resume. Idling the main looper afterwards lets work
        // posted during startup finish before a test reads any view.
        T activity = Robolectric.buildActivity(screen, new Intent(phone.app, screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void choosingAnEqualizerPresetSetsTheEarbudsPreset() throws Exception {
        EqualizerActivity screen = open(EqualizerActivity.class);
        // Child 0 is the Normal preset, checked when the screen opens. Clicking child 3 must send
        // preset 3 to the earbuds and move the radio check from child 0 to child 3.
        RadioButton normal = screen.presetContainer.getChildAt(0).findViewById(R.id.preset_title_radio_button);
        assertTrue(normal.isChecked());
        screen.presetContainer.getChildAt(3).performClick();
        waitFor(() -> phone.earbuds.equalizerType == 3);
        assertFalse(normal.isChecked());
        assertTrue(((RadioButton) screen.presetContainer.getChildAt(3).findViewById(R.id.preset_title_radio_button)).isChecked());
        // 3 is the voice assistant's "Dynamic" too
        assertEquals("Dynamic", ((TextView) screen.presetContainer.getChildAt(3).findViewById(R.id.preset_title_text_view)).getText().toString());
    }

    @Test
    public void blockingTouchesLocksTheEarbudsAndTheScreenFollowsTheirLockUpdates() throws Exception {
        TouchpadActivity screen = open(TouchpadActivity.class);
        SwitchCompat block = screen.findViewById(R.id.lock_touchpad_switch);
        // The click goes to the row layout, not to the switch, so the row's handler is what locks
        // the touchpad. Locking must also disable the left touch-and-hold row.
        screen.findViewById(R.id.layout_lock_touchpad_).performClick();
        waitFor(() -> phone.earbuds.touchpadLocked);
        assertTrue(block.isChecked());
        assertFalse(screen.findViewById(R.id.layout_touch_and_hold_left).isEnabled());
        // unlocked on the earbuds themselves: their update turns the switch off, and nothing goes back
        int sent = phone.earbuds.requests.size();
        phone.earbuds.touchpadLocked = false;
        // The flag is cleared first so that phone.earbuds agrees with the payload 0 it sends in
        // TOUCH_UPDATED.
        phone.earbuds.send(EarbudsStandIn.TOUCH_UPDATED, (byte) 0);
        waitFor(() -> !block.isChecked());
        assertEquals(sent, phone.earbuds.requests.size());
    }

    @Test
    public void volumeOnOneEarbudPutsBothOnVolume() throws Exception {
        TouchpadActivity screen = open(TouchpadActivity.class);
        screen.findViewById(R.id.layout_touch_and_hold_left).performClick();
        // The option list is the content view of the popup that the left row opened; position 2 is
        // clicked with id 2.
        ListView options = (ListView) screen.optionPopup.popupWindow.getContentView();
        options.performItemClick(null, 2, 2);
        // Choosing volume on one side must set both sides to option 3. The left must read Volume
        // down, the right Volume up, and the popup field must be cleared once the choice is made.
        waitFor(() -> phone.earbuds.touchpadOptionLeft == 3 && phone.earbuds.touchpadOptionRight == 3);
        assertEquals("Volume down", screen.leftSummary.getText().toString());
        assertEquals("Volume up", screen.rightSummary.getText().toString());
        assertNull(screen.optionPopup);
    }

    @Test
    public void inEarDetectionShowsTheEarbudsSettingAndItsSwitchTurnsItOff() throws Exception {
        InEarDetectionActivity screen = open(InEarDetectionActivity.class);
        // The switch must open checked. Turning it off must clear the earbuds' in-ear flag and
        // also callPathControl in the app's copy of the earbuds info.
        assertTrue(screen.inEarSwitchBar.isChecked());
        screen.inEarSwitchBar.performClick();
        waitFor(() -> !phone.earbuds.inEarDetection);
        assertFalse(Application.getCoreService().getEarBudsInfo().callPathControl);
    }

    @Test
    public void quickBalanceMovesReachTheEarbudsOnce() throws Exception {
        // Registers the default ringtone URI with a 3000 ms duration and no preparation delay, so
        // the screen's preview player can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(phone.app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(3000, 0));
        HearingEnhancementsActivity screen = open(HearingEnhancementsActivity.class);
        // The bar opens at 16. Three DPAD_RIGHT presses move it, then 300 ms of main-looper time
        // lets any delayed send run.
        assertEquals(16, screen.volumeSeekBar.getProgress());
        for (int i = 0; i < 3; i++) {
            screen.volumeSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        int balance = screen.volumeSeekBar.getProgress();
        // The final progress is read once and must match the earbuds' value. HEARING_ENHANCEMENT
        // must appear exactly once in the requests, so the three moves have to reach the earbuds
        // as a single request.
        waitFor(() -> phone.earbuds.hearingEnhancement == balance);
        assertTrue(balance > 16);
        assertEquals(1, Collections.frequency(phone.earbuds.requests, EarbudsStandIn.HEARING_ENHANCEMENT));
    }

    @Test
    public void theTonePreviewPlaysOnTouchAndPausesWhenFocusIsLost() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(phone.app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(3000, 0));
        HearingEnhancementsActivity screen = open(HearingEnhancementsActivity.class);
        SeslSeekBar bar = screen.volumeSeekBar;
        // A single ACTION_DOWN at the bar's centre must start the preview. A transient focus loss
        // given straight to the screen's listener must pause it.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        assertTrue(screen.ringtonePlayer.isPlaying());
        screen.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(screen.ringtonePlayer.isPlaying());
    }

    @Test
    public void voiceWakeUpWithoutTheAssistantOpensTheAssistantAndStaysOff() {
        WelnetixVoiceWakeUpActivity screen = open(WelnetixVoiceWakeUpActivity.class);
        // Turning the switch on must start an ACTION_VIEW intent with the asserted scheme instead
        // of enabling wake-up. The switch stays off, and the app's copy keeps voiceWakeUp false.
        screen.switchBar.performClick();
        Intent assistant = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, assistant.getAction());
        assertEquals("bixbyvoice", assistant.getData().getScheme());
        assertFalse(screen.switchBar.isChecked());
        assertFalse(Application.getCoreService().getEarBudsInfo().voiceWakeUp);
    }
}
