package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.provider.Settings;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.core.fmm.receiver.FmmRequestReceiver;
import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.accessory.neobeanmgr.core.notification.NotificationListener;
import com.samsung.android.oneconnect.support.fme.helper.FmeHelperService;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;
import com.samsung.android.uhm.framework.plugininfo.PluginInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import earbuds.EarbudsStandIn;
import fmmconfig.FmmConfigManager;

/**
 * The start: runs the app as a phone would, with the earbuds stand-in paired and connected, from
 * the manifest's launcher activity. After each step it prints the screen (activity, visible texts,
 * what can be tapped) and then makes the next tap of -Dtaps (by text or view id, comma separated;
 * "@back" presses Back, "@launch" starts the launcher activity again, "@call" has the earbuds report
 * a call made without ambient sound). -Dbluetooth=deny refuses the
 * Bluetooth permission; -Ddevices=none registers no earbuds in the wearable manager app;
 * -Dbirthday=yyyyMMdd signs an account with that birthday in on the phone; -Dverification=on places
 * the verification menu's marker file.
 * The earbuds' events: "@wear:left|right|both=on|off" (in the ears or out), "@hold:left|right" (a touch
 * and hold), "@tap:left|right[=n]" (as the tap test hears it); "#id=value" moves a seek bar.
 * -Dmusic=on installs the music app of the fourth touch and hold option; -Dnotes=on an app that offers one.
 * -Dalarms=id@HH:mm@name;... installs the clock app with those alarms in its list (ClockAlarmProvider).
 * "@adb ..." sends what an absent other app sends (see OtherApp).
 * Broadcasts to other apps are printed as they go out.
 * Home screen and other apps: "@widget:Provider" places that widget as a launcher does (its settings
 * screen first, where it has one) and "@widget-tap:text or #id" taps the placed widget; "@systemui"
 * asks for the lock-screen widget's views as the system UI does; "@notification" opens the app's
 * latest status-bar notification; "@fmm:OPERATION[=true or data]" sends the
 * find-my-device app's request. -Dfindmy=on installs that app, declaring it finds these earbuds;
 * -Dfinder=ready (or notready) installs the finder app, whose find service has (or has not) these
 * earbuds set up.
 * "@post:package:title:text" has another app post a notification (what is read aloud is printed);
 * -Dupgrade=on, -Dgos=on and -Dwakeup=on: see the README's Start section.
 */
