/*
 * Serves page-navigation calls from the plugin bridge: device panels, in-app web pages, system and
 * app settings screens, other installed apps, the default browser, and named events passed between
 * pages. Panel opening merges ui metadata from the device cache, product data and caller extras,
 * may ask the ui upgrade API for the latest version, and hands the result to the panel caller
 * service on the UI thread. The last known panel version per bizClientId is kept in preferences,
 * so a later open can start at once while a background request refreshes it. Event channels keep
 * three maps tying registration ids to bus observers.
 */
package com.calverex.smart.plugin.tuniopenpagemanager;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService;
import com.calverex.smart.panelcaller.api.IPanelSilentUpdateService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ActivityResultBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.BackToPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.CanOpenThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelMessageParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventEmitChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventOffChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.OpenDefaultBrowserUrlBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelExtraParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelUiInfoBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PreloadPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.SettingPageBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.WebViewBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.utils.NumberUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance is bound to one TUNIContext. getActivity() supplies the host activity that every
 * launch and UI-thread post goes through, and the observer maps live as long as this instance.
 */
public class TUNIOpenPageManager extends ThingBaseUniPlugin implements ITUNIOpenPageManagerSpec {

    /**
     * Also the prefix of the bridge event name built in onReceiveMessage, which gives
     * "TUNIOpenPageManager.onReceiveMessage".
     */
    private static final String TAG = "TUNIOpenPageManager";

    /**
     * Schemes that openH5 passes to the H5Service. They are compared with exact, case-sensitive
     * equals against the parsed scheme.
     */
    private final static String URL_HTTP = "http";
    private final static String URL_HTTPS = "https";
    private final static String URL_FILES = "file";

    /**
     * Request code for every settings screen launched with startActivityForResult here.
     * onActivityResult only hands results to the superclass.
     */
    private static final int reqCode = 10002;

    /**
     * Maps a registration id to its observer. An id holds one observer at a time; registering the
     * same id again replaces the old one.
     */
    private Map<String, Observer> eventMap = new HashMap<>();
    /**
     * Maps an observer to the bus event name it was attached under. This is needed to detach it
     * from the same channel later.
     */
    private Map<Observer, String> observerStringMap = new HashMap<>();
    /**
     * Maps an observer to its registration id. Each observer reads its own entry on every message,
     * so removing the entry stops forwarding even before the UI-thread detach runs.
     */
    private Map<Observer, String> observerEvenIdMap = new HashMap<>();

    public TUNIOpenPageManager(TUNIContext context) {
        super(context);
    }

    /**
     * Checks whether the app is installed and opens it if so.
     *
     * @param thirdAppBean package name and uri of the app
     * @return whether the app is installed
     */
    private boolean canOpenThirdApp(@NonNull ThirdAppBean thirdAppBean) {
        // canOpen is set from the package lookup before the launch. An installed app whose
        // startActivity throws therefore still yields true.
        boolean canOpen = false;
        try {
            // For a package that is not installed, getApplicationInfo throws
            // NameNotFoundException, which lands in the catch and leaves canOpen false.
            ApplicationInfo applicationInfo = getActivity().getPackageManager().getApplicationInfo(thirdAppBean.packageName, 0);
            canOpen = applicationInfo != null;
            if (canOpen) {
                Uri uri = Uri.parse(thirdAppBean.uriString);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage restricts the view intent to that one package, so no other app can
                // take the uri.
                intent.setPackage(thirdAppBean.packageName);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.w(TAG, "openThirdApp Exception:" + e.getMessage());
        }
        return canOpen;
    }

    /**
     * Opens the panel at once from a cached version when the preferences hold a version for the
     * panel's bizClientId and the product's own ui string starts with that same id. For example,
     * stored "1.4.0" under "abc" with product ui "abc_1.3.0" sets ui to "abc_1.4.0". If a version
     * is stored but the ids differ, the entry is blanked, so the following
     * updatePanelInfoAndGoPanel response opens the panel instead. With nothing stored it does
     * nothing. fail is never called here.
     */
    private void checkVerionAndGoPanel(String devId, ProductBean productBean, PanelUiBean finalPanelUiBean, Map<String, Object> initPros, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String bizClientId = finalPanelUiBean.getUiInfo().getBizClientId();
        // The preference key is the bizClientId itself and the value is the bare version string
        // that updatePanelInfoAndGoPanel wrote.
        String hisUiVersion = PreferencesUtil.getString(finalPanelUiBean.getUiInfo().getBizClientId());
        if (!TextUtils.isEmpty(hisUiVersion)) {
            Pair<String, String> cacheVersions = getUiInfos(productBean.getUiInfo());
            if (cacheVersions != null && cacheVersions.first.equals(finalPanelUiBean.getUiInfo().getBizClientId())) {
                finalPanelUiBean.getUiInfo().setUi(bizClientId + "_" + hisUiVersion);
                goPanel(finalPanelUiBean, devId, initPros, null);
                TUNIResultUtil.success(success);
            } else {
                // Blanking the entry makes updatePanelInfoAndGoPanel read an empty value when its
                // response arrives and open the panel itself.
                PreferencesUtil.set(bizClientId, "");
            }
        }
    }

    private void clearProductInfo() {
        // Does nothing when the device plugin service is not registered. Otherwise it clears all
        // cached product panel info on the device instance before the removeUIInfo reopen.
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null) {
            plugin.getThingSmartDeviceInstance().clearAllDeviceProductPanelInfo();
        }
    }

