// Imports of the blocks below (first-commit lines of src/main/java/app/listeners/AnimatorUpdateDispatcher.java).
import android.view.View;
import app.galteto.ui.CalibrationCallback;
import drawable.StateDrawable;
import drawable.StateEnum;
import effects.AnimHolder;
import effects.AnimHolderImpl;
import uikit.RecyclerHolder;
import ui.animation.StateCallback;

// Constructor (CalibrationCallback, View), kind 1: a RecyclerView item animation update (androidx.recyclerview internals reached through the merged CalibrationCallback).
    /**
     * This constructor always uses kind 1. The view argument is not stored.
     */
    public AnimatorUpdateDispatcher(CalibrationCallback callback, View view) {
        this.target = callback;
        this.kind = 1;
    }
// onAnimationUpdate kind 1: invalidates the animated item's parent (androidx.recyclerview item animator internal).
            case 1:
                CalibrationCallback callback = (CalibrationCallback) this.target;
                ((View) ((RecyclerHolder) callback.target).itemView.getParent()).invalidate();
                return;
// onAnimationUpdate kind 2: the end-icon fade of Material's TextInputLayout (com.google.android.material.textfield EndIconDelegate internal).
            case 2:
                AnimHolder holder = (AnimHolderImpl) this.target;
                holder.getClass();
                holder.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;

// onAnimationUpdate default kind: LottieDrawable's progress listener (com.airbnb.lottie internal: asyncUpdates, animator, BaseLayer.setProgress).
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
