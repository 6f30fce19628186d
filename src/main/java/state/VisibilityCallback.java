package state;

/** Told the new visibility of a view that was shown or hidden. */
public interface VisibilityCallback {
    void onVisibilityChanged(int visibility);
}