    /**
     * Builds the PanelUiBean in three passes, where later passes overwrite earlier ones: the
     * device cache, then product data for extraParams.productId, then each non-empty extra field.
     * For example, a type taken from the device cache is replaced by a non-empty extras uiType.
     * The empty UiInfo created first stays when no pass finds data, so callers always get a
     * non-null UiInfo to read.
     */
    private PanelUiBean collectPanelUiInfo(@NonNull String deviceId, @Nullable PanelExtraParams extraParams) {
        PanelUiBean finalPanelUiBean = new PanelUiBean();
        finalPanelUiBean.setUiInfo(new UiInfo());
        getPanelUiBeanByDeviceBean(finalPanelUiBean, deviceId);
        if (extraParams != null) {
            getPanelUiBeanByParamsPid(finalPanelUiBean, extraParams.productId);
        }

        if (extraParams != null) {
            getPanelUiBeanByExtra(finalPanelUiBean, extraParams);
        }
        return finalPanelUiBean;

    }

    /**
     * Finishes every running activity except the home activity.
     */
    private void dealWithHomeActivity() {
        List<Activity> list = null;
        try {
            // Walks hidden framework fields Application.mLoadedApk, then mActivityThread, then
            // mActivities, whose values are per-activity records that hold an activity field. Any
            // missing field or access error lands in the catch, and then nothing is finished.
            Field fieldMloadedApk = Application.class.getDeclaredField("mLoadedApk");
            fieldMloadedApk.setAccessible(true);
            Object mLoadedApk = fieldMloadedApk.get(getActivity().getApplication());
            Field fieldMmainThread = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            fieldMmainThread.setAccessible(true);
            Object mActivityThread = fieldMmainThread.get(mLoadedApk);
            Field fieldsActivities = mActivityThread.getClass().getDeclaredField("mActivities");
            fieldsActivities.setAccessible(true);
            Object mActivitys = fieldsActivities.get(mActivityThread);
            // Only a Map value is read. Anything else leaves list null, and the method returns
            // without finishing anything.
            if (mActivitys instanceof Map<?, ?>) {
                Map<?, ?> activitys = (Map<?, ?>) mActivitys;
                list = new ArrayList<>(activitys.size());
                for (Map.Entry<?, ?> entry : activitys.entrySet()) {
                    Object activityRecord = entry.getValue();
                    Class activityRecordClass = activityRecord.getClass();
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Object mActivity = activityField.get(activityRecord);
                    L.d(TAG, "ACTIVITY" + mActivity.getClass().getName());
                    list.add((Activity) mActivity);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }

        if (list == null || list.isEmpty()) {
            return;
        }
        // Matches by simple class name only, so an activity class named FamilyHomeActivity in any
        // package survives. Every other listed activity is finished, including the host activity
        // unless it is that class.
        for (Activity activity : list) {
            if (!TextUtils.equals(activity.getClass().getSimpleName(), "FamilyHomeActivity")) {
                activity.finish();
            }
        }
    }

    private ComponentName getDefaultBrowser(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName defaultComponent = null;

        // A scheme-only https URL is enough to find the handler; resolveActivity loads no page.
        String url = "https://";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (info == null) {
            return null;
        } else if (info.activityInfo.packageName.equals("android")) {
            // No default browser is set, so take the last handler that is not the system chooser
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // The loop keeps overwriting, so the last non-chooser entry wins. If every entry
            // belongs to the android package, or the list is empty, the result stays null.
            for (ResolveInfo resolveInfo : infos) {
                if (!resolveInfo.activityInfo.packageName.equals("android")) {
                    defaultComponent = new ComponentName(resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name);
                }
            }
        } else {
            defaultComponent = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }

        return defaultComponent;
    }

    /**
     * An unknown devId leaves the bean untouched. Otherwise pid, product version and i18n time
     * come from the cached device.
     */
    private void getPanelUiBeanByDeviceBean(PanelUiBean finalPanelUiBean, String devId) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        DeviceBean deviceBean = iThingDevicePlugin.getDevListCacheManager().getDev(devId);
        UiInfo cpUiInfo = new UiInfo();
        if (deviceBean != null) {
            if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
                // The product ui info is deep-copied through a fastjson round trip.
                // setBizClientId, setType and setPhase below then change the new object, not the
                // product bean's own ui info.
                cpUiInfo = JSON.parseObject(JSON.toJSON(deviceBean.getProductBean().getUiInfo()).toString(), UiInfo.class);
                if (!TextUtils.isEmpty(deviceBean.getProductBean().getUiInfo().getUi())) {
                    // bizClientId is the part of the ui string before the first underscore, so
                    // "abc_1.0.3" gives "abc". A string with no underscore is used whole.
                    cpUiInfo.setBizClientId(deviceBean.getProductBean().getUiInfo().getUi().split("_")[0]);
                }
            }
            finalPanelUiBean.setPid(deviceBean.productId);
            finalPanelUiBean.setPidVer(deviceBean.getProductVer());
            finalPanelUiBean.setI18nTime(deviceBean.getI18nTime());
            // Type and phase come from the device bean and overwrite what the copied ui info
            // carried. When the product has no ui info, they go into a fresh UiInfo.
            cpUiInfo.setType(deviceBean.getUiType());
            cpUiInfo.setPhase(deviceBean.getUiPhase());
            finalPanelUiBean.setUiInfo(cpUiInfo);
        }
    }

