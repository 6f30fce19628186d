package handler;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.accessory.hearablemgr.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import earbuds.PhoneWithEarbuds;

/** The voice assistant's actions, asked for through the app's provider as the assistant does. */
@RunWith(RobolectricTestRunner.class)
public class BixbyActionHandlerTest {
    /**
     * Calls the provider's "execute_action" method with the action name as the argument and params
     * as extras, then parses the reply Bundle's "result" string as a JSON object.
     */
    private static JsonObject ask(String action, Bundle params) {
        Bundle reply = RuntimeEnvironment.getApplication().getContentResolver().call(
                Uri.parse("content://com.samsung.accessory.neobeanmgr.welnetix"), "execute_action", action, params);
        return JsonParser.parseString(reply.getString("result")).getAsJsonObject();
    }

    @Test
    public void lockTouchPadLocksTheEarbudsTouchpad() throws Exception {
        PhoneWithEarbuds phone = new PhoneWithEarbuds().connect();
        try {
            assertEquals("success", ask("LockTouchPad", null).get("result").getAsString());
            // The second request is sent only after the earbuds report the lock, so it meets an
            // already locked touchpad rather than racing the first request.
            PhoneWithEarbuds.waitFor(() -> phone.earbuds.touchpadLocked);
            JsonObject again = ask("LockTouchPad", null);
            assertEquals("already_locked", again.get("more_info").getAsString());
        } finally {
            phone.close();
        }
    }

    @Test
    public void batteryStatusAnswersTheEarbudsLevels() throws Exception {
        PhoneWithEarbuds phone = new PhoneWithEarbuds().connect();
        try {
            phone.earbuds.batteryLeft = 40;
            phone.earbuds.placementLeft = phone.earbuds.placementRight = 3;
            phone.earbuds.sendStatus();
            // Waits until the app's core service has taken in the reported left level of 40, so
            // the battery answer reflects the new status and not an earlier one.
            PhoneWithEarbuds.waitFor(() -> Application.getCoreService().getEarBudsInfo().batteryL == 40);
            Bundle params = new Bundle();
            params.putString("side", "All");
            JsonObject answer = ask("ShowBatteryStatus", params);
            assertEquals("success", answer.get("result").getAsString());
            assertEquals("40", answer.get("leftResult").getAsString());
            assertEquals("40", answer.get("rightResult").getAsString());
            assertEquals("60", answer.get("cradleResult").getAsString());
        } finally {
            phone.close();
        }
    }

    @Test
    public void batteryStatusWithoutASideIsAnsweredNotSupported() throws Exception {
        PhoneWithEarbuds phone = new PhoneWithEarbuds().connect();
        try {
            // The Bundle has no "side" key, and the action answers failure with not_supported.
            JsonObject answer = ask("ShowBatteryStatus", new Bundle());
            assertEquals("failure", answer.get("result").getAsString());
            assertEquals("not_supported", answer.get("more_info").getAsString());
        } finally {
            phone.close();
        }
    }

    @Test
    public void everyActionAnswersNotConnectedWhileTheEarbudsAreAway() {
        // No earbuds are connected in this test, so the action fails with not_connected.
        JsonObject answer = ask("ShowEQStatus", null);
        assertEquals("failure", answer.get("result").getAsString());
        assertEquals("not_connected", answer.get("more_info").getAsString());
    }
}
