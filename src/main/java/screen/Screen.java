package screen;

/** The screen a presenter of the update screens drives. */
public interface Screen {
    /** Closes the screen. */
    void finish();
}
