/*
 * Declares the bridge contract for the device and group detail panel. It covers opening native
 * pages, such as detail, advanced settings, sharing, timers, network monitor, questions and
 * feedback, device info and group edit. It also covers managing timers, querying Bluetooth
 * devices, reading OTA information, offline reminders, third-party services and share info, and
 * exchanging sub-function display data and events. Requests carry a params bean, results come back
 * only through a success callback whose payload is wrapped in ThingPluginResult, and failures go
 * to a separate error callback. The interface holds no state and fixes no call order, so any
 * sequencing belongs to implementations.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.AddDeviceToDeskParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.AddNewTimerModel;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.AddTimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.ConfigurationResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.Device;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.DeviceDetailParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetDeviceOfflineReminderStateParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetDeviceOfflineReminderStateResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetDeviceOfflineReminderWarningTextResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetOTAUpdateInfoParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetRemoteRebootTimersParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetRemoteRebootTimersResult;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetShareDeviceInfoParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetShareDeviceInfoResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetSupportedThirdPartyServicesParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetSupportedThirdPartyServicesResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GroupDetailParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GroupTimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.IsDeviceSupportOfflineReminderParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.IsDeviceSupportOfflineReminderResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OTAUpdateInfo;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OTAUpdateInfoParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OpenDeviceEditParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OpenDeviceInfoParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OpenGroupEditParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OpenShareDeviceParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.RemoveShareDeviceParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.RemoveTimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SpaceParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionExtShowData;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionShowParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionShowResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SyncTimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SyncTimerResult;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.ThingBTModel;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.TimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.ToggleDeviceOfflineReminderParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.UpdateTimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.UpdateTimerStatusParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.WifiNetworkParams;

import java.util.List;
import java.util.Map;

/**
 * Every method returns void. Wherever there is an error callback, it takes a raw
 * ThingPluginResult. The success callback is raw for every page-opening method and for most
 * writes, and it carries a payload elsewhere, such as List<Device>, AddNewTimerModel or
 * List<OTAUpdateInfo>. getDeviceDetailConfiguration, getConnectedBTDevices and
 * getDeviceOfflineReminderWarningText take only callbacks. onDispatchEvent,
 * onSubFunctionDataChange and onTimerUpdate take no callbacks, and onTimerUpdate takes a raw Map.
 * getSubFunctionExtShowData uses one bean type as both request and result. removeShareDevice,
 * getSubFunctionShowState and checkOTAUpdateInfo are deprecated but remain part of the contract.
 */
public interface ITUNIDeviceDetailManagerSpec {
    /**
     * 打开设备详情面板
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void openDeviceDetailPage(@NonNull DeviceDetailParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 打开群组详情面板
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void openGroupDetailPage(@NonNull GroupDetailParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 打开高级设置页面。
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void openDeviceEdit(@NonNull OpenDeviceEditParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 打开分享设备页面
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void openShareDevice(@NonNull OpenShareDeviceParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取已激活的蓝牙设备
     *
     * @param params          spaceId
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void getActivatedBTDevices(@NonNull SpaceParams params, ITUNIChannelCallback<ThingPluginResult<List<Device>>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 移除分享设备
     *
     * @param params          deviceId
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    @Deprecated
    void removeShareDevice(@NonNull RemoveShareDeviceParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取设备详情面板配置项
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void getDeviceDetailConfiguration(ITUNIChannelCallback<ThingPluginResult<ConfigurationResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取连接中的蓝牙设备
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void getConnectedBTDevices(ITUNIChannelCallback<ThingPluginResult<List<ThingBTModel>>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 打开定时任务设置页面
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void openTimerPage(@NonNull TimerParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 新增定时任务
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void addTimer(@NonNull AddTimerParams params, ITUNIChannelCallback<ThingPluginResult<AddNewTimerModel>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 更新定时任务
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void updateTimer(@NonNull UpdateTimerParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 删除定时任务
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void removeTimer(@NonNull RemoveTimerParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 修改定时任务状态
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void updateTimerStatus(@NonNull UpdateTimerStatusParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 同步定时任务
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void syncTimerTask(@NonNull SyncTimerParams params, ITUNIChannelCallback<ThingPluginResult<SyncTimerResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取远程重启定时任务
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void getRemoteRebootTimers(@NonNull GetRemoteRebootTimersParams params, ITUNIChannelCallback<ThingPluginResult<GetRemoteRebootTimersResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 打开群组定时页面
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void openGroupTimerPage(@NonNull GroupTimerParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 打开网络监测页面
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void openDeviceWifiNetworkMonitorPage(@NonNull WifiNetworkParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 打开常见问题和反馈页面
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void openDeviceQuestionsAndFeedback(@NonNull Device deviceBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取当前设备子功能显示状态
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    @Deprecated
    void getSubFunctionShowState(@NonNull SubFunctionShowParams params, ITUNIChannelCallback<ThingPluginResult<SubFunctionShowResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取当前设备某一个子功能的显示状态
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void getSubFunctionExtShowData(@NonNull SubFunctionExtShowData params, ITUNIChannelCallback<ThingPluginResult<SubFunctionExtShowData>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 打开设备信息页
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void openDeviceInfo(@NonNull OpenDeviceInfoParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * dispatch result
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void dispatchDataResult(@NonNull SubFunctionParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 分发事件
     */
    void onDispatchEvent(SubFunctionParams params);

