package com.samsung.accessory.hearablemgr.core.notification;

import android.speech.tts.TextToSpeech;

import seccompat.android.util.Log;

/**
 * Reads notifications aloud on the earbuds through the phone's text-to-speech engine.
 */
public class NotificationTTSCore {
    private static final String TAG = "IxsaVio_NotificationTTSCore";

    private TextToSpeech mTTS;

    /**
     * Stops what is being read (the earbuds asked for it). With release, the engine is shut down
     * as well.
     */
    public synchronized void stopTTS(boolean release) {
        Log.d(TAG, "stopTTS() : " + release);
        if (mTTS == null) {
            return;
        }
        mTTS.stop();
        if (release) {
            mTTS.shutdown();
            mTTS = null;
        }
    }

    /**
     * Starts reading (the earbuds asked for it); with restart, what is being read stops first so
     * reading begins anew. This version keeps no read-aloud queue, so nothing new is read.
     */
    public synchronized void start(boolean restart) {
        Log.d(TAG, "start() : " + restart);
        if (restart && mTTS != null) {
            mTTS.stop();
        }
    }

    public synchronized boolean isSpeaking() {
        return mTTS != null && mTTS.isSpeaking();
    }
}
