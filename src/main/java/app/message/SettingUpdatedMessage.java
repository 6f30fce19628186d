/*
 * Reports one of two setting changes and announces it on construction. Type 1 gets id 0x98,
 * analytics key 2356 and the noise-reduction broadcast. Any other type gets id 0x90, key 2319 and
 * the lock-touchpad broadcast. The payload is one byte: 1 for enabled, 0 otherwise.
 */
package app.message;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.SendBroadcastUtil;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

public final class SettingUpdatedMessage extends Msg {
    public final boolean enabled;
    public final int type;

    public SettingUpdatedMessage(int type, boolean enabled) {
        super(type == 1 ? (byte) 0x98 : (byte) 0x90);
        this.type = type;
        this.enabled = enabled;
        if (type == 1) {
            SamsungAnalyticsUtil.setStatusString("2356", enabled ? "1" : "0");
            SendBroadcastUtil.sendBroadcastInternal(Application.getContext(), "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_REDUCTION_UPDATED");
            // Returning here keeps type 1 from also sending the touchpad update.
            return;
        }
        SamsungAnalyticsUtil.setStatusString("2319", enabled ? "1" : "0");
        SendBroadcastUtil.sendBroadcastInternal(Application.getContext(), "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED");
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{(byte) (this.enabled ? 1 : 0)};
    }
}
