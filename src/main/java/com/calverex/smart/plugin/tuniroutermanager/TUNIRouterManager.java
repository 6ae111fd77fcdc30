/*
 * Exposes routing to the plugin container: it checks whether a URL's target page can be resolved,
 * opens pages through UrlRouter, and opens the device alarm and detail-panel pages with bundles
 * built from the request. `router` starts the target for a result with a fixed request code and
 * remembers the URL in `currentUrl`. `onActivityResult` then pairs that code with the remembered
 * URL and reports the returned extras as JSON through `onRouterResult`. The constructor registers
 * on the SDK event bus and `onContainerDestroy` unregisters, so alarm timer updates arrive in
 * `onEvent` and are forwarded as router events only while the container is alive.
 */
package com.calverex.smart.plugin.tuniroutermanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.framework.app.ModuleAppManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniroutermanager.bean.AlarmBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.DeviceDetailBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouteUsageResult;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterEvent;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterResultResponse;
import com.calverex.smart.plugin.tuniroutermanager.util.DeviceDetailUtil;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.stencil.event.AlarmTimerEvent;
import com.calverex.stencil.event.type.AlarmTimerEventModel;

public class TUNIRouterManager extends ThingBaseUniPlugin implements ITUNIRouterManagerSpec, AlarmTimerEvent {

    /**
     * Used under one name both as the query parameter read from the incoming URL and as the bundle
     * key passed on to the opened page.
     */
    private static final String ROUTE_EXTRA_SKIP_FINISH_ACTIVITY = "skipFinishActivity";
    /**
     * Passed to `UrlRouter.execute` so that `onActivityResult` can tell results of routed pages
     * from other activity results.
     */
    private static final int ROUTE_REQ_CODE = 10001;

    /**
     * Written by `router` and read back in `onActivityResult`; only the most recent URL is kept,
     * so overlapping routes all report the last one.
     */
    private String currentUrl;

    public TUNIRouterManager(TUNIContext context) {
        super(context);
        ThingBaseSdk.getEventBus().register(this);
    }

    /**
     * Works out the route target from either a full URI or a bare path. When a scheme is present,
     * the URI's host is returned. Without one, doubled slashes are collapsed, a leading slash is
     * dropped and the text is cut at the next slash, so "//page/sub" becomes "page". A URL with no
     * slash is cut at '?', so "page?x=1" becomes "page". Null or empty input comes back unchanged.
     */
    private String getHost(String url) {
        String host = url;
        if (!TextUtils.isEmpty(host)) {
            Uri uri = Uri.parse(url);
            if (!TextUtils.isEmpty(uri.getScheme())) return uri.getHost();

            if (url.contains("/")) {
                host = url.replaceAll("//", "/");
                if (host.startsWith("/"))
                    host = host.substring(1);

                if (host.indexOf("/") > 0)
                    host = host.substring(0, host.indexOf("/"));
            } else if (url.contains("?")) {
                host = url.substring(0, url.indexOf("?"));
            }
        }
        return host;
    }

    /**
     * 判断是否支持路由
     */
    private boolean canIUseRouter(String url) {
        // The URL can be routed when the extracted host names a registered module app target or a
        // page that UrlRouter can resolve.
        String host = getHost(url);
        return ModuleAppManager.getInstance().getModuleAppByTarget(host) != null
                || UrlRouter.resolvePage(host) != null;
    }

