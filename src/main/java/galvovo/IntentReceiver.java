/*
 * Reacts to broadcasts for the owning SpatialAudioState, with type choosing the branch. Type 0
 * handles a media-server reboot broadcast by reapplying the head-tracking parameter, spatial audio
 * on/off and the poller mode from the owner's current flags. Any other type forwards screen on or
 * off to the owner's handler as message 8 carrying a Boolean.
 */
package galvovo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import veltetra.UhmFwUtil;

import audio.spatial.SpatialAudioController;
import spatial.SpatialPoller;

public final class IntentReceiver extends BroadcastReceiver {

  public final int type;
  public final SpatialAudioState owner;

  public IntentReceiver(SpatialAudioState owner, int type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context ctx, Intent intent) {
    switch (type) {
      case 0:
        UhmFwUtil.logInfo("Intent Received:" + intent.getAction());
        // After a media-server restart the audio settings are pushed again to match
        // headTrackingOn. Each step checks the controller and its audio manager for null first.
        if (intent.getAction().equals("com.samsung.intent.action.MEDIA_SERVER_REBOOTED")) {
          SpatialAudioState spatialAudioState = owner;
          if (spatialAudioState.headTrackingOn) {
            if (spatialAudioState.spatialController != null && spatialAudioState.spatialController.audioManager != null) {
              spatialAudioState.spatialController.audioManager.setParameters(
                  "g_effect_headtracking_fx;feature=true");
            }
          } else if (spatialAudioState.spatialController != null && spatialAudioState.spatialController.audioManager != null) {
            spatialAudioState.spatialController.audioManager.setParameters(
                "g_effect_headtracking_fx;feature=false");
          }
          SpatialAudioState spatialAudioState2 = owner;
          if (spatialAudioState2.spatialAudioOn) {
            SpatialAudioController spatialAudioController = spatialAudioState2.spatialController;
            if (spatialAudioController != null) {
              spatialAudioController.enableSpatialAudio();
            }
          } else {
            SpatialAudioController spatialAudioController2 = owner.spatialController;
            if (spatialAudioController2 != null) {
              spatialAudioController2.disableSpatialAudio();
            }
          }
          SpatialAudioState spatialAudioState3 = owner;
          SpatialPoller spatialPoller = spatialAudioState3.spatialPoller;
          if (spatialPoller != null) {
            boolean enabled = spatialAudioState3.spatialAudioOn;
            // Refreshes the poller first, then picks mode 8 when spatial audio is on and the
            // poller's defaultMode otherwise.
            spatialPoller.refresh();
            if (enabled) {
              spatialPoller.setMode(8);
            } else {
              spatialPoller.setMode(spatialPoller.defaultMode);
            }
          }
        }
        return;
      // Every type value other than 0 lands here.
      default:
        UhmFwUtil.logInfo("Intent Received:" + intent.getAction());
        // Actions other than screen on and off are only logged.
        if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
          Handler handler = owner.handler;
          // A null handler drops the event silently.
          if (handler != null) {
            handler.obtainMessage(8, Boolean.valueOf(true)).sendToTarget();
          }
        } else if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
          Handler handler2 = owner.handler;
          if (handler2 != null) {
            handler2.obtainMessage(8, Boolean.valueOf(false)).sendToTarget();
            return;
          }
          return;
        }
    }
  }
}
