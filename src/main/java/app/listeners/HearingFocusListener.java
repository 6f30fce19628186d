/*
 * Adjusts the activity's ringtone player on audio focus changes, and only while it is playing. A
 * duck lowers the volume, a loss pauses playback, and a regain restores full volume.
 */
package app.listeners;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.samsung.accessory.hearablemgr.module.mainmenu.HearingEnhancementsActivity;

import seccompat.android.util.Log;

public final class HearingFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final HearingEnhancementsActivity activity;


    public HearingFocusListener(HearingEnhancementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        Log.d("IxsaVio_HearingEnhancementsActivity", "onAudioFocusChange : " + focusChange);
        MediaPlayer mediaPlayer = activity.ringtonePlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // The values are AudioManager's. -3 is a loss that allows ducking, so the volume drops
            // to 0.2. -2 and -1 are transient and permanent losses, which pause. 1 is a gain,
            // which resets the volume to 1.0. A gain does not resume a paused player, and other
            // values are ignored.
            if (focusChange != -3) {
                if (focusChange != -2 && focusChange != -1) {
                    if (focusChange == 1) {
                        activity.ringtonePlayer.setVolume(1.0f, 1.0f);
                    }
                } else {
                    activity.ringtonePlayer.pause();
                }
            } else {
                activity.ringtonePlayer.setVolume(0.2f, 0.2f);
            }
        }
    }
}
