package com.calverex.smart.trctpanelmanager.inject.api;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/** What the RN panel manager asks of the home: its rooms, and putting a device in one. */
public interface ITRCTPanelManagerInject {
    void addDeviceInSubSpace(long subSpaceId, String devId, IResultCallback callback);

    List<SubSpaceBean> getSubSpacesByGid(long gid);
}
