/*
 * Fluent front end for file downloads run by OkHttpDownloadProxy. A DownloadTask comes from a
 * static init and is configured with url, save location, params, listener and flags. create then
 * registers it with the proxy and receives a task id. start runs the download, and isExecuted,
 * isFinished and cancel look that id up in the proxy. The outer class's static helpers forward to
 * the task.
 */
package com.calverex.utilscore;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.utilscore.filedownloader.Downloader;
import com.calverex.utilscore.filedownloader.OkHttpDownloadProxy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThingFileDownloader {

    private ThingFileDownloader() {

    }

    public static void cancel(DownloadTask task) {
        task.cancel();
    }

    /**
     * A null context fails here instead of later, when create hands it to the proxy.
     */
    public static DownloadTask init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return new DownloadTask().init(context);
    }

    public static DownloadTask init(Context context, ExecutorService executorService) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return new DownloadTask().init(context, executorService);
    }

    public static boolean isExecuted(@NonNull DownloadTask call) {
        return call.isExecuted();
    }

    public static boolean isFinished(@NonNull DownloadTask call) {
        return call.isFinished();
    }

    public static class DownloadTask {
        private Context context;
        private String url = "";
        private String savePath = "";
        private String saveName = "";

        private Downloader.OnDownloaderListener listener;
        private Map<String, String> param = new HashMap<>();
        private ExecutorService executorService;
        private String taskId;
        /**
         * Download state lives in the proxy from getInstance; this object keeps only the taskId
         * that the proxy returns.
         */
        private OkHttpDownloadProxy okHttpDownloadProxy = OkHttpDownloadProxy.getInstance();
        private boolean overwrite = true;
        private boolean isLan;

        private DownloadTask() {

        }

        public DownloadTask init(Context context) {
            this.context = context;
            return this;
        }


        public DownloadTask setListener(Downloader.OnDownloaderListener l) {
            this.listener = l;
            return this;
        }

        public DownloadTask init(Context context, ExecutorService executorService) {
            this.context = context;
            this.executorService = executorService;

            return this;
        }

        /**
         * The map is kept by reference and replaces the default empty map; passing null stores
         * null.
         */
        public DownloadTask setParams(Map<String, String> params) {
            this.param = params;
            return this;
        }

        public DownloadTask setIsLan(boolean isLan) {
            this.isLan = isLan;
            return this;
        }

        /**
         * If no file name is set yet, the last path segment becomes the name, so a URL whose path
         * is /files/a.bin gives a.bin, and a path ending in / gives an empty name. A malformed URL
         * is still stored, but the name is left unchanged. Calling savePath(path, name) after this
         * overrides the derived name.
         */
        public DownloadTask setUrl(@NonNull String url) {
            this.url = url;
            try {
                URL urlL = new URL(url);
                if (TextUtils.isEmpty(saveName)) {
                    String path = urlL.getPath();
                    saveName = path.substring(path.lastIndexOf('/') + 1);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            return this;
        }

        public DownloadTask savePath(String filePath) {
            this.savePath = filePath;
            return this;
        }

        public DownloadTask savePath(String filePath, String fileName) {
            this.savePath = filePath;
            this.saveName = fileName;
            return this;
        }

        public DownloadTask setOverWrite(boolean isOverwrite) {
            this.overwrite = isOverwrite;
            return this;
        }

        /**
         * Registers the task with the proxy using the settings captured so far. Changes to
         * saveName, isLan or the listener made after this are not sent again, while start passes
         * url, savePath and param again.
         */
        public DownloadTask create() {
            // Without an executor from init, each task gets its own new single-thread executor.
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            this.taskId = okHttpDownloadProxy.getOkhttpDownloader(context, executorService, this.url, savePath, saveName, param, isLan);

            okHttpDownloadProxy.setListener(taskId, listener);
            return this;
        }

        @Nullable
        public Downloader.OnDownloaderListener getListener() {
            return listener;
        }

        public boolean isFinished() {
            return okHttpDownloadProxy.isFinished(taskId);
        }


        /**
         * Calls create() first unless a task is already registered, so calling create() and then
         * start() registers the task once. The offset passed to download is 0.
         */
        public DownloadTask start() {
            if (taskId == null) {
                create();
            }
            okHttpDownloadProxy.download(taskId, url, savePath, 0, param);
            return this;
        }

        public boolean isExecuted() {
            return okHttpDownloadProxy.isExecuted(taskId);
        }

        /**
         * cancel, isFinished and isExecuted all pass taskId, which stays null until create or
         * start has run.
         */
        public void cancel() {
            okHttpDownloadProxy.cancel(taskId);
        }


    }
}
