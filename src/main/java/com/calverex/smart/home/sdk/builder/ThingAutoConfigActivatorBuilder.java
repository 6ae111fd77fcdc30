/*
 * Collects the arguments for activating devices that join without a password: a context, the
 * device ids, a token, a time limit and a listener. Each setter stores its value and returns this,
 * so calls chain, and each getter returns the value as stored.
 */
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

import java.util.List;

/** What the SDK's activator of devices that join without a password is given: the devices, the token, whom it tells. */
public class ThingAutoConfigActivatorBuilder {
    private Context context;
    /**
     * Held by reference, not copied; null until setDevIds is called.
     */
    private List<String> devIds;
    private String token;
    /** In seconds. */
    private long timeOut = 100;
    /**
     * Null unless setListener is called; nothing here requires it to be set.
     */
    private IThingSmartActivatorListener listener;

    public Context getContext() { return context; }
    public ThingAutoConfigActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public List<String> getDevIds() { return devIds; }
    public ThingAutoConfigActivatorBuilder setDevIds(List<String> devIds) { this.devIds = devIds; return this; }
    public String getToken() { return token; }
    public ThingAutoConfigActivatorBuilder setToken(String token) { this.token = token; return this; }
    public long getTimeOut() { return timeOut; }
    public ThingAutoConfigActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public IThingSmartActivatorListener getListener() { return listener; }
    public ThingAutoConfigActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
}
