package org.webrtc;

/**
 * Stand-in for org.webrtc.AudioTrack, whose native part can't load on the JVM: an audio track
 * that only keeps whether it is enabled (the JVM plays and records no sound here).
 */
public class AudioTrack {
    private final String id;
    private volatile boolean enabled = true;

    public AudioTrack(String id) { this.id = id; }

    public String id() { return id; }

    public boolean setEnabled(boolean enable) { enabled = enable; return true; }

    public boolean enabled() { return enabled; }

    public void dispose() {}
}
