/*
 * Final setup screen. On creation it registers for core service broadcasts, asks the core service
 * to connect, records setup as done and, after 500 ms, plays the completion animation. The
 * animation schedules doneVIAnimation at 3350 ms and a forced finish at 10 s. The screen closes
 * once the animation is done and the device is either disconnected or has its extended status
 * ready, whichever the flag check or a broadcast sees first. Finishing sets RESULT_OK; a device
 * marked lost instead shows a non-cancelable dialog, which closes on OK or on a successful FMM
 * config result.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.accessory.fotaprovider.FotaProviderEventHandler;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.soagent.SOAgentServiceUtil;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.fmm.utils.FmmUtils;
import com.samsung.accessory.hearablemgr.core.notification.NotificationUtil;
import permission.ui.PermissionCheckActivity;

import java.util.Objects;

import seccompat.android.util.Log;

public class YouAreAllSetActivity extends PermissionCheckActivity {

    private static final String TAG = "IxsaVio_YouAreAllSetActivity";

    private LottieAnimationView mLottieComplete;
    private TextView mTextComplete;

    /**
     * Created with the activity on the UI thread, so every delayed step runs there;
     * finishSetupWizard and onDestroy clear its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Set only by doneVIAnimation; until then, status-ready and disconnect broadcasts are ignored
     * so the animation plays out.
     */
    private boolean mDoneVIAnimation = false;
    /**
     * Lost-device dialog built in onCreate and shown only by finishSetupWizard.
     */
    private Dialog fmmDialog;

    public final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY");
            filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
            filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() : " + intent.getAction());
            switch (Objects.requireNonNull(intent.getAction())) {
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY":
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED":
                    // Events before the animation ends are dropped; doneVIAnimation rechecks the
                    // same connection state itself, so none is lost.
                    if (mDoneVIAnimation) {
                        mHandler.post(YouAreAllSetActivity.this::finishSetupWizard);
                    }
                    break;
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT":
                    // A missing extra defaults to 1, so only an explicit 0 counts as success.
                    int response = intent.getIntExtra("response", 1);
                    if (response == 0) {
                        // While the device is still marked lost, the dialog stays up for the user
                        // to acknowledge.
                        if(FmmUtils.isLostDevice()){
                            return;
                        }else{
                            // Closes the screen only when the lost-device dialog is on screen,
                            // that is, after finishSetupWizard has run.
                            if (fmmDialog != null && fmmDialog.isShowing()) {
                                fmmDialog.dismiss();
                                finish();
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_you_are_all_set);

        mLottieComplete = findViewById(R.id.lottie_complete);
        mTextComplete = findViewById(R.id.text_complete);

        BroadcastReceiverUtil.register(this, mReceiver);

        requestConnectToDevice();

        // Setup is recorded as done at once, before the animation or any connection result, so
        // leaving this screen does not undo it.
        doneSetupWizard();

        // A 500 ms delay starts the completion animation after the layout is shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startVIAnimation();
            }
        }, 500);

        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                NotificationUtil.initSettingDefaultApps();
            }
        });

        // Prepared now but shown only when finishing with a lost device; being non-cancelable, it
        // closes only through OK, which also finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.alert_location_earbuds_lost));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);

        fmmDialog = builder.create();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");

        BroadcastReceiverUtil.unregister(this, mReceiver);
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    public void requestConnectToDevice() {
        Log.d(TAG, "requestConnectToDevice()");
        // On an emulator a connection is simulated; otherwise a connection is requested only when
        // Bluetooth is ready, and the outcome arrives as broadcasts.
        if (Util.isEmulator()) {
            Application.getCoreService().emulateConnected();
            return;
        }
        if (Application.getBluetoothManager().isReady()) {
            Application.getCoreService().connectToDevice();
        }
    }

    private void startVIAnimation() {
        mLottieComplete.playAnimation();
        AnimationSet animationSet = new AnimationSet(false);
        // The text slides up from 36 dp below its place while fading in, both over 1000 ms on the
        // same curve and kept at their end state.
        Animation animation = new TranslateAnimation(0, 0, UiUtil.DP_TO_PX(36), 0);
        animation.setDuration(1000);
        animation.setInterpolator(PathInterpolatorCompat.create(0.11f, 0.57f, 0.00f, 1.00f));
        animation.setFillAfter(true);
        animationSet.addAnimation(animation);
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(1000);
        animation.setInterpolator(PathInterpolatorCompat.create(0.11f, 0.57f, 0.00f, 1.00f));
        animation.setFillAfter(true);
        animation.setAnimationListener(new UiUtil.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The text stays hidden until the fade begins.
                mTextComplete.setVisibility(View.VISIBLE);
            }
        });
        animationSet.addAnimation(animation);
        mTextComplete.startAnimation(animationSet);
        // The animation counts as done at 3350 ms; the 10 s timeout forces a finish if neither
        // extended-status readiness nor a disconnect ever arrives.
        mHandler.postDelayed(this::doneVIAnimation, 3350);
        mHandler.postDelayed(this::timeoutFinishSetupWizard, 10000);
    }

    @Override
    public void onBackPressed() {
        // Not calling super makes the back key do nothing on this screen.
        Log.d(TAG, "onBackPressed()");
    }

    private void doneVIAnimation() {
        Log.d(TAG, "doneVIAnimation()");
        // The flag is set first so that any later ready or disconnect broadcast finishes the
        // screen.
        mDoneVIAnimation = true;
        // While connected without extended status, wait for the ready or disconnected broadcast
        if (Application.getCoreService().isExtendedStatusReady() || !Application.getCoreService().isConnected()) {
            mHandler.post(this::finishSetupWizard);
        }
    }

    private void doneSetupWizard() {
        Log.d(TAG, "doneSetupWizard()");
        Preferences.putBoolean("preference_setup_wizard.done", Boolean.TRUE);
        // Resets the lost-device notice flag stored under the current earbuds' address.
        Preferences.putBoolean("fmm_check_notice_lost_device", Boolean.FALSE, Application.getCoreService().getEarBudsInfo().address);
        SOAgentServiceUtil.setEulaVersion(TermsAndConditionsActivity.getEulaVersion());
        SOAgentServiceUtil.setPrivacyNoticeVersion(TermsAndConditionsActivity.getPrivacyNoticeVersion());
        // The device is reported to the service agent only when it is currently connected.
        if (Application.getCoreService().isConnected()) {
            SOAgentServiceUtil.sendAddDevice(Application.getCoreService().getEarBudsInfo().address);
        }
        // Enables AOM and sends the setup-completed notice to the FOTA provider.
        YouAreAllSetActivityModel.finishSetupWizard();
    }

    private void finishSetupWizard() {
        Log.d(TAG, "finishSetupWizard()");
        // Drops the pending animation-done and timeout callbacks so they cannot run this method
        // again.
        mHandler.removeCallbacksAndMessages(null);
        setResult(RESULT_OK);
        // For a lost device the screen stays open behind the dialog; otherwise it closes at once.
        if(FmmUtils.isLostDevice() && fmmDialog != null){
            fmmDialog.show();
        }else {
            finish();
        }
    }

    private void timeoutFinishSetupWizard() {
        Log.d(TAG, "timeoutFinishSetupWizard()");
        // Posts instead of calling, so the finish runs as its own message on the handler's thread.
        mHandler.post(this::finishSetupWizard);
    }

    protected static void torriTixSetupWizardCompleted() {
        // Emulator mode skips the notice; otherwise the FOTA provider is told that setup
        // completed.
        if (Application.EMULATOR_MODE) {
            return;
        }
        Log.d(TAG, "send setupwizard complete broadcast");
        FotaProviderEventHandler.setupWizardCompleted(Application.getContext());
    }

}
