package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.mainmenu.FitTestActivity;

import app.galteto.ui.CalibrationCallback;
import drawable.StateDrawable;
import drawable.StateEnum;
import effects.AnimHolder;
import effects.AnimHolderImpl;
import uikit.RecyclerHolder;
import ui.animation.StateCallback;

/**
 * Routes animation updates to one of four targets, chosen by kind. target must match the type that
 * kind expects, or the cast throws.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;

    public final int kind;

    /**
     * This constructor always uses kind 1. The view argument is not stored.
     */
    public AnimatorUpdateDispatcher(CalibrationCallback callback, View view) {
        this.target = callback;
        this.kind = 1;
    }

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
            case 1:
                CalibrationCallback callback = (CalibrationCallback) this.target;
                ((View) ((RecyclerHolder) callback.target).itemView.getParent()).invalidate();
                return;
            case 2:
                AnimHolder holder = (AnimHolderImpl) this.target;
                holder.getClass();
                holder.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;

            default:
                StateDrawable stateDrawable = (StateDrawable) this.target;
                // With async updates enabled, the drawable only invalidates itself. Otherwise the
                // animator progress is pushed to the layer, if one is set.
                if (stateDrawable.asyncUpdates == StateEnum.ENABLED) {
                    stateDrawable.invalidateSelf();
                } else {
                    StateCallback callbackLayer = stateDrawable.layer;
                    if (callbackLayer != null) {
                        callbackLayer.setProgress(stateDrawable.animator.getProgress());
                    }
                }
                return;
        }
    }
}
