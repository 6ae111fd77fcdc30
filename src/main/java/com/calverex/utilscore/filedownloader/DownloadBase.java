/*
 * Shared state and helpers for a file downloader. A subclass fills the fields, calls
 * checkDownloadEnvironment before starting, and hands the response stream to copy. Copy appends to
 * the file and posts whole-percent progress through mDelivery. Setting mInterrupt from another
 * thread stops copy at its next chunk.
 */
package com.calverex.utilscore.filedownloader;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.Response;

/** What downloaders share: the file being fetched, where it goes, and copying it with progress. */
public abstract class DownloadBase {
    protected Context mContext;
    protected ExecutorService executorService;
    protected String mUrl;
    protected String mFilePath;
    protected String mFileAbsolutePath;
    protected String saveName;
    protected Map<String, String> param;
    protected boolean isLan;
    protected boolean overwrite = true;
    /**
     * Volatile so that a cancel from another thread is seen by the copy loop, which reads it once
     * per chunk.
     */
    protected volatile boolean mInterrupt;
    protected long mFileSize;
    protected Handler mDelivery;
    protected Downloader.OnDownloaderListener mListener;

    protected Map<String, String> getRequestHeaders() {
        return param == null ? new HashMap<>() : param;
    }

    /** A download needs a URL and a folder it can write to. */
    protected boolean checkDownloadEnvironment() {
        // These errors go straight to the listener on the calling thread, not through mDelivery:
        // -5 for no URL or path, and -6 when the folder cannot be made.
        if (mUrl == null || mUrl.isEmpty() || mFilePath == null) {
            if (mListener != null) mListener.onDownloadError(-5, "no url or path");
            return false;
        }
        File dir = new File(mFilePath);
        if (!dir.exists() && !dir.mkdirs()) {
            if (mListener != null) mListener.onDownloadError(-6, "can't write " + mFilePath);
            return false;
        }
        return true;
    }

    protected String getHeadInfoForCDN(Response response) {
        if (response == null) return "";
        String via = response.header("Via");
        // For example, code 200 with Via "1.1 edge" gives " (200, 1.1 edge)", and without Via it
        // gives " (200)".
        return via == null ? " (" + response.code() + ")" : " (" + response.code() + ", " + via + ")";
    }

    /** Copies the stream into the file, telling the progress; 1 on success, -7 when interrupted or on a read error. */
    protected int copy(InputStream in, RandomAccessFile out) {
        byte[] buffer = new byte[8192];
        long done = 0;
        int lastProgress = -1;
        try {
            // Writing starts at the file's current end, and its existing bytes count as done, so a
            // partial file is resumed: with mFileSize 1000 and 250 bytes already there, reading
            // 100 more reports 35.
            out.seek(out.length());
            done = out.length();
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (mInterrupt) return -7;
                out.write(buffer, 0, n);
                done += n;
                if (mFileSize > 0 && mListener != null) {
                    int progress = (int) (done * 100 / mFileSize);
                    // Posts only when the whole percent changes, so there is at most one post per
                    // percent value.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final int p = progress;
                        if (mDelivery != null) mDelivery.post(() -> {
                            // Checked again because the runnable runs later, on the handler's
                            // thread.
                            if (mListener != null) mListener.onDownloadProgress(p);
                        });
                    }
                }
            }
            return 1;
        } catch (IOException e) {
            return -7;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
