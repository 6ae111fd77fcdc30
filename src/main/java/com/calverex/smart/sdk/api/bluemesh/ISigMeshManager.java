package com.calverex.smart.sdk.api.bluemesh;

/** The SDK's SIG mesh manager. */
public interface ISigMeshManager {
    /** The SIG meshes of a home, as the kept home has them. */
    default void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback) {
        com.calverex.smart.home.sdk.bean.HomeBean home = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        callback.onSuccess(home == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(home.getSigMeshList()));
    }

    /** The SIG mesh of that id among the meshes the manager keeps; null when none is kept. */
    default com.calverex.smart.sdk.bean.SigMeshBean getSigMeshBean(String meshId) {
        return null;
    }
}
