package info;

/** Receives the result of an asynchronous lookup (for the settings header, a DisplayInfo). */
public interface ResultConsumer {
    void accept(Object result);
}
