package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for org.webrtc.VideoTrack, whose native part can't load on the JVM: a remote video
 * track of the stand-in PeerConnection. It hands each frame it is given to its sinks while enabled.
 */
public class VideoTrack {
    private final String id;
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private volatile boolean enabled = true;

    public VideoTrack(String id) { this.id = id; }

    public String id() { return id; }

    public void addSink(VideoSink sink) { if (sink != null && !sinks.contains(sink)) sinks.add(sink); }

    public void removeSink(VideoSink sink) { sinks.remove(sink); }

    public boolean setEnabled(boolean enable) { enabled = enable; return true; }

    public boolean enabled() { return enabled; }

    /** Delivers [frame] to every sink (called by the stand-in PeerConnection). */
    public void deliver(VideoFrame frame) {
        if (!enabled) return;
        for (VideoSink sink : sinks) sink.onFrame(frame);
    }

    public void dispose() { sinks.clear(); }
}
