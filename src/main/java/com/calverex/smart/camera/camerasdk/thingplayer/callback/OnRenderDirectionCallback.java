package com.calverex.smart.camera.camerasdk.thingplayer.callback;

/** A swipe on a camera's video asks it to turn that way; onCancel when the finger leaves. */
public interface OnRenderDirectionCallback {
    void onLeft();

    void onRight();

    void onUp();

    void onDown();

    void onCancel();
}
