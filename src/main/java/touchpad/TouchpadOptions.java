package touchpad;

/** The touch-and-hold option chosen for each earbud, as the touchpad screen edits it. */
public final class TouchpadOptions {
    public int leftOption;
    public int rightOption;
}
