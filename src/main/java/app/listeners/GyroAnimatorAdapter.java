/*
 * Reacts to the gyro calibration screen's animations, with kind choosing the follow-up. Kind 0
 * chains a new progress animation toward 900 on the activity's progressAnimator. Kind 1 and any
 * other kind post a GyroCalibrationStep (0 or 2) to the activity's handler, and kind 2 also marks
 * the activity as animating when it starts. onAnimationCancel sets a flag that suppresses the
 * follow-up, because Android calls onAnimationEnd after a cancel as well.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import android.animation.AnimatorListenerAdapter;
import app.tasks.DispatchRunnable;
import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;

public final class GyroAnimatorAdapter extends AnimatorListenerAdapter {

    /**
     * Only onAnimationCancel sets this and nothing here resets it, so after one cancel this
     * adapter skips all later follow-ups.
     */
    public boolean cancelled;

    public final int kind;

    public final GyroCalibrationActivity activity;

    public GyroAnimatorAdapter(GyroCalibrationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {

        switch (this.kind) {
            case 2:
                GyroCalibrationActivity.setAnimating(this.activity, true);
                return;

            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        GyroCalibrationActivity activity = this.activity;

        switch (this.kind) {
            case 0:
                if (!this.cancelled) {
                    ValueAnimator previous = activity.progressAnimator;
                    // Cancelling the previous animator first stops two animators from writing to
                    // the same bar.
                    if (previous != null) {
                        previous.cancel();
                    }
                    (activity.progressAnimator = ValueAnimator.ofInt(activity.progressBar.getProgress(), 900)).setDuration(5000L);
                    activity.progressAnimator.setInterpolator(new DecelerateInterpolator());
                    activity.progressAnimator.addUpdateListener(new GyroProgressListener(activity, 3));
                    activity.progressAnimator.start();
                }
                return;

            case 1:
                if (!this.cancelled) {
                    GyroCalibrationStep step = new GyroCalibrationStep(activity, 0);
                    // The step is posted through DispatchRunnable on the handler, so it runs after
                    // this callback returns instead of inside it.
                    activity.handler.post(new DispatchRunnable(activity, 1, step));
                }
                return;

            default:
                if (!this.cancelled) {
                    GyroCalibrationStep step = new GyroCalibrationStep(activity, 2);
                    activity.handler.post(new DispatchRunnable(activity, 1, step));
                }
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
            case 1:
            default:
                this.cancelled = true;
                return;
        }
    }
}
