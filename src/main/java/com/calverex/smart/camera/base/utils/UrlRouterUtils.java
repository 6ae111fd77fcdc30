/*
 * Static navigation helpers for camera screens. Most methods put a device id and options into an
 * Android Bundle and hand a route target to UrlRouter. Non-native panels go instead to a panel
 * caller service, or are posted as an event on the SDK event bus. The theme overloads write the
 * global theme id in CameraUIThemeUtils before routing, and the default overloads read it back, so
 * an explicit-theme call also changes the theme for later default calls. gotoCameraTypeActivity
 * chooses a native panel from the device's UI fields. gotoCameraMessageRouter chooses preview,
 * cloud storage or playback from the message age and from cloud status that it queries
 * asynchronously. The class also splits router URLs into a target and a bundle, and registers
 * route interceptors.
 */
package com.calverex.smart.camera.base.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.camera.base.ota.OTAManagerUtils;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.modular.annotation.ThingRequireRoute;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.calverex.stencil.event.type.DevControlPanelEventModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The declared API type is the service that gotoRnPanel looks up through MicroServiceManager. The
 * two route names are the hosts used by gotoDeviceRename and gotoH5.
 */
@ThingRequireApi(
        types = {
                AbsPanelCallerService.class
        }
)
@ThingRequireRoute({"dev_base_info", "thingweb"})
public final class UrlRouterUtils {

    // Message-age threshold in seconds (2 × 60 = 120) that gotoCameraMessageRouter compares with
    // the message time; a message older than this leads to the cloud or playback path instead of
    // live preview.
    public static final int CHECK_REAL_VIDEO_TIME = 2 * 60;
    // The three album keys are read only by gotoIPCAlbum; the other album routes use literal keys
    // such as "ipc_album_nav_title".
    private static final String EXTRA_ABSOLUTE_PATHS = "extra_absolute_paths";
    private static final String EXTRA_ALBUM_NAMES = "extra_album_names";
    private static final String EXTRA_ALBUM_THEME = "extra_album_theme";
    // Used as the URL host in gotoSceneManual, so the built URL has the form
    // <scheme>://devManualAndSmart?devId=<id>.
    private static final String TARGET_DEV_MANUAL_AND_SMART = "devManualAndSmart";
    private static final String TAG = "UrlRouterUtils";

    // Private constructor, so the class is used only through its static methods.
    private UrlRouterUtils() {

    }

    // Looks the device up asynchronously and opens the matching panel only when the bean arrives
    // in the callback; the context is held by that callback until then.
    public static void gotoPreviewPanel(final Context mContext, final String devId) {
        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean deviceBean) {
                gotoCameraTypeActivity(mContext, devId, deviceBean.getUiType(), deviceBean.getUiName());
            }

