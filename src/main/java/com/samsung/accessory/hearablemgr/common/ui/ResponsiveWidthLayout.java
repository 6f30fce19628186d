/*
 * Frame layout that passes its width spec through ResponsiveWidthUtil.calcWidthMeasureSpec, using
 * the current configuration, before the normal frame measuring.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;


public class ResponsiveWidthLayout extends FrameLayout {

    public ResponsiveWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec passes through unchanged, and children are measured against the adjusted
        // width.
        int defaultSize = ResponsiveWidthUtil.calcWidthMeasureSpec(widthMeasureSpec, getResources().getConfiguration());
        super.onMeasure(defaultSize, heightMeasureSpec);
    }

}
