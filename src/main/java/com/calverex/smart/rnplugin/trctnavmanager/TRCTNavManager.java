/*
 * Lets React Native JavaScript open device panels, return to the home page and exchange broadcast
 * messages between panel modules. pushWithUIID opens a panel straight away with a locally cached
 * UI version when that version matches the device's product. It then asks the server for the
 * latest version to refresh the cache, and opens the panel from the response only when there was
 * no usable cache. pushWithDevID opens a device's panel only if the device belongs to the current
 * group. Broadcasts travel over the SDK event bus as NavPageEvent and reach JavaScript as
 * "receiveBroadcast" only in modules registered under the same id; onHostDestroy unregisters and
 * cancels pending requests.
 */
package com.calverex.smart.rnplugin.trctnavmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.util.List;

public class TRCTNavManager extends ReactContextBaseJavaModule implements ITRCTNavManagerSpec, LifecycleEventListener {
    public static final String TAG = "TRCTNavManager";
    /**
     * Id this module listens for; set by broadcastReceiverRegister and compared in onEvent.
     */
    private String mBroadcastId;
    /**
     * The most recent request object. Each pushWithUIID call replaces it, and onHostDestroy
     * cancels requests on the current one.
     */
    private Business mBussiness;

    public TRCTNavManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @Override
    @ReactMethod
    public void pushWithUIID(final String uiId, final ReadableMap initialProps) {
        // The device id comes from the activity currently showing the panel; without one, nothing
        // is opened or requested.
        final String devId = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        //获取本地缓存的uiversion
        String uiVersionLocal = PreferencesUtil.getString(uiId);
        final DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        // The cache path needs a stored version and a product to compare it against.
        if (!TextUtils.isEmpty(uiVersionLocal) && deviceBean != null && deviceBean.getProductBean() != null) {
            //本地有缓存，直接先进面板
            PanelUiBean panelUiBean = new PanelUiBean();
            // deviceBean and its product are known to be present here; an uncached device skips
            // this branch and is handled by the null check further down.
            panelUiBean.setPid(deviceBean.getProductId());
            panelUiBean.setI18nTime(deviceBean.i18nTime);
            UiInfo uiInfo = deviceBean.getProductBean().getUiInfo();
            Pair<String, String> uiInfos = getUiInfos(uiInfo);
            // Worked example: uiId "abc", cached version "1.0.3" and product ui "abc_1.0.2" give
            // uiInfos ("abc", "1.0.2"). The types match, so the copy gets ui "abc_1.0.3" and the
            // panel opens with the cached version.
            if (uiInfos != null && uiInfos.first.equals(uiId)) {
                //拷贝一份uiinfo
                UiInfo realUiInfo = JSON.parseObject(JSON.toJSON(uiInfo).toString(), UiInfo.class);
                // Editing the parsed copy leaves the cached product's own UiInfo untouched.
                realUiInfo.setUi(uiId + "_" + uiVersionLocal);
                panelUiBean.setUiInfo(realUiInfo);
                //进入面板
                goPanel(panelUiBean, devId, initialProps);
            } else {
                //缓存是错的，清空缓存
                PreferencesUtil.set(uiId, "");
            }
        }

        // The request goes out even after opening from cache, so the stored version is refreshed
        // for the next call.
        mBussiness = new Business();
        ThingApiParams params = new ApiParams("s.m.ui.upgrade", "3.0");
        params.setSessionRequire(true);
        params.putPostData("uiId", uiId);
        // Without the product's UI type and phase, no request is sent; a panel already opened from
        // cache above stays open.
        if (deviceBean == null ||
                deviceBean.getProductBean() == null || deviceBean.getProductBean().getUiInfo() == null) {
            ThingLogUtil.e("pushWithUIID", "deviceBean or productBean or uiInfo is null");
            return;
        }
        params.putPostData("uiType", deviceBean.getProductBean().getUiInfo().getType());
        params.putPostData("uiPhase", deviceBean.getProductBean().getUiInfo().getPhase());
        mBussiness.asyncRequest(params, UiInfo.class, new Business.ResultListener<UiInfo>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UiInfo uiInfo, String s) {
                ThingLogUtil.e(TAG, "request error in pushWithUIID");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UiInfo uiInfo, String s) {
                try {
                    // 获取到的新版本的uiVersion
                    Pair<String, String> uiVersion = getUiInfos(uiInfo);
                    if (uiVersion == null) {
                        ThingLogUtil.e(TAG, "uiversion is null");
                        return;
                    }
                    // A non-empty cache here means the panel was already opened from it, so the
                    // response only refreshes the cache. An empty cache, never set or just cleared
                    // as wrong, opens the panel with the server's UiInfo.
                    if (TextUtils.isEmpty(PreferencesUtil.getString(uiId))) {
                        //本地无缓存，进面板
                        PanelUiBean panelUiBean = new PanelUiBean();
                        panelUiBean.setPid(deviceBean.getProductId());
                        panelUiBean.setI18nTime(deviceBean.i18nTime);
                        panelUiBean.setUiInfo(uiInfo);
                        //进入面板
                        goPanel(panelUiBean, devId, initialProps);
                    }
                    //刷新缓存
                    PreferencesUtil.set(uiId, uiVersion.second);
                } catch (Exception e) {
                    // Any exception while opening the panel is logged, and the cache update that
                    // follows is then skipped.
                    ThingLogUtil.e("pushWithUIID", e.getMessage());
                }
            }
        });
    }

    /**
     * 根据uiid版本号，返回一个pair  first：ui类型，second：版本号
     *
     * @param uiInfo
     * @return
     */
    @Nullable
    private Pair<String, String> getUiInfos(UiInfo uiInfo) {
        if (uiInfo == null || TextUtils.isEmpty(uiInfo.getUi())) {
            return null;
        }
        // Splits on underscore and uses only the first two parts: "abc_1.0.2" gives ("abc",
        // "1.0.2"), and "abc_1_2" gives ("abc", "1").
        String[] ui = uiInfo.getUi().split("_");
        String uiType = ui[0];
        String uiVersion = ui[1];
        return new Pair<>(uiType, uiVersion);
    }

    /**
     * 进入面板 打开面板
     *
     * @param panelUiBean 面板所需参数
     * @param devId       设备id
     * @param initPros
     */
    private void goPanel(final PanelUiBean panelUiBean, final String devId, final ReadableMap initPros) {
        // Reads the device from the cache again when the panel is opened, so a device missing from
        // the cache by then is not opened.
        final DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        AbsPanelCallerService panelCallerService =
                (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        if (deviceBean != null && getCurrentActivity() != null && panelCallerService != null) {
            //拷贝一份设备信息
            DeviceBean realDeviceBean = JSON.parseObject(JSON.toJSON(deviceBean).toString(), DeviceBean.class);
            realDeviceBean.getProductBean().getUiInfo().setUi(panelUiBean.getUiInfo().getUi());
            // Opening the panel is posted to the UI thread because React methods run on the
            // native-modules thread.
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle initialProps = new Bundle();
                    if (initPros != null) {
                        initialProps = Arguments.toBundle(initPros);
                    }
                    // The immediate flag is true only when isImmediate is present and true; null
                    // props or a missing key give false.
                    if (initPros != null && initPros.hasKey("isImmediate") && initPros.getBoolean("isImmediate")) {
                        panelCallerService.goPanel(getCurrentActivity(), devId, panelUiBean, initialProps,
                                null, true);
                    } else {
                        panelCallerService.goPanel(getCurrentActivity(), devId, panelUiBean, initialProps,
                                null, false);
                    }
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void pushWithDevID(String devId, final ReadableMap initialProps) {
        // Stays false unless devId appears in the current group's device list, so a missing
        // relation service or a null devId blocks opening.
        boolean isHave = false;
        final IRelationService relationService =
                (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        if (relationService != null) {
            long currentGid = relationService.getCurrentGid();
            List<DeviceBean> deviceBeanList = BusinessInjectManager.getInstance().getRelationCacheByGid()
                    .getDeviceListByGid(currentGid);
            if (devId != null) {
                for (DeviceBean deviceBean : deviceBeanList) {
                    if (devId.equals(deviceBean.getDevId())) {
                        isHave = true;
                        break;
                    }
                }
            }
        }
        final DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        final AbsPanelCallerService panelCallerService =
                (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        if (deviceBean != null && getCurrentActivity() != null && panelCallerService != null && isHave) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle initialPropsBundle = new Bundle();
                    if (initialProps != null) {
                        initialPropsBundle = Arguments.toBundle(initialProps);

                    }
                    // Same isImmediate rule as in goPanel; the non-immediate case uses the shorter
                    // goPanel overload.
                    if (initialProps != null && initialProps.hasKey("isImmediate") && initialProps.getBoolean("isImmediate")) {
                        panelCallerService.goPanel(getCurrentActivity(), deviceBean, initialPropsBundle, null, true);
                    } else {
                        panelCallerService.goPanel(getCurrentActivity(), deviceBean, initialPropsBundle);
                    }
                }
            });
        }
    }

    @ReactMethod
    @Override
    public void broadcastMessage(String params, ReadableMap obj) {
        // The event goes to every subscriber on the SDK bus, including this module; filtering by
        // id happens in onEvent.
        NavPageEvent event = new NavPageEvent();
        event.broadcastId = params;
        event.data = obj;
        ThingSmartSdk.getEventBus().post(event);
    }

    /**
     * 接收广播
     */
    public void onEvent(NavPageEvent event) {
        // Only events whose id equals the registered one reach JavaScript, and only while an
        // activity is present.
        if (!TextUtils.isEmpty(event.broadcastId) && event.broadcastId.equals(mBroadcastId)) {
            if (getCurrentActivity() != null) {
                receiveBroadcast(event.data);
            }
        }
    }

    @Override
    public void receiveBroadcast(ReadableMap obj) {
        if (getReactApplicationContext() != null) {
            WritableMap mapData = Arguments.createMap();
            // Merging copies obj's entries into a fresh map before it is emitted.
            mapData.merge(obj);
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("receiveBroadcast", mapData);
        }

    }


    @Override
    @ReactMethod
    public void broadcastReceiverRegister(String params) {
        // An empty id is ignored and leaves registration unchanged.
        if (!TextUtils.isEmpty(params)) {
            mBroadcastId = params;
            ThingSmartSdk.getEventBus().register(this);
        }
    }

    @Override
    @ReactMethod
    public void closeAllPanels() {
        Activity activity = this.getCurrentActivity();
        if (activity != null) {
            // Routes to the "home" page, using the activity when one is present and the
            // application context otherwise.
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "home"));
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(this.getReactApplicationContext(), "home"));
        }
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this string, which differs from the class name.
        return "TYRCTNavManager";
    }

    @Override
    public void initialize() {
        super.initialize();
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Unregisters only when an id is set, the same condition under which
        // broadcastReceiverRegister registered.
        if (!TextUtils.isEmpty(mBroadcastId)) {
            ThingSmartSdk.getEventBus().unregister(this);
        }
        if (mBussiness != null) {
            mBussiness.cancelAll();
        }
    }
}
