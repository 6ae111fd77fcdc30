package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.commonbiz.api.OnGroupStatusListener;

/** A standard Bluetooth (or SIG) mesh group: with no link to the mesh, its devices are driven through the cloud like a cloud group's. */
public class OperateAndStatusBleMashGroupManager extends OperateAndStatusGroupManager {
    public OperateAndStatusBleMashGroupManager(String groupId, OnGroupStatusListener listener) {
        super(groupId, listener);
    }
}
