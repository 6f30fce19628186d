package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import listener.AccessibilityActionListener;

/**
 * Plays a list of Lottie animations one after another, from the first again after the last, and
 * tells the start listener the index of each animation as it starts.
 */
public class StateUpdater extends LottieAnimationView {
    private int[] animationList = new int[0];
    private int index;
    private AccessibilityActionListener startListener;
    /** Set while the next animation is loaded, when replacing a running one ends it. */
    private boolean switching;

    public StateUpdater(Context context) {
        super(context);
        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!switching && animationList.length > 0) {
                    play((index + 1) % animationList.length);
                }
            }
        });
    }

    public void setAnimationList(int[] rawResIds) {
        animationList = rawResIds;
        if (rawResIds.length > 0) {
            play(0);
        }
    }

    public void setLottieAnimationStartListener(AccessibilityActionListener listener) {
        startListener = listener;
    }

    private void play(int next) {
        index = next;
        switching = true;
        setAnimation(animationList[next]);
        switching = false;
        playAnimation();
        if (startListener != null) {
            startListener.onAnimationStart(next);
        }
    }
}
