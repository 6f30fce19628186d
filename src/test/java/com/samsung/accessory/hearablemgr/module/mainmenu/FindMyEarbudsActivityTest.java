/*
 * Opens Find my earbuds the way Home's menu card does: it clicks the card's first entry and builds
 * the screen from the intent that entry starts. The tests then check ringing, muting one side, and
 * what Start does while both earbuds are worn. One helper reads a view's text. Another searches a
 * view tree for shown text, which finds a snackbar without holding a reference to it. One test
 * adds Feature.RING_ON_WEARING to the feature manager by reflection, and tearDown removes it so
 * that later tests start without it.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.card.CardMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

import cards.CardMenuClickListener;
import earbuds.PhoneWithEarbuds;
import fmmstate.RingManager;

/** Find my earbuds, opened from Home's menu card, against the earbuds stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindMyEarbudsActivityTest {
    private PhoneWithEarbuds phone;

    @Before
    public void setUp() throws Exception {
        phone = new PhoneWithEarbuds().connect();
    }

    @After
    public void tearDown() {
        FeatureManager.removeFeature(Feature.RING_ON_WEARING);
        phone.close();
    }

    /** The menu card's find entry opens the screen. */
    private FindMyEarbudsActivity open() {
        // A bare Activity serves as the card menu's host. The intent that entry 0 starts is read
        // back from the host's shadow and used as is, so the screen receives the card's own
        // extras.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new CardMenuClickListener(new CardMenu(home), 0).onClick(null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FindMyEarbudsActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a view under root shows the text (a snackbar's, for one). */
    private static boolean shows(View root, String text) {
        // A view matches only if it is a TextView with equal text and isShown() is true, so hidden
        // views with the same text do not count. Groups are searched depth first and the search
        // stops at the first match. A leaf that is not a TextView, or an empty group, gives false.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void ringsAndStopsAtTheEarbudsAndMutesOneSide() throws Exception {
        // Both placements are set to 3 and sent as a status update. Waiting for wearingL to turn
        // false confirms the app has taken the change before the screen opens, so Start rings
        // instead of warning.
        phone.earbuds.placementLeft = phone.earbuds.placementRight = 3;
        phone.earbuds.sendStatus();
        waitFor(() -> !Application.getCoreService().getEarBudsInfo().wearingL);
        FindMyEarbudsActivity screen = open();
        screen.findViewById(R.id.find_my_earbuds_start).performClick();
        waitFor(() -> phone.earbuds.ringing);
        assertEquals(screen.getString(R.string.find_my_earbuds_stop), text(screen, R.id.find_my_earbuds_start));

        // Clicking the left layout must mute only the left earbud and switch its text to the muted
        // label.
        screen.findViewById(R.id.left_earbuds_layout).performClick();
        waitFor(() -> text(screen, R.id.left_earbuds_layout).equals(screen.getString(R.string.find_my_earbuds_left_muted)));
        assertTrue(phone.earbuds.muteLeft);
        assertFalse(phone.earbuds.muteRight);

        // The same button stops the ringing and gets its start label back.
        screen.findViewById(R.id.find_my_earbuds_start).performClick();
        waitFor(() -> !phone.earbuds.ringing);
        assertEquals(screen.getString(R.string.find_my_earbuds_start), text(screen, R.id.find_my_earbuds_start));
    }

    @Test
    public void wornEarbudsGiveTheSnackbarOrTheConfirmDialogWhereTheyCanRingWhileWorn() throws Exception {
        // Here the placements are left as they were at connect, and the screen treats that as both
        // earbuds worn. Start must show the both-worn text and RingManager must not ring.
        FindMyEarbudsActivity screen = open();
        screen.findViewById(R.id.find_my_earbuds_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(screen.getWindow().getDecorView(), screen.getString(R.string.find_my_earbuds_both_worn)));
        assertFalse(RingManager.isRinging);

        // earbuds that can ring while worn ask first
        ReflectionHelpers.<Set<Feature>>getField(FeatureManager.getInstance(), "mFeatureList").add(Feature.RING_ON_WEARING);
        screen.findViewById(R.id.find_my_earbuds_start).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(phone.earbuds.ringing);
        // The earbuds must not ring until the dialog's positive button is clicked, which the check
        // just before this line confirms.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> phone.earbuds.ringing);
    }
}
