package sht.debug;

import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Stand-in for the maker's head-tracking library: what its two debug overlay windows (compass and
 * gyro calibration) share. The window is shown on its handler's thread and dragged by touch.
 */
public abstract class OverlayWindow {
    public Context context;
    public Handler handler;
    public WindowManager windowManager;
    public LinearLayout layout;
    public WindowManager.LayoutParams layoutParams;
    public int startX;
    public int startY;
    public int touchX;
    public int touchY;
    public boolean shown;
    public boolean dragging;
}
