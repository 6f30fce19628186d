/*
 * Spatial audio settings screen. A main switch bar mirrors settings.spatialAudio, and where
 * HEAD_TRACKING_ON_OFF is supported a head-tracking row is shown. setSpatialAudioEnabled stores
 * the flag, sends the state to the buds through sendSpatialAudioState, notifies
 * SpatialSensorManager and logs analytics. When spatial audio is turned off and 360-audio
 * calibration is supported, it also resets the gyro calibrator. A RESULT_OK from
 * GyroCalibrationActivity turns spatial audio on and checks the switch without firing its
 * listener. stateReceiver listens for ACTION_SPATIAL_AUDIO_UPDATE from onCreate until onDestroy.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import seccompat.android.util.Log;

import app.message.RawPayloadMessage;


import toggle.CheckedChangeListener;


import app.listeners.SwitchChangeListener;

import app.menu.ClickHandler;

import app.receiver.DispatchReceiver;

import com.samsung.accessory.hearablemgr.Feature;

import permission.ui.BaseActivity;


import auth.DeviceFeatures;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;


import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSetSpatialAudio;
import com.samsung.accessory.hearablemgr.core.service.SpatialSensorManager;


import calibration.CalibrationStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class SpatialAudioActivity extends BaseActivity {
    public static final int DEFAULT_SPATIAL_STATE = 0;
    /**
     * Read during construction, so the core service must already be available when the activity is
     * instantiated.
     */
    public final EarBudsInfo settings = Application.getCoreService().getEarBudsInfo();
    public ViewGroup headTrackingLayout;
    public SwitchCompat headTrackingSwitch;
    public SeslSwitchBar spatialSwitchBar;
    /**
     * Kept as a single instance so it can be taken off the switch bar and put back.
     */
    public final SwitchChangeListener switchChangeListener = new SwitchChangeListener(this, 5);
    public final DispatchReceiver stateReceiver = new DispatchReceiver(13, this);

    /**
     * Builds a one- or two-byte payload: the spatialAudio flag first, then the head-tracking flag
     * only when that feature is present. Example: spatial audio on and head tracking off gives {1,
     * 0} with the feature and {1} without it.
     */
    public static void sendSpatialAudioState(EarBudsInfo settings) {
        LinkedList<Byte> linkedList = new LinkedList<>();
        linkedList.add(Byte.valueOf(settings.spatialAudio ? (byte) 1 : (byte) 0));
        if (FeatureManager.has(Feature.HEAD_TRACKING_ON_OFF)) {
            linkedList.add(Byte.valueOf(settings.spatialAudioHeadTracking ? (byte) 1 : (byte) 0));
        }
        CoreService service = Application.getCoreService();
        // Copies the list into an array in insertion order.
        byte[] payload = new byte[linkedList.size()];
        Iterator<Byte> iterator = linkedList.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            payload[i] = iterator.next();
            i++;
        }
        service.sendSppMessage(new MsgSetSpatialAudio(payload));
        // Broadcasts ACTION_SPATIAL_AUDIO_UPDATE, the action this screen's stateReceiver is
        // registered for.
        Util.sendPermissionBroadcast(Application.getContext(), new Intent(CoreService.ACTION_SPATIAL_AUDIO_UPDATE));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        SamsungAnalyticsUtil.sendEvent("1000", "SET004", null);
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * The flag is stored before sending because sendSpatialAudioState builds its payload from
     * settings.
     */
    public final void setSpatialAudioEnabled(boolean enabled) {
        Log.d("IxsaVio_SpatialAudioActivity", "enableSpatialAudio() : " + enabled);
        this.settings.spatialAudio = enabled;
        sendSpatialAudioState(this.settings);
        SpatialSensorManager.notifySpatialAudioSettingUpdated(enabled);
        SamsungAnalyticsUtil.sendEvent("2720", "SET004", enabled ? "b" : "a");
        SamsungAnalyticsUtil.setStatusInt("2721", enabled ? 1 : 0);
        // The calibrator is reset only when turning off, with 360-audio calibration supported and
        // a calibrator present.
        if (FeatureManager.has(Feature._360_AUDIO_CALIBRATION) && !enabled && SpatialSensorManager.getGyroCalibrator() != null) {
            ((CalibrationStatus) SpatialSensorManager.getGyroCalibrator()).reset();
        }
    }

    /**
     * Takes switchChangeListener out of the switch bar's listener list, sets the checked state,
     * then adds it back. This way a programmatic change does not run the listener. Throws
     * IllegalStateException if the listener is not in that list, such as before onCreate attached
     * it.
     */
    public final void setSwitchBarWithoutListener(boolean isChecked) {
        Log.d("IxsaVio_SpatialAudioActivity", "setSwitchBarWithoutChangeListener() : " + isChecked);
        ArrayList<SeslSwitchBar.OnSwitchChangeListener> oSCLArray = this.spatialSwitchBar.i;
        SwitchChangeListener switchChangeListener = this.switchChangeListener;
        if (!oSCLArray.contains(switchChangeListener)) {
            throw new IllegalStateException("Cannot remove OnSwitchChangeListener");
        }
        oSCLArray.remove(switchChangeListener);
        this.spatialSwitchBar.setChecked(isChecked);
        this.spatialSwitchBar.a(switchChangeListener);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("IxsaVio_SpatialAudioActivity", "onActivityResult() : requestCode=" + requestCode + ", resultCode=" + resultCode);
        // -1 is RESULT_OK. Any other result, or a result for a different request code, goes to
        // super.
        if (requestCode != GyroCalibrationActivity.GYRO_REQUEST_CODE || resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Stores and sends the enabled state first, then updates the switch without triggering its
        // listener.
        setSpatialAudioEnabled(true);
        setSwitchBarWithoutListener(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("IxsaVio_SpatialAudioActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(2131427379);
        setToolbar((Toolbar) findViewById(2131232010));
        this.spatialSwitchBar = (SeslSwitchBar) findViewById(2131231788);
        this.spatialSwitchBar.setChecked(this.settings.spatialAudio);
        this.spatialSwitchBar.a(this.switchChangeListener);
        this.headTrackingLayout = (ViewGroup) findViewById(2131231261);
        this.headTrackingSwitch = (SwitchCompat) findViewById(2131231793);
        if (this.headTrackingLayout != null) {
            // 0 and 8 are View.VISIBLE and View.GONE. The click handler is attached even when the
            // row is hidden.
            this.headTrackingLayout.setVisibility(FeatureManager.has(Feature.HEAD_TRACKING_ON_OFF) ? 0 : 8);
            this.headTrackingLayout.setOnClickListener(new ClickHandler(4, this));
            // The head-tracking row is enabled only while the main switch is checked.
            boolean checked = this.spatialSwitchBar.switchView.isChecked();
            if (this.headTrackingLayout != null) {
                UiUtil.setEnabledWithChildren(this.headTrackingLayout, checked);
            }
        }
        if (this.headTrackingSwitch != null) {
            // Starts from the stored head-tracking flag before its listener is set.
            this.headTrackingSwitch.setChecked(this.settings.spatialAudioHeadTracking);
            this.headTrackingSwitch.setOnCheckedChangeListener(new CheckedChangeListener(3, this));
        }
        TextView spatialAudioWarningText = (TextView) findViewById(2131231907);
        if (spatialAudioWarningText != null) {
            // Chooses between two warning strings.
            spatialAudioWarningText.setText(DeviceFeatures.useAlternateText() ? 2131820727 : 2131820726);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_SPATIAL_AUDIO_UPDATE");
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so only this app can deliver the update to the
        // receiver.
        registerReceiver(this.stateReceiver, intentFilter, null, null, 4);
    }

    @Override
    public final void onDestroy() {
        Log.i("IxsaVio_SpatialAudioActivity", "onDestroy()");
        super.onDestroy();
        // Unregisters after super.onDestroy, pairing the registration made in onCreate.
        unregisterReceiver(this.stateReceiver);
    }

    @Override
    public final void onResume() {
        Log.i("IxsaVio_SpatialAudioActivity", "onResume()");
        super.onResume();
        // While locked, the switch bar stays visible but cannot be focused or clicked. Rechecked
        // each resume.
        if (DeviceFeatures.isLocked()) {
            this.spatialSwitchBar.setFocusable(false);
            this.spatialSwitchBar.setClickable(false);
        } else {
            this.spatialSwitchBar.setFocusable(true);
            this.spatialSwitchBar.setClickable(true);
        }
        SamsungAnalyticsUtil.sendPage("SET004");
    }
}
