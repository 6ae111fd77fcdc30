/*
 * Declares the Bluetooth plugin contract. Its request methods cover BLE scanning, connection and
 * online state, mesh low-power and proxy or relay control, big-data and file transfer, beacon
 * fences, classic Bluetooth bonds, RSSI, transparent data and CommRod devices. Request methods
 * that need input take one @NonNull parameter object; bluetoothIsPowerOn, the deprecated scan
 * methods and the CommRod scan start and stop take none. Each callback-style request ends with a
 * success callback, whose generic argument gives any payload type, and an error callback typed
 * with a raw ThingPluginResult. Many start/stop, subscribe/unsubscribe and register/unregister
 * pairs share one parameter type. The connectBluetoothDevice/disconnectBluetoothDevice pair, the
 * CommRod connect/disconnect pair and localDeviceEntry/localDeviceExit each use two different
 * types. The on-prefixed methods take a single event object, have no callbacks and return void.
 */
package com.calverex.smart.plugin.tunibluetoothmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ActiveDeviceExtendModuleParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BLEBigDataChannelDeviceToAppSuccessResponse;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BLERSSIBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BTBondParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BTDeviceInfoResponse;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BeaconFenceConfigParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BeaconFenceConfigResponse;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BeaconFenceParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BleMeshLowPowerConnectionParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BluetoothConnectReq;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BluetoothDisconnectReq;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodConnectParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodConnectStatusEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodDeviceModel;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodDpsChangeEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodDpsPublish;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodScanDeviceEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodSchemaUploadEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.Device;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.FileTransferProgressResult;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.LeaveBeaconFenceEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.LocalDeviceEntryParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.LocalDeviceExitParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.MeshProxyOrRelayStateParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.RecordBleConnectEventParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEBigDataBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEBigDataProgressEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEBigDataResultBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLECapabilitySupportParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLECapabilitySupportResult;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEConnectStatusEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEEncryptDeviceBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEFileTransferParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEFileTransferResult;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEOnlineStateBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEScanDeviceEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEScanParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLETransparentDataBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingMeshVendorControlEventParams;

public interface ITUNIBluetoothManagerSpec {

