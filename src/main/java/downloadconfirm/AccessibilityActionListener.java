package downloadconfirm;

import android.app.Activity;

/** The source of the download-and-install button's click: the screen the button acts for. */
public final class AccessibilityActionListener {
    public final Activity activity;

    public AccessibilityActionListener(Activity activity) {
        this.activity = activity;
    }
}
