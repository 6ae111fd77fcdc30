package com.tencent.ai.tvs.core.binding.api;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;

/**
 * Push-device binding operations. Results arrive asynchronously through the callbacks.
 */
public interface PushBindingApi {
    /**
     * @param tvsDevice 设备信息。
     * @param callback {@link TVSCallback1}返回的结果。
     */
    void getBoundAccount(TVSDevice tvsDevice, TVSCallback1 callback);

    /**
     * @param tvsDevice 设备信息。
     * @param callback {@link TVSCallback}返回的结果。
     */
    void bindPushDevice(TVSDevice tvsDevice, TVSCallback callback);

    /**
     * @param tvsDevice 设备信息。
     * @param callback {@link TVSCallback}返回的结果。
     */
    void unbindPushDevice(TVSDevice tvsDevice, TVSCallback callback);
}
