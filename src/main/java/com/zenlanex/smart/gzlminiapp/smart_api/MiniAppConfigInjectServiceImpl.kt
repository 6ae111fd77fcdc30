/*
 * Hands the mini-app container one MiniAppConfig whose adapters are the singletons below. Each
 * adapter forwards to the SDK, the router, statistics, shared preferences or another of the app's
 * services. Services are looked up on every call through service(). When a service is not
 * registered, the call returns null or a default, or does nothing. The shared state is small: the
 * network adapter's container version, the router listener, the theme listeners and the booth
 * request parameters. Each is held by its singleton for the life of the process.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.view.ViewGroup
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.PhoneUtil
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.jsbridge.utils.ThingWebUtils
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.plugin.tuniapirequestmanager.TUNIAPIRequestManager
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayReq
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.statapi.StatService
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.utils.ApplicationUtil
import com.calverex.smart.utils.ThingCommonUtil
import com.calverex.stencil.global.model.TarGz
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayTokenListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import java.util.Collections
import java.util.TimeZone
import java.util.WeakHashMap

/**
 * The app's side of the mini-app layer: each adapter reaches the part of the app that does its work (the signed-in
 * user and current home, the SDK's devices and groups, the panel caller, the cloud through Business, the router,
 * the app's theme colours, a key-value store per file, the web allow list).
 */
@ThingService("com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService")
class MiniAppConfigInjectServiceImpl : AbsMiniAppConfigInjectService() {

    /**
     * Builds a new config on each call, but every build holds the same adapter singletons, so any
     * state in them is shared between configs.
     */
    override fun injectAdapterConfig(): MiniAppConfig? = MiniAppConfig.builder()
        .setUserAdapter(UserAdapter)
        .setDeviceCoreAdapter(DeviceCoreAdapter)
        .setIEnvAdapter(EnvSettingAdapter)
        .setEventLogReportAdapter(EventLogReportAdapter)
        .setThemeAdapter(ThemeAdapter)
        .setMarketingBoothAdapter(MarketingBoothAdapter)
        .setDomainServiceAdapter(DomainServiceAdapter)
        .setNetworkAdapter(NetworkAdapter)
        .setNetworkHighwayAdapter(NetworkHighWayAdapter)
        .setMMKVAdapter(MMKVAdapter)
        .setRouterAdapter(RouterAdapter)
        .setToolsAdapter(ToolsAdapter)
        .setConfigCenterAdapter(ConfigCenterAdapter)
        .build()
}

/**
 * Finds the registered service by its class's name; null when none is registered, which each
 * caller turns into a default or into no action.
 */
private inline fun <reified T> service(): T? = MicroContext.getServiceManager().findServiceByInterface<T>(T::class.java.name)

private object UserAdapter : IUserAdapter {
    // Null when the SDK has no user object; phoneCode below behaves the same way.
    override val uid: String? get() = ThingHomeSdk.getUserInstance().user?.uid
    // 0 when no family service is registered.
    override val currentHomeId: Long get() = service<AbsFamilyService>()?.currentHomeId ?: 0L
    override val phoneCode: String? get() = ThingHomeSdk.getUserInstance().user?.phoneCode

    override fun registerLoginEventCallbacks(event: OnLoginEvent) {
        // Forwards login and logout from the app's login service to the container's event; with no
        // service registered nothing is registered.
        service<AbsLoginEventService>()?.registerLoginEventCallbacks(object : AbsLoginEventService.LoginEventCallback {
            override fun onLogin() = event.onLogin()
            override fun onLogout() = event.onLogout()
        })
    }

    override fun registerRelationShiftObserver(listener: OnRelationChangeListener) {
        // The family change's id and name are passed on unchanged as the relation's id and name.
        service<AbsFamilyService>()?.registerFamilyShiftObserver(OnFamilyChangeObserver { id, name -> listener.onRelationShift(id, name) })
    }
}

