/*
 * Nested scroll view whose width spec is rewritten from the current configuration by
 * ResponsiveWidthUtil.calcWidthMeasureSpec before normal measuring.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;


public class ResponsiveNestedScrollView extends NestedScrollView {
    public ResponsiveNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 0 is OVER_SCROLL_ALWAYS, so the over-scroll effect shows even when the content fits.
        setOverScrollMode(0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = ResponsiveWidthUtil.calcWidthMeasureSpec(widthMeasureSpec, getResources().getConfiguration());
        super.onMeasure(defaultSize, heightMeasureSpec);
    }
}
