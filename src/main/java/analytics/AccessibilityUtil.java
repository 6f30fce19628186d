package analytics;

import android.view.View;

/** Accessibility helpers for views. */
public final class AccessibilityUtil {
    private AccessibilityUtil() {
    }

    /** Sets what screen readers say for the view. */
    public static void setContentDescription(View view, CharSequence description) {
        view.setContentDescription(description);
    }
}
