/*
 * Drives RetailExperienceAppSupport through broadcasts against a connected PhoneWithEarbuds under
 * Robolectric, then reads the app's replies back from the broadcasts Robolectric recorded. One
 * case turns on the shopdemo secure setting. A set-property request then reaches the earbuds and
 * gets an error-free reply addressed to the requesting package with its request id. The other case
 * leaves the setting off and expects a get-property reply carrying only an error. Each case
 * connects its own phone and closes it in a finally block, so a failed assertion still releases
 * it.
 */
package com.samsung.accessory.hearablemgr.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import earbuds.PhoneWithEarbuds;

/** The in-store demo app's requests, broadcast as that app sends them. */
@RunWith(RobolectricTestRunner.class)
public class RetailExperienceAppSupportTest {
    /**
     * Scans every broadcast the app has sent and keeps the last one whose action matches, so a
     * later reply wins over an earlier one with the same action. It returns null when none
     * matches, which the refusal case polls for.
     */
    private static Intent answer(PhoneWithEarbuds phone, String action) {
        Intent found = null;
        for (Intent sent : shadowOf(phone.app).getBroadcastIntents().toArray(new Intent[0])) {
            if (action.equals(sent.getAction())) {
                found = sent;
            }
        }
        return found;
    }

    @Test
    public void setPropertyInDemoModeChangesTheEarbudsEqualizer() throws Exception {
        PhoneWithEarbuds phone = new PhoneWithEarbuds().connect();
        try {
            // This is the demo-mode switch; without it the request takes the refusal path of the
            // next case.
            Settings.Secure.putInt(phone.app.getContentResolver(), "shopdemo", 1);
            phone.app.sendBroadcast(new Intent(RetailExperienceAppSupport.ACTION_RETAIL_SET_PROPERTY)
                    .putExtra("package_name", "com.example.demo").putExtra("request_id", 5).putExtra("equalizer", 3));
            // The equalizer value 3 sent in the extra must arrive at the earbuds before the reply
            // is inspected.
            PhoneWithEarbuds.waitFor(() -> phone.earbuds.equalizerType == 3);
            Intent answer = answer(phone, RetailExperienceAppSupport.ACTION_RETAIL_SET_PROPERTY_RESPONSE);
            // The reply goes to the package named in the request and echoes its request id, 5
            // here; the absence of an error extra marks success.
            assertEquals("com.example.demo", answer.getPackage());
            assertEquals(5, answer.getIntExtra("request_id", 0));
            assertFalse(answer.hasExtra("error"));
        } finally {
            phone.close();
        }
    }

    @Test
    public void outsideDemoModeRequestsAreRefused() throws Exception {
        PhoneWithEarbuds phone = new PhoneWithEarbuds().connect();
        try {
            // No shopdemo setting is written in this case, so demo mode stays off.
            phone.app.sendBroadcast(new Intent(RetailExperienceAppSupport.ACTION_RETAIL_GET_PROPERTY)
                    .putExtra("package_name", "com.example.demo").putExtra("request_id", 6));
            // This waits for the reply itself, because a refused request changes nothing on the
            // earbuds to poll.
            PhoneWithEarbuds.waitFor(() -> answer(phone, RetailExperienceAppSupport.ACTION_RETAIL_GET_PROPERTY_RESPONSE) != null);
            Intent answer = answer(phone, RetailExperienceAppSupport.ACTION_RETAIL_GET_PROPERTY_RESPONSE);
            assertEquals("Not shop demo", answer.getStringExtra("error"));
            // A refused reply carries the error text and no property values.
            assertNull(answer.getExtras().get("equalizer"));
        } finally {
            phone.close();
        }
    }
}
