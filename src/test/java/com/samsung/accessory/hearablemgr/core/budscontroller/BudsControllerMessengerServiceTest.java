/*
 * Drives BudsControllerMessengerService through Android Messengers on a connected phone. A client
 * messenger sent with what 1000 gets registered and starts receiving JSON messages, and Bundles
 * sent with what 2000 carry JSON requests. Replies arrive on the main looper, where they are
 * parsed into the shared received list that find searches. The tests check two things: a set
 * request is answered with its req_id and reaches the earbuds, and a device change is still
 * announced to a watching client after a get request has already read it.
 */
package com.samsung.accessory.hearablemgr.core.budscontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.samsung.accessory.hearablemgr.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import earbuds.PhoneWithEarbuds;

/** The messenger service bound and driven as the controlling app does. */
@RunWith(RobolectricTestRunner.class)
public class BudsControllerMessengerServiceTest {
    /**
     * The main-looper handler fills this list while find reads it inside waitFor conditions; the
     * copy-on-write list lets find iterate a snapshot while messages are added.
     */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    /** The last message of this id that came back. */
    private JSONObject find(String msgId) {
        JSONObject found = null;
        // Each match overwrites found, so with several messages of one id the latest wins; when
        // none came, the result is null.
        for (JSONObject json : received) {
            if (msgId.equals(json.optString("msg_id"))) {
                found = json;
            }
        }
        return found;
    }

    /** A client that keeps each message it gets. */
    private Messenger client() {
        // Each reply's obj is a Bundle whose "string" entry holds the JSON text. A parse failure
        // becomes an AssertionError so the test fails instead of silently dropping the reply, and
        // returning true marks the message handled.
        return new Messenger(new Handler(Looper.getMainLooper(), message -> {
            try {
                received.add(new JSONObject(((Bundle) message.obj).getString("string")));
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
            return true;
        }));
    }

    @Test
    public void setNoiseControlsChangesTheEarbudsAndIsAnswered() throws Exception {
        PhoneWithEarbuds phone = new PhoneWithEarbuds().connect();
        try {
            boolean ready = false;
            for (android.content.Intent sent : org.robolectric.Shadows.shadowOf(phone.app).getBroadcastIntents().toArray(new android.content.Intent[0])) {
                // The |= keeps ready true once any broadcast matches.
                ready |= "com.samsung.accessory.hearablemgr.ACTION_MESSENGER_READY".equals(sent.getAction());
            }
            assertTrue("the app announces the messenger at its start", ready);
            // onBind(null) yields the service's binder, wrapped so the test sends to it as a bound
            // client would.
            Messenger service = new Messenger(Robolectric.buildService(BudsControllerMessengerService.class).create().get().onBind(null));
            Messenger client = client();
            // The client messenger travels as obj; the first connection-state message shows it was
            // registered.
            service.send(Message.obtain(null, 1000, client));
            PhoneWithEarbuds.waitFor(() -> find("changed_connection_state") != null);

            Bundle request = new Bundle();
            // req_id 7 must come back unchanged in set_device_rsp.
            request.putString("string", "{\"msg_id\":\"set_device\",\"req_id\":7,\"extra\":{\"noise_controls\":\"anc\"}}");
            service.send(Message.obtain(null, 2000, request));
            PhoneWithEarbuds.waitFor(() -> find("set_device_rsp") != null);
            assertEquals(7, find("set_device_rsp").getInt("req_id"));
            PhoneWithEarbuds.waitFor(() -> phone.earbuds.noiseReduction);
            // the earbuds' answer comes back to the client as a change
            PhoneWithEarbuds.waitFor(() -> find("changed_device") != null
                    && "anc".equals(find("changed_device").optJSONObject("extra").optString("noise_controls")));
            assertTrue(Application.getCoreService().getEarBudsInfo().noiseReduction);
        } finally {
            phone.close();
        }
    }

    @Test
    public void aChangeReadByOneRequestIsStillSentToTheWatchers() throws Exception {
        PhoneWithEarbuds phone = new PhoneWithEarbuds().connect();
        // only this test's client watches: one message can't be queued to two clients in one process
        BudsControllerMessengerManager.with(phone.app).watchList.clear();
        Messenger client = client();
        try {
            Messenger service = new Messenger(Robolectric.buildService(BudsControllerMessengerService.class).create().get().onBind(null));
            service.send(Message.obtain(null, 1000, client));
            PhoneWithEarbuds.waitFor(() -> find("changed_connection_state") != null);

            // the touchpad lock changes, and a client asks for the device before the change is announced
            Application.getCoreService().getEarBudsInfo().touchpadLocked = true;
            Bundle request = new Bundle();
            request.putString("string", "{\"msg_id\":\"get_device\",\"req_id\":8}");
            service.send(Message.obtain(null, 2000, request));
            PhoneWithEarbuds.waitFor(() -> find("get_device_rsp") != null);
            // Clearing here drops the get response and everything before it, so the changed_device
            // found next can only come from the broadcast that follows.
            received.clear();
            phone.app.sendBroadcast(new android.content.Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED"));
            PhoneWithEarbuds.waitFor(() -> find("changed_device") != null);
            assertTrue(find("changed_device").getJSONObject("extra").getBoolean("block_touch"));
        } finally {
            // Takes this client off the manager's watch list before the phone is closed.
            BudsControllerMessengerManager.with(phone.app).removeWatch(client);
            phone.close();
        }
    }
}
