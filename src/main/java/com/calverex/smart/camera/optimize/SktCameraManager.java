/*
 * Keeps one ISktCamera per device id in a HashMap. get creates the camera through the factory on
 * first request and returns the cached one afterwards; remove drops an entry so the next get
 * creates a new one.
 */
package com.calverex.smart.camera.optimize;

import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.SktCameraFactory;

import java.util.HashMap;
import java.util.Map;

public class SktCameraManager implements ISktCameraManager {

    private Map<String, ISktCamera> cameraMap = new HashMap<>();

    @Override
    public ISktCamera get(String devId) {
        // Checks containsKey rather than a null result, so a null returned by the factory is
        // cached too and is not created again until it is removed.
        if(!cameraMap.containsKey(devId)) {
            ISktCamera sktCamera = SktCameraFactory.createCameraSkt(devId);
            cameraMap.put(devId,  sktCamera);
        }
        return cameraMap.get(devId);
    }

    @Override
    public boolean contains(String devId) {
        return cameraMap.containsKey(devId);
    }

    @Override
    public ISktCamera remove(String devId) {
        return cameraMap.remove(devId);
    }
}
