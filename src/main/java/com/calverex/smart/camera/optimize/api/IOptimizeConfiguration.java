package com.calverex.smart.camera.optimize.api;

/** What the connect optimizer knows of each device: whether it optimizes, pre-connects, keeps a real connection. */
public interface IOptimizeConfiguration {
    void setSupportOptimize(String devId, boolean enabled);

    void setSupportPreConnect(String devId, boolean enabled);

    void setSupportRealConnect(String devId, boolean enabled);

    int getConfigValue(String devId);

    boolean isGetPreConnectConfig(String devId);

    boolean isGetRealConnectConfig(String devId);

    boolean isSupportOptimize(String devId);

    boolean isSupportPreConnect(String devId);

    boolean isSupportRealConnect(String devId);
}
