/*
 * Connects the earbuds' spatial-audio SPP traffic to a SpatialAudioController and its
 * SpatialAudioState core. The constructor builds the controller, calls init, and then registers a
 * listener on the CoreService. That listener wraps each frame and passes it to onEvent. onEvent
 * keeps only message ids -62 and -61, cuts each frame down to its payload, and dispatches on the
 * payload's first byte to the state's MultiCallback and ManualGyroCalibrator. Setting, connection
 * and teardown calls become numbered messages posted to the core's handler. onEvent, the
 * constructor's init call and isSupported2 catch every Throwable and log it instead of passing it
 * on.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import seccompat.android.util.Log;

import calibration.CalibrationCallback;
import common.AppLog;
import auth.DeviceFeatures;
import galvovo.ManualGyroCalibrator;
import galvovo.SpatialAudioState;
import app.message.Msg;
import spatialaudio.SpatialAudioController;
import common.ColorFactory;
import veltetra.UhmFwUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Receives SPP frames for spatial audio and routes sensor data and acknowledgements to the
 * controller's callback. Construction builds the controller state and starts the head-tracking
 * core; the core service hands on the earbuds' frames.
 */
public final class SpatialSensorManagerImpl implements EventListener, ISpatialSensorManagerImpl {
    public final Context context;
    /**
     * The service passed to the constructor, kept so destroy can unregister the same listener that
     * was registered on it.
     */
    public final CoreService config;
    public final SppConnectionManager bridge;
    public final SpatialAudioController spatialAudio;

    public SpatialSensorManagerImpl(Context context, CoreService galtetoService, SppConnectionManager sppConnectionManager) {
        // isSupported2 reads only its argument, so calling it before any field is assigned works.
        AppLog.logDebug("IxsaVio_SpatialSensorManagerImpl", "SpatialSensorManager() : " + isSupported2(context));
        this.context = context;
        this.config = galtetoService;
        this.bridge = sppConnectionManager;
        SpatialAudioController controller = new SpatialAudioController();
        // The controller starts out unsupported. Until controller.supported becomes true, onEvent
        // sends every frame down its error path.
        controller.supported = false;
        SpatialAudioState state = new SpatialAudioState();
        // core() and onEvent read this object back through controller.state with a cast to
        // SpatialAudioState.
        controller.state = state;
        this.spatialAudio = controller;
        // If init fails, the error is logged and construction continues, so the core's handler may
        // stay null; every method that posts to it checks for that first.
        try {
            this.spatialAudio.init(new CoreServiceAccessor(this), this.context);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("IxsaVio_SpatialSensorManagerImpl", "SpatialSensorManager() : Exception : " + e);
        }
        // Registered last, after init has been attempted. sppListener is already set here because
        // Java runs field initializers before the rest of the constructor body.
        galtetoService.registerSppMessageListener(sppListener);
    }

    /** The earbuds' frames, in the other version's message class that onEvent reads. */
    private final CoreService.OnSppMessageListener sppListener = msg -> onEvent(new Msg(msg.bufRecvFrame));

    /**
     * Returns the state attached in the constructor, cast back to its concrete type.
     */
    private SpatialAudioState core() {
        return (SpatialAudioState) spatialAudio.state;
    }

    @Override
    public boolean isSupported(Context context) {
        return isSupported2(context);
    }

    @Override
    public IGyroCalibrator getGyroCalibrator() {
        return core().gyroCalibrator;
    }

    /** The core's message 1 turns head tracking on or off. */
    @Override
    public void notifySpatialAudioSettingUpdated(boolean isOn) {
        // With no handler, the setting change is dropped without any log entry.
        if (core().handler != null) {
            core().handler.obtainMessage(1, isOn).sendToTarget();
        }
    }

    /**
     * Does nothing: head-tracking setting changes are not forwarded to the core.
     */
    @Override
    public void notifySpatialAudioHeadTrackingSettingUpdated(boolean isOn) {
    }

    /** The core's messages 2 and 3: the earbuds connected or gone. */
    @Override
    public void onSppConnectionManagerStateChanged(BluetoothDevice device, int connectionState) {
        // Only fully connected or fully disconnected states pass; intermediate states such as
        // connecting are ignored. The device's address travels as the message object.
        if (core().handler != null && (connectionState == BluetoothProfile.STATE_CONNECTED || connectionState == BluetoothProfile.STATE_DISCONNECTED)) {
            core().handler.obtainMessage(connectionState == BluetoothProfile.STATE_CONNECTED ? 2 : 3, device.getAddress()).sendToTarget();
        }
    }

