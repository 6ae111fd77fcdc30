/*
 * Declares the operations for a device's backup Wi-Fi networks: checking support, checking whether
 * a network can be switched to or added, building a hashed entry, reading the stored list and the
 * current network, switching, and sending a new list. Every method takes a non-null params object
 * and two channel callbacks, success and fail, and reports its outcome through them instead of
 * returning a value. The query methods deliver a typed ThingPluginResult to success.
 * getDeviceNetworkManager, switchBackupNetwork and updateBackupNetwork deliver an untyped one,
 * because they only report that they finished. In the implementation in this package,
 * getDeviceNetworkManager must run first for a contextId before any other method can use that
 * contextId.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetBackupNetworkInfosParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetBackupNetworkInfosResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetCurrentNetworkInfoParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetCurrentNetworkInfoResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetDeviceNetworkManagerParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.SwitchBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.UpdateBackupNetworkParams;

public interface ITUNIDeviceNetworkManagerSpec {
    /**
     * @param: params
     * @return: 判断设备是否支持多WiFi切换能力
     */
    void checkBackupNetworkAbility(@NonNull CheckBackupNetworkAbilityParams params, ITUNIChannelCallback<ThingPluginResult<CheckBackupNetworkAbilityResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * @param: params
     * @return: 判断设备是否可以切换到指定WiFi网络
     */
    void checkWhetherCanSwitchBackupNetwork(@NonNull CheckWhetherCanSwitchBackupNetworkParams params, ITUNIChannelCallback<ThingPluginResult<CheckWhetherCanSwitchBackupNetworkResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * @param: params
     * @return: 判断设备是否可以更新到指定WiFi网络
     */
    void checkWhetherCanUpdateBackupNetwork(@NonNull CheckWhetherCanUpdateBackupNetworkParams params, ITUNIChannelCallback<ThingPluginResult<CheckWhetherCanUpdateBackupNetworkResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * @param: params
     * @return: 生成用于添加到设备的安全多WiFi信息
     */
    void generateBackupNetworkInfo(@NonNull GenerateBackupNetworkInfoParams params, ITUNIChannelCallback<ThingPluginResult<GenerateBackupNetworkInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * @param: params
     * @return: 获取设备内保存的多WiFi列表
     */
    void getBackupNetworkInfos(@NonNull GetBackupNetworkInfosParams params, ITUNIChannelCallback<ThingPluginResult<GetBackupNetworkInfosResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * @param: params
     * @return: 获取当前正在连接的网络的信息
     */
    void getCurrentNetworkInfo(@NonNull GetCurrentNetworkInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetCurrentNetworkInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * @param: params
     * @return: 获取DeviceNetworkManager
     */
    void getDeviceNetworkManager(@NonNull GetDeviceNetworkManagerParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * @param: params 切换到网络的参数
     * @return: 切换到网络
     */
    void switchBackupNetwork(@NonNull SwitchBackupNetworkParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * @param: params 更新网络列表的参数
     * @return: 更新网络列表
     */
    void updateBackupNetwork(@NonNull UpdateBackupNetworkParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
