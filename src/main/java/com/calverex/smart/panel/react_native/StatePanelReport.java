/*
 * Sends load telemetry for a React Native panel container to a statistics service, and crash
 * context to a crash service. Reporters are kept in a static map keyed by the container key from
 * the launch bundle. getInstance reuses or creates an entry, and onDestroy drops it. Every
 * statistics event merges the shared fields from getBasicParams with its own fields. Timing is
 * stateful: startLoadBundleJS, eventReportRNPageStart, startPrepareAssets and reportCache set the
 * fields that loadSuccess turns into durations and a launch type, so they must run before it. A
 * service that was not found makes its reports return without doing anything.
 */
package com.calverex.smart.panel.react_native;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.crashcaught.report.api.ThingCrashService;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStatusUtils;
import com.calverex.smart.panel.utils.PhoneDeviceUtils;
import com.calverex.smart.panel.utils.RNContext;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatePanelReport implements IThingReactNativeReport {
    private static String TAG = "StatePanelReport";

    /**
     * Shared registry so every caller with the same bundle key gets the same reporter until
     * onDestroy removes it.
     */
    private static Map<String,StatePanelReport> mStringStatePanelReportMap = new HashMap<>();

    private final String uniKey;

    /**
     * Level label cached on first use. null means not yet computed, and "" means an unrecognised
     * level.
     */
    private String levelStr = null;

    /**
     * Wall-clock milliseconds set by startLoadBundleJS. It stays 0 until that is called.
     */
    private long startLoadTime;

    /**
     * True only if reportCache ran after the latest startPrepareAssets. It decides launchType in
     * loadSuccess.
     */
    private boolean hasCache = false;

    /**
     * Launch start in milliseconds, taken from the bundle extras. 0 means unknown, and loadSuccess
     * then leaves out launchTime.
     */
    private long panelStartTime = 0;

    /**
     * Both services are looked up once in the constructor and may be null.
     */
    private final StatService statService;
    private final ThingCrashService crashService;

    /**
     * Returns a new map on each call, so callers can add event fields to it without touching other
     * events.
     */
    private Map<String, String> getBasicParams(String pid, String uiIdVersion) {
        Map<String, String> ext = new HashMap<>();
        if (levelStr == null) {

            PhoneDeviceUtils.LEVEL level = PhoneDeviceUtils.getLevel(RNContext.appContext);

            if (level == PhoneDeviceUtils.LEVEL.HIGH) {
                levelStr = "high";
            } else if (level == PhoneDeviceUtils.LEVEL.MIDDLE) {
                levelStr = "middle";
            } else if (level == PhoneDeviceUtils.LEVEL.LOW) {
                levelStr = "low";
            } else {
                levelStr = "";
            }
        }
        ext.put("deviceLevel", levelStr);

        ext.put("networkType", NetworkStatusUtils.getNetworkType(RNContext.appContext).getNetworkTypeValue());

        if (!TextUtils.isEmpty(pid)) {
            ext.put("rnPID", pid);
        }
        if (!TextUtils.isEmpty(uiIdVersion)) {
            // Expects "<uiId>_<uiVersion>". For example, "abc_1.2" gives uiId abc and uiVersion
            // 1.2. A value with no underscore adds neither field, and "a_b_c" keeps only a and b.
            String[] split = uiIdVersion.split("_");
            if (split.length > 1) {
                ext.put("uiId", split[0]);
                ext.put("uiVersion", split[1]);
            }
        }

        // The container key is always added, even when it is empty.
        ext.put("_CONTAINER_UNI_KEY_", uniKey);
        return ext;
    }

    public StatePanelReport(String uniKey) {
        this.uniKey = uniKey;
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        crashService = (ThingCrashService) MicroContext.getServiceManager().findServiceByInterface(ThingCrashService.class.getName());
    }

    public static StatePanelReport getInstance(@Nullable Bundle bundle) {
        // A null bundle maps to "", and a bundle without the key maps to a null key. Each of these
        // keys shares one reporter that onDestroy never removes.
        String uniKey = bundle==null?"":bundle.getString("panel_required_id");
        if (mStringStatePanelReportMap.containsKey(uniKey)) {
            return mStringStatePanelReportMap.get(uniKey);
        }
        StatePanelReport report = new StatePanelReport(uniKey);
        mStringStatePanelReportMap.put(uniKey, report);
        return report;
    }

    /**
     * Used when values are not all strings, such as a long duration or an int result.
     */
    private void reportMapObject(String eventTag, Map<String, Object> map) {
        if (null == statService) {
            return;
        }
        RNLog.d(TAG, "eventTag=" + eventTag + ",params=" + map);
        statService.eventObjectMap(eventTag, map);
    }

    private void reportMapString(String eventTag, Map<String, String> map) {
        if (null == statService) {
            return;

        }
        RNLog.d(TAG, "eventTag=" + eventTag + ",params=" + map);
        statService.event(eventTag, map);
    }

    public void loadBundleJSSuccess(String pid, String uiIdVersion) {
        reportMapString("1cb8b3ec74d826b5afb1b4a07ec86888", getBasicParams(pid, uiIdVersion));
    }

    public void loadJSFailed(String pid, String uiIdVersion, String errorCode, String jsErrorMsg) {
        Map<String, String> params = getBasicParams(pid, uiIdVersion);
        params.put("errorCode", errorCode);
        params.put("jsErrorMsg", jsErrorMsg);
        // errorCode and jsErrorMsg are added on top of the shared fields under their own tag.
        reportMapString("49Ysl1Xf1ZDaRgycj7C38", params);
    }

    public void prepareI18NError(String pid, String uiIdVersion, String msg) {
        Map<String, String> params = getBasicParams(pid, uiIdVersion);
        params.put("msg", msg);
        reportMapString("2f8f6d310dcd82f9940a615cfec1467b", params);
    }

    public void prepareRNPkgError(String pid, String uiIdVersion, String msg) {
        Map<String, String> params = getBasicParams(pid, uiIdVersion);
        params.put("msg", msg);
        reportMapString("c4f0ca19b57fd9c28f3fb6c25a4d004b", params);
    }

    public void reportCache() {
        // Must follow startPrepareAssets, which clears this flag, for the load to count as cached.
        hasCache = true;
    }

    public void startLoadBundleJS(String pid, String uiIdVersion) {
        // Marks the start that loadSuccess measures loadTime against.
        startLoadTime = System.currentTimeMillis();
        Map<String, String> params = getBasicParams(pid, uiIdVersion);
        reportMapString("5048a65c62fa286c74f1d215ced338e3", params);
    }

    public void startPrepareAssets(String pid, String uiIdVersion) {
        hasCache = false;
        reportMapString("b281f455ee449b4cf29bdeb51979358a", getBasicParams(pid, uiIdVersion));
    }

    public void startPrepareI18N(String pid, String uiIdVersion) {
        reportMapString("6e46632662d86e597faa87dfd1a0835b", getBasicParams(pid, uiIdVersion));
    }

    public void startPrepareRNPkg(String pid, String uiIdVersion) {
        reportMapString("9c932f64ec83f3fd854988d9d2e2bbdb", getBasicParams(pid, uiIdVersion));
    }

    public void loadSuccess(String pid, String uiIdVersion) {
        long nowTime = System.currentTimeMillis();
        long deltaTime = nowTime - startLoadTime;
        Map<String, Object> map = new HashMap<>();
        // Durations are sent only when they fall between 1 and 9999 ms. If startLoadBundleJS never
        // ran, startLoadTime is 0 and the delta is huge, so both keys are omitted; a 12000 ms load
        // is omitted too. loadTime and renderTime carry the same value.
        if (deltaTime > 0 && deltaTime < 10000) {
            map.put("loadTime", deltaTime);
            map.put("renderTime", deltaTime);
        }
        if (panelStartTime > 0) {
            map.put("launchTime", nowTime - panelStartTime);
        }
        // The shared fields are added after the timing keys and none of their keys clash.
        map.putAll(getBasicParams(pid, uiIdVersion));
        map.put("launchType", hasCache ? "cached" : "uncached");
        reportMapObject("857f8524cf3e976572f6820af1daf06f", map);
    }

    public void onDestroy() {
        // Reporters with an empty or null key are never removed here.
        if (!TextUtils.isEmpty(uniKey)) {
            mStringStatePanelReportMap.remove(uniKey);
        }
    }

    /**
     * Intentionally does nothing.
     */
    @Override
    public void eventLaunchOption(Bundle bundle) {

    }
    /**
     * rn 面板加载结果上报
     * @param pid         pid
     * @param uiIdVersion uiVersion
     * @param result         加载结果
     * @param errorMessage 加载失败错误信息
     */
    @Override
    public void eventPanelLoadResult(Bundle bundle,String pid, String uiIdVersion,int result, String errorMessage) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("result", result);
        map.put("errorMessage", errorMessage);
        // pid is stored as given, and getBasicParams also adds rnPID when it is non-empty.
        map.putAll(getBasicParams(pid, uiIdVersion));
        reportMapObject("742c2814469d440408f453f8b91e8cbd", map);
    }

    /**
     * Java 异常信息上报
     * @param errorMessage 异常message
     */
    @Override
    public void eventReportJavaException(Context context,HashMap<String, Object> launchOptions, String errorMessage) {
        if (crashService == null) {
            return;
        }
        crashService.reportJavaCrashForRn(context,errorMessage, launchOptions);
    }

    /**
     * rn 页面创建时上报
     */
    @Override
    public void eventReportRNPageStart(Bundle bundle, Map<String, String> extMap) {
        // This check runs before panelStartTime is read, so without a crash service launchTime is
        // never reported by loadSuccess.
        if (null == crashService) {
            return;
        }
        Bundle extraBundle = bundle == null ? null : bundle.getBundle("extraInfo");
        // panelStartTime changes only when the extras carry the key.
        if (extraBundle != null && extraBundle.containsKey("panelLaunchStartTime")) {
            panelStartTime = extraBundle.getLong("panelLaunchStartTime", 0);
        }
        JSONObject extObj = new JSONObject(extMap);
        crashService.reportGlobalParams(extObj.toString());
    }

    /**
     * rn view 加载完成后上报
     */
    @Override
    public void eventReportReactViewLoaded(Bundle bundle,HashMap<String, String> extInfo) {
        // Writes into the caller's extInfo map, so the caller sees the added keys.
        String devId = PanelActivityParameterUtil.getPanelDeviceID(bundle);
        extInfo.put("uiId", PanelActivityParameterUtil.getUIID(bundle));
        extInfo.put("uiVersion", PanelActivityParameterUtil.getUIVersion(bundle));
        extInfo.put("devId", devId);
        extInfo.put("mode", "0");
        long groupId = PanelActivityParameterUtil.getGroupId(bundle);
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean deviceBean = null;
            // A groupId of -1 means a single device looked up by devId. Otherwise a device bean is
            // built from the group only for group types 0, 2 or 4.
            if (groupId == -1) {
                deviceBean =  BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
            } else {
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                if (groupBean != null && (groupBean.getType() == 0 || groupBean.getType() == 2 || groupBean.getType() == 4)) {
                    deviceBean = PanelUtils.getDeviceBeanInstance(groupBean);
                }
            }
            // rnVersion and pId are added only when a bean was found.
            if (deviceBean != null) {
                extInfo.put("rnVersion", deviceBean.getAppRnVersion());
                extInfo.put("pId", deviceBean.getProductId());
            }
        }
        // The shared pid comes from the pId just written, or from one the caller supplied. Passing
        // null for uiIdVersion keeps the bundle's uiId and uiVersion from being overwritten.
        extInfo.putAll(getBasicParams(extInfo.get("pId"), null));
        reportMapString("4dE5EKaIZlxiUDzhSnryl", extInfo);
    }


    /**
     * rn instance 初始化完成后上报
     */
    @Override
    public void eventReportReactInstanceLoaded(Bundle bundle, HashMap<String, String> extInfo) {
        // Same enrichment as eventReportReactViewLoaded, but sent under a different event tag.
        String devId = PanelActivityParameterUtil.getPanelDeviceID(bundle);
        extInfo.put("uiId", PanelActivityParameterUtil.getUIID(bundle));
        extInfo.put("uiVersion", PanelActivityParameterUtil.getUIVersion(bundle));
        extInfo.put("devId", devId);
        extInfo.put("mode", "0");
        long groupId = PanelActivityParameterUtil.getGroupId(bundle);
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean deviceBean = null;
            if (groupId == -1) {
                deviceBean =  BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
            } else {
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                if (groupBean != null && (groupBean.getType() == 0 || groupBean.getType() == 2 || groupBean.getType() == 4)) {
                    deviceBean = PanelUtils.getDeviceBeanInstance(groupBean);
                }
            }
            if (deviceBean != null) {
                extInfo.put("rnVersion", deviceBean.getAppRnVersion());
                extInfo.put("pId", deviceBean.getProductId());
            }
        }
        extInfo.putAll(getBasicParams(extInfo.get("pId"), null));
        reportMapString("25a34577024c0354260420d454760c63", extInfo);
    }
}
