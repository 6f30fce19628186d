package sht.debug;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the maker's head-tracking library: a compass dial whose needle points at angle
 * (degrees, clockwise from up).
 */
public final class CompassView extends View {
    public float angle;
    private final Paint dial = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needle = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView(Context context) {
        super(context);
        dial.setColor(Color.LTGRAY);
        needle.setColor(Color.RED);
        needle.setStrokeWidth(8.0F);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, dial);
        double rad = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + (float) (Math.sin(rad) * r), cy - (float) (Math.cos(rad) * r), needle);
    }
}
