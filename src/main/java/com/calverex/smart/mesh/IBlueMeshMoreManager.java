/*
 * Mesh group and sub-device operations. Each one reports its outcome through the IResultCallback
 * passed in.
 */
package com.calverex.smart.mesh;

import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.GroupBean;

/** The mesh service's group and sub-device operations. */
public interface IBlueMeshMoreManager {
    void dismissMeshGroup(GroupBean groupBean, IResultCallback callback);

    /**
     * The sub-device is named by devId inside the mesh of meshId.
     */
    void unBindMeshSubDevice(String meshId, String devId, IResultCallback callback);
}
