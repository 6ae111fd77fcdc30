package com.calverex.smart.plugin.tunirecordingmanager.proxy;

import java.io.IOException;

/** A recorder of one context writing to a file: start, pause, resume, stop. */
public interface IRecordProxy {
    String contextId();

    String destPath();

    void startRecord(String destPath) throws IOException;

    void pauseRecord();

    void resumeRecord();

    void stopRecord();
}
