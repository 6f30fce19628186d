package logging;

import android.content.Intent;

import seccompat.android.util.Log;

/** Logs a received broadcast and hands back its action, for receivers that switch on it. */
public final class IntentLogger {
    private IntentLogger() {
    }

    /** Logs prefix + action under tag; the action is returned, "" when the intent has none. */
    public static String logIntent(Intent intent, StringBuilder prefix, String tag) {
        String action = intent.getAction();
        Log.d(tag, prefix.append(action).toString());
        return action == null ? "" : action;
    }
}
