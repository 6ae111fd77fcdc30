/*
 * A single process-wide instance holds the camera objects a panel works with and binds view
 * objects handed to it onto them. The P2P, MQTT and latest cloud-video objects are held through
 * weak references. The cloud camera is held strongly and created lazily. A camera view that
 * arrives before any P2P object is linked is parked and bound when link later supplies one. PTZ
 * calls go through the linked MQTT manager and do nothing unless it reports support for the
 * "ptz_control" code. destroyRNCameraManager deinitializes the cloud camera and drops the single
 * references but leaves the cloud-video list as it is.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.L;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RNThingCameraManager {
    private static final String TAG = "RNThingCameraManager";

    private IThingCloudCamera mThingSmartCameraCloud;
    private WeakReference<IThingSmartCameraP2P> weakThingSmartCameraP2P;
    private WeakReference<IThingCloudVideo> weakThingCloudVideo;
    /**
     * Holds strong references to every linked cloud-video instance. The copy-on-write list lets
     * the loop in setCloudVideo2CameraP2P run while instances are added or removed.
     */
    private List<IThingCloudVideo> cloudVideoList;
    private WeakReference<IThingMqttCameraDeviceManager> weakMQTTCamera;

    /**
     * A camera view waiting for a P2P object, weakly held so a discarded view is not kept alive.
     */
    private WeakReference<Object> waitBindCameraView;

    /**
     * Created on the first call and returned on later ones, until destroyRNCameraManager clears
     * it.
     */
    public IThingCloudCamera createCloudCamera() {
        if (mThingSmartCameraCloud == null) {
            mThingSmartCameraCloud = UICameraFactory.createCloudCamera("");
        }
        return mThingSmartCameraCloud;
    }

    /**
     * When the same instance is linked again, the only effect is to flush a pending view onto it.
     * Any other instance, null included, replaces the reference, and a pending view is bound only
     * if the new one is non-null.
     */
    public void link(IThingSmartCameraP2P p2P) {
        if (weakThingSmartCameraP2P != null) {
            IThingSmartCameraP2P pp2P = weakThingSmartCameraP2P.get();
            if (pp2P != null && pp2P == p2P) {
                //skip
                if (waitBindCameraView == null || waitBindCameraView.get() == null) {
                    return;
                }
                pp2P.generateCameraView(waitBindCameraView.get());
                waitBindCameraView = null;
                return;
            }
        }
        L.i(TAG, "link cameraP2P " + p2P);
        weakThingSmartCameraP2P = new WeakReference<>(p2P);
        Object waitView = waitBindCameraView == null ? null : waitBindCameraView.get();
        if (p2P != null && waitView != null) {
            p2P.generateCameraView(waitView);
            waitBindCameraView = null;
        }
    }

    /**
     * Relinking the same instance is a no-op. Anything else, null included, replaces the weak
     * reference.
     */
    public void link(IThingMqttCameraDeviceManager mqttCamera) {
        L.d(TAG, "link");
        if (weakMQTTCamera != null) {
            IThingMqttCameraDeviceManager p2P = weakMQTTCamera.get();
            if (p2P != null && p2P == mqttCamera) {
                //skip
                L.d(TAG, "link  weakMQTTCamera != null");
                return;
            }
        }
        weakMQTTCamera = new WeakReference<>(mqttCamera);
    }

    /**
     * The weak field always points to the latest instance, while the list keeps them all. Adding
     * the same instance twice stores it twice.
     */
    public void linkThingCloudVideoInstance(IThingCloudVideo instance) {
        weakThingCloudVideo = new WeakReference<>(instance);

        if (cloudVideoList == null)
            cloudVideoList = new CopyOnWriteArrayList<>();

        cloudVideoList.add(instance);
    }

    public void unlinkThingCloudVideoInstance(IThingCloudVideo instance){
        if (null != cloudVideoList)
            cloudVideoList.remove(instance);
    }

    /**
     * Support is queried on every call, and only the four basic directions are published. Any
     * other direction is ignored.
     */
    public void startPtz(PTZDirection ptzDirection) {
        if (weakMQTTCamera != null) {
            IThingMqttCameraDeviceManager p2P = weakMQTTCamera.get();
            if (p2P != null && p2P.getPTZManager().querySupportByDPCode("ptz_control")) {
                switch (ptzDirection) {
                    case LEFT:
                    case UP:
                    case RIGHT:
                    case DOWN:
                        p2P.getPTZManager().publishDps("ptz_control", ptzDirection.getDpValue(), null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void stopPtz() {
        if (weakMQTTCamera != null) {
            IThingMqttCameraDeviceManager p2P = weakMQTTCamera.get();
            if (p2P != null && p2P.getPTZManager().querySupportByDPCode("ptz_control")) {
                // The stop command goes out under "ptz_stop" but is gated on support for
                // "ptz_control".
                p2P.getPTZManager().publishDps("ptz_stop", true, null);
            }
        }
    }

    /**
     * Returns false when no MQTT manager was linked or when it has been garbage-collected.
     */
    public boolean isSupportPtz() {
        L.d(TAG, "isSupportPtz");
        if (weakMQTTCamera != null) {
            boolean support = false;
            IThingMqttCameraDeviceManager mMQTTCamera = weakMQTTCamera.get();
            if (mMQTTCamera != null) {
                support = mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
            }

            L.d(TAG, "isSupportPtz  mqttCamera " + mMQTTCamera + " support " + support);
            return support;
        }
        return false;
    }

    /**
     * An instance linked by linkThingCloudVideoInstance is both the weak target and in the list,
     * so it receives generateCloudCameraView from each step unless it has been unlinked. Unlinking
     * removes it only from the list.
     */
    public void setCloudVideo2CameraP2P(Object cloudVideoCall) {
        if (weakThingCloudVideo != null && weakThingCloudVideo.get() != null && cloudVideoCall instanceof IRegistorIOTCListener) {
            weakThingCloudVideo.get().generateCloudCameraView((IRegistorIOTCListener) cloudVideoCall);
        } else {
            L.e(TAG, "setCloudVideo2CameraP2P cameraP2p no reference");
        }


        if (cloudVideoList != null && !cloudVideoList.isEmpty() && cloudVideoCall instanceof IRegistorIOTCListener){
            for (IThingCloudVideo cloudVideo : cloudVideoList) {
                cloudVideo.generateCloudCameraView((IRegistorIOTCListener) cloudVideoCall);
            }
        }
    }


    /**
     * With no live P2P object the view is parked, and a later call replaces any view already
     * waiting.
     */
    public void setCameraView2CameraP2p(Object surfaceView) {
        if (weakThingSmartCameraP2P == null || weakThingSmartCameraP2P.get() == null) {
            L.e(TAG, "setCameraView2CameraP2p cameraP2p no reference");
            waitBindCameraView = new WeakReference<>(surfaceView);
            return;
        }
        weakThingSmartCameraP2P.get().generateCameraView(surfaceView);
    }

    /**
     * cloudVideoList is not cleared here, so its instances stay referenced after destruction.
     */
    public void destroyRNCameraManager() {
        if (mThingSmartCameraCloud != null) {
            mThingSmartCameraCloud.deinitCloudCamera();
        }
        mThingSmartCameraCloud = null;
        waitBindCameraView = null;
        weakThingSmartCameraP2P = null;
        weakMQTTCamera = null;
        weakThingCloudVideo = null;
    }

    /**
     * The JVM initializes the holder class on first access from getInstance, which creates the
     * single instance lazily and thread-safely.
     */
    public static class RNThingCameraManagerHolder {
        private static RNThingCameraManager instance = new RNThingCameraManager();

        private RNThingCameraManagerHolder() {
        }
    }

    public static RNThingCameraManager getInstance() {
        return RNThingCameraManagerHolder.instance;
    }

    private RNThingCameraManager() {

    }
}
