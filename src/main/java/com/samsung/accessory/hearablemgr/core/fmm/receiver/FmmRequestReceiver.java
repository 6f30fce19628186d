package com.samsung.accessory.hearablemgr.core.fmm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import seccompat.android.util.Log;

/**
 * Receives the Find My Mobile app's requests to the earbuds. Ring-state broadcasts that answer its
 * requests carry this class's name as "senderId", so the status receiver does not report them back
 * (DispatchReceiver kind 28). The requests themselves come with the find-my issue.
 */
public class FmmRequestReceiver extends BroadcastReceiver {
    private static final String TAG = "IxsaVio_FmmRequestReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive() : " + intent.getAction());
    }
}
