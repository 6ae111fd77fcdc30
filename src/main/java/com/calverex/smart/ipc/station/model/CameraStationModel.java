/*
 * Model behind a camera station screen, which reports results to mHandler as numbered messages.
 * The constructor creates the NVR P2P object only if the station is online, and it also gets a
 * gateway instance. getStationSubList loads the sub-devices of category "sp", sorting them for NVR
 * or DVR stations, and posts 9000. Those node ids are kept for binding once connectNvr has a P2P
 * connection, and connect results go out as 9001. Cover pictures come through
 * CameraStationBusiness as 9030. Network and foreground events drop the P2P connection, and
 * onDestroy tears everything down.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.device.utils.ThingActivityLifecycleCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.debugtool.api.IPCDebugToolService;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.business.CameraStationBusiness;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraStationModel extends BaseStationModel implements CameraStationContract.ICameraStationModel, NetWorkStatusEvent {

    /**
     * Set once in the constructor: true when the station's product category is "nvr" or "dvr".
     */
    private final boolean isNVR;
    private IThingSmartNvrP2P nvrSDK;
    /**
     * Both lists are refilled together by each successful sub-device reply. subNodeIdList keeps
     * the reply order and is what gets bound on the NVR, while subDeviceList may be re-sorted.
     */
    private final List<DeviceBean> subDeviceList = new ArrayList<>();
    private final List<String> subNodeIdList = new ArrayList<>();
    /**
     * Guards the connect and bind steps on nvrSDK. connectNvr calls bindNvrSubDevice while holding
     * it, which works because Java monitors are reentrant.
     */
    private final Object mLock = new Object();
    private IThingGateway thingGateway;
    private final CameraStationBusiness cameraStationBusiness;

    private HBusiness mHBusiness;

    /**
     * Any session status change, whatever its value, posts 9001 with 1, the same message as a
     * failed connect.
     */
    private AbsP2pCameraListener p2pCameraListener = new AbsP2pCameraListener() {
        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int status) {
            mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
        }
    };

    public CameraStationModel(Context context, String mDevId, SafeHandler handler) {
        super(context, mDevId, handler);
        // This is the only place nvrSDK is created. If the station is offline at construction it
        // stays null, and every later connectNvr immediately posts 9001 with 1.
        createNvrDevice(mDevId);
        thingGateway = ThingIPCSdk.getHomeProxy().newGatewayInstance(mDevId);
        cameraStationBusiness = new CameraStationBusiness();
        mHBusiness = new HBusiness();

        isNVR = isNVRDevice(mDevId);
    }

    /**
     * Ignores siren events tagged for another instance; status 1 reports success 2005 with the
     * event's object, and anything else reports 2005 as an error.
     */
    private void alertSirenEventDeal(CameraNotifyModel event) {
        if (event.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        if (event.getStatus() == 1) {
            resultSuccess(2005, event.getObj());
        } else {
            resultError(2005, event.getErrorCode(), event.getErrorMsg());
        }
    }

    private void createNvrDevice(String devId) {
        if (!inOnline()) {
            return;
        }
        nvrSDK = UICameraFactory.createNvrP2P(devId);
        nvrSDK.registerP2PStatusListener(p2pCameraListener);
    }

    /**
     * Binds only when online, created and connected, and does nothing otherwise. The result is
     * only logged and never posted.
     */
    private void bindNvrSubDevice() {
        if (!inOnline()) {
            return;
        }
        if (nvrSDK == null) {
            return;
        }
        synchronized (mLock) {
            if (nvrSDK.isConnected()) {
                L.i("CameraStationModel", "bindNvrSubDevice :" + subNodeIdList.size());
                nvrSDK.bindSubDevicesInfo(subNodeIdList, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        L.i("CameraStationModel", "bindSubDevicesInfo success");
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.e("CameraStationModel", "bindSubDevicesInfo failed:" + errCode);
                    }
                });
            }
        }

    }

    public void connectNvr(String uuid) {

        // Only a present debug tool service that turns NVR connect off blocks the connect; if no
        // such service is found, the connect goes ahead.
        IPCDebugToolService debugToolService = MicroContext.getServiceManager().findServiceByInterface(IPCDebugToolService.class.getName());
        if (debugToolService != null && !debugToolService.isSupportNvrConnect()) {
            L.i("CameraStationModel", "Not Support Nvr Connect!");
            mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
            return;
        }

        if (nvrSDK == null) {
            mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
            return;
        }
        synchronized (mLock) {
            // When already connected, the node ids are bound and 9001 with 0 is posted at once,
            // without reconnecting.
            if (nvrSDK.isConnected()) {
                bindNvrSubDevice();
                mHandler.sendMessage(MessageUtil.getMessage(9001, 0));
            } else {
                nvrSDK.connect(uuid, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        L.i("CameraStationModel", "connect success");
                        mHandler.sendMessage(MessageUtil.getMessage(9001, 0));
                        bindNvrSubDevice();
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.e("CameraStationModel", "connect failed");
                        mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
                    }
                });
            }
        }

    }

    @Override
    public boolean isConnect() {
        return nvrSDK != null && nvrSDK.isConnected();
    }

    @Override
    public String getDeviceName() {
        return super.getDeviceName();
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isShare() {
        return super.isShare();
    }

    @Override
    public void getStationSubList(String deviceId) {

        if (thingGateway != null) {
            thingGateway.getSubDevList(new IThingDataCallback<List<DeviceBean>>() {
                @Override
                public void onSuccess(List<DeviceBean> deviceBeanList) {
                    L.i("CameraStationModel", "getSubDevList success");
                    // The lists are cleared first, so each successful reply replaces them
                    // entirely; on an error they keep their old contents.
                    subDeviceList.clear();
                    subNodeIdList.clear();
                    if (deviceBeanList != null) {
                        for (int i = 0; i < deviceBeanList.size(); i++) {
                            DeviceBean deviceBean = deviceBeanList.get(i);
                            // Null beans, beans without a product, and any category other than
                            // "sp" are skipped.
                            if (deviceBean != null
                                    && deviceBean.getProductBean() != null
                                    && "sp".equals(deviceBean.getProductBean().getCategory())) {
                                subDeviceList.add(deviceBean);
                                subNodeIdList.add(deviceBean.getNodeId());
                            }
                        }
                    }
                    if(isNVR){
                        // sort by the numeric value of the last three digits of the node id
                        Collections.sort(subDeviceList, (o1, o2) -> {
                            try{
                                String nodeId1 = o1.getNodeId();
                                String nodeId2 = o2.getNodeId();
                                // For example, node ids "a0012" and "b005" compare "012" with
                                // "005", giving 12 - 5 > 0, so "b005" sorts first. Ids shorter
                                // than three characters are compared whole, and a non-numeric or
                                // null id makes the pair compare equal.
                                nodeId1 = nodeId1.length() >= 3 ? nodeId1.substring(nodeId1.length() - 3) : nodeId1;
                                nodeId2 = nodeId2.length() >= 3 ? nodeId2.substring(nodeId2.length() - 3) : nodeId2;
                                int i = Integer.parseInt(nodeId1) - Integer.parseInt(nodeId2);
                                if(i > 0){
                                    return 1;
                                }else if(i < 0){
                                    return -1;
                                }else{
                                    return 0;
                                }
                            }catch (Exception ignored){
                            }
                            return 0;
                        });
                    }
                    // The message carries the subDeviceList field itself, so the next successful
                    // reply clears and refills the same object a receiver was given.
                    mHandler.sendMessage(MessageUtil.getMessage(9000, 0, subDeviceList));
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    mHandler.sendMessage(MessageUtil.getMessage(9000, 1));
                }

            });
        }
    }

    @Override
    public boolean isNVRDevice(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        String category = deviceBean.getProductBean().getCategory();
        return category.equals("nvr") || category.equals("dvr");
    }

    public boolean isSupportMulti() {
        return mMQTTGWCamera.querySupportByDPCode("ipc_multi_view");
    }

    public String getSupportMulti() {
        return mMQTTGWCamera.queryValueByDPCode("ipc_multi_view", String.class);
    }

    @Override
    public boolean isOpenAlertSiren() {
        if (mMQTTGWCamera == null) {
            return false;
        }
        return mMQTTGWCamera.isOpenStationAlertSiren();
    }

    @Override
    public void loadSubCameraPanelConfig(@NonNull String devId, CameraSettingThemeUtils.OnGetCameraUIConfigListener listener) {
        // Passes 1 when the device's uiName is "commonCamera2" and 2 otherwise; the 2 before it is
        // fixed.
        DeviceBean deviceBean= ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        boolean isNewPanel=deviceBean!=null&&TextUtils.equals("commonCamera2",deviceBean.getUiName());
        CameraSettingThemeUtils.getCameraThemeUI(mContext,mHBusiness,devId, 2,isNewPanel ? 1 : 2,listener);
    }

    @Override
    public boolean isSupportAlertSiren() {
        if (mMQTTGWCamera == null) {
            return false;
        }
        return mMQTTGWCamera.isSupportStationAlertSiren();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraStationBusiness != null) {
            cameraStationBusiness.onDestroy();
        }
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
            mHBusiness = null;
        }
        // The status listener is removed first, so any session change caused by the disconnect no
        // longer posts 9001. The factory entry for this device id is then destroyed and the field
        // is nulled.
        if (nvrSDK != null) {
            nvrSDK.unRegisterP2PStatusListener(p2pCameraListener);
            nvrSDK.disConnect(null);
            nvrSDK.destroyNvr(null);
            UICameraFactory.destroyNvrP2P(getDevId());
            nvrSDK = null;
        }

        // After this, getStationSubList, registerListener and unRegisterListener do nothing.
        thingGateway = null;
    }

    @Override
    public void onEvent(NetWorkStatusEventModel networkStatusEventModel) {
        if (nvrSDK == null) {
            return;
        }
        // When the network comes back, any open P2P connection is dropped and the sub-device list
        // is reloaded, but only while the app is in the foreground. Reconnecting is left to a
        // later connectNvr call.
        if (networkStatusEventModel.isAvailable()) {
            L.i("CameraStationModel", "NetWorkStatusEvent isAvailable");
            if (nvrSDK.isConnected()) {
                nvrSDK.disConnect(null);
            }
            if (ThingActivityLifecycleCallback.getInstance(ThingBaseSdk.getApplication()).isForeground()) {
                getStationSubList(getDevId());
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        switch (event.getAction()) {
            case STATION_ALERT_SIREN:
                alertSirenEventDeal(event);
                break;
            case DEVICE_REMOVE:
                // Unlike siren events, removal is matched by device id rather than by this
                // instance's identity hash, and it posts the empty message 9020.
                if (event.getDevId().equals(getDevId())) {
                    mHandler.sendEmptyMessage(9020);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void registerListener(String deviceId, ISubDevListener subDevListener) {
        if (thingGateway != null) {
            thingGateway.registerSubDevListener(subDevListener);
        }
    }

    @Override
    public void requestAlertSiren(boolean open) {
        if (mMQTTGWCamera == null) {
            return;
        }
        mMQTTGWCamera.requestStationAlertSiren(open);
    }

    @Override
    public void requestSubDeviceCoverPic(ArrayList<String> devIdList) {
        if (cameraStationBusiness != null) {
            // The ids are turned into a JSON array string here because requestCameraGatewayCover
            // posts its argument unchanged. A failed key lookup still arrives through onSuccess,
            // so 9030 errors come only from the cover request itself.
            String devIds = JSON.toJSONString(devIdList);
            cameraStationBusiness.requestCameraGatewayCover(devIds, new Business.ResultListener<ArrayList<SubDeviceCoverBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> devicePlayBeanArrayList, String errMsg) {
                    resultError(9030, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> devicePlayBeanArrayList, String errMsg) {
                    resultSuccess(9030, devicePlayBeanArrayList);
                }
            });
        }
    }

    @Override
    public void unRegisterListener(String deviceId) {
        if (thingGateway != null) {
            thingGateway.unRegisterSubDevListener();
        }
    }

    /**
     * Going to the background drops the P2P connection, and returning to the foreground does
     * nothing here.
     */
    public void onEvent(ForeGroundStatusModel foreGroundStatusEvent) {
        L.i("CameraStationModel", "APP is foreground " + foreGroundStatusEvent.isForeground());
        if (nvrSDK != null && !foreGroundStatusEvent.isForeground()) {
            L.i("CameraStationModel", "nvr disConnect");
            nvrSDK.disConnect(null);
        }
    }
}
