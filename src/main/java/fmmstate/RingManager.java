package fmmstate;

import android.content.Intent;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;

import auth.DeviceFeatures;
import seccompat.android.util.Log;

/**
 * "Find my earbuds": makes the earbuds ring, stops them and mutes either side while ringing. The
 * code names two ids of this job: FIND_MY_EARBUDS_STOP (0xA1; the earbuds also send it when they
 * stop by themselves) and MUTE_EARBUD_STATUS_UPDATED (0xA3, the earbuds' answer: left and right,
 * 1 = muted). The start (0xA0) and mute (0xA2) requests are their unnamed neighbours. The reason
 * argument is only logged; "fromDevice" marks a stop that came from the earbuds, which is not sent
 * back to them. Each change of the ring state is told to the screens
 * (FIND_MY_EARBUDS_STATUS_UPDATED).
 */
public final class RingManager {
    private static final String TAG = "IxsaVio_RingManager";
    public static final int SUCCESS = 0;
    public static final int DEVICE_DISCONNECTED = 1;
    public static final int DEVICE_BOTH_WEARING = 2;
    public static final int DEVICE_CALLING = 3;

    public static boolean isRinging;

    private RingManager() {
    }

    /**
     * Whether the earbuds can ring now: 0 yes, 1 not connected, 2 both earbuds are worn (only where
     * the earbuds can't ring while worn), 3 a call is in progress.
     */
    public static int find() {
        CoreService service = Application.getCoreService();
        if (service == null || !service.isConnected()) {
            return DEVICE_DISCONNECTED;
        }
        if (DeviceFeatures.isCallActive()) {
            return DEVICE_CALLING;
        }
        EarBudsInfo info = service.getEarBudsInfo();
        if (info.wearingL && info.wearingR && !FeatureManager.has(Feature.RING_ON_WEARING)) {
            return DEVICE_BOTH_WEARING;
        }
        return SUCCESS;
    }

    public static void ring(String reason) {
        Log.i(TAG, "ring() : " + reason);
        CoreService service = Application.getCoreService();
        if (service == null || !service.isConnected()) {
            return;
        }
        isRinging = true;
        service.sendSppMessage(new Msg((byte) -96));
        // the one who asked: the find-my-device app's own request is not reported back to it
        Util.sendPermissionBroadcast(Application.getContext(), new Intent(CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED).putExtra("senderId", reason));
    }

    /** Stops ringing and tells the screens. */
    public static void stopRing(String reason) {
        Log.i(TAG, "stopRing() : " + reason + ", isRinging : " + isRinging);
        boolean wasRinging = isRinging;
        isRinging = false;
        CoreService service = Application.getCoreService();
        if (wasRinging && !"fromDevice".equals(reason) && service != null && service.isConnected()) {
            service.sendSppMessage(new Msg((byte) -95));
        }
        Util.sendPermissionBroadcast(Application.getContext(), new Intent(CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED));
    }

    public static void setLeftMute(String reason, boolean mute) {
        EarBudsInfo info = Application.getCoreService().getEarBudsInfo();
        sendMute(mute, info.rightMuteStatus);
    }

    public static void setRightMute(String reason, boolean mute) {
        EarBudsInfo info = Application.getCoreService().getEarBudsInfo();
        sendMute(info.leftMuteStatus, mute);
    }

    private static void sendMute(boolean left, boolean right) {
        Log.i(TAG, "mute left : " + left + ", right : " + right);
        final byte[] data = {(byte) (left ? 1 : 0), (byte) (right ? 1 : 0)};
        Application.getCoreService().sendSppMessage(new Msg((byte) -94) {
            @Override
            public byte[] getData() {
                return data;
            }
        });
    }
}
