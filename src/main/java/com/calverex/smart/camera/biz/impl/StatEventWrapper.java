/*
 * Forwards camera and P2P statistic events to a StatService, and raw text logs to a
 * LogUploaderService. Both services are looked up through MicroContext's service manager. Every
 * report is handed to one static single-thread executor, so it leaves the caller's thread and runs
 * in submission order. Map-based events get an "isForeground" entry on that thread, read from a
 * flag that a callback registered with AbsCameraUiService keeps current. Stat events are dropped
 * when setEnabled(false) was called or StatService was not found.
 */
package com.calverex.smart.camera.biz.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.loguploader.api.LogUploaderService;
import com.calverex.smart.android.camera.sdk.api.ICameraStatEvent;
import com.calverex.smart.android.camera.sdk.bean.CameraLinkLogBean;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.chaos.middleware.log.CameraLinkLogUtil;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.chaos.SdkAppUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.p2p.toolkit.api.IStatEvent;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@ThingRequireApi(types = {StatService.class, LogUploaderService.class})
public class StatEventWrapper implements IStatEvent, com.calverex.smart.camera.toolkit.api.IStatEvent, ICameraStatEvent {

    public static final String TAG = "StatEventImpl";

    // Static, so all instances share one worker thread and one queue.
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor(r -> new Thread(r, "IPCCameraLog"));

    private static void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    // May be null; isEnabled() then returns false and no stat event is queued.
    protected final StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    protected final LogUploaderService logUploaderService = (LogUploaderService) MicroContext.getServiceManager().findServiceByInterface(LogUploaderService.class.getName());
    private boolean isEnabled = true;

    private Context getContext() {
        return ThingSdk.getApplication();
    }

    private boolean isEnabled() {
        if (statService == null) {
            return false;
        }
        return isEnabled;
    }

    // The enabled check happens at submission, so a runnable already queued still reports after
    // setEnabled(false).
    private void event(final String eventName) {
        if (isEnabled()) {
            execute(() -> {
                L.d(TAG, "reportEventSync: " + eventName);
                statService.reportEventSync(eventName, TYPE_EVENT_NOTE, null);
            });
        }
    }

    // The caller's map is changed on the executor thread, and isForeground is read when the task
    // runs, not when it is queued. For example, {"a":1} becomes {"a":1,"isForeground":0} while the
    // app is in the background. An immutable map makes put throw on the executor thread, outside
    // any caller's try block.
    private void eventObjectMap(final String eventName, final Map<String, Object> paramsMap) {
        if (isEnabled()) {
            execute(() -> {
                paramsMap.put("isForeground", isForeground ? 1 : 0);
                L.d(TAG, "reportEventSync: " + eventName + " " + paramsMap.toString());
                statService.reportEventSync(eventName, TYPE_EVENT_NOTE, paramsMap);
            });
        }
    }

    // Same as the Object variant, but the flag is the string "1" or "0", and the map is copied to
    // an Object-valued map before reporting.
    private void eventStringMap(final String eventName, final Map<String, String> paramsMap) {
        if (isEnabled()) {
            execute(() -> {
                paramsMap.put("isForeground", isForeground ? "1" : "0");
                L.d(TAG, "reportEventSync: " + eventName + " " + paramsMap.toString());
                statService.reportEventSync(eventName, TYPE_EVENT_NOTE, transformMap(paramsMap));
            });
        }
    }

