package com.calverex.smart.sdk.api.bluemesh;

import java.util.Set;

/** The Bluetooth meshes: the vendor id data points of a category are sent with. */
public interface IBlueMeshManager {
    String parseVenderIdFromDp(Set<String> dpIds, String category);

    /** The Bluetooth meshes of a home, as the kept home has them. */
    default void requestMeshList(long homeId, IRequestMeshListCallback callback) {
        com.calverex.smart.home.sdk.bean.HomeBean home = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        callback.onSuccess(home == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(home.getMeshList()));
    }
}
