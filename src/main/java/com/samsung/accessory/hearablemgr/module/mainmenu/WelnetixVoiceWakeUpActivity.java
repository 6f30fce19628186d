/*
 * The switch bar mirrors the shared EarBudsInfo.voiceWakeUp, and voiceWakeSwitch mirrors
 * welnetixEnabled. The info container is enabled only while voiceWakeUp is true. setVoiceWakeUp
 * writes the setting, syncs the bar, reports analytics, sends message id -105 to the earbuds, and
 * turns aom off when disabling. updateVoiceWakeUpUi runs on every resume and picks the bar state
 * and the description text from WelnetixManager's support checks. The receiver lives from onCreate
 * to onDestroy.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import android.view.View;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;


import app.receiver.DispatchReceiver;

import permission.ui.BaseActivity;

import toggle.CheckedChangeListener;

import auth.DeviceFeatures;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import observer.WelnetixManager;

import app.ui.ClickHandler;

import app.listeners.SwitchChangeListener;



import android.content.IntentFilter;
import android.os.Bundle;
import seccompat.android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

/**
 * Screen for the voice wake-up setting and the related welnetixEnabled switch, refreshed whenever the
 * AOM-updated broadcast arrives.
 */
public class WelnetixVoiceWakeUpActivity extends BaseActivity {
    public ConstraintLayout wakeUpLayout;
    public EarBudsInfo settings;
    public SeslSwitchBar switchBar;
    public SwitchCompat voiceWakeSwitch;

    public static final int CODE_NONE = 0;

    public final DispatchReceiver wakeUpReceiver = new DispatchReceiver(7, this);

    @Override
    public final boolean onSupportNavigateUp() {
        SamsungAnalyticsUtil.sendEvent("1000", null, null);
        finish();
        return super.onSupportNavigateUp();
    }

    public final void syncSwitch(boolean z8) {
        // setCheckedInternal is called only when the inner switch view disagrees with the wanted
        // value.
        if (this.switchBar.switchView.isChecked() != z8) {
            this.switchBar.setCheckedInternal(z8);
        }
    }

    public final void setVoiceWakeUp(boolean z8) {
        // Written first, because the earbud message and the aom check below read
        // settings.voiceWakeUp.
        this.settings.voiceWakeUp = z8;
        syncSwitch(z8);
        // The status is 1 when on and 0 when off; the event detail is "b" when on and "a" when
        // off.
        SamsungAnalyticsUtil.setStatusInt("2701", z8 ? 1 : 0);
        SamsungAnalyticsUtil.sendEvent("2700", "270", z8 ? "b" : "a");
        Application.getCoreService().sendSppMessage(new MsgSimple((byte) -105, this.settings.voiceWakeUp ? (byte) 1 : (byte) 0));
        // Only turning the setting off changes aom; turning it on leaves aom as it is.
        if (!this.settings.voiceWakeUp) {
            Application.getAomManager().setAomEnable(false);
        }
    }

