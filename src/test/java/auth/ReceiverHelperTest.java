/*
 * Registers one receiver twice through ReceiverHelper, sends one app-scoped broadcast and expects
 * a single delivery. It then unregisters twice and expects the registered flag cleared and no
 * further delivery.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReceiverHelperTest {
    private static final String ACTION = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE";

    /** A screen registering on every resume gets each broadcast once, and its unregister is safe twice. */
    @Test
    public void registersOnceAndUnregistersOnlyWhileRegistered() {
        Context context = RuntimeEnvironment.getApplication();
        int[] received = {0};
        FilterReceiver receiver = new FilterReceiver() {
            @Override
            public void register(IntentFilter filter) {
                // The filter is filled in here, and the delivered count shows that the helper
                // registers with it.
                filter.addAction(ACTION);
            }

            @Override
            public void onReceive(Context c, Intent intent) {
                received[0]++;
            }
        };
        ReceiverHelper.registerReceiver(context, receiver, Context.RECEIVER_NOT_EXPORTED);
        ReceiverHelper.registerReceiver(context, receiver, Context.RECEIVER_NOT_EXPORTED);
        // setPackage keeps the broadcast inside the app, which a RECEIVER_NOT_EXPORTED
        // registration still accepts. Idling the main looper delivers it.
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(1, received[0]);

        ReceiverHelper.unregisterReceiver(context, receiver);
        ReceiverHelper.unregisterReceiver(context, receiver);
        // The second unregister must not throw, as a plain Context.unregisterReceiver would for a
        // receiver that is no longer registered.
        assertFalse(receiver.registered);
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();
        // The count stays at 1, so nothing is delivered after unregistering.
        assertEquals(1, received[0]);
    }
}