    @Override
    public void canIUseRouter(@NonNull RouterBean param, ITUNIChannelCallback<ThingPluginResult<RouteUsageResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // A missing param or empty URL is reported as LACK_OF_PARAM; otherwise the routability
        // check always answers through the success callback, with a true or false result.
        if(param != null && !TextUtils.isEmpty(param.url)){
            RouteUsageResult result = new RouteUsageResult();
            result.result = canIUseRouter(param.url);
            TUNIResultUtil.success(success, result);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.LACK_OF_PARAM);
        }
    }

    /**
     * 设备告警页
     */
    @Deprecated
    @Override
    public void goDeviceAlarm(AlarmBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Without a group, `deviceId` fills both the gateway id and the device id.
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(param.groupId)) {
            bundle.putString("extra_gwid", param.deviceId);
            bundle.putString("extra_devid", param.deviceId);
        } else {
            // A group's timers are kept under its id, which goes in as the gateway id and the group
            // id. A non-numeric groupId throws NumberFormatException.
            long groupId = Long.parseLong(param.groupId == null ? "-1" : param.groupId);
            BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
            bundle.putString("extra_gwid", param.groupId);
            bundle.putLong("extra_group_id", groupId);
        }
        // The alarm data points go to the page as a JSON string.
        bundle.putString("extra_dp", JSON.toJSONString(param.data));

        // With no category the plain "alarm" page is opened. With a category the "newAlarm" page
        // gets the filter flag, task name and repeat mode (0 when absent), plus a title colour
        // when `timerConfig` is given.
        if (TextUtils.isEmpty(param.category)) {
            UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(), "alarm", bundle));
        } else {
            bundle.putBoolean("enableFilter", param.enableFilter);
            bundle.putString("extra_task_name", param.category);
            bundle.putInt("extra_repeat_mode", param.repeat == null ? 0 : param.repeat);
            if (param.timerConfig != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so `background` must be a valid colour string.
                bundle.putInt("extra_title_background_color", Color.parseColor(param.timerConfig.background));
            }
            UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(), "newAlarm", bundle));
        }
        // Success is reported as soon as the page is launched; this method never uses the error
        // callback.
        TUNIResultUtil.success(success);
    }

    /**
     * 设备详情面板更多页
     */
    @Deprecated
    @Override
    public void goDeviceDetail(DeviceDetailBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        String name = null;
        int panelMoreType = 0;
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        // The container's extra bundle carries the "share" flag, which decides the menu type
        // before the device or group kind does.
        Bundle extroBundle = getUniContext().getExtraBundle();
        if (TextUtils.isEmpty(param.groupId)) {
            //is device
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache()
                    .getDeviceBean(param.deviceId);
            // An unknown device is reported through the error callback.
            if (deviceBean == null) {
                TUNIResultUtil.error(error, TUNIPluginError.LACK_OF_PARAM);
                return;
            }
            name = deviceBean.getName();
            bundle.putString("extra_panel_dev_id", param.deviceId);
            // The panel name and menu type both come from the cached bean, so the page shows the
            // device or group as the cache knows it.
            panelMoreType = DeviceDetailUtil.getMenuType(extroBundle, deviceBean);
        } else {
            //is group
            long groupId = Long.parseLong(param.groupId == null ? "-1" : param.groupId);
            GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
            // An unknown group is also reported through the error callback.
            if (groupBean == null) {
                TUNIResultUtil.error(error, TUNIPluginError.LACK_OF_PARAM);
                return;
            }
            name = groupBean.getName();
            bundle.putLong("extra_panel_group_id", groupId);
            panelMoreType = DeviceDetailUtil.getMenuType(extroBundle, groupBean);
        }
        bundle.putInt("extra_panel_more_type", panelMoreType);
        bundle.putString("extra_panel_name", name);

        UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(),
                "panelAction", bundle));
        TUNIResultUtil.success(success);
    }

    /**
     * 路由库
     */
    @Override
    public void router(RouterBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (param == null || TextUtils.isEmpty(param.url)) {
            TUNIResultUtil.error(error, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        String url = param.url;
        // The URL is remembered before the routability check, so even a rejected call replaces the
        // URL that a later result will report.
        currentUrl = url;
        if (!canIUseRouter(url)) {
            TUNIResultUtil.error(error, TUNIPluginError.BASEKIT_ROUTE_CAN_NOT_USED);
            return;
        }

        Uri uri = Uri.parse(url);
        // 如果不支持当前Scheme，给url添加UrlRouter内部Scheme前缀
        if (!UrlRouter.isSchemeSupport(uri.getScheme())) {
            url = String.format("%s://%s", UrlRouter.getScheme(), url);
        }

        // 是否需要跳转到新页面后，关闭退出当前页面
        String skipFinishActivity = uri.getQueryParameter(ROUTE_EXTRA_SKIP_FINISH_ACTIVITY);

        Bundle bundle = null;
        // A bundle is created only when the query parameter is present; otherwise null is passed
        // to the router.
        if (!TextUtils.isEmpty(skipFinishActivity)) {
            bundle = new Bundle();
            bundle.putString(ROUTE_EXTRA_SKIP_FINISH_ACTIVITY, skipFinishActivity);
        }
        // start activity for result
        UrlRouter.execute(getUniContext().getActivity(), url, bundle, ROUTE_REQ_CODE);
        TUNIResultUtil.success(success);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the routing request code are forwarded. If `data` is null,
        // `response.data` is left unset.
        if(requestCode == ROUTE_REQ_CODE && resultCode == Activity.RESULT_OK){
            RouterResultResponse response = new RouterResultResponse();
            response.url = currentUrl;
            if(data != null){
                response.data = DeviceDetailUtil.bundleToJsonString(data.getExtras());
            }
            onRouterResult(response);
        }
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Pairs with the registration in the constructor, so no further events are forwarded after
        // the container is gone.
        ThingBaseSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(AlarmTimerEventModel arg) {
        // Alarm timer changes reach the container as a router event named "onDeviceAlarmUpdate"
        // that carries the timer bean.
        RouterEvent event = new RouterEvent();
        event.bizEventName = "onDeviceAlarmUpdate";
        event.bizEventData = arg.getAlarmTimerBean();
        onRouterEvent(event);
    }

    @Override
    public void onRouterResult(RouterResultResponse param) {
        // Events are dropped when there is no container context to send them to.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIRouterManager.onRouterResult", param);
        }
    }

    @Override
    public void onRouterEvent(RouterEvent param) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIRouterManager.onRouterEvent", param);
        }
    }

}
