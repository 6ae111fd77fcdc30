/*
 * Each call sends one asynchronous, session-bound cloud request (thing.m.device.family.get,
 * version 1.0, devId posted) and has Business map the reply onto GroupBean for the listener.
 */
package com.calverex.smart.commonbiz.shortcut.data.source;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.GroupBean;

/** What the pinned shortcuts ask the cloud: the home a device belongs to. */
public class ShortcutRepository {
    private static final String API_FAMILY_BY_DEVICE = "thing.m.device.family.get";

    public void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> listener) {
        ApiParams params = new ApiParams(API_FAMILY_BY_DEVICE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // A new Business per request; the answer comes only through the listener, never as a
        // return value.
        new Business().asyncRequest(params, GroupBean.class, listener);
    }
}
