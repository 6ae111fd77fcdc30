/*
 * Adapts an Android MediaRecorder to the record-proxy interface, keeping the context id and the
 * output path alongside it. Each recording call is forwarded to the recorder and silently does
 * nothing when the recorder passed in was null.
 */
package com.calverex.smart.plugin.tunirecordingmanager.proxy;

import android.media.MediaRecorder;

import java.io.IOException;

public class MediaRecorderImpl implements IRecordProxy {

    private MediaRecorder mediaRecorder;
    private String contextId;
    private String destPath;
    public MediaRecorderImpl(String contextId, MediaRecorder mediaRecorder) {
        this.mediaRecorder = mediaRecorder;
        this.contextId = contextId;
    }

    @Override
    public String contextId() {
        return contextId;
    }

    @Override
    public String destPath() {
        return this.destPath;
    }

    @Override
    public void startRecord(String destPath) throws IOException {
        if (mediaRecorder == null) {
            return;
        }
        // The path is stored before prepare and start, so destPath() reports it even when prepare
        // throws. The recorder must already have its source and format configured by the caller,
        // because only the output file is set here.
        this.destPath = destPath;
        mediaRecorder.setOutputFile(destPath);
        mediaRecorder.prepare();
        mediaRecorder.start();
    }

    @Override
    public void pauseRecord() {
        if (mediaRecorder == null) {
            return;
        }
        mediaRecorder.pause();
    }

    @Override
    public void resumeRecord() {
        if (mediaRecorder == null) {
            return;
        }
        mediaRecorder.resume();
    }

    @Override
    public void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        mediaRecorder.stop();
    }
}
