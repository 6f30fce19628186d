/*
 * Handles the clicks of the fit test screen, chosen by action. Action 0 opens the tips screen.
 * Action 1 drives the test from the activity's current state, mapped to an index by
 * StateMapper.ordinal, by ending the tutorial or by starting, stopping or retrying the check.
 * Action 2 forwards the click to the activity's actionText. Any other action opens the wearing
 * guide, or shows an alert instead when DeviceFeatures.check() is negative. Analytics events here
 * all use screen id "269".
 */
package app.listeners;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import seccompat.android.util.Log;
import android.content.Intent;
import android.view.View;

import auth.DeviceFeatures;
import android.app.AlertDialog;
import state.StateMapper;

import com.samsung.accessory.hearablemgr.module.mainmenu.FitTestActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.HowToWearWebViewActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;

public final class FitTestClickListener implements View.OnClickListener {

    public final int action;
    public final FitTestActivity activity;

    public FitTestClickListener(FitTestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
                int initialStateValue = FitTestActivity.INITIAL_STATE;
                FitTestActivity activity1 = this.activity;
                activity1.getClass();
                SamsungAnalyticsUtil.sendEvent("2391", "269", null);
                Intent intent = new Intent(activity1, TipsAndUserManualActivity.class);
                // With CLEAR_TOP, an existing tips screen in the back
                // stack is reused, and the activities above it are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity1.startActivity(intent);
                return;

            case 1:
                int checkingState = this.activity.state;

                FitTestActivity fitActivity = this.activity;
                // The index sets what the button means: 0 ends the tutorial, 1 starts checking, 2
                // stops it and 3 retries. Any other index does nothing.
                int stateIndex = StateMapper.ordinal(checkingState);
                if (stateIndex == 0) {
                    StringBuilder sb = new StringBuilder("Tutorial end");
                    Log.i("IxsaVio_FitTestActivity", sb.toString());
                    // Starting needs isFitTestReady(); when it returns false the screen is moved
                    // with applyState(2) instead.
                    if (FitTestActivity.isFitTestReady()) {
                        fitActivity.startFitTest2();
                    } else {
                        fitActivity.applyState(2);
                    }
                    SamsungAnalyticsUtil.sendEvent("2393", "269", null);
                    return;
                } else if (stateIndex == 1) {
                    StringBuilder startLog = new StringBuilder("Checking start");
                    Log.i("IxsaVio_FitTestActivity", startLog.toString());

                    SamsungAnalyticsUtil.sendEvent("2389", "269", null);

                    fitActivity.startFitTest2();

                    return;
                } else if (stateIndex == 2) {
                    Log.i("IxsaVio_FitTestActivity", "Checking stop");
                    // Progress is cleared before the state changes. The screen then returns to
                    // state 1 when showTutorial is set, and to state 2 otherwise. No event is sent
                    // for a stop.
                    fitActivity.clearProgress2();
                    if (fitActivity.showTutorial) {
                        fitActivity.applyState(1);
                    } else {
                        fitActivity.applyState(2);
                    }
                    return;
                } else if (stateIndex == 3) {
                    StringBuilder retryLog = new StringBuilder("Checking retry");
                    Log.i("IxsaVio_FitTestActivity", retryLog.toString());

                    SamsungAnalyticsUtil.sendEvent("2390", "269", null);

                    if (FitTestActivity.isFitTestReady()) {
                        fitActivity.startFitTest2();
                    } else {
                        fitActivity.applyState(2);
                    }
                    return;
                } else {
                    return;
                }


            case 2:
                // Action 2 reuses actionText's own click handling, so both views act the same.
                this.activity.actionText.performClick();
                return;

            default:
                int initialState = FitTestActivity.INITIAL_STATE;
                FitTestActivity activity = this.activity;
                activity.getClass();
                // A negative check shows an alert whose positive button, DialogActionListener(0),
                // only cancels the dialog.
                if (DeviceFeatures.check() < 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String string = activity.getString(2131821237);
                    builder.setTitle(string);
                    builder.setMessage(activity.getString(2131820893));

                    builder.setPositiveButton(activity.getString(2131821265), new DialogActionListener(0));
                    builder.show();
                } else {
                    activity.startActivity(new Intent(activity, HowToWearWebViewActivity.class));
                }
                // The event is sent on both paths, whether the alert or the guide was shown.
                SamsungAnalyticsUtil.sendEvent("2392", "269", null);
                return;
        }
    }
}
