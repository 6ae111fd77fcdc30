package com.calverex.smart.android.blemesh.api;

/** A group of a Bluetooth mesh, as the SDK hands it out. */
public interface IThingBlueMeshGroup extends com.calverex.smart.sdk.api.IThingGroup {
    /** Dismissing needs a link to the mesh, which an instance without one cannot make. */
    @Override
    default void dismissGroup(com.calverex.smart.sdk.api.IResultCallback callback) {
        if (callback != null) callback.onError("MESH_NOT_CONNECTED", "no link to the mesh");
    }

    /** Publishing likewise goes over the link to the mesh. */
    @Override
    default void publishDps(String dps, com.calverex.smart.sdk.api.IResultCallback callback) {
        if (callback != null) callback.onError("MESH_NOT_CONNECTED", "no link to the mesh");
    }
}
