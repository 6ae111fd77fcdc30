package com.calverex.smart.sdk.api.bluemesh;

import java.util.Set;

/** The Bluetooth meshes: the vendor id data points of a category are sent with. */
public interface IBlueMeshManager {
    String parseVenderIdFromDp(Set<String> dpIds, String category);
}
