/*
 * Frame layout that clips its children to a rectangle whose two end-side corners are rounded with
 * a 26dp radius. The corners switch sides with the layout direction. The path, the bounds and the
 * radii array are fields reused on every draw rather than allocated on each one.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerEndOnlyLayout extends FrameLayout {
    public final RectF bounds;
    public final Path clipPath;
    /**
     * Holds x,y radius pairs in Path order: top-left, top-right, bottom-right, bottom-left.
     */
    public final float[] cornerRadii;

    public RoundedCornerEndOnlyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bounds = new RectF();
        clipPath = new Path();
        cornerRadii = new float[8];
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Converted on every draw. Example: at a density of 3, the radius is 78px.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getContext().getResources().getDisplayMetrics());
        Path path = this.clipPath;
        // Resetting stops the rounded rectangles of earlier frames from piling up in the reused
        // path.
        path.reset();
        RectF rectF = this.bounds;
        rectF.set(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        // A layout direction of 1 is right-to-left, where the end side is the left edge.
        boolean rtl = getLayoutDirection() == 1;
        float[] radii = this.cornerRadii;
        // Only the corners on the end side are rounded
        if (rtl) {
            // In right-to-left layouts the top-left pair (indices 0-1) and the bottom-left pair
            // (6-7) are rounded.
            radii[0] = radius;
            radii[1] = radius;
            radii[2] = 0.0f;
            radii[3] = 0.0f;
            radii[4] = 0.0f;
            radii[5] = 0.0f;
            radii[6] = radius;
            radii[7] = radius;
        } else {
            // In left-to-right layouts the top-right and bottom-right pairs (indices 2-5) are
            // rounded.
            radii[0] = 0.0f;
            radii[1] = 0.0f;
            radii[2] = radius;
            radii[3] = radius;
            radii[4] = radius;
            radii[5] = radius;
            radii[6] = 0.0f;
            radii[7] = 0.0f;
        }
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.clipPath(path);
        // The clip is applied inside dispatchDraw, so it shapes the children only. The layout's
        // own background has already been drawn by then.
        super.dispatchDraw(canvas);
    }
}
