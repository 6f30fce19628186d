package com.welveza.ui.progress;

import download.DownloadState;
import download.DownloadStatus;

/** The download whose progress the screen shows. */
public final class XUIProgressModel {
    private static final XUIProgressModel INSTANCE = new XUIProgressModel();

    private XUIProgressModel() {
    }

    public static XUIProgressModel getInstance() {
        return INSTANCE;
    }

    public DownloadState getDownloadState() {
        return DownloadStatus.current;
    }
}
