/*
 * Gathers the arguments for Wi-Fi pairing: a context, the network name, its password, a token, a
 * time limit and a listener. Each setter stores its value and returns this, so calls chain.
 * Getters return values as stored, and nothing checks for null or empty strings.
 */
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

/** What the SDK's Wi-Fi activator (EZ, AP) is given: the network and its password, the token, whom it tells. */
public class ThingWifiActivatorBuilder {
    private Context context;
    private String ssid;
    private String password;
    private String token;
    /** In seconds. */
    private long timeOut = 100;
    /**
     * Null unless setListener is called; nothing here requires it to be set.
     */
    private IThingSmartActivatorListener listener;

    public Context getContext() { return context; }
    public ThingWifiActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public String getSsid() { return ssid; }
    public ThingWifiActivatorBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public String getPassword() { return password; }
    public ThingWifiActivatorBuilder setPassword(String password) { this.password = password; return this; }
    public String getToken() { return token; }
    public ThingWifiActivatorBuilder setToken(String token) { this.token = token; return this; }
    public long getTimeOut() { return timeOut; }
    public ThingWifiActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public IThingSmartActivatorListener getListener() { return listener; }
    public ThingWifiActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
}
