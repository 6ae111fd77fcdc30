/*
 * Holds one device's data for a camera panel and keeps it current through MQTT device managers and
 * an event bus. The constructor loads the device bean, works out the SDK provider from it and, for
 * provider 3, adds a second manager for the parent gateway device. Camera notify events arriving
 * on the main thread are turned into handler messages, a bean refresh, a removal dialog or closing
 * the camera screen. The getters read the cached bean and fall back to null or false once it is
 * missing or cleared by onDestroy. isFont records whether the screen is between onResume and
 * onPause.
 */
package com.calverex.smart.camera.base.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.stencil.utils.MessageUtil;

public abstract class BaseMqttModel extends BaseModel implements IPanelModel, CameraNotifyEvent, OnDeviceChangedListener {

    protected DeviceBean mDeviceBean;

    protected boolean isFont;
    protected int sdkProvider;
    protected IThingMqttCameraDeviceManager mMQTTCamera;

    private static final String TAG = "BaseMqttModel";
    /**
     * Kept apart from mDeviceBean so the DEVICE_STATUS branch can still recognise this device's
     * events after a refresh has left the bean null.
     */
    private String mDevId;
    protected IThingMqttCameraDeviceManager mMQTTGWCamera;

    protected String parentId;
    protected String mNodeId;
    protected boolean selfRemove;
    public BaseMqttModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        // This manager is created and registered before the bean lookup, so it exists, and is
        // released in onDestroy, even when the lookup fails.
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        mMQTTCamera.registorThingDeviceListener();

        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // With no bean the constructor stops here: sdkProvider stays 0, no gateway manager is made
        // and the event bus is not registered.
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        sdkProvider = DeviceInfoUtils.getSDKProviderByDeviceBean(mDeviceBean);

        // provider 3: camera attached to a gateway, also listen on the parent device
        if (sdkProvider == 3) {
            parentId = mDeviceBean.getParentDevId();
            mNodeId = mDeviceBean.getNodeId();

            // Gateway events reach this model through the same listener callbacks as the camera's
            // own manager.
            mMQTTGWCamera = new MqttIPCCameraDeviceManager(parentId, this, 1, this);
            mMQTTGWCamera.registorThingDeviceListener();
        }
        ThingSmartSdk.getEventBus().register(this);
    }

    private boolean isActivityExist(String clsPath) {
        Activity activity = ActivityStackUtil.findActivityByName(clsPath);
        // An activity that is already finishing counts as absent.
        return activity != null && !activity.isFinishing();
    }

    private void reset(String devId) {
        // The bean is reloaded only when the event's id matches the current bean and is non-empty;
        // an event for another device, or one arriving after onDestroy, leaves the bean alone. The
        // reloaded bean can be null if the SDK no longer holds the device.
        if (mDeviceBean != null && mDeviceBean.getDevId().equals(devId) && !TextUtils.isEmpty(devId)) {
            mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        }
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
    public boolean isShare() {
        if (mDeviceBean != null) {
            return mDeviceBean.getIsShare();
        }
        return false;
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
        ThingSmartSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }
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

    @Override
    @SuppressWarnings("unused")
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // selfRemove is never set in this class, so it stays false unless a subclass sets it, and
        // the removal dialog path is the one taken by default.
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == cameraNotifyModel.getAction()) {
            if (!selfRemove) {
                // A gateway-attached camera opened from the station screen simply closes, with no
                // dialog.
                if (sdkProvider == 3 && isActivityExist("com.calverex.smart.ipc.station.activity.CameraStationActivity")) {
                    ActivityUtils.finishCamera();
                    return;
                }
                L.i(TAG, "ipc device remove Dialog " + hashCode());
                // Otherwise the home route is asked to show the device-removed dialog with a
                // localised message.
                UrlBuilder urlBuilder = new UrlBuilder(AppUtils.getContext(), "home");
                urlBuilder.putString("event_type", "show_dialog");
                urlBuilder.putString("dialog_id", "devRemove");
                urlBuilder.putString("dialog_txt", AppUtils.getContext().getString(R.string.device_has_unbinded));
                UrlRouter.execute(urlBuilder);
            } else {
                ActivityUtils.finishCamera();
            }

        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == cameraNotifyModel.getAction()) {
            // Unlike the station model, 2070 is sent even when reset found a different device id
            // and left the bean unchanged.
            reset(cameraNotifyModel.getDevId());
            ThingP2PSdk.getP2P().setRemoteOnline(cameraNotifyModel.getDevId());
            mHandler.sendEmptyMessage(2070);
        } else if (CameraNotifyModel.ACTION.NETWORK_STATUS == cameraNotifyModel.getAction()) {
            mHandler.sendMessage(MessageUtil.getMessage(2095, cameraNotifyModel.getObj()));
        } else if (CameraNotifyModel.ACTION.DEVICE_STATUS == cameraNotifyModel.getAction()) {
            // 2097 is posted before the refresh, so the handler can see it even when the camera
            // screen is about to close below.
            mHandler.sendMessage(MessageUtil.getMessage(2097, cameraNotifyModel.getObj()));
            reset(cameraNotifyModel.getDevId());
            // The id check limits closing to this device; with the bean null, getDevId would
            // return null, hence the comparison with mDevId.
            if (mDeviceBean == null && cameraNotifyModel.getDevId().equals(mDevId)) {
                L.e(TAG, this + " device bean is null");
                ActivityUtils.finishCamera();
            }
        }
    }

    @Override
    public int getSdkProvider() {
        return this.sdkProvider;
    }
}
