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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import earbuds.ConnectedEarbuds;
import earbuds.EarbudsStandIn;
import fmmstate.RingManager;

/** The core service's ring receiver (type 6) ends "find my earbuds" ringing that the earbuds or the link end. */
@RunWith(RobolectricTestRunner.class)
public class MultiReceiverTest {
    private ConnectedEarbuds phone;

    @Before
    public void setUp() throws Exception {
        phone = new ConnectedEarbuds();
        RingManager.ring("test");
        ConnectedEarbuds.await(() -> phone.earbuds.ringing);
    }

    @After
    public void tearDown() {
        RingManager.isRinging = false;
        phone.close();
    }

    @Test
    public void earbudsThatStopByThemselvesEndTheRingAndAreNotToldToStop() throws Exception {
        phone.earbuds.ringing = false;
        phone.earbuds.send(EarbudsStandIn.FIND_MY_EARBUDS_STOP);
        ConnectedEarbuds.await(() -> !RingManager.isRinging);
        assertFalse(phone.earbuds.requests.contains(EarbudsStandIn.FIND_MY_EARBUDS_STOP));
        // the screens are told
        assertEquals(CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED,
                java.util.Arrays.stream(shadowOf(phone.app).getBroadcastIntents().toArray(new Intent[0])).map(Intent::getAction)
                        .filter(CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED::equals).findFirst().orElse(null));
    }

    @Test
    public void theLinkDroppingWhileRingingEndsTheRingWithAToast() throws Exception {
        ShadowBluetoothSocket socket = Shadow.extract(phone.device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        phone.earbuds.stop();
        socket.getInputStreamFeeder().close();
        ConnectedEarbuds.await(() -> !RingManager.isRinging);
        // the stand-in's earbuds have offline finding, so the toast points at the map
        assertEquals(phone.app.getString(R.string.find_my_earbuds_disconnected_find_my), ShadowToast.getTextOfLatestToast());
    }
}
