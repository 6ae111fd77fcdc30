/*
 * Routes the "hybrid_browser" and "thingweb" names to the web view activity and reacts to the user
 * event. route looks up the activity, fills in the "Uri" extra and records the open. When outside
 * URLs are restricted, it checks the URL's type to open it, show an intercept page, or stop with a
 * toast. invokeEvent, on login, fetches a token, a host white list and a cache host list, each
 * stored by its own success callback; on logout it clears the token.
 */
package com.calverex.smart.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.jsbridge.base.webview.WebInterceptActivity;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.jsbridge.jscomponent.util.TokenUtil;
import com.calverex.smart.jsbridge.utils.ThingWebUtils;
import com.calverex.smart.jsbridge.utils.WebContainerHelper;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.uispecs.component.toast.ThingToast;

import java.util.HashMap;
import java.util.Map;

/**
 * web 容器路由入口类.
 */
@ThingRouter({"hybrid_browser", "thingweb"})
public class HyBridBrowserApp extends ModuleApp {

    // Both route names map to the same activity; a name not in the map makes route do nothing.
    private static Map<String, Class> activityMap = new HashMap<String, Class>();

    static {
        //拼接规则：路由到activity的路由名字对应activity类
        activityMap.put("hybrid_browser", WebViewActivity.class);
        activityMap.put("thingweb", WebViewActivity.class);
    }

    /**
     * thingweb 跳转修改
     */
    private void addWebIntent(Context context, String name, Bundle bundle, Intent intent) {
        // A "thingweb" caller may pass only "url"; copying it to "Uri" lets route read one key,
        // and this changes the caller's own bundle.
        if (bundle != null && "thingweb".equals(name)) {
            if (TextUtils.isEmpty(bundle.getString("Uri"))) {
                bundle.putString("Uri", bundle.getString("url"));
            }
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    @Override
    public void invokeEvent(String name, Bundle bundle) {
        if (TextUtils.equals(name, "global_user_event")) {
            // The bundle must be non-null for this event. Each of the three requests has its own
            // listener and failures do nothing, so previously stored values are kept.
            if (bundle.getBoolean("login")) {
                BrowserBusiness business = new BrowserBusiness();
                business.getToken(new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject responseObject, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject responseObject, String errorMsg) {
                        if (responseObject == null) {
                            return;
                        }
                        String token = responseObject.getString("token");
                        // A missing or empty token leaves the saved token as it was.
                        if (!TextUtils.isEmpty(token)) {
                            TokenUtil.saveToken(token);
                        }
                    }
                });

                business.getHostWhiteList(new Business.ResultListener<WhiteListData>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, WhiteListData data, String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, WhiteListData data, String errorMsg) {
                        WhiteListDataManageUtils.updateWhiteListData(data);
                    }
                });

                business.getCacheHostList(new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, String data, String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, String data, String errorMsg) {
                        PreferencesUtil.set("web_cache_list", data);
                    }
                });


            } else {
                TokenUtil.clean();
            }
        }
    }

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        Class activity = activityMap.get(uri);
        if (activity != null) {
            Intent intent = new Intent(context, activity);
            addWebIntent(context, uri, bundle, intent);
            // route needs a non-null bundle, as it is also read below for the transition type.
            intent.putExtras(bundle);
            String finalUrl = intent.getStringExtra("Uri");
            // Without a "Uri", nothing is recorded or started.
            if (TextUtils.isEmpty(finalUrl)) {
                return;
            }
            WebContainerHelper.statOpenWebAct(context, intent);
            if (WebContainerHelper.isUrlOutsideClosed()) {
                // Only the second element of the returned pair is used: 2 opens the intercept page
                // instead, 1 blocks with a toast, and any other value opens the page as requested.
                int needIntercept = ThingWebUtils.isSafeUrlWithType(finalUrl).second;
                WebContainerHelper.statOpenOutSideWebAct(context, intent.getStringExtra("Uri"), needIntercept);
                //进入拦截页面
                if (needIntercept == 2) {
                    // The new intent carries only the URL and drops the original extras, but
                    // requestCode and the transition below still apply.
                    intent = new Intent(context, WebInterceptActivity.class);
                    intent.putExtra("interceptUrl", finalUrl);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                } else if (needIntercept == 1) {
                    //黑名单地址, 不允许通过
                    ThingToast.show(context, context.getString(R.string.thing_web_url_intercept_black_list_tip));
                    return;
                }
            }
            // A result is requested only when requestCode is positive and the context is an
            // Activity that can receive it; otherwise the start is plain.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            // overridePendingTransition has to follow the start call to animate that transition.
            if ("bottom_to_top".equals(bundle.getString("transition_type")) && context instanceof Activity) {
                ((Activity) context).overridePendingTransition(com.calverex.smart.base.R.anim.slide_bottom_to_top, com.calverex.smart.base.R.anim.slide_none_medium_time);
            }
        }
    }
}
