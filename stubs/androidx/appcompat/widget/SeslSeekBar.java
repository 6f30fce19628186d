package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the phone maker's "Sesl" seek bar, over AppCompatSeekBar: it always has a tick
 * mark drawable, keeps a display mode, and reports each progress change, the touch and the
 * release of the thumb to its listener. Only the members the app calls are here.
 */
public class SeslSeekBar extends AppCompatSeekBar {

    /** Told of each progress, when the user touches the thumb, and when the user lets go of it. */
    public interface OnSeekBarChangeListener {
        void announceSelection(int progress);

        void startRingtone();

        void onSeekBarReleased(SeslSeekBar seekBar);
    }

    private int mode;

    public SeslSeekBar(Context context) {
        this(context, null);
    }

    public SeslSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getTickMark() == null) {
            GradientDrawable tick = new GradientDrawable();
            tick.setShape(GradientDrawable.OVAL);
            tick.setColor(0xFF888888);
            tick.setSize(8, 8);
            setTickMark(tick);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.announceSelection(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.startRingtone();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onSeekBarReleased(SeslSeekBar.this);
            }
        });
    }
}
