package com.samsung.android.sdk.bixby2.action;

/**
 * Stand-in for the voice assistant SDK's answer callback: the app completes an action with its
 * JSON answer, which goes back to the assistant.
 */
public interface ResponseCallback {
    void onComplete(String result);
}
