/*
 * Declares callbacks that hold no state of their own: one for a new connection, one per received
 * message along with the earbuds info, two after an extended status update, and one for FOTA
 * serial numbers.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothDevice;

import com.samsung.accessory.hearablemgr.core.EarBudsFotaInfo;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;

/**
 * The model-specific hooks of CoreService.
 */
interface ICoreServiceModel {
    void onConnected(BluetoothDevice device);

    void onSppMessage(Msg msg, EarBudsInfo earBudsInfo);

    void onExtendedStatusUpdatedAfterRsp();

    void onExtendedStatusUpdatedSamsungAnalytics(EarBudsInfo earBudsInfo);

    void updateFotaSerialNumberInfo(EarBudsInfo earBudsInfo, EarBudsFotaInfo earBudsFotaInfo);
}
