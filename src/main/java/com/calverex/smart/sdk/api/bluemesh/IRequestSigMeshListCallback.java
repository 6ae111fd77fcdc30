package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

/** Answers the SIG meshes of a home. */
public interface IRequestSigMeshListCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(ArrayList<SigMeshBean> sigMeshList);
}
