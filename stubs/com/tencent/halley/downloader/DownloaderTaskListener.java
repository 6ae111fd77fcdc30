/* Stand-in for Tencent Halley's downloader: told of a task's states, on the main loop and on the download loop. */
package com.tencent.halley.downloader;

public interface DownloaderTaskListener {
    void onTaskPendingMainloop(DownloaderTask task);
    void onTaskStartedMainloop(DownloaderTask task);
    void onTaskStartedSubloop(DownloaderTask task);
    void onTaskDetectedMainloop(DownloaderTask task);
    void onTaskDetectedSubloop(DownloaderTask task);
    void onTaskReceivedMainloop(DownloaderTask task);
    void onTaskReceivedSubloop(DownloaderTask task);
    void onTaskPausedMainloop(DownloaderTask task);
    void onTaskPausedSubloop(DownloaderTask task);
    void onTaskFailedMainloop(DownloaderTask task);
    void onTaskFailedSubloop(DownloaderTask task);
    void onTaskCompletedMainloop(DownloaderTask task);
    void onTaskCompletedSubloop(DownloaderTask task);
}
