/* Stand-in for Tencent Halley's downloader task (an in-house SDK no registry serves): a download's id, file name, size and progress. */
package com.tencent.halley.downloader;

public class DownloaderTask {
    private final String id;
    private final String realSaveName;
    private long knownSize;
    private int percentage;

    public DownloaderTask(String id, String realSaveName) {
        this.id = id;
        this.realSaveName = realSaveName;
    }

    public String getId() { return id; }
    public String getRealSaveName() { return realSaveName; }
    public long getKnownSize() { return knownSize; }
    public int getPercentage() { return percentage; }

    public void setProgress(long knownSize, int percentage) {
        this.knownSize = knownSize;
        this.percentage = percentage;
    }
}
