package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;


/**
 * For the start: what an absent other app sends, given as adb-like commands ("@adb ..." taps),
 * and what comes back to it printed:
 * <pre>
 * am start -n PKG/CLASS [extras]       a screen of the app, its result printed when it closes
 * am broadcast -a ACTION [-p PKG] [extras]
 * content call --uri URI --method M [--arg A] [--extra KEY:s:VALUE]...
 * messenger -n PKG/CLASS --what N [extras]   bind the service, send a message (1000 hands it the
 *                                       other app's messenger), print the messages it sends back
 * settings put secure KEY VALUE       a phone setting (the demo mode is "shopdemo" 1)
 * </pre>
 * Extras: --es KEY VALUE, --ei KEY INT, --ez KEY true|false. A value with spaces goes in quotes.
 */
final class OtherApp {
    private final Application app;
    private final Consumer<Intent> startActivity;
    private Messenger service;
    /** The broadcast of the last command, which done() does not print back. */
    private Intent sentByOtherApp;
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper(), message -> {
        System.out.println("  (message to the other app: what=" + message.what + " "
                + (message.obj instanceof Bundle ? ((Bundle) message.obj).getString("string") : message.obj) + ")");
        return true;
    }));

    OtherApp(Application app, Consumer<Intent> startActivity) {
        this.app = app;
        this.startActivity = startActivity;
    }

    /** Runs one command; returns the count of broadcasts before it, for done(). */
    int run(String command) throws Exception {
        int sent = shadowOf(app).getBroadcastIntents().size();
        List<String> args = tokens(command);
        int first = args.get(0).equals("messenger") ? 1 : args.get(0).equals("settings") ? args.size() : 2;
        String verb = first == 1 ? "messenger" : args.get(0) + " " + args.get(1);
        Intent intent = new Intent();
        String uri = null;
        String method = null;
        String arg = null;
        Bundle extras = new Bundle();
        int what = 0;
        for (int i = first; i < args.size(); i++) {
            switch (args.get(i)) {
                case "-n":
                    intent.setComponent(ComponentName.unflattenFromString(args.get(++i)));
                    break;
                case "-a":
                    intent.setAction(args.get(++i));
                    break;
                case "-p":
                    intent.setPackage(args.get(++i));
                    break;
                case "--es":
                    intent.putExtra(args.get(++i), args.get(++i));
                    break;
                case "--ei":
                    intent.putExtra(args.get(++i), Integer.parseInt(args.get(++i)));
                    break;
                case "--ez":
                    intent.putExtra(args.get(++i), Boolean.parseBoolean(args.get(++i)));
                    break;
                case "--uri":
                    uri = args.get(++i);
                    break;
                case "--method":
                    method = args.get(++i);
                    break;
                case "--arg":
                    arg = args.get(++i);
                    break;
                case "--extra":
                    String[] extra = args.get(++i).split(":", 3);
                    extras.putString(extra[0], extra[2]);
                    break;
                case "--what":
                    what = Integer.parseInt(args.get(++i));
                    break;
                default:
                    System.out.println("  (not understood: " + args.get(i) + ")");
            }
        }
        switch (verb) {
            case "am start":
                startActivity.accept(intent);
                break;
            case "am broadcast":
                sentByOtherApp = intent;
                app.sendBroadcast(intent);
                break;
            case "content call":
                Bundle answer = app.getContentResolver().call(Uri.parse(uri), method, arg, extras);
                System.out.println("  (answer to the other app: " + (answer == null ? null : answer.getString("result")) + ")");
                break;
            case "messenger":
                message(intent, what);
                break;
            case "settings put":
                Settings.Secure.putString(app.getContentResolver(), args.get(3), args.get(4));
                break;
            default:
                System.out.println("  (not understood: " + command + ")");
        }
        return sent;
    }

    /** Binds the messenger service once, as the other app does, and sends it one message. */
    private void message(Intent intent, int what) throws Exception {
        if (service == null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            service = new Messenger(Robolectric.buildService(cls, intent).create().get().onBind(intent));
        }
        Message message = Message.obtain(null, what);
        message.obj = what == 1000 ? client : intent.getExtras();
        service.send(message);
    }

    /** Prints what the app sent to other apps since the command: broadcasts and services. */
    void done(int sentBefore) {
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        for (Intent intent : broadcasts.subList(sentBefore, broadcasts.size())) {
            if (intent != sentByOtherApp && !app.getPackageName().equals(intent.getPackage())) {
                System.out.println("  (broadcast to another app: " + intent + (intent.getExtras() == null ? "" : " extras " + intent.getExtras()) + ")");
            }
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && !app.getPackageName().equals(started.getComponent().getPackageName())) {
                System.out.println("  (service started in another app: " + started + (started.getExtras() == null ? "" : " extras " + started.getExtras()) + ")");
            }
        }
    }

    /** Splits on spaces outside quotes and braces; quotes around a whole word are dropped. */
    static List<String> tokens(String text) {
        List<String> tokens = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        int depth = 0;
        char quote = 0;
        for (char c : text.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    token.append(c);
                }
            } else if ((c == '\'' || c == '"') && depth == 0) {
                quote = c;
            } else if (c == ' ' && depth == 0) {
                if (token.length() > 0) {
                    tokens.add(token.toString());
                    token.setLength(0);
                }
            } else {
                depth += c == '{' ? 1 : c == '}' ? -1 : 0;
                token.append(c);
            }
        }
        if (token.length() > 0) {
            tokens.add(token.toString());
        }
        return tokens;
    }

    /** Splits the taps on commas outside braces (a message's JSON stays whole). */
    static String[] taps(String text) {
        List<String> taps = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{' || c == '}') {
                depth += c == '{' ? 1 : -1;
            } else if (c == ',' && depth == 0) {
                taps.add(text.substring(start, i));
                start = i + 1;
            }
        }
        taps.add(text.substring(start));
        return taps.toArray(new String[0]);
    }
}
