package app.bluetooth;

import auth.DeviceFeatures;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.samsung.accessory.hearablemgr.R;

import fmmstate.RingManager;

import intents.IntentLogger;

/**
 * Each instance handles one group of broadcasts, chosen by the type given at construction; see the
 * switch in onReceive.
 */
public final class MultiReceiver extends BroadcastReceiver {
    public final int type;
    /**
     * Shared by every instance. Holds the id of the last alarm forwarded, or -1 when there is
     * none, so each started alarm is forwarded only once until it stops.
     */
    public static int lastAlarmId = -1;

    public MultiReceiver(int type) {
        this.type = type;
    }

    /**
     * Stops ringing in four cases: when the earbuds ask for it, when a call or SCO update arrives
     * while a call is active, and on either kind of disconnect.
     */
    private final void handleIntent(Context context, Intent intent) {
        String action = IntentLogger.logAction(intent, new StringBuilder("onReceive : "), "IxsaVio_RingManager");
        switch (action) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STOP":
                // The "fromDevice" tag marks a stop that came from the earbuds; the other paths
                // here pass null.
                RingManager.stopRing("fromDevice");
                return;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE":
                if (DeviceFeatures.isCallActive()) {
                    RingManager.stopRing(null);
                    return;
                }
                return;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED":
                if (DeviceFeatures.isCallActive()) {
                    RingManager.stopRing(null);
                    return;
                }
                return;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED":
            // A disconnect during background FOTA is handled the same as a normal disconnect.
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA":
                // isRinging is read before the stopRing call below, so the toast reflects whether
                // a ring was in progress at disconnect.
                if (RingManager.isRinging) {
                    Toast.makeText(context, context.getResources().getString(DeviceFeatures.isFindMyEnabled() ? R.string.find_my_earbuds_disconnected_find_my : R.string.find_my_earbuds_disconnected), 0).show();
                }
                RingManager.stopRing(null);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The type given at construction selects which broadcast this instance handles.
        switch (this.type) {
            // One-shot: unregisters itself on the first broadcast. With a null context it stays
            // registered.
            case 2:
                Log.i("ApplicationTriggerReceiver", "onReceived()");
                if (context != null) {
                    context.unregisterReceiver(this);
                    Log.i("ApplicationTriggerReceiver", "ApplicationTriggerReceiver unRegistered");
                    return;
                }
                return;
            // This type ignores every broadcast.
            case 3:
                return;
            case 6:
                handleIntent(context, intent);
                return;
        }
    }
}