private object DeviceCoreAdapter : IDeviceCoreAdapter {
    private fun device(deviceId: String?): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)
    /**
     * A null groupId returns null without asking the SDK.
     */
    private fun group(groupId: Long?): GroupBean? = groupId?.let { ThingHomeSdk.getDataInstance().getGroupBean(it) }
    /**
     * The device's product comes first; the group's is used only when the device is unknown or has
     * no product id. For example, a known device id and any group id give the device's product.
     */
    private fun productId(deviceId: String?, groupId: Long?) = device(deviceId)?.productId ?: group(groupId)?.productId
    /**
     * The UI info of that product, or null when there is no product id or no product bean.
     */
    private fun ui(deviceId: String?, groupId: Long?) = ThingHomeSdk.getDataInstance().getProductBean(productId(deviceId, groupId))?.uiInfo

    /**
     * False for an unknown device.
     */
    override fun isVirtualExperience(deviceId: String?) = device(deviceId)?.isVirtualExperience ?: false

    /**
     * The three-argument forms pass a null miniAppId on to the four-argument forms.
     */
    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?) = panelInit(activity, deviceId, bundle, null)

    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        // An unknown device opens nothing, and neither does a missing panel caller service.
        val bean = device(deviceId) ?: return
        service<AbsPanelCallerService>()?.goPanel(activity, bean, bundle)
    }

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?) = panelInit(activity, groupId, bundle, null)

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?) {
        val bean = group(groupId) ?: return
        // Group panels also get whether the user administers the current home, asked with home id
        // 0 when no family service is registered.
        service<AbsPanelCallerService>()?.goPanel(activity, bean, ThingHomeSdk.getDataInstance().isHomeAdmin(UserAdapter.currentHomeId), bundle)
    }

    override fun panelInitByPanelUiBean(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) =
        panelInit(activity, deviceId, bundle, miniAppId)

    /**
     * Unlike panelInit, this passes miniAppId on to the panel caller.
     */
    override fun panelInitGoMiniApp(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        val bean = device(deviceId) ?: return
        service<AbsPanelCallerService>()?.goMiniAppPanel(activity, bean, bundle, miniAppId)
    }

    /**
     * The device's name first, then the group's; null when neither is known.
     */
    override fun getPanelName(deviceId: String?, groupId: Long?) = device(deviceId)?.name ?: group(groupId)?.name
    override fun getPanelProductId(deviceId: String?, groupId: Long?) = productId(deviceId, groupId)
    override fun getPanelUIString(deviceId: String?, groupId: Long?) = ui(deviceId, groupId)?.name
    /**
     * 0 when no product is found.
     */
    override fun getPanelI18nTime(deviceId: String?, groupId: Long?) =
        ThingHomeSdk.getDataInstance().getProductBean(productId(deviceId, groupId))?.i18nTime ?: 0L
    /**
     * True only when the product has UI info.
     */
    override fun hasPanelBean(deviceId: String?, groupId: Long?) = ui(deviceId, groupId) != null
    override fun hasDeviceBean(devId: String?) = device(devId) != null
    override fun hasGroupBean(groupId: Long?) = group(groupId) != null
    override fun getUIByProductId(productId: String?) = ThingHomeSdk.getDataInstance().getProductBean(productId)?.uiInfo?.name
}

private object EnvSettingAdapter : IEnvSettingAdapter {
    /**
     * Needs both a debuggable build and the app's log switch on.
     */
    override fun isDebugOpen() = isAppDebug() && L.getLogStatus()
    /**
     * FLAG_DEBUGGABLE is read from the application info, where the build's debuggable setting puts
     * it.
     */
    override fun isAppDebug() = getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    /** Warnings and errors always; the finer levels while the app's log is on. */
    override fun isLogEnabled(type: LogType) = type == LogType.W || type == LogType.E || L.getLogStatus()

    /**
     * Each LogType goes to the L method named by its letter.
     */
    override fun log(type: LogType, tag: String?, msg: String?) {
        when (type) {
            LogType.V -> L.v(tag, msg)
            LogType.D -> L.d(tag, msg)
            LogType.I -> L.i(tag, msg)
            LogType.W -> L.w(tag, msg)
            LogType.E -> L.e(tag, msg)
        }
    }

