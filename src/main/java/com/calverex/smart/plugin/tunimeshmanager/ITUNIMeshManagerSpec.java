/*
 * Declares three asynchronous mesh queries: a data-point state query for a mesh sub-device, and
 * two lookups that turn a node id into a device id, one taking the node id in decimal and one in
 * hexadecimal.
 */
package com.calverex.smart.plugin.tunimeshmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimeshmanager.bean.DeviceResult;
import com.calverex.smart.plugin.tunimeshmanager.bean.DpDataParams;
import com.calverex.smart.plugin.tunimeshmanager.bean.NodeParams;

/**
 * The success callbacks of the two lookups carry a DeviceResult, while the state query's success
 * callback carries an untyped result.
 */
public interface ITUNIMeshManagerSpec {

    /**
     * 查询mesh子设备设备状态
     */
    void getDpDataByMesh(@NonNull DpDataParams options,
                         ITUNIChannelCallback<ThingPluginResult> success,
                         ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * 查询子设备 设备id （10进制 nodeId）
     */
    void getMeshDeviceId(@NonNull NodeParams options,
                         ITUNIChannelCallback<ThingPluginResult<DeviceResult>> success,
                         ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * 查询子设备 设备id （16进制 nodeId）
     */
    void getMeshDeviceIdHex(@NonNull NodeParams options,
                            ITUNIChannelCallback<ThingPluginResult<DeviceResult>> success,
                            ITUNIChannelCallback<ThingPluginResult> failure);
}
