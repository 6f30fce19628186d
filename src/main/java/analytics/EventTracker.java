/*
 * Turns an event map into a ResultSink and passes it to the shared EventSender. Subclasses supply
 * the parameters through buildParams, and track adds the event name, timestamp and a type code.
 * The constructor gets the sender, so it must complete before track is called.
 */
package analytics;

import java.util.Map;

import buffers.ReadBuffer;

import utils.SnackbarUtils;

import configuration.TrackerConfig;
import delivery.EventSender;

import android.content.Context;

public abstract class EventTracker {
    public final Context context;
    public final TrackerConfig config;
    public final ReadBuffer tracker;
    public final EventSender sender;

    public abstract int getCategory(Map map);

    public abstract Map buildParams(Map map);

    public final void track(Map map) {
        // The event name comes from key "t" and the timestamp from "ts". A missing or non-numeric
        // "ts" makes parseLong throw, so nothing is sent.
        ResultSink result = new ResultSink(
                (String) map.get("t"),
                Long.parseLong((String) map.get("ts")),
                SnackbarUtils.convert(buildParams(map), 1),
                resolveType(map)
        );
        sender.send(result);
    }

    public static int resolveType(Map map) {
        // Only the exact value "dl" gives 1. Any other value, including a missing key, gives 2.
        return "dl".equals((String) map.get("t")) ? 1 : 2;
    }

    public EventTracker(Context context, TrackerConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.tracker = ReadBuffer.getInstance();
        this.sender = EventSender.getInstance(context, config);
    }
}
