/*
 * Decides when to open a camera connection before the user reaches the live view, and feeds app
 * events to a shared timing object. afterLogin starts the P2P SDK for the current user. It then
 * registers listeners with the homepage, camera panel and mini-app services that MicroContext
 * finds. Those listeners, together with the foreground callback added in the constructor, pass
 * devices-ready, panel enter and leave, mini-app open and failure, and foreground changes to
 * timeCallback. A pre-connect goes ahead only after a device passes the panel-config flag and
 * isSupportConnectAhead. afterLogout unregisters the same listeners and then notifies
 * timeCallback.
 */
package com.calverex.smart.camera.optimize;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.biz.impl.IPCEventBusListener;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

@ThingRequireApi(types = {
        AbsHomepageTriggerService.class,
        AbsCameraPanelService.class,
        AbsMiniAppLifeCycleListenerService.class
})
public class ConnectOptimizer {
    static final String TAG = "CameraConnectOptimizer";

    // The three collaborators are shared: timeCallback is built from these same deviceConfig and
    // sktCameraManager instances, so settings and lookups made through the public methods below
    // reach the instances the timing logic holds. Field initializers run top to bottom, so
    // timeCallback must stay declared after the other two or it would receive nulls.
    private IOptimizeConfiguration deviceConfig = new OptimizeConfiguration();
    private ISktCameraManager sktCameraManager = new SktCameraManager();
    private IOptimizeTimeCallback timeCallback = new OptimizeTime(deviceConfig, sktCameraManager);

    // Forwards the homepage's devices-ready signal; the activity argument is not used.
    private final DevicesListener homeDevListener = new DevicesListener() {
        @Override
        public void onDevicesReady(@NotNull Activity activity) {
            L.i(TAG, "onDevicesReady");
            timeCallback.onHomeDevicesReady();
        }
    };

    private final OnCameraPanelOpenListener panelOpenListener = new OnCameraPanelOpenListener() {

        // Only the two named camera panels are handled; opening any other panel does nothing here.
        @Override
        public void onEnterPanel(String panelName, Bundle bundle) {
            if (panelName.equals("rn_camera_panel") || panelName.equals("camera_panel_2")) {
                // The id comes from extra_camera_uuid and, only when that is null or empty, from
                // devId; if both are empty, nothing happens.
                String cameraUUID = bundle.getString("extra_camera_uuid");
                if (TextUtils.isEmpty(cameraUUID)) {
                    cameraUUID = bundle.getString("devId");
                }

                if (!TextUtils.isEmpty(cameraUUID)) {
                    DeviceBean device = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(cameraUUID);
                    if (device == null) {
                        L.e(TAG, "get DeviceBean fail" + cameraUUID);
                        return;
                    }
                    try {
                        // A fun entry that is not a JSONObject makes this cast throw, and the
                        // catch below then skips pre-connecting for this open.
                        JSONObject fun = (JSONObject) device.getPanelConfig().get("fun");
                        boolean ipcStreamPreConnectDisable = false;
                        Object o;
                        // The flag counts only when it is an actual Boolean; a missing key, a
                        // null, or a string such as "true" leaves pre-connect enabled.
                        if (fun != null && (o = fun.get("ipc_stream_pre_connect_disable")) != null
                                && o instanceof Boolean) {
                            ipcStreamPreConnectDisable = (boolean) o;
                        }
                        L.i(TAG, "rn, ipcStreamPreConnectDisable " + ipcStreamPreConnectDisable);
                        if (!ipcStreamPreConnectDisable && isSupportConnectAhead(cameraUUID)) {
                            L.d(TAG, "onOpenPanel " + cameraUUID);
                            timeCallback.onOpenPanel(cameraUUID);
                        }
                    } catch (Exception e) {
                        L.d(TAG, "PreRealConnect error: " + e);
                    }
                }
            }
        }

        @Override
        public void onLeavePanel(String panelName, boolean cameraNotLive) {
            L.d(TAG, "onLeavePanel " + panelName);
            timeCallback.onClosePanel(panelName, cameraNotLive);
        }
    };

