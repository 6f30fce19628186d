/*
 * Groups the paints, path and colours for drawing a progress arc with shadow and glow. The paints
 * are set up once in the constructor. The shadow colour fields and the shared gradient arrays stay
 * open for callers to read or change.
 */
package widget.progress;

import android.graphics.Paint;
import android.graphics.Path;

public final class ProgressPaints {
    /**
     * Colour arrays start zero-filled, with one entry per position in the matching stop array; the
     * glow arrays have four stops, the first two both at 0.
     */
    public static final int[] shadowColors = new int[3];
    public static final float[] shadowPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] glowColors = new int[4];
    public static final float[] glowPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint arcPaint;
    public final Paint cornerPaint;
    public final Path arcPath = new Path();
    public final Paint backgroundPaint;
    public final Paint rimPaint;
    public int shadowColorStrong = K.a_2.d(-16777216, 68);
    public int shadowColorMid = K.a_2.d(-16777216, 20);
    public int shadowColorWeak = K.a_2.d(-16777216, 0);

    public ProgressPaints() {
        Paint paint = new Paint();
        this.backgroundPaint = paint;
        // The paint copies the colour value at construction, so changing shadowColorStrong later
        // does not update backgroundPaint.
        paint.setColor(this.shadowColorStrong);
        Paint paint2 = new Paint();
        this.rimPaint = paint2;
        paint2.setColor(0);
        Paint paint3 = new Paint(4);
        this.arcPaint = paint3;
        paint3.setStyle(Paint.Style.FILL);
        // The copy is made after the fill style is set, so the corner paint inherits it; later
        // changes to arcPaint do not reach cornerPaint.
        this.cornerPaint = new Paint(this.arcPaint);
    }

}
