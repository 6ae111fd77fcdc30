/*
 * ATOP request parameters that take a container context and add that context's mini app id, mini
 * app version and channel type to the URL parameters built by ApiParams. TUNIAPIRequestManager
 * uses the context form for every ATOP call.
 */
package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import android.text.TextUtils;

import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.plugin.tuniapirequestmanager.TUNIAPIRequestManager;

import java.util.Map;

public class MiniAtopApiParams extends ApiParams {

    private TUNIContext ctx;

    public MiniAtopApiParams(String apiName, String apiVersion, TUNIContext ctx) {
        super(apiName, apiVersion);
        this.ctx = ctx;
    }

    /**
     * This host-based form keeps no context, so getUrlParams returns the base parameters without
     * env values.
     */
    public MiniAtopApiParams(String apiName, String apiVersion, String host) {
        super(apiName, apiVersion, host);
    }

    @Override
    public Map<String, String> getUrlParams() {
        // A key already present in the base parameters wins. Env values are added only when
        // non-empty, and channelType only for the RN or MiniAppWeb channels.
        Map<String, String> params = super.getUrlParams();
        if (ctx != null) {
            if (ctx.getExtraEnv() != null) {
                if (!params.containsKey(TUNIAPIRequestManager.MINI_APP_ID) && !TextUtils.isEmpty(ctx.getExtraEnv().getEnvId())) {
                    params.put(TUNIAPIRequestManager.MINI_APP_ID, ctx.getExtraEnv().getEnvId());
                }
                if (!params.containsKey(TUNIAPIRequestManager.MINI_APP_VERSION) && !TextUtils.isEmpty(ctx.getExtraEnv().getEnvVersion())) {
                    params.put(TUNIAPIRequestManager.MINI_APP_VERSION, ctx.getExtraEnv().getEnvVersion());
                }
                if (!params.containsKey(TUNIAPIRequestManager.CHANNEL_TYPE) && ctx.getChannel() == TUNIChannelType.RN) {
                    params.put(TUNIAPIRequestManager.CHANNEL_TYPE, "RN");
                } else if (!params.containsKey(TUNIAPIRequestManager.CHANNEL_TYPE) && ctx.getChannel() == TUNIChannelType.MiniAppWeb) {
                    params.put(TUNIAPIRequestManager.CHANNEL_TYPE, "MiniApp");
                }
            }
        }
        return params;
    }
}
