package com.samsung.accessory.hearablemgr.module.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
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
import earbuds.EarbudsStandIn;
import fmmstate.RingManager;

/** Find my earbuds, opened from Home's menu card, against the earbuds stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindMyEarbudsActivityTest {
    private EarbudsStandIn earbuds;

    @Before
    public void setUp() throws Exception {
        earbuds = ConnectedEarbuds.connect();
    }

    @After
    public void tearDown() {
        RingManager.isRinging = false;
        FeatureManager.removeFeature(Feature.RING_ON_WEARING);
        ConnectedEarbuds.disconnect(earbuds);
    }

    /** The menu card's find entry opens the screen. */
    private FindMyEarbudsActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new CardMenuClickListener(new CardMenu(home), 0).onClick(null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FindMyEarbudsActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ringsAndStopsAtTheEarbudsAndMutesOneSide() throws Exception {
        earbuds.placementLeft = earbuds.placementRight = 3;
        earbuds.sendStatus();
        ConnectedEarbuds.await(() -> !Application.getCoreService().getEarBudsInfo().wearingL);
        FindMyEarbudsActivity screen = open();
        screen.findViewById(R.id.find_my_earbuds_start).performClick();
        ConnectedEarbuds.await(() -> earbuds.ringing);
        assertEquals(screen.getString(R.string.find_my_earbuds_stop), text(screen, R.id.find_my_earbuds_start));

        screen.findViewById(R.id.left_earbuds_layout).performClick();
        ConnectedEarbuds.await(() -> text(screen, R.id.left_earbuds_layout).equals(screen.getString(R.string.find_my_earbuds_left_muted)));
        assertTrue(earbuds.muteLeft);
        assertFalse(earbuds.muteRight);

        screen.findViewById(R.id.find_my_earbuds_start).performClick();
        ConnectedEarbuds.await(() -> !earbuds.ringing);
        assertEquals(screen.getString(R.string.find_my_earbuds_start), text(screen, R.id.find_my_earbuds_start));
    }

    @Test
    public void wornEarbudsGiveTheSnackbarOrTheConfirmDialogWhereTheyCanRingWhileWorn() throws Exception {
        FindMyEarbudsActivity screen = open();
        screen.findViewById(R.id.find_my_earbuds_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConnectedEarbuds.shows(screen.getWindow().getDecorView(), screen.getString(R.string.find_my_earbuds_both_worn)));
        assertFalse(RingManager.isRinging);

        // earbuds that can ring while worn ask first
        ReflectionHelpers.<Set<Feature>>getField(FeatureManager.getInstance(), "mFeatureList").add(Feature.RING_ON_WEARING);
        screen.findViewById(R.id.find_my_earbuds_start).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(earbuds.ringing);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ConnectedEarbuds.await(() -> earbuds.ringing);
    }
}
