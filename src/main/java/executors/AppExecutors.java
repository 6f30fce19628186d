package executors;

import autoupdate.AutoUpdateState;
import buffer.ReadBuffer;

/** The agent's shared parts: its download buffer and the automatic-update state. */
public final class AppExecutors {
    public static final AppExecutors current = new AppExecutors();
    public final Object readBuffer = new ReadBuffer();
    public final Object autoUpdate = AutoUpdateState.getInstance();
}
