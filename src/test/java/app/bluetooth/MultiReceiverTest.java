/*
 * Each test starts with the phone connected to the simulated earbuds and a ring already running.
 * Setup waits until phone.earbuds reports ringing, so the receiver has a ring to end. One test has
 * the earbuds stop on their own and checks that the ring ends without a stop request being sent
 * back. The other cuts the link and checks the toast text.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.service.CoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import earbuds.EarbudsStandIn;
import earbuds.PhoneWithEarbuds;
import fmmstate.RingManager;

/** The core service's ring receiver (type 6) ends "find my earbuds" ringing that the earbuds or the link end. */
@RunWith(RobolectricTestRunner.class)
public class MultiReceiverTest {
    private PhoneWithEarbuds phone;

    @Before
    public void setUp() throws Exception {
        phone = new PhoneWithEarbuds().connect();
        RingManager.ring("test");
        PhoneWithEarbuds.waitFor(() -> phone.earbuds.ringing);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void earbudsThatStopByThemselvesEndTheRingAndAreNotToldToStop() throws Exception {
        // Clearing the flag first makes phone.earbuds look like earbuds that really stopped before
        // they reported it.
        phone.earbuds.ringing = false;
        phone.earbuds.send(EarbudsStandIn.FIND_MY_EARBUDS_STOP);
        PhoneWithEarbuds.waitFor(() -> !RingManager.isRinging);
        assertFalse(phone.earbuds.requests.contains(EarbudsStandIn.FIND_MY_EARBUDS_STOP));
        // the screens are told
        assertEquals(CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED,
                java.util.Arrays.stream(shadowOf(phone.app).getBroadcastIntents().toArray(new Intent[0])).map(Intent::getAction)
                        .filter(CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED::equals).findFirst().orElse(null));
    }

    @Test
    public void theLinkDroppingWhileRingingEndsTheRingWithAToast() throws Exception {
        // Stopping the earbuds and closing the socket's input feeder ends the link while the ring
        // is still running.
        phone.earbuds.stop();
        phone.socket.getInputStreamFeeder().close();
        PhoneWithEarbuds.waitFor(() -> !RingManager.isRinging);
        // the stand-in's earbuds have offline finding, so the toast points at the map
        assertEquals(phone.app.getString(R.string.find_my_earbuds_disconnected_find_my), ShadowToast.getTextOfLatestToast());
    }
}
