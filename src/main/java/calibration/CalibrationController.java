package calibration;

/**
 * A one-shot result callback: a task reports its outcome through onResult (or onResponse2, the
 * same call under the other version's name), null for success or a reason text, and the
 * subclass acts on it in onResponse.
 */
public abstract class CalibrationController {
    public abstract void onResponse(String result);

    public void onResult(String result) {
        onResponse(result);
    }

    public void onResponse2(String result) {
        onResponse(result);
    }

    /** The answer's payload, set by the sender before it reports (e.g. the finder app's reply text). */
    public Object value;
}
