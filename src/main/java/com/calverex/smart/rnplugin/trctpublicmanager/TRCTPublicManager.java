/*
 * Exposes a React Native native module that gives JavaScript device and app facts, permission and
 * settings checks, dialogs, sharing, page navigation, and battery and screen-on control. Device
 * details are gathered into the module constants and again on each getMobileInfo call, from the
 * app package, build values, the signed-in user and the location, temperature and icon-font
 * services. Web links first go to a domain check service; its answer decides between a prompt to
 * open the system browser, the in-app H5 service or the URL router. Battery, receiver and
 * screen-on calls use a presenter built lazily from the current activity and torn down with the
 * host. Once initialize has registered with the event bus, red-dot change events become
 * pid/visible maps emitted to JavaScript; onHostDestroy unregisters.
 */
package com.calverex.smart.rnplugin.trctpublicmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.common.utils.WiFiUtil;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.location.util.ThingLocationManager;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.panel.constants.PreferenceConstants;
import com.calverex.smart.panel.event.DotChangeEvent;
import com.calverex.smart.panel.model.DevPanelMoreDotEventModel;
import com.calverex.smart.panel.utils.RedDotVisibleHelper;
import com.calverex.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.calverex.smart.rnplugin.trctpublicmanager.adapter.SimpleListAdapter;
import com.calverex.smart.rnplugin.trctpublicmanager.bean.RecommendGoodsBean;
import com.calverex.smart.rnplugin.trctpublicmanager.model.RecommendGoodsModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ApplicationUtil;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.TemperatureUtils;
import com.calverex.smart.utils.ThingCommonUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;
import com.calverex.stencil.app.GlobalConfig;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.utils.CheckPermissionUtils;
import com.calverex.stencil.utils.DialogUtil;
import com.calverex.stencil.utils.PadUtil;
import com.calverex.stencil.utils.PreferencesGlobalUtil;
import com.calverex.stencil.utils.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * One instance serves every JavaScript call to this module, so mPresenter and recommendGoodsModel
 * are shared across calls and across activities until the host is destroyed.
 */
