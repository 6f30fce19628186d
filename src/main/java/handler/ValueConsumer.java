package handler;

/** Runs the work that was held back until now. */
public interface ValueConsumer {
    void flushPending();
}
