/*
 * Runs the earbud tap test. The screen swaps between a step-1 view with a start button and
 * left/right views, driven by the shared testing flag. startTest requests audio focus and, only if
 * it is granted, loops a tone and sends message id -115 with value 1 to the earbuds. onPause
 * undoes this: it abandons focus, releases the player and sends value 0. tapReceiver listens for
 * the tap-test, call-state and SCO-state broadcasts between onResume and onPause.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import android.content.Context;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;



import app.receiver.DispatchReceiver;

import app.ui.handlers.MainMenuClickListener;

import permission.ui.BaseActivity;

import app.listeners.AudioFocusListener;

import auth.DeviceFeatures;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;



import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import seccompat.android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

public class CheckHowToTapEarbudsActivity extends BaseActivity {
    /**
     * Set in onCreate and used by startTest and onPause to request and abandon focus with
     * focusListener.
     */
    public AudioManager audioManager;
    public View actionButton;
    public TextView statusText;
    public EarBudsInfo settings;

    public static final int CODE_NONE = 0;

    /**
     * Created lazily by playTone and released and nulled in onPause, so the next playTone builds a
     * fresh player.
     */
    public MediaPlayer player;

    /**
     * Selects the layout in updateLayout and the resume path in onResume. In this class it is only
     * reset, in onDestroy.
     */
    public boolean testing = false;
    public int tapCount = 0;

    /**
     * Its pending callbacks are dropped in onResume when a test resumes while connected.
     */
    public final Handler handler = new Handler();
    public final AudioFocusListener focusListener = new AudioFocusListener(0);
    public final DispatchReceiver tapReceiver = new DispatchReceiver(8, this);

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    public final void updateLayout() {
        // Scrolls back to the top before swapping the visible sections.
        findViewById(R.id.check_how_to_tap_earbuds_nsv).scrollTo(0, 0);
        // INVISIBLE rather than GONE keeps each hidden view's space, so the layout does not shift
        // between modes.
        findViewById(R.id.containerStep1).setVisibility(this.testing ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.buttonAction).setVisibility(this.testing ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.buttonLeft).setVisibility(this.testing ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.buttonRight).setVisibility(!this.testing ? View.INVISIBLE : View.VISIBLE);
    }

    public final void showWaitingText() {
        this.statusText.setText(R.string.check_how_to_tap_earbuds_waiting_for_tap);
        this.statusText.setTextColor(getResources().getColor(R.color.tips_card_status_waiting_color));
    }

    public final void playTone() {
        if (this.player == null) {
            this.player = MediaPlayer.create(this, R.raw.tap_test_mode_tone);
        }
        // Looping keeps the tone going until onPause releases the player.
        this.player.setLooping(true);
        this.player.start();
    }

    public final void startTest() {
        Log.i("IxsaVio_CheckHowToTapEarbudsActivity", "startTest");
        int requestAudioFocus = DeviceFeatures.requestAudioFocus(this.audioManager, this.focusListener, 2);
        Log.d("IxsaVio_CheckHowToTapEarbudsActivity", "startTest - result :" + requestAudioFocus);
        // 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED. Any other result skips both the tone and
        // the earbud message.
        if (requestAudioFocus == 1) {
            playTone();
            Application.getCoreService().sendSppMessage(new MsgSimple((byte) -115, (byte) 1));
        }
    }

    public final void setButtonEnabled(boolean z) {
        // The argument is inverted: passing true disables the button and dims it to 0.4, and false
        // enables it at full opacity. Callers pass DeviceFeatures.isConnected().
        UiUtil.setEnabledWithChildren(this.actionButton, !z);
        this.actionButton.setAlpha(z ? 0.4f : 1.0f);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Log.i("IxsaVio_CheckHowToTapEarbudsActivity", "onCreate()");
        super.onCreate(bundle);
        setContentView(R.layout.activity_check_how_to_tap_earbuds);
        this.settings = Application.getCoreService().getEarBudsInfo();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_layout));
        this.statusText = (TextView) findViewById(R.id.status);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.containerStep1);
        this.actionButton = findViewById(R.id.button_start_test);
        updateLayout();
        setButtonEnabled(DeviceFeatures.isConnected());
        this.actionButton.setOnClickListener(new MainMenuClickListener(3, this));
        this.audioManager = (AudioManager) Application.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("IxsaVio_CheckHowToTapEarbudsActivity", "onDestroy()");
        this.testing = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("IxsaVio_CheckHowToTapEarbudsActivity", "onPause()");
        // Runs on every pause, so the tone stops whenever the screen leaves the foreground.
        this.audioManager.abandonAudioFocus(this.focusListener);
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            this.player = null;
        }
        // Value 0 pairs with the value 1 sent by startTest. It is sent on every pause, even if no
        // test was started.
        Application.getCoreService().sendSppMessage(new MsgSimple((byte) -115, (byte) 0));
        if (!DeviceFeatures.isConnected()) {
            showWaitingText();
        }
        // Pairs with the registerReceiver call in onResume.
        unregisterReceiver(this.tapReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("IxsaVio_CheckHowToTapEarbudsActivity", "onResume()");
        SamsungAnalyticsUtil.sendPage("264");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_TAP_TEST_MODE_EVENT");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED");
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED.
        registerReceiver(this.tapReceiver, intentFilter, null, null, 4);
        // Resuming mid-test: if connected, pending handler work is dropped and the status asks the
        // user to move; otherwise the waiting text returns and startTest runs again. Outside a
        // test, only the button state is refreshed.
        if (this.testing) {
            if (DeviceFeatures.isConnected()) {
                this.handler.removeCallbacksAndMessages(null);
                this.statusText.setText(R.string.check_how_to_tap_earbuds_waiting_for_move);
                this.statusText.setTextColor(getResources().getColor(R.color.tips_card_status_waiting_color));
            } else {
                showWaitingText();
                startTest();
            }
        } else {
            setButtonEnabled(DeviceFeatures.isConnected());
        }
    }
}
