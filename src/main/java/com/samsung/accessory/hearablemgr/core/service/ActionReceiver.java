/*
 * Routes broadcasts to one of four owners: register adds that owner's actions to the filter, and
 * onReceive casts target and runs the matching handling. FOTA broadcasts are handed to the main
 * service's handler rather than processed inline. Device-database updates are reconciled against
 * the current device list while holding the owner's monitor. Retail requests are validated and
 * always answered with a result broadcast. Spatial-audio broadcasts are stored in the sensor
 * helper's values and forwarded to the spatial processor's handler.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Handler;
import android.util.Log;

import auth.FilterReceiver;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.mainmenu.EqualizerActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SpatialAudioActivity;

import device.DeviceSettings;
import logging.AppLog;
import veltetra.UhmFwUtil;
import fota.app.FeatureChecker;
import sensor.SpatialAudioController;
import sensorcore.SpatialProcessor;
import app.ixsavio.IxsaVioManager;

import java.util.ArrayList;

/**
 * One receiver class serving several owners. type picks both the actions added in register and the
 * branch taken in onReceive, and target must be that branch's owner: FotaManager for 0,
 * IxsaVioManager for 1, FeatureChecker for 2, SpatialSensorManagerImpl for any other value.
 */
public final class ActionReceiver extends FilterReceiver {

    // Selects which set of actions this receiver handles and how target is used.
    public final int type;
    /**
     * Cast to the owner type only inside onReceive, so a mismatched target fails with
     * ClassCastException when a broadcast arrives, not at construction.
     */
    public final Object target;


