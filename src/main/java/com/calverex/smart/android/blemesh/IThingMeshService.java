package com.calverex.smart.android.blemesh;

import com.calverex.smart.sdk.api.IResultCallback;

/** Messages to mesh nodes over the phone's link. */
public interface IThingMeshService {
    /** Vendor data for a node (its opcode and payload); success once the node acknowledged it. */
    void passThroughByLocal(String meshId, String nodeId, int vendorId, int opCode, byte[] data, IResultCallback callback);
}
