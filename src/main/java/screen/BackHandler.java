package screen;

/** A screen that leaves the way Back does. */
public interface BackHandler {
    void onBackPressed();
}