    /**
     * Nothing checks that type and target belong together; the caller must pass a matching pair.
     */
    public ActionReceiver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void register(IntentFilter intentFilter) {
        // The literal action strings here must stay identical to those compared in onReceive for
        // type 2 and the default branch, or matching broadcasts are received but ignored.
        switch (type) {
            case 0:
                intentFilter.addAction(FotaManager.getFotaCheckedDateUpdateKey());
                intentFilter.addAction(FotaManager.getUpdateInProgressKey());
                intentFilter.addAction(FotaManager.getFotaBadgeCountKey());
                intentFilter.addAction(FotaManager.getLastUpdateInfoKey());
                break;
            case 1:
                intentFilter.addAction("com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED");
                break;
            case 2:
                intentFilter.addAction("com.samsung.accessory.neobeanmgr.ACTION_RETAIL_SET_PROPERTY");
                intentFilter.addAction("com.samsung.accessory.neobeanmgr.ACTION_RETAIL_GET_PROPERTY");
                intentFilter.addAction("com.samsung.accessory.neobeanmgr.ACTION_GET_STATUS_WEARING_AND_CONNECTION");
                break;
            // Reached for every type other than 0, 1 and 2, so for example 3 or -1 both register
            // the spatial-audio actions.
            default:
                intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.SpatialSensorManager.ACTION_SPATIAL_AUDIO_SETTING_UPDATED");
                intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.SpatialSettingBundle.ACTION_SPATIAL_AUDIO_SETTING_BUNDLE_UPDATED");
                break;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        FeatureChecker featureChecker;
        String stringExtra;
        Integer requestId;
        GaltetoService galtetoService;
        DeviceSettings deviceSettings;

        switch (type) {
            case 0:
                final String action2 = intent.getAction();
                AppLog.info("IxsaVio_FotaManager", "onReceive() : " + action2);
                // The action is only logged; the whole intent is posted as ActionRunnable kind 0
                // to the main service's handler, so onReceive returns at once and the work runs
                // later on that handler's thread.
                FotaManager.getMainService((FotaManager) this.target).handler.post(new ActionRunnable(0, intent));
                return;
            case 1:
                final IxsaVioManager ixsaVioManager = ((IxsaVioManager)this.target);
                // Holding the manager's monitor keeps two database updates received at the same
                // time from interleaving their connect/disconnect handling and list replacement.
                synchronized (ixsaVioManager) {
                    AppLog.info("IxsaVio_BgSwitchingManager", "onDatabaseUpdated()");
                    ArrayList result = Application.database.getDeviceList();

                    try {
                        // handleDisconnect is tried only when handleConnect returns false for the
                        // fresh list.
                        if (!ixsaVioManager.handleConnect(result)) {
                            ixsaVioManager.handleDisconnect(result);
                        }
                    } catch (Throwable t) {
                        Log.e("IxsaVio_BgSwitchingManager", "onDatabaseUpdated() : Exception : " + t);
                    } finally {
                        // In finally, so the stored list is replaced with the fresh one even when
                        // handling throws.
                        ixsaVioManager.target = result;
                    }
                    return;
                }
            case 2:
                action = intent.getAction();
                AppLog.info("IxsaVio_RetailExperienceAppSupport", "onReceive() : " + action);
                featureChecker = (FeatureChecker)this.target;
                // A string switch on a null action throws NullPointerException, so every broadcast
                // of this type must carry an action.
                switch (action) {
                    case "com.samsung.accessory.neobeanmgr.ACTION_GET_STATUS_WEARING_AND_CONNECTION":
                        AppLog.info("IxsaVio_RetailExperienceAppSupport", "handleActionGetStatusDevice()");
                        stringExtra = intent.getStringExtra("package_name");
                        FeatureChecker.getIntegerExtra(intent, "request_id");
                        // A missing package_name keeps whatever caller package was stored before.
                        if (stringExtra != null) {
                            FeatureChecker.callerPackageName = stringExtra;
                        }
                        galtetoService = Application.galtetoService;
                        deviceSettings = galtetoService.settings;
                        Context checkerContext = (Context)featureChecker.context;
                        // When disconnected the caller still gets a reply: wearing status -1 and a
                        // null connection status.
                        if (!galtetoService.connected) {
                            FeatureChecker.broadcastWearingStatus(checkerContext, -1);
                            FeatureChecker.broadcastConnectionStatus(checkerContext, null);
                            return;
                        }
                        FeatureChecker.broadcastWearingStatus(checkerContext, galtetoService.getWearingStatus());
                        FeatureChecker.broadcastConnectionStatus(checkerContext, deviceSettings);
                        break;
                    case "com.samsung.accessory.neobeanmgr.ACTION_RETAIL_GET_PROPERTY":
                        AppLog.info("IxsaVio_RetailExperienceAppSupport", "handleActionGetProperty()");
                        stringExtra = intent.getStringExtra("package_name");
                        requestId = FeatureChecker.getIntegerExtra(intent, "request_id");
                        try {
                            // Each gate throws with a message; the catch below turns any failure
                            // into a reply carrying that message and null settings, so the caller
                            // gets an answer on every path through the try.
                            if (!com.bumptech.glide.e_2.z((Context)featureChecker.context)) {
                                throw new Exception("Not shop demo");
                            }
                            if (stringExtra == null) {
                                throw new Exception("'package_name' extra field is mandatory.");
                            }
                            galtetoService = Application.galtetoService;
                            deviceSettings = galtetoService.settings;
                            if (!galtetoService.connected) {
                                throw new Exception("Not ready");
                            }
                            featureChecker.sendGetPropertyResult(stringExtra, requestId, null, deviceSettings);
                        } catch (Throwable exception) {
                            featureChecker.sendGetPropertyResult(stringExtra, requestId, exception.getMessage(), null);
                            return;
                        }
                        break;
                    // Actions other than the three handled here are ignored without a reply.
                    default:
                        break;
                    // Every property is optional: an absent or unreadable extra becomes null,
                    // which means leave that setting unchanged.
                    case "com.samsung.accessory.neobeanmgr.ACTION_RETAIL_SET_PROPERTY":
                        stringExtra = intent.getStringExtra("package_name");
                        requestId = FeatureChecker.getIntegerExtra(intent, "request_id");
                        Boolean audio360;
                        try {
                            if (intent.hasExtra("360_audio")) {
                                audio360 = intent.getBooleanExtra("360_audio", false);
                            } else {
                                audio360 = null;
                            }
                        } catch (Throwable t2) {
                            audio360 = null;
                        }
                        Boolean headTracking;
                        try {
                            if (intent.hasExtra("head_tracking")) {
                                headTracking = intent.getBooleanExtra("head_tracking", false);
                            } else {
                                headTracking = null;
                            }
                        } catch (Throwable t3) {
                            headTracking = null;
                        }
                        // A null from either read is treated as "not requested" by the check
                        // below.
                        Integer equalizer = FeatureChecker.getIntegerExtra(intent, "equalizer");
                        Integer noiseCanceling = FeatureChecker.getIntegerExtra(intent, "noise_canceling");
                        AppLog.info("IxsaVio_RetailExperienceAppSupport", "handleActionSetProperty() : packageName - " + stringExtra + ", requestId-" + requestId + ", _360_audio-" + audio360 + ", head_tracking-" + headTracking + ", equalizer-" + equalizer + " , noise_canceling-" + noiseCanceling);
                        try {
                            if (!com.bumptech.glide.e_2.z((Context)featureChecker.context)) {
                                throw new Exception("Not shop demo");
                            }
                            if (stringExtra == null) {
                                throw new Exception("'package_name' extra field is mandatory.");
                            }
                            galtetoService = Application.galtetoService;
                            deviceSettings = galtetoService.settings;
                            if (!galtetoService.connected) {
                                throw new Exception("Not ready");
                            }
                            // With all four properties null nothing is written, yet a success
                            // reply is still sent.
                            if (audio360 != null || headTracking != null || equalizer != null || noiseCanceling != null) {
                                // Valid equalizer indexes are 0 up to PRESET_NAME_RES_IDS.length
                                // minus 1; with 6 preset names, 5 passes and 6 is rejected. Both
                                // range checks run before any setting is written, so a rejected
                                // request changes nothing.
                                if (equalizer != null && (equalizer < 0 || equalizer >= EqualizerActivity.PRESET_NAME_RES_IDS.length)) {
                                    throw new Exception("Equalizer not support");
                                }
                                // Noise canceling accepts 0, 1 or 2 only; 3 or -1 is rejected.
                                if (noiseCanceling != null && (noiseCanceling < 0 || noiseCanceling > 2)) {
                                    throw new Exception("Noise cancel not support");
                                }
                                if (audio360 != null) {
                                    deviceSettings.spatialAudio = audio360;
                                }
                                if (headTracking != null) {
                                    deviceSettings.headTracking = headTracking;
                                }
                                // The spatial state is sent and notified whenever any property was
                                // given, even if only equalizer or noise canceling changed.
                                SpatialAudioActivity.sendSpatialAudioState(deviceSettings);
                                SppResultCallback.notifySpatialAudio(deviceSettings.spatialAudio);
                                FeatureChecker.applySoundSettings(deviceSettings, equalizer, noiseCanceling);
                            }
                            // A null error message marks success.
                            featureChecker.sendSetPropertyResult(requestId, stringExtra, null);
                            return;
                        } catch (Throwable t4) {
                            featureChecker.sendSetPropertyResult(requestId, stringExtra, t4.getMessage());
                            return;
                        }
                }
                break;
            default:
                action = intent.getAction();
                AppLog.info("IxsaVio_SpatialSensorManagerImpl", "onReceive() : " + action);
                SpatialSensorManagerImpl spatialSensorManager = (SpatialSensorManagerImpl) this.target;
                // Only these two actions are handled; any other action falls through to break with
                // no effect.
                if (action.equals("com.samsung.accessory.hearablemgr.core.service.SpatialSettingBundle.ACTION_SPATIAL_AUDIO_SETTING_BUNDLE_UPDATED")) {
                    try {
                        // This branch only logs each key and value of the bundle; no setting is
                        // changed, and a missing bundle is logged as an error.
                        final BaseBundle bundleExtra = intent.getBundleExtra("extra_bundle");
                        if (bundleExtra == null) {
                            throw new NullPointerException("bundle == null");
                        }
                        for (final String key : bundleExtra.keySet()) {
                            AppLog.info("IxsaVio_SpatialSettingBundle", "printBundle() : " + key + " = " + bundleExtra.get(key));
                        }
                    } catch (Throwable t5) {
                        t5.printStackTrace();
                        Log.e("IxsaVio_SpatialSensorManagerImpl", "onReceive() : Exception : " + t5);
                    }
                } else if (action.equals("com.samsung.accessory.hearablemgr.core.service.SpatialSensorManager.ACTION_SPATIAL_AUDIO_SETTING_UPDATED")) {
                    try {
                        // extra_value is mandatory; without it nothing is stored or forwarded.
                        if (!intent.hasExtra("extra_value")) {
                            throw new Exception("EXTRA_VALUE == null");
                        }
                        boolean extra = intent.getBooleanExtra("extra_value", false);
                        // Stored before the support check, so the value is kept even when spatial
                        // audio turns out to be unsupported and an exception follows.
                        spatialSensorManager.sensorHelper.values.putBoolean("extra_main_setting", extra);
                        // Head tracking is overwritten only when the broadcast carries that extra;
                        // otherwise the previous value stays.
                        if (intent.hasExtra("extra_head_tracking")) {
                            RangeSensor spatialSensor = spatialSensorManager.sensorHelper;
                            spatialSensor.values.putBoolean("extra_head_tracking", intent.getBooleanExtra("extra_head_tracking", false));
                        }
                        AppLog.info("IxsaVio_SpatialSensorManagerImpl", "onReceive() : onSettingUpdated() : " + extra);
                        SpatialAudioController spatialAudioController = spatialSensorManager.spatialAudio;
                        if (!spatialAudioController.supported) {
                            UhmFwUtil.logErrorWithTag("ShtCore", "onSettingUpdated : Failed - not supported");
                            throw new UnsupportedOperationException("Spatial audio not supported on this device");
                        }
                        Handler handler = ((SpatialProcessor) spatialAudioController.processor).handler;
                        if (handler != null) {
                            // Message what 1 carries the new main setting; when the processor has
                            // no handler the value is stored but not delivered.
                            handler.obtainMessage(1, new Boolean(extra)).sendToTarget();
                        }
                    } catch (Throwable t6) {
                        // Failures are logged and swallowed, so a bad broadcast never propagates
                        // out of onReceive.
                        t6.printStackTrace();
                        Log.e("IxsaVio_SpatialSensorManagerImpl", "onReceive() : Exception : " + t6);
                        return;
                    }
                }
                break;
        }
    }
}
