package com.calverex.smart.camera.camerasdk.thingplayer.callback;

/**
 * A connect's answer that its caller may drop: while isIntercept() is true the SDK no longer tells it the
 * result (the attempt it belongs to is over).
 */
public abstract class AbsConnectCallBack implements OperationDelegateCallBack {
    public boolean isIntercept() {
        return false;
    }
}
