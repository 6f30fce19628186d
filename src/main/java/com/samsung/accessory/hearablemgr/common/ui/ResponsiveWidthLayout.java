package com.samsung.accessory.hearablemgr.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import responsive.FeatureNotice;

public class ResponsiveWidthLayout extends FrameLayout {

    public ResponsiveWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is adjusted from the configuration before measuring, and the height is
        // left untouched.
        int defaultSize = FeatureNotice.responsiveWidthSpec(widthMeasureSpec, getResources().getConfiguration());
        super.onMeasure(defaultSize, heightMeasureSpec);
    }

}
