/*
 * A static entry point that builds the RN camera panel's player and manager behind their
 * interfaces, so callers see only ICameraPlayer and ICameraManager. Each call makes a new
 * instance, and nothing is kept.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraManager;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraPlayer;
import com.calverex.smart.ipc.camera.rnpanel.cameramanager.TRCTCameraManagerImpl;
import com.calverex.smart.ipc.camera.rnpanel.cameraplayer.TRCTCameraPlayer;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

/** Makes the RN camera panel's native parts for an RN host's context. */
public final class TRCTFactory {
    private TRCTFactory() {
    }

    public static ICameraPlayer<ThingCameraView> createCameraPlayer(ReactContext reactContext) {
        return new TRCTCameraPlayer(reactContext);
    }

    /**
     * The manager needs the application-wide ReactApplicationContext, while the player takes any
     * ReactContext.
     */
    public static ICameraManager createCameraManager(ReactApplicationContext reactContext) {
        return new TRCTCameraManagerImpl(reactContext);
    }
}
