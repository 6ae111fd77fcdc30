/*
 * All connections share one daemon thread for their observer callbacks and their frame ticks,
 * where the library runs native threads. An observer that blocks therefore holds up every
 * connection's signaling and video. The state getters already show a new state before the matching
 * callback has run.
 */
package org.webrtc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for org.webrtc.PeerConnection of the in-house WebRTC build (its native library can't
 * load on the JVM). No media crosses a network: it negotiates by SDP text and reaches the
 * connected state from what it is given.
 * - createOffer writes a receive-only offer with fresh ICE credentials; setLocalSdpOffer /
 *   setLocalDescription apply it and then "gather" one host candidate per m-line.
 * - setRemoteDescription takes an answer only while an offer is applied and only if it carries
 *   ICE credentials and a video m-line (else onSetFailure).
 * - Once both descriptions are set and the remote side has given at least one candidate (in its
 *   SDP or by addIceCandidate), the ICE state goes CHECKING then CONNECTED and the remote video
 *   track starts: frames of the size the answer names ("a=framesize:PT W-H", else 640x360) at
 *   10 per second, delivered through onAddStream's stream (which also holds the call's remote
 *   audio track).
 * - startRecord writes a small text file about the frames received until stopRecord, reporting
 *   the recorded seconds through onReportRecordTimestamp.
 * - remoteGone(ufrag): the remote side whose answer carried that ICE ufrag stopped (a camera that
 *   ends its call): its connected connections stop their video and go DISCONNECTED.
 */
public class PeerConnection {

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        IceServer(List<String> urls, String username, String password) {
            this.urls = urls; this.username = username; this.password = password;
        }

        public static Builder builder(String url) { return new Builder(Collections.singletonList(url)); }

