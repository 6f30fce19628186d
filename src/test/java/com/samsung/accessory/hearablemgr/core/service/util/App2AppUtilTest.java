/*
 * Checks that touch and hold on the earbuds can be handed to another installed app. install
 * registers a receiver for the earbuds action in Robolectric's package manager. Its metadata holds
 * the menu name, description and optional service, which the app reads to offer and route the
 * option. One case picks the app in TouchpadActivity and holds the left earbud, expecting the
 * named service to start with the metadata as extras. The other sets the right earbud through
 * preferences and the earbuds' state, and with no service declared expects a broadcast to the
 * package instead.
 */
package com.samsung.accessory.hearablemgr.core.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import android.widget.ListView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import earbuds.PhoneWithEarbuds;

/** Touch and hold set to another app: the earbuds report the hold and the app's service starts. */
@RunWith(RobolectricTestRunner.class)
public class App2AppUtilTest {
    /**
     * The fake receiver's filter declares this action, and the app broadcasts it when no service
     * is named.
     */
    private static final String ACTION = "com.samsung.accessory.earbuds.action.SEND_PUI_EVENT";

    /** An app that declares the earbuds action with its menu name, description and, if given, service. */
    private static void install(PhoneWithEarbuds phone, String pkg, String service) {
        ShadowPackageManager pm = shadowOf(phone.app.getPackageManager());
        // The receiver class name is built from the package; later checks look only at the package
        // and the metadata.
        ComponentName component = new ComponentName(pkg, pkg + ".EarbudsReceiver");
        ActivityInfo receiver = pm.addReceiverIfNotPresent(component);
        receiver.metaData = new Bundle();
        receiver.metaData.putString("menu_name", "Start recording");
        receiver.metaData.putString("description", "Starts a voice note");
        // With null, no service class is declared, which is the case the broadcast test uses.
        receiver.metaData.putString("service", service);
        pm.addIntentFilterForReceiver(component, new IntentFilter(ACTION));
    }

    /** The service the app started in that package, if any. */
    private static Intent startedIn(PhoneWithEarbuds phone, String pkg) {
        // Returns the first started service whose explicit component lies in the package, or null
        // if there is none. Services started without a component are skipped.
        return shadowOf(phone.app).getAllStartedServices().stream()
                .filter(intent -> intent.getComponent() != null && pkg.equals(intent.getComponent().getPackageName()))
                .findFirst().orElse(null);
    }

    @Test
    public void holdOnAnEarbudSetToAnAppStartsThatAppsService() throws Exception {
        PhoneWithEarbuds phone = new PhoneWithEarbuds().connect();
        try {
            install(phone, "com.example.notes", "com.example.notes.RecordService");
            // touch controls list the app after the fixed options; it is chosen for the left earbud
            TouchpadActivity screen = Robolectric.buildActivity(TouchpadActivity.class).setup().get();
            // Opens the option list for the left earbud's touch and hold setting.
            screen.findViewById(R.id.layout_touch_and_hold_left).performClick();
            ListView options = (ListView) screen.optionPopup.popupWindow.getContentView();
            // With one app installed it sits at position 3, so three fixed options come before it.
            assertEquals("Start recording", options.getItemAtPosition(3));
            options.performItemClick(null, 3, 3);
            // Choosing the app must reach the earbuds as option value 5.
            PhoneWithEarbuds.waitFor(() -> phone.earbuds.touchpadOptionLeft == 5);
            assertEquals("Start recording", screen.leftSummary.getText().toString());
            // The argument true holds the left earbud; the right-earbud case passes false.
            phone.earbuds.touchAndHold(true);
            PhoneWithEarbuds.waitFor(() -> startedIn(phone, "com.example.notes") != null);
            Intent started = startedIn(phone, "com.example.notes");
            assertEquals("com.example.notes.RecordService", started.getComponent().getClassName());
            assertEquals("Start recording", started.getStringExtra("menu_name"));
            assertEquals("Starts a voice note", started.getStringExtra("description"));
        } finally {
            phone.close();
        }
    }

    @Test
    public void appWithoutServiceGetsTheEventAsBroadcast() throws Exception {
        PhoneWithEarbuds phone = new PhoneWithEarbuds().connect();
        try {
            install(phone, "com.example.torch", null);
            // Skips the screen: the chosen package is stored under the earbuds' address, and the
            // earbuds get option 5 directly, as the first case leaves them.
            Preferences.putString("preference_touchpad_other_option_right.package_name", "com.example.torch", PhoneWithEarbuds.ADDRESS);
            phone.earbuds.touchpadOptionRight = 5;
            phone.earbuds.touchAndHold(false);
            // Polls the recorded broadcasts until one with the earbuds action appears.
            PhoneWithEarbuds.waitFor(() -> java.util.Arrays.stream(shadowOf(phone.app).getBroadcastIntents().toArray(new Intent[0])).anyMatch(sent -> ACTION.equals(sent.getAction())));
            Intent sent = java.util.Arrays.stream(shadowOf(phone.app).getBroadcastIntents().toArray(new Intent[0])).filter(i -> ACTION.equals(i.getAction())).findFirst().get();
            assertEquals("com.example.torch", sent.getPackage());
            assertEquals("Starts a voice note", sent.getStringExtra("description"));
            // With no service declared, nothing is started in the package.
            assertNull(startedIn(phone, "com.example.torch"));
        } finally {
            phone.close();
        }
    }
}
