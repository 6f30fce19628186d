/*
 * Lifecycle, progress and background-mode operations that a FOTA update manager must provide.
 */
package com.samsung.accessory.hearablemgr.core.service;

public interface IFotaManager {

    void destroy();

    int getProgress();

    boolean isBackgroundFota();

    boolean isInProgress();

    void runBackgroundUpdate();

    void setBackgroundFota(boolean bool);

    void startFota(String str);

}
