/*
 * Reads, publishes and fetches a camera's or station's data points by code, and turns the SDK
 * device's reports into listener calls and camera events. Local reads (support, value, schema,
 * range, raw value) all go through the one ThingIPCDpHelper made for devId; writes go through
 * publishDP; remote reads go through queryValueByDPCodeRemote, which fetches all data points on a
 * worker thread, merges them into the SDK's device bean on the main thread and then answers. Each
 * pushed report, and each value a remote read finds changed, passes through tellDp, which tells
 * the AP switch's answer, the listener and the PTZ manager once it exists. Most setters wrap a
 * publish or remote read in a callback that sends a success or fail event carrying the tag's
 * identity hash. registorThingDeviceListener must be called for pushed reports to arrive;
 * unRegistorThingDeviceListener and onDestroy act only once getThingDevice has created the device.
 */
package com.calverex.smart.camera.devicecontrol;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.ThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A camera's device manager over the SDK: its data points by code through the product schema
 * (ThingIPCDpHelper), publishing through the SDK's device, and the device's reports (the SDK's
 * device listener, and the data points asked of the device) told to the listener by dp code.
 * type 0 is the camera itself, 1 its gateway (station).
 */
public class MqttIPCCameraDeviceManager implements IThingMqttCameraDeviceManager {
    /**
     * Log tag for failed publishes and Wi-Fi signal errors.
     */
    private static final String TAG = "MqttIPCCameraDeviceManager";

    /**
     * The device that every read, publish and remote query addresses; it is also the device id
     * sent with every camera event.
     */
    private final String devId;
    /**
     * Only its identity hash leaves this class, sent with each event to mark whose request the
     * event answers; by default it is also the listener (see the three-argument constructor).
     */
    private final Object tag;
    private final int type;
    /**
     * May be null. Every call on it is guarded, so without a listener the device's removal, online
     * state, network state, info updates and dp updates are not passed on.
     */
    private final OnDeviceChangedListener listener;
    /**
     * Created once per manager for devId in the constructor; all support checks, current values,
     * schema properties, raw values and publishes share it.
     */
    private final ThingIPCDpHelper dpHelper;
    /**
     * Bound to the main looper. The remote query's worker thread posts its result here, so the
     * bean merge, tellDp and the query callbacks run on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Null until the first getThingDevice call; unRegistorThingDeviceListener and onDestroy do
     * nothing while it is still null.
     */
    private IThingDevice device;

    /**
     * Defaults type to 0, the camera itself, and lets the tag serve as listener.
     */
    public MqttIPCCameraDeviceManager(String devId, Object tag) {
        this(devId, tag, 0);
    }

    /**
     * The tag doubles as the listener only when it implements OnDeviceChangedListener; otherwise
     * no listener is set, and reports then reach only the IPC_AP_SWITCH event and the PTZ manager.
     */
    public MqttIPCCameraDeviceManager(String devId, Object tag, int type) {
        this(devId, tag, type, tag instanceof OnDeviceChangedListener ? (OnDeviceChangedListener) tag : null);
    }

    /**
     * The dp helper is made here, so every later call for this manager works on one helper for
     * devId.
     */
    public MqttIPCCameraDeviceManager(String devId, Object tag, int type, OnDeviceChangedListener listener) {
        this.devId = devId;
        this.tag = tag;
        this.type = type;
        this.listener = listener;
        this.dpHelper = new ThingIPCDpHelper(devId);
    }

    @Override
    public void registorThingDeviceListener() {
        // getThingDevice creates the SDK device if needed, so registering may be what first
        // creates it; the same instance is later unregistered and destroyed.
        getThingDevice().registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                // dpStr is a JSON object keyed by dp id; a text that parses to null is ignored,
                // and the values themselves are not read here.
                JSONObject dps = JSON.parseObject(dpStr);
                if (dps == null) return;
                // Only the id goes to tellDp, which maps it to a code; the value is not passed
                // along.
                for (String dpId : dps.keySet()) tellDp(dpId);
            }

            @Override
            public void onRemoved(String id) {
                // Each of these device callbacks is forwarded only when a listener was set, with
                // the device id dropped.
                if (listener != null) listener.onDeviceRemoved();
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
                if (listener != null) listener.onDeviceStatusChanged(online);
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
                if (listener != null) listener.onDeviceNetworkStatusChanged(status);
            }

