package toggle;

import android.widget.CompoundButton;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.mainmenu.InEarDetectionActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SpatialAudioActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.WelnetixVoiceWakeUpActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions.UsePersonalInformationForActivity;

import seccompat.android.util.Log;

/**
 * The check listener of a screen's option switch; kind selects the screen: 1 = the wake-up
 * word listening of the voice wake-up screen, 2 = pause media on
 * the in-ear detection screen (kept in the earbuds record), 3 = head tracking on the spatial audio
 * screen, 9 = the diagnostic-info switch of the setup consent screen (the consent row and Next
 * follow it).
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.kind) {
            case 3:
                SpatialAudioActivity activity = (SpatialAudioActivity) this.target;
                Log.d("IxsaVio_SpatialAudioActivity", "head tracking : " + checked);
                activity.settings.spatialAudioHeadTracking = checked;
                SpatialAudioActivity.sendSpatialAudioState(activity.settings);
                return;
            case 1:
                WelnetixVoiceWakeUpActivity welnetixActivity = (WelnetixVoiceWakeUpActivity) this.target;
                Log.i("IxsaVio_WelnetixVoiceWakeUpActivity", "welnetix wake-up : " + checked);
                welnetixActivity.settings.welnetixEnabled = checked;
                Application.getAomManager().setWelnetixMic(checked);
                return;
            case 2:
                InEarDetectionActivity inEarActivity = (InEarDetectionActivity) this.target;
                Log.i("IxsaVio_InEarDetectionActivity", "initInEarForMedia() : " + checked);
                inEarActivity.settings.inEarForMedia = checked;
                return;
            case 9:
                UsePersonalInformationForActivity infoActivity = (UsePersonalInformationForActivity) this.target;
                infoActivity.consentItem.setChecked(checked);
                infoActivity.nextButton.setEnabled(checked);
                return;
            default:
                Log.w("IxsaVio_CheckedChangeListener", "no handler for kind " + this.kind);
        }
    }
}
