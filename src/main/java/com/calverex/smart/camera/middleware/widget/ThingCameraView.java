package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The camera's video on a page: createVideoView puts a video surface in the view and tells the
 * callback, which binds it to the camera object that plays into it; paused, the surface is hidden.
 */
public class ThingCameraView extends FrameLayout {
    private AbsVideoViewCallback callback;
    private SurfaceView videoView;
    private int sdkProvider;

    public ThingCameraView(Context context) {
        super(context);
    }

    public ThingCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.callback = callback;
    }

    /** Makes the video surface for the camera's SDK provider (once) and tells the callback. */
    public void createVideoView(int sdkProvider) {
        this.sdkProvider = sdkProvider;
        if (videoView == null) {
            videoView = new SurfaceView(getContext());
            addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (callback != null) callback.onCreated(videoView);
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
