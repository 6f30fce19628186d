/*
 * Tests the read-aloud notification list. The public static helpers install launcher apps, grant
 * notification-listener access, open the screen, and find a row by its switch text, so other tests
 * can reuse them. Before each test, BLUETOOTH_CONNECT is granted and two apps, Chat and Mail, are
 * installed. The tests follow the permission and access flow behind the main switch, an app's
 * switch, and the missed-call entry, then search, the filter spinner, and the setting for reading
 * while the phone is in use. Stored choices are checked through AlarmUtils, keyed by package name
 * or "missed call", and through Preferences.
 */
package com.samsung.accessory.hearablemgr.module.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.notification.NotificationAppViewHolder;
import ixsavio.notify.AlarmUtils;

/** The read-aloud list screen as the settings menu opens it, with two apps installed. */
@RunWith(RobolectricTestRunner.class)
public class NewNotificationActivityTest {
    /**
     * These are the four phone permissions in the order the screen requests them. The main-switch
     * test compares them joined by commas, so the order matters.
     */
    static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CALENDAR};
    private final Application app = RuntimeEnvironment.getApplication();

    /** An app with a launcher entry, as the phone lists it. */
    public static void installApp(String packageName, String label) {
        // The label is set through nonLocalizedLabel, so no resources are needed. installPackage
        // alone gives no launcher entry; the MAIN activity with a LAUNCHER filter added below is
        // what makes the app show up in a launcher query.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, launcher);
    }

    public static void allowNotificationAccess() {
        Application app = RuntimeEnvironment.getApplication();
        // Access is granted for exactly this component name, so it has to match the listener the
        // screen checks for.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(
                new ComponentName(app, "com.samsung.accessory.neobeanmgr.core.notification.NotificationListener"), true);
    }

    /** The screen as the settings menu's read-notifications item starts it. */
    public static ActivityController<NewNotificationActivity> open() {
        ActivityController<NewNotificationActivity> screen = Robolectric.buildActivity(NewNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewNotificationActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The row of the entry with that name. */
    public static NotificationAppViewHolder row(NewNotificationActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.notification_apps_list);
        // The list is measured and laid out by hand, 1000 by 5000 pixels, so the RecyclerView
        // binds its rows in the test. Only bound children are searched. The method returns null
        // when no row's switch text equals the name, and the filter test relies on that.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            NotificationAppViewHolder row = (NotificationAppViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (row.switchView.getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        installApp("com.example.chat", "Chat");
        installApp("com.example.mail", "Mail");
    }

    @Test
    public void mainSwitchAsksForThePhonePermissionsThenForListenerAccess() {
        ActivityController<NewNotificationActivity> controller = open();
        NewNotificationActivity screen = controller.get();
        screen.selectAllSwitch.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The request must contain exactly the four PHONE permissions, in order.
        assertEquals(String.join(",", PHONE), String.join(",", request.requestedPermissions));

        shadowOf(app).grantPermissions(PHONE);
        // new int[4] holds four zeros, and 0 is PackageManager.PERMISSION_GRANTED, so all four
        // count as granted. After that the screen must show the listener-access dialog.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[4]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.notification_access_title), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button must open the notification listener settings action.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
        // the switch waits off until the user comes back with the access
        assertFalse(screen.selectAllSwitch.isChecked());
        // Nothing may be stored for the apps while access is still missing.
        assertFalse(AlarmUtils.getBooleanEntry("com.example.chat"));

        allowNotificationAccess();
        // The pause and resume play the return from settings. With access now granted, resume must
        // turn on the apps, the missed-call entry, Mail's row and the main switch.
        controller.pause().resume();
        assertTrue(AlarmUtils.getBooleanEntry("com.example.chat"));
        assertTrue(AlarmUtils.getBooleanEntry("missed call"));
        assertTrue(row(screen, "Mail").switchView.isChecked());
        assertTrue(screen.selectAllSwitch.isChecked());
    }

    @Test
    public void anAppsSwitchNeedsListenerAccessAndItsSummaryOpensItsOptions() {
        NewNotificationActivity screen = open().get();
        NotificationAppViewHolder chat = row(screen, "Chat");
        chat.switchView.performClick();
        // without access the access dialog comes, and its Cancel leaves the app off
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chat.switchView.isChecked());
        assertFalse(AlarmUtils.getBooleanEntry("com.example.chat"));

        allowNotificationAccess();
        // With access granted, the click stores the app as on straight away, with no dialog.
        chat.switchView.performClick();
        assertTrue(AlarmUtils.getBooleanEntry("com.example.chat"));

        chat.summaryView.performClick();
        // Tapping the summary starts the options screen for a result and passes the package under
        // appPackageName.
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.example.chat", detail.getStringExtra("appPackageName"));
        NotificationDetailActivity options = Robolectric.buildActivity(NotificationDetailActivity.class, detail).setup().get();
        assertEquals("Chat", ((TextView) options.findViewById(R.id.notification_detail_app)).getText().toString());
        // The detail row stores the "details" type, off clears the app's entry, and app info opens
        // an intent whose data is the package: URI of the app.
        options.findViewById(R.id.notification_detail_row).performClick();
        assertEquals("details", AlarmUtils.getNotificationType("com.example.chat"));
        options.findViewById(R.id.notification_detail_off).performClick();
        assertFalse(AlarmUtils.getBooleanEntry("com.example.chat"));
        options.findViewById(R.id.notification_detail_app_info).performClick();
        assertEquals("package:com.example.chat", shadowOf(options).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void missedCallAsksForThePhonePermissionsAndStaysOffWhenRefused() {
        NewNotificationActivity screen = open().get();
        NotificationAppViewHolder missed = row(screen, app.getString(R.string.notification_missed_call));
        missed.switchView.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Missed call uses REQUEST_APP_PERMISSIONS. The three denied results must leave the switch
        // off and store nothing.
        assertEquals(NewNotificationActivity.REQUEST_APP_PERMISSIONS, request.requestCode);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(missed.switchView.isChecked());
        assertFalse(AlarmUtils.getBooleanEntry("missed call"));

        // asked once by the system: the next time the permission dialog offers the app's settings
        missed.switchView.performClick();
        // This dialog is the platform AlertDialog, not the appcompat one used for access. Positive
        // must open the app's own settings by a package: URI. Negative must leave missed call off,
        // which is checked on a freshly found row.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("package:" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(row(screen, app.getString(R.string.notification_missed_call)).switchView.isChecked());
    }

    @Test
    public void searchAndFilterNarrowTheList() {
        // Mail is stored as on before the screen opens. "cha" must match only Chat, and a query
        // that matches nothing must show the empty text.
        AlarmUtils.setEnabled("com.example.mail", "on");
        NewNotificationActivity screen = open().get();
        screen.findViewById(R.id.notification_search_button).performClick();
        screen.searchView.setQuery("cha", false);
        assertEquals(1, screen.appList.size());
        assertEquals("Chat", screen.appList.get(0).title);
        screen.searchView.setQuery("nothing like it", false);
        assertEquals(app.getString(R.string.notification_search_empty), screen.emptyView.getText().toString());

        screen.searchView.setQuery("", false);
        // Spinner position 1 is the Blocked filter, and the query is cleared first so it narrows
        // nothing. Mail is on, so it has no row.
        screen.selectSpinnerItem(1, false);
        // "Blocked": the entries that are off (the calls and Chat)
        assertEquals(3, screen.appList.size());
        assertNull(row(screen, "Mail"));
        SwitchCompat ignore = screen.ignoreSwitch;
        // Clicking the row turns the switch off and stores true under
        // preference_notification.ignore, so the stored value is the opposite of the switch.
        screen.findViewById(R.id.notification_ignore_row).performClick();
        assertFalse(ignore.isChecked());
        assertTrue(Preferences.getBoolean("preference_notification.ignore", false));
    }

    @Test
    public void readingWhileUsingThePhoneStaysOnWhileTheScreenReaderIs() {
        // With touch exploration on, clicking the switch must show ignoreDialog and leave the
        // switch checked with the preference still false.
        shadowOf(app.getSystemService(AccessibilityManager.class)).setTouchExplorationEnabled(true);
        NewNotificationActivity screen = open().get();
        screen.ignoreSwitch.performClick();
        assertTrue(screen.ignoreSwitch.isChecked());
        assertTrue(screen.ignoreDialog.isShowing());
        assertFalse(Preferences.getBoolean("preference_notification.ignore", false));
    }
}
