/*
 * Holds the context and two clocks that backends are built with; BackendRegistry copies them into
 * each BackendContext it creates.
 */
package transport.backend;

import android.content.Context;

public final class BackendDependencies {
    public final Context context;
    public final e3.b_2 monotonicClock;
    public final e3.b_2 wallClock;

    public BackendDependencies(Context context, e3.b_2 wallClock, e3.b_2 monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
