package drawable;

import java.util.concurrent.Semaphore;

import ui.animation.StateCallback;

/**
 * An animation whose progress ActionRunnable kind 21 hands to its callback, one update at a time
 * (the semaphore).
 */
public final class StateDrawable {
    /** The animator's current progress, 0 to 1. */
    public interface Updater {
        float getAnimatedValue();
    }

    public final Semaphore semaphore = new Semaphore(1);
    public final Updater updater;
    public StateCallback callback;

    public StateDrawable(Updater updater) {
        this.updater = updater;
    }
}
