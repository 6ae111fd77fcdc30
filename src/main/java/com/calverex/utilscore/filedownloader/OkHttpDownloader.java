/*
 * Downloads one URL into a directory with OkHttp and reports the outcome to an
 * OnDownloaderListener. A call to download or startDownload records the target, resumes from an
 * existing "<name>.download" temp file with a Range header when one is usable, and enqueues an
 * asynchronous call. The response is written into the temp file, which is renamed to the final
 * name once its length checks out. Results from the network callback are posted to the main
 * looper, while the early exits in startDownload notify the listener directly on the caller's
 * thread. Calls made with the same instance share mUrl, mFileSize, mCall and the listener, so one
 * instance tracks only one download at a time.
 */
package com.calverex.utilscore.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.utilscore.logger.ThingLogUtil;
import com.calverex.utilscore.network.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader extends DownloadBase implements Downloader {
    private static final String TAG = "OkHttpDownloader";
    /**
     * Built once in initClient and reused for every call made by this instance.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * The latest enqueued call; startDownload cancels it before replacing it, and cancellation and
     * the state queries read it.
     */
    private Call mCall;

    public OkHttpDownloader() {
        initClient(executorService);
    }

    public OkHttpDownloader(Context mContext,
                            ExecutorService executorService) {
        this.mContext = mContext.getApplicationContext();
        this.mContext = mContext.getApplicationContext();
        initClient(executorService);
    }

    public OkHttpDownloader(Context context, ExecutorService executorService, String url, String path, String name, Map<String, String> param) {
        this.mContext = context;
        this.executorService = executorService;
        this.mUrl = url;
        this.mFilePath = path;
        this.saveName = name;
        this.param = param;
        initClient(executorService);
    }

    public OkHttpDownloader(Context context, ExecutorService executorService, String url, String path, String name, Map<String, String> param, boolean isLan) {
        this.mContext = context;
        this.executorService = executorService;
        this.mUrl = url;
        this.mFilePath = path;
        this.saveName = name;
        this.param = param;
        this.isLan = isLan;
        // isLan is assigned before initClient runs because initClient reads the field to decide on
        // the LAN SSL setup; the other constructors leave it at its default.
        initClient(executorService);
    }

    /**
     * Derives a client from the shared ThingSmartNetWork client with 10-second read, connect and
     * write timeouts, and creates the main-looper handler that every asynchronous result is posted
     * through.
     */
    private void initClient(ExecutorService executorService) {
        OkHttpClient.Builder builder = ThingSmartNetWork.getOkHttpClient().newBuilder();
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);

        // With an executor the calls run on it through a dedicated Dispatcher; without one the
        // dispatcher inherited from the shared client is kept.
        if (executorService != null) {
            Dispatcher dispatcher = new Dispatcher(executorService);
            builder.dispatcher(dispatcher);
        }

        if (isLan) {
            setLanSSLTactics(builder);
        }

        mOkHttpClient = builder.build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    private void setLanSSLTactics(OkHttpClient.Builder builder) {
        final TrustManager[] mTrustManagers = new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }
                }
        };

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, mTrustManagers, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) mTrustManagers[0]);
            builder.hostnameVerifier((hostname, session) -> true);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            L.e(TAG, "setLanSSLTactics error: " + e.getMessage());
        }
    }

    /**
     * if you cancel the request after calling cancelDownload(),
     * the downloadFinish callback is received or the downloadError callback receive code=-8 error.
     */
    public void cancelCall() {
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    @Override
    public void cancelDownload() {
        // The flag is set even when no request is cancelled, and startDownload clears it again at
        // the start of the next download.
        mInterrupt = true;
        if (!TextUtils.isEmpty(mUrl)) {
            cancelCall();
        }
    }

    @Override
    public void download(String url, String path, long size) {
        // Uses the headers from getRequestHeaders and, through the next overload, overwrites any
        // existing file.
        download(url, path, size, getRequestHeaders());
    }

    @Override
    public void download(String url, String path, long size, Map<String, String> requestHeaders) {
        download(url, path, size, requestHeaders, true);
    }

    @Override
    public void download(String url, String path, long size, Map<String, String> requestHeaders, boolean overWrite) {
        // Records url, path, size and overwrite flag for startDownload, which reads them from the
        // fields, so these assignments must come before it runs.
        ThingLogUtil.w(TAG, "url: " + url);
        mUrl = url;
        mFilePath = path;
        mFileSize = size;
        this.overwrite = overWrite;

        if (checkDownloadEnvironment()) {
            startDownload(requestHeaders);
        }
    }

    /**
     * Maps a result code to a listener call: -5 malformed URL, -6 temp file could not be opened,
     * -7 unsuccessful response or final length mismatch, -8 network failure, 50502 TLS handshake
     * failure, and 1 reports completion. The -5, -6 and -7 messages append CDN header info taken
     * from the response, which is null for -5. Codes outside these six cases produce no callback.
     */
    public void downloadError(final Response response, final int errorCode) {
        switch (errorCode) {
            case -8:
                if (null != mListener) {
                    mListener.onDownloadError(errorCode, mContext.getString(R.string.thing_network_error) + errorCode);
                }
                break;
            case -7:
                if (null != mListener) {
                    mListener.onDownloadError(errorCode, mContext.getString(R.string.thing_network_error) + errorCode + getHeadInfoForCDN(response));
                }
                break;
            case -5:
                if (null != mListener) {
                    mListener.onDownloadError(errorCode, mContext.getString(R.string.thing_network_error) + errorCode + getHeadInfoForCDN(response));
                }
                break;
            case -6:
                if (null != mListener) {
                    mListener.onDownloadError(errorCode, mContext.getString(R.string.thing_network_error) + errorCode + getHeadInfoForCDN(response));
                }
                break;
            case 1:
                if (null != mListener) {
                    mListener.onDownloadFinish(mFileAbsolutePath);
                }
                break;
            case 50502:
                if (null != mListener) {
                    mListener.onDownloadError(errorCode, mContext.getString(R.string.thing_network_error) + errorCode);
                }
                break;
        }
    }

    @Override
    public boolean isExecuted() {
        return mCall != null && mCall.isExecuted();
    }

    /**
     * OkHttp's runningCalls lists only calls being executed, so a call still waiting in the
     * dispatcher queue also counts as finished here.
     */
    public boolean isFinished() {
        return mOkHttpClient != null && mCall != null && !mOkHttpClient.dispatcher().runningCalls().contains(mCall);
    }

    @Override
    public void setListener(OnDownloaderListener listener) {
        mListener = listener;
    }

    /**
     * Resolves the target file, decides whether to skip, resume or restart, and enqueues the
     * request. A malformed mUrl ends at once with -5.
     */
    public void startDownload(Map<String, String> requestHeaders) {
        this.mInterrupt = false;

        URL url = null;
        try {
            url = new URL(mUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            downloadError(null, -5);
            return;
        }

        String fileName = this.saveName;
        if (TextUtils.isEmpty(fileName))
            fileName = new File(url.getPath()).getName();

        File targetfile = new File(mFilePath, fileName);
        File tempFile = new File(this.mFilePath, fileName + ".download");

        // Recorded before any early return, because every success callback reports this path.
        mFileAbsolutePath = targetfile.getAbsolutePath();

        //fix some file already download BUT NOT verify.
        if (!overwrite && targetfile.exists()) {
            downloadSuccess();
            return;
        }

        // The URL is set as the request tag so the call can be matched to its URL later.
        Request.Builder builder = new Request.Builder().url(url).tag(url);

        if (requestHeaders != null) {
            Iterator<Map.Entry<String, String>> it = requestHeaders.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.build();
        long tempFileSize = 0;

        // Resume logic works on mFileSize as given to download; with a size of 0 or -1 a leftover
        // temp file never gets a Range header, and a full response later deletes it.
        if (tempFile.exists()) {
            tempFileSize = tempFile.length();

            //temp file is > the real file must delete (file is error)
            if (mFileSize > 0 && tempFileSize > mFileSize) {
                tempFile.delete();
                tempFileSize = 0;
            } else if (tempFileSize < mFileSize) {
                // With mFileSize 1000 and a 400-byte temp file the request asks for "bytes=400-",
                // so only the remaining 600 bytes are fetched.
                request = request.newBuilder()
                        .url(url)
                        .tag(url)
                        .addHeader("Range", "bytes=" + tempFileSize + "-").build();
            }
        }

        //the long of temp file equals fileSize the real file, and then rename.
        if (tempFileSize == mFileSize && mFileSize > 0) {
            // A temp file already at the expected length is promoted without any network call, and
            // success is reported only if the renamed file has that length.
            tempFile.renameTo(targetfile);

            if (targetfile.exists() && mFileSize == targetfile.length())
                downloadSuccess();

            return;
        }

        // Cancels any earlier call of this instance so that mCall refers to the new request only.
        cancelCall();

        //get ready to Download.
        if (tempFile.getParentFile() != null && !tempFile.getParentFile().exists()) {
            // Creates the download directory if needed, since RandomAccessFile cannot create
            // missing parent directories.
            tempFile.getParentFile().mkdirs();
        }

        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ThingLogUtil.e("TAG", "error: " + e);
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        sortException(e);
                    }
                });
            }

            // Runs on the dispatcher's thread; each outcome is posted to mDelivery so the listener
            // runs on the main thread.
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                InputStream is = null;
                RandomAccessFile randomAccessFile = null;
                // Non-2xx answers, including a rejected Range request, are closed and reported as
                // -7 without touching the temp file.
                if (!response.isSuccessful()) {
                    response.close();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadError(response, -7);
                        }
                    });
                    return;
                }
                // A 206 answer holds only the bytes after the temp file's; any other holds the
                // whole file, so the temp file starts anew.
                mFileSize = response.body().contentLength();
                if (response.code() != 206) {
                    tempFile.delete();
                } else if (mFileSize != -1) {
                    // With a 400-byte temp file and a 206 body of 600 bytes, mFileSize becomes
                    // 1000, the total expected for the final file; an unknown length of -1 is left
                    // as is.
                    mFileSize += tempFile.length();
                }

                try {
                    is = response.body().byteStream();
                    randomAccessFile = new RandomAccessFile(tempFile, "rw");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    response.close();

                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadError(response, -6);
                        }
                    });
                    return;
                }

                // A copy result of 1 is the success value; any other value is passed to
                // downloadError unchanged after the temp file is removed.
                final int copy = copy(is, randomAccessFile);
                if (copy != 1) {
                    ThingLogUtil.w(TAG, "errorCode: " + copy);
                    NetworkUtils.deleteFileSafely(tempFile);
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadError(response, copy);
                        }
                    });
                } else {
                    // A length of -1 from the server skips the size check, so any renamed file
                    // counts as complete; otherwise a mismatch deletes the result and reports -7.
                    tempFile.renameTo(targetfile);
                    if (targetfile.exists() && (mFileSize == targetfile.length() || mFileSize == -1)) {
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadSuccess();
                            }
                        });
                    } else {
                        NetworkUtils.deleteFileSafely(targetfile);
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadError(response, -7);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Reports the absolute target path recorded in startDownload; it is called directly on the
     * early paths and through mDelivery after a network response.
     */
    private void downloadSuccess() {
        if (null != mListener) {
            mListener.onDownloadFinish(mFileAbsolutePath);
        }
    }

    /**
     * TLS handshake failures get their own code 50502; every other IOException, including a
     * cancelled call, becomes -8.
     */
    private void sortException(IOException e) {
        int errorCode = -8;
        if (e instanceof SSLHandshakeException) {
            errorCode = 50502;
        }

        downloadError(null, errorCode);
    }

    /**
     * Uses the headers passed to the constructor as param, so it suits instances built with the
     * URL and path already set.
     */
    @Override
    public void startDownload() {
        if (checkDownloadEnvironment()) {
            startDownload(param);
        }
    }
}
