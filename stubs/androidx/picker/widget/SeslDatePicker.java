package androidx.picker.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Stand-in for the maker's "Sesl" date picker: a header (b0) with the shown month, previous and
 * next month buttons (k0, l0) and the state that its handler (MessageRouter kind 4) reads under
 * the library's short names: v the shown date, s the last announced one, z the mode (0 calendar,
 * 1 spinner), Q the shown month page of R pages, W the view that makes announcements, j the
 * context.
 */
public class SeslDatePicker extends LinearLayout {
    public final Context j;
    public final Calendar v = Calendar.getInstance();
    public final Calendar s = Calendar.getInstance();
    public final TextView b0;
    public final ImageButton k0;
    public final ImageButton l0;
    public final View W;
    public int z;
    public int Q;
    public int R = 1;
    private int minYear = 1902;
    private int maxYear = 2100;

    public SeslDatePicker(Context context) {
        this(context, null);
    }

    public SeslDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        j = context;
        W = this;
        k0 = new ImageButton(context);
        k0.setImageResource(android.R.drawable.arrow_up_float);
        b0 = new TextView(context);
        l0 = new ImageButton(context);
        l0.setImageResource(android.R.drawable.arrow_down_float);
        addView(k0);
        addView(b0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        addView(l0);
    }

    public int getMinYear() {
        return minYear;
    }

    public int getMaxYear() {
        return maxYear;
    }

    /** The header text of a date: its month and year. */
    public static String b(SeslDatePicker picker, Calendar date) {
        return DateFormat.format(DateFormat.getBestDateTimePattern(java.util.Locale.getDefault(), "MMMMy"), date).toString();
    }

    /** Shows the previous-month button with the given alpha, usable or not. */
    public static void d(SeslDatePicker picker, float alpha, boolean enabled) {
        picker.k0.setAlpha(alpha);
        picker.k0.setEnabled(enabled);
    }

    /** Shows the next-month button with the given alpha, usable or not. */
    public static void a(SeslDatePicker picker, float alpha, boolean enabled) {
        picker.l0.setAlpha(alpha);
        picker.l0.setEnabled(enabled);
    }

    /** Keeps the focus on a usable button once one of them turned unusable. */
    public void l() {
        if (k0.hasFocus() && !k0.isEnabled()) {
            l0.requestFocus();
        } else if (l0.hasFocus() && !l0.isEnabled()) {
            k0.requestFocus();
        }
    }
}
