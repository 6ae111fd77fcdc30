package com.calverex.smart.pushcenter.bean;

import android.text.TextUtils;

/**
 * A marketing push's tracking information, handed on with the notification's intent.
 */
public class PushMarketingTrackBean {
    private String marketingTrackInfo;

    public String getMarketingTrackInfo() {
        return marketingTrackInfo;
    }

    public void setMarketingTrackInfo(String marketingTrackInfo) {
        this.marketingTrackInfo = marketingTrackInfo;
    }

    public boolean isTrackInfoEmpty() {
        return TextUtils.isEmpty(marketingTrackInfo);
    }
}
