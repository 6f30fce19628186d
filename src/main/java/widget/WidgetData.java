package widget;

import android.os.Bundle;

/**
 * What the lock-screen widget shows: the three toggles with their labels, states and spoken
 * statuses, and how the page is drawn. toExtra() is the payload sent to the system UI.
 */
public class WidgetData {
    public final Class<?> provider;
    public int iconOn;
    public int iconOff;
    public int mode;
    public boolean option1On;
    public boolean option2On;
    public boolean spatialOn;
    public String label1;
    public String label2;
    public String label3;
    public String status1;
    public String status2;
    public String status3;
    public boolean visible = true;
    /** 0 keeps the system UI's text colour. */
    public int textColor;
    /** The action sent back to the provider when the page asks to unlock, or null. */
    public String unlockAction;

    public WidgetData(Class<?> provider) {
        this.provider = provider;
    }

    public Bundle toExtra() {
        Bundle bundle = new Bundle();
        bundle.putString("provider", provider.getName());
        bundle.putInt("iconOn", iconOn);
        bundle.putInt("iconOff", iconOff);
        bundle.putInt("mode", mode);
        bundle.putBooleanArray("state", new boolean[] {option1On, option2On, spatialOn});
        bundle.putStringArray("label", new String[] {label1, label2, label3});
        bundle.putStringArray("description", new String[] {status1, status2, status3});
        bundle.putBoolean("visible", visible);
        bundle.putInt("textColor", textColor);
        bundle.putString("unlockAction", unlockAction);
        return bundle;
    }
}
