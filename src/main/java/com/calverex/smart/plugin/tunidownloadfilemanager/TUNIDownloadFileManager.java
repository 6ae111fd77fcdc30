/*
 * Runs file downloads for the plugin channel over OkHttp and tracks each in-flight one as a
 * RequestRecord in mAllRecords, keyed by requestId. downloadFile checks the path, builds a
 * per-download client whose network interceptor wraps the body to emit throttled progress events,
 * registers the record and enqueues the call. The call's callback then emits header events, writes
 * the body to disk through saveFile and drops the record. The on/off methods flip flags on a
 * listed record, so they only matter between downloadFile and completion. abort and
 * onContainerDestroy cancel calls by the requestId tag and remove records, while progress and
 * header data leave through TUNIEventBus events rather than the callbacks.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.TUNISecurityManager;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.DownLoadBean;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.DownLoadResult;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.Profile;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.ProgressUpdate;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.RequestBean;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.RequestRecord;
import com.calverex.smart.plugin.tunidownloadfilemanager.bean.ResponseHeader;
import com.calverex.smart.plugin.tunidownloadfilemanager.client.OKHttpClientProvider;
import com.calverex.smart.plugin.tunidownloadfilemanager.client.OkHttpCallUtil;
import com.calverex.smart.plugin.tunidownloadfilemanager.progress.ProgressListener;
import com.calverex.smart.plugin.tunidownloadfilemanager.progress.ProgressResponseBody;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 *     desc   : TUNI
 *              功能定位 : TUNI插件，用于管理文件下载
 *              核心功能 : 提供文件下载管理，包括下载、取消、进度更新和头部接收等
 * </pre>
 */
