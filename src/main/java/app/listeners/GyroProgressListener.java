/*
 * Copies each animated integer into the gyro calibration activity's progressBar. Every kind does
 * the same, so kind only tells the instances apart. The animator must produce Integer values, as
 * ValueAnimator.ofInt does, or the cast throws.
 */
package app.listeners;

import android.animation.ValueAnimator;

import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;

public final class GyroProgressListener implements ValueAnimator.AnimatorUpdateListener {

    public final GyroCalibrationActivity target;

    public final int kind;

    public GyroProgressListener(GyroCalibrationActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        // All four branches are identical, so any change meant for one kind must first split them.
        switch (this.kind) {
            case 0:
                this.target.progressBar.setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;

            case 1:
                this.target.progressBar.setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;

            case 2:
                this.target.progressBar.setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;

            default:
                this.target.progressBar.setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
        }
    }
}