    /** The core's message 6 stops its threads. */
    @Override
    public void destroy() {
        // Unregistering first stops new frames from arriving before the core is told to stop.
        config.unregisterSppMessageListener(sppListener);
        if (core().handler != null) {
            core().handler.obtainMessage(6).sendToTarget();
        }
    }

    @Override // com.samsung.accessory.hearablemgr.core.service.EventListener
    public final void onEvent(Msg msg) {
        byte[] data;
        try {
            byte msgId = msg.msgId;
            // -62 carries sensor data, -61 carries acknowledgements
            if (msgId != -62) {
                if (msgId != -61) {
                    return;
                }
            }
            SpatialAudioController controller = this.spatialAudio;
            // Example: a 20-byte frame yields data as bytes 4 to 16, which is 13 bytes, and the
            // first of these selects the sub-message. A frame shorter than 7 bytes makes
            // copyOfRange throw, and the catch at the end of the method logs it.
            byte[] received = msg.rawBytes;
            if (received == null) {
                data = null;
            } else {
                // strip the frame header and trailer
                data = Arrays.copyOfRange(received, 4, received.length - 3);
            }
            // An unsupported controller reaches the throw below, and this method's own catch turns
            // it into a log entry.
            if (controller.supported) {
                MultiCallback multiCallback = ((SpatialAudioState) controller.state).multiCallback;
                // Acknowledgement sub-ids 2 and 3 are only logged, and only when a MultiCallback
                // exists; any other acknowledgement is dropped without a log entry.
                if (msgId != -62) {
                    if (msgId != -61) {
                        UhmFwUtil.logError("Unknown message received=" + ((int) msgId));
                    } else if (data[0] == 2) {
                        if (multiCallback != null) {
                            UhmFwUtil.logInfo("Add successful ack");
                        }
                    } else if (data[0] == 3 && multiCallback != null) {
                        UhmFwUtil.logInfo("Remove successful ack");
                    }
                } else if (data[0] == 33) {
                    if (multiCallback != null) {
                        if (data.length < 2) {
                            UhmFwUtil.logError("Wear on updated, but wrong message format");
                        } else {
                            byte wearValue = data[1];
                            multiCallback.postStateChange(true);
                        }
                    }
                } else if (data[0] == 34) {
                    if (multiCallback != null) {
                        if (data.length < 2) {
                            UhmFwUtil.logError("Wear off updated, but wrong message format");
                        } else {
                            byte wearValue = data[1];
                            multiCallback.postStateChange(false);
                        }
                    }
                } else if (data[0] == 32) {
                    // GRV sub-message with the sub-id byte removed. Exactly 9 bytes hold one
                    // quaternion as four 2-byte values followed by a status byte; more than 9
                    // bytes hold a batch.
                    byte[] grvData = Arrays.copyOfRange(data, 1, data.length);
                    if (grvData.length < 9) {
                        UhmFwUtil.logError("SppRecvHelper - GRV : wrong data length : " + grvData.length);
                        return;
                    } else if (grvData.length > 9) {
                        // batched quaternions: count byte, then 8 bytes per quaternion, then a status byte
                        byte count = grvData[0];
                        ArrayList quaternions = new ArrayList();
                        // The count comes from the first byte, not from the payload length.
                        // Quaternion i starts at offset i*8+1, with its four components 2 bytes
                        // apart. For a count of 2, the second quaternion reads offsets 9, 11, 13
                        // and 15, and in an 18-byte payload the status byte is index 17.
                        for (int i = 0; i < count; i++) {
                            float[] quaternion = new float[4];
                            for (int i2 = 0; i2 < 4; i2++) {
                                // Each 2-byte value is read as a signed short and divided by
                                // 10000, so 10000 gives 1.0f and -5000 gives -0.5f.
                                quaternion[i2] = ((float) ((short) AppLog.readValue(grvData, (i * 8) + 1 + (i2 * 2), 2))) / 10000.0f;
                            }
                            quaternions.add(quaternion);
                        }
                        // A single status byte covers every quaternion in the batch; zero marks
                        // them all OK.
                        boolean statusOk = grvData[grvData.length - 1] == 0;
                        if (multiCallback != null) {
                            Iterator it = quaternions.iterator();
                            while (it.hasNext()) {
                                multiCallback.onQuaternionReceived((float[]) it.next(), statusOk);
                            }
                        }
                    } else {
                        float[] quaternion = new float[4];
                        for (int i = 0; i < 4; i++) {
                            quaternion[i] = ((float) ((short) AppLog.readValue(grvData, i * 2, 2))) / 10000.0f;
                        }
                        // The status byte sits at index 8, directly after the four 2-byte values.
                        boolean statusOk = grvData[8] == 0;
                        if (multiCallback != null) {
                            multiCallback.onQuaternionReceived(quaternion, statusOk);
                        }
                    }
                } else if (data[0] == 35) {
                    // Gyro bias sub-message. It needs three signed shorts at offsets 0, 2 and 4.
                    // Longer payloads add a mode byte at 6 and a short at 7. From 10 bytes on
                    // there is also a side byte at 9, where 0 means right.
                    byte[] biasData = Arrays.copyOfRange(data, 1, data.length);
                    if (biasData.length < 6) {
                        UhmFwUtil.logError("Invalid Gyro Bias Info received");
                        return;
                    }
                    int[] bias = {(short) AppLog.readValue(biasData, 0, 2), (short) AppLog.readValue(biasData, 2, 2), (short) AppLog.readValue(biasData, 4, 2)};
                    if (biasData.length >= 10) {
                        boolean isRight = biasData[9] == 0;
                        byte calMode = biasData[6];
                        short extraValue = (short) AppLog.readValue(biasData, 7, 2);
                        UhmFwUtil.logInfo("Gyro bias Info :" + isRight + "," + Arrays.toString(bias) + "," + ((int) calMode) + "," + ((int) extraValue));
                        if (multiCallback != null) {
                            ManualGyroCalibrator calibrator = ((SpatialAudioState) multiCallback.target).gyroCalibrator;
                            if (calibrator != null) {
                                UhmFwUtil.logInfoWithTag("ManualGyroCalibrator", "onGalvoVoCompleted():" + isRight + "," + ((int) calMode) + "," + calibrator.calibrating);
                                // A calMode other than 3 is dropped if less than 3600000 ms (one
                                // hour) has passed since lastFailureTime; mode 3 always passes.
                                // Example: a failure 10 minutes ago with mode 1 discards the
                                // result.
                                if (calMode != 3 && System.currentTimeMillis() - calibrator.lastFailureTime < 3600000L) {
                                    UhmFwUtil.logErrorWithTag("ManualGyroCalibrator", "Cal result updated, but discarded : currently only manual mode can be updated");
                                    return;
                                }
                                // Only the reporting side gets result 1 and its bias flag set;
                                // updateResult is then called.
                                if (isRight) {
                                    calibrator.rightResult = 1;
                                    calibrator.rightBias = true;
                                } else {
                                    calibrator.leftResult = 1;
                                    calibrator.leftBias = true;
                                }
                                calibrator.updateResult();
                            }
                        }
                    } else if (biasData.length >= 9) {
                        // A 9-byte payload has no side byte, so its values are only logged and the
                        // calibrator is left untouched.
                        byte calMode = biasData[6];
                        short extraValue = (short) AppLog.readValue(biasData, 7, 2);
                        UhmFwUtil.logInfoWithTag("ShtCore", "Gyro bias Info :" + Arrays.toString(bias) + "," + ((int) calMode) + "," + ((int) extraValue));
                    } else {
                        String message = "Gyro bias Info :" + Arrays.toString(bias);
                        Log.d("ShtCore", UhmFwUtil.logPrefix + message);
                    }
                } else if (data[0] == 36) {
                    // The stuck value is the single byte after the sub-id, read with length 1 and
                    // logged as a number.
                    UhmFwUtil.logInfoWithTag("ShtCore", "Stuck Info :" + ((int) ((short) AppLog.readValue(Arrays.copyOfRange(data, 1, data.length), 0, 1))));
                } else if (data[0] == 37) {
                } else {
                    if (data[0] == 38) {
                        if (multiCallback != null) {
                            // Sub-id 38 reports for one side whether a bias exists (byte 2 equal
                            // to 1) and marks that side connected; a byte 1 of 0 means right.
                            boolean isRight = data[1] == 0;
                            boolean exists = data[2] == 1;
                            ManualGyroCalibrator calibrator = ((SpatialAudioState) multiCallback.target).gyroCalibrator;
                            if (calibrator != null) {
                                UhmFwUtil.logInfoWithTag("ManualGyroCalibrator", "onUpdateGyroBiasExistence(" + isRight + "," + exists + ")");
                                if (isRight) {
                                    calibrator.rightBias = exists;
                                    calibrator.rightConnected = true;
                                } else {
                                    calibrator.leftBias = exists;
                                    calibrator.leftConnected = true;
                                }
                            }
                        }
                    } else if (data[0] == 39) {
                        if (multiCallback != null) {
                            ManualGyroCalibrator calibrator = ((SpatialAudioState) multiCallback.target).gyroCalibrator;
                            if (calibrator != null) {
                                UhmFwUtil.logInfoWithTag("ManualGyroCalibrator", "onGalvoVoReady()");
                                CalibrationCallback callback = calibrator.callback;
                                // The resume callback fires only while a calibration run is in
                                // progress.
                                if (callback != null && calibrator.calibrating) {
                                    callback.onGyroResumed();
                                }
                            }
                        }
                    } else if (data[0] == 40) {
                        if (multiCallback != null) {
                            ManualGyroCalibrator calibrator = ((SpatialAudioState) multiCallback.target).gyroCalibrator;
                            if (calibrator != null) {
                                UhmFwUtil.logInfoWithTag("ManualGyroCalibrator", "onGalvoVoNotReady()");
                                CalibrationCallback callback = calibrator.callback;
                                // The pause callback is checked before calibrating is cleared,
                                // because clearing it first would suppress the callback. Removing
                                // timeoutTask stops a stale timeout from firing after the run has
                                // ended.
                                if (callback != null && calibrator.calibrating) {
                                    callback.onGyroPaused();
                                }
                                calibrator.calibrating = false;
                                calibrator.owner.handler.removeCallbacks(calibrator.timeoutTask);
                            }
                        }
                    } else if (data[0] == 41) {
                        if (multiCallback != null) {
                            boolean isRight = data[1] == 0;
                            ManualGyroCalibrator calibrator = ((SpatialAudioState) multiCallback.target).gyroCalibrator;
                            if (calibrator != null) {
                                UhmFwUtil.logInfoWithTag("ManualGyroCalibrator", "onGalvoVoFailed():" + isRight + "," + calibrator.calibrating);
                                // A failure report that arrives outside a calibration run is
                                // ignored.
                                if (!calibrator.calibrating) {
                                    return;
                                }
                                // The side's result is set to 0, then command 11 is sent through
                                // the owner's service, and then updateResult runs, in that order.
                                if (isRight) {
                                    calibrator.rightResult = 0;
                                } else {
                                    calibrator.leftResult = 0;
                                }
                                ColorFactory.sendCommand(calibrator.owner.service, (byte) 11);
                                calibrator.updateResult();
                            }
                        }
                    } else {
                        // Any sub-id not handled above ends up here and is only logged.
                        UhmFwUtil.logError("Unknown data message=" + ((int) data[0]));
                    }
                }
            } else {
                UhmFwUtil.logErrorWithTag("ShtCore", "onSppMessageReceived : Failed - not supported");
                throw new UnsupportedOperationException("Spatial audio not supported on this device");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("IxsaVio_SpatialSensorManagerImpl", "onSppMessage() : Exception : " + e);
        }
    }

    /**
     * Returns true only when both the platform feature check and the controller's device check
     * pass. If either throws, the result stays false after logging.
     */
    public final boolean isSupported2(Context context) {
        boolean supported = false;
        try {
            supported = DeviceFeatures.isSpatialAudioSupported() && SpatialAudioController.isDeviceSupported(context);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("IxsaVio_SpatialSensorManagerImpl", "isSupported() : Exception : " + e);
        }
        Log.d("IxsaVio_SpatialSensorManagerImpl", "isSupported() : " + supported);
        return supported;
    }
}