public class TUNIDownloadFileManager
        extends ThingBaseUniPlugin
        implements ITUNIDownloadFileManagerSpec {

    public TUNIDownloadFileManager(TUNIContext context) {
        super(context);
    }

    /**
     * Records of downloads between enqueue and completion, abort or container teardown. A
     * copy-on-write list lets OkHttp callback threads iterate while other threads add or remove;
     * each loop works on a snapshot taken when it starts.
     */
    private final List<RequestRecord> mAllRecords = new CopyOnWriteArrayList<>();

    // 进度回调的最小间隔 (100ms)
    private static final long CHUNK_TIMEOUT_NS = 100000000L;

    @WorkerThread
    @Override
    public void downloadFile(DownLoadBean downLoadBean,
                             ITUNIChannelCallback<ThingPluginResult<DownLoadResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        //安全检查 : 检查是否是来自小程序的webview, 再进行文件路径安全检查
        if(TUNIChannelType.MiniAppWeb.equals(getUniContext().getChannel())) {
            // Reached only for the MiniAppWeb channel; a null filePath or a missing security
            // manager skips the check and the download goes ahead.
            String filePath = downLoadBean.filePath;
            TUNISecurityManager securityManager = getUniContext().getSecurityManager();
            if(securityManager != null && filePath != null && securityManager.isPathDangerous(filePath)) {

                if(securityManager.interceptDangerousPath()) {
                    // 判断是非命中高危路径规则 : 命中则直接返回错误
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.FILE_PATH_IS_ILLEGAL);
                    return;
                } else {
                    // 未拦截时, 做一个埋点告知业务存在非法路径, 需要关注
                    securityManager.reportDangerousPath("TUNIDownloadFileManager", "downloadFile", filePath);
                }
            }
        }
        // Base client built from the caller's timeout; it is copied with newBuilder below so the
        // progress interceptor belongs to this download only.
        OkHttpClient client = OKHttpClientProvider.createClient(downLoadBean.timeout);
        Request.Builder requestBuilder = new Request.Builder().url(downLoadBean.url);
        RequestRecord requestRecord = new RequestRecord();

        //设置请求类型
        requestBuilder.get();
        Headers.Builder headersBuilder = new Headers.Builder();
        // The inner referer goes in first and caller headers are appended with add, so a
        // caller-supplied Referer becomes a second value rather than replacing it.
        String referer = getUniContext().getExtraBundle().getString("miniapp_inner_referer", "");
        if(!TextUtils.isEmpty(referer)) {
            headersBuilder.add("Referer", referer);
        }
        Map<String, String> headers = downLoadBean.header;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.headers(headersBuilder.build());
        // This tag is what abort and onContainerDestroy pass to cancelByTag along with the
        // record's client.
        requestBuilder.tag(downLoadBean.requestId);
        OkHttpClient.Builder builder = client.newBuilder();
        // A network interceptor sees the response coming off the network, so the body wrapped here
        // is the one saveFile later reads, and that reading drives the progress listener.
        builder.addNetworkInterceptor(new Interceptor() {
            @NonNull
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request request = chain.request();
                Response originalResponse = chain.proceed(request);
                ProgressResponseBody body = new ProgressResponseBody(originalResponse.body(),
                        new ProgressListener() {
                            // Starts when the listener is created, as the response arrives, so the
                            // first non-final update waits more than 100 ms.
                            long last = System.nanoTime();

                            @Override
                            public void onProgress(long progress, long total, boolean done) {
                                final long now = System.nanoTime();
                                // isProgress is read on every chunk, so onProgressUpdate or
                                // offProgressUpdate take effect mid-download; a done call is
                                // dispatched while the flag is on even if under 100 ms have
                                // passed.
                                if (requestRecord.isProgress) {
                                    if (done || shouldDispatch(now, last)) {
                                        ProgressUpdate update = new ProgressUpdate();
                                        // Whole-number percent computed in long arithmetic before
                                        // the cast: 512 of 2048 bytes gives 100*512/2048 = 25, and
                                        // 1 of 3 gives 33. A total of zero or below reports 0
                                        // instead of dividing.
                                        update.progress = total > 0 ? (float) (100 * progress / total * 1.0) : 0;
                                        update.requestId = requestRecord.requestId;
                                        update.totalBytesSent = progress;
                                        update.totalBytesExpectedToSend = total;
                                        progressUpdate(update);
                                        last = now;
                                    }
                                }
                            }
                        });
                return originalResponse.newBuilder().body(body).build();
            }
        });
        OkHttpClient newClient = builder.build();
        // The record is filled and listed before enqueue so the on/off methods and abort can find
        // it as soon as downloadFile returns.
        requestRecord.requestId = downLoadBean.requestId;
        requestRecord.client = newClient;

        mAllRecords.add(requestRecord);

        Request request = requestBuilder.build();
        Call call = newClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failed call never reaches saveFile; the record is dropped and the IOException
                // message goes to errorCallback.
                mAllRecords.remove(requestRecord);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_DOWNLOAD_FILE_ERROR, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                //需要开启onHeadersReceived;
                for (RequestRecord r : mAllRecords) {
                    // Headers are sent only while a record with this id is still listed, so not
                    // after abort, and only if this download's record has headers enabled. Names
                    // are upper-cased, so Content-Type arrives as CONTENT-TYPE.
                    if(r.requestId.equals(requestRecord.requestId)) {
                        if(requestRecord.isHeadersReceived) {
                            ResponseHeader header = new ResponseHeader();
                            HashMap<String, String> map = new HashMap<>();
                            for (String s : response.headers().names()) {
                                map.put(s.toUpperCase(), response.headers().get(s));
                            }
                            header.header = map;
                            header.requestId = requestRecord.requestId;
                            headersReceived(header);
                        }
                    }
                }
                // The record stays listed during the write so the progress flag can still be
                // toggled; it is removed once saveFile returns, which catches its own exceptions.
                saveFile(downLoadBean.url, downLoadBean.filePath, response, successCallback, errorCallback);
                mAllRecords.remove(requestRecord);
            }
        });

    }

    /**
     * Writes a response body to disk and reports through the callbacks; a non-2xx response writes
     * nothing but still reaches the success callback with its status code.
     */
    private void saveFile(String url, String filePath, Response response, ITUNIChannelCallback<ThingPluginResult<DownLoadResult>> sucessCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        BufferedInputStream bis = null;
        FileOutputStream fos = null;

        try {
            DownLoadResult result = new DownLoadResult();
            if (response.isSuccessful()) {
                String targetPath = filePath;
                // 未指定路径时, 生成临时文件路径
                if (TextUtils.isEmpty(filePath)) {
                    String[] splits = url.split("\\.");
                    String lastStr = splits[splits.length - 1];
                    if (lastStr.contains("?")) {
                        String[] split = lastStr.split("\\?");
                        lastStr = split[0];
                    }
                    // Timestamp plus a random int keeps generated names apart; nextInt can be
                    // negative, giving names such as 1700_-42.png. The temp dir is joined with no
                    // separator, so any separator has to come from getTempDir().
                    int num = new Random().nextInt();
                    targetPath = getUniContext().getExtraEnv().getTempDir() + System.currentTimeMillis() + "_" + num + "."
                            + lastStr;
                    // tempFilePath is filled only when a path was generated here.
                    result.tempFilePath = targetPath;
                }
                bis = new BufferedInputStream(response.body().byteStream());
                File file = new File(targetPath);
                // Parent directories and the file are created only when missing; an existing file
                // is then truncated and rewritten by FileOutputStream.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);

                // 将字节流写入文件
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until end of stream; these reads are what feed the
                // progress listener installed by the interceptor.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                result.filePath = filePath;
            }
            // Status and an empty Profile are set for every response that gets this far, so a 404
            // still ends in the success callback with no file written.
            result.statusCode = response.code();
            result.profile = new Profile();
            TUNIResultUtil.success(sucessCallback, result);
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_DOWNLOAD_FILE_ERROR, e.getMessage());
        } finally {
            // A failure while closing the streams is sent through errorCallback; response.close()
            // runs afterward either way.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_DOWNLOAD_FILE_ERROR, e.getMessage());
            }
            response.close();
        }
    }


    @WorkerThread
    @Override
    public void abort(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback,
                      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Every record with a matching id has its call cancelled, but only the last match is
        // removed. With no match, tmp stays null, nothing is removed and success is still
        // reported.
        RequestRecord tmp = null;
        for (RequestRecord records : mAllRecords) {
            if (records.requestId.equals(requestBean.requestId)) {
                OkHttpCallUtil.cancelByTag(records.client, records.requestId);
                tmp = records;
            }
        }
        mAllRecords.remove(tmp);
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Sends the update under the progressUpdate event name with its requestId; nothing is sent
     * once the context is gone.
     */
    @WorkerThread
    @Override
    public void progressUpdate(ProgressUpdate progressUpdate) {
        if(getUniContext() != null){
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDownloadFileManager.progressUpdate", progressUpdate.requestId, progressUpdate);
        }
    }

    /**
     * Same pattern as progressUpdate, under the headersReceived event name.
     */
    @WorkerThread
    @Override
    public void headersReceived(ResponseHeader response) {
        if(getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDownloadFileManager.headersReceived", response.requestId, response);
        }
    }

    /**
     * Enables header events on the first record with this id; success is reported even when no
     * record matches, for example after the download has finished.
     */
    @WorkerThread
    @Override
    public void onHeadersReceived(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        for (RequestRecord r : mAllRecords) {
            if (r.requestId.equals(requestBean.requestId)) {
                r.isHeadersReceived = true;
                break;
            }
        }
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Clears the flag on the first matching record only; an unknown id still succeeds.
     */
    @WorkerThread
    @Override
    public void offHeadersReceived(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                   ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        for (RequestRecord r : mAllRecords) {
            if (r.requestId.equals(requestBean.requestId)) {
                r.isHeadersReceived = false;
                break;
            }
        }
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Turns on progress events for a listed download; the listener checks this flag per chunk, so
     * updates start with the next chunk read.
     */
    @WorkerThread
    @Override
    public void onProgressUpdate(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        for (RequestRecord r : mAllRecords) {
            if (r.requestId.equals(requestBean.requestId)) {
                r.isProgress = true;
                break;
            }
        }
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Stops further progress events for the first matching record; success is returned whether or
     * not one was found.
     */
    @WorkerThread
    @Override
    public void offProgressUpdate(RequestBean requestBean, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        for (RequestRecord r : mAllRecords) {
            if (r.requestId.equals(requestBean.requestId)) {
                r.isProgress = false;
                break;
            }
        }
        TUNIResultUtil.success(successCallback);
    }

    /**
     * True only when strictly more than 100 ms have passed: with last 0, now 100000001 dispatches
     * and now 100000000 does not.
     */
    private static boolean shouldDispatch(long now, long last) {
        return last + CHUNK_TIMEOUT_NS < now;
    }

    /**
     * Cancels the call of every listed record by its tag and then clears the list, so no record
     * outlives the container.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        for (RequestRecord records : mAllRecords) {
            OkHttpCallUtil.cancelByTag(records.client, records.requestId);
        }
        mAllRecords.clear();
    }
}
