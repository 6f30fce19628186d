package sht.debug;

import android.view.View;

/**
 * Stand-in for the maker's head-tracking library: the gyro calibration window's buttons. Index 0
 * Start, 1 Cancel, 2 Reset, 3 check bias; each posts its message to the window's handler.
 */
public final class ButtonClickListener implements View.OnClickListener {
    private static final int[] MESSAGES = {3, 4, 5, 10};

    public final GyroCalibWindow window;
    public final int index;

    public ButtonClickListener(GyroCalibWindow window, int index) {
        this.window = window;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        window.handler.obtainMessage(MESSAGES[index]).sendToTarget();
    }
}
