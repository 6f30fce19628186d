package fotaconfig;

/** The text the agent shows when an update waits in the background. */
public interface MessageSource {
    int getMessageResId();
}
