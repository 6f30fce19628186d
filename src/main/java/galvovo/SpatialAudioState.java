package galvovo;

import android.os.Handler;

/**
 * The state of the head-tracking engine that the quaternion callback (MultiCallback kind 6), the
 * gyro calibrator and their tasks share. Members come as callers need them.
 */
public final class SpatialAudioState {
    /** A receiver of the engine's messages: the quaternion consumer or the debug info view. */
    public static final class Channel {
        public Handler handler;

        public Channel(Handler handler) {
            this.handler = handler;
        }
    }

    /** The engine's own handler. */
    public Handler handler;
    /** Head tracking runs: quaternions go to the consumer rather than being counted. */
    public boolean active;
    public boolean paused;
    public boolean ready;
    public boolean headTrackingOn;
    public boolean stopRequested;
    public boolean debugEnabled;
    /** Gets the report of quaternions that arrive while head tracking is off. */
    public Object reporter;
    public int frameCount;
    public long lastTimestamp;
    /** Start of the current rate-logging window (0 = no logging), and the frames in it. */
    public long intervalStart;
    public long intervalCount;
    public Channel quaternionChannel;
    public Channel infoChannel;
}
