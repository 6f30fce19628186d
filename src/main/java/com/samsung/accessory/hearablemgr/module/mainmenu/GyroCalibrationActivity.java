/*
 * Runs the gyro calibration screen. onCreate inflates the layout, caches its views and fetches the
 * shared calibrator from SpatialSensorManager, then hands control to a GyroCalibrationStep
 * controller that draws the first UI. Back and toolbar-up both end in sendStateMessage, which
 * queues a message on the activity's handler. mapMessageToState turns a message's what value back
 * into a state through StateMapper's table. checkDeviceReadyAndStart posts a new step only when
 * the service is connected, its extended status is ready and both buds are worn. The result starts
 * as canceled, and onDestroy stops a running calibration and clears its pending message.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import seccompat.android.util.Log;
import controller.CalibrationController;
import calibration.CalibrationStatus;

import app.image.ResponseHandler;

import app.tasks.DispatchRunnable;

import permission.ui.BaseActivity;

import app.listeners.GyroAnimatorAdapter;
import app.listeners.GyroCalibrationStep;
import app.listeners.GyroProgressListener;


import app.wrapper.ContextDelegate;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;

import app.ui.handlers.MainMenuClickListener;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.service.SpatialSensorManager;

import common.FeatureType;

import com.samsung.accessory.hearablemgr.common.ui.SingleSnackbar;

import state.StateMapper;

public class GyroCalibrationActivity extends BaseActivity {
    /**
     * Active controller: onCreate installs a GyroCalibrationStep here, and onDestroy asks it to
     * hide its dialog.
     */
    public CalibrationController calibrationController;
    /**
     * True while a calibration runs. onDestroy reads it to decide whether to stop the calibrator
     * and drop message 7, then clears it.
     */
    public boolean calibrating = false;
    public int calibrationStep = 0;
    public View guideContainer;
    public View guideView;
    /**
     * Bound to the looper of the thread that constructs the activity, so every queued state
     * message is handled on that thread by a ResponseHandler tied to this activity.
     */
    public final Handler handler = new Handler(Looper.myLooper(), new ResponseHandler(1, this));
    public TextView instructionText;
    public Button actionButton;
    public AlertDialog errorDialog;
    public TextView linkText;
    public ValueAnimator progressAnimator;
    public TextView statusText;
    public TextView secondaryText;
    public SeslProgressBar progressBar;
    public CalibrationStatus calibrationStatus;
    public AlertDialog warningDialog;
    public final FeatureType timeoutTask = new FeatureType(18, this);
    /**
     * Masking the class hash with 65535 keeps the code within 0 to 65535. SpatialAudioActivity
     * matches results against this same value.
     */
    public static final int GYRO_REQUEST_CODE = GyroCalibrationActivity.class.hashCode() & 65535;

    @Override
    public final boolean onSupportNavigateUp() {
        Log.d("IxsaVio_GyroCalibrationActivity", "onSupportNavigateUp()");
        onBackPressed();
        return true;
    }

    /**
     * StateMapper.ordinal converts the state into the message's what value. A zero delay still
     * queues the message, so the handler runs it on a later loop pass, not inside the caller.
     */
    public final void sendStateMessage(int state) {
        Handler handler = this.handler;
        handler.sendMessageDelayed(handler.obtainMessage(StateMapper.ordinal(state)), 0L);
    }

    @Override
    public final void onBackPressed() {
        Log.d("IxsaVio_GyroCalibrationActivity", "onBackPressed()");
        sendStateMessage(2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("IxsaVio_GyroCalibrationActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        // Set first so a caller sees a cancel unless a later step replaces it.
        // SpatialAudioActivity acts only on RESULT_OK.
        setResult(RESULT_CANCELED);
        setContentView(2131427355);
        Toolbar toolbar = (Toolbar) findViewById(2131232010);
        setToolbar(toolbar);
        Log.d("IxsaVio_GyroCalibrationActivity", "onCreate()");
        // The cast requires the calibrator to be a CalibrationStatus. onDestroy stops calibration
        // through this reference.
        this.calibrationStatus = (CalibrationStatus) SpatialSensorManager.getGyroCalibrator();
        this.guideView = findViewById(2131231067);
        this.guideContainer = findViewById(2131231070);
        this.statusText = (TextView) findViewById(2131231882);
        this.secondaryText = (TextView) findViewById(2131231883);
        this.progressBar = (SeslProgressBar) findViewById(2131231525);
        this.instructionText = (TextView) findViewById(2131231848);
        // Joins a quantity string formatted with the count 5 and a second string, separated by a
        // blank line.
        this.instructionText.setText(getResources().getQuantityString(2131689473, 5, Integer.valueOf(5)) + "\n\n" + getString(2131820953));
        this.linkText = (TextView) findViewById(2131231867);
        SpannableString spannableString = new SpannableString(this.linkText.getText());
        // Underlines the whole link text. Flag 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 33);
        this.linkText.setText(spannableString);
        this.actionButton = (Button) findViewById(2131230897);
        // The action button's clicks reach a MainMenuClickListener bound to this activity, passed
        // through a ContextDelegate that wraps the button.
        new ContextDelegate(19, this.actionButton).expandTouchArea(new MainMenuClickListener(4, this));
        // Built last so that every view field above is already assigned when updateUi runs.
        GyroCalibrationStep calibrationStep = new GyroCalibrationStep(this, 3);
        this.calibrationController = calibrationStep;
        calibrationStep.updateUi();
    }

    @Override
    public final void onDestroy() {
        Log.d("IxsaVio_GyroCalibrationActivity", "onDestroy()");
        CalibrationController calibrationController = this.calibrationController;
        // The null check covers a destroy that happens before onCreate assigned a controller.
        if (calibrationController != null) {
            calibrationController.hideDialog();
        }
        // Removing message 7 before stopping keeps a queued step from running against a stopped
        // calibrator.
        if (this.calibrating) {
            Log.d("IxsaVio_GyroCalibrationActivity", "onDestroy()");
            Log.d("IxsaVio_GyroCalibrationActivity", "onDestroy()");
            this.handler.removeMessages(7);
            this.calibrationStatus.stop();
            this.calibrating = false;
        }
        super.onDestroy();
    }

    /**
     * Indexes StateMapper's table for 9 with msg.what. If the lookup throws, for example when what
     * is past the table's end, the error is logged and 9 is returned.
     */
    public static int mapMessageToState(GyroCalibrationActivity activity, Message msg) {
        int ret = 9;
        try {
            int whatId = msg.what;
            ret = StateMapper.getStateTable(9)[whatId];
            return ret;
        } catch (Throwable throwable) {
            Log.e("IxsaVio_GyroCalibrationActivity", "mapMessageToState() : " + throwable);
            return ret;
        }
    }

    /** Set while a progress animation that ends the calibration runs. */
    public boolean animating;

    public static void setAnimating(GyroCalibrationActivity activity, boolean animating) {
        activity.animating = animating;
    }

    /**
     * When activated, one color tints both the status text and the progress bar. Otherwise the
     * text and the bar each get their own color.
     */
    public static void updateStateColors(GyroCalibrationActivity activity, boolean activated) {
        TextView statusText = activity.statusText;
        statusText.setTextColor(ColorStateList.valueOf(activity.getColor(activated ? 2131034166 : 2131034168)));
        SeslProgressBar progressBar = activity.progressBar;
        progressBar.setProgressTintList(ColorStateList.valueOf(activity.getColor(activated ? 2131034166 : 2131034198)));
    }

    /**
     * Any running animator is cancelled first, so two animators never drive the bar at once. The
     * bar then animates from its current progress to 1000 over 200 ms, slowing near the end. For
     * example, starting at 400 it covers the last 600 steps. The GyroAnimatorAdapter receives the
     * animator's lifecycle events.
     */
    public static void animateProgressToFull(GyroCalibrationActivity activity) {
        ValueAnimator valueAnimator = activity.progressAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        activity.progressAnimator = ValueAnimator.ofInt(activity.progressBar.getProgress(), 1000);
        activity.progressAnimator.setDuration(200L);
        activity.progressAnimator.setInterpolator(new DecelerateInterpolator());
        activity.progressAnimator.addUpdateListener(new GyroProgressListener(activity, 1));
        activity.progressAnimator.addListener(new GyroAnimatorAdapter(activity, 2));
        activity.progressAnimator.start();
    }

    /**
     * All four checks must hold: connected, extended status ready, left bud worn and right bud
     * worn. With only the left bud worn, a snackbar is shown instead. When the checks pass, the
     * start is posted to the handler rather than run inline.
     */
    public static void checkDeviceReadyAndStart(GyroCalibrationActivity activity) {
        Log.d("IxsaVio_GyroCalibrationActivity", "checkDeviceReadyAndStart()");
        CoreService galtetoService = Application.getCoreService();
        EarBudsInfo settings = galtetoService.getEarBudsInfo();
        boolean deviceInPosture = galtetoService.isConnected() && galtetoService.isExtendedStatusReady() && settings.wearingL && settings.wearingR;
        Log.d("d", String.valueOf(deviceInPosture));
        if (deviceInPosture) {
            GyroCalibrationStep step = new GyroCalibrationStep(activity, 1);
            activity.handler.post(new DispatchRunnable(activity, 1, step));
        } else {
            SingleSnackbar.show(activity, activity.getString(2131821301));
        }
    }
}
