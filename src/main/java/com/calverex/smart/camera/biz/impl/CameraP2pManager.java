/*
 * Keeps a process-wide cache of CameraP2pHolder objects keyed by provider and device id. Repeat
 * requests for the same pair share one holder's ICameraP2P. For example, provider 2 and device
 * "abc" use the key "2-abc".
 */
package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.L;

import java.util.concurrent.ConcurrentHashMap;

public class CameraP2pManager {

    private static final String TAG = "CameraP2pManager";

    private final ConcurrentHashMap<String, CameraP2pHolder> cameraP2pHolderMap = new ConcurrentHashMap<>();

    /**
     * Synchronized, so two callers asking for a new key create only one holder. clearAll is not
     * synchronized and may empty the map between the put and the get, which then returns null.
     */
    public synchronized ICameraP2P get(int sdkProvider, String devId) {
        String key = sdkProvider + "-" + devId;
        if (!cameraP2pHolderMap.containsKey(key)) {
            cameraP2pHolderMap.putIfAbsent(key, new CameraP2pHolder(sdkProvider, devId));
            L.d(TAG, "create CameraP2pHolder, key: " + key);
        }
        CameraP2pHolder cameraP2pHolder = cameraP2pHolderMap.get(key);
        return cameraP2pHolder != null ? cameraP2pHolder.getCameraP2P() : null;
    }

    private CameraP2pManager () {

    }

    /**
     * The instance is built when this nested class is first touched, which happens on the first
     * getInstance call.
     */
    public static class CameraP2pManagerHolder {
        static CameraP2pManager instance = new CameraP2pManager();
    }

    public static CameraP2pManager getInstance() {
        return CameraP2pManagerHolder.instance;
    }

    public void clearAll() {
        cameraP2pHolderMap.clear();
    }

    public int getCameraSize() {
        return cameraP2pHolderMap.size();
    }
}