    // A null or empty input gives an empty map, never null.
    private static Map<String, Object> transformMap(Map<String, String> paramsMap) {
        Map<String, Object> resultMap = new HashMap<>(8);
        if (paramsMap != null && paramsMap.size() > 0) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                resultMap.put(entry.getKey(), entry.getValue());
            }
        }
        return resultMap;
    }

    private static final String TYPE_EVENT_NOTE = "Event";
    protected final AbsCameraUiService cameraUiService = (AbsCameraUiService) MicroContext.getServiceManager().findServiceByInterface(AbsCameraUiService.class.getName());

    private boolean isForeground = true;
    // Kept in a field because it is registered only through a WeakReference. This strong reference
    // keeps the callback alive for as long as the wrapper lives.
    private IPCEventCallback callback = new IPCEventCallback<Object>() {
        @Override
        public void onResult(Object data) {
            if (data instanceof ForeGroundStatusModel) {
                ForeGroundStatusModel foregroundStatusModel = (ForeGroundStatusModel) data;
                isForeground = foregroundStatusModel.isForeground();
                L.d(TAG, "isForeground=" + isForeground);
            }
        }
    };

    public StatEventWrapper() {
        if (cameraUiService != null) {
            // A weak registration means the UI service does not keep this wrapper alive.
            cameraUiService.addWeakCallback(new WeakReference<>(callback));
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        L.i(TAG, "StatEventWrapper setEnabled=" + isEnabled);
        this.isEnabled = isEnabled;
    }

    // The try covers only building and queuing the task. A failure inside reportEventSync happens
    // later, on the executor thread.
    @Override
    public void sendLog(String eventName) {
        try {
            event(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only writes a debug line when reporting is enabled. Nothing is sent to either service.
    @Override
    @Deprecated
    public void sendFullLinkStartLog(String eventName, Object extras) {
        if (isEnabled()) {
            L.d(TAG, "sendFullLinkStartLog clientTraceId: " + extras);
        }
    }

    @Override
    @Deprecated
    public void sendFullLinkLog(String clientTraceId, String stepName, Object errorNum,
                                String eventPoint, String traceId, long time) {
        if (isEnabled()) {
            L.d(TAG, "sendFullLinkLog eventName: " + clientTraceId + " eventName: " + stepName + " traceId:" + errorNum);
        }
    }

    // Writes its debug line whether or not reporting is enabled. Nothing is reported.
    @Override
    @Deprecated
    public void sendConnectFullLinkLog(String clientTraceId, String trackType, Object errorNum, String eventPoint, String sessionTraceId) {
        L.d(TAG, "ConnectFullLinkLog trackType: " + trackType + " step :" + eventPoint + " sessionTraceId:" + sessionTraceId);
        isEnabled();
    }

    // A JSON object in spanInfo becomes the parameter map, so "{\"cost\":12}" is reported as
    // cost=12 plus isForeground. Text that parses to a non-map, such as "12", fails the cast. In
    // that case, and when parsing throws, the assignment never completes, so the raw text is
    // stored under "apmLog" in the initial empty map.
    @Override
    public void sendAPMLog(String spanName, String spanInfo) {
        Map<String, Object> resultMap = new HashMap<>();
        try {
            // JSON.parse of null or empty text may give null, which takes the same single-key
            // fallback.
            resultMap = (Map<String, Object>) JSON.parse(spanInfo);
            if (resultMap == null) {
                resultMap = new HashMap<>();
                resultMap.put("apmLog", spanInfo);
            }
        } catch (Exception e) {
            L.e(TAG, "sdk log parse error: " + spanInfo);
            resultMap.put("apmLog", spanInfo);
        }
        eventObjectMap(spanName, resultMap);
    }

    @Override
    public void sendAPMLog(String spanName, Map spanInfo) {
        try {
            eventStringMap(spanName, spanInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendCameraLog(String spanName, Map<String, Object> infoMap) {
        try {
            eventObjectMap(spanName, infoMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Runs on the same executor, so native logs stay ordered with stat events. It is not gated by
    // isEnabled(), and it does nothing when the uploader was not found.
    @Override
    public void sendNativeLog(final String content) {
        execute(new Runnable() {
            @Override
            public void run() {
                LogUploaderService logUploaderService = StatEventWrapper.this.logUploaderService;
                if (logUploaderService != null) {
                    logUploaderService.customLog(getContext(), content);
                }
            }
        });
    }

    @Override
    public String getClientTraceId(String devId) {
        // For device "abc" at millisecond 123, this gives "ipc_p2p_android_abc_123".
        return "ipc_p2p_android_" + devId + "_" + System.currentTimeMillis();
    }

    @Override
    public String getConnectTraceId(String deviceId) {
        // A side effect of every call: it switches StatService into debug mode.
        if (null != statService) {
            statService.setDebug(true);
        }
        return "ipc_connect_android_" + deviceId + "_" + System.currentTimeMillis();
    }

    @Override
    public void sendCameraLinkLog(CameraLinkLogBean cameraLinkLogBean) {
        // Gated by a string resource that must equal exactly "true", not by isEnabled(), so "TRUE"
        // or any other value turns it off.
        if (TextUtils.equals("true", getContext().getString(R.string.camera_link_log_switch))) {
            CameraLinkLogUtil.sendCameraLinkLog(cameraLinkLogBean);
        }
    }

    @Override
    public void sendIPCExtraDataLog(Map<String, Object> infoMap) {
        // Goes through sendCameraLog with a fixed event name, so the caller's map also gains
        // isForeground.
        this.sendCameraLog("6373a341d61c14a618387a409549afa6", infoMap);
    }

    private static void sendIPCSDKVisionLog() {
    }

    // Reports {app, bundleId, version, sdks:[{sdk:"ipc-camera-v2", version:sdkVersion}]}. The app
    // fields come from the application context.
    @Override
    public void sendIPCSDKVisionLog(String sdkVersion) {
        try {
            Map<String, Object> infoMap = new HashMap<>(4);
            infoMap.put("app", SdkAppUtils.getAppName(getContext()));
            infoMap.put("bundleId", SdkAppUtils.getPackageName(getContext()));
            infoMap.put("version", SdkAppUtils.getVersionName(getContext()));
            Map<String, String> sdkMap = new HashMap<>(2);
            sdkMap.put("sdk", "ipc-camera-v2");
            sdkMap.put("version", sdkVersion);
            List<Map<String, String>> sdkList = new ArrayList<>();
            sdkList.add(sdkMap);
            infoMap.put("sdks", sdkList);
            this.sendCameraLog("06b261b59a72651eea56b25ad8750a96", infoMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadCameraLog(int type, String extra) {
    }
}
