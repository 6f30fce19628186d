package behavior;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;

/**
 * Stand-in for the maker's "Sesl" app bar behaviour: moves the bar with the show animation and
 * tells the views that depend on it. overshoot[0] keeps the part of the move the bar could not
 * take.
 */
public final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SeslImmersiveScrollBehavior behavior;
    public final int[] overshoot;
    public final CoordinatorLayout coordinator;
    public final AppBarLayout appBar;

    public ScrollUpdateListener(SeslImmersiveScrollBehavior behavior, int[] overshoot, CoordinatorLayout coordinator, AppBarLayout appBar) {
        this.behavior = behavior;
        this.overshoot = overshoot;
        this.coordinator = coordinator;
        this.appBar = appBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offset = (Integer) animation.getAnimatedValue();
        int min = -appBar.getTotalScrollRange();
        int applied = Math.max(min, Math.min(0, offset));
        overshoot[0] = offset - applied;
        behavior.setTopAndBottomOffset(applied);
        coordinator.dispatchDependentViewsChanged(appBar);
    }
}
