package com.samsung.accessory.hearablemgr.core.fmm.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.core.service.CoreService;

import seccompat.android.util.Log;

/**
 * Reports the earbuds' connection and ring status to the find-my-mobile app, when the earbuds
 * support offline finding and that app declares support for them.
 */
public class FmmDeviceStatusReceiver {
    private static final String TAG = "IxsaVio_FmmDeviceStatusReceiver";
    static final String FMM_PACKAGE_NAME = "com.samsung.android.fmm";
    static final String ACTION_FMM_DEVICE_STATUS = "com.samsung.android.fmm.ACTION_DEVICE_STATUS";
    static final String EXTRA_STATUS = "status";

    private final Context mContext;
    private boolean mConnected = false;

    private final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction(CoreService.ACTION_MSG_ID_STATUS_UPDATED);
            filter.addAction(CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY);
            filter.addAction(CoreService.ACTION_MUTE_EARBUD_STATUS_UPDATED);
            filter.addAction(CoreService.ACTION_DEVICE_DISCONNECTED_FROM_CONNECT);
            filter.addAction(CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED);
            filter.addAction(CoreService.ACTION_DEVICE_BACKGROUND_FOTA);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            onStatusIntent(intent);
        }
    };

    public FmmDeviceStatusReceiver(Context context) {
        mContext = context;
        BroadcastReceiverUtil.register(mContext, mReceiver);
    }

    public void onDestroy() {
        BroadcastReceiverUtil.unregister(mContext, mReceiver);
    }

    private void onStatusIntent(Intent intent) {
        if (!FeatureManager.has(Feature.OFFLINE_FINDING) || !isFmmSupport()) {
            Log.d(TAG, "Not supported fmm");
            return;
        }
        boolean connected = Application.getCoreService().isConnected();
        switch (intent.getAction()) {
            case CoreService.ACTION_MSG_ID_STATUS_UPDATED:
                // Only a real change of the connection flag is reported.
                if (mConnected != connected) {
                    mConnected = connected;
                    sendStatus("STATUS_CHANGE");
                }
                break;
            case CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY:
                mConnected = connected;
                sendStatus("CONNECTION");
                break;
            case CoreService.ACTION_MUTE_EARBUD_STATUS_UPDATED:
            case CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED:
                sendStatus("RINGSTATUS");
                break;
            default:
                sendStatus("CONNECTION");
                break;
        }
    }

    private boolean isFmmSupport() {
        try {
            Bundle metaData = mContext.getPackageManager()
                    .getApplicationInfo(FMM_PACKAGE_NAME, PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean("com.samsung.android.fmm.supportFME");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void sendStatus(String status) {
        Log.d(TAG, "FMM:" + status);
        Intent intent = new Intent(ACTION_FMM_DEVICE_STATUS);
        intent.setPackage(FMM_PACKAGE_NAME);
        intent.putExtra(EXTRA_STATUS, status);
        mContext.sendBroadcast(intent);
    }
}