    private final AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener miniAppLifeCycleListener = new AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener() {
        // Mirrors onEnterPanel for mini apps, but reads the id from deviceId and first requires
        // devType 3; the same flag and eligibility checks then decide whether
        // timeCallback.onOpenPanel runs.
        public void willOpenMiniApp(String miniAppId, Bundle bundle) {
            String deviceId = bundle.getString("deviceId");
            int devType = bundle.getInt("devType");
            L.i(TAG, "willOpenMiniApp " + deviceId + " devType:" + devType);
            // only camera mini apps are pre-connected
            if(devType != 3)
                return;
            if (TextUtils.isEmpty(deviceId)) {
                return;
            }
            DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceId);
            if (bean == null) {
                return;
            }
            try {
                JSONObject fun = (JSONObject) bean.getPanelConfig().get("fun");
                boolean ipcStreamPreConnectDisable = false;
                Object o;
                if (fun != null && (o  = fun.get("ipc_stream_pre_connect_disable")) != null
                        && o instanceof Boolean) {
                    ipcStreamPreConnectDisable = (boolean) o;
                }
                L.i(TAG, "ipcStreamPreConnectDisable " + ipcStreamPreConnectDisable);
                if(!ipcStreamPreConnectDisable && isSupportConnectAhead(deviceId)) {
                    L.i(TAG, "OpenMiniApp " + deviceId);
                    timeCallback.onOpenPanel(deviceId);
                }
            } catch (Exception e) {
                L.i(TAG, "PreRealConnect error willOpenMiniApp: " + e);
            }
        }

        // Left empty; among the mini-app events, only will-open and open-fail affect
        // pre-connecting.
        public void didOpenMiniAppSuccess(String miniAppId, Bundle bundle) {

        }

        // A failed open is reported to timeCallback as a removed device, with the id read from
        // devId; exceptions from that call are caught so that none reaches the mini-app service.
        public void didOpenMiniAppFail(String miniAppId, Bundle bundle, String code, String message) {
            String deviceId = bundle.getString("devId");
            if (!TextUtils.isEmpty(deviceId)) {
                try {
                    timeCallback.onDeviceRemoved(deviceId);
                } catch (Exception e) {
                    L.i(TAG, "PreRealConnect error didOpenMiniAppFail: " + e);
                }
            }
        }

        public void willCloseMiniApp(String miniAppId, Bundle bundle) {

        }

        public void willHiddenMiniApp(String miniAppId, Bundle bundle) {

        }

