package com.calverex.smart.sdk.api.bluemesh;

import java.util.Map;

/** What the mesh plugin keeps of its nodes' states. */
public interface IThingMeshStatus {
    /** The DP values last reported by a mesh node, null when none is kept. */
    Map<String, Object> getMeshDeviceCacheDps(String meshId, String nodeId);
}
