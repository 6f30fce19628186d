package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's "Sesl" app bar: an AppBarLayout whose scroll range is public and that
 * tells the height that stays visible when collapsed (h()).
 */
public class SeslAppBarLayout extends AppBarLayout {
    public SeslAppBarLayout(Context context) {
        super(context);
    }

    public SeslAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getUpNestedPreScrollRange() {
        return super.getUpNestedPreScrollRange();
    }

    /** The height that stays visible when the bar is collapsed. */
    public float h() {
        return getMinimumHeight();
    }
}
