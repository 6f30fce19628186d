package status;

/** A view that redraws its status; ActionRunnable kind 26 refreshes it without animation. */
public interface StatusUpdater {
    void update(boolean animate);
}
