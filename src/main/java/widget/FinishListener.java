package widget;

/** Starts the ringtone preview of the hearing-enhancements screen once the user is done with the balance. */
public interface FinishListener extends Runnable {
    void startRingtone();
}
