/*
 * Seek bar that draws tick marks at 0, max/2 and max over the track, then draws the thumb again so
 * it sits on top of them. onDraw runs the normal drawing, calls drawTickMarks and then repaints
 * the thumb. A single drawable, loaded once in the constructor, is centred on each tick position.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SeslSeekBar;

import com.samsung.accessory.hearablemgr.R;

public class TwoTickMarkSeslBar extends SeslSeekBar {
    public final Drawable tickDrawable;

    public TwoTickMarkSeslBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickDrawable = context.getDrawable(R.drawable.ic_indicator_red);
    }

    // Draws tick marks only at the start, the middle and the end of the bar
    public final void drawTickMarks(Canvas canvas) {
        if (tickDrawable != null) {
            int max = getMax();
            float scale = getMax();
            float min = getMin();
            // Nothing is drawn when max is 1 or less, or when the drawable is missing.
            if (max > 1) {
                int intrinsicWidth = tickDrawable.getIntrinsicWidth();
                int intrinsicHeight = tickDrawable.getIntrinsicHeight();
                // A negative intrinsic size means the drawable has no size of its own, so a
                // half-size of 1 is used instead.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int halfHeight = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                tickDrawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                float height = getHeight() / 2.0f;
                // Example: width 300, padding 10 on each side, tick width 20, max 10 gives
                // (300-10-10-6-40)/10 = 23.4px between tick positions.
                float spacing = (((((getWidth() - getPaddingLeft()) - getPaddingRight()) - 6) - (intrinsicWidth * 2)) / ((float) max));
                int save = canvas.save();
                // In that example the first tick is centred at x = 10+20+3 = 33, vertically in the
                // middle of the view.
                canvas.translate(getPaddingLeft() + intrinsicWidth + 3, height);
                for (int i = 0; i <= max; i++) {
                    // Integer division rounds the middle down. Example: with max 5 the middle tick
                    // sits at step 2, and with max 2 the three ticks are 0, 1 and 2.
                    if (i == 0 || i == max || i == max / 2) {
                        tickDrawable.draw(canvas);
                    }
                    canvas.translate(spacing, 0.0f);
                }
                canvas.restoreToCount(save);
            }
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTickMarks(canvas);
        if (getThumb() != null) {
            int save = canvas.save();
            // The thumb is drawn a second time because the ticks were painted after super.onDraw
            // and would otherwise cover it.
            canvas.translate(((float) getPaddingLeft()) - getThumbOffset(), (float) getPaddingTop());
            getThumb().draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
