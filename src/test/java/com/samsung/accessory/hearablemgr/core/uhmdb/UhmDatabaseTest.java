/*
 * Tests UhmDatabase against a BaseContentProvider that Robolectric sets up under the database
 * authority, seeded with two devices before each case. Rows are inserted straight through the
 * content resolver, and the database reads them back. Its changes are observed through the
 * ACTION_DB_UPDATED broadcasts counted by updates(). Cases poll with waitFor rather than asserting
 * at once, recording the count before an action and waiting for it to rise. One case covers plugin
 * detection and last-launch tracking; the other covers dropping an unpaired device, and keeping it
 * when a re-pair for LE Audio was announced.
 */
package com.samsung.accessory.hearablemgr.core.uhmdb;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UhmDatabaseTest {
    /**
     * Registered below under the package that isPluginDevice accepts; the watch's package is not
     * accepted.
     */
    private static final String EARBUDS = "11:22:33:44:55:66";
    private static final String WATCH = "AA:BB:CC:DD:EE:FF";

    private Application app;
    private UhmDatabase db;

    /**
     * Inserts one device row through the content resolver; both devices share the same name and
     * connected value 2 and differ only in address, package and last_launch.
     */
    private void register(String address, String packageName, int lastLaunch) {
        ContentValues values = new ContentValues();
        values.put("bt_id", address);
        values.put("device_name", "name");
        values.put("package_name", packageName);
        values.put("last_launch", lastLaunch);
        values.put("connected", 2);
        app.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
    }

    /**
     * Counts every database-updated broadcast so far. Callers compare against an earlier count
     * because broadcasts from setup stay recorded.
     */
    private int updates() {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if (UhmDatabase.ACTION_DB_UPDATED.equals(intent.getAction())) {
                n++;
            }
        }
        return n;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Util.init(app);
        Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
        register(EARBUDS, "com.samsung.accessory.neobeanmgr", 0);
        // The watch starts as last launched (1) and the earbuds do not (0), so the test can see
        // the flag move.
        register(WATCH, "com.example.watch.plugin", 1);
        // Built after the rows exist, so its device list starts with both.
        db = new UhmDatabase(app);
    }

    @Test
    public void listsRegisteredPluginDeviceAndTracksLastLaunched() throws InterruptedException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertEquals(2, db.getDeviceList().size());
        assertTrue(UhmDatabase.isPluginDevice(adapter.getRemoteDevice(EARBUDS)));
        assertFalse(UhmDatabase.isPluginDevice(adapter.getRemoteDevice(WATCH)));

        int before = updates();
        // Sets the last-launched id, then asks the database to apply it; the flag moves from the
        // watch to the earbuds.
        UhmFwUtil.setLastLaunchDeviceId(EARBUDS);
        db.postUpdateLastLaunchDevice();
        waitFor(() -> db.getDevice(EARBUDS).lastLaunch == 1);
        assertEquals(0, db.getDevice(WATCH).lastLaunch);
        assertEquals(EARBUDS, UhmFwUtil.getLastLaunchDeviceId());
        // The change must also be announced by a broadcast.
        waitFor(() -> updates() > before);
    }

    @Test
    public void unpairedDeviceIsDroppedUnlessItIsRePairedForLeAudio() throws InterruptedException {
        BluetoothDevice earbuds = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(EARBUDS);
        // Stores a setup-done flag for the earbuds, which removal is expected to clear.
        Preferences.putBoolean("preference_setup_wizard.done", true, EARBUDS);
        Intent unpaired = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, earbuds)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);

        // The re-pair notice comes first, so the unpairing that follows must keep the device.
        app.sendBroadcast(new Intent("com.samsung.bluetooth.device.action.RE_PAIR_FOR_LEAUDIO").putExtra(BluetoothDevice.EXTRA_DEVICE, earbuds));
        app.sendBroadcast(unpaired);
        // Runs the main looper so both broadcasts reach their receivers before the list is
        // rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
        int before = updates();
        // Rebuilding the list and waiting for its broadcast shows the device survived a full
        // refresh.
        db.updateDeviceList();
        waitFor(() -> updates() > before);
        assertNotNull(db.getDevice(EARBUDS));

        // Bonding again ends the re-pair state, so the next unpairing removes the device.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, earbuds)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        app.sendBroadcast(unpaired);
        waitFor(() -> db.getDevice(EARBUDS) == null);
        assertNull(db.getDevice(EARBUDS));
        // Removal also resets the device's setup-done flag.
        assertFalse(Preferences.getBoolean("preference_setup_wizard.done", false, EARBUDS));
    }
}
