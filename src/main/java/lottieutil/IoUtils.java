package lottieutil;

import java.io.Closeable;

/** Closes an animation's input stream, ignoring errors (ActionRunnable kind 20); Lottie's own helper does it. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        com.airbnb.lottie.utils.Utils.closeQuietly(closeable);
    }
}
