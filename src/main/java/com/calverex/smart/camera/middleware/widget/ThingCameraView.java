package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

/**
 * The camera's video on a page: createVideoView puts a video surface in the view and tells the
 * callback, which binds it to the camera object that plays into it; paused, the surface is hidden. A tap on the
 * view is told to the callback (videoViewClick); with double click on, a second tap soon after zooms the video in
 * (twice its size) or back.
 */
public class ThingCameraView extends FrameLayout {
    private AbsVideoViewCallback callback;
    private SurfaceView videoView;
    private int sdkProvider;
    private float rotateAngle;
    private boolean doubleClickEnable;
    private long lastClick = Long.MIN_VALUE;

    /** The surface a camera player draws into (generateMonitor / generateCloudCameraView take it). */
    private static final class MonitorView extends SurfaceView implements IRegistorIOTCListener {
        MonitorView(Context context) {
            super(context);
        }
    }

    public ThingCameraView(Context context) {
        super(context);
        listenToTaps();
    }

    public ThingCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenToTaps();
    }

    public ThingCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listenToTaps();
    }

    private void listenToTaps() {
        setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            if (doubleClickEnable && videoView != null && lastClick != Long.MIN_VALUE
                    && now - lastClick < ViewConfiguration.getDoubleTapTimeout()) {
                float scale = videoView.getScaleX() > 1f ? 1f : 2f;
                videoView.setScaleX(scale);
                videoView.setScaleY(scale);
                lastClick = Long.MIN_VALUE;
                return;
            }
            lastClick = now;
            if (callback != null) callback.videoViewClick();
        });
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.callback = callback;
    }

    /** Makes the video surface for the camera's SDK provider (once) and tells the callback. */
    public void createVideoView(int sdkProvider) {
        this.sdkProvider = sdkProvider;
        if (videoView == null) {
            videoView = new MonitorView(getContext());
            videoView.setRotation(rotateAngle);
            addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (callback != null) callback.onCreated(videoView);
    }

    /** The video surface for the camera devId (its provider as last set). */
    public void createVideoView(String devId) {
        createVideoView(sdkProvider);
    }

    /** Turns the video by angle degrees (clockwise). */
    public void setRotateAngle(float angle) {
        rotateAngle = angle;
        if (videoView != null) videoView.setRotation(angle);
    }

    public void setCameraViewDoubleClickEnable(boolean enable) {
        doubleClickEnable = enable;
    }

    /** The video surface createVideoView made, or null before it. */
    public Object createdView() {
        return videoView;
    }

    public void onPause() {
        if (videoView != null) videoView.setVisibility(View.INVISIBLE);
    }

    public void onResume() {
        if (videoView != null) videoView.setVisibility(View.VISIBLE);
    }
}
