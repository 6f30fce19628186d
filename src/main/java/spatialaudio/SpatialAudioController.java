package spatialaudio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.HandlerThread;

import com.samsung.accessory.hearablemgr.core.service.CoreServiceAccessor;

import app.callbacks.MessageRouter;
import galvovo.SpatialAudioState;

/**
 * The head-tracking engine as the spatial sensor manager holds it: its core (state, run by
 * MessageRouter kind 8 on a thread of its own) and whether it takes the earbuds' frames.
 */
public final class SpatialAudioController {
    public boolean supported;
    public Object state;

    /** The phone has the spatializer that head tracking feeds (Android 12L and later). */
    public static boolean isDeviceSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2;
    }

    /** Starts the core: its thread and handler, then message 0 builds its parts. */
    public void init(CoreServiceAccessor service, Context context) {
        SpatialAudioState core = (SpatialAudioState) state;
        core.context = context;
        core.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        core.service = service;
        core.headTrackingOn = isDeviceSupported(context);
        core.coreThread = new HandlerThread(":ShtCoreThread");
        core.coreThread.start();
        core.handler = new MessageRouter(core, core.coreThread.getLooper(), 8);
        core.handler.obtainMessage(0).sendToTarget();
        supported = true;
    }
}
