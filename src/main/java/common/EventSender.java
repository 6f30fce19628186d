package common;

import android.content.Context;
import android.content.Intent;

/** Sends an event of the app as a broadcast that only the app itself hears. */
public final class EventSender {
    private EventSender() {
    }

    public static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