    /**
     * 子功能数据改变
     */
    void onSubFunctionDataChange(SubFunctionParams params);

    /**
     * 定时器更新
     */
    void onTimerUpdate(Map map);

    /**
     * 处理子功能触摸事件
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void dispatchSubFunctionTouchEvent(@NonNull SubFunctionParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 检查设备OTA升级信息
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    @Deprecated
    void checkOTAUpdateInfo(@NonNull OTAUpdateInfoParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取OTA升级信息
     *
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void getOTAUpdateInfo(@NonNull GetOTAUpdateInfoParams params, ITUNIChannelCallback<ThingPluginResult<List<OTAUpdateInfo>>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 设备是否支持离线提醒功能
     *
     * @param params          参数对象
     * @param successCallback 成功回调函数，返回是否支持离线提醒功能的结果
     * @param errorCallback   失败回调函数
     */
    void isDeviceSupportOfflineReminder(@NonNull IsDeviceSupportOfflineReminderParams params, ITUNIChannelCallback<ThingPluginResult<IsDeviceSupportOfflineReminderResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 将设备添加至桌面
     *
     * @param params          参数对象
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void addDeviceToDesk(@NonNull AddDeviceToDeskParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取设备离线提醒状态
     *
     * @param params          参数对象
     * @param successCallback 成功回调函数，返回设备离线提醒的状态信息
     * @param errorCallback   失败回调函数
     */
    void getDeviceOfflineReminderState(@NonNull GetDeviceOfflineReminderStateParams params, ITUNIChannelCallback<ThingPluginResult<GetDeviceOfflineReminderStateResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取设备离线提醒警告文字
     *
     * @param successCallback 成功回调函数，返回设备离线提醒的警告文字
     * @param errorCallback   失败回调函数
     */
    void getDeviceOfflineReminderWarningText(ITUNIChannelCallback<ThingPluginResult<GetDeviceOfflineReminderWarningTextResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 开启或关闭设备离线提醒功能
     *
     * @param params          参数对象
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void toggleDeviceOfflineReminder(@NonNull ToggleDeviceOfflineReminderParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 打开群组编辑页面
     *
     * @param params          参数对象
     * @param successCallback 成功回调函数
     * @param errorCallback   失败回调函数
     */
    void openGroupEdit(@NonNull OpenGroupEditParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取支持的第三方服务列表
     *
     * @param params          参数对象
     * @param successCallback 成功回调函数，返回支持的第三方服务列表
     * @param errorCallback   失败回调函数
     */
    void getSupportedThirdPartyServices(@NonNull GetSupportedThirdPartyServicesParams params, ITUNIChannelCallback<ThingPluginResult<GetSupportedThirdPartyServicesResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取分享设备的信息
     *
     * @param params          参数对象
     * @param successCallback 成功回调函数，返回分享设备的信息
     * @param errorCallback   失败回调函数
     */
    void getShareDeviceInfo(@NonNull GetShareDeviceInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetShareDeviceInfoResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
