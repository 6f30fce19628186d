/*
 * Handles a dialog button according to actionId. Case 0 opens a service-center search page with a
 * VIEW intent and then cancels the dialog. Any other value turns Bluetooth on. It first stops any
 * earlier enabler kept on the activity. Where DeviceFeatures.canEnableBluetooth() holds, it builds
 * a new BluetoothManagerEnabler that waits for a ready broadcast while calling
 * BluetoothAdapter.enable(). Otherwise it asks the system with a REQUEST_ENABLE intent started for
 * result code 1. The enabler's active and registered flags travel with its receiver, and each path
 * that ends the attempt here clears active and unregisters the receiver if it was registered.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.samsung.accessory.hearablemgr.Application;

import androidx.core.content.ContextCompat;

import seccompat.android.util.Log;
import app.receiver.DispatchReceiver;
import app.setupwizard.ResultCallback;
import auth.DeviceFeatures;
import welnetix.BluetoothManagerEnabler;
import calibration.CalibrationController;

public final class BluetoothEnableDialogListener implements DialogInterface.OnClickListener
{
    /**
     * Owning activity; its bluetoothEnabler field carries the current enabler from one click to
     * the next so a later click can stop it.
     */
    public final HomeActivity activity;
    /**
     * Fixed at construction and read on every click: 0 selects the service-center link, and any
     * other value selects the Bluetooth-enable path.
     */
    public final int actionId;

    public BluetoothEnableDialogListener(HomeActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int itemId) {
        HomeActivity activity = this.activity;
        switch (actionId) {
            case 0:
                Log.i("IxsaVio_HomeActivity","startFinAServiceCenter");
                Uri uri = Uri.parse("https://service-center.example/reserve/searchCenter?tab=area");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // startActivity throws when no app can handle the VIEW intent; the exception is
                // only logged, and the dialog is cancelled either way.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Log.i("IxsaVio_HomeActivity","startFinAServiceCenter : Exception : " + e);
                }
                dialog.cancel();
                break;
            default:
                // Stops an earlier attempt before starting a new one. The receiver is unregistered
                // only when the enabler is active and has registered it, because
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered.
                BluetoothManagerEnabler enabler = activity.bluetoothEnabler;
                if (enabler != null) {
                    Log.i("IxsaVio_BluetoothManagerEnabler", "cancel()");
                    if (enabler.active) {
                        boolean registered = enabler.registered;
                        enabler.active = false;
                        if (registered) {
                            Application.getContext().unregisterReceiver((DispatchReceiver) enabler.receiver);
                        }
                    }
                }

                boolean canEnableBluetooth = DeviceFeatures.canEnableBluetooth();
                if (canEnableBluetooth) {
                    ResultCallback resultCallback = new ResultCallback(1, this);
                    // The new enabler starts inactive and unregistered. It is stored on the
                    // activity before it runs so that the next click can cancel it.
                    BluetoothManagerEnabler bluetoothManagerEnabler = new BluetoothManagerEnabler(0);
                    bluetoothManagerEnabler.callback = resultCallback;
                    bluetoothManagerEnabler.receiver = new DispatchReceiver(25, bluetoothManagerEnabler);
                    bluetoothManagerEnabler.registered = false;
                    bluetoothManagerEnabler.active = false;
                    activity.bluetoothEnabler = bluetoothManagerEnabler;
                    Log.i("IxsaVio_BluetoothManagerEnabler", "execute()");
                    bluetoothManagerEnabler.active = true;
                    // If the manager already reports ready, no broadcast is awaited: the flag is
                    // cleared and the callback gets a null result at once.
                    boolean alreadyEnabled = Application.getBluetoothManager().isReady();
                    DispatchReceiver readyReceiver = (DispatchReceiver) bluetoothManagerEnabler.receiver;
                    if (alreadyEnabled) {
                        bluetoothManagerEnabler.active = false;
                        boolean registered = bluetoothManagerEnabler.registered;
                        if (registered) {
                            Application.getContext().unregisterReceiver(readyReceiver);
                        }
                        ((CalibrationController) bluetoothManagerEnabler.callback).onResponse2(null);
                    } else {
                        Context context = Application.getContext();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY");
                        intentFilter.addAction("com.samsung.settings.CHINA_NAL_SECURITY_SCAN_CANCEL");

                        // The receiver is registered before enable() is called, so a ready
                        // broadcast that arrives right after enabling still finds a listener.
                        context.registerReceiver(readyReceiver, intentFilter, null, null, 2);
                        bluetoothManagerEnabler.registered = true;
                        boolean enableResult;
                        // enable() can return false, and it can throw, for example when there is
                        // no default adapter or the permission is missing; both outcomes count as
                        // failure.
                        try {
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            enableResult = adapter.enable();
                        } catch (Throwable t) {
                            Log.e("IxsaVio_BluetoothManagerEnabler", "enable() : " + t);
                            enableResult = false;
                        }
                        // On failure the receiver is removed at once and the callback gets
                        // "error". On success the enabler stays active and registered until its
                        // receiver handles a broadcast.
                        if (!enableResult) {
                            bluetoothManagerEnabler.active = false;
                            boolean registered = bluetoothManagerEnabler.registered;
                            if (registered) {
                                Application.getContext().unregisterReceiver(readyReceiver);
                            }
                            ((CalibrationController) bluetoothManagerEnabler.callback).onResponse2("error");
                        }
                    }
                } else {
                    Log.i("IxsaVio_BluetoothUtil", "requestConnectBluetoothByIntent()");
                    Intent btIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    int sdk = android.os.Build.VERSION.SDK_INT;
                    // From API 31, REQUEST_ENABLE needs the BLUETOOTH_CONNECT runtime permission.
                    // Without it nothing is started and only an error is logged. A result of 0 is
                    // PackageManager.PERMISSION_GRANTED.
                    if (sdk >= 31) {
                        Context context = Application.getContext();
                        int permissionResult = ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT");
                        if (permissionResult != 0) {
                            Log.e("IxsaVio_BluetoothUtil", "Error: have no BLT permission");
                        } else {
                            Log.i("IxsaVio_BluetoothUtil", "requestConnectBluetoothByIntent() REQUEST_ENABLE_BT");
                            activity.startActivityForResult(btIntent, 1);
                        }
                    } else {
                        Log.i("IxsaVio_BluetoothUtil", "requestConnectBluetoothByIntent() REQUEST_ENABLE_BT");
                        activity.startActivityForResult(btIntent, 1);
                    }
                }
                break;
        }
    }
}
