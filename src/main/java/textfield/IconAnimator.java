package textfield;

/** An end icon of a text field that turns to show whether its drop-down is open (ActionRunnable kind 8). */
public interface IconAnimator {
    void updateIcon(boolean open);
}
