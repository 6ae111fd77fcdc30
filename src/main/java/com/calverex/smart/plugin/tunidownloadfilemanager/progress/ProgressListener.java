package com.calverex.smart.plugin.tunidownloadfilemanager.progress;

/**
 * Hears how much of a response body has been read.
 */
public interface ProgressListener {

    void onProgress(long progress, long total, boolean done);
}
