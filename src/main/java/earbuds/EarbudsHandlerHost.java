package earbuds;

import android.os.Handler;

/**
 * Holds the handler that the gyro calibration reports are posted to when they go to the earbuds
 * side rather than to the calibration screen (what 6 resumed, 7 paused, 8 start failed, 9 stopped).
 */
public class EarbudsHandlerHost {
    public Handler handler;
}
