package com.calverex.smart.plugin.tunidevicecontrolmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.AESOpParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.AdvancedCapabilityParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.AlignResponseParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.BTActivateParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Device;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceBridge;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceInfo;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceListListenerParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceListReq;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceListResp;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceNameParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceOnline;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceOnlineParam;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceOnlineTypeResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceProperties;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceProperty;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DevicePropertyCB;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DpsChanged;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DpsPublish;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ExtendedModuleChangeCB;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.GeneralArrayStringResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.JobIdModel;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.JobModel;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.LanMessageParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.LowPowerDeviceAwakeParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.LowPowerDeviceAwakeResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MQTTDeviceListenerParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MQTTProtocolListenerParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Mesh;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttConnectStateResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttMessage;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.OnDeviceRemovedBody;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Online;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Product;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ProductInfo;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.QueryDps;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ReplaceDeviceModel;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceAlignParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceCancelParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceConfirmParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceDiscoveryParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceInfo;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SocketMessage;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SocketResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SubDevReplaceRequestResult;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SubDevReplaceResult;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SubDeviceIdList;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SubDeviceReplaceParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SubscribeDeviceRemovedParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SupportDeviceServices;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SyncDeviceInfoParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TopicListListenerParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TranslateAdvancedCapabilityParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TranslateAdvancedCapabilityResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.UnSubscribeDeviceRemovedParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.YuNetStateParams;

import java.util.List;

/**
 * Contract of the device control plugin. Asynchronous calls take a success and an error callback
 * and return nothing; the Sync variants return a ThingPluginResult directly instead. Methods named
 * on... take only a payload and no callbacks, so they are the event side through which results are
 * pushed out rather than requests.
 */
public interface ITUNIDeviceControlManagerSpec {
    
	/**
	 * 获取设备信息
	 */
	public abstract DeviceInfo getConstants();

