/*
 * Holds one waiting home-detail callback plus the flag that HomeDetailRequestManager.addRequest
 * uses to pick its queue: true for the cache read, false for the network fetch.
 */
package com.calverex.smart.commonbiz.family.request;

import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public class HomeDetailRequest {

    private IThingHomeResultCallback callback;
    /**
     * Left null by the no-arg constructor; addRequest unboxes it, which throws
     * NullPointerException.
     */
    private Boolean               isLocalData;

    public HomeDetailRequest(){}

    public IThingHomeResultCallback getCallback() {
        return callback;
    }

    public Boolean getLocalData() {
        return isLocalData;
    }

    public void setCallback(IThingHomeResultCallback callback) {
        this.callback = callback;
    }

    public void setLocalData(Boolean localData) {
        isLocalData = localData;
    }

    public HomeDetailRequest(IThingHomeResultCallback callback, Boolean isLocalData) {
        this.callback = callback;
        this.isLocalData = isLocalData;
    }

}