    /**
     * 判断设备是否支持 BLE Beacon 能力
     * @param device Device
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void bluetoothCapabilityOfBLEBeacon(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 查询手机是否打开蓝牙
     * @param bluetoothIsPowerOn Promise.resolve 返回是否已经打开蓝牙
     * @param errorCallback Promise.reject
     */
    void bluetoothIsPowerOn(ITUNIChannelCallback<ThingPluginResult<Boolean>> bluetoothIsPowerOn, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 开始扫描
     * @param success Promise.resolve
     * @param errorCallback Promise.reject
     */
    @Deprecated
    void startBLEScan(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 停止扫描
     * @param success Promise.resolve
     * @param errorCallback Promise.reject
     */
    @Deprecated
    void stopBLEScan(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 开始扫描
     */
    @Deprecated
    ThingPluginResult startBLEScanSync();

    /**
     * 停止扫描
     */
    @Deprecated
    ThingPluginResult stopBLEScanSync();

    /**
     * 开始扫描要绑定的设备
     * @param params 扫描参数
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void startBLEScanBindDevice(@NonNull ThingBLEScanParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes one ThingBLEScanDeviceEvent and has no callbacks, so nothing is reported back to
     * whoever supplies the event. startBLEScanBindDevice resolves with a raw ThingPluginResult, so
     * scanned-device data is declared only in this event type. The CommRod scan uses its own
     * CommRodScanDeviceEvent and onBLECommRodScanDevice, so the two scan flows share no event
     * type.
     */
    void onBLEScanBindDevice(ThingBLEScanDeviceEvent event);

    /**
     * 连接蓝牙设备
     * @param params 设备
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void connectBLEDevice(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 断开蓝牙设备的连接
     * @param params 设备
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void disconnectBLEDevice(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 直连蓝牙设备
     * @param params 设备
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void directConnectBLEDevice(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 查询蓝牙设备在线状态
     * @param params 设备
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void getBLEOnlineState(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<ThingBLEOnlineStateBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 开始监听蓝牙连接状态
     * @param params 设备
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void subscribeBLEConnectStatus(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 取消监听蓝牙连接状态
     * @param params 设备
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void unsubscribeBLEConnectStatus(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes a ThingBLEConnectStatusEvent with no callbacks. subscribeBLEConnectStatus and
     * unsubscribeBLEConnectStatus both take a Device and resolve with a raw ThingPluginResult, so
     * connection status is declared only in this event type. getBLEOnlineState is the
     * request-style query and resolves with ThingBLEOnlineStateBean. CommRod devices report
     * through the separate CommRodConnectStatusEvent.
     */
    void onBLEConnectStatusChange(ThingBLEConnectStatusEvent event);

    /**
     * 开始进行本地入网
     * @param params 入网参数
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void localDeviceEntry(@NonNull LocalDeviceEntryParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 停止本地入网
     * @param params 退出参数
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void localDeviceExit(@NonNull LocalDeviceExitParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 激活设备扩展模块
     * @param params 激活参数
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void activeDeviceExtendModule(@NonNull ActiveDeviceExtendModuleParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 加密设备数据
     * @param params 需要加密的设备数据
     * @param successCallback Promise.resolve 返回加密的字符串
     * @param errorCallback Promise.reject
     */
    void getEncryptLocalKeyWithData(@NonNull ThingBLEEncryptDeviceBean params, ITUNIChannelCallback<ThingPluginResult<String>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 开始 mesh 低功耗连接
     * @param params 连接参数
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void startBLEMeshLowPowerConnection(@NonNull BleMeshLowPowerConnectionParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 停止 mesh 低功耗连接
     * @param params 连接参数
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void stopBLEMeshLowPowerConnection(@NonNull BleMeshLowPowerConnectionParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /** 连接蓝牙设备
     * @param request 连接设备的参数
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void connectBluetoothDevice(@NonNull BluetoothConnectReq request, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /** 断开蓝牙设备连接
     * @param request 断开设备的参数
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void disconnectBluetoothDevice(@NonNull BluetoothDisconnectReq request, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /** 更新 本地mesh 设备代理状态
     * @param params 设备的各类信息
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void updateMeshProxyState(@NonNull MeshProxyOrRelayStateParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /** 更新 本地mesh 设备转发状态
     * @param params 设备的各类信息
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void updateMeshRelayState(@NonNull MeshProxyOrRelayStateParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /** 发送 本地mesh 设备的自定义数据
     * @param params 设备的各类信息
     * @param successCallback Promise.resolve
     * @param errorCallback Promise.reject
     */
    void publishMeshCustomDataEvent(@NonNull ThingMeshVendorControlEventParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 通过蓝牙大数据通道发送数据
     *
     * @param params 大数据通道请求参数
     * @param successCallback Promise.resolve
     * @param errorCallback   Promise.reject
     */
    void postBLEBigDataChannelWithProgress(@NonNull ThingBLEBigDataBean params, ITUNIChannelCallback<ThingPluginResult<ThingBLEBigDataResultBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Shares ThingBLEBigDataProgressEvent with onBLEBigDataChannelUploadCloudProgress, so the
     * receiving method, not the event type, tells which kind of progress arrived.
     * postBLEBigDataChannelWithProgress resolves with ThingBLEBigDataResultBean, and the progress
     * type appears only as a parameter of these two event methods.
     */
    void onBLEBigDataChannelProgressEvent(ThingBLEBigDataProgressEvent event);

    /**
     * Takes the same event type as onBLEBigDataChannelProgressEvent, so an implementation handling
     * both must tell them apart by method. A field change to ThingBLEBigDataProgressEvent affects
     * both kinds of progress at once.
     */
    void onBLEBigDataChannelUploadCloudProgress(ThingBLEBigDataProgressEvent event);

    /**
     * Its parameter reponse is a BLEBigDataChannelDeviceToAppSuccessResponse, a type distinct from
     * the ThingBLEBigDataResultBean that postBLEBigDataChannelWithProgress resolves with. The two
     * success shapes of the big-data channel therefore change independently.
     */
    void onBLEBigDataChannelDeviceToAppSuccess(BLEBigDataChannelDeviceToAppSuccessResponse reponse);

    /**
     * 根据请求参数发起文件传输请求
     *
     * @param params          文件传输参数
     * @param successCallback Promise.resolve
     * @param errorCallback   Promise.reject
     */
    void postBLEFileTransfer(@NonNull ThingBLEFileTransferParams params, ITUNIChannelCallback<ThingPluginResult<ThingBLEFileTransferResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes a FileTransferProgressResult, separate from the ThingBLEFileTransferResult that
     * postBLEFileTransfer resolves with. cancelBLEFileTransfer takes the same
     * ThingBLEFileTransferParams as postBLEFileTransfer, so a transfer is cancelled with the same
     * parameter type used to start it.
     */
    void onFileTransferProgress(FileTransferProgressResult result);

    /**
     * 文件传输的取消
     *
     * @param params          文件传输参数
     * @param successCallback Promise.resolve
     * @param errorCallback   Promise.reject
     */
    void cancelBLEFileTransfer(@NonNull ThingBLEFileTransferParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 读取 Beacon 围栏配置
     */
    void readBeaconFenceConfig(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<BeaconFenceConfigResponse>> success, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 写入 Beacon 围栏配置
     */
    void writeBeaconFenceConfig(@NonNull BeaconFenceConfigParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);


    /**
     * 判断本地设备是否支持某能力
     */
    void bluetoothCapabilityIsSupport(@NonNull ThingBLECapabilitySupportParams params, ITUNIChannelCallback<ThingPluginResult<ThingBLECapabilitySupportResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 开启Beacon扫描
     */
    void startBLEScanBeacon(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 关闭Beacon扫描
     */
    void stopBLEScanBeacon(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 注册离开围栏事件
     */
    void registerLeaveBeaconFenceEvent(@NonNull BeaconFenceParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 取消注册离开围栏事件
     */
    void unregisterLeaveBeaconFenceEvent(@NonNull BeaconFenceParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);


    /**
     * 离开围栏事件
     */
    void onLeaveBeaconFence(LeaveBeaconFenceEvent event);

    /**
     * 记录蓝牙连接事件
     */
    void recordBleConnectEvent(@NonNull RecordBleConnectEventParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 建立经典蓝牙绑定连接
     */
    void connectBTBond(@NonNull BTBondParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 断开经典蓝牙绑定连接
     */
    void disconnectBTBond(@NonNull BTBondParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取绑定设备信息
     */
    void getBTDeviceInfo(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<BTDeviceInfoResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取设备连接信号强度RSSI
     */
    void getBLEDeviceRSSI(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<BLERSSIBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);


    /**
     * 订阅蓝牙透传数据回调
     */
    void subscribeBLETransparentDataReport(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 取消订阅蓝牙透传数据回调
     */
    void unsubscribeBLETransparentDataReport(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 发送蓝牙透传数据
     */
    void publishBLETransparentData(@NonNull ThingBLETransparentDataBean data, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Receives a ThingBLETransparentDataBean, the same type publishBLETransparentData sends, so
     * inbound and outbound transparent data share one shape. subscribeBLETransparentDataReport and
     * unsubscribeBLETransparentDataReport take only a Device and resolve with a raw
     * ThingPluginResult, so the data itself is declared only here and in the publish parameter.
     */
    void onBLETransparentDataReport(ThingBLETransparentDataBean data);


    /**
     * 扫描通用蓝牙设备
     */
    void startBLECommRodScanDevice(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 停止扫描通用蓝牙设备
     */
    void stopBLECommRodScanDevice(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 连接通用蓝牙设备
     */
    void connectBLECommRodDevice(@NonNull CommRodConnectParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 断开通用蓝牙设备连接
     */
    void disconnectBLECommRodDevice(@NonNull CommRodDeviceModel params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 通用蓝牙设备dps数据发布
     */
    void publishBLECommRodDps(@NonNull CommRodDpsPublish params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 通用蓝牙连接状态监听回调
     */
    void onBLECommRodConnectStatusChange(CommRodConnectStatusEvent event);

    /**
     * 通用蓝牙扫描设备回调
     */
    void onBLECommRodScanDevice(CommRodScanDeviceEvent event);

    /**
     * 通用蓝牙dps监听回调
     */
    void onBLECommRodDpsChange(CommRodDpsChangeEvent event);

    /**
     * 通用蓝牙 schema 上传回调
     */
    void onBLECommRodSchemaUpload(CommRodSchemaUploadEvent event);


}