	/**
	 * 获取设备信息
	 * @param params Device
	 * @param successCallback DeviceInfo
	 * @param errorCallback 失败回调
	 */
	public abstract void getDeviceInfo(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<DeviceInfo>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 根据设备ID列表获取设备列表
	 * @param params DeviceListReq
	 * @param successCallback DeviceListResp
	 * @param errorCallback 失败回调
	 */
	public abstract void getDeviceListByDevIds(@NonNull DeviceListReq params, ITUNIChannelCallback<ThingPluginResult<DeviceListResp>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 根据产品ID（productId）查询产品信息， 获取产品相关属性
	 * @param params Product
	 * @param successCallback 回调函数中包裹参数的字段在ProductInfo类型中已所列
	 */
	public abstract void getProductInfo(@NonNull Product params, ITUNIChannelCallback<ThingPluginResult<ProductInfo>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 获取子设备列表信息
	 * @param params meshId将作为入参传入接口
	 * @param successCallback 子设备信息列表
	 * @param errorCallback 失败回调
	 */
	public abstract void getSubDeviceInfoList(@NonNull Mesh params, ITUNIChannelCallback<ThingPluginResult<List<DeviceInfo>>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 移除设备
	 * @param params Device
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void removeDevice(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 修改设备显示名称
	 * @param params devId-设备ID name-新的设备名称
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void renameDeviceName(@NonNull DeviceNameParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 对设备重置
	 * @param params Device
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void resetFactory(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 注册网关子设备监听
	 * @param params Device
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void registerGateWaySubDeviceListener(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 注销网关子设备监听
	 * @param params Device
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void unregisterGateWaySubDeviceListener(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 监听Zigbee网关子设备事件
	 * @param params Device
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void registerZigbeeGateWaySubDeviceListener(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 移除Zigbee网关子设备监听
	 * @param params Device
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void unregisterZigbeeGateWaySubDeviceListener(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 发布属性协议 DPS 指令
	 * @param params 属性协议指令
	 * @param successCallback Boolean
	 * @param errorCallback 失败回调
	 */
    public abstract void publishDps(@NonNull DpsPublish params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 发布指令
	 * @param params DpsPublish
	 * @param successCallback Boolean
	 * @param errorCallback 失败回调
	 */
	public abstract void publishCommands(@NonNull DpsPublish params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 按通道类型发布属性协议 DPS 指令
	 * @param params DpsPublish
	 * @param successCallback Boolean
	 * @param errorCallback 失败回调
	 */
	public abstract void publishDpsWithPipeType(@NonNull DpsPublish params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 查询属性协议，会触发设备上报当前状态。
	 * @param params QueryDps
	 * @param successCallback boolean
	 * @param errorCallback 失败回调
	 */
	public abstract void queryDps(@NonNull QueryDps params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 是否在线；
	 * @param params Device
	 * @param successCallback Boolean
	 * @param errorCallback 失败回调
	 */
    public abstract void isYuDeviceOnline(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Blocking counterpart of isYuDeviceOnline: the result comes back as the return value rather
     * than through a callback, and the result type is raw, so the caller has to read it without a
     * typed payload.
     */
    public abstract ThingPluginResult isYuDeviceOnlineSync(@NonNull Device  params);
	/**
	 * 唤醒设备
	 * @param params Device
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void wakeUpDevice(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 获取设备的连接类型，当前情况下的链接通道
	 * @param params Device
	 * @param successCallback DeviceOnlineTypeResponse
	 * @param errorCallback 失败回调
	 */
	public abstract void getDeviceOnlineType(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<DeviceOnlineTypeResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);


	/**
	 * 查询设备当前所在的网络环境
	 * @param params DeviceOnlineParam
	 * @param successCallback Boolean
	 * @param errorCallback 失败回调
	 */
	public abstract void validDeviceOnline(@NonNull DeviceOnlineParam params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 判断某个设备的可用的连接类型
	 * @param params DeviceOnline
	 * @param successCallback Boolean
	 * @param errorCallback 失败回调
	 */
	public abstract void validDeviceOnlineType(@NonNull DeviceOnline params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 同步dp点信息
	 * @param params Device
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void syncDeviceMeshDps(@NonNull Device params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 同步子设备的信息列表
	 * @param params SyncDeviceInfoParams
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void syncDeviceInfo(@NonNull SyncDeviceInfoParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 获取设备属性
	 * @param params Device
	 * @param successCallback DeviceProperties
	 * @param errorCallback 失败回调
	 */
	public abstract void getDeviceProperty(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<DeviceProperties>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 设置设备属性
	 * @param params DeviceProperty
	 * @param successCallback DevicePropertyCB
	 * @param errorCallback 失败回调
	 */
	public abstract void setDeviceProperty(@NonNull DeviceProperty params, ITUNIChannelCallback<ThingPluginResult<DevicePropertyCB>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * Sub-device event hooks, the push side of registerGateWaySubDeviceListener and
	 * registerZigbeeGateWaySubDeviceListener; they take only the Device payload and have no
	 * callbacks, so they can report nothing back to the sender.
	 */
	public abstract void onSubDeviceInfoUpdate(Device params);

    public abstract void onSubDeviceDpUpdate(Device params);

    public abstract void onSubDeviceAdded(Device params);

    public abstract void onSubDeviceRemoved(Device params);

	/**
	 * Target of DevListenerBridge.onDeviceInfoUpdated; renaming or changing the parameter type
	 * here breaks that bridge.
	 */
	public abstract void onDeviceInfoUpdated(Device params);

	/**
	 * Target of DevListenerBridge.onDeviceOnlineStatusUpdate; the payload is the Online bean, not
	 * a Device.
	 */
	public abstract void onDeviceOnlineStatusUpdate(Online params);

	/**
	 * Target of DevListenerBridge.onDpDataChange; carries the changed data points as a DpsChanged.
	 */
	public abstract void onDpDataChange(DpsChanged params);

	/**
	 * Target of DevListenerBridge.onDeviceRemoved; its payload type differs from the Device taken
	 * by the removeDevice request.
	 */
	public abstract void onDeviceRemoved(OnDeviceRemovedBody params);

	/**
	 * 注册设备服务监听器
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void registerDeviceServiceListener(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 注销设备服务监听器
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void unregisterDeviceServiceListener(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 判断设备是否支持某种服务
	 * @param params Device
	 * @param successCallback SupportDeviceServices
	 * @param errorCallback 失败回调
	 */
	public abstract void getSupportDeviceService(@NonNull Device params,ITUNIChannelCallback<ThingPluginResult<SupportDeviceServices>> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 设备发起自动发现
	 * @param params ServiceDiscoveryParams
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void deviceServiceDiscovery(@NonNull ServiceDiscoveryParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 确认是否与该设备对齐
	 * @param params ServiceConfirmParams
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void deviceServiceConfirm(@NonNull ServiceConfirmParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 发起对齐服务
	 * @param params ServiceAlignParams
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void deviceServiceAlignServer(@NonNull ServiceAlignParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 取消该设备与本设备对应的服务关系
	 * @param params ServiceCancelParams
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	public abstract void deviceServiceCancel(@NonNull ServiceCancelParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 服务存在
	 * @param params ServiceInfo
	 */
	public abstract void onDeviceServiceDiscovered(ServiceInfo params);

	/**
	 * 服务请求确认
	 * @param params ServiceConfirmParams
	 */
	public abstract void onDeviceServiceConfirmed(ServiceConfirmParams params);

	/**
	 * 是否自动拉起设备服务界面
	 * @param params AlignResponseParams
	 */
	public abstract void onDeviceServiceAlignResponse(AlignResponseParams params);

	/**
	 * 监听取消界面回调
	 * @param params ServiceCancelParams
	 */
	public abstract void onDeviceServiceCanceled(ServiceCancelParams params);

	/**
	 * 低功耗设备唤醒
	 * @param params LowPowerDeviceAwakeParams
	 */
	public abstract void lowPowerDeviceAwake(@NonNull LowPowerDeviceAwakeParams params,ITUNIChannelCallback<ThingPluginResult<LowPowerDeviceAwakeResponse>> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 在LAN UDP 协议上发送消息。
	 * @param params LanMessageParams
	 */
	public abstract void publishLanMessage(@NonNull LanMessageParams params,ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 从设备端获取设备固件状态[YuChannel网络]
	 * @param params Device
	 */
	public abstract void yuChannelSyncSingle(@NonNull Device params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * Blocking counterpart of yuChannelSyncSingle, returning an untyped ThingPluginResult in place
	 * of the callback pair.
	 */
	public abstract ThingPluginResult yuChannelSyncSingleSync(@NonNull Device params);

	/**
	 * 从主机同步所有设备[YuChannel网络]
	 */
	public abstract void yuChannelSync(ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * Blocking counterpart of yuChannelSync; like it, it takes no device because it covers all
	 * devices.
	 */
	public abstract ThingPluginResult yuChannelSyncSync();
	/**
	 * 查询子设备组网状态[YuChannel网络]
	 * @param params Device
	 */
	public abstract void yuChannelQueryNodes(@NonNull Device params,ITUNIChannelCallback<ThingPluginResult<GeneralArrayStringResponse>> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 向主机上报子设备组网状态[YuChannel网络]
	 * @param params YuNetStateParams
	 */
	public abstract void yuChannelSaveState(@NonNull YuNetStateParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 订阅获取提供的主题
     * @param params TopicListListenerParams
     */
    public abstract void registerTopicListListener(@NonNull TopicListListenerParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 注销主题订阅
	 */
	public abstract void unregisterTopicListListener(ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 订阅获取提供的mqtt设备
	 * @param params MQTTDeviceListenerParams
	 */
	public abstract void registerMQTTDeviceListener(@NonNull MQTTDeviceListenerParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 删除注册的mqtt设备
	 * @param params MQTTDeviceListenerParams
	 */
	public abstract void unregisterMQTTDeviceListener(@NonNull MQTTDeviceListenerParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 订阅获取提供的mqtt协议
	 * @param params MQTTProtocolListenerParams
	 */
	public abstract void registerMQTTProtocolListener(@NonNull MQTTProtocolListenerParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 发送一条 MQTT 消息
     */
    public abstract void sendMqttMessage(@NonNull MqttMessage params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 发布一条 MQTT 消息[废弃]
     */
    @Deprecated
    public abstract void publishMqttMessage(@NonNull MqttMessage params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 注销注册的mqtt协议
	 * @param params MQTTProtocolListenerParams
	 */
	public abstract void unregisterMQTTProtocolListener(@NonNull MQTTProtocolListenerParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * MQTT 连接状态返回参数回调
     * @param params MqttConnectStateResponse
     */
    public abstract void onMqttConnectState(MqttConnectStateResponse params);

    /**
     * Pull form of the MQTT connection state; onMqttConnectState is the push form with the same
     * MqttConnectStateResponse payload.
     */
    abstract public void getMqttConnectState(ITUNIChannelCallback<ThingPluginResult<MqttConnectStateResponse>> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 推送mqtt消息
     * @param params MqttResponse
     */
    public abstract void onMqttMessageReceived(MqttResponse params);

    /**
     * Starts extended module status reporting, whose changes arrive through extModuleStatusChange;
     * it should be paired with offRegisterExtModuleStatus.
     */
    abstract public void  onRegisterExtModuleStatus(ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Stops the reporting that onRegisterExtModuleStatus started; it takes no parameters, so it is
     * not tied to one device.
     */
    abstract public void  offRegisterExtModuleStatus(ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 插件模块状态故障回调
	 * @param params ExtendedModuleChangeCB
	 */
	public abstract void extModuleStatusChange(ExtendedModuleChangeCB params);

	/**
     * 获取AES 128加密字符串
     * @param params AESOpParams
     */
    abstract public void  aes128EncryptedStringWithPassword(@NonNull AESOpParams params, ITUNIChannelCallback<ThingPluginResult<String>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取AES 128解密字符串
     * @param params AESOpParams
     */
    abstract public void  aes128DecryptedStringWithPassword(@NonNull AESOpParams  params,  ITUNIChannelCallback<ThingPluginResult<String>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 请求设备高级能力
     * @param errorCallback 失败回调
     */
    abstract public void requestAdvancedCapability(@NonNull AdvancedCapabilityParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取设备wifi信号强度
     */
    abstract public void requestWifiSignal(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<String>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 订阅获取设备被移除通知[废弃]
     */
    @Deprecated
    abstract public void subscribeDeviceRemoved(@NonNull SubscribeDeviceRemovedParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 取消订阅设备被移除通知[废弃]
     */
    @Deprecated
    abstract public void unSubscribeDeviceRemoved(@NonNull UnSubscribeDeviceRemovedParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 发送websocket消息
	 * @param params SocketMessage
	 */
	public abstract void publishSocketMessage(@NonNull SocketMessage params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 接收websocket消息
	 * @param params socketResponse
	 */
	public abstract void onSocketMessageReceived(SocketResponse params);

	/**
	 * 注册设备列表数据变化回调
	 * @param errorCallback 失败回调
	 */
	public abstract void registerDeviceListListener(@NonNull DeviceListListenerParams params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 注销设备列表数据变化回调,与 registerDeviceListListener 配对使用
	 * @param errorCallback 失败回调
	 */
	public abstract void unregisterDeviceListListener(ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);
	/**
	 * 低功耗-配置
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	abstract public  void deviceBridgeConfigure(@NonNull DeviceBridge params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 低功耗-查询信息
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	abstract public  void checkDeviceBridgeInfo(@NonNull DeviceBridge params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 低功耗-连接状态
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	abstract public  void getBridgeConnectStatus(@NonNull DeviceBridge params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 注册监听-事件
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	abstract public  void registerDeviceBridgeListener(@NonNull DeviceBridge params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 注销监听-事件
	 * @param successCallback 成功回调
	 * @param errorCallback 失败回调
	 */
	abstract public  void unregisterDeviceBridgeListener(@NonNull DeviceBridge params,ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 低功耗-信息回调
	 * @param params DeviceBridge
	 */
	public abstract void onDeviceBridgeInfo(DeviceBridge params);

	/**
	 * 低功耗-事件回调
	 * @param params DeviceBridge
	 */
	public abstract void onDeviceBridgeConfigure(DeviceBridge params);

	/**
	 * 低功耗-连接状态回调
	 * @param params DeviceBridge
	 */
	public abstract void onDeviceBridgeConnectStatus(DeviceBridge params);

	/**
	 * 激活未授权的蓝牙设备
	 * @param errorCallback 失败回调
	 */
	abstract public  void activateUnauthorizedBtDevice(@NonNull BTActivateParams params,ITUNIChannelCallback<ThingPluginResult<SyncDeviceInfoParams>> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * sigmesh子设备替换
	 * @param errorCallback 失败回调
	 */
	abstract public  void subDeviceReplace(@NonNull SubDeviceReplaceParams params,ITUNIChannelCallback<ThingPluginResult<SubDevReplaceRequestResult>> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * sigmesh子设备替换回调
	 * @param params SubDevReplaceResult
	 */
	public abstract void onSubDeviceReplaceResult(SubDevReplaceResult params);

	/**
	 * 高级能力指令转换
	 * @param errorCallback 失败回调
	 */
	abstract public void dpTranslateAdvancedCapability(@NonNull TranslateAdvancedCapabilityParams params,ITUNIChannelCallback<ThingPluginResult<TranslateAdvancedCapabilityResponse>> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 获取网关可以替换的子设备
	 * @param errorCallback 失败回调
	 */
	abstract public void fetchReplaceableSubDevicesDeviceModel(@NonNull ReplaceDeviceModel params,ITUNIChannelCallback<ThingPluginResult<SubDeviceIdList>> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 查询设备是否具备网关替换能力
	 * @param errorCallback 失败回调
	 */
	abstract public void queryGatewayReplacementCapabilityDeviceModel(@NonNull ReplaceDeviceModel params,ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

	/**
	 * 查询替换任务结果
	 * @param errorCallback 失败回调
	 */
    abstract public void fetchReplacementOutcomeJobModel(@NonNull JobIdModel params,ITUNIChannelCallback<ThingPluginResult<JobModel>> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
