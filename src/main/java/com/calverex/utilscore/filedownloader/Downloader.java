/*
 * Contract for a one-file download: set a listener, pass a URL, folder and size (optionally
 * headers and an overwrite choice) to a download overload, and cancel when needed; the listener
 * hears an error status, the finished path or progress.
 */
package com.calverex.utilscore.filedownloader;

import java.util.Map;

/** Downloads one file to a folder, telling its listener the progress and the end. */
public interface Downloader {
    interface OnDownloaderListener {
        void onDownloadError(int status, String message);

        void onDownloadFinish(String path);

        void onDownloadProgress(int progress);
    }

    void download(String url, String path, long size);

    void download(String url, String path, long size, Map<String, String> requestHeaders);

    void download(String url, String path, long size, Map<String, String> requestHeaders, boolean overWrite);

    void startDownload();

    void cancelDownload();

    boolean isExecuted();

    void setListener(OnDownloaderListener listener);
}
