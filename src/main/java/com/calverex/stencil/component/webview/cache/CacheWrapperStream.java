/*
 * Wraps a cached resource as an InputStream whose first read blocks until a download thread
 * signals the shared LockObject, after which bytes come from the file CacheManager holds for the
 * URL. The three-argument read is the entry point: it waits once, then serves data only when the
 * lock's result is 0. Otherwise it returns -1, and when the failed URL is the page itself it sends
 * message 402 to the handler. The file stream is opened lazily in readCache and released in close,
 * and the other overrides only log and defer to InputStream.
 */
package com.calverex.stencil.component.webview.cache;

import android.os.Handler;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.thread.LockObject;

import java.io.IOException;
import java.io.InputStream;

public class CacheWrapperStream extends InputStream {
    private static final String TAG = "CacheWrapperStream";

    private String mUrl;
    private String mPageUrl;
    private boolean isStarted = false;
    private InputStream mInput;
    private LockObject mLock; //更新锁
    private Handler mHandler;

    public CacheWrapperStream(String url, LockObject lock, String pageUrl, Handler handler) {
        this.mUrl = url;
        this.mLock = lock;
        this.mPageUrl = pageUrl;
        this.mHandler = handler;
    }

    /**
     * Opens the cache stream on the first call and keeps reading it on later calls; -1 when the
     * cache has no entry ends the stream at once.
     */
    private int readCache(String url, byte[] buffer, int offset, int byteCount) throws IOException {
        int size = 0;

        if (mInput == null) {
            WrapFileInfo fileInfo = CacheManager.getInstance().getFromCache(url);
            if (fileInfo == null) {
                SmartLog.w(TAG, "readFile null fileinfo");
                return -1;
            }
            mInput = fileInfo.inputStream;
        }

        size = mInput.read(buffer, offset, byteCount);
        SmartLog.d(TAG, "readFile read: " + size);
        return size;
    }

    @Override
    public int available() throws IOException {
        SmartLog.i(TAG, mUrl + ", available ");
        return super.available();
    }

    @Override
    public void close() throws IOException {
        if (SmartLog.getLogStatus()) {
            SmartLog.i(TAG, mUrl + ", close ");
        }
        if (mInput != null) {
            try {
                mInput.close();
            } catch (IOException e) {
                SmartLog.e(TAG, "inputStream close exception, " + e.getMessage());
            } finally {
                // Cleared in finally so the reference is dropped even when close fails.
                mInput = null;
            }
        }
        // With the handler gone, a later failed read can no longer post the error message.
        mHandler = null;
        super.close();
    }

    @Override
    public void mark(int i) {
        SmartLog.i(TAG, mUrl + ", mark ");
        super.mark(i);
    }

    @Override
    public boolean markSupported() {
        SmartLog.i(TAG, mUrl + ", markSupported ");
        return super.markSupported();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read so the wait and the lock check apply to this form
        // too.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized void reset() throws IOException {
        SmartLog.i(TAG, mUrl + ", reset ");
        super.reset();
    }

    @Override
    public long skip(long j) throws IOException {
        SmartLog.i(TAG, mUrl + ", skip byteCount:" + j);
        return super.skip(j);
    }

    @Override
    public int read(byte[] bytes, int offset, int byteCount) throws IOException {
        // isStarted limits the wait to the first read; later reads go straight to the lock result.
        if (!isStarted) {
            isStarted = true;
            if (mLock != null) {
                SmartLog.i(TAG, mUrl + ", wait for prepare data");
                //wait for download thread notify.
                mLock.lwait();
            }
        }

        // A null lock takes the failure branch, so no cached bytes are ever served without one.
        if (mLock != null && mLock.result == 0) {
            return readCache(mUrl, bytes, offset, byteCount);
        } else {
            //下载失败，就直接通知报错，让webview不继续影响展现
            if (mUrl.equals(mPageUrl)) {
                if (mHandler != null) {
                    // page update error message
                    mHandler.sendEmptyMessage(402);
                }
            }

            return -1;
        }
    }

    @Override
    public int read() throws IOException {
        SmartLog.i(TAG, mUrl + " read() ");
        // Returns 0 without waiting on the lock or consuming any cached data.
        return 0;
    }


}
