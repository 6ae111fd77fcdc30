/*
 * Bridges calls arriving on a plugin channel to the native Bluetooth, mesh and beacon services.
 * Most calls first check their parameters, then look the device up in the device-list cache, call
 * the matching native manager and answer through the resolve or reject callback. Native listeners
 * are turned into named events by the on… methods, which post to TUNIEventBus only while a context
 * exists. Shared state ties some calls together. The BLE manager is fixed at construction.
 * Comm-rod scan results are keyed by uuid and feed the comm-rod connect call. Connected comm-rod
 * controllers and the ids of beacon scans stay open until their stop calls or container teardown.
 */
package com.calverex.smart.plugin.tunibluetoothmanager;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.ble.core.bean.FileTransferInfo;
import com.calverex.sdk.ble.core.commRod.BleCommRodScanner;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.sdk.blelib.utils.BluetoothUtils;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.smart.android.ble.IThingBeaconManager;
import com.calverex.smart.android.ble.IThingBleCommRodCtrl;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.api.BleConnectStatusListener;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.ble.api.DataCustom2ChannelListener;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.OnBleDataTransferListener;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.ble.builder.BlueConnectParam;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.blemesh.IMeshStateControl;
import com.calverex.smart.android.blemesh.ISigMeshControl;
import com.calverex.smart.android.blemesh.IThingMeshManager;
import com.calverex.smart.android.blemesh.IThingMeshService;
import com.calverex.smart.android.blemesh.api.MeshConnectStatusListener;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.ble.bs.os.ThingOSBlueService;
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunibluetoothmanager.beacon.BeaconFenceManager;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ActiveDeviceExtendModuleParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BLEBigDataChannelData;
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
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.calverex.smart.sdk.builder.MeshConnectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Only calls that go through mThingBleManager or checkDeviceIdAndBleManager depend on the manager
 * captured in the constructor. Several calls ask PluginManager for a fresh service each time
 * instead, so they still work or fail on their own if the BLE plugin appears or disappears later.
 * Every async call hands its result to the script side through the resolve or reject channel
 * callback passed in. Every push notification goes out as an event named
 * "TUNIBluetoothManager.<method>".
 */
@ThingRequireApi(types = IThingBleManager.class)
public class TUNIBluetoothManager extends ThingBaseUniPlugin implements ITUNIBluetoothManagerSpec {
    /**
     * Null when the BLE plugin was missing at construction or returned no manager.
     * checkDeviceIdAndBleManager turns that case into a DEVICEKIT_SERVICE_NULL rejection before
     * any caller touches it.
     */
    private IThingBleManager mThingBleManager;
    private static final String TAG = "TUNIBluetoothManager";
    /**
     * Compared as text against String.valueOf of the "enable" and "version" entries in a device's
     * btScyChannel meta. Only an exact match of both strings selects the 16-character key path in
     * getEncryptLocalKeyWithData.
     */
    private static final String SECURITY_V2_ENABLE = "1";
    private static final String SECURITY_V2_VERSION = "1.0";
    /**
     * Counts are string characters, checked before each substring call. The V2 path needs at least
     * 16 characters in all four keys. The other path needs at least 6 characters in the two local
     * keys.
     */
    private static final int SECURITY_KEY_LENGTH = 16;
    private static final int INITIALIZER_KEY_LENGTH = 6;
    /**
     * The exact status string that connect-status listeners treat as connected. Any other string,
     * compared with TextUtils.equals, counts as not connected in the disconnect flows.
     */
    private static final String CONNECTED_STATUS = "CONNECTED";
    /**
     * Filled by the comm-rod scan callback and read by connectBLECommRodDevice, keyed by scan
     * uuid. A later scan result for the same uuid overwrites the earlier bean, so connect always
     * uses the newest one.
     */
    private final Map<String, ScanDeviceBean> scanDeviceBeanMap = new ConcurrentHashMap<>(30);
    /**
     * Holds one controller per comm-rod uuid, from the connect call until
     * disconnectBLECommRodDevice removes it. publishBLECommRodDps and onContainerDestroy also
     * reach controllers only through this map. A second connect for the same uuid replaces the
     * stored controller, so later calls reach only the newest one.
     */
    private final Map<String, IThingBleCommRodCtrl> bleCommRodCtrlMap = new HashMap<>();
    /**
     * Device ids with an active beacon scan, kept so that onContainerDestroy can stop them all in
     * one call. Being a set, starting the same id twice keeps one entry, and one stop removes it.
     */
    private Set<String> devIdSet;
    private BeaconFenceManager beaconFenceManager;
    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor passes it to BeaconFenceManager. Each leave report is repackaged as a
     * LeaveBeaconFenceEvent and pushed through onLeaveBeaconFence.
     */
    BeaconFenceManager.BeaconFenceLeaveCallback beaconFenceLeaveCallback = new BeaconFenceManager.BeaconFenceLeaveCallback() {
        @Override
        public void onLeave(String deviceId, String text) {
            LeaveBeaconFenceEvent leaveBeaconFenceEvent = new LeaveBeaconFenceEvent();
            leaveBeaconFenceEvent.deviceId = deviceId;
            leaveBeaconFenceEvent.text = text;
            onLeaveBeaconFence(leaveBeaconFenceEvent);
        }
    };

    /**
     * The three fields set here are either all assigned or all left null. A missing
     * IThingBlePlugin returns early before any of them. So a non-null mThingBleManager also means
     * devIdSet and beaconFenceManager were created, which the beacon scan calls rely on after
     * their manager check.
     */
    public TUNIBluetoothManager(TUNIContext ctx) {
        super(ctx);

        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        if (plugin == null) {
            return;
        }
        devIdSet = new ArraySet<>();
        mThingBleManager = plugin.getThingBleManager();
        beaconFenceManager = new BeaconFenceManager(beaconFenceLeaveCallback);
    }

    /**
     * Returns true when it has already rejected, so callers simply return. The checks run in a
     * fixed order: device id, device plugin, cached DeviceBean, then the BLE manager. The first
     * failure decides the error code. For example, an unknown id with a missing manager reports
     * DEVICEKIT_DEVICE_MODEL_NULL, not DEVICEKIT_SERVICE_NULL.
     */
    private boolean checkDeviceIdAndBleManager(Device device, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (device == null || TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return true;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return true;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return true;
        }
        if (mThingBleManager == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return true;
        }
        return false;
    }

    /**
     * Reads the btScyChannel meta entry, turns it to text and parses it as a JSON object. It
     * returns true only when that object's enable and version both match the V2 constants. A
     * device with no meta, or no btScyChannel key, falls back to false.
     */
    private boolean isSupportV2Security(DeviceBean deviceBean) {
        boolean isSupportSecurityV2 = false;
        Map<String, Object> deviceMetaMap = deviceBean.getMeta();
        if (deviceMetaMap != null && deviceMetaMap.containsKey("btScyChannel")) {
            HashMap hashMap = JSON.parseObject(String.valueOf(deviceMetaMap.get("btScyChannel")), new TypeReference<HashMap<String, Object>>() {
            });
            // For example, {"enable":"1","version":"1.0"} gives true, while
            // {"enable":"1","version":"2.0"} or a missing "enable" gives false. String.valueOf
            // turns a missing entry into "null", which never matches.
            if (TextUtils.equals(SECURITY_V2_ENABLE, String.valueOf(hashMap.get("enable")))
                    && TextUtils.equals(SECURITY_V2_VERSION, String.valueOf(hashMap.get("version")))) {
                isSupportSecurityV2 = true;
            }
        }
        return isSupportSecurityV2;
    }

