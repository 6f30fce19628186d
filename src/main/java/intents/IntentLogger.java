package intents;

import android.content.Intent;

import seccompat.android.util.Log;

/**
 * Logs a received intent's action after the given prefix and hands the action back, so a
 * receiver can switch on it.
 */
public class IntentLogger {

    public static String logAction(Intent intent, StringBuilder prefix, String tag) {
        String action = intent.getAction();
        Log.d(tag, prefix.append(action).toString());
        return action;
    }
}
