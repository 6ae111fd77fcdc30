package com.calverex.smart.commonbiz.shortcut.data.source;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.GroupBean;

/** What the pinned shortcuts ask the cloud: the home a device belongs to. */
public class ShortcutRepository {
    private static final String API_DEVICE_LOCATION = "thing.m.device.location.get";

    public void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> listener) {
        ApiParams params = new ApiParams(API_DEVICE_LOCATION, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        new Business().asyncRequest(params, GroupBean.class, listener);
    }
}
