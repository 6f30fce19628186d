package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for the phone maker's "Sesl" switch bar (a row with an On/Off label and a switch at the
 * top of a settings screen), built over a LinearLayout and an AppCompat SwitchCompat. Only the
 * members the app calls are here.
 */
public class SeslSwitchBar extends LinearLayout {

    /** Told of every change of the switch, by the user or by setChecked. */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean checked);
    }

    /** The registered listeners. */
    public final ArrayList<OnSwitchChangeListener> i = new ArrayList<>();
    public final SwitchCompat switchView;
    private final TextView label;

    public SeslSwitchBar(Context context) {
        this(context, null);
    }

    public SeslSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new SwitchCompat(context);
        addView(switchView);
        setOnClickListener(v -> switchView.toggle());
        switchView.setOnCheckedChangeListener((button, checked) -> {
            updateLabel(checked);
            for (OnSwitchChangeListener l : new ArrayList<>(i)) {
                l.onSwitchChanged(checked);
            }
        });
        updateLabel(false);
    }

    /** Adds a listener. */
    public void a(OnSwitchChangeListener listener) {
        if (!i.contains(listener)) {
            i.add(listener);
        }
    }

    public void setChecked(boolean checked) {
        setCheckedInternal(checked);
    }

    public void setCheckedInternal(boolean checked) {
        switchView.setChecked(checked);
        updateLabel(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
        label.setEnabled(enabled);
    }

    private void updateLabel(boolean checked) {
        label.setText(checked ? "On" : "Off");
    }
}
