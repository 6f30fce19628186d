package listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A click listener that takes one click at a time: after a click, further clicks on any such
 * listener are ignored until the main thread has run the posted reset (BackgroundTask kind 6 does
 * the same reset).
 */
public abstract class ClickListenerBase implements View.OnClickListener {
    public static Boolean clickBlocked = Boolean.FALSE;

    @Override
    public void onClick(View view) {
        if (Boolean.TRUE.equals(clickBlocked)) {
            return;
        }
        clickBlocked = Boolean.TRUE;
        new Handler(Looper.getMainLooper()).post(() -> clickBlocked = Boolean.FALSE);
        handleClick(view);
    }

    public void handleClick(View view) {
    }
}
