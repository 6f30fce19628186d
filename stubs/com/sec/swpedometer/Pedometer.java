package com.sec.swpedometer;

/**
 * Stand-in for the maker's software pedometer library. It counts a step when the acceleration
 * magnitude rises above the step threshold after having fallen below the rest threshold, with at
 * least 250 ms between steps.
 */
public class Pedometer {
    public enum Lcd { ON, OFF }

    public enum StepResult { NONE, NORMAL }

    private static final float STEP_THRESHOLD = 11.5F;
    private static final float REST_THRESHOLD = 9.0F;
    private static final int MIN_STEP_MS = 250;

    private static Pedometer instance;

    private UserInfo userInfo;
    private Lcd lcd = Lcd.ON;
    private boolean armed = true;
    private int sinceStepMs = MIN_STEP_MS;

    public static synchronized Pedometer getInstance() {
        if (instance == null) {
            instance = new Pedometer();
        }
        return instance;
    }

    public void Init(UserInfo info) {
        userInfo = info;
        armed = true;
        sinceStepMs = MIN_STEP_MS;
    }

    public void SetLcdStatus(Lcd status) {
        lcd = status;
    }

    /** acc is the phone's acceleration in m/s^2; elapsedMs is the time since the last call. */
    public StepResult DetectStep(float[] acc, float sampleScale, int elapsedMs) {
        sinceStepMs += elapsedMs;
        float magnitude = (float) Math.sqrt(acc[0] * acc[0] + acc[1] * acc[1] + acc[2] * acc[2]);
        if (magnitude < REST_THRESHOLD) {
            armed = true;
        } else if (armed && magnitude > STEP_THRESHOLD && sinceStepMs >= MIN_STEP_MS) {
            armed = false;
            sinceStepMs = 0;
            return StepResult.NORMAL;
        }
        return StepResult.NONE;
    }
}
