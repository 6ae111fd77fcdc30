package com.calverex.smart.ipc.camera.rnpanel.multicamera;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.L;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The RN camera panel's cameras, one P2P camera object a device: the player views bind their video surfaces to
 * them (the camera plays into the surface bound last), and each keeps one P2P listener of the panel.
 */
public final class RNCameraLinker {
    private static final String TAG = "RNCameraLinker";
    private static final RNCameraLinker INSTANCE = new RNCameraLinker();

    private final Map<String, IThingSmartCameraP2P<Object>> cameras = new ConcurrentHashMap<>();
    private final Map<String, AbsP2pCameraListener> listeners = new ConcurrentHashMap<>();

    private RNCameraLinker() {
    }

    public static RNCameraLinker getInstance() {
        return INSTANCE;
    }

    /** The panel's camera object of devId (made through the camera SDK the first time), or null without one. */
    public IThingSmartCameraP2P<Object> getCamera(String devId) {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        if (devId == null || devId.isEmpty() || core == null) return null;
        return cameras.computeIfAbsent(devId, core::createCameraP2P);
    }

    /** The camera of devId plays into view from now on. */
    public void bindView2Camera(String devId, Object view) {
        IThingSmartCameraP2P<Object> camera = getCamera(devId);
        L.i(TAG, "bind " + devId + " " + view);
        if (camera != null && view != null) {
            camera.generateCameraView(view);
        }
    }

    /** listener hears the camera of devId in place of the one before (null: none). */
    public void registerOnP2PCameraListener(String devId, AbsP2pCameraListener listener) {
        IThingSmartCameraP2P<Object> camera = getCamera(devId);
        if (camera == null) return;
        AbsP2pCameraListener old = listener == null ? listeners.remove(devId) : listeners.put(devId, listener);
        if (old != null) camera.removeOnP2PCameraListener(old);
        if (listener != null) camera.registerP2PCameraListener(listener);
    }
}
