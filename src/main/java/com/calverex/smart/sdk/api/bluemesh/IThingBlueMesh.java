package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.api.IResultCallback;

/** One Bluetooth mesh: data points to a node. */
public interface IThingBlueMesh {
    void publishDps(String nodeId, String vendorId, String dps, IResultCallback callback);

    /** Asks node nodeId for the data point dpsParseBean names (its report comes as the device's dp update). */
    void publishDps(String vendorId, String nodeId, com.calverex.smart.android.blemesh.bean.DpsParseBean dpsParseBean, IResultCallback callback);

    /** The device at node nodeId (hex, as the mesh numbers it) of this mesh, or null. */
    com.calverex.smart.sdk.bean.DeviceBean getMeshSubDevBeanByNodeId(String nodeId);
}