    /**
     * Applies caller overrides field by field. Null or empty strings keep the value from the
     * earlier passes.
     */
    private void getPanelUiBeanByExtra(PanelUiBean finalPanelUiBean, @NonNull PanelExtraParams extraParams) {
        UiInfo cpUiInfo = finalPanelUiBean.getUiInfo();
        if (!TextUtils.isEmpty(extraParams.bizClientId)) {
            cpUiInfo.setBizClientId(extraParams.bizClientId);
        }
        if (!TextUtils.isEmpty(extraParams.productId)) {
            finalPanelUiBean.setPid(extraParams.productId);
        }
        if (!TextUtils.isEmpty(extraParams.uiType)) {
            cpUiInfo.setType(extraParams.uiType);
        }
        if (!TextUtils.isEmpty(extraParams.uiPhase)) {
            cpUiInfo.setPhase(extraParams.uiPhase);
        }
        if (!TextUtils.isEmpty(extraParams.productVersion)) {
            finalPanelUiBean.setPidVer(extraParams.productVersion);
        }
        if (!TextUtils.isEmpty(extraParams.i18nTime)) {
            // i18nTime arrives as a string. A parsed value of 0 counts as absent, so "0" keeps the
            // existing time.
            long tmpI18nTime = NumberUtils.toLong(extraParams.i18nTime, 0);
            if (tmpI18nTime != 0) {
                finalPanelUiBean.setI18nTime(tmpI18nTime);
            }
        }
    }

