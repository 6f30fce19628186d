/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package notification.indicator;

public final class IndicatorException extends RuntimeException {
    public IndicatorException(String message) {
        super(message);
    }
}
