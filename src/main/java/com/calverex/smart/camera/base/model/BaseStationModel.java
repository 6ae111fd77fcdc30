/*
 * Device model for a station, a gateway-style parent device. The constructor loads the device bean
 * and, only if it exists, registers on the event bus and attaches one MQTT manager to the device
 * itself. Event handling is stricter than in the camera model: removal always closes the camera
 * screen, and update and status messages are posted only when the event matched this device and
 * refreshed the bean. Getters return null or false once the bean is missing or cleared by
 * onDestroy. getSdkProvider ignores the bean and always reports 0.
 */
package com.calverex.smart.camera.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

public abstract class BaseStationModel extends BaseModel implements IPanelModel, CameraNotifyEvent, OnDeviceChangedListener {

    protected DeviceBean mDeviceBean;

    protected IThingMqttCameraDeviceManager mMQTTGWCamera;
    protected boolean isFont;

    /**
     * An instance field rather than a constant, holding the simple class name used as the log tag.
     */
    private String TAG = BaseStationModel.class.getSimpleName();

    public BaseStationModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);

        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (mDeviceBean == null) {
            // With no bean both the event bus registration and mMQTTGWCamera are skipped;
            // onDestroy tolerates the null manager.
            ActivityUtils.finishCamera();
            return;
        }

        ThingSmartSdk.getEventBus().register(this);
        // Created with the same third argument as the gateway manager in BaseMqttModel.
        mMQTTGWCamera = new MqttIPCCameraDeviceManager(devId, this, 1, this);
        mMQTTGWCamera.registorThingDeviceListener();
    }

    @Override
    public boolean isShare() {
        if (mDeviceBean != null) {
            return mDeviceBean.getIsShare();
        }
        return false;
    }

    @Override
    public boolean inOnline() {
        if (mDeviceBean != null) {
            return mDeviceBean.getIsOnline();
        } else {
            return false;
        }

    }

    @Override
    public String getDevId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    @Override
    public String getDeviceName() {
        if (mDeviceBean != null) {
            return mDeviceBean.getName();
        }
        return null;
    }

    @Override
    public String getProductId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductId();
        } else {
            return null;
        }
    }

    @Override
    public String getUUID() {
        if (mDeviceBean != null) {
            return mDeviceBean.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public void onResume() {
        isFont = true;
    }

    @Override
    public void onPause() {
        isFont = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters before releasing the manager, then clears the bean so the getters fall back
        // to null or false.
        ThingSmartSdk.getEventBus().unregister(this);
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera.onDestroy();
        }
        mDeviceBean = null;
    }

    @Override
    public void onDeviceDpUpdate(String devId) {
        L.d(TAG, "onDeviceDpUpdate:" + devId);
    }

    @Override
    public void onDeviceStatusChanged(boolean online) {
        L.d(TAG, "onDeviceStatusChanged:" + online);
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {
        L.d(TAG, "onDeviceNetworkStatusChanged:" + online);
    }

    @Override
    public void onDeviceRemoved() {
        L.d(TAG, "onDeviceRemoved");
    }

    @Override
    public void onDeviceInfoUpdate() {
        L.d(TAG, "onDeviceInfoUpdate");
    }

    private boolean reset(String devId) {
        // Returns whether a refresh happened. Example: an event for another device id returns
        // false and the bean is unchanged; a matching id returns true even if the reloaded bean is
        // null.
        if (mDeviceBean != null && mDeviceBean.getDevId().equals(devId) && !TextUtils.isEmpty(devId)) {
            mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unused")
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == cameraNotifyModel.getAction()) {
            // Any removal event closes the camera screen, with no dialog and no device id check.
            ActivityUtils.finishCamera();
        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == cameraNotifyModel.getAction()) {
            boolean isupadte = reset(cameraNotifyModel.getDevId());
            // setRemoteOnline runs for any device id in the event, but 2070 is posted only when
            // this station's bean was refreshed.
            ThingP2PSdk.getP2P().setRemoteOnline(cameraNotifyModel.getDevId());
            if (isupadte) {
                mHandler.sendEmptyMessage(2070);
            }
        } else if (CameraNotifyModel.ACTION.NETWORK_STATUS == cameraNotifyModel.getAction()) {
            mHandler.sendMessage(MessageUtil.getMessage(2095, cameraNotifyModel.getObj()));
        } else if (CameraNotifyModel.ACTION.DEVICE_STATUS == cameraNotifyModel.getAction()) {
            L.e("Station ", "DEVICE_STATUS " + cameraNotifyModel.getDevId());
            boolean isupadte = reset(cameraNotifyModel.getDevId());
            // Not tied to the event's id: a matching refresh that returned null closes the screen,
            // and because isupadte is still true, 2097 is posted afterwards as well.
            if (mDeviceBean == null) {
                ActivityUtils.finishCamera();
            }

            if (isupadte) {
                mHandler.sendMessage(MessageUtil.getMessage(2097, cameraNotifyModel.getObj()));
            }
        }
    }

    @Override
    public int getSdkProvider() {
        // Always 0 for stations, unlike BaseMqttModel, which derives the value from the device
        // bean.
        return 0;
    }
}
