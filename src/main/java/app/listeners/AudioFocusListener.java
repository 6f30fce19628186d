/*
 * Logs audio focus changes under a tag chosen by focusType, which is fixed at construction. With
 * focusType 0 only the focus values -2, -1, 1 and 2 are logged and any other value is dropped;
 * every other focusType logs each value it gets.
 */
package app.listeners;

import seccompat.android.util.Log;
import android.media.AudioManager;


public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final int focusType;

    public AudioFocusListener(int i) {
        this.focusType = i;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        switch (this.focusType) {
            case 0:
                if (i != -2 && i != -1 && i != 1 && i != 2) {
                    return;
                }
                Log.d("IxsaVio_CheckHowToTapEarbudsActivity", "onAudioFocusChange : " + i);
                return;

            default:
                Log.d("IxsaVio_NotificationTTSCore", "focus = " + i);
                return;
        }
    }
}
