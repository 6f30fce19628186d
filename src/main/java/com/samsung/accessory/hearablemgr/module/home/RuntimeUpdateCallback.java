/*
 * Completion hook passed to requestUpdateInfo; onFinished carries no result.
 */
package com.samsung.accessory.hearablemgr.module.home;

public interface RuntimeUpdateCallback {
    void onFinished();
}
