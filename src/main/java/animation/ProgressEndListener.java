package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.task.ActionRunnable;

import com.samsung.accessory.hearablemgr.module.mainmenu.FitTestActivity;

import seccompat.android.util.Log;

/**
 * The start and end of a screen's progress animation; kind 3: the fit test's 4-second check. Its
 * start switches the test on at the earbuds. At its end, a result that came during the check
 * (timedOut set) is shown; else the screen waits for it, for RESULT_TIMEOUT_MS at most
 * (ActionRunnable kind 4 then goes back to the ready page).
 */
public final class ProgressEndListener extends AnimatorListenerAdapter {
    public static final long RESULT_TIMEOUT_MS = 10000L;
    public final int kind;
    public final Object activity;

    public ProgressEndListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (this.kind == 3) {
            FitTestActivity.sendFitTestMessage(true);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.kind != 3) {
            return;
        }
        FitTestActivity fitTestActivity = (FitTestActivity) this.activity;
        if (fitTestActivity.timedOut) {
            fitTestActivity.timedOut = false;
            fitTestActivity.applyState(4);
            FitTestActivity.sendFitTestMessage(false);
        } else {
            Log.d("IxsaVio_FitTestActivity", "checking is done, waiting for the result");
            fitTestActivity.timeoutHandler.postDelayed(new ActionRunnable(4, this), RESULT_TIMEOUT_MS);
        }
    }
}
