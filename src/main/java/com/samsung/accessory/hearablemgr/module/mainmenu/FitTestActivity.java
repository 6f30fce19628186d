/*
 * Runs an on-screen earbud fit test. applyState picks one of four screen layouts from its argument
 * (after StateMapper.ordinal), sets every shared view for it, and stores the next state number in
 * the public state field. startFitTest2 switches the layout and starts a 4-second progress
 * animation whose listeners call back into this activity. clearProgress2 cancels that animation
 * and any pending timeout message, telling the earbuds to stop each time. A broadcast receiver
 * registered in onCreate and removed in onDestroy feeds status, fit-result and call events back
 * in.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;

import androidx.core.content.ContextCompat;



import animation.ProgressEndListener;

import app.receiver.DispatchReceiver;

import permission.ui.BaseActivity;

import app.listeners.AnimatorUpdateDispatcher;

import app.listeners.FitTestClickListener;

import auth.DeviceFeatures;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import android.animation.ValueAnimator;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import com.samsung.accessory.hearablemgr.common.ui.SingleSnackbar;


import com.samsung.accessory.hearablemgr.Feature;

import com.samsung.accessory.hearablemgr.FeatureManager;

import state.StateMapper;


import com.samsung.accessory.hearablemgr.common.preference.Preferences;

public class FitTestActivity extends BaseActivity {

    private static final String TAG = "IxsaVio_FitTestActivity";
    /**
     * These values are compared against StateMapper.ordinal(...) in applyState; the stored state
     * field reuses the same numbers plus 4.
     */
    private static final int STATE_ANALYSIS_INITIAL = 0;
    private static final int STATE_FIT_TEST_READY   = 1;
    private static final int STATE_ANALYZING        = 2;
    private static final int STATE_ANALYSIS_RESULT  = 3;

    /**
     * True only when the core service reports both the left and right bud as worn; one bud out is
     * enough to return false.
     */
    public static boolean isFitTestReady() {
        EarBudsInfo settings = Application.getCoreService().getEarBudsInfo();
        return settings.wearingL && settings.wearingR;
    }

    /**
     * Sends a fixed one-byte message id over SPP with a payload of 1 to enable and 0 to disable.
     */
    public static void sendFitTestMessage(boolean isEnable) {
        Log.d(TAG, "sendFitTestSppMessage : " + isEnable);
        Application.getCoreService().sendSppMessage(new MsgSimple((byte) -99, isEnable ? (byte) 1 : (byte) 0));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The analytics event goes out before finish() so that leaving by the toolbar Up arrow is
        // recorded.
        SamsungAnalyticsUtil.sendEvent("1000", "269", null);
        finish();
        return super.onSupportNavigateUp();
    }

    public ImageView helpButton;

    public TextView tutorialLink;

    /**
     * Holds the state number the last applyState call stored; it starts at 0 until onCreate calls
     * applyState.
     */
    public int state = STATE_ANALYSIS_INITIAL;
    public boolean timedOut = false;
    /**
     * Set once in onCreate; it decides the action button text and keeps the tutorial link hidden.
     */
    public boolean showTutorial;

    public ImageView leftImage;
    public ImageView leftEarIcon;
    public ImageView rightEarIcon;
    public TextView leftLabel;
    public TextView rightLabel;
    public TextView statusText;
    public LinearLayout resultLayout;
    public ProgressBar progressBar;
    public FrameLayout actionButton;
    public TextView actionText;
    public View leftTouchArea;
    public View rightTouchArea;
    public ValueAnimator progressAnimator;

    /**
     * Safe to call in any layout, since each step checks first; the device is told to stop once
     * per thing actually cancelled, so it can receive two disable messages.
     */
    public final void clearProgress2() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            Log.d(TAG, "clearProgress() checking is canceled");
            // Listeners are removed before cancel because a cancelled animator still reports its
            // end, and the end listener must not run as if the test had finished.
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            sendFitTestMessage(false);
        }
        // Only messages with what == 0 are checked, but all callbacks and messages on the handler
        // are removed once one is found.
        Handler handler = timeoutHandler;
        if (handler.hasMessages(0)) {
            Log.d(TAG, "clearProgress() timeOutHandler is canceled");
            handler.removeCallbacksAndMessages(null);
            sendFitTestMessage(false);
        }
        // Resetting the bar here means a restarted test always begins from an empty bar.
        progressBar.setProgress(0);
    }

    /**
     * The argument is mapped through StateMapper.ordinal before comparison, so the branch depends
     * on that mapping and not on the raw value. Each branch sets every view it uses, so layouts
     * don't carry over.
     */
    public final void applyState(int state) {
        int i = StateMapper.ordinal(state);
        if (i != STATE_FIT_TEST_READY) {
            if (i != STATE_ANALYZING) {
                if (i != STATE_ANALYSIS_RESULT) {
                    // The fallback branch stops any running check before going back to the
                    // insert-buds prompt.
                    clearProgress2();
                    statusText.setText(R.string.ams_hearing_test_insert_buds_to_fit_test_tip);
                    setImagesVisible(true);
                    setTutorialVisible(false);
                    resultLayout.setVisibility(View.INVISIBLE);
                    setEarIconsVisible(false);
                    actionButton.setVisibility(View.VISIBLE);
                    setLabelsVisible(false);
                    actionText.setText(R.string.ams_hearing_test_proceed_button);
                    updateButtonColors(false);
                    // The fallback and the ready branch each store a different number, so the
                    // state field shows which layout is on screen.
                    this.state = STATE_FIT_TEST_READY;
                } else {
                    setImagesVisible(false);
                    setTutorialVisible(true);
                    resultLayout.setVisibility(View.INVISIBLE);
                    setEarIconsVisible(true);
                    actionButton.setVisibility(View.VISIBLE);
                    setLabelsVisible(true);
                    actionText.setText(R.string.ams_fit_test_error_tips_button);
                    updateButtonColors(false);
                    leftLabel.setText(R.string.fit_test_result_adjust);
                    rightLabel.setText(R.string.fit_test_result_adjust);
                    // The result branch colours both icons and labels with the error colour and
                    // sets both labels to the same adjust text; it sends 0 for both analytics
                    // status keys.
                    leftEarIcon.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_error_text_color));
                    rightEarIcon.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_error_text_color));
                    leftLabel.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_error_text_color));
                    rightLabel.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_error_text_color));
                    statusText.setText(R.string.ams_equalizer_loudness_normalisation_fit_issue_tip);
                    SamsungAnalyticsUtil.setStatusInt("SET0014", 0);
                    SamsungAnalyticsUtil.setStatusInt("SET0015", 0);
                    // Content descriptions are rebuilt after the labels change so screen readers
                    // announce the new text.
                    updateContentDescriptions();
                    this.state = 4;
                }
            } else {
                // The analyzing branch shows the progress area and turns the button into a cancel
                // button drawn with the pressed colours.
                statusText.setText(R.string.equalizer_one_min_analyzing);
                setImagesVisible(false);
                setTutorialVisible(false);
                resultLayout.setVisibility(View.VISIBLE);
                setEarIconsVisible(true);
                actionButton.setVisibility(View.VISIBLE);
                setLabelsVisible(false);
                actionText.setText(R.string.equalizer_cancel);
                updateButtonColors(true);
                leftEarIcon.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_state_normal_icon_color));
                rightEarIcon.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_state_normal_icon_color));
                leftLabel.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_state_normal_icon_color));
                rightLabel.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_state_normal_icon_color));
                this.state = STATE_ANALYSIS_RESULT;
            }
        } else {
            // Any check still in progress is stopped before the ready layout is shown.
            clearProgress2();
            statusText.setText(R.string.ams_equalizer_loudness_normalisation_analysis_tips);
            setImagesVisible(false);
            setTutorialVisible(false);
            resultLayout.setVisibility(View.INVISIBLE);
            setEarIconsVisible(true);
            actionButton.setVisibility(View.VISIBLE);
            setLabelsVisible(true);
            // The button reads "start" when the tutorial feature is on and "proceed" when it is
            // off.
            int res = R.string.ams_hearing_test_proceed_button;
            if (showTutorial) {
                res = R.string.fit_test_start;
            }
            actionText.setText(res);
            updateButtonColors(false);
            // Runs after the layout is set because it may disable and dim the button when either
            // bud is not worn.
            updateStatusViews();
            leftEarIcon.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_state_normal_icon_color));
            rightEarIcon.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_state_normal_icon_color));
            leftLabel.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_state_normal_icon_color));
            rightLabel.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.ams_state_normal_icon_color));
            this.state = STATE_ANALYZING;
        }
    }

    public final void setImagesVisible(boolean isVisible) {
        leftImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        helpButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void setLabelsVisible(boolean isVisible) {
        leftLabel.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        rightLabel.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void setTutorialVisible(boolean isVisible) {
        // With showTutorial true the link is always gone, whatever the caller asks for.
        tutorialLink.setVisibility((!showTutorial && isVisible) ? View.VISIBLE : View.GONE);
    }

    public final void setEarIconsVisible(boolean isVisible) {
        findViewById(R.id.earbud_l_layout).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.earbud_r_layout).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        leftEarIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        rightEarIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void updateButtonColors(boolean isPressed) {
        actionText.setTextColor(ContextCompat.getColor(this.getApplicationContext(), isPressed ? R.color.ams_button_pressed_text_color : R.color.ams_button_normal_text_color));
        actionButton.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), isPressed ? R.drawable.ams_button_background_pressed : R.drawable.ams_functional_button_background_selector));
    }

    /**
     * Example: connected with only the left bud worn gives left alpha 1.0, right alpha 0.4, and a
     * disabled button at alpha 0.4; disconnected dims both buds whatever they report.
     */
    public final void updateStatusViews() {
        boolean isConnected = Application.getCoreService().isConnected();
        boolean isLeftReady = isConnected && Application.getCoreService().getEarBudsInfo().wearingL;
        boolean isRightReady = isConnected && Application.getCoreService().getEarBudsInfo().wearingR;
        leftEarIcon.setAlpha(isLeftReady ? 1.0f : 0.4f);
        rightEarIcon.setAlpha(isRightReady ? 1.0f : 0.4f);
        leftLabel.setText(isLeftReady ? R.string.ams_app_plugged_in_tip : R.string.ams_achievement_unlocked_tip);
        rightLabel.setText(isRightReady ? R.string.ams_app_plugged_in_tip : R.string.ams_achievement_unlocked_tip);
        boolean isFullyConnected = isLeftReady && isRightReady;
        actionText.setEnabled(isFullyConnected);
        actionButton.setEnabled(isFullyConnected);
        // The button alpha reads the text view's enabled flag, which was just set to the same
        // value as the button's.
        actionButton.setAlpha(actionText.isEnabled() ? 1.0f : 0.4f);
        updateContentDescriptions();
    }

    /**
     * Prefixes the current label text with L or R, so it must run again whenever a label changes.
     */
    public final void updateContentDescriptions() {
        leftTouchArea.setContentDescription("L " + leftLabel.getText());
        rightTouchArea.setContentDescription("R " + rightLabel.getText());
    }

    /**
     * Created with the activity and read in clearProgress2; the no-argument Handler is tied to the
     * thread that builds the activity.
     */
    public final Handler timeoutHandler = new Handler();
    public final void startFitTest2() {
        // During an active call the test doesn't start and no state changes; the user only sees a
        // snackbar.
        if (DeviceFeatures.isCallActive()) {
            Log.d(TAG, "startFitTest() fail : device is calling");
            SingleSnackbar.show(this, getString(R.string.ams_call_is_alive_tip));
            return;
        }
        applyState(STATE_ANALYSIS_RESULT);
        // The animation runs from 0 to the bar's maximum over 4000 ms, so the bar fills at a
        // steady rate for those 4 seconds.
        ValueAnimator animator = ValueAnimator.ofInt(0, progressBar.getMax());
        progressAnimator = animator;
        animator.setDuration(4000);
        // Update and end events go to dispatcher objects that hold this activity, so
        // clearProgress2 must remove them before the activity goes away.
        animator.addUpdateListener(new AnimatorUpdateDispatcher(0, this));
        animator.addListener(new ProgressEndListener(3, this));
        animator.start();
    }

    public final DispatchReceiver statusReceiver = new DispatchReceiver(11, this);
    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        setContentView(R.layout.activity_fit_test);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);

        leftImage = findViewById(R.id.left_image);
        helpButton = findViewById(R.id.help_button);
        leftEarIcon = findViewById(R.id.left_earbud);
        rightEarIcon = findViewById(R.id.right_earbud);
        leftLabel = findViewById(R.id.earbud_l_text);
        rightLabel = findViewById(R.id.earbud_r_text);
        statusText = findViewById(R.id.status_text);
        tutorialLink = findViewById(R.id.fit_test_tip_link);
        resultLayout = findViewById(R.id.action_container);
        progressBar = findViewById(R.id.loading_progress);
        actionButton = findViewById(R.id.action_button);
        actionText = findViewById(R.id.action_button_text);
        leftTouchArea = findViewById(R.id.left_touch_target);
        rightTouchArea = findViewById(R.id.right_touch_target);
        // The tutorial needs both the feature flag and a model not on the exclusion list; either
        // failing turns it off.
        showTutorial = FeatureManager.has(Feature.FIT_TEST_TUTORIAL) && !DeviceFeatures.isExcludedModel(DeviceFeatures.getCurrentModel());
        helpButton.setOnClickListener(new FitTestClickListener(this, 3));
        helpButton.setContentDescription(getString(R.string.ams_hearing_test_insert_buds_to_fit_test_tip));
        SpannableString spannable = new SpannableString(getString(R.string.fit_test_tips));
        // The underline spans the whole string, from 0 to its length, so the link looks like a
        // link.
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tutorialLink.setText(spannable);
        tutorialLink.setOnClickListener(new FitTestClickListener(this, 0));
        // The first layout depends on showTutorial; applyState must run after all views are bound
        // and showTutorial is set, since it uses both.
        if (showTutorial) {
            applyState(STATE_FIT_TEST_READY);
        } else {
            applyState(STATE_ANALYZING);
        }
        actionText.setOnClickListener(new FitTestClickListener(this, 1));
        actionButton.setOnClickListener(new FitTestClickListener(this, 2));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CHECK_THE_FIT_OF_EARBUDS_RESULT");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED");
        // The null permission and null handler mean any sender may broadcast to it and events
        // arrive on the main thread.
        registerReceiver(statusReceiver, filter, null, null, 4);
        // Opening this screen clears the "show again" tip-card preference.
        Preferences.putBoolean("preference_tipcards.fit_test_show_again", false);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        // The receiver is removed first so no late event can change views while the check is being
        // cleared.
        unregisterReceiver(statusReceiver);
        // Cancels any running check and pending timeout, telling the device to stop, before the
        // activity is destroyed.
        clearProgress2();
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // Analytics records a page view on every resume, not only on first creation.
        SamsungAnalyticsUtil.sendPage("269");
    }
}
