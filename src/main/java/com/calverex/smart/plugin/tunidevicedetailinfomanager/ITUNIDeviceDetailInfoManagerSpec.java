/*
 * Declares the bridge contract for extra device detail data. It offers a detail lookup keyed by
 * the request's device id and a read of the dynamically delivered CubeBiz configuration, and both
 * report only through callbacks that wrap results in ThingPluginResult.
 */
package com.calverex.smart.plugin.tunidevicedetailinfomanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.CubeConfigRes;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.DeviceDetailInfoReq;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.DeviceDetailInfoResp;

/**
 * Both methods return void. The success callback fixes the payload type, while the error callback
 * uses a raw ThingPluginResult.
 */
public interface ITUNIDeviceDetailInfoManagerSpec {
    /**
     * 设备详情扩展信息返回
     *
     * @param req             deviceId
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void getDeviceDetailInfo(@NonNull DeviceDetailInfoReq req, ITUNIChannelCallback<ThingPluginResult<DeviceDetailInfoResp>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取CubeBiz的动态下发的配置信息
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void getDeviceDetailCubeConfig(ITUNIChannelCallback<ThingPluginResult<CubeConfigRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
