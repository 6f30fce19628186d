package futures;

/** The outcome stored in a cancelled future; interrupted tells whether the task may be interrupted. */
public final class Cancellation {
    public final boolean interrupted;

    public Cancellation(boolean interrupted) {
        this.interrupted = interrupted;
    }
}
