/*
 * Sends the log-request broadcasts of the issue tracker and members apps, and checks the answer
 * broadcast and the files in DeviceLogManager's log directory. With the earbuds connected, their
 * trace log and core dump must be written out. Without earbuds, the answer must report no log. A
 * disconnection during a request must write whatever had arrived and still answer. answer finds
 * the latest broadcast with an action, and file reads the single file whose name contains a kind.
 */
package com.samsung.accessory.hearablemgr.core.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.samsung.accessory.hearablemgr.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import earbuds.PhoneWithEarbuds;

/** Log requests of the issue tracker and members apps, broadcast as they send them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLogReceiverTest {
    private static Intent answer(String action) {
        Intent found = null;
        // Copies the recorded broadcasts into an array and keeps the last match, so a later answer
        // wins over an earlier one with the same action.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
            if (action.equals(sent.getAction())) {
                found = sent;
            }
        }
        return found;
    }

    private static byte[] file(String kind) throws Exception {
        // Exactly one file of each kind must exist, or the assertion fails before anything is
        // read.
        File[] files = DeviceLogManager.getLogDir().listFiles((dir, name) -> name.contains(kind));
        assertEquals(1, files.length);
        return Files.readAllBytes(files[0].toPath());
    }

    @Test
    public void issueTrackerRequestGetsTheEarbudsLogAndCoreDumpIntoFiles() throws Exception {
        PhoneWithEarbuds phone = new PhoneWithEarbuds().connect();
        try {
            phone.app.sendBroadcast(new Intent(DeviceLogManager.ACTION_ISSUETRACKER_REQUEST));
            PhoneWithEarbuds.waitFor(() -> answer(DeviceLogManager.ACTION_ISSUETRACKER_RESPONSE) != null);
            Intent answer = answer(DeviceLogManager.ACTION_ISSUETRACKER_RESPONSE);
            // The issue tracker answer carries a boolean result and the log directory's path.
            assertEquals(true, answer.getBooleanExtra("result", false));
            assertEquals(DeviceLogManager.getLogDir().getPath(), answer.getStringExtra("path"));
            assertArrayEquals(phone.earbuds.traceLog, file("_log_"));
            assertArrayEquals(phone.earbuds.coreDump, file("_coreDump_"));
            // Once answered, the manager must no longer report an extraction in progress.
            assertFalse(Application.getCoreService().getDeviceLogInfo().getIsDeviceLogExtrationWorking());
        } finally {
            phone.close();
        }
    }

    @Test
    public void membersAppRequestWithoutEarbudsIsAnsweredWithNoLog() throws Exception {
        // No phone is created, so no earbuds are connected when the request arrives.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DeviceLogManager.ACTION_SM_REQUEST));
        PhoneWithEarbuds.waitFor(() -> answer(DeviceLogManager.ACTION_SM_RESPONSE) != null);
        // The members app answer carries its result as an int, and it must be 0. The default of -1
        // makes a missing extra fail the check.
        assertEquals(0, answer(DeviceLogManager.ACTION_SM_RESPONSE).getIntExtra("result", -1));
        // A request answered without earbuds must leave the request tracker released.
        assertFalse(Application.getCoreService().getDeviceLogInfo().requestTracker.isHeld());
    }

    @Test
    public void disconnectDuringARequestWritesWhatCameAndAnswers() throws Exception {
        DeviceLogManager manager = Application.getCoreService().getDeviceLogInfo();
        // Puts the manager directly mid-request: pending, with source 1, still receiving, and
        // holding partial core dump and log bytes. The test expects the issue tracker answer for
        // source 1.
        manager.pendingRequest = true;
        manager.requestSource = 1;
        manager.receivingLog = true;
        manager.coreDump = new byte[]{1, 2, 3};
        manager.logData = new byte[]{4, 5};
        // The disconnected action is restricted to the app's own package, so it reaches the app's
        // receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(CoreService.ACTION_DEVICE_DISCONNECTED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        PhoneWithEarbuds.waitFor(() -> answer(DeviceLogManager.ACTION_ISSUETRACKER_RESPONSE) != null);
        // The partial bytes must be written unchanged to their files, and the request must then be
        // cleared.
        assertArrayEquals(new byte[]{1, 2, 3}, file("_coreDump_"));
        assertArrayEquals(new byte[]{4, 5}, file("_log_"));
        assertFalse(manager.getIsDeviceLogExtrationWorking());
        assertFalse(manager.pendingRequest);
    }
}
