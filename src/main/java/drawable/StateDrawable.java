package drawable;

import android.animation.ValueAnimator;

import java.util.concurrent.Semaphore;

import ui.animation.StateCallback;

/**
 * An animation whose progress ActionRunnable kind 21 hands to its callback, one update at a time
 * (the semaphore).
 */
public final class StateDrawable {
    public final Semaphore semaphore = new Semaphore(1);
    public final ValueAnimator updater;
    public StateCallback callback;

    public StateDrawable(ValueAnimator updater) {
        this.updater = updater;
    }
}
