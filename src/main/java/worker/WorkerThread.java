package worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on its own thread whose messages go to a callback that is set after the handler is
 * made (a Messenger needs the handler first).
 */
public class WorkerThread extends Handler {
    public Handler.Callback callback;

    private WorkerThread(Looper looper) {
        super(looper);
    }

    public static WorkerThread create(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new WorkerThread(thread.getLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
