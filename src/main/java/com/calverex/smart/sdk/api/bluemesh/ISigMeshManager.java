package com.calverex.smart.sdk.api.bluemesh;

/** The SDK's SIG mesh manager. */
public interface ISigMeshManager {
}
