/*
 * Once afterLogin runs, a single lazily built instance registers a doorbell observer with the IPC
 * SDK, supplies a per-device ring timeout and starts the camera business services; afterLogout
 * removes every doorbell observer and the device listener. Incoming calls are split by the model's
 * type string: "ac_doorbell" and "doorbell" each get their own handler, and any other type is
 * dropped. Each handler packs the device id, message id, title and content, then does one of three
 * things: routes straight to a page through UrlRouter, hands an Intent to the camera push service,
 * or posts a notification or popup. Titles come from getDeviceName, which prefers the stored
 * device name over a fallback string.
 */
package com.calverex.smart.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.cover.IPCCoverImageUtil;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.modular.annotation.ThingRequireRoute;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.app.Constant;

/**
 * Receives doorbell calls from devices after login and opens the doorbell page or shows a notification.
 */
@ThingRequireApi(types = {PushCenterService.class, AbsCameraBizService.class, AbsCameraPushService.class})
@ThingRequireRoute("panel")
public class CameraApplication {

    // Returns the single instance; Holder's field is built only when Holder is first touched, so
    // class loading makes creation lazy and thread-safe.
    public static CameraApplication INSTANCE() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        private static final CameraApplication INSTANCE = new CameraApplication();

        private Holder() {}
    }

    // Private, so INSTANCE() is the only way to obtain the object.
    private CameraApplication() {}

    private static final String TAG = "CameraApplication";

    // Looked up once when the singleton is built and may be null, so every use below is
    // null-checked.
    private final PushCenterService pushCenterService = (PushCenterService) MicroContext.getServiceManager().findServiceByInterface(PushCenterService.class.getName());

    // Registered in afterLogin; a null model or an unknown type returns without any action.
    private final ThingSmartDoorBellObserver observer = new ThingSmartDoorBellObserver() {

        @Override
        public void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel model, DeviceBean deviceBean) {
            L.i(TAG, "onMqtt_43_Result on callback");
            if (model == null) {
                return;
            }
            String type = model.getType();
            if ("ac_doorbell".equals(type)) {
                handleAcDoorbellCall(model);
            } else if ("doorbell".equals(type)) {
                handleNormalDoorbellCall(model);
            }
        }
    };

    // Looked up afresh on every call; returns null, after logging an error, when no implementation
    // is registered. Callers check and then call again, so each use does two lookups.
    private static AbsCameraPushService getCameraPushService() {
        AbsCameraPushService cameraPushService =
                (AbsCameraPushService) MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsCameraPushService.class.getName());
        if (cameraPushService == null) {
            L.e(TAG, "impl of AbsCameraPushService not found");
        }
        return cameraPushService;
    }

    // Walks home proxy, then data instance, then device bean, null-checking each step. Returns the
    // bean's name, or title when any step is null or the name is empty. For example, a device id
    // unknown to the home data yields the fallback string passed in.
    private String getDeviceName(String devId, String title) {
        String devName = null;
        if (ThingIPCSdk.getHomeProxy() != null
            && ThingIPCSdk.getHomeProxy().getDataInstance() != null
            && ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) != null) {
            devName = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId).getName();
        }
        if (TextUtils.isEmpty(devName)) {
            devName = title;
        }
        return devName;
    }

    /**
     * Handle Ac Doorbell Call
     *
     * @param model Doorbell Call Model
     */
    private void handleAcDoorbellCall(ThingDoorBellCallModel model) {
        String devId = model.getDevId();
        L.i(TAG, "onMqtt_43_Result type " + model.getType());
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("extra_camera_type", model.getType());
        bundle.putString("msgid", model.getMessageId());
        String title = getDeviceName(
                devId, AppUtils.getContext().getString(R.string.ipc_video_call_doorbell_ringing));
        bundle.putString("title", title);
        bundle.putString(
                "content", AppUtils.getContext().getString(R.string.ipc_doorbell_call_txt));
        // The start time travels both in the bundle and in the URL query built below, so either
        // route receives it.
        bundle.putLong("doorbell_start_time", model.getTime());

        // The screen is woken before either branch, so the call page or service start follows a
        // lit screen.
        if (pushCenterService != null) {
            pushCenterService.wakeUpScreen(AppUtils.getContext());
        }

        // On API 29 and above with the app in the background, no page is routed directly; an
        // Intent with the router action, scoped to this package, goes to the camera push service
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground()) {
            L.i(TAG, "onMqtt_43_Result ac_doorbell android 10 app onBackground, devId " + devId);
            // With no push service registered, this call ends after the error logged by
            // getCameraPushService.
            if (getCameraPushService() != null) {
                Intent intent = new Intent();
                intent.setAction("com.calverex.smart.action.router");
                intent.setPackage(AppUtils.getPackageName());
                // For devId "abc" and time 1700 this gives
                // "<scheme>://camera_action_doorbell?extra_camera_uuid=abc&doorbell_start_time=1700".
                intent.putExtra("url",UrlRouter.getScheme() + "://" + "camera_action_doorbell"
                        + "?"
                        + "extra_camera_uuid"
                        + "="
                        + devId
                        + "&"
                        + "doorbell_start_time"
                        + "="
                        + model.getTime());
                intent.putExtra("params", bundle);
                getCameraPushService().starThingCameraService(intent);
            }
        } else {
            // In the foreground, or below API 29, the page is opened directly with the full bundle
            // as extras.
            UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "camera_action_doorbell").putExtras(bundle));
        }
    }

    /**
     * Handle Normal Doorbell Call
     *
     * @param model Doorbell Call Model
     */
    private void handleNormalDoorbellCall(ThingDoorBellCallModel model) {
        L.i(TAG, "onMqtt_43_Result type other");
        String devId = model.getDevId();
        String messageId = model.getMessageId();
        // The outer branch is taken only when neither attach check nor doorbell-activity check
        // holds. With no foreground activity a notification is sent, otherwise a popup is shown.
        // If either check holds, the ringing page flow below runs instead.
        if (!ActivityUtils.isAttachActivity() && !ActivityUtils.isInDoorbellActivity()) {
            if (Constant.getForeActivity() == null) {
                L.i(
                        TAG,
                        "onMqtt_43_Result other app is background in camera module, devId " + devId);
                if (getCameraPushService() != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.calverex.smart.action.router");
                    intent.putExtra(
                            "url", UrlRouter.getScheme()  + "://" + "panel" + "?devId=" + devId);
                    intent.putExtra("msgid", messageId);
                    intent.putExtra(
                            "content",
                            AppUtils.getContext().getString(R.string.ipc_doorbell_active));
                    intent.putExtra(
                            "title",
                            getDeviceName(
                                    devId,
                                    AppUtils.getContext()
                                            .getString(R.string.ipc_doorbell_active)));
                    intent.setPackage(AppUtils.getContext().getPackageName());
                    getCameraPushService()
                            .sendNotification(
                                    intent,
                                    AppUtils.getContext().getApplicationContext(),
                                    devId);
                }
            } else {
                L.i(TAG, "onMqtt_43_Result show dialog");
                if (pushCenterService != null) {
                    // The title is the device name (or the fallback) and the content is always the
                    // "active" string.
                    pushCenterService.showPopWindow(
                            getDeviceName(
                                    devId, AppUtils.getContext().getString(R.string.ipc_doorbell_active)),
                            AppUtils.getContext().getString(R.string.ipc_doorbell_active));
                }
            }
        } else {
            L.i(TAG, "onMqtt_43_Result other not in camera module");
            Bundle bundle = new Bundle();
            bundle.putString("devId", devId);
            bundle.putString("extra_camera_type", model.getType());
            bundle.putString("msgid", messageId);
            String title = getDeviceName(
                    devId, AppUtils.getContext().getString(R.string.ipc_video_call_doorbell_ringing));
            bundle.putString("title", title);
            bundle.putString(
                    "content", AppUtils.getContext().getString(R.string.ipc_doorbell_call_txt));
            if (pushCenterService != null) {
                pushCenterService.wakeUpScreen(AppUtils.getContext());
            }
            // The same API 29 background handoff as the AC path, but to the "camera_door_bell"
            // route. For devId "abc", msgid "m1" and type "doorbell" the query is
            // "?devId=abc&msgid=m1&extra_camera_type=doorbell".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground()) {
                L.i(TAG, "onMqtt_43_Result other android 10 app onBackground");
                if (getCameraPushService() != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.calverex.smart.action.router");
                    intent.setPackage(AppUtils.getPackageName());
                    intent.putExtra(
                            "url",
                            UrlRouter.getScheme() + "://" + "camera_door_bell"
                                    + "?"
                                    + "devId"
                                    + "="
                                    + devId
                                    + "&msgid="
                                    + messageId
                                    + "&"
                                    + "extra_camera_type"
                                    + "="
                                    + model.getType());
                    intent.putExtra("params", bundle);
                    getCameraPushService().starThingCameraService(intent);
                }
            } else {
                L.i(TAG, "onMqtt_43_Result other open doorbell");
                UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "camera_door_bell").putExtras(bundle));
            }
        }
    }

    // The observer is added before the SDK and business services start, and only when the doorbell
    // SDK is available; the remaining steps run regardless.
    public void afterLogin() {
        L.i(TAG, "afterLogin");
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().addObserver(observer);
            ThingIPCSdk.getDoorbell()
                    .getIPCDoorBellManagerInstance()
                    .setConfigDataSource(
                            (devId, oldSeconds) -> {
                                // Supports the "call_miss_timeout" data point: returns the
                                // device's configured ring-out time; otherwise the SDK's own
                                // oldSeconds is passed back unchanged.
                                if (DpStaticHelper.isDPSupport(devId, "call_miss_timeout")) {
                                    int time = DeviceInfoUtils.getDoorbellRingOutTime(devId);
                                    return time;
                                } else {
                                    return oldSeconds;
                                }
                            });
        }
        CameraBizSdkInitial.init();
        AbsCameraBizService absCameraBizService = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (absCameraBizService != null) {
            absCameraBizService.initIpcSdk();
        }
        IPCCoverImageUtil.INSTANCE.registerDevicesListener();
    }

    // removeAllObservers clears every registered observer, not only the one added here.
    public void afterLogout() {
        L.i(TAG, "afterLogout");
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().removeAllObservers();
        }
        IPCCoverImageUtil.INSTANCE.removeDevicesListener();
    }
}
