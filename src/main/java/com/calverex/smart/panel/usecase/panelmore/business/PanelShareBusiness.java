/*
 * Queries and changes sharing for devices and device groups. The device and group lookups use the
 * same API constant, and only the resType string ("device" or "device_group") and the id type
 * differ. Removing a shared group uses a separate API and reports the outcome as a Boolean.
 */
package com.calverex.smart.panel.usecase.panelmore.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean;

public class PanelShareBusiness extends Business {
    public static final String API_SHARE_DEV_FROM = "thing.m.sharing.sharer.resowner.find";

    public static final String TAG = "PanelShareBusiness";

    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> listener) {
        L.d(TAG, "--devId--" + devId);
        // resId carries the device id string and resType is "device"; the group lookup below sends
        // a long id with "device_group" instead.
        ThingApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        apiParams.putPostData("resId", devId);
        apiParams.putPostData("resType", "device");
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }

    public void getShareGroupFromInfo(long groupId, ResultListener<ShareInfoBean> listener) {
        L.d(TAG, "--devId--" + groupId);
        ThingApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        // For groupId 42, this posts resId 42 as a long with resType "device_group" to the same
        // endpoint that serves single devices.
        apiParams.putPostData("resId", groupId);
        apiParams.putPostData("resType", "device_group");
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }

    public void removeShareGroup(long groupId, ResultListener<Boolean> listener) {
        L.d("Business", "--groupId--" + groupId);
        // The same "device_group" resType as the group lookup is needed here so the server removes
        // the group share and not a device share.
        ThingApiParams apiParams = new ApiParams("thing.m.sharing.sharer.remove.res", "1.0");
        apiParams.putPostData("resId", groupId);
        apiParams.putPostData("resType", "device_group");
        asyncRequestBoolean(apiParams, listener);
    }
}