    override fun getApplication(): Application = MicroContext.getApplication()
    /**
     * A null context falls back to the application here, in the two getters below and in both help
     * center routes.
     */
    override fun getCountryCode(context: Context?, def: String?): String? = ThingCommonUtil.getCountryCode(context ?: getApplication(), def)
    override fun getLang(context: Context?): String = ThingUtil.getLang(context ?: getApplication())
    override fun getAppVersionName(context: Context?): String? = ApplicationUtil.getAppVersionName(context ?: getApplication())
    /**
     * The id string of the device's default time zone.
     */
    override fun getTimeZone(): String? = TimeZone.getDefault().id
    /**
     * Null when no config service is registered or the key has no value.
     */
    override fun getConfigCenterJson(configPath: String, configKey: String): String? =
        service<TangramApiService>()?.path(configPath)?.valueString(configKey, null)
    override fun isSupportSplit(context: Context?) = isPad()
    override fun showAsNormalPad(context: Context?) = isPad()
    /**
     * A pad is a screen whose smallest width is at least 600 dp: an 800 dp wide tablet counts, a
     * 411 dp wide phone does not. Split support and pad display both follow this one test.
     */
    override fun isPad() = getApplication().resources.configuration.smallestScreenWidthDp >= 600
    /**
     * Null when the SDK has no user object or domain.
     */
    override fun getRegionCode(): String? = ThingHomeSdk.getUserInstance().user?.domain?.regionCode
    /**
     * Empty rather than null when the network layer has no support url.
     */
    override fun getImageUrl(): String = ThingSmartNetWork.getSupportUrl() ?: ""

    override fun openHelpCenter(context: Context?, miniAppId: String) {
        // Routes to the help center with the mini app's id; the panel form below sends the device
        // id and title instead.
        UrlRouter.execute(UrlRouter.makeBuilder(context ?: getApplication(), "helpCenter").putString("miniAppId", miniAppId))
    }

    override fun openPanelHelpCenter(context: Context?, deviceId: String, title: String?) {
        UrlRouter.execute(UrlRouter.makeBuilder(context ?: getApplication(), "helpCenter")
            .putString("devId", deviceId).putString("title", title))
    }

    /** The screen in landscape: its long side, then its short side. */
    override fun getLandscapeContainerSize(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        // A portrait 1080 by 2340 screen gives [2340, 1080], and the same screen in landscape
        // gives the same pair.
        return intArrayOf(maxOf(metrics.widthPixels, metrics.heightPixels), minOf(metrics.widthPixels, metrics.heightPixels))
    }
}

/** Events go to the app's statistics service, when one is registered. */
private object EventLogReportAdapter : IEventLogReportAdapter {
    /**
     * The key that ties begin, end and trace calls for one object: its identity hash as a string,
     * not its equals or hashCode.
     */
    private fun id(obj: Any) = System.identityHashCode(obj).toString()

    override fun event(eventId: String, params: Map<String, Any>) {
        // With no statistics service registered, each event call here is dropped.
        service<StatService>()?.eventObjectMap(eventId, params)
    }

    override fun beginEvent(eventId: String, obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) {
        service<StatService>()?.beginEvent(eventId, id(obj), publicMap, privateMap)
    }

    override fun endEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) {
        service<StatService>()?.endEvent(id(obj), publicMap, privateMap)
    }

    override fun traceEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) {
        service<StatService>()?.trackEvent(id(obj), publicMap, privateMap)
    }

    override fun reportJSError(miniAppId: String?, miniAppVersion: String?, frameworkVersion: String?, errorType: String?,
                               message: String?, stackTrack: String?) {
        // The error is logged even when no statistics service is registered; when one is, it also
        // receives the miniapp_js_error event with the same fields.
        L.e("MiniAppJSError", "$miniAppId@$miniAppVersion ($frameworkVersion) $errorType: $message\n$stackTrack")
        service<StatService>()?.eventObjectMap("miniapp_js_error", mapOf("miniAppId" to miniAppId, "miniAppVersion" to miniAppVersion,
            "frameworkVersion" to frameworkVersion, "errorType" to errorType, "message" to message, "stack" to stackTrack))
    }
}

/** The app's theme colours (light: the app has no dark theme resources). */
private object ThemeAdapter : IThemeAdapter {
    /**
     * Listeners are held weakly, so one the caller no longer references can drop out of the set.
     */
    private val listeners: MutableSet<OnThemeChangeListener> = Collections.newSetFromMap(WeakHashMap<OnThemeChangeListener, Boolean>())
    private fun color(id: Int) = MicroContext.getApplication().getColor(id)

    /**
     * Dark when B1 is dark: a B1 of (100, 100, 100) weighs 100, under 128, so dark; white weighs
     * 255, so light.
     */
    override fun isAppCurrentDark() =
        isDarkColor(get_B1_Color())

    /** Dark when its luminance (ITU-R BT.709) is under half. */
    override fun isDarkColor(color: Int) =
        0.2126 * Color.red(color) + 0.7152 * Color.green(color) + 0.0722 * Color.blue(color) < 128

