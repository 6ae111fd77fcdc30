package com.calverex.smart.ipc.panel.api.bean;

/** The end of a download: the file it wrote and whether it came from the cloud (else from playback). */
public class DownloadTrackEventOut extends TrackEventOut {
    private final String filePath;
    private final boolean isCloud;

    public DownloadTrackEventOut(String devId, String filePath, boolean isCloud, String... types) {
        super(devId, types);
        this.filePath = filePath;
        this.isCloud = isCloud;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isCloud() {
        return isCloud;
    }
}
