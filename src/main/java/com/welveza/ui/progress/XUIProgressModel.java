package com.welveza.ui.progress;

import com.samsung.accessory.hearablemgr.Application;

import app.fota.ids.StringIds;
import download.DownloadState;
import download.DownloadStatus;
import toast.ToastUtils;

/**
 * The download whose progress the screen shows: stage 2 is the download from the server, stage 3
 * the copy to the earbuds (its percent comes from the core service); stage 0 is none.
 */
public final class XUIProgressModel {
    private static final XUIProgressModel INSTANCE = new XUIProgressModel();
    private volatile int stage;
    private volatile long target;

    private XUIProgressModel() {
    }

    public static XUIProgressModel getInstance() {
        return INSTANCE;
    }

    public int getStage() {
        return stage;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public void setStage(int stage) {
        this.stage = stage;
        DownloadStatus.current.percent = 0;
        DownloadStatus.current.statusText = ToastUtils.context.getString(stage == 3 ? StringIds.STR_ACCESSORY_COPY_PROGRESS : StringIds.STR_ACCESSORY_DOWNLOAD_PROGRESS);
    }

    public void setProgress(int percent) {
        DownloadStatus.current.percent = percent;
    }

    public void reset() {
        stage = 0;
        DownloadStatus.current = new DownloadState();
    }

    public DownloadState getDownloadState() {
        if (stage == 3) {
            DownloadStatus.current.percent = Application.getCoreService().getLatestFOTAProgress();
        }
        return DownloadStatus.current;
    }
}
