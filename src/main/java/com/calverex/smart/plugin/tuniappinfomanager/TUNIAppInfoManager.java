/*
 * Answers a plugin channel's queries about the host app: version, name, icon, locale, environment,
 * privacy links, tab layout, config flags, Wi-Fi SSID and whether certain companion apps are
 * installed. Each callback-style method builds a result bean from app resources, bundled assets or
 * registered platform services, then passes it to the success callback through TUNIResultUtil.
 * When input is empty or a needed service is absent, it reports a TUNIPluginError through the
 * error callback instead. The class has no instance fields of its own, so its methods can be
 * called in any order. getAppInfo reuses getConstants, and the privacy methods share the two
 * boolean resource flags.
 */
package com.calverex.smart.plugin.tuniappinfomanager;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.common.util.Base64Utils;
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.utils.ThingNetworkUtils;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppInfoBean;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppPrivacyPolicyInfoResponse;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppTabInfo;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppTabInfoBean;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppTabInfoResponse;
import com.calverex.smart.plugin.tuniappinfomanager.bean.CloudEnvResult;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ConfigParams;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ConfigResponse;
import com.calverex.smart.plugin.tuniappinfomanager.bean.MiniAppAvailableRes;
import com.calverex.smart.plugin.tuniappinfomanager.bean.NGConfigParams;
import com.calverex.smart.plugin.tuniappinfomanager.bean.SystemWirelessInfoBean;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyMiniProgramParams;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyMiniProgramResult;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyServiceInfo;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyServiceParams;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.smart.utils.ApplicationUtil;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Context access (getContext, getActivity, getUniContext) comes from ThingBaseUniPlugin. The
 * methods that take callbacks and do finish call their callback before returning, on the caller's
 * thread.
 */
public class TUNIAppInfoManager extends ThingBaseUniPlugin implements ITUNIAppInfoManagerSpec {

    /**
     * Log tag used by the catch blocks in getCloudEnv and isMiniAppAvailable.
     */
    private static final String TAG = "TUNIAppInfoManager";


    /**
     * The TUNIContext is handed to the base plugin, which is where getContext and getUniContext
     * read it from later.
     */
    public TUNIAppInfoManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * 获取隐私政策内容
     */
    private String getPrivacyContent() {
        // Picks one of four strings from the two resource flags. Third-party SDK only gives the
        // _ch text, child privacy only gives _cn, both give _full, and neither gives the plain
        // text. For example, is_third_sdk_enable=true with is_child_privacy_enable=false returns
        // login_privacy_content_ch. Each branch reads the resources again rather than caching the
        // flags.
        if (isThirdSdkSupport() && !isChildPrivacySupport()) {
            return MicroContext.getApplication().getString(R.string.login_privacy_content_ch);
        } else if (!isThirdSdkSupport() && isChildPrivacySupport()) {
            return MicroContext.getApplication().getString(R.string.login_privacy_content_cn);
        } else if (isThirdSdkSupport() && isChildPrivacySupport()) {
            return MicroContext.getApplication().getString(R.string.login_privacy_content_full);
        } else {
            return MicroContext.getApplication().getString(R.string.login_privacy_content);
        }
    }

