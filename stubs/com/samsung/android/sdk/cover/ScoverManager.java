package com.samsung.android.sdk.cover;

import android.content.Context;

/**
 * Stand-in for the phone maker's cover library: tells a listener the state of a flip cover on
 * the phone. No cover is attached here, so a registered listener hears at once that the phone is
 * open.
 */
public class ScoverManager {
    /** Hears the cover open or close. */
    public abstract static class StateListener {
        public abstract void onCoverStateChanged(ScoverState state);
    }

    public ScoverManager(Context context) {
    }

    public void registerListener(StateListener listener) {
        listener.onCoverStateChanged(new ScoverState(true));
    }
}