    /**
     * Chooses how to enable a device's extra module from activeType. With 0, Wi-Fi is enabled
     * through the multi-mode activator using ssid and password. With 1, the BLE-activated path
     * runs without config. With 2, the same path runs with an ssid/pwd map. Any other number
     * matches no case, and neither callback is called.
     */
    @Override
    public void activeDeviceExtendModule(@NonNull ActiveDeviceExtendModuleParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (params.activeType == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.INCORRECT_PARAM, "activeType is null");
            return;
        }
        // Shared by cases 1 and 2. Native error codes are passed through under INTERNAL_ERROR.
        IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onError(String errCode, String errMsg) {
                TUNIResultUtil.error(reject, TUNIPluginError.INTERNAL_ERROR, errCode, errMsg);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(resolve);
            }
        };
        switch (params.activeType) {
            case 0:
                MultiModeActivatorBean bean = new MultiModeActivatorBean();
                bean.devId = params.deviceId;
                bean.ssid = params.ssid;
                bean.pwd = params.password;
                // 60 * 1000L is 60000 milliseconds given to the activator as its timeout. The
                // activator plugin is looked up only in this branch, so its absence affects
                // activeType 0 alone.
                bean.timeout = 60 * 1000L;

                IThingDeviceActivatorPlugin plugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
                if (plugin == null) {
                    TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
                    return;
                }
                plugin.getActivator().newMultiModeActivator().startWifiEnable(bean, new IMultiModeActivatorListener() {
                    @Override
                    public void onSuccess(DeviceBean bean) {
                        TUNIResultUtil.success(resolve);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object handle) {
                        // The native int code is sent as text so it fits the same error shape as
                        // the string-coded callbacks.
                        TUNIResultUtil.error(reject, TUNIPluginError.INTERNAL_ERROR, String.valueOf(code), msg);
                    }
                });
                break;
            case 1:
                // Case 1 sends no Wi-Fi settings at all. Case 2 below sends the same call with a
                // two-entry map keyed "ssid" and "pwd".
                mThingBleManager.activeExtenModuleByBLEActived(params.deviceId, resultCallback);
                break;
            case 2:
                HashMap<String, Object> configMap = new HashMap<>();
                configMap.put("ssid", params.ssid);
                configMap.put("pwd", params.password);
                mThingBleManager.activeExtenModuleByBLEActived(params.deviceId, configMap, resultCallback);
                break;
        }
    }

    /**
     * Answers whether the cached device's Bluetooth capability value has the requested capability.
     * A device missing from the cache, or one without biz properties, resolves with isSupport
     * false instead of rejecting. Only a blank id or a missing device plugin rejects.
     */
    @Override
    public void bluetoothCapabilityIsSupport(@NonNull ThingBLECapabilitySupportParams params, ITUNIChannelCallback<ThingPluginResult<ThingBLECapabilitySupportResult>> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        boolean isSupport = false;
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean != null) {
            DeviceBizPropBean deviceBizPropBean = deviceBean.getDeviceBizPropBean();
            if (deviceBizPropBean != null) {
                isSupport = ThingBleUtil.parseBleDeviceCapability(deviceBizPropBean.getBluetoothCapability(), params.capability);
            }
        }
        ThingBLECapabilitySupportResult result = new ThingBLECapabilitySupportResult();
        result.isSupport = isSupport;
        TUNIResultUtil.success(resolve, result);
    }

    /**
     * Unlike bluetoothCapabilityIsSupport, this rejects with DEVICEKIT_DEVICE_MODEL_NULL when the
     * device or its biz properties are missing. It runs the full device check first, so a missing
     * BLE manager also rejects, even though the capability read does not use it.
     */
    @Override
    public void bluetoothCapabilityOfBLEBeacon(Device param, ITUNIChannelCallback<ThingPluginResult<Boolean>> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        boolean isSupportBLEBeacon = false;
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(param.deviceId);
        if (deviceBean != null && deviceBean.getDeviceBizPropBean() != null) {
            // capability index 2 is the beacon capability
            isSupportBLEBeacon = ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(), 2);
            TUNIResultUtil.success(resolve, isSupportBLEBeacon);
        } else {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
        }
    }

    /**
     * Always resolves. On a phone without BLE support it reports false without asking whether
     * Bluetooth is enabled, so "unsupported" and "off" look the same to the caller.
     */
    @Override
    public void bluetoothIsPowerOn(ITUNIChannelCallback<ThingPluginResult<Boolean>> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        boolean isPowerOn = false;
        if (BluetoothUtils.isBleSupported()) {
            isPowerOn = BluetoothUtils.isBluetoothEnabled();
        }
        TUNIResultUtil.success(resolve, isPowerOn);
    }

    @Override
    public void cancelBLEFileTransfer(@NonNull ThingBLEFileTransferParams param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        TUNIResultUtil.success(resolve);
    }

    /**
     * Builds a comm-rod controller from the scan bean cached under deviceInfo.uuid, plus the given
     * schema and machine key. It attaches the schema and data-point listeners and starts the
     * connect. The controller is stored under the uuid. startBLECommRodScanDevice must have seen
     * this uuid first for the cached bean to exist. A null controller rejects with METHOD_UNKNOWN.
     */
    @Override
    public void connectBLECommRodDevice(@NonNull CommRodConnectParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        L.i(TAG, "connectBLECommRodDevice() params:" + JSON.toJSONString(params));
        IThingBleCommRodCtrl bleCommRodCtrl = ThingOSBLE.getThingCommRodCtrl(
                scanDeviceBeanMap.get(params.deviceInfo.uuid),
                params.schema,
                params.machineKey);
        if (bleCommRodCtrl == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.METHOD_UNKNOWN);
            return;
        }
        // Each schema the device uploads is re-emitted as a CommRodSchemaUploadEvent tagged with
        // the uuid from the request, not with anything taken from the schema.
        bleCommRodCtrl.registerSchemaListener(schema -> {
            CommRodSchemaUploadEvent event = new CommRodSchemaUploadEvent();
            event.uuid = params.deviceInfo.uuid;
            event.schema = schema;
            onBLECommRodSchemaUpload(event);
        });
        // The connect callback may report more than once. The first report wins the compareAndSet,
        // so resolve or reject is called at most once, and later reports are only logged.
        final AtomicBoolean callbackCheck = new AtomicBoolean(false);
        // One devListener instance is shared by every comm-rod controller. Its events tell devices
        // apart only by the uuid they carry.
        bleCommRodCtrl.registerDevListener(devListener);
        bleCommRodCtrl.connect(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.w(TAG, "connectBLECommRodDevice() connect onError code:" + code + ", error:" + error);
                if (callbackCheck.compareAndSet(false, true)) {
                    TUNIResultUtil.error(reject, TUNIPluginError.INTERNAL_ERROR, code, error);
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "connectBLECommRodDevice() connect onSuccess");
                if (callbackCheck.compareAndSet(false, true)) {
                    TUNIResultUtil.success(resolve);
                }
            }
        });
        // The controller is stored right after connect is requested, before the result arrives. So
        // disconnectBLECommRodDevice can find it even while the connect is still pending or after
        // it failed.
        bleCommRodCtrlMap.put(params.deviceInfo.uuid, bleCommRodCtrl);
    }

    /**
     * Asks the manager for a forced direct connect and resolves at once, without waiting for the
     * link. Callers that need to know when the device is connected must use directConnectBLEDevice
     * or subscribeBLEConnectStatus.
     */
    @Override
    public void connectBLEDevice(Device param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean bean = devicePlugin.getDevListCacheManager().getDev(param.deviceId);
        if (bean == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        ArrayList<BleConnectBuilder> connectBuilders = new ArrayList<>();
        connectBuilders.add(new BleConnectBuilder()
                .setDirectConnect(true)
                .setLevel(BleConnectBuilder.Level.FORCE)
                .setDevId(param.deviceId));
        mThingBleManager.connectBleDevice(connectBuilders);

        TUNIResultUtil.success(resolve);
    }

    /**
     * Bonds by MAC address through the BLE operator. No device-cache lookup is done, so a MAC that
     * belongs to no known device is still passed on.
     */
    @Override
    public void connectBTBond(@NonNull BTBondParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (thingBlePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        thingBlePlugin.getThingBleOperator().createBond(params.mac, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(reject, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(resolve);
            }
        });
    }

    /**
     * Connects through the blue service and waits for its callback. Null optional fields get
     * defaults: source type 0, timeout 15 * 1000L (15000 ms) and connect type 0. For example,
     * {devId:"d1"} with nothing else connects with a 15000 ms timeout.
     */
    @Override
    public void connectBluetoothDevice(@NonNull BluetoothConnectReq params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (TextUtils.isEmpty(params.devId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean bean = devicePlugin.getDevListCacheManager().getDev(params.devId);
        if (bean == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        ThingOSBlueService.getBlueServiceManager().connectDeviceWithCallback(
                new BlueConnectParam.Builder()
                        .setDevId(params.devId)
                        .setSourceType(params.souceType == null ? 0 : params.souceType)
                        .setTimeoutMillis(params.timeoutMillis == null ? 15 * 1000L : params.timeoutMillis)
                        .setConnectType(params.connectType == null ? 0 : params.connectType)
                        .build(),
                new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        TUNIResultUtil.success(resolve);
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        TUNIResultUtil.error(reject, TUNIPluginError.INTERNAL_ERROR, errCode, errMsg);
                    }
                });
    }

    /**
     * Starts a forced direct connect, then waits up to 30 seconds for the device's status listener
     * to report CONNECTED. Whichever comes first decides the answer: the listener resolves, or the
     * timeout rejects with DEVICEKIT_CONNECT_ThingBLE_DEVICE_ERROR.
     */
    @Override
    public void directConnectBLEDevice(@NonNull Device param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean dev = devicePlugin.getDevListCacheManager().getDev(param.deviceId);
        if (dev == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        BleConnectBuilder builder = new BleConnectBuilder();
        builder.setDirectConnect(true)
                .setLevel(BleConnectBuilder.Level.FORCE)
                .setDevId(param.deviceId);
        mThingBleManager.directConnectBleDevice(builder);

        try {
            // The timeout runnable runs on the main looper. The one-element array lets both
            // lambdas share a flag they can change, which a plain local boolean cannot do.
            SafeHandler handler = new SafeHandler(Looper.getMainLooper());
            // The device's one status listener may have been replaced by then, so the timeout only
            // marks this call answered; the listener unregisters itself when it next fires.
            final boolean[] timedOut = {false};
            Runnable runnable = () -> {
                timedOut[0] = true;
                TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_CONNECT_ThingBLE_DEVICE_ERROR);
            };
            handler.postDelayed(
                    runnable,
                    30 * 1000L);
            mThingBleManager.registerDeviceConnectStatus(
                    param.deviceId,
                    (devId, status) -> {
                        // Statuses other than CONNECTED are ignored, so the listener stays
                        // registered and the timeout keeps running through any earlier status
                        // reports.
                        if (TextUtils.equals(CONNECTED_STATUS, status)) {
                            handler.removeCallbacks(runnable);
                            mThingBleManager.unregisterDevcieConnectStatus(param.deviceId);
                            if (!timedOut[0]) {
                                TUNIResultUtil.success(resolve);
                            }
                        }
                    });
        } catch (Exception exception) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_CONNECT_ThingBLE_DEVICE_ERROR);
        }
    }

    /**
     * Tears down the comm-rod controller stored for the uuid in this order: disconnect the link,
     * destroy the controller, then drop it from the map. A uuid with no stored controller rejects
     * with METHOD_UNKNOWN.
     */
    @Override
    public void disconnectBLECommRodDevice(@NonNull CommRodDeviceModel device, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        L.i(TAG, "disconnectBLECommRodDevice() device:" + JSON.toJSONString(device));
        IThingBleCommRodCtrl bleCommRodCtrl = bleCommRodCtrlMap.get(device.uuid);
        if (bleCommRodCtrl == null) {
            L.w(TAG, "disconnectBLECommRodDevice() bleCommRodCtrl is null");
            TUNIResultUtil.error(reject, TUNIPluginError.METHOD_UNKNOWN);
            return;
        }
        bleCommRodCtrl.disconnect();
        bleCommRodCtrl.destroy();
        bleCommRodCtrlMap.remove(device.uuid);
        TUNIResultUtil.success(resolve);
    }

    /**
     * Requests a disconnect, then waits up to 10 seconds for the device's status listener to
     * report any status other than CONNECTED. The first of that report or the timeout decides
     * between resolve and DEVICEKIT_DISCONNECT_ThingBLE_DEVICE_ERROR.
     */
    @Override
    public void disconnectBLEDevice(Device param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean bean = devicePlugin.getDevListCacheManager().getDev(param.deviceId);
        if (bean == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        List<BleConnectBuilder> builders = new ArrayList<>(1);
        builders.add(new BleConnectBuilder().setDevId(param.deviceId));

        try {
            // The disconnect request carries only the device id. No direct-connect flag or level
            // is set, unlike the connect builders.
            mThingBleManager.disconnectBleDevice(builders);
            SafeHandler handler = new SafeHandler(Looper.getMainLooper());
            // The device's one status listener may have been replaced by then, so the timeout only
            // marks this call answered; the listener unregisters itself when it next fires.
            final boolean[] timedOut = {false};
            Runnable runnable = () -> {
                timedOut[0] = true;
                TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DISCONNECT_ThingBLE_DEVICE_ERROR);
            };
            handler.postDelayed(
                    runnable,
                    10 * 1000L);
            mThingBleManager.registerDeviceConnectStatus(
                    param.deviceId,
                    (devId, status) -> {
                        // The test is inverted from the connect flow. Any status text that is not
                        // exactly CONNECTED ends the wait.
                        if (!TextUtils.equals(CONNECTED_STATUS, status)) {
                            handler.removeCallbacks(runnable);
                            mThingBleManager.unregisterDevcieConnectStatus(param.deviceId);
                            if (!timedOut[0]) {
                                TUNIResultUtil.success(resolve);
                            }
                        }
                    });
        } catch (Exception exception) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DISCONNECT_ThingBLE_DEVICE_ERROR);
        }
    }

    /**
     * The reverse of connectBTBond. It removes the bond for the MAC through the same operator,
     * again without any device-cache lookup.
     */
    @Override
    public void disconnectBTBond(@NonNull BTBondParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (thingBlePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        thingBlePlugin.getThingBleOperator().removeBond(params.mac, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(reject, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(resolve);
            }
        });

    }

    /**
     * Disconnects through the blue service and waits up to 10 seconds for a non-CONNECTED status.
     * A null connectType defaults to 0. This path keeps no timed-out flag and does not unregister
     * the listener itself.
     */
    @Override
    public void disconnectBluetoothDevice(@NonNull BluetoothDisconnectReq params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (TextUtils.isEmpty(params.devId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean bean = devicePlugin.getDevListCacheManager().getDev(params.devId);
        if (bean == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        try {
            SafeHandler handler = new SafeHandler(Looper.getMainLooper());
            Runnable runnable = () -> TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DISCONNECT_ThingBLE_DEVICE_ERROR);
            handler.postDelayed(runnable, 10 * 1000L);
            // The listener is registered before the disconnect is issued, so a status change
            // reported right after the disconnect request can still reach it.
            mThingBleManager.registerDeviceConnectStatus(
                    params.devId,
                    (devId, status) -> {
                        if (!TextUtils.equals(CONNECTED_STATUS, status)) {
                            handler.removeCallbacks(runnable);
                            TUNIResultUtil.success(resolve);
                        }
                    });
            ThingOSBlueService.getBlueServiceManager().disconnectDevice(
                    new BlueConnectParam.Builder()
                            .setDevId(params.devId)
                            .setConnectType(params.connectType == null ? 0 : params.connectType)
                            .build());
        } catch (Exception exception) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DISCONNECT_ThingBLE_DEVICE_ERROR);
        }
    }

    /**
     * Reads the signal strength only for devices the cache marks as having BLE communication.
     * Others reject with INCORRECT_PARAM before any read is attempted.
     */
    @Override
    public void getBLEDeviceRSSI(@NonNull Device param, ITUNIChannelCallback<ThingPluginResult<BLERSSIBean>> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }

        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean bean = devicePlugin.getDevListCacheManager().getDev(param.deviceId);
        if (bean == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        boolean hasBleCommunication = bean.isHasBleCommunication();
        if (hasBleCommunication) {
            mThingBleManager.readBleRssi(param.deviceId, (isSuccess, rssi) -> {
                BLERSSIBean responseData = new BLERSSIBean();
                // A reading of exactly 0 counts as failure even when isSuccess is true. For
                // example, (true, -62) resolves with signal -62, while (true, 0) and (false, -62)
                // both reject with INTERNAL_ERROR.
                if (isSuccess && rssi != 0) {
                    responseData.signal = rssi;
                    TUNIResultUtil.success(resolve, responseData);
                } else {
                    TUNIResultUtil.error(reject, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.error(reject, TUNIPluginError.INCORRECT_PARAM);
        }
    }

    /**
     * Answers at once from the manager's local online flag. It does not connect or probe the
     * device.
     */
    @Override
    public void getBLEOnlineState(Device param, ITUNIChannelCallback<ThingPluginResult<ThingBLEOnlineStateBean>> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        ThingBLEOnlineStateBean bean = new ThingBLEOnlineStateBean();
        bean.isOnline = mThingBleManager.isBleLocalOnline(param.deviceId);
        TUNIResultUtil.success(resolve, bean);
    }

    /**
     * Maps the manager's bond state into the response. A null bean still resolves, with an empty
     * response whose fields keep their defaults.
     */
    @Override
    public void getBTDeviceInfo(@NonNull Device param, ITUNIChannelCallback<ThingPluginResult<BTDeviceInfoResponse>> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        mThingBleManager.getBluetoothState(param.deviceId, new IThingResultCallback<BluetoothBondStateBean>() {
            @Override
            public void onSuccess(BluetoothBondStateBean bluetoothBondStateBean) {
                BTDeviceInfoResponse response = new BTDeviceInfoResponse();
                if (bluetoothBondStateBean != null) {
                    response.deviceName = bluetoothBondStateBean.bluetoothName;
                    // Only connectState 2 counts as connected. Any other value, such as 0 or 1,
                    // gives false.
                    response.isConnected = bluetoothBondStateBean.connectState == 2;
                    response.isBond = bluetoothBondStateBean.pair;
                    response.mac = bluetoothBondStateBean.mac;
                }
                TUNIResultUtil.success(resolve, response);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_GET_BT_INFO_ERROR, code, error);
            }
        });
    }

    /**
     * Produces a hex string by AES-CBC encrypting the key device's keys with keys taken from the
     * target device. The V2 path is used only when both devices pass isSupportV2Security. If
     * either one fails, the 6-character path is used. Validation errors reject, but a null
     * encryption result still resolves, with the empty string.
     */
    @Override
    public void getEncryptLocalKeyWithData(ThingBLEEncryptDeviceBean param, ITUNIChannelCallback<ThingPluginResult<String>> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (param == null || TextUtils.isEmpty(param.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        // keyDeviceId has its own check and message, so a caller can tell a bad key-device id
        // apart from a bad target id even though both share DEVICEKIT_DEVICE_ID_INVALID.
        if (TextUtils.isEmpty(param.keyDeviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, ThingBaseSdk.getApplication().getString(R.string.key_device_bean_error_msg));
            return;
        }
        if (mThingBleManager == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean dev = devicePlugin.getDevListCacheManager().getDev(param.deviceId);
        DeviceBean keyDeviceBean = devicePlugin.getDevListCacheManager().getDev(param.keyDeviceId);
        if (dev == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        if (keyDeviceBean == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL, ThingBaseSdk.getApplication().getString(R.string.key_device_bean_error_msg));
            return;
        }

        // Naming by role: localKey and seckey belong to keyDeviceBean and become the encrypted
        // data. subLocalKey and subSeckey belong to the target device and become the cipher key
        // and IV.
        String localKey = keyDeviceBean.getLocalKey();
        String seckey = keyDeviceBean.getSecKey();
        String subLocalKey = dev.getLocalKey();
        String subSeckey = dev.getSecKey();
        boolean isSupportSecurityV2 = isSupportV2Security(dev);
        boolean keyDeviceBeanSecurityV2 = isSupportV2Security(keyDeviceBean);
        String result = "";
        if (isSupportSecurityV2 && keyDeviceBeanSecurityV2) {
            // All four keys must be non-empty and at least 16 characters long. Longer keys are cut
            // to their first 16. For example, a 20-character local key uses only characters 0–15,
            // and a 15-character one rejects.
            if (TextUtils.isEmpty(localKey) || TextUtils.isEmpty(seckey) || TextUtils.isEmpty(subLocalKey) || TextUtils.isEmpty(subSeckey)
                    || localKey.length() < SECURITY_KEY_LENGTH || seckey.length() < SECURITY_KEY_LENGTH
                    || subLocalKey.length() < SECURITY_KEY_LENGTH || subSeckey.length() < SECURITY_KEY_LENGTH) {
                TUNIResultUtil.error(
                        reject,
                        TUNIPluginError.DEVICEKIT_LOCAL_KEY_INVALID);
                return;
            }
            // The cipher key comes from the first 16 characters of the target's local key, and the
            // IV from the first 16 of its sec key. The data is the key device's two 16-character
            // prefixes joined into 32 characters.
            byte[] key = UniBleHelper.getInstance().stringToByte(subLocalKey.substring(0, SECURITY_KEY_LENGTH));
            byte[] iv = UniBleHelper.getInstance().stringToByte(subSeckey.substring(0, SECURITY_KEY_LENGTH));
            byte[] data = UniBleHelper.getInstance().stringToByte(localKey.substring(0, SECURITY_KEY_LENGTH) + seckey.substring(0, SECURITY_KEY_LENGTH));
            byte[] encryptAESCBCNoPadding = UniBleHelper.getInstance().encryptAESCBCNoPadding(key, iv, data);
            // A null from the helper leaves result as the empty string, and the call still
            // resolves.
            if (encryptAESCBCNoPadding != null) {
                result = UniBleHelper.getInstance().bytesToHexString(encryptAESCBCNoPadding);
            }

        } else {
            // This path ignores both sec keys. Only the two local keys are checked, each needing
            // at least 6 characters. For example, local keys of length 8 and 6 pass, using their
            // first 6 characters, while a length of 5 rejects.
            if (TextUtils.isEmpty(localKey) || TextUtils.isEmpty(subLocalKey)
                    || localKey.length() < INITIALIZER_KEY_LENGTH
                    || subLocalKey.length() < INITIALIZER_KEY_LENGTH) {
                TUNIResultUtil.error(
                        reject,
                        TUNIPluginError.DEVICEKIT_LOCAL_KEY_INVALID);
                return;
            }
            // 获取填充大小
            byte[] fillNumber = new byte[10];
            Arrays.fill(fillNumber, (byte) 0);

            // The target's 6-character prefix, followed by the ten fill bytes, is used as the
            // cipher key. The key device's 6-character prefix, with the same fill bytes appended,
            // is the data being encrypted.
            byte[] key = UniBleHelper.getInstance().stringToByte(subLocalKey.substring(0, INITIALIZER_KEY_LENGTH));
            byte[] data = UniBleHelper.getInstance().mergeBytes(key, fillNumber);

            // A fixed 16-byte IV filled with zero replaces the sec-key-based IV used by the V2
            // path.
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0);
            byte[] keyData = UniBleHelper.getInstance().stringToByte(localKey.substring(0, INITIALIZER_KEY_LENGTH));
            byte[] encryptData = UniBleHelper.getInstance().mergeBytes(keyData, fillNumber);
            byte[] encryptAESCBCNoPadding = UniBleHelper.getInstance().encryptAESCBCNoPadding(data, iv, encryptData);
            if (null != encryptAESCBCNoPadding) {
                result = UniBleHelper.getInstance().bytesToHexString(encryptAESCBCNoPadding);
            }
        }
        TUNIResultUtil.success(resolve, result);
    }

    /**
     * groupId takes precedence over deviceId. For a group, one member device is chosen and, when
     * it is a local SIG mesh device, its sub-device status is queried. For a single device, a SIG
     * mesh device is queried the same way, and any other device enters the device console. The
     * status queries only log their outcome. The call resolves without waiting for them.
     */
    @Override
    public void localDeviceEntry(@NonNull LocalDeviceEntryParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (!TextUtils.isEmpty(params.groupId)) {
            List<DeviceBean> deviceBeans = null;
            try {
                // A non-numeric groupId throws from parseLong. The catch then leaves deviceBeans
                // null, which becomes an empty list and ends in DEVICEKIT_GROUP_ID_INVALID.
                long groupIdL = Long.parseLong(params.groupId);
                IThingGroupPlugin thingGroupPlugin = PluginManager.service(IThingGroupPlugin.class);
                if (thingGroupPlugin != null) {
                    GroupBean groupBean = thingGroupPlugin.getGroupCacheInstance().getGroupBean(groupIdL);
                    // Members are fetched only when the cached group's type is 3. Groups of any
                    // other type, or groups missing from the cache, give an empty list.
                    if (groupBean != null && groupBean.getGroupType() == 3) {
                        deviceBeans = thingGroupPlugin.getGroupCacheInstance().getDeviceBeanList(groupIdL);
                    }
                }
            } catch (Exception e) {
                deviceBeans = null;
            }
            deviceBeans = deviceBeans == null ? new ArrayList<>() : deviceBeans;
            DeviceBean onlineDB = null;
            // Picks the first online member and otherwise the first member. For example, [A
            // offline, B online, C online] picks B, [A offline, B offline] picks A, and an empty
            // list picks nothing.
            for (DeviceBean deviceBean : deviceBeans) {
                if (onlineDB == null) {
                    onlineDB = deviceBean;
                }
                if (deviceBean.getIsOnline()) {
                    onlineDB = deviceBean;
                    break;
                }
            }
            if (onlineDB != null) {
                // The status query applies only to real SIG mesh devices that are not SIG mesh
                // Wi-Fi. Any other chosen member skips the query, but the group call still
                // resolves.
                if (onlineDB.isSigMesh() && !onlineDB.isSigMeshWifi() && !onlineDB.isVirtual()) {
                    IMeshCommonControl meshControl = null;
                    IThingBlueMeshPlugin thingBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
                    if (thingBlueMeshPlugin != null) {
                        meshControl = thingBlueMeshPlugin.getMeshControl(onlineDB.getDevId());
                    }
                    if (meshControl != null) {
                        meshControl.querySubDevStatusByLocal(onlineDB.getCategory(), onlineDB.getNodeId(), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                L.i(TAG, "querySubDevStatusByLocal onError() called with: code = [" + code + "], error = [" + error + "]");
                            }

                            @Override
                            public void onSuccess() {
                                L.d(TAG, "querySubDevStatusByLocal onSuccess() called");
                            }
                        });
                    }
                }
                TUNIResultUtil.success(resolve);
            } else {
                TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
            }
            return;
        } else if (!TextUtils.isEmpty(params.deviceId)) {
            IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (devicePlugin == null) {
                TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
                return;
            }
            DeviceBean bean = devicePlugin.getDevListCacheManager().getDev(params.deviceId);
            if (bean == null) {
                TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
                return;
            }
            // The same SIG mesh test as the group branch. Here, devices failing it enter the
            // device console instead of just skipping.
            if (bean.isSigMesh() && !bean.isSigMeshWifi() && !bean.isVirtual()) {
                IMeshCommonControl meshControl = null;
                IThingBlueMeshPlugin thingBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
                if (thingBlueMeshPlugin != null) {
                    meshControl = thingBlueMeshPlugin.getMeshControl(bean.getDevId());
                }
                if (meshControl != null) {
                    meshControl.querySubDevStatusByLocal(bean.getCategory(), bean.getNodeId(), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.i(TAG, "querySubDevStatusByLocal onError() called with: code = [" + code + "], error = [" + error + "]");
                        }

                        @Override
                        public void onSuccess() {
                            L.d(TAG, "querySubDevStatusByLocal onSuccess() called");
                        }
                    });
                }
            } else {
                ThingOSBLE.connectService().enterDeviceConsole(params.deviceId);
            }

            TUNIResultUtil.success(resolve);
        } else {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Checks deviceId before groupId, the reverse of localDeviceEntry. A device id exits the
     * device console. A group id alone resolves without any native call.
     */
    @Override
    public void localDeviceExit(@NonNull LocalDeviceExitParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (!TextUtils.isEmpty(params.deviceId)) {
            ThingOSBLE.connectService().exitDeviceConsole(params.deviceId);
            TUNIResultUtil.success(resolve);
        } else if (!TextUtils.isEmpty(params.groupId)) {
            TUNIResultUtil.success(resolve);
        } else {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Like every on… emitter below, this posts the event under the name
     * "TUNIBluetoothManager.<method>" only when a context is present. Without one the event is
     * silently dropped. It is fed by the onDpsReceived callback of
     * postBLEBigDataChannelWithProgress.
     */
    @Override
    public void onBLEBigDataChannelDeviceToAppSuccess(BLEBigDataChannelDeviceToAppSuccessResponse data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEBigDataChannelDeviceToAppSuccess", data);
        }
    }

    /**
     * Fed by onProgress of postBLEBigDataChannelWithProgress, carrying the device id and progress
     * value.
     */
    @Override
    public void onBLEBigDataChannelProgressEvent(ThingBLEBigDataProgressEvent data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEBigDataChannelProgressEvent", data);
        }
    }

    /**
     * Fed by onUploadProgress of the same big-data post. It shares the event type with the channel
     * progress event, and only the event name tells the two apart.
     */
    @Override
    public void onBLEBigDataChannelUploadCloudProgress(ThingBLEBigDataProgressEvent data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEBigDataChannelUploadCloudProgress", data);
        }
    }

    /**
     * Fed by devListener.onStatusChanged for comm-rod devices.
     */
    @Override
    public void onBLECommRodConnectStatusChange(CommRodConnectStatusEvent data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLECommRodConnectStatusChange", data);
        }
    }

    /**
     * Fed by devListener.onDpUpdate with the data points parsed into a map.
     */
    @Override
    public void onBLECommRodDpsChange(CommRodDpsChangeEvent data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLECommRodDpsChange", data);
        }
    }

    /**
     * Fed once per result of the comm-rod scan started by startBLECommRodScanDevice.
     */
    @Override
    public void onBLECommRodScanDevice(CommRodScanDeviceEvent data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLECommRodScanDevice", data);
        }
    }

    /**
     * Fed by the schema listener attached in connectBLECommRodDevice.
     */
    @Override
    public void onBLECommRodSchemaUpload(CommRodSchemaUploadEvent data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLECommRodSchemaUpload", data);
        }
    }

    /**
     * Fed by subscribeBLEConnectStatus and by the mesh low-power connection listener. The mesh one
     * sends its int status as text.
     */
    @Override
    public void onBLEConnectStatusChange(ThingBLEConnectStatusEvent data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEConnectStatusChange", data);
        }
    }

    /**
     * Fed by each device id found by startBLEScanBindDevice.
     */
    @Override
    public void onBLEScanBindDevice(ThingBLEScanDeviceEvent data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEScanBindDevice", data);
        }
    }

    /**
     * Fed by the transfer listener from subscribeBLETransparentDataReport, with the received bytes
     * as hex text.
     */
    @Override
    public void onBLETransparentDataReport(ThingBLETransparentDataBean data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLETransparentDataReport", data);
        }
    }

    /**
     * When the container goes away, all beacon scans still listed in devIdSet are stopped in one
     * call, and every stored comm-rod controller is disconnected and destroyed. Any exception is
     * printed and swallowed, so teardown never throws to the container.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        try {
            // devIdSet is null when the BLE plugin was missing at construction, and the check
            // covers that case. The ids are copied into a list because stopScanBeacon takes a
            // List.
            if (devIdSet != null && !devIdSet.isEmpty()) {
                List<String> devIds = new ArrayList<>(devIdSet);
                IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
                if (thingBlePlugin != null)
                    thingBlePlugin.getThingBeaconManager().stopScanBeacon(Collections.unmodifiableList(devIds));
            }

            if (bleCommRodCtrlMap.size() > 0) {
                Collection<IThingBleCommRodCtrl> values = bleCommRodCtrlMap.values();
                for (IThingBleCommRodCtrl bleCommRodCtrl : values) {
                    if (bleCommRodCtrl != null) {
                        bleCommRodCtrl.disconnect();
                        bleCommRodCtrl.destroy();
                    }
                }
            }
        } catch (Exception e) {
            // Swallowing here means a failure in the beacon stop also skips the comm-rod loop when
            // it happens first.
            e.printStackTrace();
        }
    }

    @Override
    public void onFileTransferProgress(FileTransferProgressResult data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onFileTransferProgress", data);
        }
    }

    @Override
    public void onLeaveBeaconFence(LeaveBeaconFenceEvent data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onLeaveBeaconFence", data);
        }
    }

    /**
     * Sends the request map, with "devId" added, over the BLE data channel. Only onDataFinish
     * resolves and only onFail rejects. The other callbacks turn into events: device-to-app data
     * points, channel progress and cloud-upload progress, each tagged with the requested device
     * id.
     */
    @Override
    public void postBLEBigDataChannelWithProgress(ThingBLEBigDataBean bean, ITUNIChannelCallback<ThingPluginResult<ThingBLEBigDataResultBean>> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (bean == null || TextUtils.isEmpty(bean.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (mThingBleManager == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        // Writes into the caller's own requestParams map, so an existing "devId" entry is
        // overwritten with bean.deviceId.
        bean.requestParams.put("devId", bean.deviceId);
        mThingBleManager.postDataChannel(bean.requestParams, new DataCustom2ChannelListener() {
            @Override
            public void onDataFinish(Map<String, Object> resultParams) {
                ThingBLEBigDataResultBean rBean = new ThingBLEBigDataResultBean();
                rBean.deviceId = bean.deviceId;
                rBean.resultParams = resultParams;
                TUNIResultUtil.success(resolve, rBean);
            }

            // An empty or null list still emits an event, with an empty data list. Each entry's
            // dps text is parsed as a JSON object. For example, dps "{\"1\":true}" becomes
            // {1:true} next to its dpsTime.
            @Override
            public void onDpsReceived(List<ChannelDataDps> list) {
                ArrayList<BLEBigDataChannelData> dataList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (ChannelDataDps dp : list) {
                        BLEBigDataChannelData data = new BLEBigDataChannelData();
                        data.dpsTime = dp.getDpsTime();
                        data.dps = JSON.parseObject(dp.getDps());
                        dataList.add(data);
                    }
                }
                BLEBigDataChannelDeviceToAppSuccessResponse response = new BLEBigDataChannelDeviceToAppSuccessResponse();
                response.data = dataList;
                onBLEBigDataChannelDeviceToAppSuccess(response);
            }

            @Override
            public void onFail(int code, String msg) {
                TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_POST_ThingBLE_BIGDATA_CHANNEL_WITH_PROGRESS_ERROR, String.valueOf(code), msg);
            }

            @Override
            public void onProgress(int progress) {
                ThingBLEBigDataProgressEvent event = new ThingBLEBigDataProgressEvent();
                event.progress = progress;
                event.deviceId = bean.deviceId;
                onBLEBigDataChannelProgressEvent(event);
            }

            @Override
            public void onUploadProgress(int progress) {
                ThingBLEBigDataProgressEvent event = new ThingBLEBigDataProgressEvent();
                event.progress = progress;
                event.deviceId = bean.deviceId;
                onBLEBigDataChannelUploadCloudProgress(event);
            }
        });
    }

    /**
     * Loads the whole file into memory, then posts it with its id, identifier and version through
     * a manager fetched fresh from the plugin rather than the stored field. Progress goes out as
     * events. Success resolves with the Boolean result, and an error rejects with the native code
     * as text.
     */
    @Override
    public void postBLEFileTransfer(@NonNull ThingBLEFileTransferParams params, ITUNIChannelCallback<ThingPluginResult<ThingBLEFileTransferResult>> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        IThingBlePlugin bleOperatePlugin = PluginManager.service(IThingBlePlugin.class);
        if (bleOperatePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IThingBleManager iThingBleManager = bleOperatePlugin.getThingBleManager();
        if (iThingBleManager == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        if (params == null || params.deviceId == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        byte[] fileByte;
        try {
            // Any IOException, such as a missing or unreadable path, rejects with
            // DEVICEKIT_BLE_TRANSFER_FILE_DONT_EXIT and "file error" before any transfer starts.
            fileByte = UniFileHelper.getFileData(params.filePath);
        } catch (IOException e) {
            e.printStackTrace();
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_BLE_TRANSFER_FILE_DONT_EXIT, "file error");
            return;
        }
        FileTransferInfo fileTransferInfo = new FileTransferInfo.Builder()
                .setFileId(params.fileId)
                .setFileIdentifier(params.fileIdentifier)
                .setFileVersion(params.fileVersion)
                .setData(fileByte)
                .build();
        // Every progress event repeats the file identity from fileTransferInfo plus the device id
        // and path from the request, so the listener can match events to a transfer.
        iThingBleManager.postFileTransfer(params.deviceId, fileTransferInfo, new ActionProgressResponse<Boolean>() {
            @Override
            public void onProgress(int progress) {
                FileTransferProgressResult result = new FileTransferProgressResult();
                result.fileId = fileTransferInfo.getFileId();
                result.fileIdentifier = fileTransferInfo.getFileIdentifier();
                result.fileVersion = fileTransferInfo.getFileVersion();
                result.deviceId = params.deviceId;
                result.progress = progress;
                result.filePath = params.filePath;
                onFileTransferProgress(result);
            }

            @Override
            public void onError(int code, String error) {
                TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_BLE_FILE_TRANSFER_ERROR, String.valueOf(code), error);
            }

            @Override
            public void onSuccess(Boolean result) {
                ThingBLEFileTransferResult resultResponse = new ThingBLEFileTransferResult();
                resultResponse.result = result;
                TUNIResultUtil.success(resolve, resultResponse);
            }
        });
    }

    /**
     * Publishes data points through the controller stored for deviceInfo.uuid, so
     * connectBLECommRodDevice must have run for that uuid. The dps object is sent as a JSON
     * string. The AtomicBoolean keeps the answer to a single resolve or reject.
     */
    @Override
    public void publishBLECommRodDps(@NonNull CommRodDpsPublish dpsPublish, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        L.i(TAG, "publishBLECommRodDps() dpsPublish:" + JSON.toJSONString(dpsPublish));
        IThingBleCommRodCtrl bleCommRodCtrl = bleCommRodCtrlMap.get(dpsPublish.deviceInfo.uuid);
        if (bleCommRodCtrl == null) {
            L.w(TAG, "publishBLECommRodDps() bleCommRodCtrl is null");
            TUNIResultUtil.error(reject, TUNIPluginError.METHOD_UNKNOWN);
            return;
        }
        final AtomicBoolean callbackCheck = new AtomicBoolean(false);
        bleCommRodCtrl.publishDps(JSON.toJSONString(dpsPublish.dps), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i(TAG, "publishBLECommRodDps() publishDps onError code:" + code + ", error:" + error);
                if (callbackCheck.compareAndSet(false, true)) {
                    TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, error);
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "publishBLECommRodDps() publishDps onSuccess");
                if (callbackCheck.compareAndSet(false, true)) {
                    TUNIResultUtil.success(resolve);
                }
            }
        });
    }

    /**
     * Sends raw bytes, given as hex text, to a cached device over the transparent channel. It is
     * the outbound side of subscribeBLETransparentDataReport, which reports incoming bytes with
     * the matching bytesToHexString helper.
     */
    @Override
    public void publishBLETransparentData(ThingBLETransparentDataBean param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (param == null || TextUtils.isEmpty(param.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean dev = devicePlugin.getDevListCacheManager().getDev(param.deviceId);
        if (dev == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        if (mThingBleManager == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        mThingBleManager.publishTransferData(param.deviceId, UniBleHelper.getInstance().hexStringToBytes(param.data), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_PUBLISH_ThingBLE_DATA_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(resolve);
            }
        });
    }

    /**
     * Passes a vendor payload to a mesh node locally, using the mesh id, node id, a fixed numeric
     * constant, the op code and the payload turned from hex to bytes. Only nodeId is checked for
     * emptiness. The device plugin is required to be present, but it is not used afterwards.
     */
    @Override
    public void publishMeshCustomDataEvent(@NonNull ThingMeshVendorControlEventParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (TextUtils.isEmpty(params.nodeId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        IThingMeshService meshService = plugin.getThingMeshService();
        String meshId = params.meshId;
        String nodeId = params.nodeId;
        byte[] params2 = HexUtil.hexStringToBytes(params.payloadHexString);
        L.i(TAG, "publishMeshCustomDataEvent() meshId: " + meshId + " nodeId: " + nodeId + " params: " + params.payloadHexString + " opCode: " + params.opCode);
        meshService.passThroughByLocal(meshId, nodeId, 131072004, params.opCode, params2, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.w(TAG, "publishMeshCustomDataEvent()  onError code:" + code + ", error:" + error);
                TUNIResultUtil.error(reject, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "publishMeshCustomDataEvent() onSuccess");
                TUNIResultUtil.success(resolve);
            }
        });
    }

    /**
     * Answers from BeaconFenceManager's stored settings for the device id: the fence RSSI and the
     * three on/off flags. No native call is made.
     */
    @Override
    public void readBeaconFenceConfig(@NonNull Device param, ITUNIChannelCallback<ThingPluginResult<BeaconFenceConfigResponse>> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (TextUtils.isEmpty(param.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device id  is invalid");
            return;
        }
        BeaconFenceConfigResponse response = new BeaconFenceConfigResponse();
        response.deviceId = param.deviceId;
        response.beaconFenceRssi = beaconFenceManager.getConfigRssi(response.deviceId);
        response.isOpenEventWhenApproachingBeaconFence = beaconFenceManager.getIsOpenEventApproaching(param.deviceId);
        response.isOpenEventWhenLeaveBeaconFence = beaconFenceManager.getIsOpenEventLeave(param.deviceId);
        response.isOpenNotifyWhenLeaveBeaconFence = beaconFenceManager.getIsOpenNotify(param.deviceId);
        TUNIResultUtil.success(resolve, response);
    }

    /**
     * The connect event is recorded only when the BLE plugin is present. The call resolves either
     * way, so a missing plugin is not reported to the caller.
     */
    @Override
    public void recordBleConnectEvent(@NonNull RecordBleConnectEventParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (thingBlePlugin != null) {
            IThingBleManager thingBleManager = thingBlePlugin.getThingBleManager();
            L.i("thingble_" + TAG, "recordBleConnectEvent: " + params.deviceId + " " + params.src + " " + params.actId);
            thingBleManager.recordBleConnectEvent(params.deviceId, params.src, params.actId);
        }
        TUNIResultUtil.success(resolve);
    }

    /**
     * Only null is rejected here. An empty string is passed to BeaconFenceManager. Leave reports
     * later arrive through beaconFenceLeaveCallback as onLeaveBeaconFence events.
     */
    @Override
    public void registerLeaveBeaconFenceEvent(@NonNull BeaconFenceParams param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (param.deviceId != null) {
            beaconFenceManager.registerBeaconFenceEvent(param.deviceId);
            TUNIResultUtil.success(resolve);
            return;
        }
        TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device id  is invalid");
    }

    /**
     * Starts a 120000 ms comm-rod scan covering the SINGLE and SINGLE_QR types and resolves at
     * once. Results keep arriving as events until the scan times out or is stopped. Each one is
     * also cached by uuid for a later connectBLECommRodDevice.
     */
    @Override
    public void startBLECommRodScanDevice(ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        L.i(TAG, "startBLECommRodScanDevice()");
        LeScanSetting lescanSetting = new LeScanSetting.Builder()
                .addScanType(ScanType.SINGLE)
                .addScanType(ScanType.SINGLE_QR)
                .setTimeout(120 * 1000L)
                .build();
        BleCommRodScanner.INSTANCE.startScanBleDevice(lescanSetting, bean -> {
            L.d(TAG, "startBLECommRodScanDevice() startScanBleDevice bean:" + bean.toString());
            CommRodScanDeviceEvent event = new CommRodScanDeviceEvent();
            event.deviceInfo = new CommRodDeviceModel();
            event.deviceInfo.deviceId = bean.getId();
            event.deviceInfo.name = bean.getName();
            event.deviceInfo.mac = bean.getMac();
            event.deviceInfo.isActive = bean.getIsbind();
            event.deviceInfo.pid = bean.getProductId();
            event.deviceInfo.uuid = bean.getUuid();
            // The bean is cached before the event goes out, so a connect issued in response to the
            // event finds it.
            scanDeviceBeanMap.put(bean.getUuid(), bean);
            onBLECommRodScanDevice(event);
        });
        TUNIResultUtil.success(resolve);
    }

    /**
     * Connects to one SIG mesh node using connect strategy 2. Before connecting, the cached device
     * must have a mesh id and node id, and the mesh plugin, mesh manager, SIG mesh instance and
     * SIG mesh bean must all exist. Resolves once the connect is requested. Later status changes
     * go out as connect-status events.
     */
    @Override
    public void startBLEMeshLowPowerConnection(@NonNull BleMeshLowPowerConnectionParams data, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (TextUtils.isEmpty(data.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(data.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        if (TextUtils.isEmpty(deviceBean.getMeshId())) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_MESH_ID_INVALID);
            return;
        }
        if (TextUtils.isEmpty(deviceBean.getNodeId())) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_NODE_ID_INVALID);
            return;
        }
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        IThingMeshManager meshManager = plugin.getMeshManager();
        if (meshManager == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingMeshManager is null");
            return;
        }
        if (plugin.getSigMeshInstance() == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ISigMeshManager is null");
            return;
        }
        SigMeshBean sigMeshBean = plugin.getSigMeshInstance().getSigMeshBean(deviceBean.getMeshId());
        if (sigMeshBean == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SIGMESH_MODEL_NULL);
            return;
        }
        MeshConnectBuilder builder = new MeshConnectBuilder.Builder()
                .setNodeIds(deviceBean.getNodeId())
                .setSigMeshBean(sigMeshBean)
                .setConnectStrategy(2)
                .setConnectStatusListener(new MeshConnectStatusListener() {
                    // The event carries the requested device id, not the meshId passed in, and the
                    // int status as text. For example, status 1 becomes "1".
                    @Override
                    public void onConnectStatusChanged(String meshId, int status) {
                        ThingBLEConnectStatusEvent event = new ThingBLEConnectStatusEvent();
                        event.deviceId = data.deviceId;
                        event.status = String.valueOf(status);
                        onBLEConnectStatusChange(event);
                    }
                }).build();
        List<MeshConnectBuilder> builders = new ArrayList<>();
        builders.add(builder);
        meshManager.connectMesh(builders);
        TUNIResultUtil.success(resolve);
    }

    @Override
    public void startBLEScan(ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        TUNIResultUtil.success(resolve);
    }

    /**
     * Starts a beacon scan for one device and records its id in devIdSet, so container teardown
     * can stop it if stopBLEScanBeacon is never called.
     */
    @Override
    public void startBLEScanBeacon(Device param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (thingBlePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IThingBeaconManager beaconManager = thingBlePlugin.getThingBeaconManager();
        List<String> devIds = new ArrayList<>();
        devIds.add(param.deviceId);
        beaconManager.startScanBeacon(Collections.unmodifiableList(devIds));
        devIdSet.add(param.deviceId);
        TUNIResultUtil.success(resolve);
    }

    /**
     * Starts a bind-device scan with the given interval and a scan type chosen by exact,
     * case-sensitive name. An unknown name falls back to SINGLE. Found devices go out as events
     * and never settle the call. Resolve happens only on the one listed error code. Any other
     * error rejects with DEVICEKIT_BLE_DEVICE_SCAN_BIND_ERROR.
     */
    @Override
    public void startBLEScanBindDevice(@NonNull ThingBLEScanParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        // Zero and negative intervals reject before the plugin is looked up. For example, interval
        // 0 gives INCORRECT_PARAM with the message shown.
        if (params.interval <= 0) {
            TUNIResultUtil.error(reject, TUNIPluginError.INCORRECT_PARAM, "Argument  interval must be greater than 0");
            return;
        }
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (thingBlePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingBlePlugin is null");
            return;
        }
        IThingBleOperator thingBleOperator = thingBlePlugin.getThingBleOperator();
        ScanType scanType;
        // Names must match exactly. "Thing_BEACON" is mixed case here, while "thing_beacon" or
        // "sig_mesh" fall to SINGLE.
        switch (params.scanType) {
            case "NORMAL":
                scanType = ScanType.NORMAL;
                break;
            case "SINGLE":
                scanType = ScanType.SINGLE;
                break;
            case "Thing_BEACON":
                scanType = ScanType.THING_BEACON;
                break;
            case "MESH":
                scanType = ScanType.MESH;
                break;
            case "SIG_MESH":
                scanType = ScanType.SIG_MESH;
                break;
            case "SINGLE_QR":
                scanType = ScanType.SINGLE_QR;
                break;
            default:
                scanType = ScanType.SINGLE;
                break;
        }
        thingBleOperator.startScanBindDevice(
                params.interval,
                scanType,
                new IThingResultCallback<String>() {
                    @Override
                    public void onError(String code, String error) {
                        if (TextUtils.equals("205954", code)) {
                            TUNIResultUtil.success(resolve);
                        } else {
                            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_BLE_DEVICE_SCAN_BIND_ERROR, code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        ThingBLEScanDeviceEvent event = new ThingBLEScanDeviceEvent();
                        event.deviceId = s;
                        onBLEScanBindDevice(event);
                    }
                });
    }

    @Override
    public ThingPluginResult startBLEScanSync() {
        return TUNIResultUtil.syncSuccess(null);
    }

    /**
     * Stops scanning through a ThingBleScanner created for the application and resolves without
     * waiting.
     */
    @Override
    public void stopBLECommRodScanDevice(ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        ThingBleScanner.newInstance(ThingBaseSdk.getApplication()).stopScan();
        TUNIResultUtil.success(resolve);
    }

    /**
     * Runs the same checks as the low-power connect, except the SIG mesh instance and bean. It
     * then asks the mesh manager to drop the node by mesh id and node id, and resolves at once.
     */
    @Override
    public void stopBLEMeshLowPowerConnection(@NonNull BleMeshLowPowerConnectionParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        if (TextUtils.isEmpty(deviceBean.getMeshId())) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_MESH_ID_INVALID);
            return;
        }
        if (TextUtils.isEmpty(deviceBean.getNodeId())) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_NODE_ID_INVALID);
            return;
        }
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        IThingMeshManager meshManager = plugin.getMeshManager();
        if (meshManager == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingMeshManager is null");
            return;
        }
        meshManager.disConnectWireNodeId(deviceBean.getMeshId(), deviceBean.getNodeId());
        TUNIResultUtil.success(resolve);
    }

    @Override
    public void stopBLEScan(ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        TUNIResultUtil.success(resolve);
    }

    /**
     * Undoes startBLEScanBeacon for one device: stops its beacon scan and removes its id from
     * devIdSet, so teardown does not stop it again.
     */
    @Override
    public void stopBLEScanBeacon(Device param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (thingBlePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IThingBeaconManager beaconManager = thingBlePlugin.getThingBeaconManager();
        List<String> devIds = new ArrayList<>();
        devIds.add(param.deviceId);
        beaconManager.stopScanBeacon(Collections.unmodifiableList(devIds));
        devIdSet.remove(param.deviceId);
        TUNIResultUtil.success(resolve);
    }

    @Override
    public ThingPluginResult stopBLEScanSync() {
        return TUNIResultUtil.syncSuccess(null);
    }

    /**
     * Forwards every status change for the device as a connect-status event. It registers into the
     * same per-device slot that directConnectBLEDevice and disconnectBLEDevice register into and
     * clear, and that unsubscribeBLEConnectStatus clears.
     */
    @Override
    public void subscribeBLEConnectStatus(Device param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        mThingBleManager.registerDeviceConnectStatus(param.deviceId, new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String devId, String status) {
                ThingBLEConnectStatusEvent event = new ThingBLEConnectStatusEvent();
                event.deviceId = devId;
                event.status = status;
                onBLEConnectStatusChange(event);
            }
        });
        TUNIResultUtil.success(resolve);
    }

    /**
     * Converts each block of bytes received from the device to hex and emits it as a
     * transparent-data event. The listener is cached in UniBleHelper so
     * unsubscribeBLETransparentDataReport can hand the same instance back when unregistering.
     */
    @Override
    public void subscribeBLETransparentDataReport(Device param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        OnBleDataTransferListener transferListener = new OnBleDataTransferListener() {
            @Override
            public void onReceive(byte[] data) {
                ThingBLETransparentDataBean response = new ThingBLETransparentDataBean();
                response.deviceId = param.deviceId;
                response.data = UniBleHelper.getInstance().bytesToHexString(data);
                onBLETransparentDataReport(response);
            }
        };
        // Caching comes before registering, so the listener can be found for removal even if data
        // starts arriving at once.
        UniBleHelper.getInstance().cacheDevDataTransferListener(param.deviceId, transferListener);
        mThingBleManager.registerTransferListener(param.deviceId, transferListener);
        TUNIResultUtil.success(resolve);
    }

    /**
     * Stops leave-fence events for the device without checking the id. It always resolves.
     */
    @Override
    public void unregisterLeaveBeaconFenceEvent(@NonNull BeaconFenceParams param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        beaconFenceManager.unregisterBeaconFenceEvent(param.deviceId);
        TUNIResultUtil.success(resolve);
    }

    /**
     * Clears the device's status registration whether it came from subscribeBLEConnectStatus or
     * from a connect or disconnect wait still in progress.
     */
    @Override
    public void unsubscribeBLEConnectStatus(Device param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        mThingBleManager.unregisterDevcieConnectStatus(param.deviceId);
        TUNIResultUtil.success(resolve);
    }

    /**
     * Removes the cached transfer listener from both the cache and the manager. When none is
     * cached, as after a second unsubscribe, nothing is unregistered and the call still resolves.
     */
    @Override
    public void unsubscribeBLETransparentDataReport(Device param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (checkDeviceIdAndBleManager(param, reject)) {
            return;
        }
        OnBleDataTransferListener transferListener = UniBleHelper.getInstance().getDevDataTransferListener(param.deviceId);
        if (transferListener != null) {
            UniBleHelper.getInstance().removeCacheDevDataTransferListener(param.deviceId);
            mThingBleManager.unregisterTransferListener(param.deviceId, transferListener);
        }
        TUNIResultUtil.success(resolve);
    }

    /**
     * Turns a SIG mesh node's proxy feature on or off through the mesh control for the device. The
     * cached DeviceBean is passed along, so the device must be in the cache first. The native
     * result is relayed, with errors under INTERNAL_ERROR.
     */
    @Override
    public void updateMeshProxyState(@NonNull MeshProxyOrRelayStateParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean dev = devicePlugin.getDevListCacheManager().getDev(params.deviceId);
        if (dev == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        // The cast is applied to the value returned for this device, and the null check comes
        // after it. A null control passes through the cast and is rejected.
        IMeshStateControl meshControl = (ISigMeshControl) plugin.getMeshControl(params.deviceId);
        if (meshControl == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingMeshManager is null");
            return;
        }
        meshControl.switchProxyState(dev, params.isOpen, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(reject, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(resolve);
            }
        });
    }

    /**
     * Same flow as updateMeshProxyState, but it switches the relay feature instead of the proxy
     * feature.
     */
    @Override
    public void updateMeshRelayState(@NonNull MeshProxyOrRelayStateParams params, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean dev = devicePlugin.getDevListCacheManager().getDev(params.deviceId);
        if (dev == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        IMeshStateControl meshControl = (ISigMeshControl) plugin.getMeshControl(params.deviceId);
        if (meshControl == null) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        meshControl.switchRelayState(dev, params.isOpen, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(reject, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(resolve);
            }
        });
    }

    /**
     * Stores fence settings per device in BeaconFenceManager. The RSSI is written only when
     * provided, so an omitted value keeps the earlier one. The approaching, notify and leave
     * switches are passed on every call as given.
     */
    @Override
    public void writeBeaconFenceConfig(@NonNull BeaconFenceConfigParams param, ITUNIChannelCallback<ThingPluginResult> resolve, ITUNIChannelCallback<ThingPluginResult> reject) {
        if (param == null || TextUtils.isEmpty(param.deviceId)) {
            TUNIResultUtil.error(reject, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device id  is invalid");
            return;
        }
        if (param.beaconFenceRssi != null) {
            beaconFenceManager.setConfigRssi(param.deviceId, param.beaconFenceRssi);
        }
        beaconFenceManager.setIsOpenEventApproaching(param.deviceId, param.isOpenEventWhenApproachingBeaconFence);
        beaconFenceManager.setIsOpenNotify(param.deviceId, param.isOpenNotifyWhenLeaveBeaconFence);
        beaconFenceManager.setIsOpenEventLeave(param.deviceId, param.isOpenEventWhenLeaveBeaconFence);
        TUNIResultUtil.success(resolve);
    }

    /**
     * Shared by every comm-rod controller through registerDevListener. Only data-point and
     * online-status changes are forwarded as events. Info, network and removal callbacks are only
     * logged. Being a field initializer, it exists before any method can register it.
     */
    private final IDevListener devListener = new IDevListener() {
        @Override
        public void onDevInfoUpdate(String devId) {
            L.d(TAG, "onDevInfoUpdate devId:" + devId);
        }

        @Override
        public void onDpUpdate(String uuid, String dataPoints) {
            L.d(TAG, "onDpUpdate devId:" + uuid + ", dpStr:" + dataPoints);
            CommRodDpsChangeEvent dpUpdateEvent = new CommRodDpsChangeEvent();
            dpUpdateEvent.uuid = uuid;
            // The data-point text is parsed as a JSON object and its backing map becomes the
            // event's dps. For example, "{\"1\":true,\"2\":5}" becomes {1:true, 2:5} for the uuid.
            dpUpdateEvent.dps = JSON.parseObject(dataPoints).getInnerMap();
            onBLECommRodDpsChange(dpUpdateEvent);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            L.d(TAG, "onNetworkStatusChanged devId:" + devId + ", status:" + status);
        }

        @Override
        public void onRemoved(String devId) {
            L.d(TAG, "onRemoved devId:" + devId);
        }

        @Override
        public void onStatusChanged(String uuid, boolean online) {
            L.d(TAG, "onStatusChanged devId:" + uuid + ", online:" + online);
            CommRodConnectStatusEvent statusUpdateEvent = new CommRodConnectStatusEvent();
            statusUpdateEvent.uuid = uuid;
            // The online flag becomes the event's status text, "CONNECTED" for true and
            // "CONNECT_BREAK" for false. This matches the string the rest of the class uses for a
            // connected status.
            statusUpdateEvent.status = online ? "CONNECTED" : "CONNECT_BREAK";
            onBLECommRodConnectStatusChange(statusUpdateEvent);
        }
    };
}