    /**
     * Read from a bool resource on every call, with no caching. getAppPrivacyPolicyInfo also uses
     * it to decide whether the children-privacy text and link are filled in.
     */
    public static boolean isChildPrivacySupport() {
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_child_privacy_enable);
    }

    /**
     * Instance counterpart of isChildPrivacySupport for the third-party SDK flag. It drives both
     * the privacy text choice and whether the third-party link is sent.
     */
    private boolean isThirdSdkSupport() {
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_third_sdk_enable);
    }

    @Override
    public void getAppInfo(ITUNIChannelCallback<ThingPluginResult<AppInfoBean>> sucess,
                           ITUNIChannelCallback<ThingPluginResult> error) {
        // The error callback is never used, because getConstants builds the bean synchronously and
        // has no failure path of its own.
        TUNIResultUtil.success(sucess, getConstants());
    }

    @Override
    public void getAppPrivacyPolicyInfo(ITUNIChannelCallback<ThingPluginResult<AppPrivacyPolicyInfoResponse>> sucess,
                                        ITUNIChannelCallback<ThingPluginResult> error) {
        // The base URL is resolved in order. A registered private-cloud service's URL wins. If
        // that is empty, it falls back to the network layer's support URL, then to the
        // thing_splash_user_privacy_url string resource. Only when all three are empty does the
        // call fail with INCORRECT_PARAM.
        String baseUrl = ThingSmartNetWork.getSupportUrl();
        // 私有云获取域名
        IPlugPrivateCloud plugPrivateCloud = MicroContext.findServiceByInterface(AbsPlugPrivateCloudService.class.getName());
        // When the private-cloud service is present it overwrites the default. If it returns an
        // empty string, the next check restores the network support URL.
        if (plugPrivateCloud != null) {
            baseUrl = plugPrivateCloud.getSupportUrl();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ThingSmartNetWork.getSupportUrl();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = MicroContext.getApplication().getString(R.string.thing_splash_user_privacy_url);
        }

        if (TextUtils.isEmpty(baseUrl)) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "baseUrl is empty");
            return;
        }

        // These three values are shared by all four links, which differ only in path suffix. With
        // base B, the privacy link becomes
        // B/apps/privacy?packageName=P&version=V&lang=L&os=android. The values are inserted into
        // the query as they are.
        String version = MicroContext.getLauncherApplicationAgent().getAppVersion();
        String appPackage = MicroContext.getApplication().getPackageName();
        // The language comes from the network layer's application context, not from the plugin
        // context.
        String appLang = ThingUtil.getLang(ThingSmartNetWork.mAppContext);
        String privacyUrl = String.format("%s?packageName=%s&version=%s&lang=%s&os=%s", baseUrl + "/apps/privacy",
                appPackage, version, appLang, "android");

        //服务协议
        String serviceUrl = baseUrl + "/apps/service";
        String serviceUrl_real = String.format("%s?packageName=%s&version=%s&lang=%s&os=%s",
                serviceUrl, appPackage, version, appLang, "android");

        //三方协议
        String thirdPartyUrl = baseUrl + "/apps/thirdSdk";
        String thirdPartyUrl_real = String.format("%s?packageName=%s&version=%s&lang=%s&os=%s",
                thirdPartyUrl, appPackage, version, appLang, "android");

        //未成年协议
        String childrenPrivacyUrl = baseUrl + "/apps/childPrivacy";
        String childPrivacyPolicyUrl_real = String.format("%s?packageName=%s&version=%s&lang=%s&os=%s",
                childrenPrivacyUrl, appPackage, version, appLang, "android");

        AppPrivacyPolicyInfoResponse appPrivacyPolicyInfo = new AppPrivacyPolicyInfoResponse();
        appPrivacyPolicyInfo.privacyTitle = MicroContext.getApplication().getString(R.string.login_privacy_title);
        appPrivacyPolicyInfo.privacyContent = getPrivacyContent();
        appPrivacyPolicyInfo.privacyUrl = privacyUrl;
        appPrivacyPolicyInfo.privacyTxt = MicroContext.getApplication().getString(R.string.privacy);
        appPrivacyPolicyInfo.userAgreementUrl = serviceUrl_real;
        appPrivacyPolicyInfo.userAgreementTxt = MicroContext.getApplication().getString(R.string.service_agreement);
        //未成年
        appPrivacyPolicyInfo.isSupportChildrenPrivacy = isChildPrivacySupport();
        // When the flag is false, childrenPrivacyTxt and childrenPrivacyUrl are not assigned.
        // Consumers should check isSupportChildrenPrivacy before reading them. The third-party
        // block below follows the same pattern.
        if (appPrivacyPolicyInfo.isSupportChildrenPrivacy) {
            appPrivacyPolicyInfo.childrenPrivacyTxt = MicroContext.getApplication().getString(R.string.thing_privacy_children_policy);
            appPrivacyPolicyInfo.childrenPrivacyUrl = childPrivacyPolicyUrl_real;
        }
        //第三方
        appPrivacyPolicyInfo.isSupportThirdPartyPrivacy = isThirdSdkSupport();
        if (appPrivacyPolicyInfo.isSupportThirdPartyPrivacy) {
            appPrivacyPolicyInfo.thirdPartyPrivacyTxt = MicroContext.getApplication().getString(R.string.third_sdk_service_content);
            appPrivacyPolicyInfo.thirdPartyPrivacyUrl = thirdPartyUrl_real;
        }

        // The agree and disagree button labels are always set, whichever optional sections are
        // present.
        appPrivacyPolicyInfo.agreePrivacyPolicy = MicroContext.getApplication().getString(R.string.thing_agree);
        appPrivacyPolicyInfo.disAgreePrivacyPolicy = MicroContext.getApplication().getString(R.string.thing_disagree);
        TUNIResultUtil.success(sucess, appPrivacyPolicyInfo);
    }

    @Override
    public void getAppTabInfo(ITUNIChannelCallback<ThingPluginResult<AppTabInfoResponse>> sucess,
                              ITUNIChannelCallback<ThingPluginResult> error) {
        AppTabInfoResponse appTabInfoResponse = new AppTabInfoResponse();

        // The tab layout comes from the bundled tab_config.json asset, read through the current
        // activity. If parsing yields no bean or an empty tabList, the response still succeeds,
        // carrying an empty list.
        String tabJsonStr = AppInfoUtils.readAssetFile(getActivity(), "tab_config.json");
        AppTabInfoBean tabInfoBean = JSON.parseObject(tabJsonStr, AppTabInfoBean.class);
        List<AppTabInfo> tabInfoList = new ArrayList<>();
        if (tabInfoBean != null && tabInfoBean.tabList != null && !tabInfoBean.tabList.isEmpty()) {
            for (AppTabInfoBean.AppTabInfoInnerBean tabInfo : tabInfoBean.tabList) {
                AppTabInfo appTabInfo = new AppTabInfo();
                switch (tabInfo.name) {
                    //智能
                    case "thing_smart_tab":
                        appTabInfo.key = "smart";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_intelligence);
                        appTabInfo.iconPath = "thingfile://res/drawable/smart_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/smart_selected";
                        break;
                    //room
                    case "thing_diy_room":
                        appTabInfo.key = "room";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.home_adv_room_tab);
                        appTabInfo.iconPath = "thingfile://res/drawable/room_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/room_selected";
                        break;
                    //户外
                    case "outdoor":
                        appTabInfo.key = "outdoor";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_family);
                        appTabInfo.iconPath = "thingfile://res/drawable/outdoor_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/outdoor_selected";
                        break;
                    case "devicePanelA":
                        appTabInfo.key = "devicePanelA";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_family);
                        appTabInfo.iconPath = "thingfile://res/drawable/devicePanelA_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/devicePanelA_selected";
                        break;
                    //场景
                    case "thing_scene":
                        appTabInfo.key = "scene";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_scene);
                        appTabInfo.iconPath = "thingfile://res/drawable/scene_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/scene_selected";
                        break;
                    //灯光场景
                    case "thing_scene_light":
                        appTabInfo.key = "light";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_light_scene);
                        appTabInfo.iconPath = "thingfile://res/drawable/light_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/light_selected";
                        break;
                    //灯光场景
                    case "thing_lightapp_scene":
                        appTabInfo.key = "lightScene";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_light_scene);
                        appTabInfo.iconPath = "thingfile://res/drawable/lightScene_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/lightScene_selected";
                        break;
                    //mall
                    case "mall":
                        appTabInfo.key = "mall";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_mall);
                        appTabInfo.iconPath = "thingfile://res/drawable/mall_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/mall_selected";
                        break;
                    //个人中心
                    case "thing_personal":
                        appTabInfo.key = "userCenter";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_me);
                        appTabInfo.iconPath = "thingfile://res/drawable/userCenter_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/userCenter_selected";
                        break;
                    // 家庭
                    case "thing_device":
                        appTabInfo.key = "home";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_family);
                        appTabInfo.iconPath = "thingfile://res/drawable/home_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/home_selected";
                        break;
                    // An unknown name leaves appTabInfo.key unset, so the check below drops that
                    // entry instead of sending a blank tab.
                    default:
                        break;
                }
                // Only recognized tabs are kept, in the same order as they appear in
                // tab_config.json. A name listed twice produces two tabs.
                if (!TextUtils.isEmpty(appTabInfo.key)) {
                    tabInfoList.add(appTabInfo);
                }
            }
        }
        appTabInfoResponse.tabInfo = tabInfoList;
        TUNIResultUtil.success(sucess, appTabInfoResponse);
    }

    @Override
    public void getCloudEnv(ITUNIChannelCallback<ThingPluginResult<CloudEnvResult>> sucess,
                            ITUNIChannelCallback<ThingPluginResult> error) {
        // The environment defaults to 0 when no private-cloud service is registered or the lookup
        // throws. The exception is only logged, so this call always reports success.
        int env = 0;
        try {
            AbsPlugPrivateCloudService plugPrivateCloud = MicroContext.findServiceByInterface(AbsPlugPrivateCloudService.class.getName());
            if (plugPrivateCloud != null) {
                env = plugPrivateCloud.getCloudEnv();
            }
        } catch (Exception e) {
            L.e(TAG, "getCloudEnv error:" + e.getMessage());
        }
        CloudEnvResult cloudEnvResult = new CloudEnvResult();
        cloudEnvResult.env = env;
        TUNIResultUtil.success(sucess, cloudEnvResult);
    }


    @Override
    public void getConfigByKeys(@NonNull ConfigParams configParams, ITUNIChannelCallback<ThingPluginResult<ConfigResponse>> sucess, ITUNIChannelCallback<ThingPluginResult> error) {
        // An empty key list fails with INTERNAL_ERROR before any service lookup.
        if (configParams.keys.isEmpty()) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "keys is empty");
            return;
        }
        // The service is used only as a gate. If no TangramApiService is registered, the call
        // fails with DEVICEKIT_SERVICE_NULL and no key is evaluated.
        TangramApiService apiService = MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        if (null == apiService) {
            TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "TangramApiService is null");
            return;
        }
        ConfigResponse response = new ConfigResponse();
        HashMap<String, Object> configMap = new HashMap<>();
        for (String key : configParams.keys) {
            // key : home:config:is_show_splash_ad
            // parts ：[home, config, is_show_splash_ad]
            String[] parts = key.split(":");
            // A key is read only if it splits into exactly three colon-separated parts. The first
            // two parts are rejoined as a namespace and the third is the config name. For example,
            // home:config:is_show_splash_ad looks up is_show_splash_ad in home:config. Keys such
            // as a:b or a:b:c:d are silently left out of the map, and every stored value is a
            // Boolean.
            if (parts.length == 3) {
                boolean configValue = AppInfoUtils.getConfigByKeysReturnBoolean(parts[0] + ":" + parts[1], parts[2]);
                configMap.put(key, configValue);
            }
        }
        response.config = configMap;
        TUNIResultUtil.success(sucess, response);
    }

    @Override
    public AppInfoBean getConstants() {
        // The bean is built synchronously from utilities and resources, with no error path. appId
        // comes from the integer resource appId and becomes an empty string when no context is
        // available.
        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.appVersion = ApplicationUtil.getAppVersionName();
        // Name and icon are read through the TUNIContext's own context. The bundle id, scheme and
        // appId use the base class getContext.
        appInfoBean.appName = AppInfoUtils.getAppName(getUniContext().getContext());
        // The launcher icon is turned into a Base64 string so it can travel over the channel as
        // text.
        appInfoBean.appIcon = AppInfoUtils.bitmapToBase64(AppInfoUtils.getAppIcon(getUniContext().getContext()));
        appInfoBean.language = AppInfoUtils.getLanguage();
        appInfoBean.countryCode = AppInfoUtils.getCountryCode();
        appInfoBean.regionCode = AppInfoUtils.getRegionCode();
        // The timestamp comes from TimeStampManager rather than the device clock.
        appInfoBean.serverTimestamp = TimeStampManager.instance().getCurrentTimeStamp();
        appInfoBean.appEnv = AppInfoUtils.getEnv();
        appInfoBean.appBundleId = AppInfoUtils.getAppPackageName(getContext());
        appInfoBean.appScheme = AppInfoUtils.getAppScheme(getContext());
        appInfoBean.clientId = AppInfoUtils.getAppClientId();
        appInfoBean.appId = getContext() == null ? "" : String.valueOf(getContext().getResources().getInteger(R.integer.appId));
        return appInfoBean;
    }

    @Override
    public void getCurrentWifiSSID(ITUNIChannelCallback<ThingPluginResult<SystemWirelessInfoBean>> sucess, ITUNIChannelCallback<ThingPluginResult> error) {
        SystemWirelessInfoBean systemWirelessInfoBean = new SystemWirelessInfoBean();
        // The SSID is passed through exactly as ThingNetworkUtils returns it, and the result is
        // always a success.
        systemWirelessInfoBean.ssId = ThingNetworkUtils.getSSID();
        TUNIResultUtil.success(sucess, systemWirelessInfoBean);
    }

    /**
     * Allowlist for getNGConfigByKeys. Any key not listed here is omitted from that method's
     * response. Each name doubles as the name of a bool resource in the app package, and the
     * double-brace initializer creates an anonymous ArrayList subclass.
     */
    private static final List<String> BOOL_NG_KEY = new ArrayList<String>(4) {{
        add("is_show_alexa_oem_account");
        add("is_show_google_oem_account");
        //是否支持家庭管理
        add("is_support_home_manager");
        //是否支持场景
        add("is_scene_support");
    }};

    @Override
    public void getNGConfigByKeys(@NonNull NGConfigParams ngConfigParams, ITUNIChannelCallback<ThingPluginResult<ConfigResponse>> sucess, ITUNIChannelCallback<ThingPluginResult> error) {
        // An empty key list fails with INTERNAL_ERROR, just as in getConfigByKeys.
        if (ngConfigParams.keys.isEmpty()) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "keys is empty");
            return;
        }

        ConfigResponse response = new ConfigResponse();
        HashMap<String, Object> configMap = new HashMap<>();

        Resources resources = MicroContext.getApplication().getResources();
        for (String key : ngConfigParams.keys) {
            if (BOOL_NG_KEY.contains(key)) {
                // For an allowlisted key, the bool resource of the same name is found by name in
                // the app package. Its value is passed to PackConfig.staticValueBoolean as the
                // default for that key. Each listed name therefore needs a matching bool resource,
                // since getBoolean throws Resources.NotFoundException when getIdentifier finds
                // none and returns 0.
                configMap.put(key, PackConfig.staticValueBoolean(key, resources.getBoolean(resources.getIdentifier(key, "bool", MicroContext.getApplication().getPackageName()))));
            }
        }
        response.config = configMap;
        TUNIResultUtil.success(sucess, response);
    }

    @Override
    public void getThirdPartyServiceInfo(@NonNull ThirdPartyServiceParams thirdPartyServiceParams, ITUNIChannelCallback<ThingPluginResult<List<ThirdPartyServiceInfo>>> sucess, ITUNIChannelCallback<ThingPluginResult> error) {
        // Validation runs in order. An empty type list fails with INCORRECT_PARAM first. Only then
        // is an INTERNATION region rejected with INTERNAL_ERROR, so an empty list reports the
        // parameter error even in that region.
        if (thirdPartyServiceParams.types.size() == 0) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "types is empty");
            return;
        }
        if (ThingAppConfig.getRegionType() == ThingRegionEnum.INTERNATION) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "internation not support");
            return;
        }
        List<ThirdPartyServiceInfo> thirdPartyServiceInfoList = new ArrayList<>();
        // One entry is added per requested type, in request order, and duplicates are repeated.
        // Types 0, 1 and 2 fill three fields: the install URL and the package name passed to
        // isAppInstalled, both decoded from Base64 constants at runtime, and available. available
        // is true when ThirdPartyTool returns a non-empty value for qqAppKey (types 0 and 1) or
        // wxAppKey (type 2). Any other type gets only its type field set.
        for (int type : thirdPartyServiceParams.types) {
            ThirdPartyServiceInfo thirdPartyServiceInfo = new ThirdPartyServiceInfo();
            thirdPartyServiceInfo.type = type;
            switch (type) {
                case 0:
                    thirdPartyServiceInfo.appInstallUrl = new String(Base64Utils.decode("aHR0cHM6Ly9zai5xcS5jb20vbXlhcHAvZGV0YWlsLmh0bT9hcGtOYW1lPWNvbS50ZW5jZW50LnFxbXVzaWM="));
                    thirdPartyServiceInfo.isAppInstalled = ApplicationUtil.isAppInstalled(new String(Base64Utils.decode("Y29tLnRlbmNlbnQucXFtdXNpYw==")));
                    thirdPartyServiceInfo.available = !TextUtils.isEmpty(ThirdPartyTool.getString("qqAppKey"));
                    break;
                case 1:
                    thirdPartyServiceInfo.appInstallUrl = new String(Base64Utils.decode("aHR0cHM6Ly9zai5xcS5jb20vYXBwZGV0YWlsL2NvbS50ZW5jZW50Lm1vYmlsZXFx"));
                    thirdPartyServiceInfo.isAppInstalled = ApplicationUtil.isAppInstalled(new String(Base64Utils.decode("Y29tLnRlbmNlbnQubW9iaWxlcXE=")));
                    thirdPartyServiceInfo.available = !TextUtils.isEmpty(ThirdPartyTool.getString("qqAppKey"));
                    break;
                case 2:
                    thirdPartyServiceInfo.appInstallUrl = new String(Base64Utils.decode("aHR0cHM6Ly9zai5xcS5jb20vYXBwZGV0YWlsL2NvbS50ZW5jZW50Lm1t"));
                    thirdPartyServiceInfo.isAppInstalled = ApplicationUtil.isAppInstalled(new String(Base64Utils.decode("Y29tLnRlbmNlbnQubW0=")));
                    thirdPartyServiceInfo.available = !TextUtils.isEmpty(ThirdPartyTool.getString("wxAppKey"));
                    break;
            }
            thirdPartyServiceInfoList.add(thirdPartyServiceInfo);
        }
        TUNIResultUtil.success(sucess, thirdPartyServiceInfoList);
    }

    @Override
    public void isMiniAppAvailable(ITUNIChannelCallback<ThingPluginResult<MiniAppAvailableRes>> sucess, ITUNIChannelCallback<ThingPluginResult> error) {
        MiniAppAvailableRes miniAppAvailableRes = new MiniAppAvailableRes();
        // The result starts as false and becomes true only when an AbsMiniAppConfigInjectService
        // is registered. A lookup exception is logged, and the result is still reported as success
        // with false.
        miniAppAvailableRes.availalble = false;
        try {
            AbsMiniAppConfigInjectService miniAppConfigInjectService =
                    MicroContext.findServiceByInterface(AbsMiniAppConfigInjectService.class.getName());
            if (miniAppConfigInjectService != null) {
                miniAppAvailableRes.availalble = true;
            }
        } catch (Exception e) {
            L.e(TAG, "isMiniAppAvailable error:" + e.getMessage());
        }
        TUNIResultUtil.success(sucess, miniAppAvailableRes);
    }

    @Override
    public void openThirdPartyMiniProgram(@NonNull ThirdPartyMiniProgramParams thirdPartyMiniProgramParams, ITUNIChannelCallback<ThingPluginResult<ThirdPartyMiniProgramResult>> sucess, ITUNIChannelCallback<ThingPluginResult> error) {

    }

}
