/*
 * Bridges a React Native device panel to the native device layer. JavaScript calls the methods
 * marked @ReactMethod here to send data-point commands, make API requests, query devices, rooms,
 * sub-devices and mesh nodes, read BLE state, fetch and reverse-geocode locations, open alarm and
 * settings screens, record audio, and activate gateway sub-devices. Most calls depend on the
 * panel's launch extras, which are read from the current activity's intent and cached in fields
 * the first time they are read. Device work is done by a lazily built RNPanelPresenter or by
 * InnerDeviceCoreProxy. Replies go back through the React callbacks, and some results are pushed
 * as events. The constructor, initialize, the host resume, pause and destroy hooks, and the MQTT
 * start and stop calls set up and release the listeners and helpers that the other methods share.
 */
package com.calverex.smart.rnplugin.trctpanelmanager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.calverex.listener.IPermissionAwareListener;
import com.calverex.listener.IPermissionRequireBridge;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.sdk.blelib.utils.BluetoothUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.DataChannelListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.panel.base.presenter.RNPanelPresenter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.panel.base.utils.ThingJniUtil;
import com.calverex.smart.panel.reactnative.utils.TypesUtil;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.rnplugin.trctpanelmanager.action.MeshServiceManager;
import com.calverex.smart.rnplugin.trctpanelmanager.bean.UIInfo;
import com.calverex.smart.rnplugin.trctpanelmanager.business.RNPanelBusiness;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.rnplugin.trctpanelmanager.utils.AnalyzeManager;
import com.calverex.smart.rnplugin.trctpanelmanager.utils.PanelUtil;
import com.calverex.smart.rnplugin.trctpanelmanager.utils.Recorder;
import com.calverex.smart.rnplugin.trctpanelmanager.utils.ReportUtil;
import com.calverex.smart.plugin.tunidevicecontrolmanager.utils.ShakeAndVoiceHolder;
import com.calverex.smart.rnplugin.trctpanelmanager.view.IDeviceChangeCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.utils.AES;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.smart.utils.FileUtil;
import com.calverex.smart.utils.PositionUtil;
import com.calverex.stencil.bean.location.LocationComplianceBean;
import com.calverex.stencil.global.model.ThingSmartTasteDevice;
import com.calverex.stencil.location.LocationRequireService;
import com.calverex.stencil.location.LocationService;
import com.calverex.stencil.utils.CheckPermissionUtils;
import com.calverex.stencil.utils.ThingRCTFileUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Besides being a native module, the class is also its own listener for host lifecycle, activity
 * results and permission results. initialize registers it for lifecycle and activity events, and
 * startListening passes it as the permission listener when it asks for the microphone.
 */
public class TRCTPanelManager extends ReactContextBaseJavaModule implements ITRCTPanelManagerSpec, LifecycleEventListener, PermissionListener, ActivityEventListener {

    private static final String TAG = "TRCTPanelManager";
    //设备信息
    @Deprecated
    private String mDeviceId = "";
    /**
     * Passed unchanged into the PanelConfig that getPanel builds. The one-argument constructor
     * sets it to 0.
     */
    private long createTime;
    /**
     * Refreshed on each onHostResume that has a presenter. onHostDestroy hands it to the analyze
     * manager only when it is not 0.
     */
    private long mHomeId;
    /**
     * Holds the listener returned by requirePreciseLocationImmediate while a precise-location
     * request is pending. Activity results and permission results are forwarded to it. A location
     * result destroys it and sets the field to null. While it reports that a high-accuracy grant
     * is still pending, new precise-location requests fail at once.
     */
    private IPermissionAwareListener permissionAwareListener;
    @Deprecated
    private Long mGroupId;
    @Deprecated
    private Boolean mIsVDevice;
    @Deprecated
    private String mBLEUuid;
    /**
     * Built once by getUIInfo, the first time an activity is present, and then reused.
     */
    private UIInfo mUIInfo;
    @Deprecated
    private RNPanelPresenter mPanel;
    @Deprecated
    private RNPanelBusiness mPanelBusiness;
    /**
     * Collects the command strings of successful putDpData and putCustomOrderDpData calls, and the
     * data-point updates the presenter reports. onHostDestroy uses it to report for the home.
     */
    private AnalyzeManager mAnalyzeManager;
    /**
     * Created on the first command that carries an "option" and released in onHostDestroy.
     */
    private ShakeAndVoiceHolder mShakeAndVoiceHolder;
    /**
     * Request code that startListening uses to ask for the microphone permission.
     * onRequestPermissionsResult matches on it, and ignores any other code.
     */
    private static final int MUSIC_RECORD_AUDIO = 168;
    /**
     * Created lazily by gotoRecorder and stopped by stopListening or onHostDestroy.
     */
    private Recorder mRecorder;
    /**
     * Set by startListening before it asks for the permission. If it is still null when the result
     * arrives, the grant is treated as refused and the failure dialog is shown.
     */
    private CheckPermissionUtils mPermissionUtils;
    /**
     * The current MQTT retain-channel listener. startConnectMqtt replaces it, and stopConnectMqtt
     * and onHostDestroy unregister it. It is volatile so that a listener written on one thread is
     * seen on another.
     */
    private volatile IThingMqttRetainChannelListener mqttListener;
    /**
     * Maps a sub-device id to its gateway activator, so each device id holds at most one
     * activator. activeSubDeviceWithGwId destroys the old entry before it stores a new one, and
     * onHostDestroy destroys every stored activator.
     */
    private HashMap<String, IThingActivator> mActivatorMap = new HashMap<>();

    /**
     * Last latitude fetched by updateLocation. The cache is used only while both coordinates are
     * non-zero, so a position lying exactly on the equator or the prime meridian is fetched again
     * on every call.
     */
    private double currentRNDeviceLat = 0;

    private double currentRNDeviceLon = 0;

    /**
     * Delegates with a create time of 0.
     */
    public TRCTPanelManager(ReactApplicationContext reactContext) {
        this(reactContext, 0);
    }

    /**
     * Field initializers run after super() and before the rest of this body. That means plugin and
     * mqttServerStatusCallback are already set when initMQTTListener runs at the end.
     */
    public TRCTPanelManager(ReactApplicationContext reactContext, long createTime) {
        super(reactContext);
        this.createTime = createTime;
        this.mAnalyzeManager = new AnalyzeManager();
        initMQTTListener();
    }

    /** The panel's start arguments: those of the activity that shows it (React Native keeps none on its context). */
    private Bundle getExtra() {
        // Returns null when no activity is attached, so callers of getExtra must allow for a
        // missing bundle.
        Activity activity = getCurrentActivity();
        return activity == null ? null : activity.getIntent().getExtras();
    }

