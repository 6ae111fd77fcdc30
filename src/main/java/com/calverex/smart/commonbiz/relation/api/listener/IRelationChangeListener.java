package com.calverex.smart.commonbiz.relation.api.listener;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/** Changes to the account's relations (homes). */
public interface IRelationChangeListener {
    void onRelationAdd(long gid);

    void onRelationInfoChanged(long gid);

    void onRelationInvite(long relationId, String name);

    /** viaMQ: the removal was made by this user. */
    void onRelationRemoved(long gid, boolean viaMQ);

    void onServerConnectSuccess();

    void onSharedDeviceList(List<DeviceBean> list);

    void onSharedGroupList(List<GroupBean> list);
}
