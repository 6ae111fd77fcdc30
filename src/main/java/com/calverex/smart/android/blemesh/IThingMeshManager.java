package com.calverex.smart.android.blemesh;

import com.calverex.smart.sdk.builder.MeshConnectBuilder;

import java.util.List;

/** Links the phone to mesh nodes and drops the links. */
public interface IThingMeshManager {
    void connectMesh(List<MeshConnectBuilder> builders);

    void disConnectWireNodeId(String meshId, String nodeId);
}
