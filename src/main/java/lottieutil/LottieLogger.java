package lottieutil;

/** Warnings of an animation load (ActionRunnable kind 22), through Lottie's logger. */
public final class LottieLogger {
    private LottieLogger() {
    }

    public static void warning(String msg, Throwable t) {
        com.airbnb.lottie.utils.Logger.warning(msg, t);
    }
}
