package com.samsung.accessory.hearablemgr.core.notification;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.TelephonyManager;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import java.util.LinkedList;

import app.listeners.AudioFocusListener;
import auth.DeviceFeatures;
import ixsavio.notify.AlarmMessage;
import seccompat.android.util.Log;

/**
 * Reads notifications aloud on the earbuds through the phone's text-to-speech engine (the other
 * version calls it AlarmQueue). The engine is created when there is something to read; the
 * TtsTask of a message stores it as pending, and the init listener reads it once the engine is
 * ready. Messages that come during a call wait in pendingMessages until the call ends.
 */
public class NotificationTTSCore {
    private static final String TAG = "IxsaVio_NotificationTTSCore";
    static final String UTTERANCE_ALARM = "alarm";
    static final String UTTERANCE_CALL = "call";

    private final Context mContext;
    private final AudioFocusListener mFocusListener = new AudioFocusListener(1);
    public TextToSpeech tts;
    public AlarmMessage pendingAlarm;
    public AlarmMessage pendingCall;
    public int callState = TelephonyManager.CALL_STATE_IDLE;
    public final LinkedList<AlarmMessage> pendingMessages = new LinkedList<>();

    public final TextToSpeech.OnInitListener alarmInitListener = status -> {
        Log.d(TAG, "alarm onInit() : " + status);
        if (status == TextToSpeech.SUCCESS) {
            playAlarm(pendingAlarm);
            process(getContext());
        }
    };

    public final TextToSpeech.OnInitListener callInitListener = status -> {
        Log.d(TAG, "call onInit() : " + status);
        if (status == TextToSpeech.SUCCESS && callState == TelephonyManager.CALL_STATE_RINGING) {
            playCall(pendingCall);
        }
    };

    private final UtteranceProgressListener mProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            // The caller is read again while the phone rings, when the call repeat option is on.
            if (UTTERANCE_CALL.equals(utteranceId) && callState == TelephonyManager.CALL_STATE_RINGING
                    && Preferences.getBoolean("preference_notification.call_repeat", true)) {
                playCall(pendingCall);
            } else if (!isSpeaking()) {
                abandonFocus();
            }
        }

        @Override
        public void onError(String utteranceId) {
            abandonFocus();
        }
    };

    public NotificationTTSCore(Context context) {
        mContext = context;
    }

    private Context getContext() {
        return mContext;
    }

    public synchronized void playAlarm(AlarmMessage message) {
        if (message == null || tts == null) {
            return;
        }
        pendingAlarm = null;
        speak(message.getSpeech(), TextToSpeech.QUEUE_ADD, UTTERANCE_ALARM);
    }

    public synchronized void playCall(AlarmMessage message) {
        if (message == null || tts == null) {
            return;
        }
        speak(message.getSpeech(), TextToSpeech.QUEUE_FLUSH, UTTERANCE_CALL);
    }

    private void speak(String text, int queueMode, String utteranceId) {
        Log.d(TAG, "speak() : " + utteranceId);
        AudioManager audioManager = mContext.getSystemService(AudioManager.class);
        if (audioManager != null) {
            DeviceFeatures.requestAudioFocus(audioManager, mFocusListener, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        }
        tts.setOnUtteranceProgressListener(mProgressListener);
        tts.speak(text, queueMode, null, utteranceId);
    }

    private void abandonFocus() {
        AudioManager audioManager = mContext.getSystemService(AudioManager.class);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mFocusListener);
        }
    }

    /** Reads the messages that waited; an engine that is not ready reads them from its init listener. */
    public synchronized void process(Context context) {
        Log.d(TAG, "process() : " + pendingMessages.size());
        if (pendingMessages.isEmpty()) {
            return;
        }
        if (tts == null || tts.getVoices() == null) {
            if (tts != null) {
                tts.shutdown();
            }
            tts = new TextToSpeech(context, alarmInitListener);
            return;
        }
        AlarmMessage message;
        while ((message = pendingMessages.poll()) != null) {
            playAlarm(message);
        }
    }

    /** Shuts the engine down and drops what waits (the earbuds went away). */
    public synchronized void release(Context context) {
        Log.d(TAG, "release()");
        pendingMessages.clear();
        pendingAlarm = null;
        pendingCall = null;
        stopTTS(true);
        abandonFocus();
    }

    /**
     * Stops what is being read (the earbuds asked for it). With release, the engine is shut down
     * as well.
     */
    public synchronized void stopTTS(boolean release) {
        Log.d(TAG, "stopTTS() : " + release);
        if (tts == null) {
            return;
        }
        tts.stop();
        abandonFocus();
        if (release) {
            tts.shutdown();
            tts = null;
        }
    }

    /**
     * Starts reading (the earbuds asked for it); with restart, what is being read stops first so
     * reading begins anew with the messages that wait.
     */
    public synchronized void start(boolean restart) {
        Log.d(TAG, "start() : " + restart);
        if (restart && tts != null) {
            tts.stop();
        }
        process(mContext);
    }

    public synchronized boolean isSpeaking() {
        return tts != null && tts.isSpeaking();
    }
}
