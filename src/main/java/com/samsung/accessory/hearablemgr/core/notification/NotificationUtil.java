package com.samsung.accessory.hearablemgr.core.notification;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;

import ixsavio.notify.AlarmSettings;
import ixsavio.notify.AlarmUtils;
import seccompat.android.util.Log;

public class NotificationUtil {
    private static final String TAG = "IxsaVio_NotificationUtil";
    /** The phone's headset setting that holds in-band ringtone for a device. */
    static final int HEADSET_SETTING_IN_BAND_RINGTONE = 200;

    /**
     * Applies the earbuds' in-band ringtone setting to the phone's headset setting of the last
     * launched device, through the platform's hidden call (vendor name first). Where the phone has
     * neither, the failure is only logged.
     */
    public static void setInBandRingtone(boolean on) {
        Log.d(TAG, "setInBandRingtone() : " + on);
        BluetoothHeadset headset = BluetoothHeadsetStatic.getProxy();
        BluetoothDevice device = BluetoothUtil.getBondedDevice(UhmFwUtil.getLastLaunchDeviceId());
        if (headset == null || device == null) {
            Log.w(TAG, "setInBandRingtone() : no headset or device");
            return;
        }
        for (String method : new String[] {"semSetHeadsetSetting", "setHeadsetSettings"}) {
            try {
                BluetoothHeadset.class.getMethod(method, BluetoothDevice.class, int.class, int.class)
                        .invoke(headset, device, HEADSET_SETTING_IN_BAND_RINGTONE, on ? 1 : 0);
                return;
            } catch (Throwable t) {
                Log.w(TAG, "setInBandRingtone() : " + method + " : " + t);
            }
        }
    }

    /**
     * Called once setup is done, to start reading aloud the notifications of the default entries:
     * calls, the alarm, the calendar and messages.
     */
    public static void initSettingDefaultApps() {
        Log.d(TAG, "initSettingDefaultApps()");
        for (String key : AlarmSettings.OPTIONS) {
            AlarmUtils.setEnabled(key, "on");
        }
    }
}
