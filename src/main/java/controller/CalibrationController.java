package controller;

import android.app.Activity;
import android.os.Message;

/**
 * One step of a screen's step flow: it draws the step (updateUi), handles the screen's state
 * messages, and hides its dialog when the screen goes. A back press (message 1) that the step does
 * not handle itself ends the screen.
 */
public abstract class CalibrationController {
    public final int kind;
    public final Activity owner;

    public CalibrationController(int kind, Activity owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public abstract void updateUi();

    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            this.owner.finish();
            return true;
        }
        return false;
    }

    public void hideDialog() {
    }

    /** Shows the step; the screen installs it as its current step first. */
    public void start() {
        updateUi();
    }

    /** Leaves the step when another replaces it. */
    public void stop() {
        hideDialog();
    }
}
