/*
 * Animator listener that brackets a DeviceBar show or hide animation. On start it sets the bar's
 * deferred flag. On end it runs the supplied completion runnable, clears deferred, and posts any
 * pendingRunnable stored on the bar to its frame before clearing it. Both mode values take the
 * same steps.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

public final class DeviceBarAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final DeviceBar bar;
    public final Runnable next;

    public DeviceBarAnimatorListener(DeviceBar bar, Runnable next, int mode) {
        this.mode = mode;
        this.bar = bar;
        this.next = next;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                next.run();
                bar.deferred = false;
                // A runnable queued while deferred was set is posted rather than run directly, so
                // it executes after this callback returns and the bar is no longer deferred.
                Runnable childView = bar.pendingRunnable;
                if (childView != null) {
                    bar.frame.post(childView);
                    bar.pendingRunnable = null;
                }
                return;
            default:
                next.run();
                bar.deferred = false;
                Runnable childView2 = bar.pendingRunnable;
                if (childView2 != null) {
                    bar.frame.post(childView2);
                    bar.pendingRunnable = null;
                }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                bar.deferred = true;
                return;
            default:
                bar.deferred = true;
        }
    }
}
