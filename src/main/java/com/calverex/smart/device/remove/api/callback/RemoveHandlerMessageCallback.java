package com.calverex.smart.device.remove.api.callback;

/** Told when a removal has ended: what is the number of devices or groups removed. */
public interface RemoveHandlerMessageCallback {
    void handleMessage(int what);
}