    /**
     * Uses the same copy-and-derive steps as getPanelUiBeanByDeviceBean, but keyed by the given
     * product id. It replaces the whole UiInfo along with pid, version and i18n time, which drops
     * device-derived ui fields. It does nothing for an empty pid or for a product without ui info.
     */
    private void getPanelUiBeanByParamsPid(PanelUiBean finalPanelUiBean, String pid) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (!TextUtils.isEmpty(pid)) {
            ProductBean tmpProductBean = iThingDevicePlugin.getThingDeviceDataInstance().getProductBean(pid);
            if (tmpProductBean != null && tmpProductBean.getUiInfo() != null) {
                UiInfo tmpUiInfo = tmpProductBean.getUiInfo();
                UiInfo tmpUiInfo2 = JSON.parseObject(JSON.toJSON(tmpUiInfo).toString(), UiInfo.class);
                if (!TextUtils.isEmpty(tmpProductBean.getUiInfo().getUi())) {
                    tmpUiInfo2.setBizClientId(tmpProductBean.getUiInfo().getUi().split("_")[0]);
                }
                finalPanelUiBean.setPid(pid);
                finalPanelUiBean.setPidVer(tmpProductBean.getProductVer());
                finalPanelUiBean.setI18nTime(tmpProductBean.getI18nTime());
                tmpUiInfo2.setType(tmpUiInfo.getType());
                tmpUiInfo2.setPhase(tmpUiInfo.getPhase());
                finalPanelUiBean.setUiInfo(tmpUiInfo2);
            }
        }
    }

    /**
     * Splits a ui string of the form bizClientId_version into its first two parts. For example,
     * "abc_2.0.1" gives ("abc", "2.0.1") and "a_b_c" gives ("a", "b"). Returns null for a null
     * info or an empty ui. The string must contain an underscore, because the second element is
     * read without a length check.
     */
    @Nullable
    private Pair<String, String> getUiInfos(UiInfo uiInfo) {
        if (uiInfo != null && !TextUtils.isEmpty(uiInfo.getUi())) {
            String[] versions = uiInfo.getUi().split("_");
            String bizClientId = versions[0];
            String version = versions[1];
            return new Pair<>(bizClientId, version);
        } else {
            return null;
        }
    }

    /**
     * Opens a panel from the cached DeviceBean alone. Virtual-experience and shared devices pass
     * directly. Any other device must appear in the device list of the current home from the
     * relation service. If that service is missing, or devId is null, access stays denied.
     */
    private void goDevPanel(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail, Map<String, Object> initialProps) {
        DeviceBean finalDeviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        boolean canGoPanel = false;
        if ((finalDeviceBean != null && finalDeviceBean.isVirtualExperience()) || (finalDeviceBean != null && finalDeviceBean.getIsShare())) {
            canGoPanel = true;
        } else {
            AbsRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
            if (relationService != null) {
                List<DeviceBean> deviceBeanList = BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(relationService.getCurrentGid());
                if (devId != null) {
                    for (DeviceBean deviceBean : deviceBeanList) {
                        if (devId.equals(deviceBean.getDevId())) {
                            canGoPanel = true;
                            break;
                        }
                    }
                }
            }
        }
        AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        if (finalDeviceBean != null && getActivity() != null && panelCallerService != null && canGoPanel) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    if (initialProps != null) {
                        // Without initial props, an empty Bundle is passed to the panel caller.
                        bundle = OpenPageUtils.mapToBundle(initialProps, getUniContext());
                    }
                    panelCallerService.goPanel(getActivity(), finalDeviceBean, bundle);
                    // Success is reported on the UI thread, after the panel call returns.
                    TUNIResultUtil.success(success);
                }
            });
        } else {
            LogUtil.e(TAG, "current home don`t have this device");
            // A missing activity gives ACTIVITY_IS_INVALID. Every other failure, including a
            // missing panel caller service or a denied device, is reported as an invalid device
            // id.
            TUNIResultUtil.error(fail, getActivity() == null ? TUNIPluginError.ACTIVITY_IS_INVALID : TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Shared launcher for the extraInfo, cached-version and back-to-home paths. When the device,
     * activity or panel caller service is missing, it returns without any callback, and each shown
     * caller reports success on its own. finalPanelUiBean is null on the back-to-home path, and
     * extraData may carry the ignoreProductCache flag.
     */
    private void goPanel(PanelUiBean finalPanelUiBean, String devId, Map<String, Object> initPros, Bundle extraData) {
        DeviceBean finalDeviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        if (finalDeviceBean != null && getActivity() != null && panelCallerService != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    if (initPros != null) {
                        bundle = OpenPageUtils.mapToBundle(initPros, getUniContext());
                    }
                    boolean immediate = false;
                    if (initPros != null && initPros.containsKey("isImmediate")) {
                        // The isImmediate value is cast and unboxed, so it must hold a Boolean.
                        // The two goPanel calls differ only in their last argument.
                        immediate = (boolean) initPros.get("isImmediate");
                    }
                    if (immediate) {
                        panelCallerService.goPanel(getActivity(), devId, finalPanelUiBean, bundle, extraData, true);
                    } else {
                        panelCallerService.goPanel(getActivity(), devId, finalPanelUiBean, bundle, extraData, false);
                    }

                }
            });
        }
    }

    /**
     * Checks run in this order: a domain-check result of 1 rejects the host before the scheme is
     * looked at; then only http, https and file reach the H5Service; anything else is an invalid
     * URL. A missing domain service skips the host check. urlStr is passed on as given, and uri
     * supplies only scheme and host.
     */
    private void openH5(String urlStr, Uri uri, Bundle bundle, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String scheme = uri.getScheme();
        AbsCheckDomainService domainService = (AbsCheckDomainService) MicroContext.getServiceManager().findServiceByInterface(AbsCheckDomainService.class.getName());
        if (domainService != null && domainService.checkDomain(uri.getHost()) == 1) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR);
        } else if (URL_HTTP.equals(scheme) || URL_HTTPS.equals(scheme) || URL_FILES.equals(scheme)) {
            H5Service h5Service = (H5Service) MicroContext.getServiceManager().findServiceByInterface(H5Service.class.getName());
            if (h5Service != null) {
                h5Service.execute(getActivity(), urlStr, bundle);
                TUNIResultUtil.success(success);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "H5Service not found");
            }

        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_URL_INVALID);
        }
    }

    /**
     * Helper for the deprecated path. It asks s.m.ui.upgrade version 2.0 for the latest version of
     * panelBean.uiId, then opens the panel with ui set to uiId_version; for example, uiId "abc"
     * and version "3.2.1" give "abc_3.2.1". isCompleteUiInfo decides whether the request's type
     * and phase come from the caller or from the device's product ui info.
     */
    private void requestVersionAndGoPanel(@NonNull PanelBean panelBean, DeviceBean deviceBean, AbsPanelCallerService panelCallerService, boolean isCompleteUiInfo, ITUNIChannelCallback<ThingPluginResult> success) {
        Business business = new Business();
        ThingApiParams apiParams = new ApiParams("s.m.ui.upgrade", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uiId", panelBean.uiId);
        apiParams.putPostData("uiType", isCompleteUiInfo ? panelBean.panelUiInfoBean.type : deviceBean.getProductBean().getUiInfo().getType());
        apiParams.putPostData("uiPhase", isCompleteUiInfo ? panelBean.panelUiInfoBean.phase : deviceBean.getProductBean().getUiInfo().getPhase());
        business.asyncRequest(apiParams, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject businessResult, String apiName) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject businessResult, String apiName) {
                try {
                    String version = businessResult.getString("version");
                    PanelUiInfoBean panelUiInfoBean = panelBean.panelUiInfoBean;
                    PanelUiBean panelUiBean = new PanelUiBean();
                    if (panelUiInfoBean != null) {
                        // With caller ui info, each null caller field falls back to the device's
                        // value. The product-based fallbacks apply only when the product has ui
                        // info; otherwise those fields stay unset.
                        panelUiBean.setPid(panelUiInfoBean.pid == null ? deviceBean.getProductId() : panelUiInfoBean.pid);
                        panelUiBean.setI18nTime(panelUiInfoBean.i18nTime == null ? deviceBean.i18nTime : panelUiInfoBean.i18nTime);
                        UiInfo uiInfo = new UiInfo();
                        StringBuilder uiVersion = new StringBuilder();
                        uiVersion.append(panelBean.uiId).append("_").append(version);
                        uiInfo.setUi(uiVersion.toString());
                        if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
                            uiInfo.setPhase(panelUiInfoBean.phase == null ? deviceBean.getProductBean().getUiInfo().getPhase() : panelUiInfoBean.phase);
                            uiInfo.setType(panelUiInfoBean.type == null ? deviceBean.getProductBean().getUiInfo().getType() : panelUiInfoBean.type);
                            uiInfo.setAppRnVersion(panelUiInfoBean.appRnVersion == null ? deviceBean.getProductBean().getUiInfo().getAppRnVersion() : panelUiInfoBean.appRnVersion);
                            uiInfo.setName(panelUiInfoBean.name == null ? deviceBean.getProductBean().getUiInfo().getName() : panelUiInfoBean.name);
                            uiInfo.setUiConfig(panelUiInfoBean.uiConfig == null ? deviceBean.getProductBean().getUiInfo().getUiConfig() : panelUiInfoBean.uiConfig);
                            uiInfo.setRnFind(panelUiInfoBean.rnFind == null ? deviceBean.getProductBean().getUiInfo().getRnFind() : panelUiInfoBean.rnFind);
                        }

                        panelUiBean.setUiInfo(uiInfo);
                    } else {
                        panelUiBean.setPid(deviceBean.getProductId());
                        panelUiBean.setI18nTime(deviceBean.i18nTime);
                        // Without caller ui info, the product ui info is copied whole and only ui
                        // is replaced with the fetched version.
                        UiInfo uiInfo = JSON.parseObject(JSON.toJSON(deviceBean.getProductBean().getUiInfo()).toString(), UiInfo.class);
                        StringBuilder uiVersion = new StringBuilder();
                        uiVersion.append(panelBean.uiId).append("_").append(version);
                        uiInfo.setUi(uiVersion.toString());
                        panelUiBean.setUiInfo(uiInfo);
                    }
                    Bundle bundle = OpenPageUtils.mapToBundle(panelBean.initialProps, getUniContext());
                    panelCallerService.goPanel(getUniContext().getActivity(), panelBean.deviceId, panelUiBean, bundle, null, false);
                    TUNIResultUtil.success(success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks s.m.ui.upgrade version 3.0 for the panel's latest ui info, parsed straight into UiInfo.
     * It runs right after checkVerionAndGoPanel, and the two share the preference entry keyed by
     * bizClientId. An empty entry means the panel is still unopened, so this response opens it and
     * reports success. In either case the returned version is stored, so the next open can start
     * from the cache.
     */
    private void updatePanelInfoAndGoPanel(String devId, PanelUiBean finalPanelUiBean, Map<String, Object> initPros, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        Business business = new Business();
        ThingApiParams apiParams = new ApiParams("s.m.ui.upgrade", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uiId", finalPanelUiBean.getUiInfo().getBizClientId());
        apiParams.putPostData("uiType", finalPanelUiBean.getUiInfo().getType());
        apiParams.putPostData("uiPhase", finalPanelUiBean.getUiInfo().getPhase());

        Business.ResultListener resultListener = new Business.ResultListener<UiInfo>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UiInfo businessResult, String apiName) {
                ThingLogUtil.e(TAG, "request error in TUNIOpenPageManager");
                // errorCode is passed both as the code and as the message text.
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, bizResponse.errorCode, bizResponse.errorCode);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UiInfo businessResult, String apiName) {
                // A stored version means checkVerionAndGoPanel has already opened the panel and answered.
                boolean answered = !TextUtils.isEmpty(PreferencesUtil.getString(finalPanelUiBean.getUiInfo().getBizClientId()));
                try {
                    Pair<String, String> uiInfoPair = getUiInfos(businessResult);
                    if (uiInfoPair == null) {
                        ThingLogUtil.e(TAG, "uiversion is null");
                        if (!answered) {
                            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "uiversion is null");
                        }
                        return;
                    }
                    String uiVersion = PreferencesUtil.getString(finalPanelUiBean.getUiInfo().getBizClientId());
                    if (TextUtils.isEmpty(uiVersion)) {
                        // The server's UiInfo replaces the collected one whole. Pid, version and
                        // i18n time on the same PanelUiBean are kept.
                        finalPanelUiBean.setUiInfo(businessResult);
                        goPanel(finalPanelUiBean, devId, initPros, null);
                        TUNIResultUtil.success(success);
                        answered = true;
                    }
                    String newUiVersion = uiInfoPair.second;
                    // Stored under the response's bizClientId with the version part of its ui
                    // string; for example, ui "abc_2.0.1" stores "2.0.1" under "abc".
                    // checkVerionAndGoPanel reads this entry on the next open.
                    PreferencesUtil.set(businessResult.getBizClientId(), newUiVersion);
                } catch (Exception e) {
                    ThingLogUtil.e(TAG, e.getMessage());
                    if (!answered) {
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "update panel info error");
                    }
                }
            }
        };
        business.asyncRequest(apiParams, UiInfo.class, resultListener);
    }

    @Override
    public void backToHomeAndOpenPanel(@NonNull BackToPanelParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Trims the running activities down to the home activity first, then reopens the panel.
        dealWithHomeActivity();
        // With removeUIInfo, product caches are cleared and a null PanelUiBean plus
        // ignoreProductCache=true is passed, leaving the ui info to the panel caller service.
        // Success is reported without waiting for the UI-thread launch. Otherwise the call is
        // rebuilt as PanelParams for the normal openPanel flow.
        if (params.removeUIInfo) {
            clearProductInfo();
            Bundle bundle = new Bundle();
            bundle.putBoolean("ignoreProductCache", true);
            goPanel(null, params.deviceId, params.initialProps, bundle);
            TUNIResultUtil.success(success);
        } else {
            PanelParams panelParams = new PanelParams();
            panelParams.deviceId = params.deviceId;
            panelParams.extraInfo = params.extraInfo;
            panelParams.initialProps = params.initialProps;
            openPanel(panelParams, success, fail);
        }
    }

    @Override
    public void emitChannel(@NonNull EventEmitChannelParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String eventName = params.eventName;
        EventChannelMessageParams channelMessageParams = new EventChannelMessageParams();
        // Only event is copied. eventId stays unset here, and each receiving observer stamps its
        // own registration id before forwarding.
        channelMessageParams.event = params.event;
        // Sent on the UI thread, after the observers that registerChannel queued there.
        getActivity().runOnUiThread(() -> ThingLiveBus.with(eventName, EventChannelMessageParams.class).send(channelMessageParams));
        // Success is returned before the posted send has run.
        TUNIResultUtil.success(success);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the settings screens opened with reqCode get no handling beyond the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onReceiveMessage(EventChannelMessageParams params) {
        // Forwards a channel message to the script side as a single event named TAG plus
        // ".onReceiveMessage". The payload carries the eventId stamped by the observer, so
        // registrations that share one event name produce separate events with different ids.
        TUNIEvent<EventChannelMessageParams> tuniEvent = new TUNIEvent<>();
        tuniEvent.eventName = TAG + ".onReceiveMessage";
        tuniEvent.data = params;
        TUNIEventBus.sendEvent(getUniContext(), tuniEvent);
    }

    @Override
    public void openAppSystemSettingPage(@NonNull SettingPageBean settingPageBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // An empty scope is rejected with the DEVICEKIT_GW_ID_INVALID code, and a missing activity
        // with ACTIVITY_IS_INVALID.
        if (TextUtils.isEmpty(settingPageBean.scope)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GW_ID_INVALID);
            return;
        }
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        Intent intent = new Intent();
        // Scope strings match exactly. An unknown scope opens the app details page, the same as
        // "App-Settings-App-Detail". The notification case returns early because OpenPageUtils
        // launches that screen itself with reqCode.
        switch (settingPageBean.scope) {
            case "App-Settings-Notification":
                OpenPageUtils.openAppNotificationSetting(getActivity(), reqCode);
                TUNIResultUtil.success(success);
                return;
            case "App-Settings-Ignore-Battery-Optimization":
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The package: URI names the host app, so the battery request applies to this app
                // only.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                break;
            case "App-Settings-App-Detail":
            default:
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                break;
        }

        getActivity().startActivityForResult(intent, reqCode);
        // Success means the screen was launched, not that the user changed any setting.
        TUNIResultUtil.success(success);

    }

    @Override
    public void openInnerH5(WebViewBean webViewBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null bean or an empty url fails before the activity is checked.
        if (webViewBean == null || TextUtils.isEmpty(webViewBean.url)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_URL_INVALID);
            return;
        }
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        Bundle bundle = null;
        // The title goes into the bundle under the key "Title" only when it is non-empty;
        // otherwise a null Bundle is passed on.
        if (!TextUtils.isEmpty(webViewBean.title)) {
            bundle = new Bundle();
            bundle.putString("Title", webViewBean.title);
        }
        Uri uri = Uri.parse(webViewBean.url);
        String scheme = uri.getScheme();
        // A URL that is not http or https is accepted only when its host is thingweb and its Uri
        // query parameter is non-empty. That inner address then goes through openH5 with its own
        // domain and scheme checks, so a wrapped file URL can pass while a direct file URL is
        // rejected here.
        if (!URL_HTTP.equals(scheme) && !URL_HTTPS.equals(scheme)) {
            String host = uri.getHost();
            if ("thingweb".equals(host)) {
                String uri2 = uri.getQueryParameter("Uri");
                if (!TextUtils.isEmpty(uri2)) {
                    openH5(uri2, Uri.parse(uri2), bundle, success, fail);
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR, "The URL is wrong");
                }
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR, "The URL is wrong");
            }
        } else {
            openH5(webViewBean.url, uri, bundle, success, fail);
        }
    }

    @Override
    public void openPanel(@NonNull PanelParams panelParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        final String devId = panelParams.deviceId;
        // Without extraInfo, the panel opens from the device cache after the home membership check
        // in goDevPanel. With extraInfo, ui info is built from the cache, the product and the
        // extras.
        if (panelParams.extraInfo == null) {
            goDevPanel(devId, success, fail, panelParams.initialProps);
        } else {
            IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
            DeviceBean deviceBean = service.getDevListCacheManager().getDev(panelParams.deviceId);
            PanelUiBean finalPanelUiBean = collectPanelUiInfo(panelParams.deviceId, panelParams.extraInfo);

            // Mini-program panels match "SMART_MINIPG" case-sensitively here, while preloadPanel
            // ignores case. They open at once, and a groupId key in initialProps is rejected
            // before anything opens.
            if ("SMART_MINIPG".equals(finalPanelUiBean.getUiInfo().getType())) {
                if (panelParams.initialProps != null && panelParams.initialProps.containsKey("groupId")) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "groupId is not allowed in initialProps");
                    return;
                }
                goPanel(finalPanelUiBean, devId, panelParams.initialProps, null);
                TUNIResultUtil.success(success);
            } else {
                // The product is looked up by the final pid, which the extras may have overridden.
                ProductBean productBean = service.getThingDeviceDataInstance().getProductBean(finalPanelUiBean.getPid());
                if (deviceBean != null && productBean != null) {
                    // The order matters. checkVerionAndGoPanel runs synchronously and either opens
                    // from the cached version or blanks the cache entry. The response to
                    // updatePanelInfoAndGoPanel then opens the panel only if the entry is empty,
                    // and always refreshes the entry.
                    checkVerionAndGoPanel(devId, productBean, finalPanelUiBean, panelParams.initialProps, success, fail);
                    updatePanelInfoAndGoPanel(devId, finalPanelUiBean, panelParams.initialProps, success, fail);
                } else {
                    ThingLogUtil.e(TAG, "deviceBean or productBean or uiInfo is null");
                    // Reported with the raw error code 0 rather than a TUNIPluginError constant.
                    TUNIResultUtil.error(fail, 0, "deviceBean or productBean or uiInfo is null");
                }
            }
        }
    }

    @Deprecated
    @Override
    public void openRNPanel(PanelBean panelBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Deprecated entry that opens a panel from a raw uiId. Checks run in order: device id,
        // uiId, device plugin, panel caller service, activity, then the cached device. Each
        // failure returns its own error code.
        if (panelBean == null || TextUtils.isEmpty(panelBean.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (TextUtils.isEmpty(panelBean.uiId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_UIID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        if (panelCallerService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(panelBean.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        boolean isCompleteUiInfo = false;
        PanelUiInfoBean uiInfoBean = panelBean.panelUiInfoBean;
        // A caller-supplied version skips the network: ui becomes uiId_version, so uiId "abc" with
        // version "1.0.0" gives "abc_1.0.0". Null caller fields fall back to the device's product
        // ui info when that exists.
        if (uiInfoBean != null && uiInfoBean.version != null) {
            PanelUiBean panelUiBean = new PanelUiBean();
            panelUiBean.setPid(uiInfoBean.pid == null ? deviceBean.getProductId() : uiInfoBean.pid);
            panelUiBean.setI18nTime(uiInfoBean.i18nTime == null ? deviceBean.i18nTime : uiInfoBean.i18nTime);
            UiInfo uiInfo = new UiInfo();
            StringBuilder uiVersion = new StringBuilder();
            uiVersion.append(panelBean.uiId).append("_").append(uiInfoBean.version);
            uiInfo.setUi(uiVersion.toString());
            if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
                uiInfo.setPhase(uiInfoBean.phase == null ? deviceBean.getProductBean().getUiInfo().getPhase() : uiInfoBean.phase);
                uiInfo.setType(uiInfoBean.type == null ? deviceBean.getProductBean().getUiInfo().getType() : uiInfoBean.type);
                uiInfo.setAppRnVersion(uiInfoBean.appRnVersion == null ? deviceBean.getProductBean().getUiInfo().getAppRnVersion() : uiInfoBean.appRnVersion);
                uiInfo.setName(uiInfoBean.name == null ? deviceBean.getProductBean().getUiInfo().getName() : uiInfoBean.name);
                uiInfo.setUiConfig(uiInfoBean.uiConfig == null ? deviceBean.getProductBean().getUiInfo().getUiConfig() : uiInfoBean.uiConfig);
                uiInfo.setRnFind(uiInfoBean.rnFind == null ? deviceBean.getProductBean().getUiInfo().getRnFind() : uiInfoBean.rnFind);
            }
            panelUiBean.setUiInfo(uiInfo);
            Bundle bundle = OpenPageUtils.mapToBundle(panelBean.initialProps, getUniContext());
            panelCallerService.goPanel(getUniContext().getActivity(), panelBean.deviceId, panelUiBean, bundle, null, false);
            TUNIResultUtil.success(success);
        } else {
            // Without a version, non-null type and phase together mark the caller info as
            // complete, so the upgrade request sends them instead of the product's values.
            if (uiInfoBean != null && uiInfoBean.type != null && uiInfoBean.phase != null) {
                isCompleteUiInfo = true;
            }
            requestVersionAndGoPanel(panelBean, deviceBean, panelCallerService, isCompleteUiInfo, success);
        }
    }

    @Override
    public void openSystemSettingPage(@NonNull SettingPageBean settingPageBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Validation matches openAppSystemSettingPage: an empty scope gives
        // DEVICEKIT_GW_ID_INVALID, and a missing activity gives ACTIVITY_IS_INVALID.
        if (TextUtils.isEmpty(settingPageBean.scope)) {
            TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_GW_ID_INVALID);
            return;
        }
        if (getActivity() == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        Intent intent = new Intent();
        // Scope strings match exactly. An unknown scope opens the main settings page, the same as
        // "Settings".
        switch (settingPageBean.scope) {
            case "Settings-WiFi":
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                break;
            case "Settings-Ignore-Battery-Optimization":
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                break;
            case "Settings-Wireless":
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                break;
            case "Settings-Location":
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                break;
            case "Settings-Bluetooth":
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                break;
            case "Settings":
            default:
                intent.setAction(Settings.ACTION_SETTINGS);
                break;
        }

        // Launched with reqCode. Success is reported once the launch call returns.
        getActivity().startActivityForResult(intent, reqCode);
        TUNIResultUtil.success(success);
    }

    @Override
    public void openThirdApp(@NonNull ThirdAppBean thirdAppBean, ITUNIChannelCallback<ThingPluginResult<CanOpenThirdAppBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Always reports success. Whether the app was installed and a launch was attempted is
        // carried in isCanOpen, so callers read that flag rather than the callback route.
        CanOpenThirdAppBean canOpenThirdAppBean = new CanOpenThirdAppBean();
        canOpenThirdAppBean.isCanOpen = canOpenThirdApp(thirdAppBean);
        TUNIResultUtil.success(success, canOpenThirdAppBean);
    }

    @Override
    public ThingPluginResult openThirdAppSync(@NonNull ThirdAppBean thirdAppBean) {
        // Synchronous variant: the lookup and launch run on the calling thread, and the flag comes
        // back in the returned result.
        CanOpenThirdAppBean canOpenThirdAppBean = new CanOpenThirdAppBean();
        canOpenThirdAppBean.isCanOpen = canOpenThirdApp(thirdAppBean);
        return TUNIResultUtil.syncSuccess(canOpenThirdAppBean);
    }

    @Override
    public void openUrlForceDefaultBrowser(@NonNull OpenDefaultBrowserUrlBean openDefaultBrowserUrlBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            // The view intent is pinned to the resolved default browser with setComponent. When
            // none resolves, it is launched unpinned and the system picks the handler.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(openDefaultBrowserUrlBean.url));
            ComponentName componentName = getDefaultBrowser(getActivity());
            if (componentName != null) {
                intent.setComponent(componentName);
            } else {
                L.e(TAG, "Aamazon_login_use_another_account error componentName = null");
            }
            getActivity().startActivity(intent);
            TUNIResultUtil.success(success);
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "Aamazon_login_use_another_account error:" + e.getMessage());
            // Any exception, such as no activity handling the intent, is reported as
            // METHOD_UNKNOWN.
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN);
        }
    }

    @Override
    public void preloadPanel(@NonNull PreloadPanelParams preloadPanelParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Warms caches without opening anything. It refreshes i18n for the product, then fetches
        // panel code in the background. Both services are required, and the mini-app service is
        // checked first. Success is reported immediately, before any download finishes.
        final IPanelSilentUpdateService iPanelSilentUpdateService = (IPanelSilentUpdateService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelSilentUpdateService.class.getName());
        AbsMiniAppPreService absMiniAppPreService = (AbsMiniAppPreService) MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPreService.class.getName());
        if (absMiniAppPreService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsMiniAppPreService is null");
            return;
        }
        if (iPanelSilentUpdateService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IPanelSilentUpdateService is null");
            return;
        }

        PanelUiBean panelUiBean = collectPanelUiInfo(preloadPanelParams.deviceId, preloadPanelParams.extraInfo);
        final UiInfo uiInfo = panelUiBean.getUiInfo();
        iPanelSilentUpdateService.updateI18n(panelUiBean.getPid(), panelUiBean.getPidVer(), panelUiBean.getI18nTime());
        // This comparison ignores case, unlike the one in openPanel.
        if ("SMART_MINIPG".equalsIgnoreCase(panelUiBean.getUiInfo().getType())) {
            absMiniAppPreService.preDownloadMiniApp(uiInfo.getBizClientId(), null, preloadPanelParams.deviceId);
        } else {
            // When rnFind is false, the latest ui info is fetched first. Its appRnVersion and the
            // response itself drive the download, keyed by the locally collected bizClientId.
            // Request failures and download exceptions leave the already reported success
            // unchanged.
            if (!uiInfo.getRnFind()) {
                Business business = new Business();
                ThingApiParams apiParams = new ApiParams("s.m.ui.upgrade", "3.0");
                apiParams.setSessionRequire(true);
                apiParams.putPostData("uiId", uiInfo.getBizClientId());
                apiParams.putPostData("uiType", uiInfo.getType());
                apiParams.putPostData("uiPhase", uiInfo.getPhase());
                business.asyncRequest(apiParams, UiInfo.class, new Business.ResultListener<UiInfo>() {

                    @Override
                    public void onFailure(BusinessResponse bizResponse, UiInfo businessResult, String apiName) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, UiInfo businessResult, String apiName) {
                        try {
                            iPanelSilentUpdateService.downloadJsBundle(uiInfo.getBizClientId(), businessResult.getAppRnVersion(), businessResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            } else {
                // When rnFind is true, the collected ui info is used as is for the download.
                iPanelSilentUpdateService.downloadJsBundle(uiInfo.getBizClientId(), uiInfo.getAppRnVersion(), uiInfo);
            }
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void registerChannel(@NonNull EventChannelParams eventChannelParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        Observer<EventChannelMessageParams> observer = new Observer<EventChannelMessageParams>() {
            @Override
            public void onChanged(EventChannelMessageParams eventChannelMessageParams) {
                ThingLogUtil.e("eventObserver", "event");
                // The observer looks up its id through observerEvenIdMap instead of capturing it.
                // A message arriving after unregistering or replacement finds no id and is
                // dropped.
                String eventId = observerEvenIdMap.get(this);
                if (eventId != null) {
                    eventChannelMessageParams.eventId = eventId;
                    onReceiveMessage(eventChannelMessageParams);
                }
            }
        };
        // Re-registering an id first detaches the previous observer from its old event name, which
        // may differ from the new one.
        Observer oldObserver = eventMap.get(eventChannelParams.eventId);
        if (oldObserver != null) {
            String oldEventName = observerStringMap.remove(oldObserver);
            observerEvenIdMap.remove(oldObserver);
            getActivity().runOnUiThread(() -> ThingLiveBus.with(oldEventName, EventChannelMessageParams.class).removeObserver(oldObserver));
        }
        eventMap.put(eventChannelParams.eventId, observer);
        observerStringMap.put(observer, eventChannelParams.eventName);
        observerEvenIdMap.put(observer, eventChannelParams.eventId);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // observeForever is not tied to a lifecycle, so the observer stays attached until
                // unRegisterChannel, or a re-registration with the same id, removes it.
                ThingLiveBus.with(eventChannelParams.eventName, EventChannelMessageParams.class).observeForever(observer);
            }
        });

        TUNIResultUtil.success(success);
    }

    @Override
    public void setActivityResult(@NonNull ActivityResultBean activityResultBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The map data becomes Intent extras through OpenPageUtils. On Android, the result reaches
        // the activity that started the host only when the host finishes; setResult alone closes
        // nothing.
        Intent intent = OpenPageUtils.mapToIntent(activityResultBean.data);
        getActivity().setResult(activityResultBean.resultCode, intent);
        TUNIResultUtil.success(success);
    }

    @Override
    public void unRegisterChannel(@NonNull EventOffChannelParams eventOffChannelParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // An unknown id, including a second unregister, gives a null observer. The string lookup
        // with a null key is allowed by HashMap and returns null, and the call ends in the error
        // branch.
        Observer observer = eventMap.get(eventOffChannelParams.eventId);
        String eventName = observerStringMap.get(observer);
        if (observer != null) {
            getActivity().runOnUiThread(() -> ThingLiveBus.with(eventName, EventChannelMessageParams.class).removeObserver(observer));
            // Map entries are removed at once, while the bus removal waits on the UI thread. In
            // that gap the observer finds no eventId and forwards nothing.
            eventMap.remove(eventOffChannelParams.eventId);
            observerStringMap.remove(observer);
            observerEvenIdMap.remove(observer);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "event is not registered");
        }
    }

}
