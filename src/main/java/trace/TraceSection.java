package trace;

import androidx.core.os.TraceCompat;

/** Named sections of the system trace, nested begin/end. */
public final class TraceSection {
    private TraceSection() {
    }

    public static void begin(String name) {
        TraceCompat.beginSection(name);
    }

    public static void end() {
        TraceCompat.endSection();
    }
}