    /**
     * A new ordered map on each call, with the keys in the order shown and isDark last.
     */
    override fun getThemeConfigMap(): MutableMap<String, Any>? = linkedMapOf(
        "B1" to get_B1_Color(), "B1-N1" to get_B1_N1_Color(), "B1-N3" to get_B1_N3_Color(), "B1-N7" to get_B1_N7_Color(),
        "B4" to get_B4_Color(), "B4-N1" to get_B4_N1_Color(), "B4-N7" to get_B4_N7_Color(), "isDark" to isAppCurrentDark())

    override fun get_B1_Color() = color(R.color.wrapper_theme_color_b1)
    override fun get_B1_N1_Color() = color(R.color.wrapper_theme_color_b1_n1)
    override fun get_B1_N3_Color() = color(R.color.wrapper_theme_color_b1_n3)
    override fun get_B1_N7_Color() = color(R.color.wrapper_theme_color_b1_n7)
    override fun get_B4_Color() = color(R.color.wrapper_theme_color_b4)
    override fun get_B4_N1_Color() = color(R.color.wrapper_theme_color_b4_n1)
    override fun get_B4_N7_Color() = color(R.color.wrapper_theme_color_b4_n7)
    /**
     * Returns the alpha carried by the type; bgColor does not change it.
     */
    override fun getAlphaValueForConfigColorForRGBA(alphaType: AlphaType, bgColor: Int) = alphaType.alpha

    override fun addOnThemeChangeListener(listener: OnThemeChangeListener) {
        // Adding the same listener twice keeps one entry.
        listeners.add(listener)
    }
}

/** The app shows no marketing booth: nothing is added to the container; the kit versions are kept for its requests. */
private object MarketingBoothAdapter : IMarketingBoothAdapter {
    /**
     * Later calls overwrite earlier values for the same key, and kitMap entries are written last,
     * so a kit key of the same name replaces a version key.
     */
    val requestParams = mutableMapOf<String, String>()

    override fun showBoothView(context: Context, containerView: ViewGroup, devId: String?, groupId: Long?, pid: String?, uiId: String,
                               isBoothAccessed: Boolean?) {
    }

    override fun putExpandRequestParams(jssdkVersion: String?, containerVersion: String?, kitMap: Map<String, String>?) {
        // A null argument leaves that key as it was.
        jssdkVersion?.let { requestParams["jssdkVersion"] = it }
        containerVersion?.let { requestParams["containerVersion"] = it }
        kitMap?.let { requestParams.putAll(it) }
    }
}

/** A mini-app's domain as the web container's allow list rates it: 0 open, 1 black list, 2 outside the list (grey). */
private object DomainServiceAdapter : IDomainServiceAdapter {
    /**
     * Both checks compare with the allow list's type constants; a null type matches neither.
     */
    override fun isBlackType(type: Int?) = type == ThingWebUtils.SITE_BLACK_LIST
    override fun isGrayType(type: Int?) = type == ThingWebUtils.SITE_OUTSIDE

    override fun checkDomainAndReport(miniAppId: String?, miniAppVersion: String?, domain: String?, accessType: Int?): Int {
        val url = if (domain != null && !domain.contains("://")) "https://$domain" else domain
        // Only the type, the pair's second value, is used.
        val type = ThingWebUtils.isSafeUrlWithType(url).second
        // Anything but an open site is logged as a warning before the type is returned.
        if (type != ThingWebUtils.SITE_OPEN) L.w("MiniAppDomain", "$miniAppId@$miniAppVersion reached $domain (access $accessType): $type")
        return type
    }
}

/**
 * Copies the app's response fields into the container's wrapper; a null response gives null.
 */
private fun wrap(response: BusinessResponse?) = response?.let {
    BusinessResponseWrapper(it.isSuccess, it.errorCode, it.errorMsg, it.result, it.apiName)
}

/** Cloud calls by API name through the app's Business, with the container's version on the call's url when set. */
private object NetworkAdapter : INetworkAdapter {
    @Volatile
    private var containerVersion: String? = null

    private fun params(url: String, version: String, params: Map<String, Any>) = object : ApiParams(url, version) {
        // Added when the url parameters are read, so a version set after the params were made
        // still reaches the url; with none set, the url has no containerVersion.
        override fun getUrlParams(): MutableMap<String, String> =
            super.getUrlParams().also { query -> containerVersion?.let { query["containerVersion"] = it } }
    }.apply {
        // Every parameter goes into the POST data and none into the url.
        params.forEach { (key, value) -> putPostData(key, value) }
        // Each request is marked as needing the signed-in session.
        setSessionRequire(true)
    }

