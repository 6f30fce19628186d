package compat;

import android.view.View;

/** View helpers of the insets code. */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void invalidate(View view) {
        view.postInvalidateOnAnimation();
    }
}
