/*
 * Handles the clicks of the find-my-earbuds screen, chosen by action. Action 0 toggles ringing: a
 * running ring is stopped; otherwise RingManager.find() is called, and its result picks a
 * snackbar, a confirmation dialog or an immediate ring. Any other action reads the clicked view's
 * id as the left or right earbud and flips that side's mute state, read from the shared earbuds
 * info, through RingManager. Ids that match neither side are ignored.
 */
package app.listeners;

import android.view.View;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import app.ui.DialogClickListener;
import dialog.DialogBuilder;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import seccompat.android.util.Log;
import fmmstate.RingManager;
import alert.AlertParams;
import com.samsung.accessory.hearablemgr.common.ui.SingleSnackbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.mainmenu.FindMyEarbudsActivity;

public final class FindMyEarbudsClickListener implements View.OnClickListener {

    public final int action;

    public final FindMyEarbudsActivity activity;

    public FindMyEarbudsClickListener(FindMyEarbudsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        Feature ringOnWearing = Feature.RING_ON_WEARING;

        FindMyEarbudsActivity activity = this.activity;

        switch (this.action) {
            case 0:
                // isRinging is static state in RingManager, so the same button both starts and
                // stops ringing.
                if (RingManager.isRinging) {
                    Log.i("IxsaVio_FindMyEarbudsActivity", "mStartButton onClick:: RingManager.ready()");
                    RingManager.stopRing(null);
                    SamsungAnalyticsUtil.sendEvent("3050", "311");
                    return;
                }

                Log.i("IxsaVio_FindMyEarbudsActivity", "mStartButton onClick:: RingManager.find()");
                int result = RingManager.find();
                // Result 0 goes on to ringing. Results 2 and 3, logged as DEVICE_BOTH_WEARING and
                // DEVICE_CALLING, each show a snackbar and send an event. Any other result returns
                // with no message and no event.
                if (result != 0) {
                    if (result != 2) {
                        if (result == 3) {
                            Log.i("IxsaVio_FindMyEarbudsActivity", "onClick:: RingManager.DEVICE_CALLING");
                            SingleSnackbar.show(activity, activity.getString(2131821496), -1);
                            SamsungAnalyticsUtil.sendEvent("3010", "310");
                        }
                    } else {
                        Log.i("IxsaVio_FindMyEarbudsActivity", "onClick:: RingManager.DEVICE_BOTH_WEARING");
                        SingleSnackbar.show(activity, activity.getString(2131821493), -1);
                        SamsungAnalyticsUtil.sendEvent("3010", "310");
                    }
                    return;
                } else {
                    Log.i("IxsaVio_FindMyEarbudsActivity", "onClick:: RingManager.SUCCESS");
                    // When ringOnWearing is supported, nothing rings here; a dialog is shown
                    // instead, and DialogClickListener codes 8 and 9 decide what its negative and
                    // positive buttons do.
                    if (FeatureManager.has(ringOnWearing)) {
                        FindMyEarbudsActivity dialogActivity = this.activity;

                        dialogActivity.getClass();
                        DialogBuilder dialogBuilder = new DialogBuilder(dialogActivity);
                        String string = Application.getContext().getString(2131821294);
                        AlertParams params = dialogBuilder.params;
                        params.title = string;
                        params.message = Application.getContext().getString(2131821293);
                        dialogBuilder.setNegativeButton(Application.getContext().getString(2131820803), new DialogClickListener(8));
                        dialogBuilder.setPositiveButton(Application.getContext().getString(2131821292), new DialogClickListener(9));
                        dialogBuilder.show();
                    } else {
                        RingManager.ring(null);
                    }
                    // The same success event is sent whether the dialog was shown or the ring
                    // started directly.
                    SamsungAnalyticsUtil.sendEvent("3010", "310");
                    return;
                }

            default:
                int id = view.getId();
                // The layout id and the image id of each side lead to the same branch, so tapping
                // either one toggles that side.
                if (id != R.id.left_earbuds_layout && id != R.id.left_earbud) {
                    if (id != R.id.right_earbud && id != R.id.right_earbuds_layout) {
                        return;
                    } else {

                        activity.getClass();
                        // The new value is the inverse of the stored status, so each tap toggles:
                        // stored false gives true.
                        boolean muteRight = !Application.getCoreService().getEarBudsInfo().rightMuteStatus;

                        // The event records the requested state ("a" when muting, "b" when
                        // unmuting), even when the mute call below is skipped.
                        SamsungAnalyticsUtil.sendEvent("3052", "311", muteRight ? "a" : "b");

                        // Mute is sent when the right earbud is not worn, or whenever
                        // ringOnWearing is supported; a worn earbud without that feature only gets
                        // a log line.
                        if (!Application.getCoreService().getEarBudsInfo().wearingR || FeatureManager.has(ringOnWearing)) {
                            RingManager.setRightMute(null, muteRight);
                            return;
                        } else {
                            Log.i("IxsaVio_FindMyEarbudsActivity", "onClick:: isWearRightDevice false");
                            return;
                        }
                    }
                } else {
                    activity.getClass();
                    boolean muteLeft = !Application.getCoreService().getEarBudsInfo().leftMuteStatus;

                    SamsungAnalyticsUtil.sendEvent("3051", "311", muteLeft ? "a" : "b");

                    // The same wearing rule as the right side applies here, using wearingL and the
                    // left mute call.
                    if (!Application.getCoreService().getEarBudsInfo().wearingL || FeatureManager.has(ringOnWearing)) {
                        RingManager.setLeftMute(null, muteLeft);
                        return;
                    } else {
                        Log.i("IxsaVio_FindMyEarbudsActivity", "onClick:: isWearLeftDevice false");
                        return;
                    }
                }
        }
    }
}
