package com.samsung.accessory.hearablemgr.core.fmm.utils;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.service.CoreService;

/** Find-my-mobile state of the earbuds. */
public class FmmUtils {
    /**
     * Whether the earbuds are marked lost: the connected earbuds' flag while connected, else the
     * last launched device's.
     */
    public static boolean isLostDevice() {
        CoreService service = Application.getCoreService();
        String address = service.isConnected() ? service.getEarBudsInfo().address : UhmFwUtil.getLastLaunchDeviceId();
        return Preferences.getBoolean("fmm_is_lost_device", false, address);
    }
}
