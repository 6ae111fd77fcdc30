/*
 * Routes a request to open a URL in the web container. `execute` first offers the URL to an
 * optional `WebRouteInterceptorService` found through `MicroContext`. If that service both claims
 * and handles the URL, nothing more happens. Otherwise, when `WebContainerHelper` reports outside
 * URLs as closed, the site type from `ThingWebUtils` may divert the request to an intercept screen
 * or a toast. Every remaining request reaches `WebContainerLaunch.startBrowser`, with the URL
 * stored in the extras.
 */
package com.calverex.smart.jsbridge.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.webview.WebInterceptActivity;
import com.calverex.smart.jsbridge.utils.ThingWebUtils;
import com.calverex.smart.jsbridge.utils.WebContainerHelper;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.webcontainer_api.WebRouteInterceptorService;

@ThingService("com.calverex.smart.api.service.H5Service")
public class H5ServerImpl extends H5Service {
    @Override
    public void execute(Context context, String url, Bundle extras) {
        WebRouteInterceptorService webRouteInterceptorService = (WebRouteInterceptorService) MicroContext.findServiceByInterface(WebRouteInterceptorService.class.getName());
        boolean intercept = false;
        if (null != webRouteInterceptorService) {
            intercept = webRouteInterceptorService.interceptUrl(context, url,extras);
            if (intercept) {
                // A claimed URL counts as handled only if `executeUrl` also returns true; on false
                // the request falls through to the checks below.
                intercept = webRouteInterceptorService.executeUrl(context, url, extras);
            }
        }
        if (intercept) return;

        if (WebContainerHelper.isUrlOutsideClosed()) {
            int siteType = ThingWebUtils.isSafeUrlWithType(url).second;
            WebContainerHelper.statOpenOutSideWebAct(context, url, siteType);
            // Site type 2 opens `WebInterceptActivity` with the URL, type 1 shows the black-list
            // toast, and any other value continues to the browser launch.
            if (siteType == 2) {
                Intent intent = new Intent(context, WebInterceptActivity.class);
                intent.putExtra("interceptUrl",url);
                if (!(context instanceof Activity)){
                    // A context that is not an Activity has no task to start into, so `NEW_TASK`
                    // is required for `startActivity` to succeed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;

            } else if (siteType == 1) {
                ThingToast.show(context, context.getString(R.string.thing_web_url_intercept_black_list_tip));
                return;

            }
        }

        // Null extras are replaced with an empty Bundle so the URL can be stored under `Uri`
        // before launching.
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("Uri", url);

        WebContainerLaunch.startBrowser(context, extras);
    }

    @Override
    public void execute(Context context, String url) {
        execute(context, url, null);
    }
}
