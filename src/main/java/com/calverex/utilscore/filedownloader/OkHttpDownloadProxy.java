/*
 * One process-wide registry of downloads, keyed by task id. getOkhttpDownloader creates a task and
 * answers its id, and the other methods look the task up by that id. Null or unknown ids are
 * ignored, and queries on them answer false. The concurrent map lets callers on different threads
 * use it, and only cancel removes a task.
 */
package com.calverex.utilscore.filedownloader;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/** Keeps the file downloads ThingFileDownloader creates, each an OkHttpDownloader under a task id. */
public final class OkHttpDownloadProxy {
    private static final OkHttpDownloadProxy INSTANCE = new OkHttpDownloadProxy();

    private final Map<String, OkHttpDownloader> tasks = new ConcurrentHashMap<>();

    private OkHttpDownloadProxy() {
    }

    public static OkHttpDownloadProxy getInstance() {
        return INSTANCE;
    }

    /** Makes a download of url into path/name and answers its task id. */
    public String getOkhttpDownloader(Context context, ExecutorService executorService, String url, String path,
                                      String name, Map<String, String> param, boolean isLan) {
        // A random UUID makes each id unique in practice, so two downloads of the same URL get
        // separate tasks.
        String taskId = UUID.randomUUID().toString();
        tasks.put(taskId, new OkHttpDownloader(context, executorService, url, path, name, param, isLan));
        return taskId;
    }

    public void setListener(String taskId, Downloader.OnDownloaderListener listener) {
        OkHttpDownloader task = taskId == null ? null : tasks.get(taskId);
        if (task != null) task.setListener(listener);
    }

    /** Starts the task's download into savePath (the file name the task was made with). */
    public void download(String taskId, String url, String savePath, long size, Map<String, String> param) {
        OkHttpDownloader task = taskId == null ? null : tasks.get(taskId);
        if (task != null) task.download(url, savePath, size, param);
    }

    public boolean isFinished(String taskId) {
        OkHttpDownloader task = taskId == null ? null : tasks.get(taskId);
        return task != null && task.isFinished();
    }

    public boolean isExecuted(String taskId) {
        OkHttpDownloader task = taskId == null ? null : tasks.get(taskId);
        return task != null && task.isExecuted();
    }

    public void cancel(String taskId) {
        // The task is removed before it is cancelled, so afterwards the id answers to no method,
        // and isExecuted and isFinished return false.
        OkHttpDownloader task = taskId == null ? null : tasks.remove(taskId);
        if (task != null) task.cancelDownload();
    }
}
