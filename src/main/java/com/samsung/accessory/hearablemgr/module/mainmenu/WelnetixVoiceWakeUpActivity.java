package com.samsung.accessory.hearablemgr.module.mainmenu;

import app.message.EqualizerMessage;

import compat.ReceiverRegistrar;

import app.receiver.DispatchReceiver;

import permission.ui.BaseActivity;

import cards.CheckedChangeListener;

import auth.DeviceFeatures;

import model.DeviceSettings;

import observer.WelnetixManager;

import app.ui.ClickHandler;

import app.listeners.SwitchChangeListener;

import strings.StringUtil;

import tracking.Analytics;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.e_2;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

/**
 * Screen for the voice wake-up setting and the related welnetixEnabled switch, refreshed whenever the
 * AOM-updated broadcast arrives.
 */
public class WelnetixVoiceWakeUpActivity extends BaseActivity {
    public ConstraintLayout wakeUpLayout;
    public DeviceSettings settings;
    public SeslSwitchBar switchBar;
    public SwitchCompat voiceWakeSwitch;

    public static final int CODE_NONE = 0;

    public final DispatchReceiver wakeUpReceiver = new DispatchReceiver(7, this);

    @Override
    public final boolean F() {
        Analytics.sendEvent("1000", null, null, null);
        finish();
        return super.F();
    }

    /**
     * Calls setCheckedInternal only when the widget's checked state differs from z8.
     */
    public final void syncSwitch(boolean z8) {
        if (this.switchBar.j.isChecked() != z8) {
            this.switchBar.setCheckedInternal(z8);
        }
    }

    /**
     * The setting is stored before the switch is synced and the 1/0 message is sent, so the
     * message always carries the new value. Turning the setting off also disables Application.aom;
     * turning it on does not re-enable it.
     */
    public final void setVoiceWakeUp(boolean z8) {
        this.settings.voiceWakeUp = z8;
        syncSwitch(z8);
        Analytics.sendValueEvent(z8 ? 1 : 0, "2701");
        Analytics.sendEvent("2700", "270", null, z8 ? "b" : "a");
        Application.service.sendMessage(
                new EqualizerMessage((byte) -105, this.settings.voiceWakeUp ? (byte) 1 : (byte) 0, 3));
        if (!this.settings.voiceWakeUp) {
            Application.aom.setEnabled(false);
        }
    }

    /**
     * Rebuilds the switch and description from the current support state. Applies the one-time
     * first-settings default before the switch reads settings.voiceWakeUp.
     */
    public final void updateVoiceWakeUpUi() {
        Application.aom.getClass();
        if (WelnetixManager.isSupported()) {
            // On the first visit after the preference is set, voice wake-up is switched on once.
            // The flag is cleared so this never repeats.
            if (e_2.m("preference_aom_first_settings", false)) {
                e_2.E("preference_aom_first_settings", Boolean.FALSE);
                this.settings.voiceWakeUp = true;
            }
            Log.i("IxsaVio_WelnetixVoiceWakeUpActivity", "updateVoiceWakeUp welnetixKeyword = 0");
            // Description text is the available-command text with the wake-up keyword filled in, a
            // space, then the suffix string.
            String string = StringUtil.builder(getString(R.string.card_text_welnetix_voice_wake_up_checker_available_voice_command,
                    getString(R.string.welnetix_wake_up_keyword)), " ")
                    .append(getString(R.string.card_text_welnetix_voice_wake_up_checker_available_voice_command_suffix))
                    .toString();
            this.switchBar.setChecked(this.settings.voiceWakeUp);
            syncSwitch(this.settings.voiceWakeUp);
            ((TextView) findViewById(R.id.voice_wake_up_description_text_view)).setText(string);
        } else {
            // When not supported, only the switch is forced off; settings.voiceWakeUp keeps its
            // value.
            this.switchBar.setChecked(false);
            syncSwitch(false);
            // The tap-the-mic hint appears only when Welnetix is not blocked and keyword, voice
            // wake-up and language are all supported. Any other case shows the unsupported text.
            if (!WelnetixManager.isWelnetixBlocked()) {
                Application.aom.getClass();
                if (WelnetixManager.isKeywordSupported() && WelnetixManager.isVoiceWakeUpSupported() && WelnetixManager.isLanguageSupported()) {
                    ((TextView) findViewById(R.id.voice_wake_up_description_text_view)).setText(R.string.card_text_welnetix_voice_wake_up_checker_waiting_for_click_mic_3_times);
                } else {
                    ((TextView) findViewById(R.id.voice_wake_up_description_text_view)).setText(R.string.card_text_welnetix_voice_wake_up_checker_unsupported);
                }
            } else {
                ((TextView) findViewById(R.id.voice_wake_up_description_text_view)).setText(R.string.card_text_welnetix_voice_wake_up_checker_unsupported);
            }
        }
        // Cleared on both branches, so the first-settings default cannot be applied on a later
        // visit after support appears.
        e_2.E("preference_aom_first_settings", Boolean.FALSE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Log.i("IxsaVio_WelnetixVoiceWakeUpActivity", "onCreate()");
        super.onCreate(bundle);
        setContentView(R.layout.activity_welnetix_voice_wake_up);
        this.settings = Application.service.settings;
        G((Toolbar) findViewById(R.id.toolbar_layout));
        SeslSwitchBar seslSwitchBar = (SeslSwitchBar) findViewById(R.id.switch_bar);
        this.switchBar = seslSwitchBar;
        seslSwitchBar.a(new SwitchChangeListener(this, 1));
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.voice_wake_up_info_container);
        this.wakeUpLayout = constraintLayout;
        Analytics.setEnabledState(constraintLayout, this.settings.voiceWakeUp);
        Application.aom.isAvailable();
        // The info container starts hidden. onResume hides it again whenever aom reports it is
        // unavailable.
        this.wakeUpLayout.setVisibility(8);
        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.welnetix_wake_up_switch);
        this.voiceWakeSwitch = switchCompat;
        switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        this.wakeUpLayout.setOnClickListener(new ClickHandler(7, this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AOM_UPDATED");
        // Paired with unregisterReceiver in onDestroy, so the receiver lives for the whole
        // activity lifetime.
        ReceiverRegistrar.registerReceiver(this, this.wakeUpReceiver, intentFilter, null, 4);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wakeUpReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both switches lose focus and click handling while locked, and get them back on the next
        // unlocked resume.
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
        // Runs first so any first-settings default of voiceWakeUp is already stored when the
        // layout's enabled state is set below.
        updateVoiceWakeUpUi();
        this.voiceWakeSwitch.setChecked(this.settings.welnetixEnabled);
        if (Application.aom.isAvailable()) {
            Analytics.setEnabledState(this.wakeUpLayout, this.settings.voiceWakeUp);
        } else {
            this.wakeUpLayout.setVisibility(8);
        }
    }
}
