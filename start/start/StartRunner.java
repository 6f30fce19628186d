package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.core.fmm.receiver.FmmRequestReceiver;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.android.oneconnect.support.fme.helper.FmeHelperService;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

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
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import earbuds.EarbudsStandIn;
import fmmconfig.FmmConfigManager;

/**
 * The start: runs the app as a phone would, with the earbuds stand-in paired and connected, from
 * the manifest's launcher activity. After each step it prints the screen (activity, visible texts,
 * what can be tapped) and then makes the next tap of -Dtaps (by text or view id, comma separated;
 * "@back" presses Back, "@launch" starts the launcher activity again). -Dbluetooth=deny refuses the
 * Bluetooth permission. Broadcasts to other apps are printed as they go out.
 * Home screen and other apps: "@widget:Provider" places that widget as a launcher does (its settings
 * screen first, where it has one) and "@widget-tap:text or #id" taps the placed widget; "@systemui"
 * asks for the lock-screen widget's views as the system UI does; "@fmm:OPERATION[=true]" sends the
 * find-my-device app's request. -Dfindmy=on installs that app, declaring it finds these earbuds;
 * -Dfinder=ready (or notready) installs the finder app, whose find service has (or has not) these
 * earbuds set up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StartRunner {
    private static final String EARBUDS = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private final boolean deny = "deny".equals(System.getProperty("bluetooth"));
    private ShadowActivity.PermissionsRequest answered;
    private Activity printed;
    private Dialog printedDialog;
    private int prints;
    private int broadcastsSeen;
    private int widgetId = -1;

    @Test
    public void start() throws Exception {
        setUpPhone();
        launch();
        String taps = System.getProperty("taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println("\n> tap \"" + tap.trim() + "\"");
            if (tap.trim().equals("@launch")) {
                launch();
            } else if (tap.trim().startsWith("@widget:")) {
                placeWidget(tap.trim().substring(8));
            } else if (tap.trim().startsWith("@widget-tap:")) {
                if (widgetId < 0 || !tap(widgets().getViewFor(widgetId), tap.trim().substring(12).replaceFirst("^#", ""))) {
                    System.out.println("  nothing to tap with that text or id");
                }
                settleAndPrint();
                printWidget();
            } else if (tap.trim().equals("@systemui")) {
                app.sendBroadcast(new Intent("com.samsung.android.intent.action.REQUEST_SERVICEBOX_REMOTEVIEWS"));
                settleAndPrint();
            } else if (tap.trim().startsWith("@fmm:")) {
                String[] request = tap.trim().substring(5).split("=");
                app.sendBroadcast(new Intent(FmmRequestReceiver.ACTION_REQUEST).putExtra("operation", request[0])
                        .putExtra("lost", request.length > 1 && Boolean.parseBoolean(request[1])));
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
        if (!deny) {
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(EARBUDS);
        shadowOf(device).setName("Earbuds");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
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

        Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put("bt_id", EARBUDS);
        values.put("device_name", "Earbuds");
        values.put("package_name", app.getPackageName());
        values.put("last_launch", 1);
        values.put("connected", 2);
        app.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
        install(veltetra.UhmFwUtil.getUhmPackageName2(), 0);
        if ("on".equals(System.getProperty("findmy"))) {
            install(FmmConfigManager.FMM_PACKAGE_NAME, 0).applicationInfo.metaData.putBoolean("com.samsung.android.fmm.supportFME", true);
        }
        if (System.getProperty("finder") != null) {
            install("com.samsung.android.oneconnect", 177518020);
            if ("ready".equals(System.getProperty("finder"))) {
                FmeHelperService.findableDevices.add(EARBUDS);
            }
        }

        // Robolectric gives every caller the same RFCOMM socket, so this is the one the app opens
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder()).start();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        settle();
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
            follow();
            // a screen brought back lays itself out again before it is printed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!stack.isEmpty() && (stack.peek().get() != printed || dialog() != printedDialog)) {
                print();
            }
        }
    }

    /** Opens what the app started, answers permission requests, and closes finished screens. */
    private void follow() throws Exception {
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
                if (!stack.isEmpty()) {
                    if (requestCode >= 0) {
                        shadowOf(stack.peek().get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    stack.peek().restart().start().resume();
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
        if (cls == null) {
            return;
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.push(requestCode);
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("[no screen: the app is closed]");
            return;
        }
        Activity activity = stack.peek().get();
        printed = activity;
        printedDialog = dialog();
        prints++;
        System.out.println("[" + activity.getClass().getName() + "]");
        List<String> texts = new ArrayList<>();
        List<String> taps = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, taps);
        Dialog dialog = dialog();
        if (dialog != null) {
            texts.add("-- dialog --");
            collect(dialog.getWindow().getDecorView(), texts, taps);
        }
        System.out.println("  texts: " + String.join(" | ", texts));
        System.out.println("  taps:  " + String.join(" | ", taps));
    }

    private void collect(View view, List<String> texts, List<String> taps) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (!text.isEmpty()) {
            String box = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            texts.add(box + text.replace('\n', ' '));
        }
        if (view.isClickable() && view.isEnabled()) {
            taps.add(!text.isEmpty() ? "\"" + text.replace('\n', ' ') + "\"" : idName(view));
        }
        for (String link : links(view)) {
            taps.add("\"" + link + "\" (link)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, taps);
            }
        }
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
            return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : "#" + app.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return view.getClass().getSimpleName();
        }
    }

    private boolean tap(String what) {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
        return root != null && tap(root, what.startsWith("#") ? what.substring(1) : what);
    }

    private boolean tap(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (view.isClickable() && view.isEnabled() && (text.equals(what) || idName(view).equals("#" + what))) {
            view.performClick();
            return true;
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
