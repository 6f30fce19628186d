/*
 * Opens the fit test from Home by passing CardFitTest a click on a view with the text_action id,
 * then builds the screen from the intent that click starts. The tests follow screen.state: 3 while
 * checking, 4 once a result is shown, and 2 back on the ready page when no result comes. Help must
 * open the how-to-wear page loading how_to_wear_url.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.home.card.CardFitTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import earbuds.PhoneWithEarbuds;

/** The fit test, opened from Home's fit test card, against the earbuds stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FitTestActivityTest {
    private PhoneWithEarbuds phone;
    private FitTestActivity screen;

    @Before
    public void setUp() throws Exception {
        phone = new PhoneWithEarbuds().connect();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A new View given the text_action id is passed to onClick, so the card takes the branch
        // for its action text.
        View action = new View(home);
        action.setId(R.id.text_action);
        new CardFitTest(home).onClick(action);
        Intent intent = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(FitTestActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void aTestEndsWithTheEarbudsResultPerSide() throws Exception {
        assertTrue(screen.actionText.isEnabled());
        screen.actionText.performClick();
        // The click must move to state 3 at once, before any looper time passes.
        assertEquals(3, screen.state);
        // the check runs 4 s while the earbuds measure; their result is shown at its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> screen.state == 4);
        assertEquals(screen.getString(R.string.fit_test_result_adjust), ((TextView) screen.findViewById(R.id.earbud_r_text)).getText().toString());
        assertEquals(View.VISIBLE, screen.leftLabel.getVisibility());

        // retry
        screen.actionText.performClick();
        assertEquals(3, screen.state);
    }

    @Test
    public void withoutAResultTheCheckGoesBackToTheReadyPage() throws Exception {
        // With the earbuds stopped no result can arrive. After 15 seconds of looper time the
        // screen must be back at state 2, so its timeout has to fit within that.
        phone.earbuds.stop();
        screen.actionText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(2, screen.state);
    }

    @Test
    public void helpOpensTheHowToWearPage() {
        screen.helpButton.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        HowToWearWebViewActivity page = Robolectric.buildActivity(HowToWearWebViewActivity.class, intent).setup().get();
        WebView webView = page.webView;
        // The web page is built from the intent that help started, and the URL it last loaded must
        // equal the app's how-to-wear string.
        assertEquals(screen.getString(R.string.how_to_wear_url), shadowOf(webView).getLastLoadedUrl());
    }
}