    public final void updateVoiceWakeUpUi() {
        Application.getAomManager().getClass();
        if (WelnetixManager.isSupported()) {
            // A pending first-settings flag turns voiceWakeUp on once. The flag is then cleared
            // here and again at the end of the method.
            if (Preferences.getBoolean("preference_aom_first_settings", false)) {
                Preferences.putBoolean("preference_aom_first_settings", false);
                this.settings.voiceWakeUp = true;
            }
            Log.i("IxsaVio_WelnetixVoiceWakeUpActivity", "updateVoiceWakeUp welnetixKeyword = 0");
            // The description is the command text formatted with the wake-up keyword, a space,
            // then the suffix text.
            String string = new StringBuilder(getString(R.string.card_text_welnetix_voice_wake_up_checker_available_voice_command,
                    getString(R.string.welnetix_wake_up_keyword))).append(" ")
                    .append(getString(R.string.card_text_welnetix_voice_wake_up_checker_available_voice_command_suffix))
                    .toString();
            // setChecked and then syncSwitch make sure the inner switch view also shows the
            // setting.
            this.switchBar.setChecked(this.settings.voiceWakeUp);
            syncSwitch(this.settings.voiceWakeUp);
            ((TextView) findViewById(R.id.voice_wake_up_description_text_view)).setText(string);
        } else {
            // Unsupported: the bar is shown off, but settings.voiceWakeUp itself is left
            // unchanged.
            this.switchBar.setChecked(false);
            syncSwitch(false);
            // The tap-the-mic hint appears only when Welnetix is not blocked and keyword, voice
            // wake-up and language are all supported. Any other case shows the unsupported text.
            if (!WelnetixManager.isWelnetixBlocked()) {
                Application.getAomManager().getClass();
                if (WelnetixManager.isKeywordSupported() && WelnetixManager.isVoiceWakeUpSupported() && WelnetixManager.isLanguageSupported()) {
                    ((TextView) findViewById(R.id.voice_wake_up_description_text_view)).setText(R.string.card_text_welnetix_voice_wake_up_checker_waiting_for_click_mic_3_times);
                } else {
                    ((TextView) findViewById(R.id.voice_wake_up_description_text_view)).setText(R.string.card_text_welnetix_voice_wake_up_checker_unsupported);
                }
            } else {
                ((TextView) findViewById(R.id.voice_wake_up_description_text_view)).setText(R.string.card_text_welnetix_voice_wake_up_checker_unsupported);
            }
        }
        // Cleared on every call. If the first call takes the unsupported branch, the
        // first-settings default never turns voice wake-up on.
        Preferences.putBoolean("preference_aom_first_settings", false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Log.i("IxsaVio_WelnetixVoiceWakeUpActivity", "onCreate()");
        super.onCreate(bundle);
        setContentView(R.layout.activity_welnetix_voice_wake_up);
        this.settings = Application.getCoreService().getEarBudsInfo();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_layout));
        SeslSwitchBar seslSwitchBar = (SeslSwitchBar) findViewById(R.id.switch_bar);
        this.switchBar = seslSwitchBar;
        // The bar's change listener is attached here, before onResume sets its state.
        seslSwitchBar.a(new SwitchChangeListener(this, 1));
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.voice_wake_up_info_container);
        this.wakeUpLayout = constraintLayout;
        // Enabled only while voiceWakeUp is true; onResume refreshes this when aom is available.
        UiUtil.setEnabledWithChildren(constraintLayout, this.settings.voiceWakeUp);
        // The info container is shown only when aom is available. onResume hides it again whenever
        // aom reports it is unavailable.
        this.wakeUpLayout.setVisibility(Application.getAomManager().isAvailable() ? 0 : 8);
        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.welnetix_wake_up_switch);
        this.voiceWakeSwitch = switchCompat;
        switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        this.wakeUpLayout.setOnClickListener(new ClickHandler(7, this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AOM_UPDATED");
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED.
        registerReceiver(this.wakeUpReceiver, intentFilter, null, null, 4);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wakeUpReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A locked device makes both switches neither focusable nor clickable.
        if (DeviceFeatures.isLocked()) {
            this.switchBar.setFocusable(false);
            this.switchBar.setClickable(false);
            this.voiceWakeSwitch.setFocusable(false);
            this.voiceWakeSwitch.setClickable(false);
        } else {
            this.switchBar.setFocusable(true);
            this.switchBar.setClickable(true);
            this.voiceWakeSwitch.setFocusable(true);
            this.voiceWakeSwitch.setClickable(true);
        }
        // Runs first, so the container refresh below sees a voiceWakeUp value the first-settings
        // flag may have just set.
        updateVoiceWakeUpUi();
        // The listener is already attached, so a state change here also reaches
        // CheckedChangeListener.
        this.voiceWakeSwitch.setChecked(this.settings.welnetixEnabled);
        // Hides the container when aom is unavailable; this method never makes it visible again,
        // which only onCreate does.
        if (Application.getAomManager().isAvailable()) {
            UiUtil.setEnabledWithChildren(this.wakeUpLayout, this.settings.voiceWakeUp);
        } else {
            this.wakeUpLayout.setVisibility(View.GONE);
        }
    }
}
