/*
 * Acts as a Drawable.ConstantState whose behaviour is chosen by an integer variant fixed at
 * construction, with the stored state object cast to a different type per variant. Variant 0
 * builds a WrappedDrawable around this wrapper. Variant 1 delegates to a wrapped ConstantState and
 * places each new drawable inside a CallbackDrawable. In newDrawable(), variant 2 returns the
 * stored AnimatedImageDrawable itself and any other value returns the stored ImageDrawable.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import drawables.AnimatedImageDrawable;
import drawables.ImageDrawable;

import vectordrawable.CallbackDrawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {

    // Selects which kind of drawable state this instance stands for.
    public final int variant;
    /**
     * Its type depends on variant: a ConstantState for 1, an AnimatedImageDrawable for 2, and an
     * ImageDrawable for any other value except 0.
     */
    public final Object state;

    public DrawableStateWrapper(int variant, Object state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public boolean canApplyTheme() {
        switch (variant) {
            case 1:
                // Only variant 1 forwards the theming question to the wrapped state; every other
                // variant uses the platform default.
                return ((Drawable.ConstantState) this.state).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }

    @Override
    public final int getChangingConfigurations() {
        Object obj = this.state;
        switch (variant) {
            // Only variant 1 reports changing configurations, and it takes them from the wrapped
            // state; the rest report none.
            case 0:
                return 0;
            case 1:
                return ((Drawable.ConstantState) obj).getChangingConfigurations();
            case 2:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        switch (variant) {
            case 0:
                return new WrappedDrawable(this);
            case 1:
                // The CallbackDrawable starts empty and is then filled, and the inner drawable's
                // callback is pointed at callbackDrawable.callback. The same three steps repeat in
                // both other newDrawable overloads.
                CallbackDrawable callbackDrawable = new CallbackDrawable(null);
                callbackDrawable.drawable = ((Drawable.ConstantState) this.state).newDrawable(resources);
                callbackDrawable.drawable.setCallback(callbackDrawable.callback);
                return callbackDrawable;
            default:
                return super.newDrawable(resources);
        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (variant) {
            case 1:
                CallbackDrawable callbackDrawable = new CallbackDrawable(null);
                callbackDrawable.drawable = ((Drawable.ConstantState) this.state).newDrawable(resources, theme);
                callbackDrawable.drawable.setCallback(callbackDrawable.callback);
                return callbackDrawable;
            default:
                return super.newDrawable(resources, theme);
        }
    }

    @Override
    public final Drawable newDrawable() {
        switch (variant) {
            case 0:
                return new WrappedDrawable(this);
            case 1:
                CallbackDrawable callbackDrawable = new CallbackDrawable(null);
                callbackDrawable.drawable = ((Drawable.ConstantState) this.state).newDrawable();
                callbackDrawable.drawable.setCallback(callbackDrawable.callback);
                return callbackDrawable;
            case 2:
                // Variant 2 and the default hand back the stored drawable instance itself rather
                // than a new one, so every caller shares that object.
                return (AnimatedImageDrawable) this.state;
            default:
                return (ImageDrawable) this.state;
        }
    }

    /**
     * Takes the drawable first and stores it as the state, just as the other constructor does.
     */
    public DrawableStateWrapper(Drawable drawable, int variant) {
        this.variant = variant;
        this.state = drawable;
    }
}
