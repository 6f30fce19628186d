package trace;

import android.os.Build;

/** The platform level the trace sections run on. */
public final class TraceSupport {
    public static final int apiLevel = Build.VERSION.SDK_INT;

    private TraceSupport() {
    }
}
