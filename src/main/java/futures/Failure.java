package futures;

/**
 * The outcome stored in a future whose task threw: it holds the exception that get() reports.
 */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
