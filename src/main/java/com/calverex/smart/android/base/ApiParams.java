package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

/** One call of the device cloud's API: its name and version (the rest is ThingApiParams). */
public class ApiParams extends ThingApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    /** A call about one device (sent as "devId" when given). */
    public ApiParams(String apiName, String apiVersion, String devId) {
        super(apiName, apiVersion);
        if (devId != null && !devId.isEmpty()) {
            putPostData("devId", devId);
        }
    }

    private String apiChannel;
    private boolean n4H5Request;

    /** The caller the call is made for (e.g. "RN" for a panel), sent as the url's "channel". */
    public void setApiChannel(String apiChannel) {
        this.apiChannel = apiChannel;
    }

    /** Whether the call is a panel's own request (one it names itself) rather than the app's. */
    public void setIsN4H5Request(boolean n4H5Request) {
        this.n4H5Request = n4H5Request;
    }

    public boolean isN4H5Request() {
        return n4H5Request;
    }

    @Override
    public java.util.Map<String, String> getUrlParams() {
        java.util.Map<String, String> params = super.getUrlParams();
        if (apiChannel != null) {
            params.put("channel", apiChannel);
        }
        return params;
    }
}
