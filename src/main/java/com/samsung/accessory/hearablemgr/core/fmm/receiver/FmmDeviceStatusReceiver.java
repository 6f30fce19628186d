package com.samsung.accessory.hearablemgr.core.fmm.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;

import app.bluetooth.MultiReceiver;
import app.receiver.DispatchReceiver;

import com.samsung.accessory.hearablemgr.core.service.CoreService;

/**
 * Reports the earbuds' connection and ring status to the find-my-device app, when the earbuds
 * support offline finding and that app declares support for them (DispatchReceiver kind 28 does
 * the work, FmmConfigManager sends the reports); tells that app when the earbuds are unpaired
 * (MultiReceiver type 4) and reports their find-my-device config (type 5).
 */
public class FmmDeviceStatusReceiver {
    private final Context mContext;
    private final DispatchReceiver mReceiver = new DispatchReceiver(28, this);
    private final MultiReceiver mBondReceiver = new MultiReceiver(4);
    private final MultiReceiver mConfigReceiver = new MultiReceiver(5);
    public boolean mConnected = false;

    public FmmDeviceStatusReceiver(Context context) {
        mContext = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(CoreService.ACTION_MSG_ID_STATUS_UPDATED);
        filter.addAction(CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY);
        filter.addAction(CoreService.ACTION_MUTE_EARBUD_STATUS_UPDATED);
        filter.addAction(CoreService.ACTION_DEVICE_DISCONNECTED_FROM_CONNECT);
        filter.addAction(CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED);
        filter.addAction(CoreService.ACTION_DEVICE_BACKGROUND_FOTA);
        mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        mContext.registerReceiver(mBondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED), Context.RECEIVER_EXPORTED);
        IntentFilter configFilter = new IntentFilter(CoreService.ACTION_MSG_ID_GET_FMM_CONFIG_RESP);
        configFilter.addAction(CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT);
        mContext.registerReceiver(mConfigReceiver, configFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public void onDestroy() {
        mContext.unregisterReceiver(mReceiver);
        mContext.unregisterReceiver(mBondReceiver);
        mContext.unregisterReceiver(mConfigReceiver);
    }
}
