package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.api.IResultCallback;

/** One Bluetooth mesh: data points to a node. */
public interface IThingBlueMesh {
    void publishDps(String nodeId, String vendorId, String dps, IResultCallback callback);
}