            @Override
            public void failed(String errorCode, String message) {
                // On failure only the error code is logged and no screen opens, so the caller gets
                // no sign that navigation did not happen.
                L.d(TAG, "getDeviceBean failed, msg: " + errorCode);
            }
        });
    }

    // A uiId of "NA" selects a native panel by uiEntity; any other uiId, null included, goes to
    // gotoRnPanel with no extras. An "NA" device whose uiEntity matches none of the six names
    // opens nothing. Example: "NA" with "ipcBaseStation" opens ipc_base_station.
    public static void gotoCameraTypeActivity(Context context, String devId, String uiId, String uiEntity) {
        if ("NA".equals(uiId)) {
            if ("commonCamera".equals(uiEntity)) {
                gotoWhiteCameraPanelActivity(context, devId);
            } else if ("CameraPbList".equals(uiEntity)) {
                gotoDoorBellCameraPanelActivity(context, devId);
            } else if ("commonCamera2".equals(uiEntity)) {
                gotoCameraPanelActivity(context, devId);
            } else if ("ipcBaseStation".equals(uiEntity)) {
                gotoCameraStationActivity(context, devId);
            } else if ("singleHalfFisheyeCamera".equals(uiEntity)) {
                gotoFisheyePanelActivity(context, devId);
            } else if ("TOSEECamera".equals(uiEntity)) {
                gotoTocoCameraPanel(context, devId);
            }
        } else {
            gotoRnPanel(context, devId, null);
        }

    }

    public static void gotoSceneManual(Context context, String devId) {
        // The URL is built by plain string concatenation, e.g. devId "abc" gives
        // <scheme>://devManualAndSmart?devId=abc.
        UrlRouter.execute(context, UrlRouter.getScheme() + "://" + TARGET_DEV_MANUAL_AND_SMART + "?devId=" + devId);
    }

    public static void gotoDeviceRename(Context context, String devId) {
        // Same pattern with the dev_base_info host, but the id goes under the key intent_devid
        // instead of devId.
        UrlRouter.execute(context, UrlRouter.getScheme() + "://dev_base_info?intent_devid=" + devId);
    }

    // Base of most helpers here: routes to target with the bundle as extras and leaves the theme
    // alone, so the page opens in whatever theme id is current.
    public static void gotoActivity(Context context, Bundle bundle, String target) {
        UrlRouter.execute(new UrlBuilder(context, target).putExtras(bundle));
    }

    // The id is stored under "extra_camera_uuid", the key that most camera routes in this class
    // use.
    public static void gotoActivityWithDevId(Context context, String devId, String target) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, bundle, target);
    }


    // Same as the three-argument form, but the launch also carries the caller's request code.
    public static void gotoActivityWithDevId(Context context, String devId, String target, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(new UrlBuilder(context, target)
                .putExtras(bundle)
                .setRequestCode(requestCode));
    }

    // The global theme is written before routing, so both the opened page and any later overload
    // that reads getCurrentThemeId see this value.
    public static void gotoActivity(Context context, int theme, Bundle bundle, String target) {
        CameraUIThemeUtils.setCurrentThemeId(theme);
        gotoActivity(context, bundle, target);
    }

    // The white camera, doorbell and camera_panel_2 helpers build a UrlBuilder directly, while
    // fisheye and base station use UrlRouter.makeBuilder. All of them set only the device id and
    // leave the theme unchanged.
    public static void gotoWhiteCameraPanelActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(new UrlBuilder(context, "camera_panel").putExtras(bundle));
    }

    public static void gotoDoorBellCameraPanelActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(new UrlBuilder(context, "doorbell_camera_panel").putExtras(bundle));
    }

    public static void gotoFisheyePanelActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "ipc_camera_panel_3").putExtras(bundle));
    }

    public static void gotoCameraStationActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "ipc_base_station").putExtras(bundle));
    }

    /***
     * 跳转到Base Station存储空间
     */
    public static void gotoCameraStationStorageActivity(Context context, String devId) {
        // Routes straight to UrlRouter without touching the global theme.
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "ipc_base_station_storage").putExtras(bundle));
    }

    /***
     * 跳转到IPC Doorbell门锁远程开锁
     */
    public static void gotoDoorbellRemoteUnlockActivity(Context context, String devId) {
        // Goes through the theme-free gotoActivity, so the current theme is kept.
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, bundle, "ipc_doorbell_remote_unlock");
    }

    public static void gotoLocalVideoPhoto(Context context, String devId) {
        // Reads the current global theme, so the album opens in the theme left by the last
        // theme-setting call.
        gotoLocalVideoPhoto(context, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /***
     * 指定themeId
     */
    public static void gotoLocalVideoPhoto(Context context, String devId, int theme) {
        // Passes an empty navigation title.
        gotoLocalVideoPhoto(context, devId, theme, "");
    }

    /***
     * 指定themeId
     */
    public static void gotoLocalVideoPhoto(Context context, String devId, int theme, String navTitle) {
        // 非白色主题一律按黑色主题处理
        if (1 != theme) {
            // Example: theme 0 or 3 becomes 2, while theme 1 stays 1. The normalized value is both
            // put in the bundle and written as the global theme by gotoActivity.
            theme = 2;
        }

        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putInt("theme", theme);
        bundle.putString("ipc_album_nav_title", navTitle);
        gotoActivity(context, theme, bundle, "ipc_album_panel");
    }

    public static void gotoDeviceInfo(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, bundle, "camera_panel_info");
    }

    // Opens the panel directly through the service only when the context is an Activity, the
    // service is registered, the device bean is cached and the activity is not finishing; extras
    // are passed only when given. In every other case a DevControlPanelEventModel for devId is
    // posted on the SDK event bus instead.
    public static void gotoRnPanel(Context context, String devId, Bundle extraInfo) {
        AbsPanelCallerService panelCallerService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsPanelCallerService.class.getName());
        if (context instanceof Activity && panelCallerService != null) {
            // The bean is read synchronously from the home data cache; a null bean also leads to
            // the event-bus branch.
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy()
                    .getDataInstance()
                    .getDeviceBean(devId);
            // isFinishing keeps a panel from being started from an activity that is closing.
            boolean isFinish = ((Activity) context).isFinishing();
            if (deviceBean != null && !isFinish) {
                if (extraInfo != null) {
                    panelCallerService.goPanel((Activity) context, deviceBean, extraInfo);
                } else {
                    panelCallerService.goPanel((Activity) context, deviceBean);
                }
            } else {
                // Extras go on the event model only when non-null, matching the choice between the
                // two goPanel overloads.
                DevControlPanelEventModel eventModel = new DevControlPanelEventModel(devId);
                if (extraInfo != null) {
                    eventModel.setExtraInfo(extraInfo);
                }
                ThingSmartSdk.getEventBus().post(eventModel);
            }
        } else {
            // Reached for a non-Activity context, such as an application context, or when no
            // AbsPanelCallerService is registered.
            DevControlPanelEventModel eventModel = new DevControlPanelEventModel(devId);
            if (extraInfo != null) {
                eventModel.setExtraInfo(extraInfo);
            }
            ThingSmartSdk.getEventBus().post(eventModel);
        }
    }

    public static void gotoCameraApPanel(Context context, String devId) {
        // Uses the current global theme as the default.
        gotoCameraApPanel(context, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraApPanel(Context context, String devId, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        // The theme is set before routing, and the launch carries a fixed request code, so a
        // result handler in the caller has to expect that code.
        CameraUIThemeUtils.setCurrentThemeId(theme);
        UrlRouter.execute(new UrlBuilder(context, "camera_ap_panel")
                .setRequestCode(30003)
                .putExtras(bundle));
    }

    public static void gotoCloudHybridActivity(String url) {
        // Routes through gotoH5, which uses the application context.
        gotoH5(url);
    }

    public static void gotoGWAddSubDevice(Context context, String devId) {
        Bundle bundle = new Bundle();
        // Gateway routes use their own keys ("gwId", "devid", "productId") instead of
        // extra_camera_uuid, so the target pages read the id under those names.
        bundle.putString("gwId", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "device_only_search_config_gw_sub").putExtras(bundle));
    }

    public static void gotoGWSubDevice(Context context, String devId, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("devid", devId);
        bundle.putString("productId", productId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "device_gw_sub_config").putExtras(bundle));
    }

    public static void gotoOTAPanel(Context context, String deviceId, int requestCode) {
        // Does not route here; OTAManagerUtils runs the firmware check and receives the request
        // code.
        OTAManagerUtils.checkUpgradeFirmware(context, deviceId, requestCode);
    }

    public static void gotoH5(String uri) {
        // Uses the application context from AppUtils.
        gotoH5(AppUtils.getContext(), uri);
    }

    public static void gotoH5(Context context, String uri) {
        Bundle bundle = new Bundle();
        bundle.putString("bizOwner", "ipc");
        bundle.putString("Uri", uri);
        // A null context falls back to the application context. The page address goes in the
        // bundle under "Uri" with "bizOwner" set to "ipc", and the target is the thingweb route
        // declared on the class.
        UrlRouter.execute(UrlRouter.makeBuilder(context == null ? AppUtils.getContext() : context, "thingweb", bundle));
    }

    public static void gotoIRNightVision(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, bundle, "camera_ir_night_vision");
    }


    public static void gotoTocoCameraPanel(Context context, String devId) {
        // Puts the id straight on the builder with putString instead of building a Bundle, using
        // the same key as the other camera routes.
        UrlRouter.execute(
                UrlRouter.makeBuilder(context, "toco_camera_panel").
                        putString("extra_camera_uuid", devId));
    }

    /****
     * 跳转到时区选择
     */
    public static void gotoCameraTimeZoneSettingActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        // Theme 1 is forced and remains the global theme after this call.
        gotoActivity(context, 1, bundle, "camera_time_zone_select");
    }

    public static void gotoOtherSettingWifi(Context context) {
        // Bypasses the router; IntentUtils opens the Wi-Fi settings.
        IntentUtils.useOtherWifi(context);
    }

    /***
     * 报警动测
     */
    public static void gotoCameraMotionActivity(Context context, String devId) {
        // Uses the current global theme as the default.
        gotoCameraMotionActivity(context, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /***
     * 跳到云录
     */
    public static void gotoCameraCloudStorageActivity(Context context, String devId, int startTime, boolean extra) {
        gotoCameraCloudStorageActivity(context, devId, startTime, extra, CameraUIThemeUtils.getCurrentThemeId());
    }


    /***
     * 跳到云录回放
     */
    public static void gotoCameraCloudStorageActivity(Context context, String devId, int startTime, boolean extra, int theme) {
        // startTime is stored as "extra_position" and the boolean as "clearCache".
        // gotoCameraMessageRouter passes the message time and true here.
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putInt("extra_position", startTime);
        bundle.putBoolean("clearCache", extra);
        gotoActivity(context, theme, bundle, "camera_cloud_panel");
    }


    public static void gotoCameraMessageCenter(Context context, String devId, String daytime) {
        gotoCameraMessageCenter(context, devId, daytime, CameraUIThemeUtils.getCurrentThemeId());
    }

    /*****
     * 跳到消息中心
     */
    public static void gotoCameraMessageCenter(Context context, String devId, String daytime, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("extra_camera_daytime", daytime);
        gotoActivity(context, theme, bundle, "camera_message_panel");
    }

    /***
     * 跳到Camera的设置页面
     */
    public static void gotoCameraPanelMoreActivity(Context context, String devId) {
        gotoCameraPanelMoreActivity(context, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /***
     * 跳到Camera的设置页面
     */
    public static void gotoCameraPanelMoreActivity(Context context, String devId, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, theme, bundle, "camera_panel_more");
    }

    /***
     * 跳到WIFI切换
     */
    public static void gotoWifiSwitch(Context context, String devId, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, theme, bundle, "camera_wifi_switch");
    }


    /*****
     * 跳转智能侦测
     */
    public static void gotoCameraMotionActivity(Context context, String devId, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, theme, bundle, "camera_motion_monitor");
    }

    /*****
     * 跳转智能侦测，带requestCode
     */
    public static void gotoCameraMotionActivity(Context context, String devId, int theme, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        CameraUIThemeUtils.setCurrentThemeId(theme);
        // Unlike the three-argument overload, this one builds the UrlBuilder itself so it can
        // attach the request code; the theme is still set first.
        UrlBuilder builder = new UrlBuilder(context, "camera_motion_monitor").putExtras(bundle);
        builder.setRequestCode(requestCode);
        UrlRouter.execute(builder);
    }


    /*****
     * 跳转到回放
     */
    public static void gotoCameraPlaybackActivity(Context context, String devId) {
        // The defaults chain to startTime 0 and then the current theme, so (ctx, id) ends as
        // startTime 0, destroyCamera false and the current theme id.
        gotoCameraPlaybackActivity(context, devId, false);
    }

    // The caller's bundle is passed through as is, so it must already hold the device id and the
    // playback keys the page reads.
    public static void gotoCameraPlaybackActivity(Context context, Bundle bundle, int theme) {
        gotoActivity(context, theme, bundle, "camera_playback_panel");
    }


    /*****
     * 跳转到回放
     */
    public static void gotoCameraPlaybackActivity(Context context, String devId, boolean extra) {
        gotoCameraPlaybackActivity(context, devId, 0, extra);
    }


    /*****
     * 跳转到回放
     */
    public static void gotoCameraPlaybackActivity(Context context, String devId, int startTime, boolean extra) {
        gotoCameraPlaybackActivity(context, devId, startTime, extra, CameraUIThemeUtils.getCurrentThemeId());
    }

    /*****
     * 跳转到回放
     */
    public static void gotoCameraPlaybackActivity(Context context, String devId, int startTime, boolean extra, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        // The flag is stored as "destroyCamera" here but as "clearCache" on the cloud route; every
        // call in gotoCameraMessageRouter passes true.
        bundle.putBoolean("destroyCamera", extra);
        bundle.putInt("extra_playback_start_time", startTime);
        gotoActivity(context, theme, bundle, "camera_playback_panel");
    }

    /*****
     * 跳转到相册
     */
    private static void gotoIPCAlbum(Context context, String[] paths, String[] names, int theme, String navTitle) {
        // The path and name arrays and the theme go under the EXTRA_* keys, and the theme is also
        // set globally by gotoActivity.
        Bundle bundle = new Bundle();
        bundle.putStringArray(EXTRA_ABSOLUTE_PATHS, paths);
        bundle.putStringArray(EXTRA_ALBUM_NAMES, names);
        bundle.putInt(EXTRA_ALBUM_THEME, theme);
        bundle.putString("ipc_album_nav_title", navTitle);
        gotoActivity(context, theme, bundle, "ipc_album_panel");
    }

    /*****
     * 收集相册的路径和名称
     */
    private static void handleIPCAlbumSource(String devId, List<String> paths, List<String> names) {
        // With DCIM saving, one path from recordPathSupportQ is added with the device id as its
        // name. Otherwise separate snapshot and record paths are added and names is not extended.
        if (MediaScannerUtils.whetherToSaveInDCIM()) {
            paths.add(IPCCameraUtils.recordPathSupportQ(devId));
            names.add(devId);
        } else {
            paths.add(IPCCameraUtils.recordSnapshotPath(devId));
            paths.add(IPCCameraUtils.recordPath(devId));
        }
    }

    /*****
     * 跳转到报警动测
     */
    public static void gotoOldCameraMotionActivity(Context context, String devId, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, theme, bundle, "camera_old_motion_monitor");
    }

    /*****
     * 跳转到预置点
     */
    public static void gotoCameraPresetPointActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        // Theme 1 is forced and remains the global theme.
        gotoActivity(context, 1, bundle, "camera_preset_point");
    }


    public static void gotoOldCameraPanelMoreActivity(Context context, String devId, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, theme, bundle, "camera_old_panel_more");
    }

    /*****
     * 报警音频详情
     */
    public static void gotoCameraCloudAudioActivity(Context context, String devId, String url, String scheme, String messageTitle, long date, String id) {
        // The audio and video alarm-detail routes fill identical bundles (message_obj true, media
        // type 0) and both force theme 1; they differ only in target.
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_scheme", scheme);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putBoolean("message_obj", true);
        bundle.putString("message_media_title", messageTitle);
        bundle.putLong("message_media_date", date);
        bundle.putString("message_media_id", id);
        bundle.putInt("message_media_type", 0);
        gotoActivity(context, 1, bundle, "camera_audio_panel");
    }

    /*****
     * 报警视频/云录视频详情
     */
    public static void gotoCameraCloudVideoActivity(Context context, String devId, String url, String scheme, String messageTitle, long date, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_scheme", scheme);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putBoolean("message_obj", true);
        bundle.putString("message_media_title", messageTitle);
        bundle.putLong("message_media_date", date);
        bundle.putString("message_media_id", id);
        bundle.putInt("message_media_type", 0);
        gotoActivity(context, 1, bundle, "camera_video_panel");
    }

    /*****
     * 消息中心跳转
     */
    public static void gotoCameraMessageCenterMediaActivity(Context context,
                                                            String devId,
                                                            int type,
                                                            String url,
                                                            String messageTitle,
                                                            long date,
                                                            String id) {
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        // Unlike the two cloud alarm routes, the scheme is fixed to "https" and message_obj is
        // false.
        bundle.putString("message_media_scheme", "https");
        bundle.putString("extra_camera_uuid", devId);
        bundle.putBoolean("message_obj", false);
        bundle.putString("message_media_title", messageTitle);
        bundle.putLong("message_media_date", date);
        bundle.putString("message_media_id", id);
        bundle.putInt("message_media_type", type);
        // Example: type 0 opens camera_video_panel, type 1 opens camera_audio_panel, and any other
        // value, such as 2 or -1, opens camera_photo_panel.
        gotoActivity(context, 1, bundle,
                type == 0 ? "camera_video_panel" : type ==
                        1 ? "camera_audio_panel" : "camera_photo_panel");
    }

    // time is in epoch seconds, since it is compared with milliseconds divided by 1000. Example: a
    // message 60 s old with flag false gives 60 > 120 false, so the preview opens. A message 300 s
    // old, or one of any age with flag true, goes on to the cloud check.
    public static void gotoCameraMessageRouter(Context context, String devId, int time, boolean flag) {

        // 低于两分钟，直接跳转预览
        if (flag || Calendar.getInstance().getTimeInMillis() / 1000 - time > CHECK_REAL_VIDEO_TIME) {

            // A null cloud camera skips the cloud query; the fallback is in the else branch below.
            final IThingCloudCamera cameraInstance = UICameraFactory.createCloudCamera(devId);
            if (cameraInstance != null) {
                final Context mContext = context;
                final DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                if (DeviceInfoUtils.isNvrSubDevice(deviceBean)) {
                    // For an NVR sub-device, the cloud disk is queried on the parent id, and this
                    // device's entry is found by its node id.
                    cameraInstance.queryCloudDiskProperty(deviceBean.getParentDevId(), new IThingResultCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            try {
                                JSONArray arrays = result.getJSONArray("propertyList");
                                // The first entry whose nodeId equals the device's decides the
                                // outcome: openStatus true opens cloud storage and returns, false
                                // breaks out to playback. No match, an empty or missing list, or
                                // an exception while reading the JSON also ends in playback.
                                if (arrays != null && arrays.size() > 0) {
                                    for (int i = 0; i < arrays.size(); i++) {
                                        JSONObject item = arrays.getJSONObject(i);
                                        String nodeId = item.getString("nodeId");
                                        if (TextUtils.equals(deviceBean.getNodeId(), nodeId)) {
                                            boolean openStatus = item.getBoolean("openStatus");
                                            if (openStatus) {
                                                //如果获取到的云盘开启了，则进入NVR的云盘界面
                                                gotoCameraCloudStorageActivity(mContext, devId, time, true);
                                                return;
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The single fallback for every path through the loop that does not
                            // return.
                            gotoCameraPlaybackActivity(mContext, devId, time, true);
                        }

                        @Override
                        public void onError(String code, String error) {
                            // A failed property query opens playback at the message time.
                            gotoCameraPlaybackActivity(mContext, devId, time, true);
                        }
                    });

                } else {
                    // Queries the cloud service status of the device itself; any other status, or
                    // an error, opens playback at the message time.
                    cameraInstance.queryCloudServiceStatus(devId, new IThingResultCallback<CloudStatusBean>() {
                        @Override
                        public void onSuccess(CloudStatusBean result) {
                            //10010: cloud service is available
                            if (result.getStatus() == 10010) {
                                gotoCameraCloudStorageActivity(mContext, devId, time, true);
                            } else {
                                gotoCameraPlaybackActivity(mContext, devId, time, true);
                            }
                        }

                        @Override
                        public void onError(String code, String error) {
                            gotoCameraPlaybackActivity(mContext, devId, time, true);
                        }
                    });
                }
            } else {
                // Without a cloud camera, flag true still opens playback, while an old message
                // with flag false falls back to live preview.
                if (flag) {
                    gotoCameraPlaybackActivity(context, devId, time, true);
                } else {
                    gotoPreviewPanel(context, devId);
                }

            }
        } else {
            // A recent message with flag false opens the preview through the asynchronous device
            // lookup in gotoPreviewPanel.
            gotoPreviewPanel(context, devId);
        }

    }


    // This overload passes the caller's alarm status and false for online support.
    public static void gotoCameraMultiPanelActivity(Context context, String devId, ArrayList<String> subDeviceIds, String multiAlarmStatus) {
        gotoCameraMultiPanelActivity(context, devId, subDeviceIds, 0, false, multiAlarmStatus);
    }

    // Passes request code 0, which this class treats as "no request code".
    public static void gotoCameraMultiPanelActivity(Context context, String devId, ArrayList<String> subDeviceIds, boolean isSupportOnline, String multiAlarmStatus) {
        gotoCameraMultiPanelActivity(context, devId, subDeviceIds, 0, isSupportOnline, multiAlarmStatus);
    }

    public static void gotoCameraMultiPanelActivity(Context context, String devId, ArrayList<String> subDeviceIds, int requestCode, boolean isSupportOnline, String multiAlarmStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        // Along with the sub-device list, multi_set is always true here, while multi_support and
        // multi_value carry the online-support flag and the alarm status.
        bundle.putStringArrayList("subDeviceIds", subDeviceIds);
        bundle.putBoolean("multi_set", true);
        bundle.putBoolean("multi_support", isSupportOnline);
        bundle.putString("multi_value", multiAlarmStatus);
        UrlBuilder builder = new UrlBuilder(context, "camera_mutli_panel").putExtras(bundle);
        // 0 is the no-request-code value that the shorter overloads pass, so a launch with request
        // code 0 cannot be asked for through this method.
        if (requestCode != 0) {
            builder.setRequestCode(requestCode);
        }
        UrlRouter.execute(builder);
    }

    public static void gotoCameraPanelActivity(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(new UrlBuilder(context, "camera_panel_2").putExtras(bundle));
    }

    // isChangeNav is passed as the theme id and becomes the global theme.
    public static void gotoFaceRecogition(Context context, String devId, int isChangeNav) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, isChangeNav, bundle, "camera_face_recognition");
    }

    // isChangeNav again acts as the theme id that gotoActivity writes globally.
    public static void gotoDrivingRecorderAlbumActivity(Context context, String devId, String albumName, String navTitle, int isChangeNav) {
        Bundle bundle = new Bundle();
        bundle.putString("album_name", albumName);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("ipc_album_nav_title", navTitle);
        gotoActivity(context, isChangeNav, bundle, "ipc_device_album_panel");
    }

    public static Bundle getBundleFromRouterUrl(String url) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (null != uri) {
                Set<String> queryNames = uri.getQueryParameterNames();
                if (null != queryNames && !queryNames.isEmpty()) {
                    Iterator<String> it = queryNames.iterator();
                    while (it.hasNext()) {
                        String name = it.next();
                        String value = uri.getQueryParameter(name);
                        bundle.putString(name, value);
                    }
                }
            }
        }
        return bundle;
    }

    public static String getTargetFromRouterUrl(String url) {
        String target = "";
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (null != uri) {
                target = uri.getHost();
            }
        }
        return target;
    }


    // Each call registers another global interceptor, and nothing here removes one. A builder
    // whose target matches goes to callback.interceptor; every other builder continues.
    public static void urlRouterInterceptor(final String routerTarget) {
        ThingWrapper.registerRouter(new RedirectService.UrlInterceptor() {
            @Override
            public void forUrlBuilder(UrlBuilder builder, RedirectService.InterceptorCallback callback) {
                // Exact, case-sensitive comparison; TextUtils.equals also treats two nulls as
                // equal.
                if (TextUtils.equals(builder.target, routerTarget)) {
                    callback.interceptor("interceptor message");
                } else {
                    callback.onContinue(builder);
                }
            }
        });
    }

    /** The camera's basic settings page (camera_base_setting) in the theme given. */
    public static void gotoBaseSetting(Context context, String devId, int theme) {
        // Like the cloud disk helper below, this one writes the given theme globally before
        // opening the page.
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, theme, bundle, "camera_base_setting");
    }

    /** The camera's cloud disk page (camera_cloud_disk) in the theme given. */
    public static void gotoCameraCloudDiskActivity(Context context, String devId, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        gotoActivity(context, theme, bundle, "camera_cloud_disk");
    }
}
