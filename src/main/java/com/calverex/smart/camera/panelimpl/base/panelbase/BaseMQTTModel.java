/*
 * Camera panel model that holds one device's DeviceBean and listens for device changes through an
 * MQTT device manager, plus a second one on the parent device for station devices. It turns camera
 * notify events from the SDK event bus into live-data updates keyed by MQTTEventKey. The
 * constructor looks up the bean and, when it is found, registers with the event bus.
 * onEventMainThread refreshes the bean, forwards status, and either closes the camera screen or
 * shows a removal dialog when the device goes away. onDestroy undoes the registrations and clears
 * the bean, after which the getters fall back to null or false.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.R;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseModel;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ActivityStackUtil;

/**
 * Camera Base Model
 */
public abstract class BaseMQTTModel extends BaseModel implements CameraNotifyEvent, OnDeviceChangedListener {
    private static final String TAG = "BaseMqttModel";
    /**
     * Keeps the id the model was built for even after mDeviceBean is cleared or replaced;
     * DEVICE_STATUS handling compares against it.
     */
    private String mDevId;
    /**
     * Null when the SDK had no bean for the id, after onDestroy, or after a refresh that found
     * none; every getter checks for this.
     */
    protected DeviceBean mDeviceBean;
    protected IThingMqttCameraDeviceManager mMQTTCamera;
    /**
     * Created only when sdkProvider is 3 (station) and bound to the parent device id; otherwise it
     * stays null, which onDestroy checks.
     */
    protected IThingMqttCameraDeviceManager mMQTTGWCamera;
    protected String mNodeId;
    protected String parentId;
    /**
     * Stays 0 when no bean is found, because the constructor returns before computing it.
     */
    protected int sdkProvider=0;
    /**
     * When true, a removal event closes the camera directly instead of showing the removal dialog;
     * nothing in this class sets it.
     */
    protected boolean selfRemove;
    /**
     * Foreground flag, set by onResume and cleared by onPause.
     */
    protected boolean isFont;//是否在前台

