package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;

/** Answers the Bluetooth meshes of a home. */
public interface IRequestMeshListCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(ArrayList<BlueMeshBean> blueMeshBeans);
}
