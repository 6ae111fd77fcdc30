package com.calverex.smart.mediaplayer;

import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media player engine (a native decoder library that cannot load on the JVM). It keeps
 * the player's states as the engine reports them to its listeners (ulRunInfoType 0, ulError = the state:
 * 0 idle, 1 initialized, 2 preparing, 3 prepared, 4 running, 5 complete, 6 paused) and its position;
 * it decodes nothing, so it hands no frames. A source that is no readable file fails to prepare (state
 * stays initialized, a report with ulRunInfoType 1 and ulError -1).
 */
public class ThingMediaPlayer {
    private final List<MediaPlayerListener> listeners = new ArrayList<>();
    private String source;
    private int state = -1;
    private int position;

    public void createMediaPlayer() {
        report(0, 0);
    }

    public void regesiterMediaPlayerListener(MediaPlayerListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }

    public void unRegesiterMediaPlayerListener(MediaPlayerListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setDataSource(String path) {
        source = path;
        report(0, 1);
    }

    public void asyncPrepare() {
        if (source == null || !new File(source).canRead()) {
            report(1, -1);
            return;
        }
        report(0, 2);
        report(0, 3);
    }

    public void startPlay() {
        if (state >= 3) report(0, 4);
    }

    public void pause() {
        if (state == 4) report(0, 6);
    }

    public void seekTo(int msec) {
        position = Math.max(0, msec);
    }

    public void destroyMediaPlayer() {
        synchronized (listeners) {
            listeners.clear();
        }
        state = -1;
    }

    private void report(int type, int code) {
        if (type == 0) state = code;
        List<MediaPlayerListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (MediaPlayerListener listener : copy) {
            listener.onReceiveRunningInfo(new ThingRunningInfo(type, code));
        }
    }
}
