package com.samsung.accessory.hearablemgr.core.fmm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import app.message.EmptyMessage;
import fmmconfig.FmmConfigManager;
import fmmstate.RingManager;
import fota.util.SmartThingsUtil;
import seccompat.android.util.Log;

/**
 * Receives the find-my-device app's requests to the earbuds ("operation": RING, STOP,
 * GET_DEVICE_INFO, SET_DEVICE_INFO with "data", LOST_MODE with "lost") and answers each through
 * FmmConfigManager (the device information and config requests once the earbuds answer). Ring-state
 * broadcasts that answer its requests carry this class's name as "senderId", so the status
 * receiver does not report them back (DispatchReceiver kind 28).
 */
public class FmmRequestReceiver extends BroadcastReceiver {
    private static final String TAG = "IxsaVio_FmmRequestReceiver";
    public static final String ACTION_REQUEST = "com.samsung.android.fmm.ACTION_REQUEST";

    @Override
    public void onReceive(Context context, Intent intent) {
        String operation = String.valueOf(intent.getStringExtra("operation"));
        Log.d(TAG, "onReceive() : " + intent.getAction() + ", " + operation);
        switch (operation) {
            case "RING": {
                // 0 rings; 1 not connected, 2 both worn, 3 in a call
                int result = RingManager.find();
                if (result == RingManager.SUCCESS) {
                    RingManager.ring(getClass().getName());
                }
                FmmConfigManager.sendResponse(context, operation, result, "{\"ringing\":" + RingManager.isRinging + "}");
                break;
            }
            case "STOP":
                RingManager.stopRing(TAG);
                FmmConfigManager.sendResponse(context, operation, 0, "{\"ringing\":" + RingManager.isRinging + "}");
                break;
            case "GET_DEVICE_INFO":
                // connected earbuds are asked for their config first; MultiReceiver type 5 answers
                if (SmartThingsUtil.isAccessoryConnected()) {
                    Application.getCoreService().sendSppMessage(new EmptyMessage((byte) -83));
                } else {
                    FmmConfigManager.sendResponse(context, operation, 0, FmmConfigManager.getDeviceInfo());
                }
                break;
            case "SET_DEVICE_INFO":
                if (SmartThingsUtil.isAccessoryConnected()) {
                    FmmConfigManager.setDeviceInfo(operation, intent.getStringExtra("data"));
                } else {
                    FmmConfigManager.sendResponse(context, operation, RingManager.DEVICE_DISCONNECTED, null);
                }
                break;
            case "LOST_MODE":
                // The finder marks the earbuds lost or found; the app's screens read it back.
                Preferences.putBoolean("fmm_is_lost_device", intent.getBooleanExtra("lost", false), FmmConfigManager.deviceId());
                FmmConfigManager.sendResponse(context, operation, 0, null);
                break;
            default:
                Log.w(TAG, "unknown operation : " + operation);
                break;
        }
    }
}
