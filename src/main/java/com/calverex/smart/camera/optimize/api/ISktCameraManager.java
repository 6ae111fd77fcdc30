package com.calverex.smart.camera.optimize.api;

import com.calverex.smart.camera.skt.api.ISktCamera;

/** The task cameras the connect optimizer keeps, one per device. */
public interface ISktCameraManager {
    ISktCamera get(String devId);

    boolean contains(String devId);

    ISktCamera remove(String devId);
}