        public static Builder builder(List<String> urls) { return new Builder(urls); }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) { this.urls = urls; }

            public Builder setUsername(String username) { this.username = username; return this; }

            public Builder setPassword(String password) { this.password = password; return this; }

            public IceServer createIceServer() { return new IceServer(urls, username, password); }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) { this.iceServers = iceServers; }
    }

    /** The observer of the in-house build: the served one plus recording and report callbacks. */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {}

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        default void onIceCandidateByType(IceCandidate candidate, String nsType) {}

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {}

        default void onStartRecordStatuse(int ret) {}

        default void onStopRecordStatuse(int ret) {}

        default void onReportRecordTimestamp(int time) {}

        default void onCallInfoReport(String rtcStatsReport, int connectRet, int p2pType) {}

        default void onVideoPlayAbnormalInfoReport(String playReport, int changeProtocol, int trackingType) {}
    }

    private static final Pattern FRAMESIZE = Pattern.compile("a=framesize:\\S+ (\\d+)-(\\d+)");
    private static final ScheduledExecutorService SIGNALING = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-webrtc-signaling");
        t.setDaemon(true);
        return t;
    });

    private final Observer observer;
    private final RTCConfiguration configuration;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private IceConnectionState iceState = IceConnectionState.NEW;
    private PeerConnectionState connectionState = PeerConnectionState.NEW;
    private SignalingState signalingState = SignalingState.STABLE;
    private VideoTrack remoteVideo;
    private ScheduledFuture<?> frames;
    private long frameCount;
    private String recordPath;
    private long recordStartFrame;
    private boolean closed;
    private static final List<PeerConnection> OPEN = new CopyOnWriteArrayList<>();

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
        OPEN.add(this);
    }

    /** Stand-in hook: the remote side that answered with ICE ufrag [ufrag] is gone. */
    public static void remoteGone(String ufrag) {
        for (PeerConnection pc : OPEN) {
            synchronized (pc) {
                if (pc.closed || pc.iceState != IceConnectionState.CONNECTED || pc.remoteDescription == null
                        || !pc.remoteDescription.description.contains("a=ice-ufrag:" + ufrag + "\r\n")) continue;
                if (pc.frames != null) pc.frames.cancel(false);
                pc.iceState = IceConnectionState.DISCONNECTED;
                pc.connectionState = PeerConnectionState.DISCONNECTED;
            }
            SIGNALING.execute(() -> {
                pc.observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
                pc.observer.onConnectionChange(PeerConnectionState.DISCONNECTED);
            });
        }
    }

    public RTCConfiguration getConfiguration() { return configuration; }

    /**
     * The constraints and any tracks are ignored, so every offer holds the same receive-only video
     * line and send-receive audio line. The library instead builds its offer from the connection's
     * transceivers and the constraints.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING.execute(() -> {
            if (closed) { sdpObserver.onCreateFailure("closed"); return; }
            String session = Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            String ufrag = UUID.randomUUID().toString().substring(0, 8);
            String pwd = UUID.randomUUID().toString().replace("-", "");
            String sdp = "v=0\r\no=- " + session + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0 1\r\n"
                    + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=mid:0\r\na=recvonly\r\n"
                    + "a=ice-ufrag:" + ufrag + "\r\na=ice-pwd:" + pwd + "\r\na=rtpmap:96 H264/90000\r\n"
                    + "m=audio 9 UDP/TLS/RTP/SAVPF 8\r\nc=IN IP4 0.0.0.0\r\na=mid:1\r\na=sendrecv\r\n"
                    + "a=ice-ufrag:" + ufrag + "\r\na=ice-pwd:" + pwd + "\r\na=rtpmap:8 PCMA/8000\r\n";
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
        });
    }

    /** In-house: applies [sdp] as the local offer and returns the SDP text to send. */
    public String setLocalSdpOffer(SdpObserver sdpObserver, String sdp) {
        setLocalDescription(sdpObserver, new SessionDescription(SessionDescription.Type.OFFER, sdp));
        return sdp;
    }

    /**
     * Only offers are applied here, whereas the library also takes a local answer after a remote
     * offer. The gathered candidates are two fixed loopback host candidates, not the device's
     * interfaces.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        synchronized (this) {
            if (closed || sdp == null || sdp.type != SessionDescription.Type.OFFER) {
                SIGNALING.execute(() -> sdpObserver.onSetFailure("no offer to apply"));
                return;
            }
            localDescription = sdp;
            remoteDescription = null;
            signalingState = SignalingState.HAVE_LOCAL_OFFER;
        }
        SIGNALING.execute(() -> {
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(SignalingState.HAVE_LOCAL_OFFER);
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            String[] mids = {"0", "1"};
            for (int i = 0; i < mids.length; i++) {
                IceCandidate c = new IceCandidate(mids[i], i,
                        "candidate:" + (i + 1) + " 1 udp 2122260223 127.0.0.1 " + (50000 + i) + " typ host generation 0");
                observer.onIceCandidate(c);
                observer.onIceCandidateByType(c, "host");
            }
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        String failure = null;
        synchronized (this) {
            if (closed) failure = "closed";
            else if (localDescription == null) failure = "no local offer";
            else if (sdp == null || sdp.type != SessionDescription.Type.ANSWER) failure = "not an answer";
            else if (!sdp.description.contains("a=ice-ufrag:") || !sdp.description.contains("m=video")) failure = "answer without ICE credentials or video";
            else {
                remoteDescription = sdp;
                signalingState = SignalingState.STABLE;
                for (String line : sdp.description.split("\r?\n")) {
                    if (line.startsWith("a=candidate:")) remoteCandidates.add(new IceCandidate("0", 0, line.substring(2)));
                }
            }
        }
        final String error = failure;
        SIGNALING.execute(() -> {
            if (error != null) { sdpObserver.onSetFailure(error); return; }
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(SignalingState.STABLE);
            checkConnectivity();
        });
    }

    /**
     * The library refuses a candidate while no remote description is set. This one keeps it, and
     * the candidate counts towards connecting once an answer arrives.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        synchronized (this) {
            if (closed || candidate == null || candidate.sdp == null || !candidate.sdp.contains("candidate")) return false;
            remoteCandidates.add(candidate);
        }
        SIGNALING.execute(this::checkConnectivity);
        return true;
    }

    /**
     * No connectivity checks run: one remote candidate is enough, and CHECKING and CONNECTED are
     * reported back to back. The library's onAddTrack is never called, only onAddStream.
     */
    private void checkConnectivity() {
        int width = 640, height = 360;
        synchronized (this) {
            if (closed || iceState == IceConnectionState.CONNECTED || localDescription == null
                    || remoteDescription == null || remoteCandidates.isEmpty()) return;
            Matcher m = FRAMESIZE.matcher(remoteDescription.description);
            if (m.find()) { width = Integer.parseInt(m.group(1)); height = Integer.parseInt(m.group(2)); }
            iceState = IceConnectionState.CONNECTED;
            connectionState = PeerConnectionState.CONNECTED;
        }
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
        observer.onIceConnectionReceivingChange(true);
        startMedia(width, height);
    }

    private void startMedia(int width, int height) {
        VideoTrack track = new VideoTrack("remote-video-" + UUID.randomUUID());
        MediaStream stream = new MediaStream(1L);
        stream.videoTracks.add(track);
        stream.audioTracks.add(new AudioTrack("remote-audio-" + UUID.randomUUID()));
        synchronized (this) { remoteVideo = track; }
        observer.onAddStream(stream);
        final int w = width, h = height;
        synchronized (this) {
            if (closed) return;
            frames = SIGNALING.scheduleAtFixedRate(() -> {
                long n;
                String path;
                long start;
                synchronized (PeerConnection.this) {
                    n = ++frameCount;
                    path = recordPath;
                    start = recordStartFrame;
                }
                track.deliver(new VideoFrame(new StandInFrameBuffer(w, h, (int) (n * 7 % 256)), 0, n * 100_000_000L));
                if (path != null && (n - start) % 10 == 0) observer.onReportRecordTimestamp((int) ((n - start) / 10));
            }, 0, 100, TimeUnit.MILLISECONDS);
        }
    }

    /** In-house: starts writing what is received to [path]; the result comes through onStartRecordStatuse (0 ok). */
    public void startRecord(String path) {
        int ret;
        synchronized (this) {
            if (closed || iceState != IceConnectionState.CONNECTED || path == null || path.isEmpty()) ret = -1;
            else if (recordPath != null) ret = -2;
            else {
                try {
                    File f = new File(path);
                    if (f.getParentFile() != null) f.getParentFile().mkdirs();
                    new FileOutputStream(f).close();
                    recordPath = path;
                    recordStartFrame = frameCount;
                    ret = 0;
                } catch (IOException e) { ret = -3; }
            }
        }
        final int r = ret;
        SIGNALING.execute(() -> observer.onStartRecordStatuse(r));
    }

    /** In-house: finishes the recording; the result comes through onStopRecordStatuse (0 ok). */
    public void stopRecord() {
        int ret;
        synchronized (this) {
            if (recordPath == null) ret = -1;
            else {
                long n = frameCount - recordStartFrame;
                try (FileOutputStream out = new FileOutputStream(recordPath)) {
                    out.write(("stand-in recording\nframes=" + n + "\nseconds=" + (n / 10) + "\n").getBytes(StandardCharsets.UTF_8));
                    ret = 0;
                } catch (IOException e) { ret = -3; }
                recordPath = null;
            }
        }
        final int r = ret;
        SIGNALING.execute(() -> observer.onStopRecordStatuse(r));
    }

    public synchronized SessionDescription getLocalDescription() { return localDescription; }

    public synchronized SessionDescription getRemoteDescription() { return remoteDescription; }

    public synchronized IceConnectionState iceConnectionState() { return iceState; }

    public synchronized PeerConnectionState connectionState() { return connectionState; }

    public synchronized SignalingState signalingState() { return signalingState; }

    /**
     * The library marks ICE for restart, so the next offer gets new credentials and it asks for
     * renegotiation. Here only the remote candidates are forgotten, and a connected call keeps its
     * state and its video.
     */
    public void restartIce() {
        synchronized (this) { remoteCandidates.clear(); }
    }

    public void close() { dispose(); }

    public void dispose() {
        boolean notify;
        synchronized (this) {
            notify = !closed;
            closed = true;
            OPEN.remove(this);
            if (frames != null) frames.cancel(false);
            if (remoteVideo != null) remoteVideo.dispose();
            iceState = IceConnectionState.CLOSED;
            connectionState = PeerConnectionState.CLOSED;
            signalingState = SignalingState.CLOSED;
        }
        if (notify) SIGNALING.execute(() -> observer.onIceConnectionChange(IceConnectionState.CLOSED));
    }
}