    override fun <T : Any> asyncRequest(url: String, version: String, params: Map<String, Any>, clz: Class<T>, listener: OnResponseListener<T>) {
        // A new Business for each call; both outcomes reach the container's listener with the
        // response wrapped.
        Business().asyncRequest(params(url, version, params), clz, object : Business.ResultListener<T> {
            override fun onFailure(bizResponse: BusinessResponse?, result: T?, apiName: String?) = listener.onFailure(wrap(bizResponse), result, apiName)
            override fun onSuccess(bizResponse: BusinessResponse?, result: T?, apiName: String?) = listener.onSuccess(wrap(bizResponse), result, apiName)
        })
    }

    override fun <T : Any> syncRequest(url: String, version: String, params: Map<String, Any>, clz: Class<T>): BusinessResultWrapper<T>? {
        val answer = Business().syncRequest(params(url, version, params), clz)
        // A null response becomes a wrapper holding null next to the result.
        return BusinessResultWrapper(wrap(answer.bizResponse), answer.bizResult)
    }

    override fun setContainerVersionHeader(version: String) {
        containerVersion = version
    }

    override fun getOkHttpClient(): Any = ThingSmartNetWork.getOkHttpClient()
}

/** Restful calls of the cloud's gateway, made as the API request kit makes them; the session stands for the token. */
private object NetworkHighWayAdapter : INetworkHighWayAdapter {
    override fun <T : Any> asyncRequest(params: HighwayApiParams, clz: Class<T>, listener: OnResponseListener<T>) {
        // Builds the container's response itself: success carries the raw result string, failure
        // carries the code and message.
        request(null, params.api, params.params, params.method, object : OnHighwayRequestCallback {
            // The result string is parsed into clz; a null result gives a null object.
            override fun onSuccess(result: String?) =
                listener.onSuccess(BusinessResponseWrapper(true, null, null, result, params.api), result?.let { JSON.parseObject(it, clz) }, params.api)
            override fun onError(code: String?, msg: String?) =
                listener.onFailure(BusinessResponseWrapper(false, code, msg, null, params.api), null, params.api)
        })
    }

    override fun apiRequestByHighway(context: TUNIContext, api: String, params: Map<String, Any>, method: String, callback: OnHighwayRequestCallback) =
        request(context, api, params, method, callback)

    /**
     * On success only the result inside data is passed back, written out again as a JSON string;
     * on failure errorCode and errorMsg are read from the error JSON.
     */
    private fun request(context: TUNIContext?, api: String, params: Map<String, Any>, method: String, callback: OnHighwayRequestCallback) {
        val req = HighwayReq().apply {
            this.api = api
            this.method = method
            // GET and DELETE send the params as the query and any other method as the body, each
            // in a copy of the map.
            if (method == "GET" || method == "DELETE") query = HashMap(params) else body = HashMap(params)
        }
        // Without a context, one for the application on the mini-app channel is made.
        TUNIAPIRequestManager(context ?: TUNIContext(MicroContext.getApplication(), TUNIChannelType.MiniApp)).apiRequestByHighwayRestful(req,
            ITUNIChannelCallback { callback.onSuccess(JSON.toJSONString(JSON.parseObject(it).get("data")?.let { data -> (data as Map<*, *>)["result"] })) },
            ITUNIChannelCallback { JSON.parseObject(it).let { error -> callback.onError(error.getString("errorCode"), error.getString("errorMsg")) } })
    }

    /**
     * Named sid, matching getAccessToken, which returns the user's sid.
     */
    override fun get_CONST_ACCESS_TOKEN_KEY(): String? = "sid"

    override fun requestHighwayToken(listener: OnHighwayTokenListener) {
        val token = getAccessToken()
        // A missing or empty session fails with USER_SESSION_LOSS instead of handing on an empty
        // token.
        if (token.isNullOrEmpty()) listener.onFailure("USER_SESSION_LOSS", "not signed in") else listener.onSuccess(token)
    }

    override fun getAccessToken(): String? = ThingHomeSdk.getUserInstance().user?.sid
}

private object MMKVAdapter : IMMKVAdapter {
    /**
     * Each call makes a new store over the one preference file for that fileName.
     */
    override fun newMMKVManager(context: Context, fileName: String): IMMKVManagerWrapper = PreferenceStore(context, fileName)
}

