package com.samsung.android.sdk.cover;

/** Stand-in for the cover library's state: whether the cover is open (true) or closed. */
public class ScoverState {
    private final boolean mSwitchState;

    public ScoverState(boolean switchState) {
        mSwitchState = switchState;
    }

    public boolean getSwitchState() {
        return mSwitchState;
    }
}
