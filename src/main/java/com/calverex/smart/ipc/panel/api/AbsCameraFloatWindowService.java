package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

/** The camera floating window's service: whether a camera plays in the floating window. */
public abstract class AbsCameraFloatWindowService extends MicroService {
    public abstract boolean isPlayInFloatWindow(String devId);

    /** Closes the floating window (a camera's panel shows the same stream). */
    public abstract void closeFloatWindow();
}
