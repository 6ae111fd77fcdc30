package com.calverex.smart.camera.middleware.widget;

/** What a camera video view tells its page; each method does nothing unless the page overrides it. */
public abstract class AbsVideoViewCallback {
    /** The view's video surface exists: the page binds it to its camera (generateCameraView). */
    public void onCreated(Object view) {
    }

    /** The user tapped the video. */
    public void videoViewClick() {
    }

    /** The finger left the view's rocker: the camera stops turning. */
    public void onActionUP() {
    }

    /** The rocker is held towards direction (0 up, 1 down, 2 left, 3 right). */
    public void startCameraMove(int direction) {
    }
}
