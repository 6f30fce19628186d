/*
 * Each task runs one action against the GaltetoService it was built with, chosen by its kind: 0
 * connects, 1 runs the service's pending task, 2 disconnects, and any other kind marks the
 * extended status ready. The connect and disconnect actions hold the monitor of the shared
 * Application.bluetoothManager, so they don't interleave with each other.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Log;

import bluetooth.BluetoothManager;
import com.samsung.accessory.hearablemgr.Application;
import common.AppLog;
import leaudio.LeAudioUtil;
import veltetra.UhmFwUtil;
import util.BluetoothUtil;
import util.SetupWizardUtil;

public final class ServiceTask implements Runnable {
    public final int kind;
    public final GaltetoService service;

    public ServiceTask(GaltetoService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds outside 0 to 2 all fall through to the extended-status step.
        switch (this.kind) {
            case 0:
                taskConnectToDevice();
                return;
            case 1:
                this.service.processPendingTask();
                return;
            case 2:
                taskDisconnectToDevice();
                return;
            default:
                handleExtendedStatusReady();
                return;
        }
    }

    private void taskConnectToDevice() {
        BluetoothDevice device = BluetoothUtil.getDevice(UhmFwUtil.getDeviceAddress());
        // No device for the stored address ends the task after a log line.
        if (device == null) {
            Log.e("IxsaVio_CoreService", "TaskConnectToDevice() : device == null !!!");
            return;
        }
        BluetoothManager bluetoothManager = Application.bluetoothManager;
        synchronized (bluetoothManager) {
            if (bluetoothManager.isReady()) {
                // Headset and A2DP connections are requested first. The service's own connection
                // opens only after setup is done and A2DP, headset or LE audio reports state 2.
                bluetoothManager.connectHeadset(device);
                bluetoothManager.connectA2dp(device);
                if (SetupWizardUtil.isDone()) {
                    if (bluetoothManager.getA2dpConnectionState(device) == 2
                            || bluetoothManager.getHeadsetConnectionState(device) == 2
                            || LeAudioUtil.getConnectionState(device) == 2) {
                        int state = service.deviceConnection.getState();
                        // A deviceConnection already in state 1 or 2 isn't connected again, which
                        // avoids a duplicate connect.
                        if (state != 1 && state != 2) {
                            service.deviceConnection.connect(device);
                        }
                    }
                } else {
                    Log.e("IxsaVio_CoreService", "TaskConnectToDevice() : SetupWizardUtil.isDone() == false !!!");
                }
            } else {
                Log.e("IxsaVio_CoreService", "TaskConnectToDevice() : BluetoothManager.isReady() == false !!!");
            }
        }
    }

    private void taskDisconnectToDevice() {
        BluetoothManager bluetoothManager = Application.bluetoothManager;
        synchronized (bluetoothManager) {
            if (bluetoothManager.isReady()) {
                // Both profiles are dropped for the service's connected device before its own
                // connection is closed; if the manager isn't ready, nothing is done.
                bluetoothManager.disconnectHeadset(service.connectedDevice);
                bluetoothManager.disconnectA2dp(service.connectedDevice);
                service.closeConnection();
            } else {
                Log.e("IxsaVio_CoreService", "TaskDisconnectToDevice() : BluetoothManager.isReady() == false !!!");
            }
        }
    }

    private void handleExtendedStatusReady() {
        // The flag makes the broadcast happen once; after it is set, later runs do nothing.
        if (!service.extendedStatusReady) {
            service.extendedStatusReady = true;
            AppLog.info("IxsaVio_CoreService", "onExtendedStatusReady()");
            service.broadcast(new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY"));
        }
    }
}
