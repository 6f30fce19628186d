/*
 * Drives one screen of the gyro calibration flow on a shared GyroCalibrationActivity. type 0, 1, 2
 * or any other value picks which layout updateUi applies and how handleMessage reacts. Every type
 * maps a message through GyroCalibrationActivity.mapMessageToState and StateMapper.ordinal,
 * handles the states it knows, and passes the rest to CalibrationController. Type 1 starts
 * calibrationStatus, posts a delayed message, and then animates progressBar as progress, success
 * and stop states arrive. hideDialog dismisses warningDialog for type 1 and errorDialog for type
 * 2.
 */
package app.listeners;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import seccompat.android.util.Log;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;

import app.wrapper.ContextDelegate;
import app.ui.handlers.MainMenuClickListener;
import state.StateMapper;
import controller.CalibrationController;

/**
 * One screen state of the gyro calibration flow; {@code type} selects which one.
 */
public final class GyroCalibrationStep extends CalibrationController {

    public final int type;
    public final GyroCalibrationActivity activity;

    public GyroCalibrationStep(GyroCalibrationActivity activity, int type) {
        super(4, activity);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void updateUi() {

        switch (type) {
            // Type 0 hides guideView, sets the bar at 1000 (the value the success animation ends
            // on) and shows the action button. It logs page SET009.
            case 0:
                activity.guideView.setVisibility(View.INVISIBLE);
                activity.guideContainer.setVisibility(View.VISIBLE);
                activity.statusText.setText(2131820958);
                activity.secondaryText.setText(2131820658);
                activity.linkText.setVisibility(View.GONE);
                activity.progressBar.setProgress(1000);
                activity.actionButton.setText(2131820791);
                activity.actionButton.setVisibility(View.VISIBLE);
                GyroCalibrationActivity.updateStateColors(activity, false);
                SamsungAnalyticsUtil.sendPage("SET009");
                break;

            case 1:
                activity.guideView.setVisibility(View.INVISIBLE);
                activity.guideContainer.setVisibility(View.VISIBLE);
                activity.statusText.setText(2131820799);
                activity.secondaryText.setText(2131821099);
                activity.linkText.setVisibility(View.GONE);
                // Type 1 starts the bar at 0 and hides the action button, so no button input is
                // offered while calibration runs.
                activity.progressBar.setProgress(0);
                activity.actionButton.setVisibility(View.GONE);
                GyroCalibrationActivity.updateStateColors(activity, false);

                Log.d("IxsaVio_GyroCalibrationActivity", "updateUi()");

                // The calibration starts before the timeout is scheduled. Its callback is the
                // activity's timeout task.
                activity.calibrationStatus.start(activity.timeoutTask);

                Log.d("IxsaVio_GyroCalibrationActivity", "updateUi()");

                // The delayed message's what value is StateMapper's ordinal for 8, and it is
                // posted 7000 ms after calibrationStatus.start.
                int timeoutState = StateMapper.ordinal(8);

                activity.handler.sendMessageDelayed(
                        activity.handler.obtainMessage(timeoutState),
                        7000L
                );

                // The result starts as RESULT_CANCELED. State 5 in handleMessage later switches it
                // to RESULT_OK.
                activity.setResult(Activity.RESULT_CANCELED);
                // State 7 in handleMessage clears this flag after stopping calibrationStatus.
                activity.calibrating = true;
                SamsungAnalyticsUtil.sendPage("SET007");
                break;

            case 2:
                // Incremented on each updateUi call of this type, before the link check. The first
                // call sees 1 and the third sees 3.
                activity.calibrationStep++;
                Log.d("IxsaVio_GyroCalibrationActivity", "mCountFailure : " + activity.calibrationStep);
                activity.guideView.setVisibility(View.INVISIBLE);
                activity.guideContainer.setVisibility(View.VISIBLE);
                activity.statusText.setText(2131820891);
                activity.secondaryText.setText(2131821165);
                // Counts 1 and 2 hide the link. Count 3 and above show it.
                if (activity.calibrationStep >= 3) {
                    activity.linkText.setVisibility(View.VISIBLE);
                } else {
                    activity.linkText.setVisibility(View.GONE);
                }
                // The click listener is attached on every call, whether or not the link is
                // visible.
                new ContextDelegate(19, activity.linkText).expandTouchArea(new MainMenuClickListener(5, this));
                activity.progressBar.setProgress(1000);
                activity.actionButton.setText(2131821659);
                activity.actionButton.setVisibility(View.VISIBLE);
                // Only this type passes true to updateStateColors. The others pass false.
                GyroCalibrationActivity.updateStateColors(activity, true);
                SamsungAnalyticsUtil.sendPage("SET008");
                break;

            default:
                // Any other type shows guideView and hides guideContainer, the reverse of types 0
                // to 2. It leaves statusText, secondaryText and the bar as they were.
                activity.guideView.setVisibility(View.VISIBLE);
                activity.guideContainer.setVisibility(View.INVISIBLE);
                activity.linkText.setVisibility(View.GONE);
                activity.actionButton.setText(2131820793);
                activity.actionButton.setVisibility(View.VISIBLE);
                GyroCalibrationActivity.updateStateColors(activity, false);
                SamsungAnalyticsUtil.sendPage("SET006");
                break;
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        boolean handled;
        switch (type) {
            case 0:
                // Type 0: state 0 logs SET0091 and finishes the activity. State 1 logs SET0090 and
                // then, like every other state, goes to the base handler.
                int state = StateMapper.ordinal(GyroCalibrationActivity.mapMessageToState(activity, msg));
                if (state == 0) {
                    SamsungAnalyticsUtil.sendEvent("SET0091", "SET009", null);
                    activity.finish();
                    handled = true;
                } else if (state == 1) {
                    SamsungAnalyticsUtil.sendEvent("SET0090", "SET009", null);
                    handled = super.handleMessage(msg);
                } else {
                    handled = super.handleMessage(msg);
                }
                return handled;
            case 1:
                Log.d("IxsaVio_GyroCalibrationActivity", "state : " + GyroCalibrationActivity.mapMessageToState(activity, msg));
                state = StateMapper.ordinal(GyroCalibrationActivity.mapMessageToState(activity, msg));
                Handler handler = activity.handler;

                // Type 1 consumes states 1 through 7 and returns true for each of them. Only
                // unlisted states reach CalibrationController.
                switch (state) {
                    case 1:
                        SamsungAnalyticsUtil.sendEvent("SET0070", "SET007", null);

                        Log.d("IxsaVio_GyroCalibrationActivity", "handleMessage()");

                        // Stops a repeated state 1 from stacking a second warning dialog while one
                        // is on screen. After hideDialog() dismisses it, isShowing() is false and a
                        // new one is built.
                        if (activity.warningDialog != null && activity.warningDialog.isShowing()) {
                            break;
                        }
                        AlertDialog.Builder warningDialogBuilder = new AlertDialog.Builder(activity);
                        warningDialogBuilder.setMessage(2131821577);
                        warningDialogBuilder.setNegativeButton(
                                2131820774,
                                new DialogActionListener(1)
                        );
                        warningDialogBuilder.setPositiveButton(2131821576,
                                new GyroDialogClickListener(activity, 0));

                        // show() builds and displays the dialog in one step. Keeping the result
                        // lets the guard above and hideDialog find it.
                        activity.warningDialog = warningDialogBuilder.show();
                        break;

                    case 2:
                        activity.finish();
                        break;

                    case 3:
                    case 6:
                        Log.d("IxsaVio_GyroCalibrationActivity", "handleMessage()");
                        // States 3 and 6 drop any pending what-7 message on the activity handler
                        // before animating the bar to full.
                        handler.removeMessages(7);

                        GyroCalibrationActivity.animateProgressToFull(activity);
                        break;

                    case 4:
                        // The old animator is cancelled first so two animators never drive the bar
                        // at once.
                        if (activity.progressAnimator != null) {
                            activity.progressAnimator.cancel();
                        }
                        // The bar moves from its current value to 250 over 200 ms and slows toward
                        // the end. From 0 it climbs to 250, and from 600 it falls back to 250.
                        activity.progressAnimator = ValueAnimator.ofInt(activity.progressBar.getProgress(), 250);
                        activity.progressAnimator.setDuration(200);
                        activity.progressAnimator.setInterpolator(new DecelerateInterpolator());
                        activity.progressAnimator.addUpdateListener(new GyroProgressListener(activity, 0));
                        activity.progressAnimator.addListener(new GyroAnimatorAdapter(activity, 0));
                        activity.progressAnimator.start();
                        break;

                    case 5:
                        // The success result is set at once, before the 200 ms animation to 1000
                        // runs.
                        activity.setResult(Activity.RESULT_OK);
                        
                        Log.d("IxsaVio_GyroCalibrationActivity", "handleMessage()");
                        handler.removeMessages(7);

                        if (activity.progressAnimator != null) {
                            activity.progressAnimator.cancel();
                        }
                        activity.progressAnimator = ValueAnimator.ofInt(activity.progressBar.getProgress(), 1000);
                        activity.progressAnimator.setDuration(200);
                        activity.progressAnimator.setInterpolator(new DecelerateInterpolator());
                        activity.progressAnimator.addUpdateListener(new GyroProgressListener(activity, 2));
                        activity.progressAnimator.addListener(new GyroAnimatorAdapter(activity, 1));
                        activity.progressAnimator.start();
                        break;

                    case 7:
                        Log.d("IxsaVio_GyroCalibrationActivity", "handleMessage()");
                        
                        Log.d("IxsaVio_GyroCalibrationActivity", "handleMessage()");

                        handler.removeMessages(7);

                        // Stopping calibrationStatus and clearing calibrating undo what type 1's
                        // updateUi started. The bar is then animated to full.
                        activity.calibrationStatus.stop();
                        activity.calibrating = false;
                        GyroCalibrationActivity.animateProgressToFull(activity);
                        break;

                    default:
                        handled = super.handleMessage(msg);
                        return handled;
                }
                return true;
            case 2:
                state = StateMapper.ordinal(GyroCalibrationActivity.mapMessageToState(activity, msg));
                // Type 2: state 0 logs SET0082 and calls checkDeviceReadyAndStart. State 1 logs
                // SET0080, and it and every other state go to the base handler.
                if (state == 0) {
                    SamsungAnalyticsUtil.sendEvent("SET0082", "SET008", null);
                    GyroCalibrationActivity.checkDeviceReadyAndStart(activity);
                    handled = true;
                } else if (state == 1) {
                    SamsungAnalyticsUtil.sendEvent("SET0080", "SET008", null);
                    handled = super.handleMessage(msg);
                } else {
                    handled = super.handleMessage(msg);
                }
                return handled;
            default:
                // Any other type mirrors type 2 but sends the SET006 events instead.
                state = StateMapper.ordinal(GyroCalibrationActivity.mapMessageToState(activity, msg));
                if (state == 0) {
                    SamsungAnalyticsUtil.sendEvent("SET0061", "SET006", null);
                    GyroCalibrationActivity.checkDeviceReadyAndStart(activity);
                    handled = true;
                } else if (state == 1) {
                    SamsungAnalyticsUtil.sendEvent("SET0060", "SET006", null);
                    handled = super.handleMessage(msg);
                } else {
                    handled = super.handleMessage(msg);
                }
                return handled;
        }
    }

    @Override
    public void hideDialog() {
        // Only types 1 and 2 own a dialog. Other types do nothing here. dismiss() keeps the dialog
        // object in its field.
        switch (type) {
            case 1:
                Log.d("IxsaVio_GyroCalibrationActivity", "hideDialog()");
                if (activity.warningDialog != null) {
                    activity.warningDialog.dismiss();
                }
                break;
            case 2:
                Log.d("IxsaVio_GyroCalibrationActivity", "hideDialog()");
                if (activity.errorDialog != null) {
                    activity.errorDialog.dismiss();
                }
                break;
        }
    }
}