            @Override
            public void onDevInfoUpdate(String id) {
                if (listener != null) listener.onDeviceInfoUpdate();
            }
        });
    }

    /**
     * Maps a reported dp id to its code and fans it out. An ipc_ap_switch report becomes the
     * IPC_AP_SWITCH success event, which is how enableAPSwitch's result arrives; then the listener
     * and the PTZ manager get the code. An id the helper cannot map gives a null code, which
     * matches neither the AP check nor the two null-guarded calls, so it is dropped.
     */
    private void tellDp(String dpId) {
        String code = dpHelper.codeOf(dpId);
        if (DP_AP_SWITCH.equals(code)) {
            Object answer = dpHelper.rawValue(code);
            // The payload is the current raw value as text; a null value stays null.
            CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.IPC_AP_SWITCH, CameraNotifyModel.SUB_ACTION.NONE,
                    answer == null ? null : answer.toString(), System.identityHashCode(tag));
        }
        if (code != null && listener != null) listener.onDeviceDpUpdate(code);
        // ptz exists only after getPTZManager has been called, so reports before that are not
        // forwarded to it.
        if (code != null && ptz != null) ptz.tellDp(code);
    }

    @Override
    public void unRegistorThingDeviceListener() {
        // Nothing to unregister when the device was never created.
        if (device != null) device.unRegisterDevListener();
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        // Every isSupport* method below goes through this check, so support always means the
        // helper finds the code for devId.
        return dpHelper.querySupportByDPCode(dpCode);
    }

    @Override
    public <T> T queryValueByDPCode(String dpCode, Class<T> type) {
        // Typed read from the helper's current values; the getters below use Boolean, String or
        // Integer and turn null into false or 0 where they must return a primitive.
        return dpHelper.getCurrentValue(dpCode, type);
    }

    /** The dp's schema property (its type, range, min/max/step ...) read as type. */
    @Override
    public <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> type) {
        return dpHelper.schemaPropertyOf(dpCode, type);
    }

    @Override
    public void publishDP(String dpCode, Object value, IPublishDpsCallback callback) {
        // Every failure is logged with the dp code and error, then passed on only when a callback
        // is given; setPresetAction and enableWirelessWake pass none.
        dpHelper.publishDps(dpCode, value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "publishDP " + dpCode + " failed: " + code + " " + error);
                if (callback != null) callback.onPublishDpsFail(code, error);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onPublishDpsSuccess();
            }
        });
    }

    /**
     * Asks the device (through the cloud) for its data points: those it reports changed are kept on
     * the SDK's device and told to the listener, then the callback gets dpCode's value.
     */
    @Override
    public <T> void queryValueByDPCodeRemote(String dpCode, IQueryDpsCallback<T> callback) {
        // An unsupported code fails at once, on the calling thread, with error code
        // DP_NOT_SUPPORT; no request is made and nothing is merged.
        if (!dpHelper.querySupportByDPCode(dpCode)) {
            if (callback != null) callback.onQueryDpsFail(dpCode, "DP_NOT_SUPPORT", "no dp " + dpCode);
            return;
        }
        // Each call starts its own daemon thread because Business.syncRequest blocks until the
        // cloud answers; being a daemon, a pending request does not keep the process alive.
        Thread thread = new Thread(() -> {
            // The request asks for all of devId's data points, not just dpCode, and needs a
            // logged-in session.
            ApiParams params = new ApiParams("thing.m.device.dp.get", "1.0");
            params.putPostData("devId", devId);
            params.setSessionRequire(true);
            BusinessResponse response = Business.syncRequest(params);
            // Everything from here runs on the main thread through main.
            main.post(() -> {
                // On failure the callback gets the response's error code and message, and the bean
                // is left untouched.
                if (!response.isSuccess()) {
                    if (callback != null) callback.onQueryDpsFail(dpCode, response.getErrorCode(), response.getErrorMsg());
                    return;
                }
                // The result is a JSON object of dp id to value.
                JSONObject reported = JSON.parseObject(response.getResult());
                DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                // held is a copy of the bean's data points before the merge (empty with no bean or
                // no dps), kept to find what changed.
                Map<String, Object> held = bean == null || bean.getDps() == null ? new LinkedHashMap<>() : new LinkedHashMap<>(bean.getDps());
                Map<String, Object> merged = new LinkedHashMap<>(held);
                // Reported values override held ones and ids only held remain; for example held
                // {101: true, 102: "1"} and reported {102: "2"} give merged {101: true, 102: "2"}.
                merged.putAll(reported);
                // Without a bean the merged map is dropped, but changed ids are still told below;
                // the bean is set first, so it holds the new values before any listener or the
                // callback runs.
                if (bean != null) bean.setDps(merged);
                for (String dpId : reported.keySet()) {
                    // Only ids whose value differs from the held one reach tellDp; in the example
                    // only 102 is told. An id not held before compares against null and counts as
                    // changed.
                    if (!Objects.equals(held.get(dpId), reported.get(dpId))) tellDp(dpId);
                }
                if (callback != null) {
                    // The callback gets the helper's raw value for dpCode, read after the merge
                    // and cast to T without a check; the three-argument overload re-reads it as a
                    // given type.
                    @SuppressWarnings("unchecked")
                    T value = (T) dpHelper.rawValue(dpCode);
                    callback.onQueryDpsSuccess(dpCode, value);
                }
            });
        }, "camera-dp-query");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public IThingDevice getThingDevice() {
        // Created on first use and kept, so listener registration, Wi-Fi requests and destroy all
        // act on one instance.
        if (device == null) device = ThingHomeSdk.newDeviceInstance(devId);
        return device;
    }

    @Override
    public void onDestroy() {
        // Only a created device is destroyed.
        if (device != null) device.onDestroy();
    }

    // The settings rows' data points by code.
    private static final String DP_INDICATOR = "basic_indicator";
    private static final String DP_OSD = "basic_osd";
    private static final String DP_WDR = "basic_wdr";
    /**
     * basic_flip is the on/off mirror; ipc_flip below is a separate mode-valued mirror/flip with a
     * schema range.
     */
    private static final String DP_MIRROR = "basic_flip";
    /**
     * basic_private is the data point behind the sleep switch methods.
     */
    private static final String DP_PRIVATE = "basic_private";
    private static final String DP_FLIP = "ipc_flip";
    private static final String DP_ANTI_FLICKER = "basic_anti_flicker";
    private static final String DP_CALIBRATION = "ptz_calibration";
    private static final String DP_NIGHT_VISION_MODE = "nightvision_mode";
    /**
     * pir_switch is read as a string mode with a range and written by setPIR; the on/off PIR
     * switch uses ipc_pir_switch instead.
     */
    private static final String DP_PIR = "pir_switch";
    /**
     * basic_nightvision backs the night mode getters; nightvision_mode is a different code used by
     * the night vision mode getters.
     */
    private static final String DP_NIGHT_VISION = "basic_nightvision";

    /**
     * True only when the value reads as Boolean TRUE; a null value gives false.
     */
    private boolean isOpen(String dpCode) {
        return Boolean.TRUE.equals(queryValueByDPCode(dpCode, Boolean.class));
    }

    /** Publishes the value and tells the result on the camera event bus under action. */
    private void publishWithEvent(String dpCode, Object value, CameraNotifyModel.ACTION action) {
        // On success the payload is the published value itself, e.g. true for enableWDR(true); on
        // failure the publish error's code and message. The sub-action is always NONE.
        publishDP(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                CameraEventSender.sendSuccessEvent(devId, action, CameraNotifyModel.SUB_ACTION.NONE, value, System.identityHashCode(tag));
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                CameraEventSender.sendFailEvent(devId, action, CameraNotifyModel.SUB_ACTION.NONE, code, msg, System.identityHashCode(tag));
            }
        });
    }

    /** An enum data point's values, from its schema's range. */
    private List<String> rangeOf(String dpCode) {
        // Always returns a list, empty when the schema property or its range is missing.
        List<String> range = new ArrayList<>();
        JSONObject property = querySchemaPropertyByDPCode(dpCode, JSONObject.class);
        JSONArray values = property == null ? null : property.getJSONArray("range");
        if (values != null) {
            // Each entry is turned to text, so a numeric range [1, 2, 3] becomes "1", "2", "3".
            for (Object v : values) range.add(String.valueOf(v));
        }
        return range;
    }

    @Override
    public boolean isSupportIndicatorLight() {
        return querySupportByDPCode(DP_INDICATOR);
    }

    @Override
    public boolean isIndicatorLightOpen() {
        return isOpen(DP_INDICATOR);
    }

    @Override
    public void enableIndicatorLight(boolean open) {
        // The event action for each switch is chosen here; the payload is the boolean itself.
        publishWithEvent(DP_INDICATOR, open, CameraNotifyModel.ACTION.INDICATOR_LIGHT);
    }

    @Override
    public boolean isSupportWaterMark() {
        return querySupportByDPCode(DP_OSD);
    }

    @Override
    public boolean isWaterMarkOpen() {
        return isOpen(DP_OSD);
    }

    @Override
    public void enableWaterMark(boolean open) {
        publishWithEvent(DP_OSD, open, CameraNotifyModel.ACTION.WATERMARK);
    }

    @Override
    public boolean isSupportWDR() {
        return querySupportByDPCode(DP_WDR);
    }

    @Override
    public boolean isWDROpen() {
        return isOpen(DP_WDR);
    }

    @Override
    public void enableWDR(boolean open) {
        publishWithEvent(DP_WDR, open, CameraNotifyModel.ACTION.WDR);
    }

    @Override
    public boolean isSupportMirror() {
        return querySupportByDPCode(DP_MIRROR);
    }

    @Override
    public boolean isMirrorEnable() {
        return isOpen(DP_MIRROR);
    }

    @Override
    public void enableMirror(boolean open) {
        // The mirror switch reports under FRAME_DIRECTION rather than a mirror-named action.
        publishWithEvent(DP_MIRROR, open, CameraNotifyModel.ACTION.FRAME_DIRECTION);
    }

    @Override
    public boolean isSupportSleep() {
        return querySupportByDPCode(DP_PRIVATE);
    }

    @Override
    public boolean isSleepOpen() {
        return isOpen(DP_PRIVATE);
    }

    @Override
    public void enableSleep(boolean open) {
        publishWithEvent(DP_PRIVATE, open, CameraNotifyModel.ACTION.SLEEP);
    }

    @Override
    public boolean isSupportMirrorFlip() {
        return querySupportByDPCode(DP_FLIP);
    }

    @Override
    public String getMirrorFlipMode() {
        // A mode string whose choices come from getMirrorFlipModeRange.
        return queryValueByDPCode(DP_FLIP, String.class);
    }

    @Override
    public List<String> getMirrorFlipModeRange() {
        return rangeOf(DP_FLIP);
    }

    @Override
    public boolean isSupportCalibration() {
        return querySupportByDPCode(DP_CALIBRATION);
    }

    @Override
    public boolean isNotDPSynchronized(String dpCode) {
        // Answered by the DPOfflineManager singleton for this devId, not by the dp helper.
        return com.calverex.smart.camera.devicecontrol.operate.DPOfflineManager.INSTANCE.isNotDPSynchronized(devId, dpCode);
    }

    @Override
    public boolean isSupportNightMode() {
        return querySupportByDPCode(DP_NIGHT_VISION);
    }

    @Override
    public String getNightModeValue() {
        return queryValueByDPCode(DP_NIGHT_VISION, String.class);
    }

    @Override
    public List<String> getNightModeRange() {
        return rangeOf(DP_NIGHT_VISION);
    }

    @Override
    public boolean isSupportMotionMonitorSensitivity() {
        return querySupportByDPCode(DPModel.DP_MOTION_SENSITIVITY);
    }

    @Override
    public String getMotionMonitorSensitivityValue() {
        return queryValueByDPCode(DPModel.DP_MOTION_SENSITIVITY, String.class);
    }

    /** Publishes the level; the answer is a MOTION_MONITOR / SENSITIVITY camera event. */
    @Override
    public void setMotionMonitorSensitivityMode(com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode mode) {
        // Unlike publishWithEvent, events carry the MOTION_MONITOR action with the SENSITIVITY
        // sub-action; the payload is the mode's dp value, on success only.
        publishDP(DPModel.DP_MOTION_SENSITIVITY, mode.getDpValue(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.MOTION_MONITOR,
                        CameraNotifyModel.SUB_ACTION.SENSITIVITY, mode.getDpValue(), System.identityHashCode(tag));
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                CameraEventSender.sendFailEvent(devId, CameraNotifyModel.ACTION.MOTION_MONITOR,
                        CameraNotifyModel.SUB_ACTION.SENSITIVITY, code, msg, System.identityHashCode(tag));
            }
        });
    }

    @Override
    public boolean isSupportPIR() {
        return querySupportByDPCode(DP_PIR);
    }

    @Override
    public String getPIR() {
        // Read as text although the schema also gives a range of choices.
        return queryValueByDPCode(DP_PIR, String.class);
    }

    @Override
    public List<String> getPIRModeRange() {
        return rangeOf(DP_PIR);
    }

    @Override
    public boolean isSupportNightVisionMode() {
        return querySupportByDPCode(DP_NIGHT_VISION_MODE);
    }

    @Override
    public String getNightVisionModeValue() {
        return queryValueByDPCode(DP_NIGHT_VISION_MODE, String.class);
    }

    @Override
    public List<String> getNightVisionModeRange() {
        return rangeOf(DP_NIGHT_VISION_MODE);
    }

    @Override
    public boolean isSupportAntiFlicker() {
        return querySupportByDPCode(DP_ANTI_FLICKER);
    }

    @Override
    public String getAntiFlicker() {
        return queryValueByDPCode(DP_ANTI_FLICKER, String.class);
    }

    @Override
    public List<String> getAntiFlickerModeRange() {
        // Anti-flicker choices as text, from the schema's range.
        return rangeOf(DP_ANTI_FLICKER);
    }

    // The picture's display adjust (panelmore): brightness, contrast, sharpness.
    public static final String DP_DISPLAY_BRIGHT = "ipc_bright";
    public static final String DP_DISPLAY_CONTRAST = "ipc_contrast";
    public static final String DP_DISPLAY_SHARPNESS = "ipc_sharpness";

    @Override
    public boolean isSupportDisplayAdjustBright() {
        // Brightness and contrast each have a support check here; the codes are public constants.
        return querySupportByDPCode(DP_DISPLAY_BRIGHT);
    }

    @Override
    public boolean isSupportDisplayAdjustContrast() {
        return querySupportByDPCode(DP_DISPLAY_CONTRAST);
    }

    // The battery (panelmore): wireless_electricity, wireless_powermode, battery_report_cap and wireless_batterylock are
    // the codes the tree names; the low-power tip level's code is named by no file: wireless_lowpower (my choice,
    // following the wireless_* battery data points).
    private static final String DP_ELECTRIC = "wireless_electricity";
    private static final String DP_ELECTRIC_MODE = "wireless_powermode";
    private static final String DP_ELECTRIC_REPORT_CAP = "battery_report_cap";
    /**
     * wireless_batterylock is read as a boolean lock through isOpen.
     */
    private static final String DP_ELECTRIC_LOCK = "wireless_batterylock";
    public static final String DP_ELECTRIC_LOW_POWER = "wireless_lowpower";

    /**
     * Integer read with null mapped to 0; a battery level of 85 gives 85 and an absent value gives
     * 0, so 0 also stands for unknown.
     */
    private int intValue(String dpCode) {
        Integer value = queryValueByDPCode(dpCode, Integer.class);
        return value == null ? 0 : value;
    }

    @Override
    public boolean isSupportElectric() {
        return querySupportByDPCode(DP_ELECTRIC);
    }

    @Override
    public int getElectricValue() {
        return intValue(DP_ELECTRIC);
    }

    @Override
    public boolean isSupportElectricMode() {
        return querySupportByDPCode(DP_ELECTRIC_MODE);
    }

    @Override
    public Object getElectricModeValue() {
        // Returned raw, as the helper holds it, without conversion.
        return dpHelper.rawValue(DP_ELECTRIC_MODE);
    }

    @Override
    public boolean isSupportElectricReportCap() {
        return querySupportByDPCode(DP_ELECTRIC_REPORT_CAP);
    }

    @Override
    public Object getElectricReportCap() {
        return dpHelper.rawValue(DP_ELECTRIC_REPORT_CAP);
    }

    @Override
    public boolean isSupportElectricLowPowerTip() {
        return querySupportByDPCode(DP_ELECTRIC_LOW_POWER);
    }

    @Override
    public int getElectricLowPowerTipValue() {
        // The tip level as an int, 0 when absent.
        return intValue(DP_ELECTRIC_LOW_POWER);
    }

    @Override
    public boolean isSupportElectricLock() {
        return querySupportByDPCode(DP_ELECTRIC_LOCK);
    }

    @Override
    public boolean isElectricLock() {
        return isOpen(DP_ELECTRIC_LOCK);
    }

    // ONVIF (panelmore): the codes DPModel names (onvif_auth_method) and the IP address the ONVIF page asks for.
    private static final String DP_ONVIF_IP = "onvif_ip_addr";

    @Override
    public boolean isSupportOnvifIp() {
        return querySupportByDPCode(DP_ONVIF_IP);
    }

    @Override
    public Object getOnvifIp() {
        // Read as a String, though the method returns Object.
        return queryValueByDPCode(DP_ONVIF_IP, String.class);
    }

    @Override
    public String getOnvifAuthenticationMode() {
        // The authentication method's code comes from DPModel; its choices come from the schema
        // range below.
        return queryValueByDPCode(DPModel.DP_ONVIF_AUTHENTICATION, String.class);
    }

    @Override
    public List<String> getOnvifAuthenticationRange() {
        return rangeOf(DPModel.DP_ONVIF_AUTHENTICATION);
    }

    @Override
    public <T> void queryValueByDPCodeRemote(String dpCode, IQueryDpsCallback<T> callback, Class<T> type) {
        // Runs the untyped remote query, then ignores its raw data and reads the code's value
        // again as type through queryValueByDPCode, so the callback gets, say, an Integer when
        // type is Integer.class. Failures pass through unchanged.
        queryValueByDPCodeRemote(dpCode, new IQueryDpsCallback<Object>() {
            @Override
            public void onQueryDpsSuccess(String code, Object data) {
                if (callback != null) callback.onQueryDpsSuccess(code, queryValueByDPCode(code, type));
            }

            @Override
            public void onQueryDpsFail(String code, String errorCode, String errorMsg) {
                if (callback != null) callback.onQueryDpsFail(code, errorCode, errorMsg);
            }
        });
    }

    // ipc (AP mode)
    private static final String DP_AP_MODE = "ipc_ap_mode";
    /**
     * The switch is both written (enableAPSwitch publishes JSON) and watched (tellDp turns its
     * reports into IPC_AP_SWITCH events).
     */
    private static final String DP_AP_SWITCH = "ipc_ap_switch";
    private static final String DP_AP_SYNC_TIME = "ipc_ap_sync_time";

    @Override
    public void getAPModel() {
        // A remote read: the state reaches the tag as an IPC_AP_MODE success event with the
        // value's text (null stays null), or as a fail event with the query's error.
        queryValueByDPCodeRemote(DP_AP_MODE, new IQueryDpsCallback<Object>() {
            @Override
            public void onQueryDpsSuccess(String dpCode, Object data) {
                CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.IPC_AP_MODE, CameraNotifyModel.SUB_ACTION.NONE,
                        data == null ? null : data.toString(), System.identityHashCode(tag));
            }

            @Override
            public void onQueryDpsFail(String dpCode, String errorCode, String errorMsg) {
                CameraEventSender.sendFailEvent(devId, CameraNotifyModel.ACTION.IPC_AP_MODE, CameraNotifyModel.SUB_ACTION.NONE,
                        errorCode, errorMsg, System.identityHashCode(tag));
            }
        });
    }

    /** The camera's answer is its report of ipc_ap_switch (see tellDp); a switch it did not take is told as failed. */
    @Override
    public void enableAPSwitch(String json) {
        // The JSON text is published as the value, unchanged.
        publishDP(DP_AP_SWITCH, json, new IPublishDpsCallback() {
            // Success stays silent: the real answer is the camera's later ipc_ap_switch report,
            // which tellDp sends as the success event.
            @Override
            public void onPublishDpsSuccess() {
            }

            @Override
            public void onPublishDpsFail(String code, String error) {
                CameraEventSender.sendFailEvent(devId, CameraNotifyModel.ACTION.IPC_AP_SWITCH, CameraNotifyModel.SUB_ACTION.NONE,
                        code, error, System.identityHashCode(tag));
            }
        });
    }

    @Override
    public boolean isSupportAPsyncTime() {
        // The same check as querySupportByDPCode, made on the helper directly.
        return dpHelper.querySupportByDPCode(DP_AP_SYNC_TIME);
    }

    // ipc (preset points)
    private static final String DP_PRESET_ACTION = "ipc_preset_action";
    /**
     * Null until getPTZManager; tellDp checks it, so PTZ reports are forwarded only after the
     * first call.
     */
    private com.calverex.smart.android.camera.sdk.ThingIPCPTZ ptz;

    @Override
    public com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ getPTZManager() {
        // Made once and sharing this manager's dp helper.
        if (ptz == null) ptz = new com.calverex.smart.android.camera.sdk.ThingIPCPTZ(dpHelper);
        return ptz;
    }

    @Override
    public boolean isSupportPresetAction() {
        return querySupportByDPCode(DP_PRESET_ACTION);
    }

    @Override
    public void setPresetAction(String point) {
        // No callback: the result is neither sent as an event nor returned; a failure is only
        // logged by publishDP.
        publishDP(DP_PRESET_ACTION, point, null);
    }

    // The microphone's sensitivity (panelmore): the code is named by no file: mic_sensitivity (my choice, following
    // motion_sensitivity and decibel_sensitivity), values as MicSensitivityMode's.
    public static final String DP_MIC_SENSITIVITY = "mic_sensitivity";

    @Override
    public boolean isSupportMicSensitivity() {
        return querySupportByDPCode(DP_MIC_SENSITIVITY);
    }

    @Override
    public String getMicSensitivityValue() {
        // The sensitivity level as text.
        return queryValueByDPCode(DP_MIC_SENSITIVITY, String.class);
    }

    // Detection filters and the siren (panelmore): humanoid_filter, pet_detection and ipc_auto_siren, the codes
    // FuncHumanFliter, FuncPetFliter and FuncTriggerSirenSwitch publish.

    @Override
    public boolean isHumanFilterOpen() {
        // Codes are literals here; the matching support checks further down use DPModel constants.
        return Boolean.TRUE.equals(queryValueByDPCode("humanoid_filter", Boolean.class));
    }

    @Override
    public boolean isPetFilterOpen() {
        return Boolean.TRUE.equals(queryValueByDPCode("pet_detection", Boolean.class));
    }

    @Override
    public boolean isTriggerSireOpen() {
        return Boolean.TRUE.equals(queryValueByDPCode("ipc_auto_siren", Boolean.class));
    }

    // The sound detection sensitivity (panelmore): decibel_sensitivity, as DPModel names it.

    @Override
    public String getSoundSensitivityValue() {
        return queryValueByDPCode(DPModel.DP_DECIBEL_SENSITIVITY, String.class);
    }

    @Override
    public void setSoundSensitivity(com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode mode) {
        // Events go under SOUND_SENSITIVITY with sub-action NONE; the payload is the mode's dp
        // value.
        publishDP(DPModel.DP_DECIBEL_SENSITIVITY, mode.getDpValue(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.SOUND_SENSITIVITY,
                        CameraNotifyModel.SUB_ACTION.NONE, mode.getDpValue(), System.identityHashCode(tag));
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                CameraEventSender.sendFailEvent(devId, CameraNotifyModel.ACTION.SOUND_SENSITIVITY,
                        CameraNotifyModel.SUB_ACTION.NONE, code, msg, System.identityHashCode(tag));
            }
        });
    }

    // The device information page (panelmore): the camera's Wi-Fi signal, as the device answers it.

    @Override
    public void requestWifiSignal() {
        // Asks through the SDK device, created if needed; success sends the signal text as the
        // WIFI_SIGNAL payload.
        getThingDevice().requestWifiSignal(new com.calverex.smart.sdk.api.WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.WIFI_SIGNAL,
                        CameraNotifyModel.SUB_ACTION.NONE, signal, System.identityHashCode(tag));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Errors are only logged; no fail event is sent, so a screen waiting for
                // WIFI_SIGNAL gets no answer.
                L.e(TAG, "requestWifiSignal " + errorCode + " " + errorMsg);
            }
        });
    }

    // The voice volume page (panelmore): basic_device_volume (the code is named by no file: my choice, after the
    // basic_* picture switches), its range from its value schema.

    private static final String DP_DEVICE_VOLUME = "basic_device_volume";

    private com.calverex.smart.android.device.bean.ValueSchemaBean deviceVolumeSchema() {
        // The volume's value schema, typed; when the helper finds none each getter below falls
        // back.
        return querySchemaPropertyByDPCode(DP_DEVICE_VOLUME, com.calverex.smart.android.device.bean.ValueSchemaBean.class);
    }

    @Override
    public boolean isSupportVoiceVolume() {
        return querySupportByDPCode(DP_DEVICE_VOLUME);
    }

    @Override
    public Object getDeviceVolumeValue() {
        // An Integer, or null when the device holds no value.
        return queryValueByDPCode(DP_DEVICE_VOLUME, Integer.class);
    }

    @Override
    public Object getMaxDeviceVolumeValue() {
        com.calverex.smart.android.device.bean.ValueSchemaBean schema = deviceVolumeSchema();
        // null when there is no schema.
        return schema == null ? null : schema.getMax();
    }

    @Override
    public Object getMinDeviceVolumeValue() {
        com.calverex.smart.android.device.bean.ValueSchemaBean schema = deviceVolumeSchema();
        return schema == null ? null : schema.getMin();
    }

    @Override
    public int getDeviceVolumeValueStep() {
        com.calverex.smart.android.device.bean.ValueSchemaBean schema = deviceVolumeSchema();
        // A missing schema or a step of 0 or less gives 1, so the step is always positive: step 5
        // stays 5, step 0 becomes 1.
        return schema == null || schema.getStep() <= 0 ? 1 : schema.getStep();
    }

    @Override
    public void setDeviceVolume(int volume, IPublishDpsCallback callback) {
        // The caller's callback gets the result directly; no event is sent.
        publishDP(DP_DEVICE_VOLUME, volume, callback);
    }

    // ipc (base station): supported_storage, current_storage, storage_status, format_status and sd_umount are the codes
    // the tree names; the siren's (siren_switch), the space's (sd_storge, "total|used|free" in KB) and the format
    // command's (sd_format) are named by no file (my choice, following the camera's sd_* data points).
    private static final String DP_STATION_SIREN = "siren_switch";
    /**
     * Where DPModel names a storage code it is used. sd_storge and sd_format are the same strings
     * as the camera's DP_SD_STORAGE and DP_SD_FORMAT; which device they reach depends only on
     * devId.
     */
    private static final String DP_STATION_SUPPORTED_STORAGE = DPModel.DP_SUPPORTED_STORAGE;
    private static final String DP_STATION_CURRENT_STORAGE = DPModel.DP_CURRENT_STORAGE;
    private static final String DP_STATION_STORAGE_STATUS = DPModel.DP_STORAGE_STATUS;
    private static final String DP_STATION_STORAGE_SPACE = "sd_storge";
    private static final String DP_STATION_FORMAT = "sd_format";
    private static final String DP_STATION_FORMAT_STATUS = DPModel.DP_FORMAT_STATUS;
    private static final String DP_STATION_UMOUNT = "sd_umount";

    /** Publishes the value; the answer (obj answer on success) is told to the tag as action. */
    private void publishForTag(String dpCode, Object value, CameraNotifyModel.ACTION action, Object answer) {
        // The success payload is answer, chosen by the caller rather than the published value;
        // requestStationAlertSiren(true) sends true and setStationStorageCurSet(2) sends 2.
        publishDP(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                CameraEventSender.sendSuccessEvent(devId, action, CameraNotifyModel.SUB_ACTION.NONE, answer, System.identityHashCode(tag));
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                CameraEventSender.sendFailEvent(devId, action, CameraNotifyModel.SUB_ACTION.NONE, code, msg, System.identityHashCode(tag));
            }
        });
    }

    /** Asks the device for the data point; its value (read as type) is told to the tag as action. */
    private <T> void askForTag(String dpCode, Class<T> type, CameraNotifyModel.ACTION action) {
        // Uses the typed remote query, so the payload is the value read as type, such as an
        // Integer state or percent.
        queryValueByDPCodeRemote(dpCode, new IQueryDpsCallback<T>() {
            @Override
            public void onQueryDpsSuccess(String code, T data) {
                CameraEventSender.sendSuccessEvent(devId, action, CameraNotifyModel.SUB_ACTION.NONE, data, System.identityHashCode(tag));
            }

            @Override
            public void onQueryDpsFail(String code, String errorCode, String errorMsg) {
                CameraEventSender.sendFailEvent(devId, action, CameraNotifyModel.SUB_ACTION.NONE, errorCode, errorMsg, System.identityHashCode(tag));
            }
        }, type);
    }

    @Override
    public boolean isSupportStationAlertSiren() {
        return querySupportByDPCode(DP_STATION_SIREN);
    }

    @Override
    public boolean isOpenStationAlertSiren() {
        // siren_switch here is a different code from station_siren_switch, which backs the station
        // detection methods.
        return isOpen(DP_STATION_SIREN);
    }

    @Override
    public void requestStationAlertSiren(boolean open) {
        publishForTag(DP_STATION_SIREN, open, CameraNotifyModel.ACTION.STATION_ALERT_SIREN, open);
    }

    @Override
    public boolean isSupportStationStorageType() {
        return querySupportByDPCode(DP_STATION_SUPPORTED_STORAGE);
    }

    @Override
    public Object getStationStorageType() {
        // The supported storage types as an Integer, or null.
        return queryValueByDPCode(DP_STATION_SUPPORTED_STORAGE, Integer.class);
    }

    @Override
    public boolean isSupportStationStorageCurSet() {
        return querySupportByDPCode(DP_STATION_CURRENT_STORAGE);
    }

    @Override
    public Object getStationStorageCurSet() {
        return queryValueByDPCode(DP_STATION_CURRENT_STORAGE, Integer.class);
    }

    @Override
    public void setStationStorageCurSet(int storageType) {
        // Publishes the chosen type; success echoes it as the payload.
        publishForTag(DP_STATION_CURRENT_STORAGE, storageType, CameraNotifyModel.ACTION.STATION_STORAGE_CUR_SET, storageType);
    }

    @Override
    public boolean isSupportStationSDState() {
        return querySupportByDPCode(DP_STATION_STORAGE_STATUS);
    }

    @Override
    public void requestStationSDState() {
        // The answer arrives as STATION_SD_STATUS with an Integer state.
        askForTag(DP_STATION_STORAGE_STATUS, Integer.class, CameraNotifyModel.ACTION.STATION_SD_STATUS);
    }

    @Override
    public boolean isSupportStationSDStorage() {
        return querySupportByDPCode(DP_STATION_STORAGE_SPACE);
    }

    @Override
    public void requestStationSDStorage() {
        // The space text is parsed into a CameraSDInfoBean before it is sent.
        queryValueByDPCodeRemote(DP_STATION_STORAGE_SPACE, new IQueryDpsCallback<String>() {
            @Override
            public void onQueryDpsSuccess(String code, String data) {
                CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.STATION_SD_STORAGE, CameraNotifyModel.SUB_ACTION.NONE,
                        com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean.parse(data), System.identityHashCode(tag));
            }

            @Override
            public void onQueryDpsFail(String code, String errorCode, String errorMsg) {
                CameraEventSender.sendFailEvent(devId, CameraNotifyModel.ACTION.STATION_SD_STORAGE, CameraNotifyModel.SUB_ACTION.NONE,
                        errorCode, errorMsg, System.identityHashCode(tag));
            }
        }, String.class);
    }

    @Override
    public boolean isSupportStationSDFormat() {
        return querySupportByDPCode(DP_STATION_FORMAT);
    }

    @Override
    public void formatStationSdcard() {
        // Publishes true to start formatting; progress is asked separately through
        // requestStationSDFormatStatus.
        publishForTag(DP_STATION_FORMAT, true, CameraNotifyModel.ACTION.STATION_SD_FORMAT, true);
    }

    @Override
    public boolean isSupportStationSDFormatStatus() {
        return querySupportByDPCode(DP_STATION_FORMAT_STATUS);
    }

    @Override
    public void requestStationSDFormatStatus() {
        askForTag(DP_STATION_FORMAT_STATUS, Integer.class, CameraNotifyModel.ACTION.STATION_SD_FORMAT_STATE);
    }

    @Override
    public boolean isSupportStationSDUninstall() {
        return querySupportByDPCode(DP_STATION_UMOUNT);
    }

    @Override
    public void uninstallStationSdcard() {
        // Publishes true to unmount; the success payload is true.
        publishForTag(DP_STATION_UMOUNT, true, CameraNotifyModel.ACTION.STATION_SD_UMOUNT, true);
    }

    // ipc (face recognition): no file of the tree names these data points' codes: ipc_face_recognition (the switch)
    // and ipc_ai_value_added (present when the camera offers the AI service) are this block's choice.
    private static final String DP_FACE_RECOGNITION = "ipc_face_recognition";
    private static final String DP_AI_VALUE_ADDED = "ipc_ai_value_added";

    @Override
    public boolean isSupportFaceRecognition() {
        return querySupportByDPCode(DP_FACE_RECOGNITION);
    }

    @Override
    public boolean isOpenFaceRecognition() {
        return isOpen(DP_FACE_RECOGNITION);
    }

    @Override
    public void enableFaceRecognition(boolean open) {
        // Reports under FACE_RECOGNITION with the boolean as payload.
        publishWithEvent(DP_FACE_RECOGNITION, open, CameraNotifyModel.ACTION.FACE_RECOGNITION);
    }

    @Override
    public boolean isSupportAIValueAddedService() {
        // The AI service counts as offered when the helper finds the code; its value is not read.
        return querySupportByDPCode(DP_AI_VALUE_ADDED);
    }

    // panelmore: the camera's own storage card (sd_status as the tree names it; the space sd_storge "total|used|free"
    // in KB, the format command sd_format and its progress sd_format_state are named by no file: my choice, as the
    // station's) and recording switches (record_switch, ipc_mute_record, record_mode as the funcs publish them).
    private static final String DP_SD_STORAGE = "sd_storge";
    private static final String DP_SD_FORMAT = "sd_format";
    private static final String DP_SD_FORMAT_STATE = "sd_format_state";

    /** Asks the device for the data point; its value (read as type, made answer by toAnswer) is told as SDCARD / subAction. */
    private <T> void askForSdCard(String dpCode, Class<T> type, CameraNotifyModel.SUB_ACTION subAction,
                                  java.util.function.Function<T, Object> toAnswer) {
        // toAnswer shapes the payload (the value itself for status and percent,
        // CameraSDInfoBean.parse for the space text), and subAction marks which SDCARD answer it
        // is.
        queryValueByDPCodeRemote(dpCode, new IQueryDpsCallback<T>() {
            @Override
            public void onQueryDpsSuccess(String code, T data) {
                CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.SDCARD, subAction, toAnswer.apply(data), System.identityHashCode(tag));
            }

            @Override
            public void onQueryDpsFail(String code, String errorCode, String errorMsg) {
                CameraEventSender.sendFailEvent(devId, CameraNotifyModel.ACTION.SDCARD, subAction, errorCode, errorMsg, System.identityHashCode(tag));
            }
        }, type);
    }

    @Override
    public boolean isSupportSDcardStatus() {
        return querySupportByDPCode(DPModel.DP_SD_STATUS);
    }

    @Override
    public void requestSDStatus() {
        // The state passes through unchanged as an Integer.
        askForSdCard(DPModel.DP_SD_STATUS, Integer.class, CameraNotifyModel.SUB_ACTION.SDCARD_STATUS, state -> state);
    }

    @Override
    public boolean isSupportStorage() {
        return querySupportByDPCode(DP_SD_STORAGE);
    }

    @Override
    public String getSDCardStorageValue() {
        // The last known space text, without asking the camera.
        return queryValueByDPCode(DP_SD_STORAGE, String.class);
    }

    @Override
    public void requestSDStorage() {
        // Read as text and parsed into a CameraSDInfoBean before sending.
        askForSdCard(DP_SD_STORAGE, String.class, CameraNotifyModel.SUB_ACTION.REQUEST_STORAGE,
                com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean::parse);
    }

    @Override
    public boolean isSupportStorageFormat() {
        return querySupportByDPCode(DP_SD_FORMAT);
    }

    @Override
    public void formatSdcard() {
        // Built by hand rather than through publishWithEvent because it needs the SDCARD action
        // with the FORMAT sub-action; the success payload is true.
        publishDP(DP_SD_FORMAT, true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.FORMAT, true, System.identityHashCode(tag));
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                CameraEventSender.sendFailEvent(devId, CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.FORMAT, code, msg, System.identityHashCode(tag));
            }
        });
    }

    @Override
    public void requestFormatStatus() {
        // sd_format_state read as an Integer percent and sent unchanged under SDCARD / PROGRESS.
        askForSdCard(DP_SD_FORMAT_STATE, Integer.class, CameraNotifyModel.SUB_ACTION.PROGRESS, percent -> percent);
    }

    @Override
    public boolean isSupportSdCardRecordSwitch() {
        return querySupportByDPCode(DPModel.DP_RECORD_SWITCH);
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return isOpen(DPModel.DP_RECORD_SWITCH);
    }

    @Override
    public boolean isSupportSdCardRecordMuteSwitch() {
        // A literal code, as record_mode below.
        return querySupportByDPCode("ipc_mute_record");
    }

    @Override
    public boolean isSDCardRecordMuteSwitch() {
        return isOpen("ipc_mute_record");
    }

    @Override
    public boolean isSupportRecordModel() {
        return querySupportByDPCode("record_mode");
    }

    // The settings list's rows (panelmore): the codes that DPModel names are used; the others are named by no file
    // and are my choice, in the style of the camera's own (the station's follow the event actions they report under).
    private static final String DP_CLOUD_STORAGE = "cloud_storage";
    private static final String DP_FULL_COLOR = "ipc_full_color";
    private static final String DP_IPC_PIR = "ipc_pir_switch";
    public static final String DP_IPC_PIR_SENSITIVITY = "ipc_pir_sensitivity";
    private static final String DP_MOTION_RECORD = "motion_record";
    private static final String DP_MOTION_ALL_TIME = "motion_all_time";
    private static final String DP_WORK_MODE = "ipc_work_mode";
    private static final String DP_CHIME = "chime_settings";
    private static final String DP_CHIME_TIME = "chime_time";
    private static final String DP_DOORBELL_RING_EXIST = "doorbell_ring_exist";
    private static final String DP_DOORBELL_RING_SOUNDS = "chime_ring_tune";
    private static final String DP_DOORBELL_RING_VOLUME = "doorbell_ring_volume";
    private static final String DP_DEVICE_RESTART = "device_restart";
    private static final String DP_STATION_RESTART = "station_restart";
    private static final String DP_REMOTE_UNLOCK = "ipc_doorbell_remote_unlock";
    public static final String DP_SIREN_SOUND = "siren_sound";
    private static final String DP_STATION_INDICATOR = "station_indicator";
    /**
     * Backs the station detection methods; it is a different code from siren_switch, used by the
     * station alert siren.
     */
    private static final String DP_STATION_SIREN_SWITCH = "station_siren_switch";
    public static final String DP_STATION_SIREN_VOLUME = "station_siren_volume";
    public static final String DP_STATION_SIREN_SOUND = "station_siren_sound";
    public static final String DP_STATION_SIREN_INTERVAL = "station_siren_interval";
    private static final String DP_STATION_DOORBELL_SWITCH = "station_doorbell_switch";
    public static final String DP_STATION_DOORBELL_RINGTONE = "station_doorbell_ringtone";
    public static final String DP_STATION_DOORBELL_VOLUME = "station_doorbell_volume";
    public static final String DP_STATION_DOORBELL_DURATION = "station_doorbell_duration";
    private static final String DP_VIDEO_LAYOUT = "ipc_video_layout";

    /** A value data point's schema number (min, max, step), 0 when the schema has none. */
    private int schemaInt(String dpCode, String key) {
        // getIntValue also gives 0 for a missing key, so min, max and step all read 0 when
        // unknown; {"min":1,"max":10,"step":1} gives 1, 10 and 1.
        JSONObject property = querySchemaPropertyByDPCode(dpCode, JSONObject.class);
        return property == null ? 0 : property.getIntValue(key);
    }

    /** A value data point's unit from its schema, "" when it has none. */
    private String schemaUnit(String dpCode) {
        JSONObject property = querySchemaPropertyByDPCode(dpCode, JSONObject.class);
        // A missing property or unit becomes "", so these unit getters never return null.
        String unit = property == null ? null : property.getString("unit");
        return unit == null ? "" : unit;
    }

    @Override
    public boolean isSupportCloudStorage() {
        return querySupportByDPCode(DP_CLOUD_STORAGE);
    }

    @Override
    public boolean isSupportFullColor() {
        return querySupportByDPCode(DP_FULL_COLOR);
    }

    @Override
    public boolean isFullColorOpen() {
        return isOpen(DP_FULL_COLOR);
    }

    @Override
    public void enableFullColor(boolean open) {
        // Full colour reports under LLL_FULL_COLOR.
        publishWithEvent(DP_FULL_COLOR, open, CameraNotifyModel.ACTION.LLL_FULL_COLOR);
    }

    @Override
    public boolean isSupportIpcPIR() {
        return querySupportByDPCode(DP_IPC_PIR);
    }

    @Override
    public boolean isIpcPIROpen() {
        return isOpen(DP_IPC_PIR);
    }

    @Override
    public void enableIpcPIR(boolean open) {
        // The on/off PIR switch reports under IPC_PIR.
        publishWithEvent(DP_IPC_PIR, open, CameraNotifyModel.ACTION.IPC_PIR);
    }

    @Override
    public boolean isSupportPIRSensitivity() {
        return querySupportByDPCode(DP_IPC_PIR_SENSITIVITY);
    }

    @Override
    public Object getPIRSensitivity() {
        // Returned raw; its bounds come from the schema getters below.
        return dpHelper.rawValue(DP_IPC_PIR_SENSITIVITY);
    }

    @Override
    public int getMinValuePIRSensitivity() {
        return schemaInt(DP_IPC_PIR_SENSITIVITY, "min");
    }

    @Override
    public int getMaxValuePIRSensitivity() {
        return schemaInt(DP_IPC_PIR_SENSITIVITY, "max");
    }

    @Override
    public int getStepPIRSensitivity() {
        return schemaInt(DP_IPC_PIR_SENSITIVITY, "step");
    }

    @Override
    public String getUnitPIRSensitivity() {
        return schemaUnit(DP_IPC_PIR_SENSITIVITY);
    }

    @Override
    public boolean isSupportMotionMonitorRecord() {
        return querySupportByDPCode(DP_MOTION_RECORD);
    }

    @Override
    public boolean isMotionMonitorRecordOpen() {
        return isOpen(DP_MOTION_RECORD);
    }

    @Override
    public void enableMovementCheckRecord(boolean open) {
        // Motion recording reports under MOTION_MONITOR_LINKED.
        publishWithEvent(DP_MOTION_RECORD, open, CameraNotifyModel.ACTION.MOTION_MONITOR_LINKED);
    }

    @Override
    public boolean isSupportSoundCheck() {
        return querySupportByDPCode(DPModel.DP_DECIBEL_SWITCH);
    }

    @Override
    public boolean isSoundCheckOpen() {
        return isOpen(DPModel.DP_DECIBEL_SWITCH);
    }

    @Override
    public void enableSoundCheck(boolean open) {
        // Sound detection uses DPModel's decibel switch and reports under SOUND_SWITCH.
        publishWithEvent(DPModel.DP_DECIBEL_SWITCH, open, CameraNotifyModel.ACTION.SOUND_SWITCH);
    }

    @Override
    public boolean isSupportSoundSensitivity() {
        return querySupportByDPCode(DPModel.DP_DECIBEL_SENSITIVITY);
    }

    @Override
    public boolean isSupportCRYSoundSwitch() {
        return querySupportByDPCode(DPModel.DP_CRY_DETECTION_SWITCH);
    }

    @Override
    public boolean isSupportHumanFilter() {
        return querySupportByDPCode(DPModel.DP_HUMANOID_FILTER);
    }

    @Override
    public boolean isSupportPetFilter() {
        return querySupportByDPCode(DPModel.DP_PET_DETECTION);
    }

    @Override
    public boolean isSupportTriggerSiren() {
        return querySupportByDPCode(DPModel.DP_IPC_AUTO_SIREN);
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return querySupportByDPCode(DPModel.DP_MOTION_SWITCH);
    }

    @Override
    public boolean isSupportMotionMonitorTimePiece() {
        return querySupportByDPCode(DPModel.DP_MOTION_TIMER_SWITCH);
    }

    @Override
    public boolean isSupportMotionMonitorAllTimeOpen() {
        return querySupportByDPCode(DP_MOTION_ALL_TIME);
    }

    @Override
    public boolean isSupportMotionMonitorSeparation() {
        return querySupportByDPCode(DPModel.DP_MOTION_INTERVAL);
    }

    @Override
    public Object getMotionMonitorSeparationValue() {
        // Returned raw; its choices come from the schema range.
        return dpHelper.rawValue(DPModel.DP_MOTION_INTERVAL);
    }

    @Override
    public List<String> getMotionMonitorSeparationRangeList() {
        return rangeOf(DPModel.DP_MOTION_INTERVAL);
    }

    @Override
    public void setMotionMonitorSeparation(String value) {
        // Publishes under MOTION_MONITOR with sub-action NONE, unlike the sensitivity setter's
        // SENSITIVITY sub-action.
        publishWithEvent(DPModel.DP_MOTION_INTERVAL, value, CameraNotifyModel.ACTION.MOTION_MONITOR);
    }

    @Override
    public boolean isSupportObjectOutline() {
        return querySupportByDPCode(DPModel.DP_IPC_OBJECT_OUTLINE);
    }

    @Override
    public boolean isSupportCameraMode() {
        return querySupportByDPCode(DP_WORK_MODE);
    }

    @Override
    public Object getCameraModeValue() {
        // The work mode's raw value.
        return dpHelper.rawValue(DP_WORK_MODE);
    }

    @Override
    public boolean isSupportChime() {
        return querySupportByDPCode(DP_CHIME);
    }

    @Override
    public Object getChimeValue() {
        return dpHelper.rawValue(DP_CHIME);
    }

    @Override
    public List<String> getChimeRange() {
        return rangeOf(DP_CHIME);
    }

    @Override
    public boolean isSupportChimeTime() {
        return querySupportByDPCode(DP_CHIME_TIME);
    }

    @Override
    public Object getChimeTimeValue() {
        return dpHelper.rawValue(DP_CHIME_TIME);
    }

    @Override
    public boolean isSupportDoorBellRingStatus() {
        // Only presence is checked; no value getter reads this code.
        return querySupportByDPCode(DP_DOORBELL_RING_EXIST);
    }

    @Override
    public boolean isSupportDoorBellRingSounds() {
        return querySupportByDPCode(DP_DOORBELL_RING_SOUNDS);
    }

    @Override
    public Object getDoorBellRingSounds() {
        return dpHelper.rawValue(DP_DOORBELL_RING_SOUNDS);
    }

    @Override
    public List<String> getBellRingSoundModeRange() {
        return rangeOf(DP_DOORBELL_RING_SOUNDS);
    }

    @Override
    public boolean isSupportDoorBellRingVolume() {
        return querySupportByDPCode(DP_DOORBELL_RING_VOLUME);
    }

    @Override
    public Object getDoorBellRingVolume() {
        // Returned raw, without schema bounds.
        return dpHelper.rawValue(DP_DOORBELL_RING_VOLUME);
    }

    @Override
    public boolean isSupportRestartDevice() {
        return querySupportByDPCode(DP_DEVICE_RESTART);
    }

    @Override
    public boolean isSupportRestartStationDevice() {
        return querySupportByDPCode(DP_STATION_RESTART);
    }

    @Override
    public boolean isSupportRemoteUnlock() {
        return querySupportByDPCode(DP_REMOTE_UNLOCK);
    }

    @Override
    public boolean isSupportSirenSound() {
        return querySupportByDPCode(DP_SIREN_SOUND);
    }

    @Override
    public Object getSirenSoundValue() {
        return dpHelper.rawValue(DP_SIREN_SOUND);
    }

    @Override
    public List<String> getSirenSoundRange() {
        return rangeOf(DP_SIREN_SOUND);
    }

    @Override
    public boolean isSupportStationIndicatorLight() {
        return querySupportByDPCode(DP_STATION_INDICATOR);
    }

    @Override
    public boolean isStationIndicatorOpen() {
        return isOpen(DP_STATION_INDICATOR);
    }

    @Override
    public void enableStationIndication(boolean open) {
        // Reports under STATION_INDICATOR.
        publishWithEvent(DP_STATION_INDICATOR, open, CameraNotifyModel.ACTION.STATION_INDICATOR);
    }

    @Override
    public boolean isSupportStationDetection() {
        return querySupportByDPCode(DP_STATION_SIREN_SWITCH);
    }

    @Override
    public boolean isStationDetection() {
        return isOpen(DP_STATION_SIREN_SWITCH);
    }

    @Override
    public void enableStationDetection(boolean open) {
        publishWithEvent(DP_STATION_SIREN_SWITCH, open, CameraNotifyModel.ACTION.STATION_SIREN_SWITCH);
    }

    @Override
    public boolean isSupportStationDetectionAlarmVolume() {
        return querySupportByDPCode(DP_STATION_SIREN_VOLUME);
    }

    @Override
    public Object getStationDetectionAlarmVolume() {
        // Returned raw; bounds and unit come from the schema getters below.
        return dpHelper.rawValue(DP_STATION_SIREN_VOLUME);
    }

    @Override
    public int getMinValueStationDetectionAlarmVolume() {
        return schemaInt(DP_STATION_SIREN_VOLUME, "min");
    }

    @Override
    public int getMaxValueStationDetectionAlarmVolume() {
        return schemaInt(DP_STATION_SIREN_VOLUME, "max");
    }

    @Override
    public int getStepStationDetectionAlarmVolume() {
        return schemaInt(DP_STATION_SIREN_VOLUME, "step");
    }

    @Override
    public String getUnitStationDetectionAlarmVolume() {
        return schemaUnit(DP_STATION_SIREN_VOLUME);
    }

    @Override
    public boolean isSupportStationDetectionAlarmAudio() {
        return querySupportByDPCode(DP_STATION_SIREN_SOUND);
    }

    @Override
    public String getStationDetectionAlarmAudio() {
        // The alarm sound as text; its choices come from the schema range.
        return queryValueByDPCode(DP_STATION_SIREN_SOUND, String.class);
    }

    @Override
    public List<String> getStationDetectionAlarmAudioRange() {
        return rangeOf(DP_STATION_SIREN_SOUND);
    }

    @Override
    public boolean isSupportStationDetectionAlarmInterval() {
        return querySupportByDPCode(DP_STATION_SIREN_INTERVAL);
    }

    @Override
    public Object getStationDetectionAlarmInterval() {
        return dpHelper.rawValue(DP_STATION_SIREN_INTERVAL);
    }

    @Override
    public List<String> getStationDetectionAlarmIntervalRange() {
        return rangeOf(DP_STATION_SIREN_INTERVAL);
    }

    @Override
    public boolean isSupportStationDoorbellSet() {
        return querySupportByDPCode(DP_STATION_DOORBELL_SWITCH);
    }

    @Override
    public boolean isStationDoorbellSet() {
        // A boolean through isOpen; false when absent.
        return isOpen(DP_STATION_DOORBELL_SWITCH);
    }

    @Override
    public void enableStationDoorbellSet(boolean open) {
        publishWithEvent(DP_STATION_DOORBELL_SWITCH, open, CameraNotifyModel.ACTION.STATION_DOORBELL_SWITCH);
    }

    @Override
    public boolean isSupportStationDoorbellRingtone() {
        return querySupportByDPCode(DP_STATION_DOORBELL_RINGTONE);
    }

    @Override
    public String getStationDoorbellRingtone() {
        return queryValueByDPCode(DP_STATION_DOORBELL_RINGTONE, String.class);
    }

    @Override
    public List<String> getStationDoorbellRingtoneRange() {
        return rangeOf(DP_STATION_DOORBELL_RINGTONE);
    }

    @Override
    public boolean isSupportStationDoorbellVolume() {
        return querySupportByDPCode(DP_STATION_DOORBELL_VOLUME);
    }

    @Override
    public Object getStationDoorbellVolume() {
        // Returned raw; bounds and unit come from the schema getters below.
        return dpHelper.rawValue(DP_STATION_DOORBELL_VOLUME);
    }

    @Override
    public int getMinValueStationDoorbellVolume() {
        return schemaInt(DP_STATION_DOORBELL_VOLUME, "min");
    }

    @Override
    public int getMaxValueStationDoorbellVolume() {
        return schemaInt(DP_STATION_DOORBELL_VOLUME, "max");
    }

    @Override
    public int getStepStationDoorbellVolume() {
        return schemaInt(DP_STATION_DOORBELL_VOLUME, "step");
    }

    @Override
    public String getUnitStationDoorbellVolume() {
        return schemaUnit(DP_STATION_DOORBELL_VOLUME);
    }

    @Override
    public boolean isSupportStationDoorbellDuration() {
        return querySupportByDPCode(DP_STATION_DOORBELL_DURATION);
    }

    @Override
    public Object getStationDoorbellDuration() {
        // Returned raw; bounds and unit come from the schema getters below.
        return dpHelper.rawValue(DP_STATION_DOORBELL_DURATION);
    }

    @Override
    public int getMinValueStationDoorbellDuration() {
        return schemaInt(DP_STATION_DOORBELL_DURATION, "min");
    }

    @Override
    public int getMaxValueStationDoorbellDuration() {
        return schemaInt(DP_STATION_DOORBELL_DURATION, "max");
    }

    @Override
    public int getStepStationDoorbellDuration() {
        return schemaInt(DP_STATION_DOORBELL_DURATION, "step");
    }

    @Override
    public String getUnitStationDoorbellDuration() {
        return schemaUnit(DP_STATION_DOORBELL_DURATION);
    }

    @Override
    public boolean isSupportVideoLayout() {
        return querySupportByDPCode(DP_VIDEO_LAYOUT);
    }

    @Override
    public Object getVideoLayoutValue() {
        // The layout's raw value; its choices come from the schema range.
        return dpHelper.rawValue(DP_VIDEO_LAYOUT);
    }

    @Override
    public List<String> getVideoLayoutRange() {
        return rangeOf(DP_VIDEO_LAYOUT);
    }

    @Override
    public void setPIR(com.calverex.smart.camera.devicecontrol.mode.PIRMode mode) {
        // Publishes the mode's dp value on pir_switch, the same code getPIR reads, and reports
        // under PIR.
        publishWithEvent(DP_PIR, mode.getDpValue(), CameraNotifyModel.ACTION.PIR);
    }

    @Override
    public boolean isSupportAp() {
        // AP support is judged by ipc_ap_mode, not by the switch.
        return querySupportByDPCode(DP_AP_MODE);
    }

    @Override
    public Object getCurrentApModel() {
        // The last known state, without asking; getAPModel asks the camera.
        return dpHelper.rawValue(DP_AP_MODE);
    }

    @Override
    public void enableRestartDevice(boolean restart) {
        // The flag is published as given and echoed as the event payload.
        publishWithEvent(DP_DEVICE_RESTART, restart, CameraNotifyModel.ACTION.DEVICE_RESTART);
    }

    @Override
    public void enableRestartStationDevice(boolean restart) {
        publishWithEvent(DP_STATION_RESTART, restart, CameraNotifyModel.ACTION.STATION_DEVICE_RESTART);
    }

    @Override
    public Object getStationSDState() {
        // The Integer state without asking; requestStationSDState asks the station.
        return queryValueByDPCode(DP_STATION_STORAGE_STATUS, Integer.class);
    }

    @Override
    public Object getSDCardStatusValue() {
        // The Integer state without asking; requestSDStatus asks the camera.
        return queryValueByDPCode(DPModel.DP_SD_STATUS, Integer.class);
    }

    // The wake-up of a low-power camera (its wireless_awake data point), for the multi-camera view.
    public boolean isSupportWirelessAwake() {
        // A literal code, checked like the others.
        return querySupportByDPCode("wireless_awake");
    }

    /** Asks the camera itself for its wireless_awake state (the answer updates the device's data points). */
    public void requestWirelessWakeValue() {
        // When unsupported, nothing is asked. Otherwise the remote read has no callback, so its
        // result reaches only the bean and, when the value changed, tellDp and the listener.
        if (isSupportWirelessAwake()) {
            queryValueByDPCodeRemote("wireless_awake", null);
        }
    }

    /** Wakes the camera (wireless_awake on). */
    public void enableWirelessWake() {
        // Published without a support check or callback; a failure is only logged.
        publishDP("wireless_awake", true, null);
    }
}
