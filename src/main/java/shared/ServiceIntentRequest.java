package shared;

import android.content.Intent;

/**
 * An intent handed to a service, and the completion that the service (or, after a timeout,
 * ActionRunnable's default kind) sets once.
 */
public final class ServiceIntentRequest {
    /** Set once; later results are ignored. */
    public static final class Completion {
        private boolean done;

        public synchronized boolean trySetResult(Object result) {
            if (done) {
                return false;
            }
            done = true;
            notifyAll();
            return true;
        }
    }

    public final Intent intent;
    public final Completion completion = new Completion();

    public ServiceIntentRequest(Intent intent) {
        this.intent = intent;
    }
}
