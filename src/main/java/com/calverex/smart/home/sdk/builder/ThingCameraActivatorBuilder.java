/*
 * Gathers what camera pairing needs: a context, the Wi-Fi network name and password, a token, a
 * time limit, extra data and a listener. Each setter stores its value and returns this for
 * chaining. Getters return values as stored, with no check for null or empty strings.
 */
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener;

import java.util.Map;

/** A camera paired by a QR code it reads: the network and password, the pairing token, the time allowed (s). */
public class ThingCameraActivatorBuilder {
    private Context context;
    private String ssid;
    private String password;
    private String token;
    /**
     * Stays 100 unless setTimeOut is called; any value, including 0 or a negative one, is stored
     * unchanged.
     */
    private long timeOut = 100;
    /**
     * Free-form extra values held by reference and null unless set; this class defines no keys for
     * it.
     */
    private Map<String, Object> extendsData;
    private IThingSmartCameraActivatorListener listener;

    public Context getContext() { return context; }
    public ThingCameraActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public String getSsid() { return ssid; }
    public ThingCameraActivatorBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public String getPassword() { return password; }
    public ThingCameraActivatorBuilder setPassword(String password) { this.password = password; return this; }
    public String getToken() { return token; }
    public ThingCameraActivatorBuilder setToken(String token) { this.token = token; return this; }
    public long getTimeOut() { return timeOut; }
    public ThingCameraActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public Map<String, Object> getExtendsData() { return extendsData; }
    public ThingCameraActivatorBuilder setExtendsData(Map<String, Object> extendsData) { this.extendsData = extendsData; return this; }
    public IThingSmartCameraActivatorListener getListener() { return listener; }
    public ThingCameraActivatorBuilder setListener(IThingSmartCameraActivatorListener listener) { this.listener = listener; return this; }
}