    /**
     * Reads the BLE UUID from the activity the first time it is needed. With no activity present
     * it stores "" instead. Because only a null value triggers a read, a "" stored while no
     * activity existed is kept even after an activity appears.
     */
    private String getBLEUUID() {
        if (null == mBLEUuid && getCurrentActivity() != null) {
            mBLEUuid = PanelActivityParameterUtil.getBLEUUID(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            this.mBLEUuid = "";
        }
        return mBLEUuid;
    }

    /**
     * Builds a DeviceBean that stands in for a group, so a group panel can be handled like a
     * single device. Most group fields are copied across. The product and panel config are
     * resolved by product id and version, but only when the device plugin service is registered.
     */
    private DeviceBean getDeviceBeanInstance(GroupBean groupBean){
        DeviceBean deviceBean = new DeviceBean();
        IThingDevicePlugin devicePlugin=PluginManager.service(IThingDevicePlugin.class);
        if(devicePlugin!=null){
            ProductBean productBean = devicePlugin.getThingSmartDeviceInstance().getProductBeanByVer(groupBean.getProductId(), groupBean.getProductVer());
            deviceBean.setProductBean(productBean);
            if (null != productBean) {
                deviceBean.setPanelConfig(productBean.getPanelConfig());
            }
        }
        // The numeric group id becomes the device id string, so group 42 gives the device id "42".
        deviceBean.setDevId(""+groupBean.getId());
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setProductVer(groupBean.getProductVer());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        deviceBean.setDpCodes(groupBean.getDpCodes());
        return deviceBean;
    }


    /**
     * -1 means the panel is not showing a group, and callers compare against that value. The value
     * follows the same caching rule as getBLEUUID: once -1 has been stored while no activity
     * existed, it is not read again.
     */
    private long getGroupID() {
        if (null == mGroupId && getCurrentActivity() != null) {
            mGroupId = PanelActivityParameterUtil.getGroupId(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            this.mGroupId = -1L;
        }
        return mGroupId;
    }

    private Map getLang() {
        RNLog.i(TAG,"i18nTime getLang 0");
        Map map = new HashMap();
        // Debug mode comes from the language debug service, when that service is registered. In
        // debug mode the file whose timestamp is 0 is loaded instead of the device's stored
        // timestamp.
        boolean isDebug =false;
        AbsLanguageDebugStatusService absLanguageDebugStatusService = (AbsLanguageDebugStatusService) MicroServiceManager.getInstance().findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        if(absLanguageDebugStatusService!=null){
            isDebug = absLanguageDebugStatusService.isDebugMode();
        }
        DeviceBean deviceBean = null;
        String deviceId = getDeviceID();
        if (isVDevice()) {
            deviceBean = ThingSmartTasteDevice.getInstance().getDev(deviceId);
            RNLog.i(TAG,"i18nTime deviceBean 1");
        } else {
            Long groupId = getGroupID();
            if (groupId!=-1L) {//group
                GroupBean groupBean = InnerDeviceCoreProxy.getGroupBean(groupId);
                if (groupBean!=null&&(groupBean.getGroupType() == 0||groupBean.getGroupType() == 2
                        || (groupBean.getGroupType() == 3 && groupBean.isStandard())
                        ||groupBean.isBeaconGroup()||groupBean.getGroupType()==6||isSpecialMeshGroup(groupBean))){
                    deviceBean = getDeviceBeanInstance(groupBean);
                    RNLog.i(TAG,"i18nTime deviceBean 2");
                }else{
                    deviceBean = InnerDeviceCoreProxy.getDeviceBean(deviceId);
                    RNLog.i(TAG,"i18nTime deviceBean 3");
                }
            } else {//single device
                deviceBean = InnerDeviceCoreProxy.getDeviceBean(deviceId);
                RNLog.i(TAG,"i18nTime deviceBean 4");
            }
        }
        String productId = "";
        String productVer = "";
        long i18nTime = 0;
        // With no bean, the timestamp and product id come from the launch extras. Outside debug
        // mode, a timestamp of 0 ends the method here with the empty map.
        if (null == deviceBean) {//check extra pid for vdev
            i18nTime = PanelActivityParameterUtil.getLangTimestamp(getExtra());
            if(i18nTime == 0&&!isDebug){
                RNLog.i(TAG,"i18nTime getLang 1");
                return map;
            }
            productId = PanelActivityParameterUtil.getProductId(getExtra());
        } else {
            // Debug mode forces the timestamp to 0, which the next check accepts only in debug
            // mode.
            if(isDebug){
                i18nTime = 0;
            }else {
                i18nTime = deviceBean.getI18nTime();
            }
            productId = deviceBean.getProductId();
            productVer = deviceBean.getProductVer();
        }
         // Loading happens for a positive timestamp, or for 0 in debug mode. For example, a device
         // outside debug mode whose timestamp is 0 skips this block and returns the empty map.
         if (i18nTime > 0||(0L == i18nTime&&isDebug)) {
            String langPath = ThingRCTFileUtil.getI18nFileName(productId, productVer, i18nTime);
            RNLog.i(TAG,"i18nTime 1 langPath = "+langPath);
            File tempTest2 = new File(langPath);
            // First fallback: if the file is missing, rebuild the path from the extras
            // "extra_panel_i18time", "extra_panel_pid" and "extra_panel_pidVer". This replaces
            // productId and i18nTime, and the next fallback reuses the new values.
            if (TextUtils.isEmpty(langPath) || !tempTest2.exists()) {
                i18nTime = getExtra().getLong("extra_panel_i18time");
                productId =getExtra().getString("extra_panel_pid");
                langPath = ThingRCTFileUtil.getI18nFileName(productId,getExtra().getString("extra_panel_pidVer"), i18nTime);
                RNLog.i(TAG,"i18nTime 4 langPath = "+langPath);
                tempTest2 = new File(langPath);
            }
            // Second fallback: a path without a version, built from whatever product id and
            // timestamp are current. Its existence is only logged, and the path is read whether or
            // not the file exists.
            if (TextUtils.isEmpty(langPath) || !tempTest2.exists()) {//check extra pid for vdev
                langPath = ThingRCTFileUtil.getI18nFileName(productId, i18nTime);
                RNLog.i(TAG,"i18nTime 6 langPath = "+langPath);
                RNLog.i(TAG,"i18nTime 7 tempTest2.exist = "+new File(langPath).exists());
            }
            String stringFile = FileUtil.readTxtFile(langPath);
            // A parse failure is logged, and whatever map is held at that point is returned.
            try {
                 map = JSON.parseObject(stringFile, Map.class);
            }catch (Exception e){
                RNLog.e(TAG,"i18nTime 12 error="+e);
            }
        }
        RNLog.i(TAG,"i18nTime 13 getLang 6 map="+map);
        return map;
    }

    /**
     * Lazily created, shared by both API request methods, and destroyed in onHostDestroy.
     */
    private RNPanelBusiness getPanelBusiness() {
        if (mPanelBusiness == null) {
            mPanelBusiness = new RNPanelBusiness();
        }
        return mPanelBusiness;
    }

    /**
     * Creates the recorder once and starts it with the application context. Exceptions are only
     * printed, so JavaScript gets no failure reply from this path.
     */
    private void gotoRecorder() {
        try {
            if (mRecorder == null) {
                mRecorder = new Recorder();
            }
            mRecorder.startListening(getReactApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取UIID，用来判断UI类型
     *
     * @param writableNativeMap data
     */
    private void hookUIKey(WritableNativeMap writableNativeMap) {
        if (writableNativeMap != null) {
            UIInfo uiInfo = getUIInfo();
            if (uiInfo != null) {
                writableNativeMap.putString("ui", uiInfo.getUi());
                writableNativeMap.putString("uiId", uiInfo.getUIID());
            }
        }
    }

    //初始化MQTT广播监听
    private void initMQTTListener(){
        if(plugin!=null) {
            plugin.getMqttServerInstance().registerMqttCallback(mqttServerStatusCallback);
        }
    }

    /**
     * Resolved once, when the instance is created. It may be null, so each use checks it first.
     */
    private final IThingMqttPlugin plugin= PluginManager.service(IThingMqttPlugin.class);
    /**
     * A successful reconnect asks the SDK to query the current device again. Connection errors are
     * only logged.
     */
    private final IMqttServerStatusCallback mqttServerStatusCallback= new IMqttServerStatusCallback() {
        @Override
        public void onConnectError(String i, String s) {
            Log.e("=RN=","initMQTTListener error="+i+",errorMessage="+s);
        }

        @Override
        public void onConnectSuccess() {
            Log.i("=RN=","initMQTTListener onConnectSuccess");
            updateSdkDevice();
        }

    };

    /**
     * Re-queries the current device through the device plugin. Both the result and any error are
     * only logged, and nothing is sent to JavaScript.
     */
    private void updateSdkDevice(){

        IThingDevicePlugin devicePlugin=PluginManager.service(IThingDevicePlugin.class);
        devicePlugin.getThingSmartDeviceInstance().queryDev(getDeviceID(),new IThingDataCallback<DeviceBean>(){
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                Log.i("=RN=","updateSdkDevice success");
            }

            @Override
            public void onError(String s, String s1) {
                Log.e("=RN=","updateSdkDevice error="+s+",errorMessage="+s1);
            }
        });

    }

    /**
     * True for group types 1 and 3 when the group is not standard and has a product id. Standard
     * type-3 groups are matched separately in getLang.
     */
    private boolean isSpecialMeshGroup(@NonNull GroupBean groupBean) {
        int groupType = groupBean.getGroupType();
        return (groupType == 1 || groupType == 3)
                && !groupBean.isStandard()
                && !TextUtils.isEmpty(groupBean.getProductId());
    }

    /**
     * Creates the holder on first use, then plays the feedback chosen by the command's "option"
     * value.
     */
    private void playShakeAndVoice(int option) {
        if (mShakeAndVoiceHolder == null) {
            mShakeAndVoiceHolder = new ShakeAndVoiceHolder();
        }
        mShakeAndVoiceHolder.action(option);
    }
    /**
     * Reverse-geocodes one point and replies with the first address's latitude, longitude and
     * address. When the result is empty and errorCallbackRequired is false, the success callback
     * receives an error result of "null", and the error callback is also called if one was given.
     * A geocoder error reaches only the error callback, so callers that pass no error callback get
     * no reply on that path.
     */
    private void requestLocationAddress(boolean errorCallbackRequired, Callback successCallback, Callback errorCallback, ThingLatLonPoint latLonPoint) {
        ThingGeocodeSearch thingGeocodeSearch = new ThingGeocodeSearch();
        ArrayList<ThingLatLonPoint> arrayList = new ArrayList<>();
        arrayList.add(latLonPoint);
        thingGeocodeSearch.getThingLocationAddress(getCurrentActivity(), arrayList, new OnThingGeocodeSearchListener() {
            @Override
            public void onThingRegeocodeError() {
                if (errorCallback != null) {
                    errorCallback.invoke(toErrorResultCompat("20010"));
                }
            }

            @Override
            public void onThingRegeocodeSearched(List<ThingLatLonAddress> thingLatLonAddresses) {
                WritableMap resultMap = Arguments.createMap();
                if (thingLatLonAddresses != null && !thingLatLonAddresses.isEmpty()) {
                    ThingLatLonAddress thingLatLonAddress = thingLatLonAddresses.get(0);
                    resultMap.putDouble("latitude", thingLatLonAddress.getLatitude());
                    resultMap.putDouble("longitude", thingLatLonAddress.getLongitude());
                    resultMap.putString("address", thingLatLonAddress.getAddress());

                    if (successCallback != null) {
                        successCallback.invoke(resultMap);
                    }
                } else {
                    if (!errorCallbackRequired) {
                        if (successCallback != null) {
                            successCallback.invoke(TRCTCommonUtil.toErrorResult("null"));
                        }
                    }
                    if (errorCallback != null) {
                        errorCallback.invoke(toErrorResultCompat("null"));
                    }
                }
            }
        });
    }

    /**
     * Adds a "code" key holding the same code to TRCTCommonUtil's error map. For example, "20010"
     * yields that map with "code" set to "20010".
     */
    public static WritableMap toErrorResultCompat(String errorCode) {
        WritableMap writableMap = TRCTCommonUtil.toErrorResult(errorCode);
        writableMap.putString("code", errorCode);
        return writableMap;
    }

    @ReactMethod
    @Override
    public void activeSubDeviceWithGwId(String devId, Callback successCallback, Callback failCallback) {
        if (!TextUtils.isEmpty(devId)) {
            if (null != mActivatorMap.get(devId)) {
                mActivatorMap.get(devId).onDestroy();
                mActivatorMap.remove(devId);
            }
            ThingGwSubDevActivatorBuilder builder = new ThingGwSubDevActivatorBuilder()
                    .setDevId(devId)
                    .setTimeOut(120)
                    .setListener(new IThingSmartActivatorListener() {
                        @Override
                        public void onError(String s, String s1) {

                        }

                        @Override
                        public void onActiveSuccess(DeviceBean deviceBean) {
                            WritableMap result = Arguments.createMap();
                            // Without a presenter or a bean, the event carries an empty map.
                            if (null != getPanel() && deviceBean != null) {
                                result = getPanel().getDevInfo(deviceBean);
                            }
                            TRCTCommonUtil.sendEvent(getReactApplicationContext(), "activatorDidReceiveDevice", result);
                        }

                        @Override
                        public void onStep(String s, Object o) {

                        }
                    });
            IThingActivator activator = InnerDeviceCoreProxy.getActivatorInstance().newThingGwActivator().newSubDevActivator(builder);
            activator.start();
            mActivatorMap.put(devId, activator);

        } else {
            if (failCallback != null) {
                failCallback.invoke();
            }
        }
    }

    @ReactMethod
    @Override
    public void addDeviceToRoom(String roomId, String devId, final Callback successCallback, final Callback failCallback) {
        try {
            // A roomId that is not a number throws here and is reported through the fail
            // callback.
            long roomIdLong = Long.valueOf(roomId);
            InnerDeviceCoreProxy.proxy().addDeviceInSubSpace(roomIdLong, devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    failCallback.invoke(TRCTCommonUtil.toErrorResult(error));
                }

                @Override
                public void onSuccess() {
                    successCallback.invoke();
                    PanelUtil.addDeviceToRoom(getReactApplicationContext());
                }
            });
        } catch (Exception ignore) {
            failCallback.invoke(TRCTCommonUtil.toErrorResult(ignore.getMessage()));
        }
    }

    @ReactMethod
    @Override
    public void aes128DecryptedStringWithPassword(String ciphertext, Callback callback) {
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(getDeviceID());
        if (deviceBean != null) {
            DeviceBean parentBean = null;
            if (deviceBean.getParentId() != null && deviceBean.getParentId().length() > 0) {
                parentBean = InnerDeviceCoreProxy.getDeviceBean(deviceBean.getParentId());
            }
            if (parentBean != null) {
                callback.invoke(AES.decryptString(ciphertext, parentBean.getLocalKey()));
            } else {
                callback.invoke(AES.decryptString(ciphertext, deviceBean.getLocalKey()));
            }
        }
    }

    @ReactMethod
    @Override
    public void aes128EncryptedStringWithPassword(String plaintext, Callback callback) {
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(getDeviceID());
        if (deviceBean != null) {
            DeviceBean parentBean = null;
            if (deviceBean.getParentId() != null && deviceBean.getParentId().length() > 0) {
                parentBean = InnerDeviceCoreProxy.getDeviceBean(deviceBean.getParentId());
            }
            if (parentBean != null) {
                callback.invoke(AES.encryptString(plaintext, parentBean.getLocalKey()));
            } else {
                callback.invoke(AES.encryptString(plaintext, deviceBean.getLocalKey()));
            }
        }
    }

    @ReactMethod
    @Override
    public void apiRNRequest(ReadableMap params, final Callback successCallback, final Callback errorCallback) {
        HashMap hashMap = TRCTCommonUtil.parseToMap(params);
        String apiName =(String) hashMap.get("a");
        String apiVersion = (String)hashMap.get("v");
        if(TextUtils.isEmpty(apiName)){
            errorCallback.invoke(TRCTCommonUtil.toErrorResult("Api is empty"));
            return;
        }
        if (TextUtils.isEmpty(apiVersion)) {
            apiVersion = "1.0";
        }
        ApiParams mApiParams = new ApiParams(apiName, apiVersion);
        Object gwId = hashMap.get("gwId");
        // The cast means a gwId that is not a string throws ClassCastException out of this method.
        // The same holds for devId below.
        if(gwId!=null&&!TextUtils.isEmpty((String)gwId)){
            mApiParams.putPostData("gwId",gwId);
        }else{
            mApiParams.putPostData("gwId", getDeviceID());
        }
        Object devId = hashMap.get("devId");
        if(devId!=null&&!TextUtils.isEmpty((String)devId)){
            mApiParams.putPostData("devId",devId);
        }else{
            mApiParams.putPostData("devId", getDeviceID());
        }
        if (hashMap.get("postData") != null) {
            // Round-trips through a JSON string to turn whatever map type parseToMap produced into
            // a JSONObject. Keys whose value is null are skipped.
            JSONObject postData = JSON.parseObject(JSON.toJSONString(hashMap.get("postData")));
            if (postData != null && postData.keySet() != null) {
                for (String key : postData.keySet()) {
                    Object value = postData.get(key);
                    if (value != null) {
                        mApiParams.putPostData(key, value);
                    }
                }
            }
        }
        mApiParams.setGid(PanelUtil.getHomeId(getCurrentActivity()));
        PanelUtil.addPanelParams(getReactApplicationContext() , mApiParams, getDeviceID());
        mApiParams.setApiChannel("RN");
        mApiParams.setSessionRequire(true);
        getPanelBusiness().asyncRequest(mApiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String data, String error) {
                errorCallback.invoke(JSON.toJSONString(bizResponse));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String data, String error) {
                successCallback.invoke(data);
            }
        });
    }

