package auth;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;

/** Facts about the device the app works with. */
public class DeviceFeatures {
    /** The last launched device is a band-sized wearable (registry type 1) rather than earbuds. */
    public static boolean isMiniWearable() {
        DeviceRegistryData device = Application.getUhmDatabase().getDevice(UhmFwUtil.getLastLaunchDeviceId());
        return device != null && UhmFwUtil.getType(device.deviceFixedName) == 1;
    }
}
