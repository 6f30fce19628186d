package app.listeners;

import android.animation.ValueAnimator;

import com.samsung.accessory.hearablemgr.module.mainmenu.FitTestActivity;


/**
 * Routes animation updates to one of four targets, chosen by kind. Only kind 0 (the fit test
 * progress) is built; the other kinds served library internals (a recycler item animator, a view
 * fade and an animated drawable) that no app code creates, and are cut. target must match the type that
 * kind expects, or the cast throws.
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