@RunWith(RobolectricTestRunner.class)
// a tall phone, so that each screen shows whole; a job scheduler that runs the app's queued jobs; a socket per connection
@Config(qualifiers = "h1200dp", shadows = {com.samsung.android.fotaagent.JobWork.class, PhoneSockets.class}, application = StartRunner.Phone.class)
public class StartRunner {
    /** The app's process on this phone: what the phone has before the app starts comes first. */
    public static class Phone extends com.samsung.accessory.hearablemgr.Application {
        @Override
        public void onCreate() {
            if ("on".equals(System.getProperty("gos"))) {
                // the game optimizing service, which the app's core service binds as it starts
                ComponentName gos = new ComponentName("com.samsung.android.game.gos", com.samsung.android.game.gos.GosService.class.getName());
                PackageInfo info = new PackageInfo();
                info.packageName = gos.getPackageName();
                shadowOf(getPackageManager()).installPackage(info);
                shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(com.samsung.android.game.gos.IGosService.DESCRIPTOR)
                        .setPackage(gos.getPackageName()), gos, Robolectric.setupService(com.samsung.android.game.gos.GosService.class).onBind(null));
            }
            super.onCreate();
        }
    }

    private static final String EARBUDS = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private final boolean deny = "deny".equals(System.getProperty("bluetooth"));
    private final boolean registered = !"none".equals(System.getProperty("devices"));
    private ShadowActivity.PermissionsRequest answered;
    private EarbudsStandIn earbuds;
    /** The request code of a screen another app started (see OtherApp). */
    private static final int OTHER_APP = -2;
    private OtherApp otherApp;
    private final java.util.Map<android.webkit.WebView, String> loadedPages = new java.util.WeakHashMap<>();
    private Activity printed;
    private String shown;
    private Dialog printedDialog;
    private int prints;
    private int broadcastsSeen;
    private int widgetId = -1;
    private android.speech.tts.TextToSpeech speechEngine;
    private int spokenSeen;
    private View snackbarSeen;
    private int toastsSeen;
    private NotificationListener listener;

    @Test
    public void start() throws Exception {
        setUpPhone();
        launch();
        String taps = System.getProperty("taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : OtherApp.taps(taps)) {
            System.out.println("\n> tap \"" + tap.trim() + "\"");
            if (tap.trim().equals("@launch")) {
                launch();
            } else if (tap.trim().equals("@call")) {
                // a phone call ends: earbuds without ambient sound during calls tell the app so
                earbuds.send(EarbudsStandIn.AMBIENT_DURING_CALL_NOTI);
                settleAndPrint();
            } else if (tap.trim().startsWith("@wear:")) {
                // earbuds taken out of the ears (off) or put back (on): left, right or both
                String[] wear = tap.trim().substring(6).split("=");
                int placement = wear[1].equals("on") ? 1 : 2;
                earbuds.wear(wear[0].equals("right") ? earbuds.placementLeft : placement, wear[0].equals("left") ? earbuds.placementRight : placement);
                settleAndPrint();
            } else if (tap.trim().startsWith("@hold:")) {
                earbuds.touchAndHold(tap.trim().equals("@hold:left"));
                settleAndPrint();
            } else if (tap.trim().startsWith("@tap:")) {
                // taps on one earbud, as the tap test hears them: 1 single (no =n), 2 double, 3 triple, 4 touch and hold
                String[] touch = tap.trim().substring(5).split("=");
                earbuds.tap(touch.length > 1 ? Integer.parseInt(touch[1]) : 1, touch[0].equals("left") ? 0 : 1);
                settleAndPrint();
            } else if (tap.trim().matches("#\\w+=\\d+") && !stack.isEmpty()) {
                // a seek bar's thumb touched, moved to the value and let go
                String[] seek = tap.trim().substring(1).split("=");
                View bar = stack.peek().get().findViewById(app.getResources().getIdentifier(seek[0], "id", app.getPackageName()));
                if (!(bar instanceof android.widget.SeekBar)) {
                    System.out.println("  nothing to tap with that text or id");
                    continue;
                }
                android.widget.SeekBar.OnSeekBarChangeListener listener = shadowOf((android.widget.SeekBar) bar).getOnSeekBarChangeListener();
                listener.onStartTrackingTouch((android.widget.SeekBar) bar);
                ((android.widget.SeekBar) bar).setProgress(Integer.parseInt(seek[1]));
                listener.onStopTrackingTouch((android.widget.SeekBar) bar);
                settleAndPrint();
            } else if (tap.trim().startsWith("@adb ")) {
                int sent = otherApp.run(tap.trim().substring(5));
                settleAndPrint();
                otherApp.done(sent);
            } else if (tap.trim().equals("@back") && dialog() != null) {
                dialog().onBackPressed();
                settleAndPrint();
            } else if (tap.trim().startsWith("@widget:")) {
                placeWidget(tap.trim().substring(8));
            } else if (tap.trim().startsWith("@widget-tap:")) {
                if (widgetId < 0 || !tap(widgets().getViewFor(widgetId), tap.trim().substring(12).replaceFirst("^#", ""))) {
                    System.out.println("  nothing to tap with that text or id");
                }
                settleAndPrint();
                printWidget();
            } else if (tap.trim().equals("@notification")) {
                // the user opens the app's latest status-bar notification
                List<android.app.Notification> posted = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications();
                if (posted.isEmpty()) {
                    System.out.println("  no notification");
                } else {
                    android.app.Notification last = posted.get(posted.size() - 1);
                    System.out.println("  (notification: " + last.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                            + " | " + last.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + ")");
                    last.contentIntent.send();
                    settleAndPrint();
                }
            } else if (tap.trim().startsWith("@post:")) {
                post(tap.trim().substring(6).split(":", 3));
                settleAndPrint();
            } else if (tap.trim().equals("@systemui")) {
                app.sendBroadcast(new Intent("com.samsung.android.intent.action.REQUEST_SERVICEBOX_REMOTEVIEWS"));
                settleAndPrint();
            } else if (tap.trim().startsWith("@fmm:")) {
                String[] request = tap.trim().substring(5).split("=");
                app.sendBroadcast(new Intent(FmmRequestReceiver.ACTION_REQUEST).putExtra("operation", request[0])
                        .putExtra("lost", request.length > 1 && Boolean.parseBoolean(request[1])).putExtra("data", request.length > 1 ? request[1] : null));
                settleAndPrint();
            } else if (tap.trim().equals("@back") && !stack.isEmpty()) {
                stack.peek().get().onBackPressed();
                settleAndPrint();
            } else if (!tap(tap.trim())) {
                System.out.println("  nothing to tap with that text or id");
            } else {
                settleAndPrint();
            }
        }
    }

    /** Bonded earbuds registered to this app, headset and media audio connected, RFCOMM to the stand-in. */
    private void setUpPhone() throws Exception {
        if ("on".equals(System.getProperty("verification"))) {
            // the marker file that lets ten taps on the about screen open the verification menu
            new java.io.File(android.os.Environment.getExternalStorageDirectory(), "go_to_cassiopeia.test").createNewFile();
        }
        // screen frames come with the clock, as on a phone (endless animations would spin otherwise)
        ShadowChoreographer.setPaused(true);
        // the phone plays the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        if (!deny) {
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(EARBUDS);
        shadowOf(device).setName("Earbuds");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setCreatedBond(true);
        java.util.Set<BluetoothDevice> bonded = new java.util.HashSet<>();
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(a2dp).addDevice(device, BluetoothProfile.STATE_CONNECTED);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        shadowOf(adapter).setEnabled(true);

        installWearableManager();
        // the update server stand-in on a loopback port; -Dfirmware=<file> makes it offer that file
        fotaserver.UpdateServerStandIn updateServer = new fotaserver.UpdateServerStandIn();
        if (System.getProperty("firmware") != null) {
            updateServer.offer(java.nio.file.Paths.get(System.getProperty("firmware")), "R180XXU0AHD2", "New earbuds software");
        }
        app.getSharedPreferences("TORRITIX_PREFERENCE", 0).edit().putString("TORRITIX_SERVER_URL", updateServer.getUrl()).commit();
        String birthday = System.getProperty("birthday");
        if (birthday != null) {
            // an account signed in on the phone, with its birthday, and the mobile-service app that reads it
            Account account = new Account("user@example.com", "com.osp.app.signin");
            shadowOf(AccountManager.get(app)).addAccount(account);
            AccountManager.get(app).setUserData(account, "birthday", birthday);
            PackageInfo mobileService = new PackageInfo();
            mobileService.packageName = "com.samsung.android.mobileservice";
            shadowOf(app.getPackageManager()).installPackage(mobileService);
        }
        Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
        if (!registered) {
            settle();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("bt_id", EARBUDS);
        values.put("device_name", "Earbuds");
        values.put("device_fixed_name", "Earbuds");
        values.put("package_name", app.getPackageName());
        values.put("last_launch", 1);
        values.put("connected", 2);
        app.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
        // the phone's default ringtone, which the balance screen plays as its preview
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // the tap test's tone (res/raw/tap_test_mode_tone.wav, 0.3 s long): the phone plays it for its length and, looping,
        // once again from its start (Robolectric alone queues each next loop twice, doubling them until the main thread spins)
        ShadowMediaPlayer.MediaInfo tone = new ShadowMediaPlayer.MediaInfo(300, 0);
        tone.scheduleEventAtOffset(300, (player, shadow) -> shadow.getHandler().removeMessages(ShadowMediaPlayer.MEDIA_EVENT));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + com.samsung.accessory.hearablemgr.R.raw.tap_test_mode_tone), tone);
        if ("on".equals(System.getProperty("findmy"))) {
            install(FmmConfigManager.FMM_PACKAGE_NAME, 0).applicationInfo.metaData.putBoolean("com.samsung.android.fmm.supportFME", true);
        }
        if ("on".equals(System.getProperty("upgrade"))) {
            // an install updated from an earlier version: set up for these earbuds, with older terms and privacy notice agreed
            com.samsung.accessory.hearablemgr.common.preference.Preferences.putBoolean("preference_setup_wizard.done", true, EARBUDS);
            com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity.setEulaVersion("E01.00.00");
            com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity.setPrivacyNoticeVersion("P01.02.00");
        }
        if ("on".equals(System.getProperty("wakeup"))) {
            // the voice assistant's wake-up app
            install("com.samsung.android.welnetix.wakeup", 1);
        }
        if (System.getProperty("finder") != null) {
            install("com.samsung.android.oneconnect", 177518020);
            if ("ready".equals(System.getProperty("finder"))) {
                FmeHelperService.findableDevices.add(EARBUDS);
            }
        }

        if ("on".equals(System.getProperty("music"))) {
            // the music app that the fourth touch and hold option starts
            install("com.spotify.music", 90000000);
        }
        if ("on".equals(System.getProperty("notes"))) {
            // a notes app that offers its action for an earbud's touch and hold (its receiver of the earbuds' action)
            ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.EarbudsReceiver");
            ActivityInfo receiver = shadowOf(app.getPackageManager()).addReceiverIfNotPresent(notes);
            receiver.metaData = new Bundle();
            receiver.metaData.putString("menu_name", "Start recording");
            receiver.metaData.putString("description", "Starts a voice note");
            receiver.metaData.putString("service", "com.example.notes.RecordService");
            shadowOf(app.getPackageManager()).addIntentFilterForReceiver(notes, new IntentFilter("com.samsung.accessory.earbuds.action.SEND_PUI_EVENT"));
        }
        if (System.getProperty("alarms") != null) {
            // the clock app, listed among the apps, with its alarm list: -Dalarms=id@HH:mm@name;...
            install("com.samsung.sec.android.clockpackage", 1).applicationInfo.nonLocalizedLabel = "Clock";
            ComponentName clock = new ComponentName("com.samsung.sec.android.clockpackage", "com.samsung.sec.android.clockpackage.Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(clock, launcher);
            Robolectric.setupContentProvider(ClockAlarmProvider.class, ClockAlarmProvider.ALARMS.getAuthority());
            for (String alarm : System.getProperty("alarms").split(";")) {
                String[] part = alarm.split("@", 3);
                java.time.LocalTime time = java.time.LocalTime.parse(part[1]);
                ContentValues row = new ContentValues();
                row.put("_id", Integer.parseInt(part[0]));
                row.put("alerttime", time.getHour() * 100 + time.getMinute());
                row.put("name", part[2]);
                app.getContentResolver().insert(ClockAlarmProvider.ALARMS, row);
            }
        }
        // the earbuds answer on each RFCOMM socket the app opens (PhoneSockets)
        earbuds = new EarbudsStandIn(null, null);
        PhoneSockets.earbuds = earbuds;
        otherApp = new OtherApp(app, intent -> open(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), OTHER_APP));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        settle();
    }

    /** The wearable manager app, with its plug-in info service (it knows of no newer version of this app). */
    private void installWearableManager() {
        PackageInfo host = new PackageInfo();
        host.packageName = "com.samsung.android.app.watchmanager";
        host.versionName = "2.2";
        host.applicationInfo = new ApplicationInfo();
        host.applicationInfo.packageName = host.packageName;
        host.applicationInfo.metaData = new Bundle();
        host.applicationInfo.metaData.putBoolean(host.packageName + ".RUNTIME_UPDATE_CHECK", true);
        shadowOf(app.getPackageManager()).installPackage(host);
        ComponentName service = new ComponentName(host.packageName, PluginInfoService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(PluginInfoService.ACTION));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(PluginInfoService.ACTION).setComponent(service),
                service, Robolectric.setupService(PluginInfoService.class).onBind(null));
    }

    private PackageInfo install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        shadowOf(app.getPackageManager()).installPackage(info);
        return info;
    }

    /** Another app (installed with a launcher entry if the phone lacks it) posts a notification; the system hands it to the app's listener where the app has notification access. */
    private void post(String[] post) {
        if (app.getPackageManager().getLaunchIntentForPackage(post[0]) == null) {
            // named by the last part of its package
            install(post[0], 1).applicationInfo.nonLocalizedLabel = post[0].substring(post[0].lastIndexOf('.') + 1);
            ComponentName main = new ComponentName(post[0], post[0] + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        }
        if (!app.getSystemService(android.app.NotificationManager.class).isNotificationListenerAccessGranted(new ComponentName(app, NotificationListener.class))) {
            System.out.println("  (not handed to the app: it has no notification access)");
            return;
        }
        if (listener == null) {
            // the system binds the listener the user allowed
            listener = Robolectric.buildService(NotificationListener.class).create().get();
            listener.onListenerConnected();
        }
        android.app.Notification notification = new android.app.Notification.Builder(app, "messages").setContentTitle(post[1])
                .setContentText(post[2]).setDefaults(android.app.Notification.DEFAULT_SOUND).build();
        listener.onNotificationPosted(new android.service.notification.StatusBarNotification(post[0], post[0], 1, null, 0, 0, 0, notification,
                android.os.Process.myUserHandle(), System.currentTimeMillis()));
    }

    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Places the widget of the provider named, with its settings screen first where it has one. */
    private void placeWidget(String provider) throws Exception {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
            if (receiver.activityInfo.name.endsWith("." + provider)) {
                Class<? extends AppWidgetProvider> cls = Class.forName(receiver.activityInfo.name).asSubclass(AppWidgetProvider.class);
                XmlResourceParser xml = app.getResources().getXml(receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
                while (xml.next() != XmlResourceParser.START_TAG) {
                }
                widgetId = widgets().createWidget(cls, xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));
                String configure = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
                if (configure != null) {
                    open(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, configure)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId), -1);
                }
                app.sendBroadcast(new Intent(update).setClassName(app, cls.getName()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
                settleAndPrint();
                printWidget();
                return;
            }
        }
        System.out.println("  no widget provider " + provider);
    }

    private void printWidget() {
        List<String> texts = new ArrayList<>();
        List<String> taps = new ArrayList<>();
        collect(widgets().getViewFor(widgetId), texts, taps);
        System.out.println("[widget on the home screen]");
        System.out.println("  texts: " + String.join(" | ", texts));
        System.out.println("  taps:  " + String.join(" | ", taps));
    }

    private void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(intent, -1);
        settleAndPrint();
    }

    /** Prints each screen that comes up while the app settles, or the same screen again. */
    private void settleAndPrint() throws Exception {
        int before = prints;
        settle();
        if (prints == before) {
            print();
        }
    }

    /** Runs the main looper (with its clock) and the app's threads until the screens settle. */
    private void settle() throws Exception {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
            draw();
            follow();
            unpaired();
            spoken();
            snackbarsAndToasts();
            pagesLoaded();
            // a screen brought back lays itself out again before it is printed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!stack.isEmpty() && (stack.peek().get() != printed || dialog() != printedDialog)) {
                print();
            }
        }
        // a screen printed as it came up may have changed since (its results arrived)
        if (!stack.isEmpty() && stack.peek().get() == printed && !screen().equals(shown)) {
            print();
        }
    }

    /** Draws the top screen as the phone does each frame: views that animate by scrolling (the drawer) move on. */
    private void draw() {
        if (stack.isEmpty()) {
            return;
        }
        View root = stack.peek().get().getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** The phone's web engine: a page the app loaded (an app asset or a link) is done loading. */
    private void pagesLoaded() {
        List<android.webkit.WebView> views = new ArrayList<>();
        if (!stack.isEmpty()) {
            webViews(stack.peek().get().getWindow().getDecorView(), views);
        }
        for (android.webkit.WebView view : views) {
            String url = shadowOf(view).getLastLoadedUrl();
            if (url != null && !url.equals(loadedPages.put(view, url)) && shadowOf(view).getWebViewClient() != null) {
                System.out.println("  (web page loaded: " + url + ")");
                shadowOf(view).getWebViewClient().onPageFinished(view, url);
            }
        }
    }

    private static void webViews(View view, List<android.webkit.WebView> found) {
        if (view instanceof android.webkit.WebView) {
            found.add((android.webkit.WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The phone's side of an unpairing the app asked for: the bond goes and the system says so. */
    private void unpaired() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothDevice device : new ArrayList<>(adapter.getBondedDevices())) {
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                java.util.Set<BluetoothDevice> bonded = new java.util.HashSet<>(adapter.getBondedDevices());
                bonded.remove(device);
                shadowOf(adapter).setBondedDevices(bonded);
                app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
            }
        }
    }

    /** The phone's speech engine comes up when the app makes one; what it reads aloud is printed. */
    private void spoken() {
        android.speech.tts.TextToSpeech engine = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (engine != null && engine != speechEngine) {
            speechEngine = engine;
            spokenSeen = 0;
            shadowOf(engine).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        }
        for (; engine != null && spokenSeen < shadowOf(engine).getSpokenTextList().size(); spokenSeen++) {
            System.out.println("  (read aloud: " + shadowOf(engine).getSpokenTextList().get(spokenSeen) + ")");
        }
    }

    /** A snackbar on the top screen, or a toast, is printed once as it shows. */
    private void snackbarsAndToasts() {
        View bar = stack.isEmpty() ? null : snackbar(stack.peek().get().getWindow().getDecorView());
        if (bar != null && bar != snackbarSeen && bar.isShown()) {
            snackbarSeen = bar;
            List<String> texts = new ArrayList<>();
            collect(bar, texts, new ArrayList<>());
            System.out.println("  (snackbar: " + String.join(" | ", texts) + ")");
        }
        List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("  (toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text") + ")");
        }
    }

    private static View snackbar(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = snackbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof com.google.android.material.snackbar.Snackbar.SnackbarLayout ? view : null;
    }

    /** Opens what the app started, answers permission requests, and closes finished screens. */
    private void follow() throws Exception {
        // the system runs the work the app queued for its job services
        com.samsung.android.fotaagent.JobWork.runAll();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getComponent() != null && !service.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("  (service of another app started: " + service + " extras " + service.getExtras() + ")");
                try {
                    // its stand-in answers where this phone has one
                    Class<? extends android.app.Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class);
                    Robolectric.buildService(cls, service).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    // that app is not on this phone
                }
            }
        }
        // the same broadcast sent again is printed once, with its count
        Map<String, Integer> sentOut = new LinkedHashMap<>();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        for (; broadcastsSeen < broadcasts.size(); broadcastsSeen++) {
            Intent sent = broadcasts.get(broadcastsSeen);
            if (sent.getPackage() != null && !sent.getPackage().equals(app.getPackageName())) {
                sentOut.merge(sent.getPackage() + ": " + sent.getAction() + (sent.getExtras() == null ? "" : " " + sent.getExtras()), 1, Integer::sum);
            }
        }
        sentOut.forEach((sent, times) -> System.out.println("  (broadcast to " + sent + (times > 1 ? " (x" + times + ")" : "") + ")"));
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult started;
            while (!stack.isEmpty() && (started = shadowOf(stack.peek().get()).getNextStartedActivityForResult()) != null) {
                open(started.intent, started.requestCode);
                changed = true;
            }
            // with no screen open, the app can still start one (a widget's tap)
            while (stack.isEmpty() && (started = startedByTheApp("getNextStartedActivityForResult")) != null) {
                open(started.intent, started.requestCode);
                changed = true;
            }
            if (!stack.isEmpty()) {
                ShadowActivity.PermissionsRequest request = shadowOf(stack.peek().get()).getLastRequestedPermission();
                if (request != null && request != answered) {
                    answered = request;
                    int[] results = new int[request.requestedPermissions.length];
                    for (int i = 0; i < results.length; i++) {
                        boolean bt = request.requestedPermissions[i].equals(Manifest.permission.BLUETOOTH_CONNECT);
                        results[i] = bt && deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
                        if (results[i] == PackageManager.PERMISSION_GRANTED) {
                            shadowOf(app).grantPermissions(request.requestedPermissions[i]);
                        }
                    }
                    System.out.println("  (permissions asked for: " + String.join(", ", request.requestedPermissions) + (deny ? "; Bluetooth refused)" : "; granted)"));
                    stack.peek().get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    stack.peek().pause().resume();
                    changed = true;
                }
            }
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                int requestCode = requestCodes.pop();
                ShadowActivity shadow = shadowOf(done.get());
                done.pause().stop().destroy();
                if (requestCode == OTHER_APP) {
                    Intent result = shadow.getResultIntent();
                    System.out.println("  (result to the other app: " + (shadow.getResultCode() == Activity.RESULT_OK ? "OK" : "CANCELED")
                            + (result == null || result.getExtras() == null ? "" : " " + result.getExtras()) + ")");
                }
                if (!stack.isEmpty()) {
                    if (requestCode >= 0) {
                        shadowOf(stack.peek().get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    stack.peek().restart().start().resume().visible();
                } else if (startedByTheApp("peekNextStartedActivityForResult") == null) {
                    System.out.println("  (the app closed)");
                }
                changed = true;
            }
        }
    }

    private static ShadowActivity.IntentForResult startedByTheApp(String method) {
        return ReflectionHelpers.callInstanceMethod(shadowOf(InstrumentationRegistry.getInstrumentation()), method);
    }

    private void open(Intent intent, int requestCode) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> cls = null;
        try {
            if (name != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                cls = Class.forName(name).asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException e) {
            System.out.println("  (intent to " + name + ", which is not in this build yet: " + intent + ")");
            return;
        }
        if (cls == null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            System.out.println("  (intent to another app: " + intent + (intent.getExtras() == null ? "" : " extras " + intent.getExtras()) + ")");
        }
        if ("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS".equals(intent.getAction())) {
            // on the phone's settings screen the user allows the app's notification listener, and comes back
            shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationListenerAccessGranted(new ComponentName(app, NotificationListener.class), true);
            System.out.println("  (notification access allowed)");
            stack.peek().pause().resume();
        }
        if (cls == null) {
            return;
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        try {
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (RuntimeException e) {
            // as a phone shows a screen that stops: the one below comes back
            System.out.println("  (" + name + " stopped: " + e + ")");
            if (!stack.isEmpty()) {
                stack.peek().start().resume();
            }
            return;
        }
        requestCodes.push(requestCode);
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a dialog shows over its own screen only
        android.content.Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return dialog != null && dialog.isShowing() && (!(owner instanceof Activity) || !stack.isEmpty() && owner == stack.peek().get()) ? dialog : null;
    }

    /** The popup list on top of the screen, if one shows. */
    private View popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("[no screen: the app is closed]");
            return;
        }
        Activity activity = stack.peek().get();
        // a frame lays the new screen out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        printed = activity;
        printedDialog = dialog();
        prints++;
        shown = screen();
        System.out.println(shown);
    }

    /** The top screen: its activity, visible texts and what can be tapped. */
    private String screen() {
        Activity activity = stack.peek().get();
        List<String> texts = new ArrayList<>();
        List<String> taps = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, taps);
        Dialog dialog = dialog();
        if (dialog != null) {
            texts.add("-- dialog --");
            collect(dialog.getWindow().getDecorView(), texts, taps);
        }
        if (popup() != null) {
            texts.add("-- popup --");
            collect(popup(), texts, taps);
        }
        return "[" + activity.getClass().getName() + "]\n  texts: " + String.join(" | ", texts)
                + "\n  taps:  " + String.join(" | ", taps);
    }

    private void collect(View view, List<String> texts, List<String> taps) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (!text.isEmpty()) {
            String box = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            texts.add(box + text.replace('\n', ' '));
        } else if (view instanceof CompoundButton) {
            texts.add((((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + idName(view));
        }
        if (view instanceof android.widget.SeekBar && view.isEnabled()) {
            taps.add(idName(view) + "=" + ((android.widget.SeekBar) view).getProgress());
        }
        if (view.isClickable() && view.isEnabled()) {
            String label = text.isEmpty() ? firstText(view) : text;
            taps.add(!label.isEmpty() ? "\"" + label.replace('\n', ' ') + "\"" : idName(view));
        }
        for (String link : links(view)) {
            taps.add("\"" + link + "\" (link)");
        }
        if (view.getParent() instanceof AdapterView && !view.isClickable() && !text.isEmpty()) {
            taps.add("\"" + text.replace('\n', ' ') + "\"");
        }
        if (view instanceof Toolbar) {
            Menu menu = ((Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                taps.add("\"" + menu.getItem(i).getTitle() + "\" (menu)");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, taps);
            }
        }
    }

    private static String firstText(View view) {
        if (view instanceof TextView && view.isShown()) {
            return ((TextView) view).getText().toString().trim();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                return text;
            }
        }
        return "";
    }

    private static List<String> links(View view) {
        List<String> links = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                links.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            }
        }
        return links;
    }

    private String idName(View view) {
        try {
            return view.getId() == View.NO_ID || view.getId() < 0x01000000 ? view.getClass().getSimpleName() : "#" + app.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return view.getClass().getSimpleName();
        }
    }

    private boolean tap(String what) {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : popup() != null ? popup() : stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
        return root != null && tap(root, what);
    }

    private boolean tap(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (view.getParent() instanceof AdapterView && text.equals(what)) {
            // an item of a list: the list takes the tap
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            return true;
        }
        if (view.isClickable() && view.isEnabled() && (text.equals(what) || idName(view).equals(what.startsWith("#") ? what : "#" + what))) {
            view.performClick();
            return true;
        }
        // a text inside a row: the tap goes to the row that takes it
        for (View row = view; text.equals(what) && row.getParent() instanceof View; ) {
            row = (View) row.getParent();
            if (row.isClickable() && row.isEnabled()) {
                row.performClick();
                return true;
            }
        }
        if (view instanceof Toolbar) {
            Menu menu = ((Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (what.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                    menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                    return true;
                }
            }
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(what)) {
                    span.onClick(view);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), what)) {
                    return true;
                }
            }
        }
        return false;
    }
}