        public void willShowMiniApp(String miniAppId, Bundle bundle) {

        }
    };

    // Uses the logged-in user's uid; any exception along the way is caught and logged, so
    // afterLogin goes on to register its listeners even when P2P setup fails.
    private void initP2PSDK() {
        try {
            String uid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            IThingP2P thingP2P = ThingIPCSdk.getP2P();
            thingP2P.init(uid);
            thingP2P.initLogModule();
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    // True when the device supports the ipc_bk_active data point, and isSupportConnectAhead then
    // refuses that device.
    private boolean isNotConnectSpecialDevice(String devId) {
        return DpStaticHelper.isDPSupport(devId, "ipc_bk_active");
    }

    // Only low-power devices, with category sp and category code wf_sp, can qualify, and every
    // other device returns false. For example, an online wf_sp device with optimisation on, sdk
    // provider 2 and no ipc_bk_active point returns true; the same device offline, or with
    // ipc_bk_active, returns false. A device missing from the home cache also returns false.
    private boolean isSupportConnectAhead(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance()
                .getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        final boolean isOnline = deviceBean.getIsOnline();
        boolean isLowPower =
                ("sp".equals(deviceBean.getProductBean().getCategory())
                        && "wf_sp".equals(deviceBean.getProductBean().getCategoryCode()));
        final int sdkProvider = CameraConstant.getSdkProvider(deviceBean);
        boolean isSupportRealConnectOptimize = deviceConfig.isSupportOptimize(devId);
        boolean notConnectSpecialDevice = isNotConnectSpecialDevice(devId);
        if (isLowPower) {
            return isOnline &&
                    isSupportRealConnectOptimize &&
                    sdkProvider == 2 &&
                    !notConnectSpecialDevice;
        }
        return false;
    }

    // Call only once a user is logged in, since P2P setup reads that user's uid first. Each of the
    // three services is looked up separately, and any service that is not found is skipped without
    // error.
    public void afterLogin() {
        initP2PSDK();
        AbsHomepageTriggerService homepageTriggerService = (AbsHomepageTriggerService) MicroContext.findServiceByInterface(AbsHomepageTriggerService.class.getName());
        if (homepageTriggerService != null) {
            homepageTriggerService.registerDevicesListener(homeDevListener);
        }

        AbsCameraPanelService absCameraPanelService = (AbsCameraPanelService) MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
        if (absCameraPanelService != null) {
            absCameraPanelService.registerPanelOpenListener(panelOpenListener);
        }

        AbsMiniAppLifeCycleListenerService miniAppLifeCycleListenerService = (AbsMiniAppLifeCycleListenerService)
                MicroContext.findServiceByInterface(AbsMiniAppLifeCycleListenerService.class.getName());
        if (miniAppLifeCycleListenerService != null) {
            miniAppLifeCycleListenerService.a(miniAppLifeCycleListener);
        }
    }

    // Undoes afterLogin with the same final listener instances, so each unregister matches its
    // registration; timeCallback.onLogout runs last, after no more listener events can arrive.
    public void afterLogout() {
        AbsHomepageTriggerService homepageTriggerService = (AbsHomepageTriggerService) MicroContext.findServiceByInterface(AbsHomepageTriggerService.class.getName());
        if (homepageTriggerService != null) {
            homepageTriggerService.unregisterDevicesListener(homeDevListener);
        }
        AbsCameraPanelService absCameraPanelService = (AbsCameraPanelService) MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
        if (absCameraPanelService != null) {
            absCameraPanelService.unregisterPanelOpenListener(panelOpenListener);
        }

        AbsMiniAppLifeCycleListenerService miniAppLifeCycleListenerService = (AbsMiniAppLifeCycleListenerService)
                MicroContext.findServiceByInterface(AbsMiniAppLifeCycleListenerService.class.getName());
        if (miniAppLifeCycleListenerService != null) {
            miniAppLifeCycleListenerService.c(miniAppLifeCycleListener);
        }

        timeCallback.onLogout();
    }

    // Answered by sktCameraManager, the same instance timeCallback was built with.
    public boolean keepConnectAlive(String devId) {
        return sktCameraManager.contains(devId);
    }

    public boolean isSupportRealConnect(String devId) {
        return deviceConfig.isSupportRealConnect(devId);
    }

    // Writes through setSupportOptimize on the deviceConfig whose isSupportOptimize gates
    // isSupportConnectAhead.
    public void setConnectOptimizeEnabled(String DeviceId, boolean value) {
        deviceConfig.setSupportOptimize(DeviceId, value);
    }

    public int getOptimizeConfig(String deviceId) {
        return deviceConfig.getConfigValue(deviceId);
    }

    // Private, so Holder.INSTANCE is the only instance. Instance field initializers run before
    // this body, so callback is already set when it is wrapped. Only a WeakReference reaches the
    // event bus, and the callback stays reachable because this singleton's field keeps it.
    private ConnectOptimizer() {
        IPCEventBusListener.getInstance().addWeakCallback(new WeakReference<>(callback));
    }

    // Holder is initialised on the first call, and class initialisation runs once, so every call
    // returns the same instance.
    public static ConnectOptimizer getInstance() {
        return Holder.INSTANCE;
    }

    // Reacts only to ForeGroundStatusModel data, sending foreground to onForeground and background
    // to onBackground; other event data is ignored.
    private IPCEventCallback callback = new IPCEventCallback() {
        @Override
        public void onResult(Object data) {
            if (data instanceof ForeGroundStatusModel) {
                ForeGroundStatusModel model = (ForeGroundStatusModel) data;
                boolean foreground = model.isForeground();
                L.d(TAG, "isForeground=" + foreground);
                if (foreground) {
                    timeCallback.onForeground();
                } else {
                    timeCallback.onBackground();
                }
            }
        }
    };

    // INSTANCE and the constructor are private, so code outside ConnectOptimizer reaches the
    // instance only through getInstance.
    public static class Holder {
        private static final ConnectOptimizer INSTANCE = new ConnectOptimizer();

        private Holder() {
        }
    }

}
