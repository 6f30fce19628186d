/*
 * Wraps a context in the theme overlay named by a view's materialThemeOverlay attribute, then
 * reapplies the view's own theme on top of it. The context is returned unchanged when the overlay
 * id is 0 or when the context already carries that same overlay.
 */
package app.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import ui.colors.ThemeAttrRes;
import wrapper.ThemedContextWrapper;

public abstract class ThemeOverlayHelper {
    public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, app.res.R.attr.theme};
    public static final int[] OVERLAY_ATTRS = new int[]{
            ThemeAttrRes.materialThemeOverlay
    };

    public static Context wrapWithOverlay(Context baseContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context overlayContext = baseContext;
        TypedArray ta = baseContext.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int themeOverlayResId = ta.getResourceId(0, 0);
        ta.recycle();
        // Comparing the existing wrapper's themeResId stops a context from being wrapped a second
        // time in the same overlay.
        boolean overlayContextIsWrappedWithSameOverlay = (overlayContext instanceof ThemedContextWrapper)
                && ((ThemedContextWrapper) overlayContext).themeResId == themeOverlayResId;
        if (themeOverlayResId != 0 && !overlayContextIsWrappedWithSameOverlay) {
            overlayContext = new ThemedContextWrapper(overlayContext, themeOverlayResId);
            // Theme attributes are read without the default style arguments, so only a theme set
            // in attrs or by the current theme is found.
            TypedArray ta2 = baseContext.obtainStyledAttributes(attrs, THEME_ATTRS);
            int appThemeResId = ta2.getResourceId(0, 0);
            int appCompatThemeResId = ta2.getResourceId(1, 0);
            ta2.recycle();
            // android:theme wins; the second theme attribute is the fallback
            int themeResId = appThemeResId != 0 ? appThemeResId : appCompatThemeResId;
            if (themeResId != 0) {
                // Passing force as true lets the view's own theme override values the overlay has
                // set.
                overlayContext.getTheme().applyStyle(themeResId, true);
            }
        }
        return overlayContext;
    }
}
