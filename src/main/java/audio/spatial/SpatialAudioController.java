/*
 * Turns head-tracked spatial audio on or off in two steps. It first sets an audio parameter on the
 * AudioManager, then reflectively calls semSetEnabled on the Spatializer. A missing method is
 * logged as unsupported; any other failure is logged as unknown.
 */
package audio.spatial;

import android.media.AudioManager;
import android.media.Spatializer;

import veltetra.UhmFwUtil;

public final class SpatialAudioController
{
    public AudioManager audioManager;

    public final void disableSpatialAudio()
    {
        if (audioManager != null)
        {
            audioManager.setParameters("g_effect_headtracking_fx;enable=false");
        }

        try
        {
            // With a null audioManager the parameter step is skipped, but getSpatializer then
            // throws NullPointerException, which the generic catch logs.
            Spatializer.class.getMethod("semSetEnabled", boolean.class).invoke(audioManager.getSpatializer(), false);
        }
        catch (NoSuchMethodError | NoSuchMethodException e)
        {
            UhmFwUtil.logError("setSpatialAudioOff() : spatializer is not supported");
        }
        catch (Exception e)
        {
            UhmFwUtil.logError("setSpatialAudioOff() : unknown exception occurs with spatializer");
        }
    }

    public final void enableSpatialAudio()
    {
        if (audioManager != null)
        {
            audioManager.setParameters("g_effect_headtracking_fx;enable=true");
        }

        try
        {
            // Same sequence as the disable path, with true passed to both the parameter and the
            // reflective call.
            Spatializer.class.getMethod("semSetEnabled", boolean.class).invoke(audioManager.getSpatializer(), true);
        }
        catch (NoSuchMethodError | NoSuchMethodException e)
        {
            UhmFwUtil.logError("setSpatialAudioOn() : spatializer is not supported");
        }
        catch (Exception e)
        {
            UhmFwUtil.logError("setSpatialAudioOn() : unknown exception occurs with spatializer");
        }
    }
}
