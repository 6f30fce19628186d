/*
 * Opens the tips and user manual activity with the intent that Home's menu card builds, adding a
 * "class" extra that names the pager page to show. setUp pauses the Choreographer, so animation
 * frames advance only as the main looper's clock is moved with idleFor, and connects the earbuds.
 * The tests check that the named page is chosen, with page 0 as the fallback, that the touch
 * control page's button opens the tap check, that the activity survives a full stop and restart
 * cycle, and that the manual menu shows a dialog instead of opening anything.
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.card.CardMenu;
import com.samsung.accessory.hearablemgr.module.mainmenu.CheckHowToTapEarbudsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cards.CardMenuClickListener;
import earbuds.PhoneWithEarbuds;

/** The tips and user manual, opened from Home's menu card, with the earbuds connected. */
@RunWith(RobolectricTestRunner.class)
public class TipsAndUserManualActivityTest {
    /**
     * Built anew, already connected, before each test and closed after it.
     */
    private PhoneWithEarbuds phone;

    @Before
    public void setUp() throws Exception {
        // the touch control page's animations follow each other without end: frames come with the clock
        ShadowChoreographer.setPaused(true);
        // connect() returns the same object, so the fields are set up and connected in one step.
        phone = new PhoneWithEarbuds().connect();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** The menu card's tips entry gives the intent; extras are what search results add. */
    private TipsAndUserManualActivity open(String pageClass) {
        // A plain activity stands as the host that the menu card is built on, so the intent the
        // card starts can be captured.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Entry 2 of the menu card is the one the next assertion shows opens Tips.
        new CardMenuClickListener(new CardMenu(home), 2).onClick(null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TipsAndUserManualActivity.class.getName(), intent.getComponent().getClassName());
        // A null pageClass puts a null "class" extra, so no page is named.
        TipsAndUserManualActivity tips = Robolectric.buildActivity(TipsAndUserManualActivity.class, intent.putExtra("class", pageClass)).setup().get();
        // Moves the clock 100 ms so the paused Choreographer delivers the frames the pager needs
        // to settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return tips;
    }

    @Test
    public void opensOnThePageTheClassExtraNames() {
        TipsAndUserManualActivity tips = open(TipsCaseBatteryFragment.class.getName());
        // The adapter maps the class name to that page's position. The second check makes sure the
        // page was not simply left at the first position.
        assertEquals(tips.pagerAdapter.getItemId(TipsCaseBatteryFragment.class.getName()), tips.pager.getCurrentItem());
        assertTrue(tips.pager.getCurrentItem() > 0);
        // An unknown class name falls back to the first page.
        assertEquals(0, open("no.such.Page").pager.getCurrentItem());
    }

    @Test
    public void touchControlsPageTriesTheTapsOnTheEarbuds() {
        TipsAndUserManualActivity tips = open(TipsUseTouchpadFragment.class.getName());
        // ViewPager2's fragment adapter tags each page fragment "f" followed by its item id, so
        // the current page is found by that tag.
        TipsUseTouchpadFragment page = (TipsUseTouchpadFragment) tips.getSupportFragmentManager().findFragmentByTag("f" + tips.pagerAdapter.getItemId(tips.pager.getCurrentItem()));
        assertEquals(View.VISIBLE, page.buttonLayout.getVisibility());
        page.buttonLayout.performClick();
        Intent intent = shadowOf(tips).getNextStartedActivity();
        assertEquals(CheckHowToTapEarbudsActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theTouchControlsPageOutlivesAScreenOpenedOverIt() {
        // Built straight from an intent naming the touch control page, without going through the
        // menu card.
        ActivityController<TipsAndUserManualActivity> tips = Robolectric.buildActivity(TipsAndUserManualActivity.class,
                new Intent().putExtra("class", TipsUseTouchpadFragment.class.getName())).setup();
        // Lets the pager settle before the lifecycle calls below run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the tap test opens over Tips and closes, then Back leaves Tips
        tips.pause().stop().restart().start().resume().pause().stop().destroy();
    }

    @Test
    public void userManualWithoutAModelSaysItIsNotAvailable() {
        TipsAndUserManualActivity tips = open(null);
        // Clicks the manual menu item through the shadow, as the action bar would.
        shadowOf(tips).clickMenuItem(tips.manualMenuItem.getItemId());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // With the dialog shown, no activity has been started.
        assertEquals(null, shadowOf(tips).getNextStartedActivity());
    }
}
