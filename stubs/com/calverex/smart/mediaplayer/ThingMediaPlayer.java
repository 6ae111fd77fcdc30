package com.calverex.smart.mediaplayer;

import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media player engine (a native decoder library that cannot load on the JVM). It keeps
 * the player's states as the engine reports them to its listeners (ulRunInfoType 0, ulError = the state:
 * 0 idle, 1 initialized, 2 preparing, 3 prepared, 4 running, 5 complete, 6 paused) and its position;
 * it decodes nothing, so it hands no frames. A source that is no readable file fails to prepare (state
 * stays initialized, a report with ulRunInfoType 1 and ulError -1), except a network stream (an rtsp:// URL with a
 * host), which it takes as given and prepares without reaching it. close() drops the source (state idle). It keeps the
 * properties it is set; recording and snapshots are had only while running, and as nothing is decoded a snapshot is
 * reported failed (ulRunInfoType 7, ulError -1) and a recording holds no file.
 */
public class ThingMediaPlayer {
    private final List<MediaPlayerListener> listeners = new ArrayList<>();
    private String source;
    private int state = -1;
    private int position;
    private boolean recording;
    private final Map<String, String> properties = new HashMap<>();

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

    public int setDataSource(String path) {
        source = path;
        report(0, 1);
        return path == null || path.isEmpty() ? -1 : 0;
    }

    public void asyncPrepare() {
        if (source == null || !new File(source).canRead() && !isStream(source)) {
            report(1, -1);
            return;
        }
        report(0, 2);
        report(0, 3);
    }

    public int startPlay() {
        if (state < 3) return -1;
        report(0, 4);
        return 0;
    }

    public void close() {
        source = null;
        recording = false;
        report(0, 0);
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public int startRecord(String path, String videoFileName, String snapFileName, int a, int b) {
        if (state != 4 || path == null) return -1;
        recording = true;
        return 0;
    }

    public int stopRecord() {
        if (!recording) return -1;
        recording = false;
        return 0;
    }

    public int snatShot(String name) {
        if (state != 4 || name == null) return -1;
        report(7, -1);
        return 0;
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

    private static boolean isStream(String path) {
        try {
            URI uri = URI.create(path);
            return "rtsp".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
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
