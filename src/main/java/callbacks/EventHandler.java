package callbacks;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs the update service's deferred tasks (app.fota.FotaTask), in turn on a thread of its own. */
public final class EventHandler extends Handler {
    public final int kind;

    public EventHandler(int kind) {
        super(start());
        this.kind = kind;
    }

    private static android.os.Looper start() {
        HandlerThread thread = new HandlerThread("fota_event");
        thread.start();
        return thread.getLooper();
    }
}
