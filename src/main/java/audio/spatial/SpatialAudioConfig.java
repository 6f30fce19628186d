package audio.spatial;

import android.content.Context;

/**
 * The sound settings that the spatial audio path starts from: the Dolby profile stored by the
 * phone's sound settings (5 when it can't be read).
 */
public final class SpatialAudioConfig {
    public final int dolbyProfile;

    public SpatialAudioConfig(int dolbyProfile) {
        this.dolbyProfile = dolbyProfile;
    }

    public static SpatialAudioConfig load(Context context) {
        return new SpatialAudioConfig(SoundAliveProvider.readDolbyProfile(context));
    }
}
