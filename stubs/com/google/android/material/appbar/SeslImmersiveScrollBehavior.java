package com.google.android.material.appbar;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Stand-in for the maker's "Sesl" immersive scroll behaviour of the app bar: the members its
 * show-the-bar animation (MessageRouter kind 1) reads. D is the bar, E its coordinator, b0 the
 * start offset, c0 the animator, Z whether the bar starts fully hidden.
 */
public class SeslImmersiveScrollBehavior extends AppBarLayout.Behavior {
    public SeslAppBarLayout D;
    public CoordinatorLayout E;
    public int b0;
    public ValueAnimator c0;
    public boolean Z;

    /** Whether the bar can be animated: it is attached to a laid-out coordinator. */
    public boolean R() {
        return D != null && E != null && D.isLaidOut();
    }
}
