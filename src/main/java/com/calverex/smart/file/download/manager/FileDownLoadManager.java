/*
 * Downloads files by URL into a private cache folder, and reuses a cached copy instead of
 * downloading again. Each request becomes a key: the discern key, or else the URL. That key names
 * the file on disk and is looked up in FilesCacheDataManager for its cache status. Keys of
 * downloads in progress are kept in a shared list, which is handed to that manager whenever it
 * changes. Every public download overload ends in startDownLoader, and results reach the caller
 * through DownCallBackListener.
 */
package com.calverex.smart.file.download.manager;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.file.download.FileDownService;
import com.calverex.smart.file.download.client.DownloadUtil;
import com.calverex.smart.file.download.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDownLoadManager {

    private final FilesCacheDataManager filesCacheDataManager;
    private final String cacheFilePath;
    /**
     * Keys of downloads now running. A key requested twice before it finishes is added twice, and
     * each finish removes one copy.
     */
    private final List<String> downUrlList = new ArrayList<>();
    /**
     * The 1000L makes the product a long: 1000·60·60·24·30·3 = 7,776,000,000 ms, or 90 thirty-day
     * days, which is past the int range.
     */
    public static final long CACHE_TIME_OUT = 1000L * 60 * 60 * 24 * 30 * 3; ///默认有效缓持续时间

    /**
     * Creates filesDownload under the app's files directory when it is missing; the cache manager
     * and every file path are rooted there.
     */
    public FileDownLoadManager() {
        String cacheDirPath = MicroContext.getApplication().getFilesDir().getPath() + File.separator + "filesDownload";

        File cacheDir = new File(cacheDirPath);

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        cacheFilePath = cacheDir.getPath();

        filesCacheDataManager = new FilesCacheDataManager(cacheDir);

    }


    private void startDownLoader(final String url,
                         final String discernKey,
                         final long cacheTimeOut,
                         final FileDownService.DownCallBackListener listener) {


        // An empty or null discern key falls back to the URL, so the URL then serves as the cache
        // key.
        String discernKeyValue = TextUtils.isEmpty(discernKey) ? url : discernKey;

        if (filesCacheDataManager == null) {

            L.e("file_download", "filesCacheDataManager is null");

            if (listener != null) {
                listener.onFailure("filesCacheDataManager is null");
            }

            return;
        }

        // The name joins the key's file key with the URL's suffix, so two requests with the same
        // key and suffix share one file.
        String fileNameSuffix = Utils.getFileKey(discernKeyValue) + Utils.getSuffix(url);
        File file = new File(cacheFilePath, File.separator + fileNameSuffix);

        // A cache hit needs both the file on disk and status 0 from the cache manager; success is
        // then reported at once and nothing is downloaded.
        if (file.exists() && filesCacheDataManager.filesStatus(discernKeyValue) == 0) {

            if (listener != null) {

                listener.onSuccess(file.getPath());
            }

        } else {

            if (downUrlList != null) {
                downUrlList.add(discernKeyValue);
            }

            filesCacheDataManager.setDownList(downUrlList);

            L.d("file_download", "start download");

            // The file is written under the cache folder with the computed name; the callbacks
            // below report back and keep the in-progress list in step.
            DownloadUtil.get().download(url, cacheFilePath, fileNameSuffix, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File downFile) {
                    L.d("file_download", "onDownloadSuccess: " + downFile);
                    if (listener != null) {
                        listener.onSuccess(downFile.getPath());
                    }

                    if (filesCacheDataManager != null) {
                        // Cache info is saved only after a successful download, with the timeout
                        // the caller gave.
                        filesCacheDataManager.saveFileInfo(discernKeyValue, cacheTimeOut);
                    }

                    if (downUrlList != null) {
                        downUrlList.remove(discernKeyValue);
                    }

                    if (filesCacheDataManager != null) {
                        filesCacheDataManager.setDownList(downUrlList);
                    }


                }

                @Override
                public void onDownloading(int progress) {
                    if (listener != null) {
                        listener.onProgress(progress);
                    }

                    L.d("file_download", "onDownloading: " + progress);


                }

                @Override
                public void onDownloadFailed(Exception e) {
                    L.d("file_download", "onDownloadFailed: " + e.getMessage());

                    // A failure saves no cache info; only the key is dropped from the in-progress
                    // list.
                    if (listener != null) {
                        listener.onFailure(e.getMessage());
                    }

                    if (downUrlList != null) {
                        downUrlList.remove(discernKeyValue);
                    }

                    if (filesCacheDataManager != null) {
                        filesCacheDataManager.setDownList(downUrlList);
                    }

                }
            });

        }

    }

    /**
     * Cancels by Utils.getFileKey of the given URL; a null URL does nothing.
     */
    public void cancelItem(String url) {
        if (filesCacheDataManager != null && url != null) {
            String key = Utils.getFileKey(url);
            DownloadUtil.get().cancel(key);
        }
    }


    /**
     * Uses the URL as the key and the 90-day default timeout.
     */
    public void download(final String url, final FileDownService.DownCallBackListener listener) {
        download(url, null, CACHE_TIME_OUT, listener);
    }

    public FilesBaseManager getFileInfo() {
        return filesCacheDataManager;
    }

    public void onDestroy() {

        L.d("file_download", "onDestroy");

        DownloadUtil.get().onDestroy();
        if (downUrlList != null) {
            downUrlList.clear();
        }


    }

    public void download(final String url, final String discernKey, final FileDownService.DownCallBackListener listener) {
        download(url, discernKey, CACHE_TIME_OUT, listener);

    }

    public void download(final String url,
                         final long cacheTimeOut,
                         final FileDownService.DownCallBackListener listener) {
        startDownLoader(url, null, cacheTimeOut, listener);
    }


    public void download(final String url,
                         final String discernKey,
                         final long cacheTimeOut,
                         final FileDownService.DownCallBackListener listener) {
        startDownLoader(url, discernKey, cacheTimeOut, listener);
    }

}
