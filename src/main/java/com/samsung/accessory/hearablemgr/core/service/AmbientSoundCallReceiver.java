/*
 * Reacts to one message id, 109. When the service is disconnected, or the earbuds report ambient
 * sound during calls as off, it sets a tip-card preference and broadcasts a UI-tips action to
 * refresh the home screen.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.util.Log;

import com.bumptech.glide.e_2;
import com.samsung.accessory.hearablemgr.Application;

import broadcast.IntentLogger;
import app.message.Msg;

public final class AmbientSoundCallReceiver
implements EventListener {
    @Override
    public final void onEvent(Msg msg) {
        if (msg.msgId == 109) {
            Log.d("IxsaVio_AmbientSoundDuringsCallNotiReceiver", "onSppMessage() : AMBIENT_DURING_CALL_NOTI");
            if (!Application.galtetoService.isConnected() || !Application.galtetoService.earBudsInfo.ambientDuringCall) {
                e_2.E("preference_tipcards.ambient_sound_during_call_show_again", true);
                IntentLogger.sendBroadcast("HomeActivity.ACTION_UPDATE_UI_TIPS", Application.appContext);
            }
        }
    }
}
