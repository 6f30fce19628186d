/*
 * Checks that BluetoothManager reports itself ready and broadcasts ACTION_READY once Bluetooth is
 * on and the headset and A2DP profile proxies are available. It then checks that the manager drops
 * readiness and broadcasts ACTION_STOPPED after an adapter state-off broadcast.
 */
package com.samsung.accessory.hearablemgr.core.bluetooth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
public class BluetoothManagerTest {

    /**
     * Scans a snapshot of every broadcast the application has sent so far, in send order, and
     * returns true at the first one whose action matches; with none sent it returns false.
     */
    private boolean sent(Application app, String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void readyOnceProxiesAreUpAndStoppedWhenBluetoothGoesOff() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        // Both proxies are set before the manager is built, so they are in place when it is
        // constructed.
        shadowAdapter.setProfileProxy(BluetoothProfile.HEADSET, Shadow.newInstanceOf(BluetoothHeadset.class));
        shadowAdapter.setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));

        BluetoothManager manager = new BluetoothManager(app);
        // Drains the main looper so work posted during construction has run before readiness is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isReady());
        assertTrue(sent(app, BluetoothManager.ACTION_READY));
        assertFalse(sent(app, BluetoothManager.ACTION_STOPPED));

        shadowAdapter.setEnabled(false);
        // The STATE_OFF state-change broadcast is sent by hand, and the looper is drained below so
        // the manager has handled it before the asserts.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isReady());
        assertTrue(sent(app, BluetoothManager.ACTION_STOPPED));
    }
}
