/*
 * Every call takes a devId. queryOtherNodes and saveYuDeviceState answer through callbacks, and
 * isYuDeviceOnline answers directly.
 */
package com.calverex.sdk.yu.api;

import com.calverex.smart.sdk.api.IResultCallback;

/** The SDK's Yu (local relay) channel plugin. */
public interface IYuPlugin {
    void queryOtherNodes(String devId, IYuNodeQueryListener listener);

    void syncYu();

    void syncYuDevice(String devId);

    void saveYuDeviceState(String devId, int state, IResultCallback callback);

    boolean isYuDeviceOnline(String devId);
}
