/*
 * Drives the tap-check screen against a connected phone and its earbuds. Pressing Start must put
 * phone.earbuds into tap-test mode and start the tone player. Each tap the earbuds report must
 * change the status text. Pausing the screen must take the earbuds out of tap-test mode and clear
 * the player. The started() helper builds the screen and presses Start, so the later tests begin
 * with the check already running.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import earbuds.PhoneWithEarbuds;

/** Check how to tap, as the touch control tips page opens it, against the earbuds stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckHowToTapEarbudsActivityTest {
    private PhoneWithEarbuds phone;

    @Before
    public void setUp() throws Exception {
        // connect() returns the phone itself, so the field holds the connected instance that
        // tearDown closes after each test.
        phone = new PhoneWithEarbuds().connect();
        // the phone plays the tone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void theTapsTheEarbudsReportAreShownWhileTheTestRuns() throws Exception {
        ActivityController<CheckHowToTapEarbudsActivity> controller = Robolectric.buildActivity(CheckHowToTapEarbudsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckHowToTapEarbudsActivity.class)).setup();
        CheckHowToTapEarbudsActivity screen = controller.get();
        screen.findViewById(R.id.button_start_test).performClick();
        // The player is checked only after the earbuds report tap-test mode, which shows that
        // Start went through to the earbuds.
        waitFor(() -> phone.earbuds.tapTestMode);
        assertTrue(screen.player.isPlaying());

        TextView status = screen.statusText;
        // A tap sent as (1, 0) must count as the first good tap. The following (2, 1) must bring
        // up the double-tap result text.
        phone.earbuds.tap(1, 0);
        waitFor(() -> screen.getString(R.string.tap_test_tap_first).equals(status.getText().toString()));
        phone.earbuds.tap(2, 1);
        waitFor(() -> screen.getString(R.string.tap_test_result_double).equals(status.getText().toString()));

        // leaving the screen ends the test at the earbuds
        controller.pause();
        // Only pause is called and the controller is not destroyed, so both the earbuds leaving
        // tap-test mode and the null player come from the pause path.
        waitFor(() -> !phone.earbuds.tapTestMode);
        assertEquals(null, screen.player);
    }

    /** The screen after Start, the earbuds in the tap test. */
    private CheckHowToTapEarbudsActivity started() throws Exception {
        // This is the same build and Start as the first test, but no controller is kept, so these
        // tests cannot pause the screen.
        CheckHowToTapEarbudsActivity screen = Robolectric.buildActivity(CheckHowToTapEarbudsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckHowToTapEarbudsActivity.class)).setup().get();
        screen.findViewById(R.id.button_start_test).performClick();
        waitFor(() -> phone.earbuds.tapTestMode);
        return screen;
    }

    @Test
    public void eachGoodTapInTurnHasItsOwnText() throws Exception {
        CheckHowToTapEarbudsActivity screen = started();
        // Four identical taps must walk through four texts in this order. Each wait confirms one
        // text before the next tap is sent, so a skipped or repeated text fails the test. For
        // example, the third tap(1, 0) must show tap_test_tap_more.
        for (int text : new int[] {R.string.tap_test_tap_first, R.string.tap_test_tap_again, R.string.tap_test_tap_more, R.string.tap_test_tap_keep}) {
            phone.earbuds.tap(1, 0);
            waitFor(() -> screen.getString(text).equals(screen.statusText.getText().toString()));
        }
    }

    @Test
    public void aResultGivesWayToTheWaitingTextAfterFifteenSeconds() throws Exception {
        CheckHowToTapEarbudsActivity screen = started();
        phone.earbuds.tap(1, 0);
        waitFor(() -> screen.getString(R.string.tap_test_tap_first).equals(screen.statusText.getText().toString()));
        // Exactly 15 seconds of main-looper time must bring back the waiting text, so the screen's
        // reset delay has to be no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(screen.getString(R.string.check_how_to_tap_earbuds_waiting_for_tap), screen.statusText.getText().toString());
    }
}
