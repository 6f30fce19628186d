package handler;

import android.os.Handler;
import android.os.Looper;

/** Builds a Handler whose messages are not held back by sync barriers (API 28 and later). */
public final class AsyncHandlerFactory {
    private AsyncHandlerFactory() {
    }

    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
