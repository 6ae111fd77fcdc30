/*
 * Gathers the arguments for pairing a gateway: a context, a token, the gateway's HgwBean, a time
 * limit and a listener. Each setter stores its value and returns this, so calls chain.
 */
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

/** A gateway found on the LAN, paired with a token: the gateway, the token, the time allowed (s) and who hears it. */
public class ThingGwActivatorBuilder {
    private Context context;
    private String token;
    private HgwBean hgwBean;
    /**
     * Stays 100 unless setTimeOut is called; no range check is applied.
     */
    private long timeOut = 100;
    private IThingSmartActivatorListener listener;

    public Context getContext() { return context; }
    public ThingGwActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public String getToken() { return token; }
    public ThingGwActivatorBuilder setToken(String token) { this.token = token; return this; }
    public HgwBean getHgwBean() { return hgwBean; }
    public ThingGwActivatorBuilder setHgwBean(HgwBean hgwBean) { this.hgwBean = hgwBean; return this; }
    public long getTimeOut() { return timeOut; }
    public ThingGwActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public IThingSmartActivatorListener getListener() { return listener; }
    public ThingGwActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
}
