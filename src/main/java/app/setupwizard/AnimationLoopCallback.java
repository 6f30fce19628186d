/*
 * Restarts the drawable each time its animation ends so that it loops; the cast requires an
 * AnimatedVectorDrawable.
 */
package app.setupwizard;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

public final class AnimationLoopCallback extends Animatable2.AnimationCallback {
    @Override
    public final void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        ((AnimatedVectorDrawable) drawable).start();
    }
}
