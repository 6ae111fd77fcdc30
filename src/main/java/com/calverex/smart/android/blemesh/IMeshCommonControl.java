package com.calverex.smart.android.blemesh;

import com.calverex.smart.sdk.api.IResultCallback;

/** Control of a mesh device over the local mesh. */
public interface IMeshCommonControl {
    void querySubDevStatusByLocal(String category, String nodeId, IResultCallback callback);
}
