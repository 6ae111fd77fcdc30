package com.calverex.smart.sdk.api.bluemesh;

/** The phone's link to a SIG mesh. */
public interface IThingSigMeshClient {
    /** The node id of the mesh device the phone is linked to; null while none is. */
    String getConnectMeshNodeId();
}
