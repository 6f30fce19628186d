/*
 * Tints colors for elevated surfaces, using elevation-overlay theme attributes and the display
 * density, all read once in the constructor. applyOverlay changes a color only when the overlay is
 * enabled and a_2.d(color, 255) equals the theme surface color; any other color comes back
 * unchanged.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.bumptech.glide.c_2;

import K.a_2;
import theming.ThemeAttrs;
import ui.colors.ThemeAttrRes;

public final class ElevationOverlay {
    /**
     * Math.round(5.1) gives 5, the alpha applied to the accent color.
     */
    public static final int ACCENT_ALPHA = (int) Math.round(5.1d);
    public final boolean enabled;
    public final float density;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;

    public ElevationOverlay(Context context) {
        boolean isEnabled = c_2.w(context, ThemeAttrRes.elevationOverlayEnabled, false);
        this.enabled = isEnabled;
        this.overlayColor = ThemeAttrs.resolveColor(context, ThemeAttrRes.elevationOverlayColor, 0);
        this.accentColor = ThemeAttrs.resolveColor(context, ThemeAttrRes.elevationOverlayAccentColor, 0);
        this.surfaceColor = ThemeAttrs.resolveColor(context, ThemeAttrRes.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int applyOverlay(int color, float elevation) {
        float overlayAlpha;
        if (this.enabled && a_2.d(color, 255) == this.surfaceColor) {
            float screenDensity = this.density;
            // Example: elevation 8 at density 2 is 4 dp, and log1p(4) is about 1.61, giving
            // (1.61*4.5 + 2)/100, about 0.092. A zero or negative density or elevation gives 0,
            // which also skips the accent layer.
            if (!(screenDensity <= 0.0f) && !(elevation <= 0.0f)) {
                // Overlay strength grows logarithmically with elevation in dp, capped at 1
                overlayAlpha = Math.min((((float) Math.log1p(elevation / screenDensity)) * 4.5f + 2.0f) / 100.0f, 1.0f);
            } else {
                overlayAlpha = 0.0f;
            }
            // The input alpha is saved here and reapplied to the result at the end.
            int alpha = Color.alpha(color);
            int blended = ThemeAttrs.layerColor(a_2.d(color, 255), overlayAlpha, this.overlayColor);
            if (overlayAlpha > 0.0f && this.accentColor != 0) {
                blended = a_2.b(a_2.d(this.accentColor, ACCENT_ALPHA), blended);
            }
            return a_2.d(blended, alpha);
        }
        return color;
    }
}
