/*
 * A DWebView that configures itself on construction. Web debugging follows the build's debug flag,
 * multiple windows are allowed and text zoom is pinned at 100 percent. The user agent becomes the
 * default one, a space, a container string formatted from app resources, then every extra agent
 * the WebContainerService supplies, each prefixed by a space.
 */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base_web.R;
import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.webcontainer_api.WebContainerService;
import com.calverex.stencil.app.GlobalConfig;

import java.util.List;

public class ThingWebview extends DWebView {

    private final Context mContext;

    public ThingWebview(Context context) {
        this(context, null);
    }

    private String getCustomUserAgent(Context mContext) {
        int systemVersion = Build.VERSION.SDK_INT;
        String appVersion = "" + systemVersion;
        String versionName = "";
        try {
            versionName = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, versionName stays empty; SDK_INT is passed as the last
        // argument, for example "33" on API 33.
        return mContext.getString(R.string.thingHybridContainer_ua, versionName, "1.0.0", "1.0.0", appVersion);
    }

    private void initV() {
        DWebView.setWebContentsDebuggingEnabled(GlobalConfig.DEBUG);
        String ua = getSettings().getUserAgentString();
        getSettings().setSupportMultipleWindows(true);
        WebContainerService webContainerService = (WebContainerService) MicroContext.getServiceManager().findServiceByInterface(WebContainerService.class.getName());
        String userAgents = "";
        if (null != webContainerService) {
            List<String> userAgentList = webContainerService.getUserAgents();
            // With no service or an empty list, userAgents stays empty and nothing follows the
            // container string.
            if ((null != userAgentList && userAgentList.size() > 0)) {
                for (String userAgent :
                        userAgentList) {
                    userAgents += " " + userAgent;
                }
            }
        }
        getSettings().setUserAgentString(ua + " " + getCustomUserAgent(mContext) + userAgents);
        getSettings().setTextZoom(100);
    }

    public ThingWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must be assigned before initV, which reads it to build the user agent.
        mContext = context;
        initV();
    }

}
