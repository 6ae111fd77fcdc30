/*
 * The events, the buried-data callback and the frame listeners all run on the thread that delivers
 * the frame, not on a render thread as in the library.
 */
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for org.webrtc.SurfaceViewRenderer of the in-house WebRTC build (its EGL drawing and
 * native code can't run on the JVM). It takes the frames of a video track: the first one after
 * init (or after resetFirstFrameRendered) is reported as rendered, a change of size is reported,
 * and a frame listener gets the next frame as a bitmap of the frame's size (scaled), painted
 * with the frame's luma.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private final Object lock = new Object();
    private RendererCommon.RendererEvents events;
    private SdkBuriedDataCallBack buriedDataCallBack;
    private final List<Object[]> frameListeners = new ArrayList<>();
    private boolean initialized;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int rotation;
    private int scalingSupport;
    private long syncPts;
    private String callId = "";
    private int callMode;
    private long framesRendered;

    public SurfaceViewRenderer(Context context) { super(context); }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) { super(context, attrs); }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        synchronized (lock) {
            events = rendererEvents;
            initialized = true;
            firstFrameRendered = false;
        }
    }

    public void release() {
        synchronized (lock) {
            initialized = false;
            events = null;
            frameListeners.clear();
        }
    }

    public void setSdkBuriedDataCallBack(SdkBuriedDataCallBack callBack) { buriedDataCallBack = callBack; }

    /** The next frame counts as the first of the call [callId] (mode [callMode]). */
    public void resetFirstFrameRendered(int callMode, String callId) {
        synchronized (lock) {
            this.callMode = callMode;
            this.callId = callId == null ? "" : callId;
            firstFrameRendered = false;
        }
    }

    public void setScalingSupport(int scalingType) { scalingSupport = scalingType; }

    public int getScalingSupport() { return scalingSupport; }

    public void setSyncTimeStampNsAndPts(long pts) { syncPts = pts; }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        synchronized (lock) { frameListeners.add(new Object[]{listener, scale}); }
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        synchronized (lock) { frameListeners.removeIf(o -> o[0] == listener); }
    }

    public long getFramesRendered() { return framesRendered; }

    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents ev;
        boolean first = false;
        boolean resized = false;
        List<Object[]> listeners;
        int w = frame.getRotatedWidth();
        int h = frame.getRotatedHeight();
        synchronized (lock) {
            if (!initialized) return;
            ev = events;
            framesRendered++;
            if (w != frameWidth || h != frameHeight || frame.getRotation() != rotation) {
                frameWidth = w; frameHeight = h; rotation = frame.getRotation();
                resized = true;
            }
            if (!firstFrameRendered) { firstFrameRendered = true; first = true; }
            listeners = new ArrayList<>(frameListeners);
            frameListeners.clear();
        }
        if (ev != null) {
            if (resized) ev.onFrameResolutionChanged(w, h, frame.getRotation());
            if (first) {
                ev.onFirstFrameRendered();
                SdkBuriedDataCallBack cb = buriedDataCallBack;
                if (cb != null) cb.onBuriedDataCallBack("{\"event\":\"first_frame\",\"call_id\":\"" + callId + "\",\"width\":" + w + ",\"height\":" + h + "}", 1);
            }
            ev.onPlayTimeChanged(frame.getTimestampNs() / 1000L * 90L / 1000L);
        }
        for (Object[] l : listeners) {
            float scale = (Float) l[1];
            // The library truncates the scaled size and passes a null bitmap when it comes to
            // zero. This one rounds and keeps at least 1 px, so a listener always gets a bitmap;
            // for example, 640 x 360 at scale 0.1 gives 64 x 36.
            int bw = Math.max(1, Math.round(w * scale));
            int bh = Math.max(1, Math.round(h * scale));
            int luma = frame.getBuffer() instanceof StandInFrameBuffer ? ((StandInFrameBuffer) frame.getBuffer()).getLuma() : 0;
            Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(luma, luma, luma));
            ((EglRenderer.FrameListener) l[0]).onFrame(bitmap);
        }
    }
}