/** A key-value store of one file, kept in the app's shared preferences; a Parcelable is kept as its parcel's bytes. */
private class PreferenceStore(context: Context, fileName: String) : IMMKVManagerWrapper {
    /**
     * The prefix keeps the mini apps' files apart from the app's other preference files: fileName
     * cache becomes miniapp_cache.
     */
    private val prefs = context.getSharedPreferences("miniapp_$fileName", Context.MODE_PRIVATE)

    /**
     * Plain values are written with apply, which returns at once and reports no result.
     */
    override fun set(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    override fun set(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    override fun set(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    override fun set(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()
    override fun set(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /**
     * A Parcelable is written into a parcel, Base64-encoded without line breaks and stored with
     * commit, whose boolean tells whether the write succeeded.
     */
    override fun set(key: String, value: Parcelable): Boolean {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(value, 0)
            return prefs.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).commit()
        } finally {
            // The parcel is recycled even when writing throws.
            parcel.recycle()
        }
    }

    override fun contains(key: String) = prefs.contains(key)
    /**
     * A copy of the current key set as an array.
     */
    override fun getAllKeys(): Array<String>? = prefs.all.keys.toTypedArray()
    /**
     * The one-argument getters default to false, 0, 0L, 0f and null.
     */
    override fun getBoolean(key: String) = getBoolean(key, false)
    override fun getBoolean(key: String, def: Boolean) = prefs.getBoolean(key, def)
    override fun getInt(key: String) = getInt(key, 0)
    override fun getInt(key: String, def: Int) = prefs.getInt(key, def)
    override fun getLong(key: String) = getLong(key, 0L)
    override fun getLong(key: String, def: Long) = prefs.getLong(key, def)
    override fun getFloat(key: String) = getFloat(key, 0f)
    override fun getFloat(key: String, def: Float) = prefs.getFloat(key, def)
    override fun getString(key: String): String? = prefs.getString(key, null)
    override fun getString(key: String, def: String): String? = prefs.getString(key, def)

    override fun <T : Parcelable> getParcelable(key: String, clz: Class<T>, defValue: T?): T? {
        // A missing key returns defValue before any parcel is taken.
        val bytes = prefs.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) } ?: return defValue
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            // Rewinds to the start before reading, because reads begin at the current position.
            parcel.setDataPosition(0)
            // The class's own loader resolves the stored class; a null read returns defValue.
            return clz.cast(parcel.readParcelable<T>(clz.classLoader)) ?: defValue
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Removal and clear are applied without waiting, like the plain setters.
     */
    override fun remove(key: String) = prefs.edit().remove(key).apply()
    override fun clear() = prefs.edit().clear().apply()
}

/** Routes through the app's UrlRouter; the mini-app routes' listener is kept for the container. */
private object RouterAdapter : IRouterAdapter {
    @Volatile
    private var listener: OnRouterListener? = null

    override fun route(context: Context, url: String) {
        // Both route forms go straight to UrlRouter with the caller's context.
        UrlRouter.execute(context, url)
    }

    override fun route(context: Context, target: String, bundle: Bundle?) {
        UrlRouter.execute(context, target, bundle)
    }

    override fun addOnRouterListener(listener: OnRouterListener) {
        this.listener = listener
    }

    override fun getRouterListener(): OnRouterListener? = listener
}

private object ToolsAdapter : IToolsAdapter {
    /**
     * Empty when no device id can be read.
     */
    override val deviceId: String get() = PhoneUtil.getDeviceID(MicroContext.getApplication()) ?: ""
    override fun unTargzFile(absFilePath: String, destPath: String) = TarGz.unTargzFile(absFilePath, destPath)
}

/** The app's dynamic configuration (TangramApiService) by business path; the caller's default without one. */
private object ConfigCenterAdapter : IConfigCenterAdapter {
    /**
     * Looked up on each call; null when no config service is registered.
     */
    private fun config(biz: String) = service<TangramApiService>()?.path(biz)

    /**
     * The default is also returned when the service is missing.
     */
    override fun valueBoolean(biz: String, key: String, defaultsValue: Boolean) = config(biz)?.valueBoolean(key, defaultsValue) ?: defaultsValue
    /**
     * Read as a string and parsed: 12 gives 12, while 1.5, text or a missing key give
     * defaultsValue.
     */
    override fun valueInt(biz: String, key: String, defaultsValue: Int) =
        config(biz)?.valueString(key, null)?.toIntOrNull() ?: defaultsValue
    override fun valueString(biz: String, key: String, defaultsValue: String) = config(biz)?.valueString(key, defaultsValue) ?: defaultsValue
}
