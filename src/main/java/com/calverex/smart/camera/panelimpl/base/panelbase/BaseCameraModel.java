/*
 * Base model that ties a device's P2P camera object and OTA manager to the model lifecycle. The
 * constructor attaches the device to SPHelper when bindSp allows it, and when the device bean
 * exists it creates the camera and fetches the OTA manager. onResume registers the frame and
 * session listener and onPause removes it; onDestroy releases the OTA manager and the camera and
 * detaches SPHelper. The listener turns camera callbacks into live-data posts for session changes,
 * frame timestamps, the first frame and resolution or codec changes.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.IPCOTAManager;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import java.nio.ByteBuffer;

public abstract class BaseCameraModel extends BaseMQTTModel{
    protected IThingSmartCameraP2P<Object> mThingSmartCamera;

    protected IPCOTAManager mIPCOTAManager;

    public BaseCameraModel(String devId) {
        super(devId);
        // Attaching here pairs with detaching in onDestroy; both are guarded by bindSp, so a
        // subclass that returns false skips both.
        if(bindSp()){
            SPHelper.getSpHelper().attach(devId);
        }
        // mDeviceBean is inherited. When it is null, no camera or OTA manager is created, so
        // isInitCamera and isConnect both return false.
        if (mDeviceBean != null) {
            mThingSmartCamera = UICameraFactory.createCameraP2P(sdkProvider,devId);
            if(mThingSmartCamera != null){
                // Tags the camera with this model's hashCode.
                mThingSmartCamera.setCameraTag(this.hashCode());
            }
            try {
                // Any exception here leaves mIPCOTAManager null, which onDestroy checks for.
                mIPCOTAManager = IPCOTAManager.getInstance(devId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnect(){
        if(mThingSmartCamera != null){
            return mThingSmartCamera.isConnecting();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Teardown order is the OTA manager, then the camera business and P2P layers, then the
        // SPHelper detach, and the superclass last.
        if (mIPCOTAManager != null) {
            mIPCOTAManager.onDestroy();
        }
        if(mThingSmartCamera != null){
            mThingSmartCamera.destroyCameraBusiness();
            mThingSmartCamera.destroyP2P();
        }
        if(bindSp()){
            SPHelper.getSpHelper().detach(getDevId());
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mThingSmartCamera != null){
            // Without the listener, no frame or session callbacks reach this model while it is
            // paused; onResume registers it again.
            mThingSmartCamera.removeOnP2PCameraListener(listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mThingSmartCamera != null){
            mThingSmartCamera.registerP2PCameraListener(listener);
        }
    }

    /**
     * Last seen width, height and codec id. They start at 0, so the first frame with a nonzero
     * size posts a change event.
     */
    private int curWidth, curHeight, codecId;

    protected AbsP2pCameraListener listener = new AbsP2pCameraListener() {
        @Override
        public void onSessionStatusChanged(Object camera, int second, int first) {
            // Posts false for the session change, sends a success event keyed by the listener's
            // identity hash (this refers to the anonymous listener), then calls the model's
            // overridable hook.
            sendLiveData("dev_session_change", false);
            CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.SESSION,
                CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(this));
            BaseCameraModel.this.onSessionStatusChanged(camera, second, first);
        }

        /**
         * 解码后码流回调原始数据帧回调
         *
         * @param pY           Y数据
         * @param pU           U数据
         * @param pV           V数据
         * @param timestamp    时间戳
         * @param mObject      用户自定义对象
         */
        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer pY, ByteBuffer pU, ByteBuffer pV, int width, int height,
                                          int nFrameRate, int isKeyFrame, long timestamp, long progress, long duration, Object mObject) {
            // Of all the frame data, only the timestamp is posted.
            sendLiveData("video_frame_info", timestamp);
        }

        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer pY, ByteBuffer pU, ByteBuffer pV, ThingVideoFrameInfo frameInfo, Object mObject) {
            if (frameInfo != null) {
                if (frameInfo.isFirstFrame()) {
                    sendLiveData("video_first_frame", true);
                }
                // Delegates to the overload above, which posts the timestamp. The first-frame post
                // comes before it and the change post after it.
                onReceiveFrameYUVData(sessionId, pY, pU, pV, frameInfo.getWidth(), frameInfo.getHeight(), frameInfo.getFrameRate(),
                        frameInfo.getIsKeyFrame(), frameInfo.getTimeStamp(), frameInfo.getProgress(), frameInfo.getDuration(), mObject);
                // For example, a switch from 1280x720 to 1920x1080 updates all three fields and
                // posts true once; later frames of the same size and codec post nothing.
                if (curWidth != frameInfo.nWidth || curHeight != frameInfo.nHeight || codecId != frameInfo.codecId) {
                    curWidth = frameInfo.nWidth;
                    curHeight = frameInfo.nHeight;
                    codecId = frameInfo.codecId;
                    sendLiveData("video_frame_info_change", true);
                }
            }
        }

        @Override
        public void receiveFrameDataForMediaCodec(int i, byte[] buffer, int nLength, int nWidth, byte[] codecId, boolean isKey, int nFramRate) {
            super.receiveFrameDataForMediaCodec(i, buffer, nLength, nWidth, codecId, isKey, nFramRate);
        }
    };

    /**
     * Empty by default; subclasses override it to react to session status changes.
     */
    public void onSessionStatusChanged(Object camera, int second, int first) {
    }

    /**
     * Defaults to true; subclasses return false to skip SPHelper attach and detach.
     */
    public boolean bindSp() {
        return true;
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    public boolean isInitCamera(){
        return mThingSmartCamera != null;
    }

    @Override
    public void onDeviceDpUpdate(String devId) {
        super.onDeviceDpUpdate(devId);
    }
}
