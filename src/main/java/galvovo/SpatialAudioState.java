package galvovo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.samsung.accessory.hearablemgr.core.service.ServiceHandle;
import com.samsung.sht.sensor.RelativeQuat;

import java.util.LinkedList;

import audio.spatial.A2dpPathMonitor;
import audio.spatial.SoundAliveProvider;
import audio.spatial.SpatialAudioController;
import sht.core.CoreTask;
import sht.debug.CompassWindow;
import sht.debug.GyroCalibWindow;
import sht.multimedia.MultimediaMonitor;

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

    // The head-tracking core's own parts (its handler is MessageRouter kind 8: 0 builds them).
    public Context context;
    public AudioManager audioManager;
    public HandlerThread coreThread;
    public HandlerThread multimediaThread;
    public HandlerThread relQuatThread;
    public HandlerThread pedoThread;
    public HandlerThread compassThread;
    public HandlerThread galvoVoThread;
    public MultimediaMonitor multimediaMonitor;
    public final MultimediaMonitor.Listener multimediaListener = new MultimediaMonitor.Listener(this);
    public RelativeQuat relativeQuat;
    /** Gets the head attitudes (message 9) that the relative quaternion works out. */
    public Handler attitudeListener;
    public SoundAliveProvider soundAliveProvider;
    public A2dpPathMonitor audioPathMonitor;
    /** Gets the audio path (message 10, arg1 1 primary, 2 none, 3 secondary). */
    public Handler audioPathListener;
    public Object serviceCallback;
    public ServiceHandle serviceHandle;
    public CoreTask initialTask;
    public CoreTask deferredTask;
    public SpatialAudioController spatialAudioController;
    public boolean compassDebugEnabled;
    public CompassWindow compassWindow;
    public boolean galvoVoDebugEnabled;
    public GyroCalibWindow galvoVoWindow;
    public ManualGyroCalibrator gyroCalibrator;
    public final LinkedList attitudeQueue = new LinkedList();
    public float[] currentAttitude;
    public float[] lastLoggedAttitude;
    public long lastAttitudeLogTime;
    public long lastUpdateTime;
    public boolean enabled;
    public boolean deviceConnected;
    public String deviceAddress;
    public boolean mediaPlaying;
    public boolean wearing;
    public boolean screenOn;
    public boolean audioPathPrimary;
    public boolean audioPathSecondary;
    public boolean tracking;
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (handler != null) {
                handler.obtainMessage(8, "android.intent.action.SCREEN_ON".equals(intent.getAction())).sendToTarget();
            }
        }
    };
    /** After the media server restarts, the head-tracking effect is set up again. */
    public final BroadcastReceiver mediaServerRebootReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (handler != null && tracking) {
                stopTracking();
                updateState();
            }
        }
    };

    public void updateEnabled(boolean enabled) {
        this.enabled = enabled;
        updateState();
    }

    /** Tracks the head while it is enabled, the earbuds are connected and worn, and media plays. */
    public void updateState() {
        lastUpdateTime = System.currentTimeMillis();
        boolean track = enabled && deviceConnected && wearing && mediaPlaying && relativeQuat != null;
        if (track && !tracking) {
            tracking = true;
            // the earbuds' quaternions now go to the relative attitude
            active = true;
            quaternionChannel = new Channel(relativeQuat.handler);
            relativeQuat.handler.sendEmptyMessage(1);
        } else if (!track && tracking) {
            stopTracking();
        }
    }

    public void stopTracking() {
        tracking = false;
        active = false;
        relativeQuat.handler.sendEmptyMessage(2);
        attitudeQueue.clear();
        currentAttitude = null;
    }

    /** The earbuds' link: the calibrator's commands go out only while it is up (ready). */
    public static void updateDeviceConnection(SpatialAudioState core, boolean connected, String address) {
        core.deviceConnected = connected;
        core.ready = connected;
        core.deviceAddress = connected ? address : null;
        if (core.audioPathMonitor != null) {
            core.audioPathMonitor.handler.obtainMessage(4, core.deviceAddress).sendToTarget();
        }
        core.updateState();
    }

    public static void updateMediaPlaying(SpatialAudioState core, boolean playing) {
        core.mediaPlaying = playing;
        core.updateState();
    }

    /** Takes the earbuds' sensor frames (quaternions, wear) for this core: MultiCallback kind 6. */
    public final com.samsung.accessory.hearablemgr.core.service.MultiCallback multiCallback = new com.samsung.accessory.hearablemgr.core.service.MultiCallback(6, this);

    /** Sends the engine's one-byte commands to the earbuds; null while no link is set up. */
    public common.ColorFactory colorFactory;
    public com.samsung.accessory.hearablemgr.core.service.CoreServiceAccessor service;
}
