package com.calverex.smart.camera.camerasdk.thingplayer.callback;

/** What a camera view tells of its video's zoom. */
public interface OnRenderZoomListener {
    /** x: -1 back to its size, -2 at the largest scale, else the scale; y: the video's scale now. */
    void onZoomFree(float x, float y);
}
