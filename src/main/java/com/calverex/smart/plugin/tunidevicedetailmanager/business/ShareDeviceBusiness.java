/*
 * Wraps one cloud call. It builds the request for the sharer lookup and leaves sending and parsing
 * to the Business base class, which hands a ShareInfoBean to the caller's listener.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

/** Asks the cloud who shared a device with the signed-in user. */
public class ShareDeviceBusiness extends Business {
    static final String API_SHARE_DEV_FROM = "thing.m.sharing.sharer.resowner.find";

    /**
     * Posts devId as resId, with resType fixed to "device", against API version "1.0"; the answer
     * arrives later through the listener.
     */
    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> listener) {
        ApiParams params = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        params.putPostData("resId", devId);
        params.putPostData("resType", "device");
        // The call needs a logged-in session.
        params.setSessionRequire(true);
        asyncRequest(params, ShareInfoBean.class, listener);
    }

    /** The sharer: name, and the phone number or email of the account. */
    public static class ShareInfoBean {
        private String name;
        private String mobile;
        private String email;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
    }
}
