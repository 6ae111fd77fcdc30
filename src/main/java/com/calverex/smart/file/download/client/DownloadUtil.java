/*
 * Downloads a URL into a file in the background over one shared OkHttp client, and reports
 * progress, success or failure through a listener. The singleton from get() tracks calls in a map
 * keyed by destination file name. download adds an entry, and transport failures, empty bodies,
 * finished writes and write errors remove it. cancel and onDestroy cancel calls through that map.
 * Apart from the empty-URL failure, listener callbacks run on OkHttp's callback threads, not on
 * the caller's thread.
 */
package com.calverex.smart.file.download.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    /**
     * Created lazily on the first get() call and then returned to every caller.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    /**
     * A second download to the same file name replaces the earlier entry in this map.
     */
    private final HashMap<String, Call> callMap = new HashMap<>();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Matches by key prefix: the tag "photo" cancels the calls for "photo_1.jpg" and
     * "photo_2.jpg". Entries are left in the map; for an enqueued call, OkHttp reports the cancel
     * through onFailure, which removes them.
     */
    public void cancel(String tag) {
        if (callMap != null && tag != null) {
            synchronized (callMap) {
                for (String key : callMap.keySet()) {
                    if (!TextUtils.isEmpty(key) && key.startsWith(tag)) {
                        Call call = callMap.get(key);
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                    }
                }
            }
        }
    }

    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        // A null or empty URL fails at once on the caller's thread, and nothing is enqueued or
        // added to the map.
        if (TextUtils.isEmpty(url)) {
            L.e("file_download", "download url is null");
            if (listener != null) {
                listener.onDownloadFailed(new IOException("url is null"));
            }
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        // The map is written here on the caller thread and cleared in callbacks on OkHttp threads,
        // so every access locks on the map.
        synchronized (callMap) {
            callMap.put(destFileName, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // 下载失败
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
                synchronized (callMap) {
                    if (callMap != null && callMap.get(destFileName) != null) {
                        callMap.remove(destFileName);
                    }
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                L.d("file_download", "DownloadUtil onResponse " + response.code());
                // Only status 200 or 204 writes a file; any other code goes to the failure branch
                // at the end.
                if (response.code() == 200 || response.code() == 204) {
                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    File dir = new File(destFileDir);
                    if (!dir.exists()) {
                        // Creates missing parent directories; its result is not checked, so a
                        // failed mkdirs shows up later when the output stream opens and goes to
                        // the catch.
                        dir.mkdirs();
                    }
                    File file = new File(dir, destFileName);
                    // A missing body fails before any file is opened, and the map entry is
                    // dropped.
                    if (response.body() == null) {
                        if (listener != null) {
                            listener.onDownloadFailed(new IOException("body is null"));
                        }
                        synchronized (callMap) {
                            if (callMap != null && callMap.get(destFileName) != null) {
                                callMap.remove(destFileName);
                            }
                        }
                        return;
                    }
                    try {
                        is = response.body().byteStream();
                        // contentLength is -1 when the server sends no length; the fraction then
                        // comes out negative and no progress is ever reported.
                        long total = response.body().contentLength();
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        int progress = 0;
                        int fraction = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Progress is a whole percent reported only when it rises: with total
                            // 2048, the first 1024 bytes give 50 and the next 1024 give 100, so
                            // onDownloading fires twice.
                            fraction = (int) ((sum * 1.0f / total) * 100);
                            // 下载中
                            if (fraction > progress) {
                                progress = fraction;
                                if (listener != null) {
                                    listener.onDownloading(progress);
                                }
                            }
                        }
                        // Flushing before onDownloadSuccess means the written bytes have been
                        // handed to the file before the listener sees it.
                        fos.flush();
                        // 下载完成
                        if (listener != null) {
                            listener.onDownloadSuccess(file);
                        }
                        synchronized (callMap) {
                            if (callMap != null && callMap.get(destFileName) != null) {
                                callMap.remove(destFileName);
                            }
                        }
                    } catch (Exception e) {
                        // 下载失败
                        if (listener != null) {
                            listener.onDownloadFailed(e);
                        }
                        synchronized (callMap) {
                            if (callMap != null && callMap.get(destFileName) != null) {
                                callMap.remove(destFileName);
                            }
                        }
                    } finally {
                        // Both streams are closed whatever the outcome, each in its own try so
                        // that one failure does not skip the other; close errors are only printed.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // 下载失败
                    if (listener != null) {
                        // The failure carries the HTTP reason phrase, and the response is closed
                        // here because no body is read.
                        listener.onDownloadFailed(new Exception(response.message()));
                    }
                    response.close();
                }
            }
        });
    }

    /**
     * Cancels every tracked call and empties the map; the singleton stays usable for new downloads
     * afterwards.
     */
    public void onDestroy() {
        L.d("file_download", "DownloadUtil onDestroy");
        if (callMap == null) {
            return;
        }
        synchronized (callMap) {
            for (String key : callMap.keySet()) {
                Call call = callMap.get(key);
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
            callMap.clear();
        }
    }

    /**
     * Exactly one of success or failure ends a download, and onDownloading may come several times
     * before it, with percentages that only increase.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
