/*
 * Adds a P2P camera session to the MQTT-based device model. The constructor builds the camera from
 * the provider value the superclass already worked out, tags it with this model's hash code and
 * looks up an OTA manager. A shared frame and session listener is attached on resume and removed
 * on pause, so callbacks reach the handler only while the screen is in front. Teardown releases
 * OTA, camera business and P2P before the superclass drops its MQTT links and device bean.
 * Subclasses receive raw callbacks through the two empty hooks at the end.
 */
package com.calverex.smart.camera.base.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.IPCOTAManager;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.stencil.utils.MessageUtil;

import java.nio.ByteBuffer;

public abstract class BaseCameraModel extends BaseMqttModel {

    protected IThingSmartCameraP2P<Object> mThingSmartCamera;
    protected IPCOTAManager mIPCOTAManager;

    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        // A null bean means the superclass has already closed the camera screen and left
        // sdkProvider unset, so no camera is built and mThingSmartCamera stays null; every later
        // method checks for that.
        if (mDeviceBean == null){
            return;
        }
        initThingSmartCamera(devId);
        if (mThingSmartCamera != null){
            mThingSmartCamera.setCameraTag(hashCode());
        }
        // A failure here is only printed; mIPCOTAManager then stays null and onDestroy skips it.
        try{
            mIPCOTAManager = IPCOTAManager.getInstance(devId);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public boolean isConnect() {
        boolean connect = false;
        if (mThingSmartCamera != null) {
            // With no camera this returns false; otherwise it reports the camera's isConnecting
            // result.
            connect = mThingSmartCamera.isConnecting();
        }
        return connect;
    }

    @Override
    public void onDestroy() {
        if (mIPCOTAManager != null) {
            mIPCOTAManager.onDestroy();
        }

        if (mThingSmartCamera != null) {
            // Camera business is released before the P2P layer, and both before super.onDestroy,
            // which unregisters the event bus and clears mDeviceBean.
            mThingSmartCamera.destroyCameraBusiness();
            mThingSmartCamera.destroyP2P();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mThingSmartCamera != null) {
            mThingSmartCamera.removeOnP2PCameraListener(p2pListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mThingSmartCamera != null) {
            mThingSmartCamera.registerP2PCameraListener(p2pListener);
        }
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    /**
     * 初始化安装上 SDK
     */
    public void initThingSmartCamera(String devId) {
        // Runs from the constructor after super has set sdkProvider, so the factory receives the
        // provider derived from the device bean.
        mThingSmartCamera = UICameraFactory.createCameraP2P(sdkProvider, devId);
    }

    public boolean isInitCamera() {
        return mThingSmartCamera != null;
    }

    protected AbsP2pCameraListener p2pListener = new AbsP2pCameraListener() {

        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int size, int timestamp, long dateTime, long l2, long l3, Object o) {
            // Every decoded frame posts message 2080, built from 0 and the frame's dateTime, to
            // the model's handler.
            mHandler.sendMessage(MessageUtil.getMessage(2080, 0, dateTime));
        }

        @Override
        public void onSessionStatusChanged(Object o, int sessionId, int sessionStatus) {
            mHandler.sendMessage(MessageUtil.getMessage(2033, 1, sessionStatus));
            // A success START session event is sent on every status change, whatever the status
            // value; identityHashCode here is taken from the listener object, not from the model.
            CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.SESSION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(this));
            BaseCameraModel.this.onSessionStatusChanged(o , sessionId ,sessionStatus);
        }

        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object o) {
            // When frameInfo is null no 2080 message is posted, but the subclass hook below is
            // still called with the null frameInfo.
            if (null != frameInfo) {
                this.onReceiveFrameYUVData(sessionId, y , u ,v ,
                        frameInfo.getWidth(),
                        frameInfo.getHeight(),
                        frameInfo.getFrameRate(),
                        frameInfo.getIsKeyFrame(),
                        frameInfo.getTimeStamp(),
                        frameInfo.getProgress(),
                        frameInfo.getDuration(),
                        o);
            }
            BaseCameraModel.this.onReceiveFrameYUVData(sessionId , y ,  u , v , frameInfo , o);
        }
    };

    /**
     * Empty by default; subclasses override these hooks to see session and frame callbacks after
     * the handler messages above have been posted.
     */
    public void onSessionStatusChanged(Object o, int sessionId, int sessionStatus){

    }
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object o) {

    }
}
