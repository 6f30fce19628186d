package app.listeners;

import android.animation.ValueAnimator;

import com.samsung.accessory.hearablemgr.module.mainmenu.FitTestActivity;

/**
 * Routes animation updates to one of four targets, chosen by kind. target must match the type that
 * kind expects, or the cast throws.
 * Only kind 0 (the fit test progress) is built; kinds 1, 2 and the default served library
 * internals that no app code creates, and wait in left-out/.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;

    public final int kind;

    public AnimatorUpdateDispatcher(int kind_, Object target_) {
        this.kind = kind_;
        this.target = target_;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        switch (this.kind) {
            case 0:
                ((FitTestActivity) this.target).progressBar.setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            default:
                return;
        }
    }
}