public class TRCTPublicManager extends ReactContextBaseJavaModule
        implements ITRCTPublicManagerSpec, LifecycleEventListener, ReactModuleWithSpec, DotChangeEvent {

    /**
     * Built on first use by getPresenter and cleared in onHostDestroy, so after a destroy the next
     * call builds a fresh presenter bound to whatever activity is current then.
     */
    private TRCTPublicPresenter mPresenter;

    /**
     * Reused for every red-dot query in getRedPointVisibleForProduct.
     */
    private RecommendGoodsModel recommendGoodsModel = new RecommendGoodsModel();

    /**
     * The three scheme constants are compared against Uri.getScheme(), which returns the scheme
     * without the colon, so they hold bare names.
     */
    private static final String URL_HTTP = "http";

    private static final String URL_HTTPS = "https";

    private static final String URL_FILES = "file";

    /**
     * Registration with lifecycle and event bus is deferred to initialize, so the module receives
     * nothing before that call.
     */
    public TRCTPublicManager(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this exact string, so renaming it breaks every
        // caller.
        return "TYRCTPublicManager";
    }

    @Override
    public @Nullable
    Map<String, Object> getConstants() {
        // React Native reads these constants when the module is set up, so the values are a
        // snapshot from that moment. If no activity exists yet, appName comes back empty, appIcon
        // null and the bar height 0.
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("mobileInfo", getMobileInfoInner());
        constants.put("navigationBarHeight",  generateNavigationBarHeight(getCurrentActivity()));
        constants.put("isDebug", GlobalConfig.DEBUG);
        return constants;
    }
    /**
     * Returns the bar height in pixels only when the decor view holds a child whose resource entry
     * name is navigationBarBackground, which is taken as the sign that a navigation bar is drawn.
     * A null activity, no such child, or a missing system dimen all give 0.
     */
    public static int generateNavigationBarHeight(Activity activity) {
        int navigationBarHeight = 0;
        if(activity != null){
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            if(viewGroup != null){
                for(int i = 0; i < viewGroup.getChildCount(); ++i){
                    int id = viewGroup.getChildAt(i).getId();
                    // Children without an id are skipped before the name lookup, because
                    // View.NO_ID is not a resource id and cannot be resolved to an entry name.
                    if(id != View.NO_ID && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(viewGroup.getChildAt(i).getId()))){
                        Resources resources = activity.getResources();
                        // The dimen is looked up by name in the android package; getIdentifier
                        // returns 0 when no such resource exists, and the check below then leaves
                        // the height at 0.
                        int actionBarResId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                        if(actionBarResId > 0){
                            navigationBarHeight = resources.getDimensionPixelSize(actionBarResId);
                        }
                        // Stops at the first matching child, so at most one lookup of the dimen
                        // happens.
                        break;
                    }
                }
            }
        }
        return navigationBarHeight;
    }
    @Override
    public void initialize() {
        // The lifecycle listener is what later calls onHostDestroy, which unregisters from the
        // event bus and destroys the presenter; without it the bus registration below would stay
        // in place.
        getReactApplicationContext().addLifecycleEventListener(this);
        // Registers this module for DevPanelMoreDotEventModel events, which arrive in onEvent.
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    @ReactMethod
    public void showLoading(final ReadableMap param) {
        // The activity is captured here only to check it is still alive; the dialog itself is
        // shown on whatever getCurrentActivity returns when the UI job runs.
        final Activity activity = getCurrentActivity();
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    if (param.hasKey("title")) {
                        ProgressUtil.showLoading(getCurrentActivity(), param.getString("title"));
                    } else {
                        ProgressUtil.showLoading(getCurrentActivity(), "");
                    }
                    // Missing keys fall back to a dim of 0.3 and an alpha of 0.6; JavaScript
                    // numbers arrive as doubles and are narrowed to float. For example, passing
                    // only title "Wait" shows "Wait" with 0.3 and 0.6.
                    float dimAmount = param.hasKey("dimAmount") ? (float) param.getDouble("dimAmount") : 0.3f;
                    float alpha = param.hasKey("alpha") ? (float) param.getDouble("alpha") : 0.6f;
                    // Runs after showLoading, once per call, so each call's dim and alpha override
                    // those of the previous call.
                    ProgressUtil.setAlpha(dimAmount, alpha);
                }
            }
        });
    }

    @Override
    @ReactMethod
    public void hideLoading() {
        // Posted to the UI queue like showLoading, so a hide issued right after a show runs after
        // it on the same queue.
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                ProgressUtil.hideLoading();
            }
        });
    }

    @Override
    public void networkStateChange(ReadableMap readableMap) {

    }

    @Override
    public void enterBackgroundEvent(ReadableMap readableMap) {

    }

    @Override
    public void enterForegroundEvent(ReadableMap readableMap) {

    }

    @Override
    @ReactMethod
    public void getNetworkType(Callback callback) {
        WritableMap map = Arguments.createMap();
        // The connection type is uppercased before returning, so JavaScript always compares
        // against uppercase names whatever case NetworkUtil reports.
        map.putString("type", NetworkUtil.getNetConnType(MicroContext.getApplication()).toUpperCase());

        callback.invoke(map);
    }

    @Override
    @ReactMethod
    public void simpleTipDialog(final String msg, final Callback confirmCallback) {
        // The activity state is checked on the calling thread; if the activity is gone or
        // finishing, nothing is shown and confirmCallback is never called.
        final Activity activity = getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    // The title comes from a string resource; only the confirm button reports
                    // back, and dismissing by cancel triggers no callback.
                    FamilyDialogUtils.showConfirmAndCancelDialog(getCurrentActivity(), getCurrentActivity().getString(R.string.thing_simple_confirm_title), msg, new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            confirmCallback.invoke();
                        }
                    });
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void simpleConfirmDialog(final String title, final String msg, final Callback confirmCallback, final Callback cancelCallback) {
        final Activity activity = getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    // Each button invokes exactly one of the two callbacks, so JavaScript receives
                    // a single answer per dialog.
                    FamilyDialogUtils.showConfirmAndCancelDialog(getCurrentActivity(), title, msg, new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            confirmCallback.invoke();
                        }

                        @Override
                        public void onCancelClick() {
                            cancelCallback.invoke();
                        }
                    });
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void showEditDialog(final String title, final String editString, final Callback confirmCallback, final Callback cancelCallback) {
        final Activity activity = getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            // Posts through the activity's own runOnUiThread rather than the React UI queue used
            // by the other dialogs; both end up on the main thread.
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog starts prefilled with editString and uses the localized save and
                    // cancel labels.
                    FamilyDialogUtils.showInputNotEmptyDialog(getCurrentActivity(), title, "", "", editString, getCurrentActivity().getString(R.string.save), getCurrentActivity().getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
                        @Override
                        public boolean onConfirm(String newName) {
                            // The entered text is handed to JavaScript before true is returned to
                            // the dialog.
                            confirmCallback.invoke(newName);
                            return true;
                        }

                        @Override
                        public void onCancel() {
                            cancelCallback.invoke();

                        }
                    });
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void openInnerH5(String url, ReadableMap options) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            Bundle bundle = null;

            // Only the Title option is carried over, into a Bundle under the key Title; with no
            // options, the H5 page receives a null bundle.
            if (options != null) {
                bundle = new Bundle();
                bundle.putString("Title", options.getString("Title"));
            }
            Uri realUri = null;
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // http and https links go straight to openH5 with the original string.
            if (TextUtils.equals(URL_HTTP, scheme) || TextUtils.equals(URL_HTTPS, scheme)) {
                openH5(url, uri, bundle);
            } else {
                // A non-web URL whose host is thingweb is treated as a wrapper: the real web
                // address sits in its Uri query parameter and is opened instead. Any other non-web
                // URL, or a wrapper without that parameter, opens nothing.
                if ("thingweb".equals(uri.getHost())) {
                    String dataStr = uri.getQueryParameter("Uri");
                    if (!TextUtils.isEmpty(dataStr)) {
                        realUri = Uri.parse(dataStr);
                        openH5(dataStr, realUri, bundle);
                    }
                }
            }
        }
    }

    @Override
    @ReactMethod
    public void checkWebHost(String host, Callback webHostCallback) {
        // The result code from checkDomain is passed to JavaScript unchanged; -1 is reserved here
        // for when no domain check service is registered.
        AbsCheckDomainService absCheckDomainService = (AbsCheckDomainService) MicroContext.getServiceManager().findServiceByInterface(AbsCheckDomainService.class.getName());
        if (absCheckDomainService != null) {
            int result = absCheckDomainService.checkDomain(host);
            webHostCallback.invoke(result);
        } else {
            webHostCallback.invoke(-1);
        }
    }

    @Override
    @ReactMethod
    public void getMobileInfo(Callback callback) {
        // Gathers a fresh map on every call, so unlike the constants it reflects the current
        // activity, user, location and timestamp.
        callback.invoke(Arguments.makeNativeMap(getMobileInfoInner()));
    }

    @Override
    @ReactMethod
    public void getAuthorizationStatus(String type, Callback callback) {
        // Maps the type string to an index and then dispatches on that index. For example,
        // "bluetooth" becomes 3 and answers 1 or 0 from bluetoothEnabled; an unknown string stays
        // -1 and answers 0.
        int scopeType = -1;
        try {
            // A null type makes the string switch throw NullPointerException, which the catch
            // below turns into an answer of 0.
            switch (type) {
                case "location.service":
                    scopeType = 0;
                    break;
                case "location":
                    scopeType = 1;
                    break;
                case "notification":
                    scopeType = 2;
                    break;
                case "bluetooth":
                    scopeType = 3;
                    break;
                case "ignore.battery.optimization":
                    scopeType = 4;
                    break;
                default:
                    break;
            }
            switch (scopeType) {
                case 0:
                    // Unlike the other cases, the location switch result is passed through as
                    // OpenPageUtils returns it rather than converted to 1 or 0.
                    callback.invoke(OpenPageUtils.isOpenLocationSwitch(getCurrentActivity()));
                    break;
                case 1:
                    callback.invoke(OpenPageUtils.locationEnabled(getCurrentActivity()) ? 1 : 0);
                    break;
                case 2:
                    callback.invoke(OpenPageUtils.notificationsEnabled(getCurrentActivity()) ? 1 : 0);
                    break;
                case 3:
                    callback.invoke(OpenPageUtils.bluetoothEnabled() ? 1 : 0);
                    break;
                case 4:
                    callback.invoke(OpenPageUtils.isIgnoreBatteryOptimization(getCurrentActivity()) ? 1 : 0);
                    break;
                default:
                    callback.invoke(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(0);
        }
    }

    @Override
    @ReactMethod
    public void getWiFiSsid(Callback callback) {
        // Starts with an empty SSID so every path that cannot read the network still returns a map
        // with the key present.
        WritableMap map = Arguments.createMap();
        map.putString("WIFI_SSID", "");
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
            // From Android O onward reading the SSID needs a location permission, so the request
            // is made only when neither fine nor coarse location is held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !checkPermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    && !checkPermissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (activity instanceof PermissionAwareActivity) {
                    PermissionAwareActivity permissionAwareActivity = (PermissionAwareActivity) activity;
                    // The same code is checked inside the listener so that only results for this
                    // request are handled.
                    int requestCode = 11376;
                    permissionAwareActivity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode, new PermissionListener() {
                        @Override
                        public boolean onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                                                  final int[] grantResults) {
                            if (requestCode == 11376) {
                                // A new map is built here because this runs later, after the user
                                // answers, and must send its own reply.
                                WritableMap map = Arguments.createMap();
                                map.putString("WIFI_SSID", "");
                                boolean isGrant1 = false;
                                boolean isGrant2 = false;
                                for (int index = 0; index < permissions.length; index++) {
                                    String permission = permissions[index];
                                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                                            isGrant1 = true;
                                        }
                                    } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                                            isGrant2 = true;
                                        }
                                    }
                                }
                                // The SSID is read only if both fine and coarse location were
                                // granted in this answer; otherwise JavaScript gets the empty
                                // SSID.
                                if (isGrant1 && isGrant2) {
                                    getSsId(map, activity);
                                }

                                callback.invoke(map);
                            }
                            return true;
                        }
                    });
                } else {
                    // An activity that cannot request permissions gets the empty SSID at once.
                    callback.invoke(map);
                }
                // Returns so the callback below is not invoked a second time; in the permission
                // path the listener sends the only reply.
                return;
            }
            // Reached when below Android O or when either location permission is already held.
            getSsId(map, activity);
        }
        // Also reached with a null activity, in which case the empty SSID is returned.
        callback.invoke(map);
    }

    @Override
    public void addMember(ReadableMap readableMap) {
    }

    @Override
    public void linkMember(ReadableMap readableMap) {
    }

    @Override
    @ReactMethod
    public void jumpTo(String panelUrl) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            Uri realUri = null;
            Uri uri = Uri.parse(panelUrl);
            String scheme = uri.getScheme();
            // Web links go through routerWebUrl, which runs the domain check before routing.
            if (TextUtils.equals(URL_HTTP, scheme) || TextUtils.equals(URL_HTTPS, scheme)) {
                routerWebUrl(panelUrl, uri);
            } else {
                //原始存的就是web url，拦截后从中获取真实的web地址
                if ("thingweb".equals(uri.getHost())) {
                    String dataStr = uri.getQueryParameter("Uri");
                    if (!TextUtils.isEmpty(dataStr)) {
                        realUri = Uri.parse(dataStr);
                        routerWebUrl(dataStr, realUri);
                    } else {
                        // A thingweb wrapper without a Uri parameter is not dropped here as in
                        // openInnerH5 but routed as the original URL.
                        UrlRouter.execute(getCurrentActivity(), panelUrl);
                    }
                } else {
                    // Any non-web URL that is not a wrapper is handed to the router as given.
                    UrlRouter.execute(getCurrentActivity(), panelUrl);
                }
            }
        }
    }

    @Override
    public void scanResult(ReadableMap readableMap) {
    }

    @Override
    public void audioRecorderChange(ReadableMap readableMap) {
    }

    /**
     * Writes the SSID into map only when it is non-empty, Wi-Fi is on, and it is not the
     * placeholder Android reports when the real name is hidden from the app; otherwise the map
     * keeps its previous value.
     */
    private void getSsId(WritableMap map, Activity activity) {
        String ssId = WiFiUtil.getCurrentSSID(activity);
        WifiManager mWifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!TextUtils.isEmpty(ssId) && WiFiUtil.isWifiOpen(mWifiManager)) {
            // The comparison is lowercase, so any casing of the placeholder is filtered.
            if (!ssId.toLowerCase().equals("<unknown ssid>"))
                map.putString("WIFI_SSID", ssId);
        }
    }

    /**
     * Normalizes Simplified Chinese variants to "zh". For example "zh_Hans" contains "hans" and
     * becomes "zh", "ZH-CN" matches case-insensitively and becomes "zh", while "en" is returned as
     * is. An empty or null language also becomes "zh".
     */
    private String getLang() {
        String lang = ThingUtil.getLang(MicroContext.getApplication());
        if (TextUtils.isEmpty(lang) || lang.toLowerCase().contains("hans") || "zh_cn".equalsIgnoreCase(lang) || "zh-cn".equalsIgnoreCase(lang)) {
            lang = "zh";
        }
        return lang;
    }

    @Override
    @ReactMethod
    public void getRedPointVisibleForProduct(final String pid, String type, final Callback completion) {

        // Only a null, empty or "0" type is looked up; any other type answers false at once.
        if (type == null || type.equals("") || type.equals("0")) {
            User user = getUser();
            // Without a signed-in user there is no uid to key the stored flag by, so the answer is
            // false.
            if (user == null) {
                completion.invoke(false);
                return;
            }
            // The user's phone code is sent as the country code for the recommendation query.
            final String countryCode = user.getPhoneCode();
            final User finalUser = user;
            // The answer arrives asynchronously; each of onError and onSuccess invokes completion
            // once, so JavaScript gets one answer per call.
            recommendGoodsModel.querySupportRecommendGoods(countryCode, pid, new IThingResultCallback<RecommendGoodsBean>() {
                @Override
                public void onError(String code, String error) {
                    completion.invoke(false);
                }

                @Override
                public void onSuccess(RecommendGoodsBean result) {
                    if (result == null) {
                        completion.invoke(false);
                        return;
                    }
                    // Only products the service marks as accessible consult the stored red-dot
                    // flag; everything else answers false.
                    if (result.getAccess()) {
                        // The stored flag is keyed by the user's uid, the product id and the
                        // shared red-dot preference key.
                        completion.invoke(readData(finalUser.getUid(), pid, PreferenceConstants.Companion.getRedDotShow()));
                    } else {
                        completion.invoke(false);
                    }
                }
            });
        } else {
            completion.invoke(false);
        }
    }

    /**
     * Thin wrapper so the lookup order is uid, pid, key here while the helper takes key first.
     */
    private Boolean readData(String uid, String pid, String key) {
        return RedDotVisibleHelper.getCurrentPidRedDotStatus(key, uid, pid);
    }

    /**
     * Builds the payload emitted to JavaScript for a red-dot change, with keys pid and visible.
     */
    private WritableMap getResult(String pid, boolean visible) {
        WritableMap map = Arguments.createMap();
        map.putString("pid", pid);
        map.putBoolean("visible", visible);
        return map;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Undoes the registration made in initialize so the destroyed module stops receiving
        // red-dot events.
        ThingSmartSdk.getEventBus().unregister(this);
        if (mPresenter != null) {
            // The presenter is destroyed and dropped so a later call builds a new one for the next
            // activity instead of reusing this one.
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    /**
     * Base info is written first, then app, OS, user and network fields. phoneCode is present only
     * when a user is signed in and timezoneId only when a default time zone exists, so JavaScript
     * must allow both keys to be missing.
     */
    private Map<String, Object> getMobileInfoInner() {
        HashMap<String, Object> map = new HashMap<>();
        getMobileBaseInfo(map);
        map.put("appName", getAppName(getCurrentActivity()));
        // With no current activity getAppIcon returns null, and bitmapToBase64 then yields null,
        // so appIcon can be null.
        map.put("appIcon", bitmapToBase64(getAppIcon(getCurrentActivity())));
        map.put("os", "Android");
        map.put("osSystem", Build.VERSION.RELEASE);
        map.put("lang", getLang());
        map.put("ele", "");
        map.put("platform", Build.MODEL);
        map.put("brand", Build.BRAND);
        map.put("countryCode", ThingCommonUtil.getCountryCode(MicroContext.getApplication(), ""));
        User user = getUser();
        if (user != null) {
            map.put("phoneCode", user.getPhoneCode());
        }
        map.put("service", ThingSmartNetWork.getRegion());
        map.put("appRnVersion", RNAPIUtil.getAPPRNVersion());
        // Reuses the foreign-account flag as the googleMap value.
        map.put("googleMap", ThingSdk.isForeginAccount());
        // The timestamp comes from TimeStampManager rather than the device clock.
        map.put("t", TimeStampManager.instance().getCurrentTimeStamp());
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            map.put("timezoneId", tz.getID());
        }
        return map;
    }

    /**
     * Resolves the label through its resource id; any failure to resolve it, such as an app whose
     * label has no resource, yields an empty string instead of an error. The method is
     * synchronized on the module instance, like getAppIcon.
     */
    private synchronized String getAppName(Context context) {
        if (context == null) {
            return "";
        }

        try {
            return context.getString(context.getApplicationInfo().labelRes);
        } catch (Exception e) {
            L.e("AppName", "getAppName fail");
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null on any failure, including a null context, because the resulting exception is
     * caught below.
     */
    private synchronized Bitmap getAppIcon(Context context) {
        Drawable icon = null;
        try {
            PackageManager pm = context.getApplicationContext()
                    .getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(
                    context.getPackageName(), 0);
            icon = pm.getApplicationIcon(info);

            Bitmap bitmap;
            // Adaptive icons from API 26 are not BitmapDrawable, so they are drawn into a new
            // ARGB_8888 bitmap at the drawable's intrinsic size.
            if (Build.VERSION.SDK_INT >= 26 && icon instanceof AdaptiveIconDrawable) {
                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            } else {
                // Every other icon is cast to BitmapDrawable; a drawable of another kind throws
                // ClassCastException here and the method returns null.
                bitmap = ((BitmapDrawable) icon).getBitmap();
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encodes the bitmap as WEBP at quality 90 and returns it as Base64 text; Base64.DEFAULT
     * inserts line breaks in the output. A null bitmap or a failed stream returns null.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.WEBP, 90, baos);

                baos.flush();
                // The stream is closed before toByteArray, which still works because closing a
                // ByteArrayOutputStream keeps its buffer.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Flushing and closing again is harmless for a ByteArrayOutputStream and covers the
            // case where the encoding threw before the first close.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null when the user plugin or its core manager is unavailable, so every caller checks
     * the result before use.
     */
    private User getUser() {
        IThingUserAggregationPlugin plugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (plugin != null) {
            IUser userCoreManager = plugin.getUserCoreManager();
            if (userCoreManager != null)
                return userCoreManager.getUser();
        }
        return null;
    }

    public void getMobileBaseInfo(Map<String, Object> map) {
        // Latitude and longitude are taken from the last location the location manager holds; no
        // new fix is requested here.
        LocationBean location = ThingLocationManager.getInstance(MicroContext.getApplication()).getLocation();
        map.put("lat", location.getLat());
        map.put("lon", location.getLon());
        map.put("appVersion", ApplicationUtil.getAppVersionName(MicroContext.getApplication()));
        map.put("ttid", ThingSmartNetWork.getTtid());
        try {
            // celsius is the inverse of the stored Fahrenheit setting.
            map.put("celsius", !TemperatureUtils.isFahrenheit());
        } catch (Throwable throwable) {
            User user = getUser();
            if (user != null) {
                map.put("celsius", (user.getTempUnit() == 2 ? false : true));
            }
        }
        // Prefers the icon font service's map; if no service is registered, the string stored
        // under fonts_icon_name is sent instead, so iconfontNameMap can be a map or a string.
        AbsIconFontService service = (AbsIconFontService) MicroContext.getServiceManager().findServiceByInterface(AbsIconFontService.class.getName());
        Object iconfontObj;
        if (service != null) {
            iconfontObj = service.getIconFontMap();
        } else {
            iconfontObj = PreferencesGlobalUtil.getString("fonts_icon_name");
        }
        map.put("iconfontNameMap", iconfontObj);
    }

    @Override
    public void onEvent(DevPanelMoreDotEventModel eventModel) {
        // Converts each bus event into a pid/visible map and forwards it to JavaScript through
        // onRedPointRefreshEvent.
        onRedPointRefreshEvent(getResult(eventModel.getPid(), eventModel.isVisible()));
    }

    @Override
    @ReactMethod
    public void openSystemSettingsPage(final String action) {
        if (getCurrentActivity() != null) {
            Intent mIntent = new Intent();
            try {
                // A null action makes the string switch throw, which the catch turns into the
                // general settings page.
                switch (action) {
                    case "scope.wireless":
                        mIntent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                        break;
                    case "scope.bluetooth":
                        mIntent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        break;
                    case "scope.wifi":
                        mIntent.setAction(Settings.ACTION_WIFI_SETTINGS);
                        break;
                    case "scope.location":
                        mIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        break;
                    //忽略电池优化设置页面，返回所有应用板块，需要手动找到本应用开启关闭
                    case "scope.ignore.battery.optimization":
                        mIntent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        break;
                    //忽略电池优化，返回弹出对话框，点击可关闭或取消关闭的设置页面
                    case "scope.app.ignore.battery.optimization":
                        mIntent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        mIntent.setData(Uri.parse("package:" + getCurrentActivity().getPackageName()));
                        break;
                    case "scope.app.notification":
                        // The notification page is opened by OpenPageUtils itself, so this case
                        // returns before the shared startActivityForResult below.
                        OpenPageUtils.openAppNotificationSetting(getCurrentActivity(), ACTIVITY_REQUEST_CODE);
                        return;
                    case "scope.default":
                        mIntent.setAction(Settings.ACTION_SETTINGS);
                        break;
                    default:
                        // Unknown actions open this app's details page in system settings.
                        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        mIntent.setData(Uri.parse("package:" + getCurrentActivity().getPackageName()));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIntent.setAction(Settings.ACTION_SETTINGS);
            }
            // All pages except app notifications are launched here with the same request code.
            getCurrentActivity().startActivityForResult(mIntent, ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Shared by every settings launch in openSystemSettingsPage, including the notification page.
     */
    private static final int ACTIVITY_REQUEST_CODE = 12123;

    @Override
    @ReactMethod
    public void battery(final Callback callback) {
        // Returns early, before registering anything, when no presenter can be built, which
        // happens without a current activity or an active React instance.
        if (getPresenter() == null) {
            return;
        }
        // The battery receiver is registered on each call before the current percentage is read
        // from the presenter.
        getPresenter().registerReceiver("receiver_battery");
        callback.invoke(getPresenter().getInfo().getPercent());
    }

    @Override
    @ReactMethod
    public void deviceIsCharging(final Callback callback) {
        if (getPresenter() == null) {
            return;
        }
        // Same registration as battery, but reports the charging flag instead of the percentage.
        getPresenter().registerReceiver("receiver_battery");
        callback.invoke(getPresenter().getInfo().isCharge());
    }

    @Override
    @ReactMethod
    public void setSystemBarColor(final String color) {
        final Activity activity = getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    // The color string is passed through unchanged; the helper is run on the UI
                    // queue because it changes window bars.
                    CommonUtil.initSystemBarColor(getCurrentActivity(), color, false);
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void showPromptDialog(String title, String msg, String text, final Callback confirmCallBack, final Callback cancelCallback) {
        // Runs on the calling thread with no UI-queue hop, unlike the other dialogs here.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing())
            com.calverex.smart.utils.DialogUtil.simpleInputDialog(getCurrentActivity(), title, msg, text, false, new com.calverex.smart.utils.DialogUtil.SimpleInputDialogInterface() {
                @Override
                public void onPositive(DialogInterface dialog, String inputText) {
                    // Each button dismisses the dialog before answering, and exactly one of the
                    // two callbacks fires.
                    dialog.dismiss();
                    confirmCallBack.invoke(inputText);
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.dismiss();
                    cancelCallback.invoke();
                }
            });
    }

    @Override
    @ReactMethod
    public void registerReceiver(String type) {
        // Receiver registration needs the presenter, so it is skipped silently when none can be
        // built.
        if (getPresenter() == null) {
            return;
        }
        getPresenter().registerReceiver(type);
    }

    @Override
    @ReactMethod
    public void unregisterReceiver(String type) {
        if (getPresenter() == null) {
            return;
        }
        // The type string is passed through as is and must match the one used to register.
        getPresenter().unregisterReceiver(type);
    }

    @Override
    public void onRedPointRefreshEvent(ReadableMap params) {
        // Sends the event to JavaScript listeners named onRedPointRefreshEvent through the device
        // event emitter.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onRedPointRefreshEvent", params);
        }
    }

    @Override
    @ReactMethod
    public void bottomListDialog(ReadableArray args, String text, final Callback confirmCallback) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            // The layout is inflated from the application context and shown in a full-screen
            // animated dialog owned by the current activity.
            LayoutInflater inflater = (LayoutInflater) getReactApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup dialogDevLayout = (ViewGroup) inflater.inflate(R.layout.dialog_bottom_list, null);
            final Dialog dialog = new Dialog(getCurrentActivity(), R.style.Theme_PublicManager_CustomDialog_Fullscreen_Animation);
            ListView listView = (ListView) dialogDevLayout.findViewById(R.id.list_view);
            final SimpleListAdapter adapter = new SimpleListAdapter(getCurrentActivity());
            // The JavaScript array is converted to a list and handed to the adapter together with
            // text.
            adapter.setData(TRCTCommonUtil.parseToList(args), text);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog closes on any tap; only a String item is passed back, and a null
                    // callback is tolerated.
                    dialog.dismiss();
                    Object obj = adapter.getItem(position);
                    if (obj instanceof String) {
                        if (confirmCallback != null) {
                            confirmCallback.invoke((String) obj);
                        }
                    }
                }
            });
            dialogDevLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog without calling back to JavaScript.
                    dialog.dismiss();
                }
            });
            DialogUtil.customBottomDialog(dialog, dialogDevLayout, getCurrentActivity());

        }
    }

    @Override
    @ReactMethod
    public void shareMsg(ReadableMap readableMap) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String imagePath = "";
        if (readableMap.hasKey("imagePath")) {
            imagePath = readableMap.getString("imagePath");
        }

        // Without an image path the share is plain text.
        if (imagePath == null || imagePath.equals("")) {
            intent.setType("text/plain");
        } else {
            imagePath = imagePath.replace("file://", "");
            File file = new File(imagePath);
            if (file.exists() && file.isFile()) {
                intent.setType("image/jpg");
                // The file is turned into a content Uri through ThingCommonUtil.fromFile before
                // being attached as the stream.
                Uri uri = ThingCommonUtil.fromFile(MicroContext.getApplication(), file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.setType("text/plain");
            }
        }
        if (readableMap.hasKey("text")) {
            intent.putExtra(Intent.EXTRA_TEXT, readableMap.getString("text"));
        }
        // The url is appended after a space when text is already set, otherwise it becomes the
        // whole text. For example, text "Hi" with url "u" shares "Hi u", and url "u" alone shares
        // "u".
        if (readableMap.hasKey("url")) {
            String shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
            intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(shareText) ? readableMap.getString("url") : shareText + " " + readableMap.getString("url"));
        }
        try {
            // NEW_TASK is needed because the chooser is started from the application context, not
            // an activity; any launch failure is ignored.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {

        }
    }

    @Override
    @ReactMethod
    public void is24Hour(Callback callback) {
        // Answers from the system 24-hour setting of the application context.
        callback.invoke(TimeUtil.is24Hour(MicroContext.getApplication()));
    }

    @Override
    @ReactMethod
    public void back() {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    // finish is called first and the transition override right after it, which is
                    // when Android applies it to the closing animation; tablets and phones get
                    // different animation pairs.
                    getCurrentActivity().finish();
                    if (PadUtil.isPad()) {
                        getCurrentActivity().overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
                    } else {
                        getCurrentActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void screenAlwaysOn(boolean alwaysOn) {
        if (getPresenter() == null) {
            return;
        }
        // Passes the flag straight to the presenter, which keeps the screen or CPU awake while it
        // is true.
        getPresenter().cpuAlwaysOn(alwaysOn);
    }

    /**
     * Runs the domain check on the link's host. A result of 1 asks the user before handing the
     * link to the system browser; other results open http, https or file links in the in-app H5
     * service with the given bundle.
     */
    private void openH5(String url, Uri uri, Bundle bundle) {
        String scheme = uri.getScheme();

        AbsCheckDomainService absCheckDomainService = (AbsCheckDomainService) MicroContext.getServiceManager().findServiceByInterface(AbsCheckDomainService.class.getName());
        if (absCheckDomainService != null) {
            int checkResult = absCheckDomainService.checkDomain(uri.getHost());
            if (checkResult == 1) {
                // The dialog needs a live activity; without one the link is not opened.
                final Activity activity = getCurrentActivity();
                if (activity != null) {
                    Resources resources = activity.getResources();
                    ThingCommonDialog dialog = new ThingCommonDialog.Builder(activity)
                            .setTitle(resources.getString(R.string.thing_open_in_the_default_browser_title))
                            .setMessage(resources.getString(R.string.thing_open_in_the_default_browser_tips))
                            .setNegativeButton(resources.getString(R.string.cancel))
                            .setPositiveButton(resources.getString(R.string.thing_alert_confirm), new IThingCommonDialog.OnClickListener() {
                                @Override
                                public void onClick(IThingCommonDialog dialog, int which) {
                                    // Only the positive button opens the link, as an ACTION_VIEW
                                    // intent on the original URL string, not on the parsed Uri.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(url);
                                    intent.setData(content_url);
                                    activity.startActivity(intent);
                                }
                            })
                            .create();
                    dialog.show();
                }
            } else if (URL_HTTP.equals(scheme) || URL_HTTPS.equals(scheme) || URL_FILES.equals(scheme)) {
                H5Service h5Service = (H5Service) MicroContext.getServiceManager().findServiceByInterface(H5Service.class.getName());
                if (h5Service != null) {
                    h5Service.execute(getCurrentActivity(), url, bundle);
                }
            }
        }
    }

    /**
     * Same check and browser prompt as openH5, but any result other than 1, or no check service at
     * all, sends the URL to the router whatever its scheme.
     */
    public void routerWebUrl(String url, Uri uri) {
        AbsCheckDomainService absCheckDomainService = (AbsCheckDomainService) MicroContext.getServiceManager().findServiceByInterface(AbsCheckDomainService.class.getName());
        if (absCheckDomainService != null) {
            int checkResult = absCheckDomainService.checkDomain(uri.getHost());
            if (checkResult == 1) {
                final Activity activity = getCurrentActivity();
                if (activity != null) {
                    Resources resources = activity.getResources();
                    ThingCommonDialog dialog = new ThingCommonDialog.Builder(activity)
                            .setTitle(resources.getString(R.string.thing_open_in_the_default_browser_title))
                            .setMessage(resources.getString(R.string.thing_open_in_the_default_browser_tips))
                            .setNegativeButton(resources.getString(R.string.cancel))
                            .setPositiveButton(resources.getString(R.string.thing_alert_confirm), new IThingCommonDialog.OnClickListener() {
                                @Override
                                public void onClick(IThingCommonDialog dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(url);
                                    intent.setData(content_url);
                                    activity.startActivity(intent);
                                }
                            })
                            .create();
                    dialog.show();
                }
            } else {
                UrlRouter.execute(getCurrentActivity(), url);
            }
        } else {
            UrlRouter.execute(getCurrentActivity(), url);
        }
    }

    public TRCTPublicPresenter getPresenter() {
        // A presenter is built only when an activity exists and the React instance is active;
        // otherwise this returns the existing one or null, and every caller checks for null.
        if (mPresenter == null && getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
            mPresenter = new TRCTPublicPresenter(getCurrentActivity());
        }
        return mPresenter;
    }
}
