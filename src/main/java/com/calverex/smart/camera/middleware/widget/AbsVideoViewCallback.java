package com.calverex.smart.camera.middleware.widget;

/** What a camera video view tells its page; each method does nothing unless the page overrides it. */
public abstract class AbsVideoViewCallback {
    /** The view's video surface exists: the page binds it to its camera (generateCameraView). */
    public void onCreated(Object view) {
    }

    /** The user tapped the video. */
    public void videoViewClick() {
    }
}
