/*
 * Builds the model behind a cloud playback screen. It looks up the device in the SDK's home cache
 * by id, picks a cloud camera implementation, and answers device id and UUID queries. For NVR/DVR
 * sub-devices, those queries are redirected to the parent device. Video frame callbacks pass only
 * the frame timestamp on to the handler as message 2080. The audio, speaker-echo, MediaCodec and
 * session callbacks do nothing here. After onDestroy, the id and UUID getters return null.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

import m0.b_2;

public abstract class BaseCloudModel extends BaseModel implements OnP2PCameraListener {

    protected IThingCloudCamera mCloudCamera;
    protected DeviceBean mDeviceBean;
    protected boolean isFont;
    private static final String EAPIL_CLOUD_PLAYER = "com.calverex.smart.ipc.fisheye.sdk.EapilCloudPlayer";
    private static final String EAPIL_UINAME = "singleHalfFisheyeCamera";

    protected int sdkProvider;

    public BaseCloudModel(Context context, String devId, SafeHandler mHandler) {
        super(context, mHandler);
        // If the device is not cached, the camera screen is finished and the constructor returns
        // early, so mCloudCamera stays null and sdkProvider stays 0; subclasses must allow for
        // both.
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        sdkProvider = CameraConstant.getsdkProvider(mDeviceBean.getSkills());
        // sdkProvider is changed from 2 to 4 before the reflective load, so it reads 4 even when
        // that load fails and the factory camera is used instead.
        if (sdkProvider == 2) {
            if (!TextUtils.isEmpty(mDeviceBean.getUiName()) && EAPIL_UINAME.equals(mDeviceBean.getUiName())) {
                sdkProvider = 4;
                try {
                    // Any failure here falls back to the factory camera: a missing class, no
                    // public no-arg constructor, or a failed cast. The cast is inside the try, so
                    // a ClassCastException is caught as well.
                    Class<?> cls = Class.forName(EAPIL_CLOUD_PLAYER);
                    Constructor<?> con = cls.getConstructor();
                    mCloudCamera = (IThingCloudCamera) con.newInstance();
                } catch (Exception e) {
                    mCloudCamera = createCloudCamera();
                }
            } else {
                mCloudCamera = createCloudCamera();
            }
        } else {
            mCloudCamera = createCloudCamera();
        }
    }

    private IThingCloudCamera createCloudCamera() {
        return UICameraFactory.createCloudCamera(mDeviceBean.getDevId());
    }


    public String getDevId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();

        }
        return null;
    }

    /**
     * Sub-devices return the parent's id in place of their own; the method returns null once
     * onDestroy has cleared the bean.
     */
    public String getDevIdForCloudUrl() {
        if (mDeviceBean != null) {
            String devId = mDeviceBean.getDevId();
            if (isNvrSubDevice(mDeviceBean)) {
               return mDeviceBean.getParentDevId();
            }
            return devId;
        }
        return null;
    }

    /**
     * For a sub-device the UUID comes from the parent's DeviceBean. If that parent is not in the
     * local cache, null is returned.
     */
    public String getUUID() {
        String uuid = null;
        if (mDeviceBean != null) {
            if (isNvrSubDevice(mDeviceBean)) {
                String parentID = mDeviceBean.getParentDevId();
                // The parent is looked up in the same SDK cache as the device, so the UUID depends
                // on the parent having been loaded.
                DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(parentID);
                if (deviceBean != null) {
                    uuid = deviceBean.getUuid();
                }
            } else {
                uuid = mDeviceBean.getUuid();
            }
        }
        return uuid;
    }

    private boolean isNvrSubDevice(DeviceBean deviceBean){
        return CameraConstant.isNvrDVRSubDevice(deviceBean);
    }

    @Override
    public void onSessionStatusChanged(Object o, int i, int i1) {

    }

    @Override
    public void onEventInfoReceived(int i, int i1, long l, String s) {
        b_2.a(this,i,i1,l,s);
    }

    @Override
    public void onReceiveFrameYUVData(int i, ByteBuffer byteBuffer, ByteBuffer byteBuffer1, ByteBuffer byteBuffer2, int i1, int i2, int i3, int i4, long l, long l1, long l2, Object o) {
        // Only l reaches the handler, and the other overload fills it from getTimeStamp; the plane
        // buffers, size, frame rate, key-frame flag, progress and duration are all dropped.
        mHandler.sendMessage(MessageUtil.getMessage(2080, 0, l));
    }

    @Override
    public void onReceiveFrameYUVData(int i, ByteBuffer byteBuffer, ByteBuffer byteBuffer1, ByteBuffer byteBuffer2, ThingVideoFrameInfo thingVideoFrameInfo, Object o) {
        // A null frame info drops the frame without a message; otherwise the fields are unpacked
        // into the flat overload, so both callback forms end at the same send.
        if (thingVideoFrameInfo != null) {
            onReceiveFrameYUVData(
                    i, byteBuffer, byteBuffer1, byteBuffer2,
                    thingVideoFrameInfo.getWidth(),
                    thingVideoFrameInfo.getHeight(),
                    thingVideoFrameInfo.getFrameRate(),
                    thingVideoFrameInfo.getIsKeyFrame(),
                    thingVideoFrameInfo.getTimeStamp(),
                    thingVideoFrameInfo.getProgress(),
                    thingVideoFrameInfo.getDuration(),
                    o
            );
        }
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer byteBuffer, int i) {

    }

    @Override
    public void onReceiveAudioBufferData(int i, int i1, int i2, long l, long l1, long l2) {

    }

    @Override
    public void receiveFrameDataForMediaCodec(int i, byte[] bytes, int i1, int i2, byte[] bytes1, boolean b, int i3) {

    }

    @Override
    public void onDestroy() {
        // Only the bean is cleared; mCloudCamera is not released or nulled here.
        mDeviceBean = null;
    }

}
