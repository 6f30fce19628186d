/*
 * Builds the message with id -110 that sends the left and right touchpad options as a two-byte
 * payload in that order. The constructor also saves both options in preferences and reports them
 * to analytics. Keys 2317 and 2318 get a short code for each side, and keys 2320 and 2321 get the
 * text that touchPadOptionToDetailLegacy returns.
 */
package app.message;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;

public final class TouchpadMessage extends Msg {
    public final byte leftOption;
    public final byte rightOption;

    public TouchpadMessage(byte left, byte right) {
        super((byte) -110);
        this.leftOption = left;
        this.rightOption = right;
        Preferences.putInt("preference_touchpad.touchpad_option_left", (int) left);
        Preferences.putInt("preference_touchpad.touchpad_option_right", (int) right);
        String str = "";
        // Options 1, 2 and 3 map to b, a and c, options 4 to 6 all map to d, and any other value
        // is sent as its decimal text, so 7 gives "7" and -1 gives "-1".
        switch (left) {
            case (byte) 1:
                str = "b";
                break;
            case (byte) 2:
                str = "a";
                break;
            case (byte) 3:
                str = "c";
                break;
            case (byte) 4:
            case (byte) 5:
            case (byte) 6:
                str = "d";
                break;
            default:
                str = String.valueOf(left);
                break;
        }
        SamsungAnalyticsUtil.setStatusString("2317", str);
        // Uses the same mapping for the right option and reuses str.
        switch (right) {
            case (byte) 1:
                str = "b";
                break;
            case (byte) 2:
                str = "a";
                break;
            case (byte) 3:
                str = "c";
                break;
            case (byte) 4:
            case (byte) 5:
            case (byte) 6:
                str = "d";
                break;
            default:
                str = String.valueOf(right);
                break;
        }
        SamsungAnalyticsUtil.setStatusString("2318", str);
        SamsungAnalyticsUtil.setStatusString("2320", SamsungAnalyticsUtil.touchPadOptionToDetailLegacy(left));
        SamsungAnalyticsUtil.setStatusString("2321", SamsungAnalyticsUtil.touchPadOptionToDetailLegacy(right));
    }

    @Override
    public final byte[] getPayload() {
        return new byte[]{this.leftOption, this.rightOption};
    }
}
