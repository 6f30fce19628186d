/*
 * Reacts to earbud connection and incoming SPP messages by updating the shared EarBudsInfo and the
 * service's FOTA info, then notifying the rest of the app. onConnected sends a fixed series of
 * requests through CoreService, and onSppMessage handles the replies and events that arrive,
 * dispatching on the message id. Depending on the message, it stores values on EarBudsInfo, saves
 * them to Preferences, pushes analytics status, drives the Welnetix manager and broadcasts an
 * intent with no extras. Receivers of those intents therefore read the new values from the shared
 * state, which is why each handler writes its state before broadcasting.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.soagent.SOAgentServiceUtil;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.EarBudsFotaInfo;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;
import com.samsung.accessory.hearablemgr.core.service.message.MsgDebugSKU;
import com.samsung.accessory.hearablemgr.core.service.message.MsgNoiseReductionModeUpdated;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;
import com.samsung.accessory.hearablemgr.core.service.message.MsgTapTestModeEvent;
import com.samsung.accessory.hearablemgr.core.service.message.MsgVoiceWakeUpEvent;
import com.samsung.accessory.hearablemgr.core.service.message.MsgVoiceWakeUpListeningStatus;

import seccompat.android.util.Log;

class CoreServiceModel implements ICoreServiceModel {
    private static final String TAG = "IxsaVio_CoreServiceModel";

    /**
     * Service that owns the senders, the response timer, the context and the FOTA info that every
     * handler here reads or writes.
     */
    private final CoreService mCoreService;

    CoreServiceModel(CoreService coreService) {
        mCoreService = coreService;
    }

    // ICoreServiceModel
    @Override
    public void onConnected(BluetoothDevice device) {
        // Sends four requests in this order: time update, SKU, serial number, then all debug data.
        // The SKU reply comes back to onSppMessage as case 34.
        mCoreService.sendUpdateTimeMsg();
        mCoreService.sendRequestDebugSKU();
        mCoreService.sendRequestSerialNumber();
        mCoreService.sendRequestDebugGetAllData();
    }

    // ICoreServiceModel
    @Override
    public void onSppMessage(Msg msg, EarBudsInfo earBudsInfo) {
        // Ids are signed bytes, so several cases are negative. Each case casts msg to the subclass
        // that matches its id, so a mismatched message type would throw ClassCastException.
        switch (msg.id) {
            case 75: // DEBUG_GET_ALL_DATE
            {
                // The reply to the all-data request sent in onConnected is accepted here and
                // changes no state.
                break;
            }
            case 34: // DEBUG_SKU
            {
                Log.d(TAG, "MsgID.DEBUG_SKU");

                // Removes the response timer entry keyed by this message id, so the SKU request
                // counts as answered.
                mCoreService.mResponseTimer.remove((byte) 34);
                MsgDebugSKU msgDebugSKU = (MsgDebugSKU) msg;
                earBudsInfo.sku_left = msgDebugSKU.LeftSKU;
                earBudsInfo.sku_right = msgDebugSKU.RightSKU;

                EarBudsFotaInfo earBudsFotaInfo = mCoreService.mFotaInfo;
                // The sales code comes from the right SKU whenever it is present and from the left
                // only when the right is null. Both null gives an empty code.
                if(earBudsInfo.sku_left == null && earBudsInfo.sku_right == null) {
                    earBudsFotaInfo.salesCode = "";
                } else if(earBudsInfo.sku_left == null && earBudsInfo.sku_right != null) {
                    // The sales code is the last three characters of the SKU, and a shorter SKU is
                    // kept whole. For example, a 10-character SKU gives substring(7, 10).
                    earBudsFotaInfo.salesCode = earBudsInfo.sku_right.substring(Math.max(0, earBudsInfo.sku_right.length() - 3), earBudsInfo.sku_right.length());
                } else if(earBudsInfo.sku_left != null && earBudsInfo.sku_right == null) {
                    // Only the left SKU is known, so its last three characters are used. For
                    // example, "ABCDEFGXYZ" gives "XYZ".
                    earBudsFotaInfo.salesCode = earBudsInfo.sku_left.substring(Math.max(0, earBudsInfo.sku_left.length() - 3), earBudsInfo.sku_left.length());
                } else {
                    // Both SKUs are present, so the right one wins and the left is ignored.
                    earBudsFotaInfo.salesCode = earBudsInfo.sku_right.substring(Math.max(0, earBudsInfo.sku_right.length() - 3), earBudsInfo.sku_right.length());
                }

                // Stored under the last launched device id, so each device keeps its own sales
                // code.
                Preferences.putString("preference_fota_sku", earBudsFotaInfo.salesCode,
                        UhmFwUtil.getLastLaunchDeviceId());
                // Passes the raw SKUs, which may be null, rather than the trimmed sales code.
                SOAgentServiceUtil.setSKU(earBudsInfo.sku_left, earBudsInfo.sku_right);
                break;
            }
            case -98: // CHECK_THE_FIT_OF_EARBUDS_REUSLT
            {
                Log.d(TAG, "MsgID.CHECK_THE_FIT_OF_EARBUDS_REUSLT");
                Intent intentChkFit = new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CHECK_THE_FIT_OF_EARBUDS_RESULT");
                // No EarBudsInfo field changes for this event. The broadcast alone tells listeners
                // that the fit check result arrived.
                Util.sendPermissionBroadcast(mCoreService.mContext, intentChkFit);
                break;
            }
            case -114: // TAP_TEST_MODE_EVENT
            {
                Log.d(TAG, "MsgID.TAP_TEST_MODE_EVENT");
                MsgTapTestModeEvent msgTapTestModeEvent = (MsgTapTestModeEvent) msg;
                // Stored before the broadcast because the intent carries no data, and receivers
                // read the result from earBudsInfo.
                earBudsInfo.resultOfTapTest = msgTapTestModeEvent.result;

                // Notify to the listeners.
                Intent intentTapTest = new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_TAP_TEST_MODE_EVENT");
                Util.sendPermissionBroadcast(mCoreService.mContext, intentTapTest);
                break;
            }
            case -101: // NOISE_REDUCTION_MODE_UPDATE
            {
                Log.d(TAG, "MsgID.NOISE_REDUCTION_MODE_UPDATE");
                MsgNoiseReductionModeUpdated msgNoiseReductionModeUpdated = (MsgNoiseReductionModeUpdated) msg;
                // Updated before the analytics call and the broadcast, which both depend on the
                // new value. Analytics key "2356" is also written in
                // onExtendedStatusUpdatedSamsungAnalytics.
                earBudsInfo.noiseReduction = msgNoiseReductionModeUpdated.noiseReduction;

                // Update extended status to SamsungAnalytics.
                SamsungAnalyticsUtil.setStatusString("2356", earBudsInfo.noiseReduction? "1" : "0");

                // Notify to the listeners.
                Intent intentNoiseReductionModeUpdated = new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_REDUCTION_UPDATED");
                Util.sendPermissionBroadcast(mCoreService.mContext, intentNoiseReductionModeUpdated);
                break;
            }
            case -102: // VOICE_WAKE_UP_EVENT
            {
                Log.d(TAG, "MsgID.VOICE_WAKE_UP_EVENT");
                // The status from the buds decides whether the whole wake-up sequence below runs.
                boolean isOk = ((MsgVoiceWakeUpEvent) msg).status;
                // When the status is false, no reply is sent, Welnetix is not started and nothing is
                // broadcast.
                if (!isOk) break;

                // The reply reuses the event id -102 and is sent before Welnetix starts.
                mCoreService.sendSppMessage(new MsgSimple((byte) -102, true, (byte) 0));
                // Welnetix starts only after the acknowledgement has been queued to the buds.
                Application.getAomManager().startWelnetix();
                // Notify to the listeners.
                Intent intentVoiceWakeUp = new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_VOICE_WAKE_UP_EVENT");
                Util.sendPermissionBroadcast(mCoreService.mContext, intentVoiceWakeUp);
                break;
            }
            case -100: // VOICE_WAKE_UP_LISTENING_STATUS
            {
                Log.d(TAG, "MsgID.VOICE_WAKE_UP_LISTENING_STATUS");
                MsgVoiceWakeUpListeningStatus msg2 = (MsgVoiceWakeUpListeningStatus) msg;
                // Before extended status is ready, earBudsInfo.voiceWakeUp may not hold the buds'
                // setting, so the listening status is used alone.
                if (!mCoreService.isExtendedStatusReady()) {
                    // Let's assume the extended status disabled.
                    Application.getAomManager().setWelnetixMic(msg2.voiceWakeUpListeningStatus);
                } else {
                    // Show the mic on Welnetix dialog only if both the feature and the status are enabled.
                    boolean listening = earBudsInfo.voiceWakeUp && msg2.voiceWakeUpListeningStatus;
                    // For example, with the feature off and the status true, the mic is set off.
                    Application.getAomManager().setWelnetixMic(listening);
                }
                break;
            }
            default:
                // Ids without a case are ignored here.
                break;
        }
    }

    // ICoreServiceModel
    @Override
    public void onExtendedStatusUpdatedAfterRsp() {
        // NA
    }

    // ICoreServiceModel
    @Override
    public void onExtendedStatusUpdatedSamsungAnalytics(EarBudsInfo earBudsInfo) {
        // Update extended status to SamsungAnalytics.
        SamsungAnalyticsUtil.setStatusString("2319", earBudsInfo.touchpadLocked ? "1" : "0");
        // Touchpad options use the legacy detail mapping, one key for each side.
        SamsungAnalyticsUtil.setStatusString("2320",
                SamsungAnalyticsUtil.touchPadOptionToDetailLegacy(earBudsInfo.touchpadOptionLeft));
        SamsungAnalyticsUtil.setStatusString("2321",
                SamsungAnalyticsUtil.touchPadOptionToDetailLegacy(earBudsInfo.touchpadOptionRight));
        SamsungAnalyticsUtil.setStatusString("2339", earBudsInfo.adjustSoundSync ? "1" : "0");
        SamsungAnalyticsUtil.setStatusString("2329",
                SamsungAnalyticsUtil.equalizerTypeToDetail(earBudsInfo.equalizerType));
        SamsungAnalyticsUtil.setStatusString("2346", earBudsInfo.sideToneStatus ? "1" : "0");
        SamsungAnalyticsUtil.setStatusString("2349", earBudsInfo.outsideDoubleTap ? "1" : "0");
        SamsungAnalyticsUtil.setStatusString("2351", earBudsInfo.extraHighAmbient ? "1" : "0");
        // Repeats key "2356" so the analytics value matches noiseReduction after a full status
        // refresh, not only after case -101.
        SamsungAnalyticsUtil.setStatusString("2356", earBudsInfo.noiseReduction ? "1" : "0");
        // Voice wake-up is reported as an int status, while most other keys here are strings.
        SamsungAnalyticsUtil.setStatusInt("2701", earBudsInfo.voiceWakeUp ? 1 : 0);
        // Key "2367" reports the same adjustSoundSync flag as "2339", but as an int converted
        // through toValueOnOff.
        SamsungAnalyticsUtil.setStatusInt("2367", SamsungAnalyticsUtil.toValueOnOff(earBudsInfo.adjustSoundSync));

        // Save extended status to Preferences.
        Preferences.putInt("preference_equalizer.equalizer_type", earBudsInfo.equalizerType);
        Preferences.putInt("preference_touchpad.touchpad_option_left", earBudsInfo.touchpadOptionLeft);
        Preferences.putInt("preference_touchpad.touchpad_option_right", earBudsInfo.touchpadOptionRight);
    }

    // ICoreServiceModel
    @Override
    public void updateFotaSerialNumberInfo(EarBudsInfo earBudsInfo, EarBudsFotaInfo earBudsFotaInfo) {
        // Uses the same choice rule as the sales code: the right serial number is preferred, the
        // left is used only when the right is null, and both null gives an empty string. The
        // chosen serial number is copied whole, with no trimming.
        if(earBudsInfo.serialNumber_left == null && earBudsInfo.serialNumber_right == null) {
            earBudsFotaInfo.serialNumber = "";
        } else if(earBudsInfo.serialNumber_left == null && earBudsInfo.serialNumber_right != null) {
            earBudsFotaInfo.serialNumber = earBudsInfo.serialNumber_right;
        } else if(earBudsInfo.serialNumber_left != null && earBudsInfo.serialNumber_right == null) {
            earBudsFotaInfo.serialNumber = earBudsInfo.serialNumber_left;
        } else {
            earBudsFotaInfo.serialNumber = earBudsInfo.serialNumber_right;
        }
    }
}
