package com.samsung.accessory.hearablemgr.core.notification;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.android.sdk.cover.ScoverManager;

import app.bluetooth.MultiReceiver;
import app.notification3.NotificationTask;
import ixsavio.notify.AlarmMessage;
import ixsavio.notify.CallEvent;
import ixsavio.notify.CoverStateListener;
import ixsavio.notify.PhoneCallListener;
import ixsavio.notify.TtsShutdownTask;
import ixsavio.notify.TtsTask;
import seccompat.android.util.Log;

/**
 * The read-notifications-aloud service (the other version calls it CoreService): created by the
 * Application, it keeps the text-to-speech core, binds the notification listener while the earbuds
 * are connected, follows the call state and reads each voice-notification event
 * (ACTION_UPDATE_VN_EVENT with an AlarmMessage in "vn_extra_msg") while the earbuds are connected.
 */
public class NotificationCoreService {
    private static final String TAG = "IxsaVio_NotificationCoreService";
    public static final String ACTION_UPDATE_VN_EVENT = "com.samsung.accessory.neobeanmgr.service.UPDATE_VN_EVENT";

    public final Context context;
    public final NotificationTTSCore alarmQueue;
    /** The phone's cover, as the cover library reports it; open where there is none. */
    public boolean coverOpen = true;
    private final NotificationListenerBindManagerV2 mBindManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PhoneCallListener mPhoneCallListener;
    /** The caller of the ringing call: the phone tells the number only while it rings. */
    private String mRingingNumber;

    private final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction(ACTION_UPDATE_VN_EVENT);
            filter.addAction(CoreService.ACTION_DEVICE_DISCONNECTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (CoreService.ACTION_DEVICE_DISCONNECTED.equals(intent.getAction())) {
                mHandler.post(new TtsShutdownTask(NotificationCoreService.this, 0));
            } else {
                sendEvent(NotificationCoreService.this, intent);
            }
        }
    };

    public NotificationCoreService(Context context) {
        Log.d(TAG, "NotificationCoreService()");
        this.context = context;
        alarmQueue = new NotificationTTSCore(context);
        mBindManager = new NotificationListenerBindManagerV2(context);
        BroadcastReceiverUtil.register(context, mReceiver);
        // the clock app's alarm starting or stopping to ring
        IntentFilter alarmFilter = new IntentFilter("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT");
        alarmFilter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT");
        context.registerReceiver(new MultiReceiver(7), alarmFilter, Context.RECEIVER_EXPORTED);
        mPhoneCallListener = new PhoneCallListener(this);
        refresh();
        new ScoverManager(context).registerListener(new CoverStateListener(this));
    }

    public NotificationTTSCore getNotificationTTSCore() {
        return alarmQueue;
    }

    /** Follows the call state once the phone permission is granted (again after it is). */
    public void refresh() {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        if (telephony == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "refresh() : no phone state");
            return;
        }
        telephony.listen(mPhoneCallListener, PhoneStateListener.LISTEN_NONE);
        telephony.listen(mPhoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * A ringing phone has its caller read aloud; a ring that ends without an answer is a missed
     * call. What was read stops when the call is answered or ends, and the messages that waited
     * during the call are read five seconds after it ends.
     */
    public static void handleCallState(NotificationCoreService core, int state, String number) {
        Log.d(TAG, "handleCallState() : " + state);
        NotificationTTSCore queue = core.alarmQueue;
        int previous = queue.callState;
        queue.callState = state;
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            core.mRingingNumber = number;
            core.mHandler.post(new NotificationTask(core, 1, callerName(core.context, number)));
            return;
        }
        if (queue.isSpeaking()) {
            queue.stopTTS(false);
        }
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (previous == TelephonyManager.CALL_STATE_RINGING) {
                core.mHandler.post(new NotificationTask(new CallEvent(core), 2, callerName(core.context, core.mRingingNumber)));
            }
            if (!queue.pendingMessages.isEmpty()) {
                core.mHandler.postDelayed(new NotificationTask(queue, core.context), 5000L);
            }
        }
    }

    /** The contact's name for the number where contacts may be read, else the number. */
    static String callerName(Context context, String number) {
        if (number == null || number.isEmpty()
                || context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return number;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "callerName() : " + e);
        }
        return number;
    }

    /**
     * Reads the event's message while the earbuds are connected: a call at once while it rings,
     * anything else when the phone is idle, or after the call during which it came.
     */
    public static void sendEvent(NotificationCoreService core, Intent intent) {
        AlarmMessage message = (AlarmMessage) intent.getSerializableExtra("vn_extra_msg");
        Log.d(TAG, "sendEvent() : " + message);
        if (message == null || !Application.getCoreService().isConnected()) {
            return;
        }
        NotificationTTSCore queue = core.alarmQueue;
        if (message.code == 4866) {
            core.mHandler.post(new TtsTask(core, queue.callState, message, 1));
        } else if (queue.callState != TelephonyManager.CALL_STATE_IDLE) {
            queue.pendingMessages.add(message);
        } else {
            core.mHandler.post(new TtsTask(core, queue.callState, message, 0));
        }
    }
}