    @ReactMethod
    @Override
    public void apiRequest(ReadableMap params, final Callback successCallback, final Callback errorCallback) {
        HashMap hashMap = TRCTCommonUtil.parseToMap(params);
        String apiName =(String) hashMap.get("a");
        String apiVersion = (String) hashMap.get("v");
        if(TextUtils.isEmpty(apiName)){
            errorCallback.invoke(TRCTCommonUtil.toErrorResult("Api is empty"));
            return;
        }
        if (TextUtils.isEmpty(apiVersion)) {
            apiVersion = "1.0";
        }
        ApiParams mApiParams = new ApiParams(apiName, apiVersion);
        if (hashMap.get("postData") != null) {
            JSONObject postData = JSON.parseObject(JSON.toJSONString(hashMap.get("postData")));
            if (postData != null && postData.keySet() != null) {
                for (String key : postData.keySet()) {
                    Object value = postData.get(key);
                    if (value != null) {
                        mApiParams.putPostData(key, value);
                    }
                }
            }
        }
        mApiParams.setIsN4H5Request(true);
        mApiParams.setSessionRequire(true);
        String deviceID = getDeviceID();
        mApiParams.putPostData("gwId", deviceID);
        mApiParams.putPostData("devId", deviceID);
        Long groupID = getGroupID();
        // -1 is the no-group value from getGroupID.
        if (groupID != -1) {
            mApiParams.putPostData("bizType", 1);
        } else {
            mApiParams.putPostData("bizType", 0);
        }
        mApiParams.setGid(PanelUtil.getHomeId(getCurrentActivity()));
        mApiParams.setApiChannel("RN");
        PanelUtil.addPanelParams(getReactApplicationContext() , mApiParams, getDeviceID());
        getPanelBusiness().asyncRequest(mApiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String data, String error) {
                errorCallback.invoke(TRCTCommonUtil.toErrorResult(error));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String data, String error) {
                successCallback.invoke(data);
            }
        });
    }

    @ReactMethod
    @Override
    public void bluetoothCapabilityIsSupport(int capability, Callback callback) {
        boolean isSupport = false;
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(getDeviceID());
        if (null != deviceBean) {
            DeviceBizPropBean deviceBizPropBean = deviceBean.getDeviceBizPropBean();
            if (null != deviceBizPropBean) {
                isSupport = ThingBleUtil.parseBleDeviceCapability(deviceBizPropBean.getBluetoothCapability(), capability);
            }
        }
        callback.invoke(isSupport);
    }

    @ReactMethod
    @Override
    public void calculateWhiteModeColor(ReadableMap temperatureBrightness, Callback callback) {
        try {
            int brightValue = temperatureBrightness.getInt("brightness");
            int temperature = temperatureBrightness.getInt("temperature");
            int color = ThingJniUtil.calculateColorByValueAndTemper(brightValue, temperature);
            WritableMap map = Arguments.createMap();
            map.putInt("r", Color.red(color));
            map.putInt("g", Color.green(color));
            map.putInt("b", Color.blue(color));
            map.putInt("w", brightValue);
            L.d(TAG, "color:" + color + ", r:" + Color.red(color) + ", g:" + Color.green(color) + ", b:" + Color.blue(color) + ", w" + brightValue);
            callback.invoke(map);
        } catch (IllegalViewOperationException e) {
            callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ReportUtil.error(e.getMessage());
            callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        }
    }

    @ReactMethod
    @Override
    public void calculationDistance(ReadableMap params, Callback callback) {
        try {
            ReadableMap oldLocation = params.getMap("oldLocation");
            double oldLatitude = oldLocation.getDouble("latitude");
            double oldLongitude = oldLocation.getDouble("longitude");
            ReadableMap newLocation = params.getMap("newLocation");
            double newLatitude = newLocation.getDouble("latitude");
            double newLongitude = newLocation.getDouble("longitude");
            float[] results = new float[1];
            Location.distanceBetween(oldLatitude, oldLongitude, newLatitude, newLongitude, results);
            callback.invoke(results[0]);
        } catch (Exception e) {
            e.printStackTrace();
            ReportUtil.error(e.getMessage());
            callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        }
    }

    @ReactMethod
    @Override
    public void deleteDeviceInfo(final Callback successCallback, final Callback errorCallback) {
        String devId = getDeviceID();
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(devId);
        if (deviceBean != null && deviceBean.isBleMesh()) {
            MeshServiceManager.unBindMeshSubDevice(deviceBean.getMeshId(), devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    errorCallback.invoke(TRCTCommonUtil.toErrorResult(error));
                }

                @Override
                public void onSuccess() {
                    successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                }
            });

        } else {
            InnerDeviceCoreProxy.newDeviceInstance(devId).removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    errorCallback.invoke(TRCTCommonUtil.toErrorResult(error));
                }

                @Override
                public void onSuccess() {
                    successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                }
            });
        }
    }

    @ReactMethod
    @Override
    public void evilTransform(ReadableArray coordinates, final Callback callback) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            int length = coordinates.size();
            ArrayList<ThingLatLonPoint> latLonPointList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                ReadableMap coordinate = coordinates.getMap(i);
                double latitude = coordinate.getDouble("latitude");
                double longitude = coordinate.getDouble("longitude");
                boolean isWgs84 = false;
                if (coordinate.hasKey("isWgs84")) {
                    isWgs84 = coordinate.getBoolean("isWgs84");
                }
                ThingLatLonPoint latLonPoint = new ThingLatLonPoint();
                latLonPoint.latitude = latitude;
                latLonPoint.longitude = longitude;
                latLonPoint.isWgs84 = isWgs84;
                latLonPointList.add(latLonPoint);
            }
            ThingGeocodeSearch thingGeocodeSearch = new ThingGeocodeSearch();
            thingGeocodeSearch.getThingLocationAddress(getCurrentActivity(), latLonPointList, new OnThingGeocodeSearchListener() {
                @Override
                public void onThingRegeocodeError() {

                }

                @Override
                public void onThingRegeocodeSearched(List<ThingLatLonAddress> thingLatLonAddresses) {
                    try {
                        WritableArray datas = Arguments.createArray();
                        for (ThingLatLonAddress thingLatLonAddress : thingLatLonAddresses) {
                            WritableMap data = Arguments.createMap();
                            data.putString("address", thingLatLonAddress.address);
                            data.putDouble("latitude", thingLatLonAddress.latitude);
                            data.putDouble("longitude", thingLatLonAddress.longitude);
                            data.putString("subAddress", thingLatLonAddress.subAddress);
                            datas.pushMap(data);
                        }
                        callback.invoke(datas);
                    } catch (Exception e) {
                        ReportUtil.error(e.getMessage());
                        callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
                    }
                }
            });
        }
    }

    @ReactMethod
    @Override
    public void gcj02ToWgs84Location(ReadableMap location, Callback callback) {
        try {
            double latitude = location.getDouble("latitude");
            double longitude = location.getDouble("longitude");
            PositionUtil.Gps gps = PositionUtil.gcj_To_Gps84(latitude, longitude);
            double lat = gps.getWgLat();
            double lng = gps.getWgLon();
            WritableMap map = Arguments.createMap();
            map.putDouble("latitude", lat);
            map.putDouble("longitude", lng);
            callback.invoke(map);
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        }
    }

    @ReactMethod
    @Override
    public void getBleManagerState(Callback callback) {
        Map map = new HashMap();
        if (getCurrentActivity() != null && !BluetoothUtils.isBleSupported())
            map.put("state", false);
        else {
            if (BluetoothUtils.isBluetoothEnabled())
                map.put("state", true);
            else
                map.put("state", false);
        }
        callback.invoke(TRCTCommonUtil.parseToWritableMap(map));
    }

    @ReactMethod
    @Override
    public void getBleRssi(final Callback callback) {
        String devId = getDeviceID();
        if (!TextUtils.isEmpty(devId)) {
            InnerDeviceCoreProxy.getBleManager().readBleRssi(devId, new BleRssiListener() {
                @Override
                public void onResult(boolean success, int rssi) {
                    if (success) {
                        WritableArray array = Arguments.createArray();
                        array.pushInt(rssi);
                        callback.invoke(array);
                    }
                }
            });
        } else {
            L.e(TAG, "getBleRssi is not BLE device.");
        }

    }

    @Nullable
    @Override
    @Deprecated
    public Map<String, Object> getConstants() {
        Map map = new HashMap();
        map.put("isVDevice", isVDevice());
        map.put("isUniversalPanel", PreferencesUtil.getBoolean(
                "thingrct_universal_panel" + getDeviceID(), false));
        Map constants = new HashMap();
        constants.put("panelInfo", map);
        Map lang = getLang();
        RNLog.i(TAG,"i18nTime getConstants = "+lang);
        constants.put("lang", lang);
        return constants;
    }

    @ReactMethod
    @Override
    public void getDevInfo(ReadableMap params, Callback callback) {
        try {
            if (getPanel() == null) return;
            L.d(TAG, "getDevInformation");
            WritableNativeMap writableNativeMap = (WritableNativeMap) getPanel().getDevInfo();
            hookUIKey(writableNativeMap);
            callback.invoke(writableNativeMap);
        } catch (IllegalViewOperationException e) {
            callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ReportUtil.error(e.getMessage());
            callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        }
    }

    @ReactMethod
    @Override
    public void getDevProperty(final Callback successCallback, final Callback errorCallback) {
        if (getPanel() == null) {
            return;
        }
        getPanel().getDeviceProperty(new IPropertyCallback<Map>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                errorCallback.invoke(TRCTCommonUtil.toErrorResult(errorMsg));
            }

            @Override
            public void onSuccess(Map map) {
                successCallback.invoke(TRCTCommonUtil.parseToWritableMap(map));
            }
        });
    }

    /**
     * Cached once it is non-empty. Until then every call re-reads the extras, and it returns ""
     * when there are no extras and nothing is cached.
     */
    public String getDeviceID() {
        if (TextUtils.isEmpty(mDeviceId) && null != getExtra()) {
            mDeviceId = PanelActivityParameterUtil.getPanelDeviceID(getExtra());
        }
        return mDeviceId;
    }

    @ReactMethod
    @Override
    public void getDeviceList(final Callback success, final Callback error) {
        long gid = PanelUtil.getHomeId(getCurrentActivity());
        if(0 == gid){
            error.invoke(TRCTCommonUtil.toErrorResult("home not exit"));
            return;
        }else if(!InnerDeviceCoreProxy.hasHomeBean(gid)){
            error.invoke(TRCTCommonUtil.toErrorResult("homebean not exit"));
            return;
        }
        List<DeviceBean> deviceBeanList = InnerDeviceCoreProxy.getDeviceListByGid(gid);
        WritableArray result = Arguments.createArray();
        for(DeviceBean bean : deviceBeanList) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("devId", bean.getDevId());
            writableMap.putString("name", bean.getName());
            writableMap.putString("pcc", bean.getCategory());
            writableMap.putString("iconUrl", bean.getIconUrl());
            writableMap.putString("nodeId", bean.getNodeId());
            writableMap.putBoolean("isOnline", bean.getIsOnline());
            ProductBean productBean = bean.getProductBean();
            if (productBean != null) {
                writableMap.putInt("capability", productBean.getCapability());
                writableMap.putString("category", productBean.getCategory());
            }
            writableMap.putString("meshId", bean.getParentId());
            writableMap.putString("productId", bean.getProductId());
            writableMap.putString("uuid", bean.getUuid());
            writableMap.putDouble("roomId", PanelUtil.getRoomId(bean.getDevId()));
            writableMap.putInt("switchDp", bean.getSwitchDp());
            writableMap.putString("mac", bean.getMac());
            writableMap.putMap("meta", TypesUtil.mapToNativeMap(bean.getMeta()));
            writableMap.putString("parentDevId", bean.getParentDevId());
            writableMap.putBoolean("isVDevice", bean.isVirtual());
            writableMap.putMap("dps", TypesUtil.mapToNativeMap(bean.getDps()));
            writableMap.putMap("meta", TypesUtil.mapToNativeMap(bean.getMeta()));
            result.pushMap(writableMap);
        }
        success.invoke(result);
    }

    @ReactMethod
    @Override
    public void getDpDataFromDevice(ReadableMap params, Callback successCallback, Callback errorCallback) {
        // The two counters make each callback fire at most once, even if the SDK reports more than
        // once or an exception follows a reported error. Success and error are counted separately,
        // so one success and one error can both reach JavaScript.
        final AtomicInteger successFlag = new AtomicInteger();
        final AtomicInteger errorFlag = new AtomicInteger();
        try {
            if (getPanel() == null) {
                return;
            }
            final String dpId = params.getString("dpId");
            getPanel().getDp(dpId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (errorFlag.getAndIncrement() == 0 && null != errorCallback) {
                        errorCallback.invoke(TRCTCommonUtil.toErrorResult(error));
                    }
                }
                @Override
                public void onSuccess() {
                    if (successFlag.getAndIncrement() == 0) {
                        if (null != successCallback) {
                            successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (errorFlag.getAndIncrement() == 0) {
                if (null != errorCallback) {
                    errorCallback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
                }
            }
        }
    }

    @ReactMethod
    @Override
    public void getDpDataFromMeshDevice(ReadableMap params, final Callback errorCallback) {
        String devId = getDeviceID();
        ArrayList dpIds = TRCTCommonUtil.parseToList(params.getArray("dpIds"));
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(devId);
        MeshServiceManager.queryMeshDeviceInfo(deviceBean.getMeshId(), devId, dpIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                errorCallback.invoke(TRCTCommonUtil.toErrorResult(error));
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @ReactMethod
    @Override
    public void getDpsWithDevId(String devId, ReadableArray array, final Callback successCallback, final Callback errorCallback) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getInt(i));
        }
        final int[] cnt = {0};
        if (getPanel() == null) {
            return;
        }
        getPanel().getDpsInfo(list, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (cnt[0]++ == 0) {
                    errorCallback.invoke(TRCTCommonUtil.toErrorResult(error));
                }
            }
            @Override
            public void onSuccess() {
                if (cnt[0]++ == 0) {
                    successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                }
            }
        });
    }

    @ReactMethod
    @Override
    public void getMeshDeviceInfoByNodeId(ReadableMap nodeIds, final Callback sucCallback, final Callback errCallback) {
        ArrayList list = TRCTCommonUtil.parseToList(nodeIds.getArray("nodeIds"));
        Map map = new HashMap();

        for (Object object : list) {
            String subdevId = String.format("%02x", (int) (double) ((Double) object));
            String devId = getDeviceID();
            DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(devId);
            String meshId = deviceBean != null ? deviceBean.getMeshId() : "";
            DeviceBean mesh = InnerDeviceCoreProxy.newBlueMeshDeviceInstance(meshId).getMeshSubDevBeanByNodeId(subdevId);
            if (null == mesh) {
                errCallback.invoke(TRCTCommonUtil.toErrorResult(object + " device not exist"));
                return;
            } else {
                Map nameMap = new HashMap();
                nameMap.put("name", mesh.getName());
                map.put((int)(double) (Double) object, nameMap);
            }
        }
        sucCallback.invoke(TRCTCommonUtil.parseToWritableMap(map));
    }

    /**
     * The name JavaScript uses to reach this module.
     */
    @Override
    public String getName() {
        return "TYRCTPanelManager";
    }

    /**
     * Builds the presenter lazily, using double-checked locking on this instance. It stays null
     * while no activity exists or while the React instance is not active, so callers must check
     * for null. The presenter's data-point updates are passed to the analyze manager.
     * onHostDestroy sets the field back to null, so the next call builds a new presenter.
     */
    public RNPanelPresenter getPanel() {
        if (mPanel == null) {
            synchronized (this) {
                if (mPanel == null && getCurrentActivity() != null) {
                    if (!getReactApplicationContext().hasActiveCatalystInstance()) return mPanel;
                    mPanel = PanelManagerPresenterFactory.getPanelPresenter(new PanelConfig.Builder()
                            .setDeviceID(getDeviceID())
                            .setGroupID(getGroupID())
                            .setIsVDevice(isVDevice())
                            .setCreateTime(createTime).build(), getCurrentActivity());
                    mPanel.setReactContext(getReactApplicationContext());
                    mPanel.getRNPanelEventManager().setDeviceChangeCallback(new IDeviceChangeCallback() {
                        @Override
                        public void dpUpdate(String s) {
                            mAnalyzeManager.addPublishSuccessDps(s);
                        }
                    });
                }
            }
        }
        return mPanel;
    }

    @ReactMethod
    @Override
    public void getPanelInfo(Callback callback) {
        Map map = new HashMap();
        map.put("isVDevice", isVDevice());
        map.put("lang", getLang());
        Arguments.makeNativeMap(map);
        if (callback != null) {
            callback.invoke(null, Arguments.makeNativeMap(map));
        }
    }

    @ReactMethod
    @Override
    public void getPanelNetType(ReadableMap params, Callback callback) {
        try {
            DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(params.getString("gwId"));
            if (deviceBean != null) {
                if (deviceBean.getIsOnline() && deviceBean.getIsLocalOnline()) {
                    callback.invoke("all");
                } else if (deviceBean.getIsLocalOnline()) {
                    callback.invoke("local");
                } else if (deviceBean.getIsOnline()) {
                    callback.invoke("mqtt");
                } else {
                    callback.invoke("none");
                }
            } else {
                callback.invoke("none");
            }
        } catch (IllegalViewOperationException e) {
            callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ReportUtil.error(e.getMessage());
            callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        }
    }

    @ReactMethod
    @Override
    public void getPlayStatus(ReadableMap data, final Callback success, final Callback fail) {
        InnerDeviceCoreProxy.getMqttChannelInstance().sendDeviceMqttMessage(getDeviceID(), data.toHashMap(), 501, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                fail.invoke(TRCTCommonUtil.toErrorResult(error));
            }
            @Override
            public void onSuccess() {
                success.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
            }
        });
    }

    @ReactMethod
    @Override
    public void getRoomsInCurrentHome(Callback callback, Callback failCallback) {
        WritableArray roomArray = Arguments.createArray();
        if (InnerDeviceCoreProxy.proxy() == null) {
            failCallback.invoke(TRCTCommonUtil.toErrorResult("do not impl ITRCTPanelManagerInject"));
            return;
        }
        long gid = PanelUtil.getHomeId(getCurrentActivity());
        List<SubSpaceBean> subSpaceBeanList = InnerDeviceCoreProxy.proxy().getSubSpacesByGid(gid);
        if (subSpaceBeanList != null && !subSpaceBeanList.isEmpty()) {
            for ( SubSpaceBean bean : subSpaceBeanList) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("roomId", bean.getSpaceId() + "");
                writableMap.putString("name", bean.getSpaceName());
                roomArray.pushMap(writableMap);
            }
            callback.invoke(roomArray);
        } else {
            failCallback.invoke(TRCTCommonUtil.toErrorResult("can not get room data"));
        }
    }

    @ReactMethod
    @Override
    public void getSubDeviceList(ReadableMap params, Callback successCallback, Callback failCallback) {
        try {
            String mainDevId = params.getString("devId");
            boolean isShare = InnerDeviceCoreProxy.getDeviceBean(mainDevId).getIsShare();
            long gid = PanelUtil.getHomeId(getCurrentActivity());
            if(0 == gid){
                return;
            }else if(!InnerDeviceCoreProxy.hasHomeBean(gid)){
                failCallback.invoke(TRCTCommonUtil.toErrorResult("homebean not exit"));
                return;
            }
            WritableArray WritableArray = Arguments.createArray();
            List<DeviceBean> deviceList = InnerDeviceCoreProxy.getShareDeviceListByGid(gid);
            if (getPanel() == null) {
                return;
            }
            if (!isShare) {
                IThingDevicePlugin devicePlugin=PluginManager.service(IThingDevicePlugin.class);
                if (devicePlugin != null && devicePlugin.getDevListCacheManager() != null) {
                    for (DeviceBean deviceBean : devicePlugin.getDevListCacheManager().getSubDevList(mainDevId)) {
                        if (null != deviceBean && (TextUtils.equals(deviceBean.getMeshId(), mainDevId) || TextUtils.equals(deviceBean.getParentId(), mainDevId))) {
                            WritableArray.pushMap(getPanel().getDevInfo(deviceBean));
                        }
                    }
                }
            } else {
                for (DeviceBean deviceBean : deviceList) {
                    if (null != deviceBean && (TextUtils.equals(deviceBean.getMeshId(), mainDevId) || TextUtils.equals(deviceBean.getParentId(), mainDevId))) {
                        WritableArray.pushMap(getPanel().getDevInfo(deviceBean));
                    }
                }
            }
            if (successCallback != null && getPanel() != null) {
                successCallback.invoke(WritableArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (failCallback != null) {
                failCallback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
            }
        }
    }

    /**
     * Built once, from the UI id in the extras and the intent's "uiVERSION" extra. For example,
     * "abc" and "1.2" give the ui "abc_1.2", and a missing version gives "abc_null", because Java
     * string concatenation writes null as "null".
     */
    public UIInfo getUIInfo() {
        if (mUIInfo == null && getCurrentActivity() != null) {
            String uiID = PanelActivityParameterUtil.getUIID(getExtra());
            String ui = uiID + "_" + getCurrentActivity().getIntent().getStringExtra("uiVERSION");
            mUIInfo = new UIInfo(uiID, ui);
        }
        return mUIInfo;
    }

    @ReactMethod
    @Override
    public void goToAlarmListActivity(ReadableArray alarms) {
        if (alarms == null || getPanel() == null) {
            return;
        }
        String json = JSON.toJSONString(TRCTCommonUtil.parseToList(alarms));
        getPanel().gotoAlarmActivity(json);
    }

    @ReactMethod
    @Override
    public void gotoBlePermissions() {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        CheckPermissionUtils util = new CheckPermissionUtils(getCurrentActivity());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (!util.hasPermission("android.permission.BLUETOOTH_CONNECT")) {
                return;
            }
        }
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    @Override
    public void gotoDeviceWifiNetworkMonitor() {
        if (null != getCurrentActivity() && !getCurrentActivity().isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("devId", getDeviceID());
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "dev_network_check", bundle));
        }
    }

    @ReactMethod
    @Override
    public void gotoDpAlarm(ReadableMap config) {
        if (config == null || getPanel() == null) {
            return;
        }
        String type = "";
        if (config.hasKey("category")) {
            type = config.getString("category");
        }
        if (TextUtils.isEmpty(type)) return;
        int repeat = 0;
        if (config.hasKey("repeat")) {
            repeat = config.getInt("repeat");
        }
        int titleColor = 0;
        if (config.hasKey("timerConfig")) {
            ReadableMap themes = config.getMap("timerConfig");
            if (themes.hasKey("background")) {
                // Color.parseColor throws IllegalArgumentException for text it cannot parse; such
                // text leaves titleColor at 0.
                try {
                    titleColor = Color.parseColor(themes.getString("background"));
                } catch (IllegalArgumentException e) {
                    L.e(TAG, "gotoDpAlarm background parse error: " + e.getMessage());
                }

            }
        }
        ReadableArray dpData = Arguments.createArray();
        if (config.hasKey("data")) {
            dpData = config.getArray("data");
        }
        boolean enableFilter = false;
        if (config.hasKey("enableFilter")) {
            enableFilter = config.getBoolean("enableFilter");
        }

        RNPanelPresenter panel = getPanel();
        if (null == panel) return;
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(getDeviceID());
        boolean isBleDevice = false;
        if(deviceBean!=null){
            DeviceBizPropBean deviceBizPropBean = deviceBean.getDeviceBizPropBean();
            if(deviceBizPropBean!=null){
                isBleDevice = ThingBleUtil.parseBleDeviceCapability(deviceBizPropBean.getBluetoothCapability(), 5);
            }
        }
        if (isBleDevice) {
            if (panel instanceof IGotoAlarm) {
                ((IGotoAlarm) panel).gotoBleAlarmActivityWithFilter(JSON.toJSONString(TRCTCommonUtil.parseToList(dpData)),
                        type, repeat, enableFilter,titleColor);
            } else {
                getPanel().gotoBleAlarmActivity(JSON.toJSONString(TRCTCommonUtil.parseToList(dpData)), type, repeat,titleColor);
            }

        } else {
            if (panel instanceof IGotoAlarm) {
                ((IGotoAlarm) panel).gotoDpAlarmActivityWithFilter(JSON.toJSONString(TRCTCommonUtil.parseToList(dpData)), type, repeat, enableFilter,titleColor);
            } else {
                getPanel().gotoDpAlarmActivity(JSON.toJSONString(TRCTCommonUtil.parseToList(dpData)), type, repeat,titleColor);
            }
        }
    }

    /**
     * Registers both listeners after the module is created. onHostDestroy later removes only the
     * activity listener.
     */
    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
        getReactApplicationContext().addActivityEventListener(this);
    }

    /**
     * Cached like the group id. A false value stored while no activity existed is kept, because
     * only null triggers a read.
     */
    public Boolean isVDevice() {
        if (null == mIsVDevice && getCurrentActivity() != null) {
            mIsVDevice = PanelActivityParameterUtil.isVDevice(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            this.mIsVDevice = false;
        }
        return mIsVDevice;
    }

    @Override
    public void onActivityResult(Activity activity, int reqCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult, reqCode: " + reqCode + ", resultCode: " + resultCode
                + ", data: " + (data != null ? data.getData() : "null"));
        if (null != permissionAwareListener) {
            permissionAwareListener.onActivityResult(activity, reqCode, resultCode, data);
        }
    }

    @Override
    public void onHostDestroy() {

        if (mRecorder != null) mRecorder.stopListening();

        if (mPanelBusiness != null) {
            mPanelBusiness.onDestroy();
        }
        if (mPanel != null) {
            mPanel.onDestroy();
            mPanel = null;
            PanelManagerPresenterFactory.clear();
        }
        if (mShakeAndVoiceHolder != null) {
            mShakeAndVoiceHolder.destroy();
        }
        if (mAnalyzeManager != null) {
            if (mHomeId != 0) {
                mAnalyzeManager.googleComment(mHomeId);
            }
        }
        if (mqttListener != null) {
            InnerDeviceCoreProxy.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttListener);
        }

        for (Map.Entry<String, IThingActivator> activator : mActivatorMap.entrySet()) {
            activator.getValue().onDestroy();
        }
        getReactApplicationContext().removeActivityEventListener(this);
        if (plugin != null) {
            plugin.getMqttServerInstance().unRegisterMqttCallback(mqttServerStatusCallback);
        }
    }

    @Override
    public void onHostPause() {
        if (getPanel() != null) {
            mPanel.onPause();
        }
    }

    @Override
    public void onHostResume() {
        if (getPanel() != null) {
            mPanel.onResume();
            mHomeId = PanelUtil.getHomeId(getCurrentActivity());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        L.d(TAG, "onNewIntent");
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MUSIC_RECORD_AUDIO:
                if (mPermissionUtils != null && mPermissionUtils.onRequestPermissionsResult(permissions, grantResults)) {
                    gotoRecorder();
                } else {
                    String msg = CommonUtil.formatString(MicroContext.getApplication().getResources().getString(R.string.record_failure), MicroContext.getLauncherApplicationAgent().getAppName());
                    DialogUtil.simpleSmartDialog(getCurrentActivity(), msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    });
                }
                break;
            default:
                break;
        }
        return true;
    }

    @ReactMethod
    @Override
    public void postBleChannelCommand(String command, final Callback success, final Callback fail) {
        L.d(TAG, "postBleChannelCommand() called with: command = [" + command);
        InnerDeviceCoreProxy.getBleManager().postDataChannel(getDeviceID(), command, new DataChannelListener() {
            @Override
            public void onSuccess(String s) {
                L.d(TAG, "onSuccess() called with: json = [" + s + "]");
                success.invoke(s);
            }

            @Override
            public void onFail(int i, String s) {
                L.d(TAG, "onFail() called with: code = [" + i + "], msg = [" + s + "]");
                fail.invoke(TRCTCommonUtil.toErrorResult(s));
            }
        });
    }

    @ReactMethod
    @Override
    public void pushToNextPageWithDeviceId(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(devId);
        PanelUtil.gotoNextPanel(getCurrentActivity(), deviceBean);
    }

    @ReactMethod
    @Override
    public void putCustomOrderDpData(ReadableMap data, final Callback successCallback, final Callback errorCallBack) {
        try {
            if (getPanel() == null) {
                return;
            }
            ReadableMap dps = data.getMap("command");
            int option = data.getInt("option");
            ReadableArray keys = data.getArray("orders");
            playShakeAndVoice(option);
            final int[] cnt = {0};
            // WriteMapNullValue keeps keys with null values, so {"1":null} is sent as written
            // instead of being dropped.
            final String dpString = JSON.toJSONString(TRCTCommonUtil.parseToMap(dps), SerializerFeature.WriteMapNullValue);
            final String keysStr = JSON.toJSONString(TRCTCommonUtil.parseToList(keys));
            getPanel().sendCustomOrderDpData(dpString, keysStr, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (cnt[0]++ == 0) {
                        L.i("<==>", "Publish error：" + code + "|" + error);
                        errorCallBack.invoke(TRCTCommonUtil.toErrorResult(error));
                    } else {
                        ReportUtil.error(dps + " putCustomOrderDpData onError");
                    }
                }

                @Override
                public void onSuccess() {
                    if (cnt[0]++ == 0) {
                        L.i("<==>", "Publish success");
                        mAnalyzeManager.addPutSuccessDps(dpString);
                        successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    } else {
                        ReportUtil.error(dps + " putCustomOrderDpData onError");
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            errorCallBack.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ReportUtil.error(e.getMessage());
            errorCallBack.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        }
    }

    @ReactMethod
    @Override
    public void putDpData(ReadableMap data, final Callback successCallback, final Callback errorCallBack) {
        try {
            if (getPanel() == null) {
                return;
            }
            ReadableMap dps = data.getMap("command");
            int option = data.getInt("option");
            playShakeAndVoice(option);
            final int[] cnt = {0};
            // Null values are kept here as well. The local and MQTT variants below use the default
            // serialization, which leaves out keys whose value is null.
            final String commandString = JSON.toJSONString(TRCTCommonUtil.parseToMap(dps), SerializerFeature.WriteMapNullValue);
            getPanel().send(commandString, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (cnt[0]++ == 0) {
                        L.i("<==>", "Publish error：" + code + "|" + error);
                        errorCallBack.invoke(TRCTCommonUtil.toErrorResult(error));
                    } else {
                        ReportUtil.error(dps + " putDpData onError");
                    }
                }

                @Override
                public void onSuccess() {
                    if (cnt[0]++ == 0) {
                        L.i("<==>", "Publish success");
                        mAnalyzeManager.addPutSuccessDps(commandString);
                        successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    } else {
                        ReportUtil.error(dps + " putDpData onError");
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            errorCallBack.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ReportUtil.error(e.getMessage());
            errorCallBack.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        }
    }

    @ReactMethod
    @Override
    public void putLocalDpData(ReadableMap data, final Callback successCallback, final Callback errorCallBack) {
        try {
            if (getPanel() == null) {
                return;
            }
            ReadableMap dps = data.getMap("command");
            int option = data.getInt("option");
            playShakeAndVoice(option);
            final int[] cnt = {0};
            getPanel().sendByIntranet(JSON.toJSONString(TRCTCommonUtil.parseToMap(dps)), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (cnt[0]++ == 0) {
                        errorCallBack.invoke(TRCTCommonUtil.toErrorResult(error));
                    }
                }

                @Override
                public void onSuccess() {
                    if (cnt[0]++ == 0) {
                        successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            errorCallBack.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ReportUtil.error(e.getMessage());
            errorCallBack.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        }
    }

    @ReactMethod
    @Override
    public void putMqttDpData(ReadableMap data, final Callback successCallback, final Callback errorCallBack) {
        try {
            if (getPanel() == null) {
                return;
            }
            ReadableMap dps = data.getMap("command");
            int option = data.getInt("option");
            playShakeAndVoice(option);
            final int[] cnt = {0};
            getPanel().sendByInternet(JSON.toJSONString(TRCTCommonUtil.parseToMap(dps)), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (cnt[0]++ == 0) {
                        errorCallBack.invoke(TRCTCommonUtil.toErrorResult(error));
                    } else {
                        ReportUtil.error(dps + " putDpData onError");
                    }
                }

                @Override
                public void onSuccess() {
                    if (cnt[0]++ == 0) {
                        successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    } else {
                        ReportUtil.error(dps + " putDpData onError");
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            errorCallBack.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ReportUtil.error(e.getMessage());
            errorCallBack.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        }
    }

    @ReactMethod
    @Override
    public void registerGateWay(String gatewayId) {
        if (getPanel() != null) {
            getPanel().registerGateWay(gatewayId);
        }
    }

    @ReactMethod
    @Override
    public void removeSubDevice(ReadableMap params, final Callback sucCallback, final Callback failCallback) {
        try {
            InnerDeviceCoreProxy.newDeviceInstance(params.getString("devId")).removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (failCallback != null) {
                        failCallback.invoke(TRCTCommonUtil.toErrorResult(error));
                    }
                }

                @Override
                public void onSuccess() {
                    if (sucCallback != null) {
                        sucCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (failCallback != null) {
                failCallback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
            }
        }
    }

    @ReactMethod
    @Override
    public void renameSubDeviceName(ReadableMap params, final Callback successCallback, final Callback failCallback) {
        try {
            String devId = params.getString("devId");
            String name = params.getString("name");
            InnerDeviceCoreProxy.newDeviceInstance(devId).renameDevice(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (failCallback != null) {
                        failCallback.invoke(TRCTCommonUtil.toErrorResult(error));
                    }
                }

                @Override
                public void onSuccess() {
                    if (successCallback != null) {
                        successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (failCallback != null) {
                failCallback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
            }
        }
    }

    @ReactMethod
    @Override
    public void requirePreciseLocation(ReadableMap params, Callback successCallback, Callback errorCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        try {
            if (null != permissionAwareListener && permissionAwareListener.isHightAccuracyLocationGrantRequiring()) {
                if (null != errorCallback) {
                    errorCallback.invoke(toErrorResultCompat("20030"));
                }
                return;
            }

            LocationRequireService locationRequireService = (LocationRequireService) MicroContext.getServiceManager().findServiceByInterface(LocationRequireService.class.getName());
            if (locationRequireService != null) {
                ThingLatLonPoint latLonPoint = new ThingLatLonPoint();
                latLonPoint.isWgs84 = params.hasKey("isWgs84") && params.getBoolean("isWgs84");
                Map<String, Object> reportParams = new HashMap<>();
                reportParams.put("dev_id", getDeviceID());
                // A device id with no bean throws here, and the catch below sends "20020".
                reportParams.put("subject", InnerDeviceCoreProxy.getDeviceBean(getDeviceID()).getName());
                reportParams.putAll(params.toHashMap());
                // Storing the returned listener lets onActivityResult and the permission callback
                // below reach it until a location result arrives.
                permissionAwareListener = locationRequireService.requirePreciseLocationImmediate(getCurrentActivity(), reportParams, new IPermissionRequireBridge() {
                    @Override
                    public void onPermissionRequired(Activity activity, String[] permissions, int requestCode) {
                        // Permissions can only be asked for through React Native's
                        // PermissionAwareActivity. On any other activity no request is made.
                        if (activity instanceof PermissionAwareActivity) {
                            ((PermissionAwareActivity) activity).requestPermissions(permissions, requestCode, new PermissionListener() {
                                @Override
                                public boolean onRequestPermissionsResult(int reqCode, String[] permissions1, int[] grantResults) {
                                    L.d(TAG, "reqCode: " + reqCode + ", permissions: " + Arrays.toString(permissions1) + ", grantResults: " + Arrays.toString(grantResults));
                                    if (permissionAwareListener != null) {
                                        return permissionAwareListener.onRequestPermissionsResult(reqCode, permissions1, grantResults);
                                    }
                                    return true;
                                }
                            });
                        }
                    }
                }, new LocationImmediateListener() {
                    @Override
                    public void getLocationResult(double longitude, double latitude) {
                        if (permissionAwareListener != null) {
                            permissionAwareListener.onSubjectiveDestroy();
                            permissionAwareListener = null;
                        }
                        // BigDecimal.compareTo ignores scale, so 0.0 matches the zero literal. The
                        // fix counts as invalid only when both coordinates are exactly zero; a
                        // single zero coordinate still goes on.
                        boolean isInvalidLocation = BigDecimal.valueOf(longitude).compareTo(new BigDecimal("0.0000000000000")) == 0
                                && BigDecimal.valueOf(latitude).compareTo(new BigDecimal("0.0000000000000")) == 0;
                        if (isInvalidLocation) {
                            L.e(TAG, "No lat and no lon, either 0.0d.");
                            errorCallback.invoke(toErrorResultCompat("20000"));
                            return;
                        }
                        latLonPoint.latitude = latitude;
                        latLonPoint.longitude = longitude;

                        L.i(TAG, "requirePreciseLocation success, lat: " + latitude + ", lon: " + longitude);
                        // Passing true means an empty geocode result reaches only the error
                        // callback.
                        requestLocationAddress(true, successCallback, errorCallback, latLonPoint);
                    }
                });
            }
        } catch (IllegalViewOperationException e) {
            L.e(TAG, e.getMessage(), e);
            errorCallback.invoke(toErrorResultCompat("20020"));
        } catch (Exception e) {
            ReportUtil.error(e.getMessage());
            errorCallback.invoke(toErrorResultCompat("20020"));
        }
    }

    @ReactMethod
    @Override
    public void setDevProperty(String key, String value, final Callback successCallback, final Callback errorCallback) {
        if (getPanel() == null) {
            return;
        }
        getPanel().saveDeviceProperty(key, value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                errorCallback.invoke(TRCTCommonUtil.toErrorResult(error));
            }

            @Override
            public void onSuccess() {
                successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
            }
        });
    }

    @ReactMethod
    @Override
    public void showDeviceMenu() {
        if (getPanel() == null) return;
        getPanel().gotoMoreActivity();
    }

    @ReactMethod
    @Override
    public void startConnectMqtt() {
        if (null != mqttListener) {
            InnerDeviceCoreProxy.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttListener);
        }

        mqttListener = new IThingMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean messageBean) {
                if (messageBean.getProtocol() == 501) {
                    TRCTCommonUtil.sendEvent(getReactApplicationContext(), "speakerMqttEventData", TRCTCommonUtil.parseToWritableMap(messageBean.getData().getJSONObject("data")));
                }

            }
        };
        InnerDeviceCoreProxy.getMqttChannelInstance().registerMqttRetainChannelListener(mqttListener);
    }

    @ReactMethod
    @Override
    public void startListening() {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        if (mPermissionUtils.hasPermission(android.Manifest.permission.RECORD_AUDIO)) {
            gotoRecorder();
        } else {
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                ((PermissionAwareActivity) getCurrentActivity()).requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, MUSIC_RECORD_AUDIO, this);
            }
        }
    }

    @ReactMethod
    @Override
    public void stopActiveSubDeviceWithGwId(String devId) {
        if (null != mActivatorMap.get(devId)) {
            mActivatorMap.get(devId).stop();
        } else {
            ThingGwSubDevActivatorBuilder builder = new ThingGwSubDevActivatorBuilder()
                    .setDevId(devId)
                    .setTimeOut(120);
            IThingActivator activator = InnerDeviceCoreProxy.getActivatorInstance().newThingGwActivator().newSubDevActivator(builder);
            activator.stop();
            mActivatorMap.put(devId, activator);
        }
    }

    @ReactMethod
    @Override
    public void stopConnectMqtt() {
        if (null != mqttListener) {
            InnerDeviceCoreProxy.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttListener);
            mqttListener = null;
        }
    }

    @ReactMethod
    @Override
    public void stopListening() {
        try {
            if (mRecorder != null) mRecorder.stopListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    @Override
    public void updateLocation(ReadableMap latLon, Callback callback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        try {
            LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());

            if (locationService != null) {
                ThingLatLonPoint latLonPoint = new ThingLatLonPoint();
                latLonPoint.isWgs84 = latLon.hasKey("isWgs84") && latLon.getBoolean("isWgs84");
                if (latLon.hasKey("isImmediate") && latLon.getBoolean("isImmediate")) {
                    locationService.getLocationImmediate((longitude,latitude) -> {
                        latLonPoint.latitude = LocationComplianceBean.preciseDecimalPoints(latitude);
                        latLonPoint.longitude = LocationComplianceBean.preciseDecimalPoints(longitude);
                        this.currentRNDeviceLat = latLonPoint.latitude;
                        this.currentRNDeviceLon = latLonPoint.longitude;
                        L.i(TAG, "updateLocation success immediately, lat: " + latLonPoint.latitude + ", lon: " + latLonPoint.longitude);
                        requestLocationAddress(false, callback, null, latLonPoint);
                    });
                } else {
                    try {
                        if (currentRNDeviceLat != 0 && currentRNDeviceLon != 0) {
                            latLonPoint.latitude = this.currentRNDeviceLat;
                            latLonPoint.longitude = this.currentRNDeviceLon;
                            L.i(TAG, "updateLocation success, lat: " + latLonPoint.latitude + ", lon: " + latLonPoint.longitude);
                            requestLocationAddress(false, callback, null, latLonPoint);
                        } else {
                            locationService.getLocationImmediate((longitude,latitude) -> {
                                latLonPoint.latitude = LocationComplianceBean.preciseDecimalPoints(latitude);
                                latLonPoint.longitude = LocationComplianceBean.preciseDecimalPoints(longitude);
                                this.currentRNDeviceLat = latLonPoint.latitude;
                                this.currentRNDeviceLon = latLonPoint.longitude;
                                L.i(TAG, "updateLocation success immediately, lat: " + latLonPoint.latitude + ", lon: " + latLonPoint.longitude);
                                requestLocationAddress(false, callback, null, latLonPoint);
                            });
                        }
                    } catch (NumberFormatException e) {
                        ReportUtil.error(e.getMessage());
                        callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
                    }
                }

            }

        } catch (IllegalViewOperationException e) {
            e.printStackTrace();
            callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ReportUtil.error(e.getMessage());
            callback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        }
    }

    /**
     * The event methods from here to the end have empty bodies. Events such as
     * "activatorDidReceiveDevice" and "speakerMqttEventData" are pushed to JavaScript through
     * TRCTCommonUtil.sendEvent elsewhere in this class.
     */
    @Override
    public void activatorDidReceiveDevice(ReadableMap map) {
    }

    @Override
    public void bluetoothChange(ReadableMap map) {
    }

    @Override
    public void deviceChanged(ReadableMap map) {
    }

    @Override
    public void deviceLocalStateChange(ReadableMap map) {
    }

    @Override
    public void deviceStateChange(ReadableMap map) {
    }

    @Override
    public void dpDataChange(ReadableMap map) {
    }

    @Override
    public void dpsWithTimeChange(ReadableMap map) {
    }

    @Override
    public void linkageTimeUpdate(ReadableMap map) {
    }

    @Override
    public void speakerMqttEventData(ReadableMap map) {
    }

    @Override
    public void subDevAddOrRemove(ReadableMap map) {
    }

    @Override
    public void subDevDpDataChange(ReadableMap map) {
    }

    @Override
    public void subDevInfoUpdate(ReadableMap map) {
    }

    @Override
    public void wifiSubDevDpDataChange(ReadableMap map) {
    }
}
