/*
 * Frame layout that clips its children to a rectangle with all four corners rounded to 26dp. The
 * path and bounds are reused across draws.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {
    public final RectF bounds;
    public final Path clipPath;

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bounds = new RectF();
        this.clipPath = new Path();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26.0f, getContext().getResources().getDisplayMetrics());
        Path path = this.clipPath;
        // Without the reset, each frame would add another rectangle to the reused path.
        path.reset();
        RectF rectF = this.bounds;
        rectF.set(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        // The same radius on both axes gives circular corners. Example: at a density of 2, every
        // corner is 52px.
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        // Only the children are clipped; the layout's own background is drawn before this method
        // runs.
        super.dispatchDraw(canvas);
    }
}
