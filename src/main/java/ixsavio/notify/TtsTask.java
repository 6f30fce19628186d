/*
 * Runnable that hands an alarm or incoming-call message to the service's alarm-queue TTS core,
 * depending on kind. The call state captured at construction gates each path: alarms proceed only
 * when idle, calls only when ringing. The item is stored as the core's pending alarm or call
 * before anything is spoken. When no usable TextToSpeech exists, a new engine is created with the
 * matching init listener and the pending item is left in place; otherwise the item is played at
 * once.
 */
package ixsavio.notify;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import seccompat.android.util.Log;
import com.samsung.accessory.hearablemgr.core.notification.NotificationCoreService;
import com.samsung.accessory.hearablemgr.core.notification.NotificationTTSCore;

public final class TtsTask implements Runnable
{
    // 0 speaks an alarm, any other value an incoming call
    public final int kind;
    public final NotificationCoreService core;
    public final int state;
    public final AlarmMessage item;

    public TtsTask(NotificationCoreService core, int state, AlarmMessage item, int kind) {
        this.kind = kind;
        {
            this.core = core;
            this.state = state;
            this.item = item;
        }
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:
            {
                NotificationCoreService core = this.core;
                NotificationTTSCore alarmQueue = core.alarmQueue;
                // Both a queue and an idle captured state are required; a missing queue also falls
                // into the not-idle log branch.
                if (alarmQueue != null && state == TelephonyManager.CALL_STATE_IDLE) {
                    Context context = core.context;
                    Log.d("IxsaVio_NotificationTTSCore", "makeAlarm()");
                    alarmQueue.pendingAlarm = this.item;
                    TextToSpeech tts = alarmQueue.tts;
                    // A null engine, or one whose getVoices returns null, is treated as not ready
                    // and replaced rather than used.
                    if (tts == null || tts.getVoices() == null) {
                        alarmQueue.tts = new TextToSpeech(context, alarmQueue.alarmInitListener);
                        return;
                    } else {
                        alarmQueue.playAlarm(alarmQueue.pendingAlarm);
                        return;
                    }
                } else {
                    Log.d("IxsaVio_NotificationCoreService", "alarm, call state is not idle");
                    return;
                }
            }
            default:
            {
                Log.d("IxsaVio_NotificationCoreService", " mCurCallTTSTh start");
                NotificationCoreService core2 = this.core;
                NotificationTTSCore alarmQueue2 = core2.alarmQueue;
                // Unlike the alarm path, a missing queue or a non-ringing captured state returns
                // without logging.
                if (alarmQueue2 != null && state == TelephonyManager.CALL_STATE_RINGING) {
                    Context context2 = core2.context;
                    Log.d("IxsaVio_NotificationTTSCore", "makeCall()");
                    alarmQueue2.pendingCall = this.item;
                    // Both the captured state and the core's own callState must be ringing;
                    // pendingCall is already set even when this check stops playback.
                    if (alarmQueue2.callState != TelephonyManager.CALL_STATE_RINGING) {
                        Log.d("IxsaVio_NotificationTTSCore", "mCallState is not ringing");
                        return;
                    }
                    TextToSpeech tts2 = alarmQueue2.tts;
                    if (tts2 == null || tts2.getVoices() == null) {
                        alarmQueue2.tts = new TextToSpeech(context2, alarmQueue2.callInitListener);
                        return;
                    } else {
                        alarmQueue2.playCall(alarmQueue2.pendingCall);
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
