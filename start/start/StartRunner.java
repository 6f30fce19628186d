package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import earbuds.EarbudsStandIn;

/**
 * The start: runs the app as a phone would, with the earbuds stand-in paired and connected, from
 * the manifest's launcher activity. After each step it prints the screen (activity, visible texts,
 * what can be tapped) and then makes the next tap of -Dtaps (by text or view id, comma separated;
 * "@back" presses Back, "@launch" starts the launcher activity again). -Dbluetooth=deny refuses the
 * Bluetooth permission.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    private static final String EARBUDS = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private final boolean deny = "deny".equals(System.getProperty("bluetooth"));
    private ShadowActivity.PermissionsRequest answered;
    private Activity printed;
    private int prints;

    @Test
    public void start() throws Exception {
        setUpPhone();
        launch();
        String taps = System.getProperty("taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println("\n> tap \"" + tap.trim() + "\"");
            if (tap.trim().equals("@launch")) {
                launch();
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

        // Robolectric gives every caller the same RFCOMM socket, so this is the one the app opens
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder()).start();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        settle();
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
            if (!stack.isEmpty() && stack.peek().get() != printed) {
                print();
            }
        }
    }

    /** Opens what the app started, answers permission requests, and closes finished screens. */
    private void follow() throws Exception {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult started;
            while (!stack.isEmpty() && (started = shadowOf(stack.peek().get()).getNextStartedActivityForResult()) != null) {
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
                } else {
                    System.out.println("  (the app closed)");
                }
                changed = true;
            }
        }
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
        // a frame lays the new screen out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        printed = activity;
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
        if (!view.isShown()) {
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
        if (!view.isShown()) {
            return false;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (view.isClickable() && view.isEnabled() && (text.equals(what) || idName(view).equals("#" + what))) {
            view.performClick();
            return true;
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
