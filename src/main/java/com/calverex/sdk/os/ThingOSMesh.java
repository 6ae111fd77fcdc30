package com.calverex.sdk.os;

import com.calverex.smart.sdk.api.bluemesh.IThingSigMeshClient;

/** The OS-level entry to the SDK's mesh links. */
public final class ThingOSMesh {
    /** The SDK links no SIG mesh node: the phone is connected to none. */
    private static final IThingSigMeshClient SIG_MESH_CLIENT = () -> null;

    private ThingOSMesh() {
    }

    public static IThingSigMeshClient getThingSigMeshClient() {
        return SIG_MESH_CLIENT;
    }
}
