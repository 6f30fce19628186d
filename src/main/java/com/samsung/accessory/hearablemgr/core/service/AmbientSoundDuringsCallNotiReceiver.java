/*
 * Forwards one earbud notification to the home card: a listener registered on CoreService at
 * construction calls CardAmbientSoundDuringCalls.onReceivedNoti for message id 109, and destroy
 * removes it.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.util.Log;

import com.samsung.accessory.hearablemgr.module.home.card.CardAmbientSoundDuringCalls;

class AmbientSoundDuringsCallNotiReceiver {

    private static final String TAG = "IxsaVio_" + AmbientSoundDuringsCallNotiReceiver.class.getSimpleName();

    private final CoreService mCoreService;

    /**
     * Every other message id is ignored. The listener sits in a final field, so destroy
     * unregisters the very instance that was registered.
     */
    private final CoreService.OnSppMessageListener mListener = msg -> {
        // AMBIENT_DURING_CALL_NOTI
        if (msg.id == 109) {
            Log.d(TAG, "onSppMessage() : AMBIENT_DURING_CALL_NOTI");
            CardAmbientSoundDuringCalls.onReceivedNoti();
        }
    };

    AmbientSoundDuringsCallNotiReceiver(CoreService coreService) {
        mCoreService = coreService;
        mCoreService.registerSppMessageListener(mListener);
    }

    void destroy() {
        mCoreService.unregisterSppMessageListener(mListener);
    }
}