    public BaseMQTTModel(String devId) {
        mDevId = devId;
        // The main manager is created and registered before the bean lookup, so it exists even
        // after the early return below, and onDestroy still cleans it up.
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this,0,this);
        mMQTTCamera.registorThingDeviceListener();
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // A missing bean closes the camera screen and returns early, so no gateway manager is made
        // and the model never joins the event bus.
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }

        sdkProvider = CameraConstant.getSdkProvider(mDeviceBean);
        if (sdkProvider == 3) {//station
            parentId = mDeviceBean.getParentDevId();
            mNodeId = mDeviceBean.getNodeId();
            mMQTTGWCamera = new MqttIPCCameraDeviceManager(parentId, this, 1, this);
            mMQTTGWCamera.registorThingDeviceListener();
        }
        // Registered last, so notify events arrive only once the bean and managers are set up;
        // onDestroy unregisters.
        ThingSmartSdk.getEventBus().register(this);
    }

    private boolean isActivityExist(String className){
        Activity activity = ActivityStackUtil.findActivityByName(className);
        return activity != null && !activity.isFinishing();
    }

    /**
     * Replaces the bean only when the given id is non-empty and matches the current bean's id.
     * With no current bean, or with another device's id, nothing changes. The replacement may
     * itself be null.
     */
    private void reset(String id){
        if (mDeviceBean != null && mDeviceBean.getDevId().equals(id)) {
            if (!TextUtils.isEmpty(id)) {
                mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(id);
            }
        }
    }

    public String getDevId() {
        if (mDeviceBean == null) return null;
        return mDeviceBean.getDevId();
    }

    public String getDeviceName() {
        if (mDeviceBean == null) return null;
        return mDeviceBean.getName();
    }


    public String getProductId() {
        if (mDeviceBean == null) return null;
        return mDeviceBean.getProductId();
    }

    public String getUUID() {
        if (mDeviceBean == null) return null;
        return mDeviceBean.getUuid();
    }

    public boolean inOnline() {
        return mDeviceBean != null ? mDeviceBean.getIsOnline() : false;
    }

    public boolean isShare() {
        return mDeviceBean != null ? mDeviceBean.getIsShare() : false;
    }



    /**
     * Key strings shared with BaseCameraPresenter, which observes the same values; anything sent
     * under a key must have the type the presenter casts it to.
     */
    public static class MQTTEventKey{
        public static final String DEV_UPDATE = "device_update";
        public static final String NETWORK_CHANGE = "network_change";
        public static final String DEV_STATUS_CHANGE = "device_status_change";
        public static final String DEV_SESSION_CHANGE = "dev_session_change";
        public static final String VIDEO_FRAME_INFO = "video_frame_info";
        public static final String VIDEO_FRAME_INFO_CHANGE = "video_frame_info_change";
        public static final String VIDEO_FIRST_FRAME = "video_first_frame";
        public static final String SDCARD_STATUS_CHANGE = "sdcard_status_change";
    }

    @Override
    public void onDestroy() {
        // Leaving the event bus first stops notify events from reaching the model while its
        // managers are being torn down.
        ThingSmartSdk.getEventBus().unregister(this);
        if(mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }
        if(mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera.onDestroy();
        }
        // From here on the getters return null or false.
        mDeviceBean=null;
    }

    @Override
    public void onDeviceInfoUpdate() {
        L.d(TAG,"onDeviceInfoUpdate");
    }

    @Override
    public void onDeviceRemoved() {
        L.d(TAG,"onDeviceRemoved");
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // If selfRemove is unset, a station device whose station activity is still open and not
        // finishing just closes the camera screen. Any other device sends a show_dialog request to
        // the home route with the unbind message. If selfRemove is set, the camera closes without
        // a dialog.
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == event.getAction()) {
            if(!selfRemove){
                if(sdkProvider==3
                        &&isActivityExist("com.calverex.smart.ipc.station.activity.CameraStationActivity")){
                    ActivityUtils.finishCamera();
                } else {
                    L.i(TAG,"ipc device remove Dialog " + this.hashCode());
                    UrlBuilder urlBuilder = new UrlBuilder(AppUtils.getContext(), "home");
                    urlBuilder.putString("event_type", "show_dialog");
                    urlBuilder.putString("dialog_id", "devRemove");
                    urlBuilder.putString("dialog_txt", AppUtils.getContext().getString(R.string.device_has_unbinded));
                    UrlRouter.execute(urlBuilder);
                }
            } else {
                ActivityUtils.finishCamera();
            }

        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == event.getAction()) {
            // The bean is refreshed before the P2P offer is resent and presenters are notified, so
            // a presenter reacting to DEV_UPDATE reads the new data.
            reset(event.getDevId());
            ThingP2PSdk.getP2P().resendOffer(event.getDevId());
            this.sendLiveData(MQTTEventKey.DEV_UPDATE,Boolean.TRUE);
        } else if(CameraNotifyModel.ACTION.NETWORK_STATUS == event.getAction()) {
            // The event object is passed through unchanged; the presenter casts it to Boolean.
            this.sendLiveData(MQTTEventKey.NETWORK_CHANGE,event.getObj());
        } else if(CameraNotifyModel.ACTION.DEVICE_STATUS == event.getAction()) {
            this.sendLiveData(MQTTEventKey.DEV_STATUS_CHANGE,event.getObj());
            // Status is forwarded before the refresh. If the bean is then null and the event is
            // for this model's device, the camera screen closes. An event for another device never
            // closes it.
            reset(event.getDevId());
            if (mDeviceBean == null&&event.getDevId().equals(mDevId)) {
                L.e(TAG, this + " device bean is null");
                ActivityUtils.finishCamera();
            }
        }
    }

    public int getSdkProvider() {
        return sdkProvider;
    }

    @Override
    public void onDeviceDpUpdate(String dps) {
        L.d(TAG,"onDeviceDpUpdate:"+dps);
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean status) {
        L.d(TAG,"onDeviceNetworkStatusChanged:"+status);
    }

    @Override
    public void onDeviceStatusChanged(boolean online) {
        L.d(TAG,"onDeviceStatusChanged:"+online);
    }

    @Override
    public void onPause() {
        isFont = false;
    }

    @Override
    public void onResume() {
        isFont = true;
    }
}
