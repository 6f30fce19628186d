package app.listeners;

import android.media.AudioManager;

import util.LogHelper;

/**
 * Logs audio focus changes under one of two tags chosen by focusType.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final int focusType;

    public AudioFocusListener(int i) {
        this.focusType = i;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        switch (this.focusType) {
            case 0:
                // Only AudioManager's LOSS_TRANSIENT (-2), LOSS (-1), GAIN (1) and GAIN_TRANSIENT
                // (2) are logged. Other changes, such as -3, are ignored.
                if (i != -2 && i != -1 && i != 1 && i != 2) {
                    return;
                }
                LogHelper.logValue(i, "onAudioFocusChange : ", "IxsaVio_CheckHowToTapEarbudsActivity");
                return;

            // Every focus change is logged, with no filtering.
            default:
                LogHelper.logValue(i, "focus = ", "IxsaVio_NotificationTTSCore");
                return;
        }
    }
}
