package sht.multimedia;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

import app.callbacks.MessageRouter;
import galvovo.SpatialAudioState;

/**
 * Stand-in for the maker's head-tracking library: watches whether media plays. The maker's
 * library gets the decoder, codec and playback process lists from the platform; this stand-in
 * only has the public player state, so it reports the phone's own process as both the playing and
 * the decoding one while music is active. Its handler is MessageRouter kind 12, which tells the
 * core (message 4 playing, 5 not playing) every 500 ms.
 */
public final class MultimediaMonitor {
    /** The core that gets the playing state. */
    public static final class Listener {
        public final SpatialAudioState owner;

        public Listener(SpatialAudioState owner) {
            this.owner = owner;
        }
    }

    public final Listener listener;
    public final AudioManager audioManager;
    public final Handler handler;
    public boolean running;
    public boolean decoderRunning;
    public boolean updated;
    public final HashSet codecPids = new HashSet();
    public final HashSet playbackPids = new HashSet();
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            boolean active = audioManager.isMusicActive();
            HashSet pids = new HashSet();
            if (active) {
                pids.add(android.os.Process.myPid());
            }
            handler.obtainMessage(3, active).sendToTarget();
            handler.obtainMessage(4, pids).sendToTarget();
            handler.obtainMessage(5, pids).sendToTarget();
            handler.postDelayed(this, 500L);
        }
    };

    public MultimediaMonitor(Listener listener, AudioManager audioManager, Looper looper) {
        this.listener = listener;
        this.audioManager = audioManager;
        this.handler = new MessageRouter(this, looper, 12);
    }

    public static void handleRegister(MultimediaMonitor monitor) {
        if (monitor.running) {
            return;
        }
        monitor.running = true;
        monitor.handler.post(monitor.poll);
        monitor.handler.sendEmptyMessageDelayed(6, 500L);
    }

    public static void handleUnregister(MultimediaMonitor monitor) {
        monitor.running = false;
        monitor.handler.removeCallbacks(monitor.poll);
        monitor.handler.removeMessages(6);
    }
}
