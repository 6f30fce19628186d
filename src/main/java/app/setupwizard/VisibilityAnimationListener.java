/*
 * Makes YouAreAllSetActivity's animatedView visible as soon as the animation being listened to
 * begins; the end and repeat callbacks do nothing.
 */
package app.setupwizard;

import android.view.View;
import android.view.animation.Animation;

import com.samsung.accessory.hearablemgr.module.setupwizard.YouAreAllSetActivity;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final YouAreAllSetActivity activity;

    public VisibilityAnimationListener(YouAreAllSetActivity youAreAllSetActivity) {
        this.activity = youAreAllSetActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        // The view shows once the animation starts rather than before it.
        this.activity.animatedView.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing is reset when the animation ends, so the view stays visible afterwards.
     */
    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
