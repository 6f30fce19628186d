/*
 * Sends plug-in request and response broadcasts directly, then checks the app's answer broadcasts
 * and its stored battery levels. request asks for battery levels for an address and returns the
 * last response broadcast, which must be addressed to the requesting package. One test answers for
 * connected earbuds, one for an address with nothing connected, and one feeds another plug-in's
 * answer and reads it back.
 */
package com.samsung.accessory.hearablemgr.core.plugininterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import earbuds.PhoneWithEarbuds;

/** The wearable manager app's plug-in requests and answers, sent as the other plug-ins send them. */
@RunWith(RobolectricTestRunner.class)
public class PluginInterfaceReceiverTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    private Intent request(String address) throws InterruptedException {
        app.sendBroadcast(new Intent(PluginInterface.ACTION_PLUGIN_REQUEST)
                .putExtra("device_address", address)
                .putExtra("request_action", "action_battery_level")
                .putExtra("request_package_name", "com.example.host"));
        PhoneWithEarbuds.waitFor(() -> true);
        Intent answer = null;
        // Keeps the last response broadcast; if none was sent, answer stays null and the next line
        // throws, failing the test.
        for (Intent sent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if (PluginInterface.ACTION_PLUGIN_RESPONSE.equals(sent.getAction())) {
                answer = sent;
            }
        }
        // The response must be addressed to the package named in request_package_name.
        assertEquals("com.example.host", answer.getPackage());
        return answer;
    }

    @Test
    public void batteryLevelRequestAnswersTheConnectedEarbudsLevels() throws Exception {
        PhoneWithEarbuds phone = new PhoneWithEarbuds().connect();
        try {
            Intent answer = request(PhoneWithEarbuds.ADDRESS);
            assertEquals("success", answer.getStringExtra("result"));
            JSONObject levels = new JSONObject(answer.getStringExtra("data"));
            // 80 and 75 are the left and right levels the connected earbuds report.
            assertEquals(80, levels.getInt("leftBatteryLevel"));
            assertEquals(75, levels.getInt("rightBatteryLevel"));
            // worn earbuds: the case level is left out
            assertFalse(levels.has("cradleBatteryLevel"));
        } finally {
            phone.close();
        }
    }

    @Test
    public void requestForEarbudsThatAreNotConnectedFails() throws Exception {
        // No PhoneWithEarbuds is connected in this test, so no earbuds are behind this address.
        Intent answer = request("66:77:88:99:AA:BB");
        assertEquals("failure", answer.getStringExtra("result"));
        // A failure carries no data extra.
        assertNull(answer.getStringExtra("data"));
    }

    @Test
    public void anotherPluginsAnswerIsKeptAndAnnounced() throws Exception {
        app.sendBroadcast(new Intent(PluginInterface.ACTION_PLUGIN_RESPONSE)
                .putExtra("device_address", "66:77:88:99:aa:bb")
                .putExtra("request_action", "action_battery_level")
                .putExtra("device_type", "watch")
                .putExtra("result", "success")
                .putExtra("data", "55"));
        PhoneWithEarbuds.waitFor(() -> true);
        // The answer was sent with a lower-case address and is read back with an upper-case one,
        // so the lookup ignores case; the data "55" is stored as a total of 55.
        assertEquals(Integer.valueOf(55), PluginInterface.getBatteryLevel("66:77:88:99:AA:BB").total);
        boolean announced = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            announced |= PluginInterface.ACTION_PLUGIN_BATTERY_LEVEL_UPDATED.equals(sent.getAction());
        }
        assertTrue(announced);
    }
}
