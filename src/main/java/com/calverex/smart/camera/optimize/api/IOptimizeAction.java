package com.calverex.smart.camera.optimize.api;

/** How the connect optimizer opens and closes a camera's connection ahead of use. */
public interface IOptimizeAction {
    void closeConnect(String devId);

    void closeCurrentRealConnect(String devId, boolean ignoreDisconnect);

    void connectInAdvance(String devId);

    void optimizeConnectByCapacity(String devId);
}
