/*
 * Exposes device control to a host plugin channel and relays device, MQTT, service and bridge
 * events back to it as named events. Most request methods check their parameters, look up an SDK
 * service through PluginManager, call it, and turn the SDK callback into a success or fail call
 * through TUNIResultUtil. Incoming events arrive through listeners held in fields: the static
 * global device listener, the MQTT retain-channel listener, the transfer callback, and the
 * device-service and bridge listeners. Each listener builds a bean and sends it through
 * TUNIEventBus to this instance's context. The static devListenerMap is shared by every instance,
 * while the MQTT filters, topic list and instance caches belong to one instance. The constructor
 * registers the listeners and onContainerDestroy releases them.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSActivator;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.sdk.yu.api.IYuNodeQueryListener;
import com.calverex.sdk.yu.api.IYuPlugin;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.api.ExtModuleStatusListener;
import com.calverex.smart.android.ble.bean.ThirdDpsUpdate;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.device.api.ISubDeviceReplaceCallback;
import com.calverex.smart.android.device.bridge.api.DeviceBridgeListener;
import com.calverex.smart.android.device.bridge.api.IDeviceBridgeManager;
import com.calverex.smart.android.device.bridge.bean.DeviceBridgeConfigure;
import com.calverex.smart.android.device.bridge.bean.DeviceBridgeConnectStatus;
import com.calverex.smart.android.device.bridge.bean.DeviceBridgeInfo;
import com.calverex.smart.android.device.deviceservice.api.DeviceServiceListener;
import com.calverex.smart.android.device.deviceservice.api.IDeviceServiceManager;
import com.calverex.smart.android.device.deviceservice.bean.ServiceCancel;
import com.calverex.smart.android.device.deviceservice.bean.ServiceInfo;
import com.calverex.smart.android.device.deviceservice.bean.ServiceResponse;
import com.calverex.smart.android.device.deviceservice.bean.SupportServices;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.dp.extended.AbsExtendedDpService;
import com.calverex.smart.dp.extended.RuleChangeCallback;
import com.calverex.smart.dp.extended.bean.DpTranslateRule;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.dp.parser.api.INumDp;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingTransferCallback;
import com.calverex.smart.interior.api.IAppDpParserPlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.mesh.BlueMeshService;
import com.calverex.smart.mesh.IBlueMeshMoreManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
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
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MQTransferDataBean;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Mesh;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttConnectStateResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttMessage;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.OnDeviceRemovedBody;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Online;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.OriginalDps;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Product;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ProductInfo;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.QueryDps;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ReplaceDeviceModel;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceAlignParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceCancelParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceConfirmParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceDiscoveryParams;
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
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TranslateAdvancedCapability;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TranslateAdvancedCapabilityParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TranslateAdvancedCapabilityResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.UnSubscribeDeviceRemovedParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.YuNetStateParams;
import com.calverex.smart.camera.utils.chaos.CRC32;
import com.calverex.smart.plugin.tunidevicecontrolmanager.utils.DeviceDpsUtils;
import com.calverex.smart.plugin.tunidevicecontrolmanager.utils.DeviceInfoWrapUtils;
import com.calverex.smart.camera.utils.chaos.IntToButeArray;
import com.calverex.smart.plugin.tunidevicecontrolmanager.utils.ShakeAndVoiceHolder;
import com.calverex.smart.sdk.api.IDevExtendListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.ISubDeviceReplace;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.api.IThingDeviceOperator;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.SubDevTransferDetail;
import com.calverex.smart.sdk.enums.DPEventSrcEnum;
import com.calverex.smart.sdk.enums.LowPowerAwakeRsp;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;
import com.calverex.smart.utils.AES;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementing ExtModuleStatusListener lets onRegisterExtModuleStatus pass this instance straight
 * to the BLE manager, which then calls onExtModuleStatusChange on it.
 */
public class TUNIDeviceControlManager
        extends ThingBaseUniPlugin implements ITUNIDeviceControlManagerSpec, ExtModuleStatusListener {

    /**
     * One static listener serves every instance, and the constructor registers it with the device
     * event center. Each callback looks up the device id in devListenerMap and passes the event to
     * the DevListenerBridge of every instance registered for that id, with the instance as the
     * first argument. When no instance registered the id, the callback returns without doing
     * anything.
     */
    private static final IDevExtendListener listener = new IDevExtendListener() {
        // Added devices are not forwarded. Nothing happens here.
        @Override
        public void onAdded(String s) {
        }

        // Only the device id goes into the Device bean. The same object is handed to every
        // registered instance.
        @Override
        public void onDevInfoUpdate(String s) {
            Device device = new Device();
            device.deviceId = s;
            Map<TUNIDeviceControlManager, DevListenerBridge> daltaMap = devListenerMap.get(s);
            if (daltaMap == null) {
                return;
            }
            Set<Map.Entry<TUNIDeviceControlManager, DevListenerBridge>> entries = daltaMap.entrySet();
            for (Map.Entry<TUNIDeviceControlManager, DevListenerBridge> entry : entries) {
                entry.getValue().onDeviceInfoUpdated(entry.getKey(), device);
            }
        }

        // s1 is the changed dps as a JSON string and s2 is an optional per-dp time map. The int
        // argument is not read. One DpsChanged object is built before the lookup and shared by all
        // registered instances.
        @Override
        public void onDpUpdate(String s, String s1, @Nullable Map<String, Long> s2, int i) {
            DpsChanged dpsChanged = new DpsChanged();
            dpsChanged.deviceId = s;
            // An empty id skips the cache lookup, so gwId stays unset. gwId is also unset when the
            // core cache does not know the device.
            if (!TextUtils.isEmpty(s)) {
                DeviceBean devByID = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(s);
                if (devByID != null) {
                    dpsChanged.gwId = devByID.getCommunicationId();
                }
            }
            // The dps string is parsed into a fastjson JSONObject so the event carries an object
            // rather than raw text.
            dpsChanged.dps = JSON.parseObject(s1);

            // dpsTime is assigned only when the SDK passed a map, so a null map leaves the bean's
            // own default in place.
            if (s2 != null) {
                dpsChanged.dpsTime = s2;
            }

            Map<TUNIDeviceControlManager, DevListenerBridge> daltaMap = devListenerMap.get(s);
            if (daltaMap == null) {
                return;
            }
            Set<Map.Entry<TUNIDeviceControlManager, DevListenerBridge>> entries = daltaMap.entrySet();
            for (Map.Entry<TUNIDeviceControlManager, DevListenerBridge> entry : entries) {
                entry.getValue().onDpDataChange(entry.getKey(), dpsChanged);
            }
        }

        // Builds the removal body once and passes it to each registered instance's bridge.
        @Override
        public void onRemoved(String s) {
            OnDeviceRemovedBody body = new OnDeviceRemovedBody();
            body.deviceId = s;

            Map<TUNIDeviceControlManager, DevListenerBridge> daltaMap = devListenerMap.get(s);
            if (daltaMap == null) {
                return;
            }
            Set<Map.Entry<TUNIDeviceControlManager, DevListenerBridge>> entries = daltaMap.entrySet();
            for (Map.Entry<TUNIDeviceControlManager, DevListenerBridge> entry : entries) {
                entry.getValue().onDeviceRemoved(entry.getKey(), body);
            }
        }

        // b is the new online flag and is copied into Online.online. The int argument is not read.
        @Override
        public void onStatusChanged(String s, boolean b, int i) {
            Online online = new Online();
            online.deviceId = s;
            online.online = b;
            Map<TUNIDeviceControlManager, DevListenerBridge> daltaMap = devListenerMap.get(s);
            if (daltaMap == null) {
                return;
            }
            Set<Map.Entry<TUNIDeviceControlManager, DevListenerBridge>> entries = daltaMap.entrySet();
            for (Map.Entry<TUNIDeviceControlManager, DevListenerBridge> entry : entries) {
                entry.getValue().onDeviceOnlineStatusUpdate(entry.getKey(), online);
            }
        }
    };

    /**
     * Gateway used by registerZigbeeGateWaySubDeviceListener. It holds only the latest
     * registration and is unregistered before it is replaced.
     */
    private IThingGateway iThingGateway;
    /**
     * Listener attached to iThingGateway. unregisterZigbeeGateWaySubDeviceListener checks it for
     * null before unregistering.
     */
    private ISubDevListener mGateWaySubListener;
    /**
     * Created lazily on the first publish call by playShakeAndVoice.
     */
    private ShakeAndVoiceHolder mShakeAndVoiceHolder;
    /**
     * Shared transfer singleton. initConnect registers this instance's data and state callbacks on
     * it, and topic subscriptions go through it.
     */
    private MQSingleTransfer mqSingleTransfer = MQSingleTransfer.getInstance();
    private static final String TAG = "TUNIDeviceControlManage";
    /**
     * Device ids this instance has put into the static devListenerMap. It is kept so the instance
     * can remove only its own entries, and so the removal listener in subscribeDeviceRemoved can
     * skip these ids.
     */
    private final List<String> deviceList = new ArrayList<String>();
    private IThingBleManager thingOSBLE = ThingOSBLE.manager();

    /**
     * Registered on the MQTT retain channel by the constructor and unregistered in
     * onContainerDestroy.
     */
    private final IThingMqttInterceptListener mMQTTInterceptListener = new IThingMqttInterceptListener() {
        // Returns false for every message. The work is done in onMessageReceived.
        @Override
        public boolean onMessageIntercept(MqttMessageBean mqttMessageBean) {
            return false;
        }

        // Produces two independent outputs. A message not from the cloud always becomes a socket
        // event, whatever the filters are. Separately, a message whose data id is in deviceSet or
        // whose protocol is in protocolSet becomes an MQTT event. A local message that also
        // matches a filter therefore yields both events.
        @Override
        public void onMessageReceived(MqttMessageBean mqttMessageBean) {
            if (mqttMessageBean != null) {
                // Catching Throwable keeps a bad payload or a failing event send inside this
                // listener. The failure is only logged and does not propagate into the channel.
                try {
                    if (!mqttMessageBean.isFromCloud()) {
                        SocketResponse socketResponse = new SocketResponse();
                        socketResponse.deviceId = mqttMessageBean.getDataId();
                        socketResponse.type = mqttMessageBean.getProtocol();
                        socketResponse.message = mqttMessageBean.getData();
                        onSocketMessageReceived(socketResponse);
                    }
                    // Either filter is enough. For example, with protocolSet {5}, a protocol-5
                    // message from a device not in deviceSet still passes.
                    if (deviceSet.contains(mqttMessageBean.getDataId()) || protocolSet.contains(mqttMessageBean.getProtocol())) {
                        MqttResponse mqttResponse = new MqttResponse();
                        JSONObject data = mqttMessageBean.getData();
                        mqttResponse.message = data;
                        if (data != null && data.getJSONObject("data") != null) {
                            // messageData is filled only when the payload has a "data" object.
                            // Otherwise it stays null and the MQTT event is still emitted.
                            mqttResponse.messageData = JSON.parseObject(data.getJSONObject("data").toJSONString());
                        }

                        mqttResponse.deviceId = mqttMessageBean.getDataId();
                        mqttResponse.protocol = mqttMessageBean.getProtocol();
                        onMqttMessageReceived(mqttResponse);
                    }
                } catch (Throwable e) {
                    L.e("TUNIDeviceControlManage", "onMessageReceived " + e);
                }
            }
        }
    };

    /**
     * Registered on mqSingleTransfer by initConnect. It turns the raw bytes of each transferred
     * message into an MqttResponse, emits onMqttMessageReceived, and sets the topic first so the
     * topic is present in every emitted response.
     */
    private final IThingDataCallback<MQTransferDataBean> mqTransferDataBeanIThingDataCallback = new IThingDataCallback<MQTransferDataBean>() {
        @Override
        public void onSuccess(MQTransferDataBean output) {
            MqttResponse mqttResponse = new MqttResponse();
            mqttResponse.topic = output.getTopic();
            byte[] data = output.getData();
            try {
                // The bytes are decoded with the platform default charset before the JSON check.
                String s = new String(data);
                L.i(TAG, "mqTransferData data= " + s);
                // Only text starting with '{' or '[' is parsed. message is assigned after
                // messageData, so if the payload has no "data" object the dereference throws, the
                // catch logs it, and both fields stay null.
                if (s.startsWith("{") || s.startsWith("[")) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    mqttResponse.messageData = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString());
                    mqttResponse.message = jsonObject;
                }
            } catch (Exception exception) {
                L.e(TAG, "Error parsing MQTT transfer data", exception); // 打印错误日志
            }
            // Fallback when no JSON data was extracted, applied only to topics with the "m/m/i/"
            // prefix. The raw bytes become a hex string, messageData is {"data": hex}, and message
            // is {"data": {"data": hex}}. Other topics keep null fields.
            if (mqttResponse.messageData == null) {
                try {
                    if (output.getTopic().startsWith("m/m/i/")) {
                        String data1 = HexUtil.bytesToHexString(output.getData());
                        Map map = new HashMap();
                        map.put("data", data1);
                        // Copies are made so that messageData and the map nested inside message
                        // are separate objects.
                        mqttResponse.messageData = new HashMap(map);
                        Map hashMap = new HashMap();
                        hashMap.put("data", new HashMap(mqttResponse.messageData));
                        mqttResponse.message = hashMap;
                        L.i(TAG, "mqTransferData mqttResponse= " + JSON.toJSONString(mqttResponse));
                    }
                } catch (Exception e) {
                    L.e(TAG, "mqTransferData " + JSON.toJSONString(output));
                }
            }
            // The event is emitted in every case, so a receiver may get a response that holds only
            // the topic.
            L.i(TAG, "mqTransferData mqttResponse: " + JSON.toJSONString(mqttResponse));
            onMqttMessageReceived(mqttResponse);
        }

        // Transfer errors are ignored: no event and no log.
        @Override
        public void onError(String errorCode, String errorMsg) {

        }
    };

    /**
     * Resolved once when the instance is built. Users check it for null, because the MQTT plugin
     * may be unavailable.
     */
    private final IThingMqttPlugin plugin = PluginManager.service(IThingMqttPlugin.class);
    /**
     * On each MQTT server connection, onConnectSuccess re-queries the device named by getDevId so
     * the SDK's copy is refreshed. Connection errors are only logged.
     */
    private final IMqttServerStatusCallback mqttServerStatusCallback = new IMqttServerStatusCallback() {
        @Override
        public void onConnectSuccess() {
            Log.i("=RN=", "initMQTTListener onConnectSuccess");
            updateSdkDevice();
        }

        @Override
        public void onConnectError(String errorCode, final String errorMessage) {
            Log.e("=RN=", "initMQTTListener error=" + errorCode + ",errorMessage=" + errorMessage);

        }
    };

    /**
     * Device instances keyed by device id plus a tag, filled by getThingDevice. onContainerDestroy
     * unregisters and destroys each one.
     */
    private final Map<String, IThingDevice> thingDeviceCache = new ConcurrentHashMap<>();
    /**
     * Gateway instances keyed by gateway device id. The register call reuses an entry and the
     * unregister call removes it.
     */
    private final Map<String, IThingGateway> thingGateways = new ConcurrentHashMap<>();
    /**
     * Device-id filter for the retain-channel MQTT listener. It is synchronized because the
     * listener reads it on its own thread while plugin calls change it.
     */
    private final Set<String> deviceSet = Collections.synchronizedSet(new HashSet<String>());
    private final Set<Integer> protocolSet = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * Shared by all instances: device id maps to an inner map from manager instance to its bridge.
     * Inner maps are not removed when they become empty. An instance removes only its own key from
     * them.
     */
    private final static Map<String, Map<TUNIDeviceControlManager, DevListenerBridge>> devListenerMap = new ConcurrentHashMap<>();
    /**
     * Topics this instance subscribed through registerTopicListListener. As a set, it collapses
     * the same topic registered twice into one entry.
     */
    private final Set<String> topicList = new HashSet();

    /**
     * Converts SDK service beans into the plugin's bean classes by serializing to JSON and parsing
     * into the target class, so fields carry over by matching JSON names. It then emits the
     * matching onDeviceService event.
     */
    private final DeviceServiceListener deviceServiceListener = new DeviceServiceListener() {
        @Override
        public void onDiscovered(@NonNull ServiceInfo serviceInfo) {
            com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceInfo out = JSON.parseObject(JSON.toJSONString(serviceInfo), com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceInfo.class);
            onDeviceServiceDiscovered(out);
        }

        @Override
        public void onConfirmed(@NonNull ServiceInfo serviceInfo, boolean b) {
            ServiceConfirmParams params = new ServiceConfirmParams();
            params.serviceInfo = JSON.parseObject(JSON.toJSONString(serviceInfo), com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceInfo.class);
            params.permit = b;
            onDeviceServiceConfirmed(params);
        }

        // The device id arrives separately from the response, so it is placed in
        // AlignResponseParams.devId next to the converted data.
        @Override
        public void onSyncResponse(@NonNull String s, @NonNull ServiceResponse serviceResponse) {
            AlignResponseParams params = new AlignResponseParams();
            params.devId = s;
            params.data = JSON.parseObject(JSON.toJSONString(serviceResponse), com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceResponse.class);
            onDeviceServiceAlignResponse(params);
        }

        @Override
        public void onCanceled(@NonNull ServiceCancel serviceCancel) {
            ServiceCancelParams params = JSON.parseObject(JSON.toJSONString(serviceCancel), ServiceCancelParams.class);
            onDeviceServiceCanceled(params);
        }
    };

    /**
     * Each bridge response is passed on as its JSON string in DeviceBridge.data. Only the status
     * response also fills deviceId, taken from the status object.
     */
    private final DeviceBridgeListener deviceBridgeListener = new DeviceBridgeListener() {
        @Override
        public void onDeviceBridgeConfigureResponse(@NonNull DeviceBridgeConfigure deviceBridgeConfigure) {
            DeviceBridge bridge = new DeviceBridge();
            bridge.data = JSON.toJSONString(deviceBridgeConfigure);
            onDeviceBridgeConfigure(bridge);
        }

        @Override
        public void onDeviceBridgeStatusResponse(@NonNull DeviceBridgeConnectStatus deviceBridgeConnectStatus) {
            DeviceBridge bridge = new DeviceBridge();
            bridge.deviceId = deviceBridgeConnectStatus.getDevId();
            bridge.data = JSON.toJSONString(deviceBridgeConnectStatus);
            onDeviceBridgeConnectStatus(bridge);
        }

        @Override
        public void onDeviceBridgeInfoResponse(@NonNull DeviceBridgeInfo deviceBridgeInfo) {
            DeviceBridge bridge = new DeviceBridge();
            bridge.data = JSON.toJSONString(deviceBridgeInfo);
            onDeviceBridgeInfo(bridge);
        }
    };

    /**
     * Sub-device replace helpers keyed by the default sub-device id. subDeviceReplaceInstance
     * fills it and onContainerDestroy destroys its entries.
     */
    private Map<String, ISubDeviceReplace> subDeviceReplaceInstanceMap = new ConcurrentHashMap<>();

    /**
     * Registration order: the retain-channel MQTT listener, the transfer callbacks with the
     * connection start, the MQTT server status callback, then the global device listener. Any
     * exception from the last step is dropped, including the UnicodeException thrown when the
     * device plugin is missing, so construction still completes.
     */
    public TUNIDeviceControlManager(TUNIContext mUniContext) {
        super(mUniContext);
        registerMQTTMessageListener();
        startConnect();
        initMQTTListener();
        try {
            getThingDevicePlugin().getEventCenter().registerGlobalDevListener(listener);
        } catch (Exception ignored) {

        }

    }

    /**
     * Returns true when it has already reported an error, so callers return right away on true. It
     * checks three things in order: empty id, missing device plugin, and a device absent from the
     * list cache. Only a cached device passes.
     */
    private boolean checkDeviceId(String deviceId, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return true;
        }
        //获取设备插件代理对象
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return true;
        }

        DeviceBean deviceBean = thingDevicePlugin.getDevListCacheManager().getDev(deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return true;
        }
        return false;
    }

    /**
     * Registers the status callback that triggers updateSdkDevice on each connect. It does nothing
     * when the MQTT plugin could not be resolved.
     */
    private void initMQTTListener() {
        if (plugin != null) {
            plugin.getMqttServerInstance().registerMqttCallback(mqttServerStatusCallback);
        }
    }

    /**
     * Releases everything this instance registered: cached devices, the MQTT filters, the retain
     * listener, subscribed topics, the MQTT status callback and the sub-device replace instances.
     * This instance's entries in the static devListenerMap are removed as well.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Each cached device is unregistered and destroyed before the cache is cleared. Otherwise
        // its listeners would outlive the container.
        Collection<IThingDevice> values = thingDeviceCache.values();
        for (IThingDevice value : values) {
            if (value != null) {
                value.unRegisterDevListener();
                value.onDestroy();
            }
        }
        thingDeviceCache.clear();
        // Removes this instance from the shared devListenerMap, so the static listener stops
        // reaching this destroyed instance.
        removeDeviceListEntries();
        if (this.protocolSet != null) {
            this.protocolSet.clear();
        }
        if (this.deviceSet != null) {
            this.deviceSet.clear();
        }
        unregisterMQTTMessageListener();
        // Passes a null callback because nothing is waiting for unsubscribe results during
        // teardown.
        if (this.topicList.size() > 0) {

            unregisterTopicListListener(null);
        }
        if (this.plugin != null) {
            this.plugin.getMqttServerInstance().unRegisterMqttCallback(this.mqttServerStatusCallback);
        }

        // Removing entries while iterating over the key set is allowed for a ConcurrentHashMap,
        // whose iterators are weakly consistent. Each removed helper is destroyed.
        if (this.subDeviceReplaceInstanceMap != null && !this.subDeviceReplaceInstanceMap.isEmpty()) {
            Set<String> devIdSet = this.subDeviceReplaceInstanceMap.keySet();
            for (String devId : devIdSet) {
                ISubDeviceReplace replace = this.subDeviceReplaceInstanceMap.remove(devId);
                if (replace != null) {
                    replace.onDestroy();
                }
            }
        }
    }

    /**
     * params.data must be a JSON object string with the keys ssid, passwd, hide, follow and
     * enable. fastjson's getIntValue gives 0 for an absent key, so {"ssid":"x","enable":1} is sent
     * with hide 0 and follow 0.
     */
    @Override
    public void deviceBridgeConfigure(@NonNull DeviceBridge params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        //获取设备插件代理对象
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IDeviceBridgeManager iDeviceBridgeManager = thingDevicePlugin.getIDeviceBridgeManager();
        JSONObject jsonObject = JSON.parseObject(params.data);
        String ssid = jsonObject.getString("ssid");
        String passwd = jsonObject.getString("passwd");
        int hide = jsonObject.getIntValue("hide");
        int follow = jsonObject.getIntValue("follow");
        int enable = jsonObject.getIntValue("enable");
        iDeviceBridgeManager.deviceBridgeConfigure(params.deviceId, enable, ssid, passwd, hide, follow, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(callback);
            }
        });
    }

    /**
     * The SDK callback carries no payload, so the caller gets a bare success or an internal error
     * with the SDK code and message.
     */
    @Override
    public void checkDeviceBridgeInfo(@NonNull DeviceBridge params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        //获取设备插件代理对象
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        thingDevicePlugin.getIDeviceBridgeManager().checkDeviceBridgeInfo(params.deviceId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, s, s1);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(callback);
            }
        });
    }

    /**
     * The same deviceBridgeListener object is attached for every device id. Events from all
     * registered devices therefore arrive as the same three bridge events on this instance's
     * context.
     */
    @Override
    public void registerDeviceBridgeListener(@NonNull DeviceBridge params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        //获取设备插件代理对象
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        thingDevicePlugin.getIDeviceBridgeManager().addDeviceBridgeListener(params.deviceId, deviceBridgeListener);
        TUNIResultUtil.success(callback);
    }

    /**
     * Detaches the shared bridge listener for this device id only. Registrations for other ids
     * stay in place.
     */
    @Override
    public void unregisterDeviceBridgeListener(@NonNull DeviceBridge params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        //获取设备插件代理对象
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        thingDevicePlugin.getIDeviceBridgeManager().removeDeviceBridgeListener(params.deviceId, deviceBridgeListener);
        TUNIResultUtil.success(callback);
    }

    /**
     * Reports only whether the SDK call succeeded. No status object is returned to the caller.
     */
    @Override
    public void getBridgeConnectStatus(@NonNull DeviceBridge params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        //获取设备插件代理对象
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        thingDevicePlugin.getIDeviceBridgeManager().getBridgeConnectStatus(params.deviceId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, s, s1);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(callback);
            }
        });
    }

    /**
     * Returns null when the device plugin is missing or the id is not in the device list cache,
     * and otherwise the cached bean wrapped as DeviceInfo. getDeviceListByDevIds and getDeviceInfo
     * both use it.
     */
    @Nullable
    public DeviceInfo getDeviceInfoById(@NonNull String devId) {
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            return null;
        }
        DeviceBean b = thingDevicePlugin.getDevListCacheManager().getDev(devId);
        if (b == null) {
            return null;
        }
        return DeviceInfoWrapUtils.deviceBean2DeviceInfo(b);
    }

    /**
     * Ids that are empty or unknown to the cache are skipped silently. The call succeeds even when
     * none match and the list is empty. For example, ["a","","a","b"] becomes ["a","","b"], then
     * "" is skipped, and only a and b are looked up.
     */
    @Override
    public void getDeviceListByDevIds(@NonNull DeviceListReq req,
                                      ITUNIChannelCallback<ThingPluginResult<DeviceListResp>> success,
                                      ITUNIChannelCallback<ThingPluginResult> fail) {
        if (req == null || req.deviceIds == null || req.deviceIds.size() <= 0) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        if (PluginManager.service(IThingDevicePlugin.class) == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        List<String> deviceIds = req.deviceIds;
        try {
            // drop duplicate ids while keeping their order
            deviceIds = new ArrayList<>(new LinkedHashSet<>(req.deviceIds));
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        for (String id : deviceIds) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            DeviceInfo info = getDeviceInfoById(id);
            if (info != null) {
                deviceInfos.add(info);
            }
        }
        DeviceListResp resp = new DeviceListResp();
        resp.deviceInfos = deviceInfos;
        TUNIResultUtil.success(success, resp);
    }

    /**
     * Reads "devIds" from the context's extra bundle and takes the first element of a String[] or
     * an ArrayList. Any other type gives null. An empty array raises an index exception that the
     * catch turns into null, and an empty list is checked directly.
     */
    private String getDevId() {
        if (getUniContext() != null) {
            BaseBundle bundle = getUniContext().getExtraBundle();
            if (bundle == null) {
                return null;
            }

            String devId = null;
            try {
                Object devIds = bundle.get("devIds");

                if (devIds instanceof String[]) {
                    String[] idsArray = (String[]) devIds;
                    devId = idsArray[0];
                } else if (devIds instanceof ArrayList) {
                    List<String> idsList = (List<String>) devIds;
                    if (!idsList.isEmpty()) {
                        devId = idsList.get(0);
                    }
                }
            } catch (Exception e) {
                L.e("=RN=", "getDevId error: " + e.getMessage());
            }
            L.d("=RN=", "getDevId: " + devId);
            return devId;
        }

        return null;
    }

    /**
     * Called from the MQTT connect-success callback. It asks the device list manager to query the
     * device from getDevId, and its outcome is only logged.
     */
    private void updateSdkDevice() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        IThingDeviceListManager thingSmartDeviceInstance = plugin.getThingSmartDeviceInstance();
        thingSmartDeviceInstance.queryDev(getDevId(), new IThingDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                Log.i("=RN=", "updateSdkDevice success");
            }

            @Override
            public void onError(String code, String error) {
                Log.e("=RN=", "updateSdkDevice error=" + code + ",errorMessage=" + error);
            }
        });
    }

    /**
     * Uses needCheckRegister=false, so every call through this overload builds a new instance and
     * destroys the previously cached one under the same key.
     */
    private IThingDevice getThingDevice(String deviceId, String tag) throws UnicodeException {
        return getThingDevice(deviceId, tag, false);
    }

    /**
     * With needCheckRegister=false, a new instance always replaces the cached one under the same
     * key, and the old one is unregistered and destroyed. With true, an existing instance is reused. The method
     * is synchronized so two callers cannot race on the same key.
     */
    @Nullable
    private synchronized IThingDevice getThingDevice(String deviceId, String tag, boolean needCheckRegister) throws UnicodeException {
        if (TextUtils.isEmpty(deviceId)) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
        // The tag separates instances of one device that are used for different purposes. For
        // example, "dev1" with "TAG_REMOVE_LISTENER" gives the key "dev1TAG_REMOVE_LISTENER".
        String key = deviceId + tag;
        IThingDevice target = thingDeviceCache.containsKey(key) ? thingDeviceCache.get(key) : null;
        if (target != null && needCheckRegister) {
            return target;
        }
        if (target != null) {
            target.unRegisterDevListener();
            target.onDestroy();
        }
        // getThingDevicePlugin throws when the plugin is missing, so this line is reached only
        // with a live plugin.
        target = getThingDevicePlugin().newDeviceInstance(deviceId);
        thingDeviceCache.put(key, target);
        return target;
    }

    /**
     * Throws UnicodeException instead of returning null, so callers inside a try block can report
     * e.error directly.
     */
    @NonNull
    private IThingDevicePlugin getThingDevicePlugin() throws UnicodeException {
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
        return mThingDevicePlugin;
    }

    /**
     * Synchronous constants for the container. It returns null without a context or bundle. The
     * group id defaults to 0 when the bundle has none, and the device id comes from getDevId.
     */
    @Override
    public DeviceInfo getConstants() {
        if (getUniContext() == null) {
            return null;
        }
        BaseBundle bundle = getUniContext().getExtraBundle();
        if (bundle == null) {
            return null;
        }
        long groupId = bundle.getLong("extra_group_id", 0L);
        return DeviceInfoWrapUtils.deviceBean2DeviceInfo(getDevId(), groupId);
    }

    /**
     * Callbacks are registered in initConnect before the transfer connection starts, so a state
     * reported while connecting already reaches this instance.
     */
    private void startConnect() {
        initConnect();
        mqSingleTransfer.startConnect();
    }

    /**
     * The state callback maps success to connectState 1 and error to 0. These are the same values
     * getMqttConnectState derives from isOnline.
     */
    private void initConnect() {
        mqSingleTransfer.registerTransferDataListener(mqTransferDataBeanIThingDataCallback);
        IThingTransferCallback iThingTransferCallback = new IThingTransferCallback() {
            @Override
            public void onConnectSuccess() {
                MqttConnectStateResponse mqttConnectStateResponse = new MqttConnectStateResponse();
                mqttConnectStateResponse.connectState = 1;
                onMqttConnectState(mqttConnectStateResponse);
            }

            @Override
            public void onConnectError(String errorCode, String errorMessage) {
                MqttConnectStateResponse mqttConnectStateResponse = new MqttConnectStateResponse();
                mqttConnectStateResponse.connectState = 0;
                onMqttConnectState(mqttConnectStateResponse);
            }
        };
        mqSingleTransfer.registerTransferCallback(iThingTransferCallback);
    }

    /**
     * A null sub-device list is reported as an error. An empty list is a success with no entries.
     */
    @Override
    public void getSubDeviceInfoList(Mesh params,
                                     ITUNIChannelCallback<ThingPluginResult<List<DeviceInfo>>> success,
                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params == null || TextUtils.isEmpty(params.meshId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_MESH_ID_INVALID);
            return;
        }
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        List<DeviceBean> devices = mThingDevicePlugin.getDevListCacheManager().getSubDevList(params.meshId);
        if (devices == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GET_SUBDEVICELIST_ERROR);
        } else {
            List<DeviceInfo> result = DeviceInfoWrapUtils.deviceBeanList2DeviceInfoList(devices);
            TUNIResultUtil.success(success, result);
        }
    }

    /**
     * Looks the product up by id and version, with an empty version treated as "1.0.0". A found
     * ProductBean is copied field by field into ProductInfo. A missing bean is reported as an
     * invalid product id.
     */
    @Override
    public void getProductInfo(Product params,
                               ITUNIChannelCallback<ThingPluginResult<ProductInfo>> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params == null || TextUtils.isEmpty(params.productId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PRODUCT_ID_INVALID);
            return;
        }
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        IThingDeviceListManager strategyDeviceListManager = mThingDevicePlugin.getThingSmartDeviceInstance();
        if (strategyDeviceListManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDeviceListManager is null");
            return;
        }
        ProductBean productBean = strategyDeviceListManager.getProductBeanByVer(params.productId, TextUtils.isEmpty(params.productVer) ? "1.0.0" : params.productVer);
        ProductInfo out = new ProductInfo();
        if (productBean != null) {
            out.productId = productBean.getId();
            out.attribute = productBean.getAttribute();
            out.attribute = productBean.getAttribute();
            // attributeString is the attribute in binary text. For example, attribute 5 gives
            // "101".
            out.attributeString = Long.toBinaryString(productBean.getAttribute());
            out.capability = productBean.getCapability();
            out.category = productBean.getCategory();
            out.categoryCode = productBean.getCategoryCode();
            if (productBean.getShortcut() != null) {
                out.displayDps = productBean.getShortcut().getDisplayDps();
                Map<String, String> displayMsgs = productBean.getShortcut().getDisplayMsgs();
                if (displayMsgs != null) {
                    Map<String, String> tempMsgs = new HashMap<String, String>();
                    // Null entries in the display message map are skipped while it is copied into
                    // a plain HashMap.
                    for (Map.Entry<String, String> entry : displayMsgs.entrySet()) {
                        if (entry != null) {
                            tempMsgs.put(entry.getKey(), entry.getValue());
                        }
                    }
                    out.displayMsgs = tempMsgs;
                }
                List<Integer> fadDps = productBean.getShortcut().getFaultDps();
                if (fadDps != null) {
                    List<String> faultDps = new ArrayList<String>();
                    // Fault dp ids are turned from Integer into String and nulls are dropped. For
                    // example, [1, null, 12] becomes ["1", "12"].
                    for (Integer it : fadDps) {
                        if (it != null) {
                            faultDps.add(it.toString());
                        }
                    }
                    out.faultDps = faultDps;
                }
                out.quickOpDps = productBean.getShortcut().getQuickOpDps();
            }
            out.i18nTime = productBean.getI18nTime();
            out.panelConfig = productBean.getPanelConfig();
            out.pcc = productBean.getMeshCategory();
            if (productBean.getUiInfo() != null) {
                out.uiType = productBean.getUiInfo().getType();
                out.ui = productBean.getUiInfo().getUi();
                out.uiName = productBean.getUiInfo().getName();
                out.uiPhase = productBean.getUiInfo().getPhase();
                out.rnFind = productBean.getUiInfo().getRnFind();
            }
            // The ui value is split on '_' and used only when it gives exactly two parts.
            // "abc_1.2" sets uiId "abc" and uiVersion "1.2", while "a_b_c" sets neither.
            if (productBean.getUiInfo() != null && !TextUtils.isEmpty(productBean.getUiInfo().getUi())) {
                String[] uiStrs = productBean.getUiInfo().getUi().split("_");
                if (uiStrs.length == 2) {
                    out.uiId = uiStrs[0];
                    out.uiVersion = uiStrs[1];
                }
            }
            if (productBean.getSchemaInfo() != null) {
                out.schema = productBean.getSchemaInfo().getSchema();
                out.schemaExt = productBean.getSchemaInfo().getSchemaExt();
            }
            out.standard = productBean.isStandard();
            out.supportGroup = productBean.isSupportGroup();
            out.supportSGroup = productBean.isSupportSGroup();
            out.productVer = productBean.getProductVer();
            TUNIResultUtil.success(success, out);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PRODUCT_ID_INVALID);
        }
    }

    /**
     * Pushes message to device, receiving callback will be triggered.
     */
    @Override
    public void publishSocketMessage(SocketMessage params, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Uses the local publish mode. The message map is serialized to a JSON string before it is
        // sent. The feedback in playShakeAndVoice runs before the publish, whatever the publish
        // result turns out to be.
        if (params == null || TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice mThingDevice = ThingOSDevice.newDeviceInstance(params.deviceId);
        if (mThingDevice == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        playShakeAndVoice(params.options);
        IResultCallback mIResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_SOCKET_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success, true);
            }
        };
        mThingDevice.publishDps(JSON.toJSONString(params.message), ThingDevicePublishModeEnum.ThingDevicePublishModeLocal, mIResultCallback);
    }

    /**
     * Pushes message to device, receiving callback will be triggered.
     */
    @Override
    public void publishCommands(@NonNull DpsPublish params, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The dps are passed to publishCommands as they are, with no JSON conversion or mode
        // choice.
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice mThingDevice = ThingOSDevice.newDeviceInstance(params.deviceId);
        if (mThingDevice == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        playShakeAndVoice(params.options);
        IResultCallback mIResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success, true);
            }
        };
        mThingDevice.publishCommands(params.dps, mIResultCallback);
    }

    /**
     * Pushes message to device, receiving callback will be triggered.
     */
    @Override
    public void publishMqttMessage(MqttMessage params, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same as publishSocketMessage except that the MQTT publish mode is used and failures
        // carry the MQTT publish error.
        if (params == null || TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice mThingDevice = ThingOSDevice.newDeviceInstance(params.deviceId);
        if (mThingDevice == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        playShakeAndVoice(params.options);
        IResultCallback mIResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_MQTT_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success, true);
            }
        };
        mThingDevice.publishDps(JSON.toJSONString(params.message), ThingDevicePublishModeEnum.ThingDevicePublishModeMqtt, mIResultCallback);
    }

    @Override
    public void publishDpsWithPipeType(DpsPublish params, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Unlike the other publish methods, the feedback runs only after every check passes.
        // Pipelines must be a non-empty list, and it is serialized to JSON and passed with the
        // dps. The dp event is recorded before publishing.
        if (params == null || TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IThingDevice mThingDevice = ThingOSDevice.newDeviceInstance(params.deviceId);
        if (mThingDevice == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        if (params.pipelines == null || params.pipelines.isEmpty()) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_WITH_TYPE_ERROR);
            return;
        }
        playShakeAndVoice(params.options);
        IResultCallback mIResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_WITH_TYPE_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success, true);
            }
        };
        String jsonDps = JSON.toJSONString(params.dps);
        DPEventSrcEnum recreateEnum = DPEventSrcEnum.DP_EVENT_SRC_TTT;
        Log.e("=publishDps=", "recordPublishDpEvent ,control in sequence type=" + recreateEnum);
        mThingDevice.recordPublishDpEvent(recreateEnum, jsonDps);
        mThingDevice.publishDps(jsonDps, JSON.toJSONString(params.pipelines), mIResultCallback);
    }

    /**
     * Pushes message to device, receiving callback will be triggered.
     */
    @Override
    public void publishDps(@NonNull DpsPublish params, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Chooses the path from the cached device bean. A BLE mesh device publishes through its
        // mesh using its node id. Any other device, including one not in the cache, publishes
        // through a normal device instance. The feedback runs before the path is chosen, so it
        // also runs when a later check fails.
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        //get device proxy instance
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        playShakeAndVoice(params.options);
        DeviceBean deviceBean = mThingDevicePlugin.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean != null && deviceBean.isBlueMesh()) {
            //The device is connected via BLE Mesh
            IThingBlueMeshPlugin mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
            if (mBlueMeshPlugin == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "mBlueMeshPlugin is null");
                return;
            }
            IThingBlueMesh mIThingBlueMeshDevice = mBlueMeshPlugin.newBlueMeshDeviceInstance(deviceBean.getMeshId());
            if (mIThingBlueMeshDevice == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingBlueMeshDevice is null");
                return;
            }
            IBlueMeshManager iBlueMeshManager = mBlueMeshPlugin.getMeshInstance();
            if (iBlueMeshManager == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IBlueMeshManager is null");
                return;
            }
            // The dps are re-parsed into a LinkedHashMap so their keys keep the order they had in
            // the request when they are passed to parseVenderIdFromDp together with the category.
            Map<String, Object> dps = JSON.parseObject(JSON.toJSONString(params.dps),
                    new TypeReference<LinkedHashMap<String, Object>>() {
                    });
            mIThingBlueMeshDevice.publishDps(deviceBean.getNodeId(),
                    iBlueMeshManager.parseVenderIdFromDp(dps.keySet(), deviceBean.getCategory()),
                    JSON.toJSONString(params.dps),
                    new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, error);
                        }

                        @Override
                        public void onSuccess() {
                            TUNIResultUtil.success(success, true);
                        }
                    });
        } else {
            //The device is connected via non-BLE Mesh AKA the normal connection scheme
            IThingDevice mThingDevice = mThingDevicePlugin.newDeviceInstance(params.deviceId);
            if (mThingDevice == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevice is null");
                return;
            }
            String dpsString = JSON.toJSONString(params.dps);
            // The dp event is recorded only when the requested mode resolves to auto. Local or
            // MQTT publishes are sent without that record.
            if (ThingDevicePublishModeEnum.ThingDevicePublishModeAuto == DeviceDpsUtils.getPublishMode(params.mode)) {
                DPEventSrcEnum recreateEnum = DPEventSrcEnum.DP_EVENT_SRC_TTT;
                Log.e("=publishDps=", "recordPublishDpEvent type=" + recreateEnum);
                mThingDevice.recordPublishDpEvent(recreateEnum, dpsString);
            }
            mThingDevice.publishDps(dpsString, DeviceDpsUtils.getPublishMode(params.mode), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, error);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success, true);
                }
            });
        }
    }

    @Override
    public void publishLanMessage(@NonNull LanMessageParams params, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IThingDeviceListManager iThingDeviceListManager = mThingDevicePlugin.getThingSmartDeviceInstance();
        IResultCallback mIResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_LAN_MESSAGE_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success, true);
            }
        };
        int protocol = params.protocol;
        iThingDeviceListManager.lanControl(params.deviceId, JSON.parseObject(params.message), protocol, mIResultCallback);
    }

    /**
     * The holder is created on the first call and reused after that. Each call runs action(2). Any
     * exception is printed and swallowed, so feedback trouble does not stop the publish that
     * follows.
     */
    private void playShakeAndVoice(Map<String, Object> options) {
        try {
            if (mShakeAndVoiceHolder == null) {
                mShakeAndVoiceHolder = new ShakeAndVoiceHolder();
            }
            mShakeAndVoiceHolder.action(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryDps(QueryDps params, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params == null || TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IResultCallback mIResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_QUERY_DPS_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success, true);
            }
        };

        // getDpList takes string ids, so the integer ids are converted and nulls dropped. For
        // example, [1, null, 20] becomes ["1", "20"].
        List<String> dps = new ArrayList<String>();
        for (Integer it : params.dpIds) {
            if (it != null) {
                dps.add(it.toString());
            }
        }

        if (params.queryType == null) {
            ThingOSDevice.newDeviceInstance(params.deviceId).getDpList(dps, mIResultCallback);
            return;
        }
        L.i(TAG, "queryDps, queryType= " + params.queryType + " devId= " + params.deviceId);
        if (params.queryType == 0) {
            ThingOSDevice.newDeviceInstance(params.deviceId).getDpList(dps, mIResultCallback);
        } else if (params.queryType == 1) {
            ThingOSDevice.newDeviceInstance(params.deviceId).getInitiativeQueryDpsInfoWithDpsArray(params.dpIds, mIResultCallback);
        } else if (params.queryType == 2) {
            // Type 2 sends both queries. The caller gets success once either succeeds, or one
            // error once both fail.
            IResultCallback bothCallback = new IResultCallback() {
                // State shared by the two parallel queries. The methods are synchronized because
                // the two answers may arrive on different threads. Trace: an error, then a success
                // reports success. Two errors report the second error. A success, then an error
                // reports only the success.
                private int failures;
                private boolean answered;

                @Override
                public synchronized void onError(String code, String error) {
                    if (!answered && ++failures == 2) {
                        answered = true;
                        mIResultCallback.onError(code, error);
                    }
                }

                @Override
                public synchronized void onSuccess() {
                    if (!answered) {
                        answered = true;
                        mIResultCallback.onSuccess();
                    }
                }
            };
            ThingOSDevice.newDeviceInstance(params.deviceId).getDpList(dps, bothCallback);
            ThingOSDevice.newDeviceInstance(params.deviceId).getInitiativeQueryDpsInfoWithDpsArray(params.dpIds, bothCallback);
        } else if (params.queryType == 3) {
            // Type 3 uses getDpList only for a single-mode BLE device that is online over BLE and
            // has neither cat1 nor wifi. Every other cached device, including one without a
            // product bean, gets the initiative query. A device missing from the cache is an
            // error.
            DeviceBean b = ThingOSDevice.getDeviceBean(params.deviceId);
            if (b != null) {
                if (b.getProductBean() != null) {
                    boolean hasWifi = b.getProductBean().hasWifi();
                    boolean hasCat1 = b.getProductBean().hasCat1();

                    // 是否单模蓝牙
                    boolean isSingleBle = b.isSingleBle() && b.getCommunicationOnline(CommunicationEnum.BLE) && !hasCat1 && !hasWifi;
                    if (isSingleBle) {
                        L.i(TAG, "queryDps, singleBle dp null. ");
                        ThingOSDevice.newDeviceInstance(params.deviceId).getDpList(dps, mIResultCallback);
                        return;
                    }
                }
                ThingOSDevice.newDeviceInstance(params.deviceId).getInitiativeQueryDpsInfoWithDpsArray(params.dpIds, mIResultCallback);
            } else {
                L.e(TAG, "The device model cache does not exist.");
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            }
        } else {
            ThingOSDevice.newDeviceInstance(params.deviceId).getDpList(dps, mIResultCallback);
        }
    }

    @Override
    public void getDeviceProperty(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<DeviceProperties>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice mThingDevice = ThingOSDevice.newDeviceInstance(params.deviceId);
        if (mThingDevice == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IPropertyCallback mIPropertyCallback = new IPropertyCallback<Map>() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GET_DEVICE_PROPERTY_ERROR, code, error);
            }

            @Override
            public void onSuccess(Map result) {
                DeviceProperties deviceProperties = new DeviceProperties();
                if (result != null) {
                    deviceProperties.properties = result;
                }
                TUNIResultUtil.success(success, deviceProperties);
            }
        };
        mThingDevice.getDeviceProperty(mIPropertyCallback);
    }

    @Override
    public void setDeviceProperty(@NonNull DeviceProperty params, ITUNIChannelCallback<ThingPluginResult<DevicePropertyCB>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IThingDevice mThingDevice = ThingOSDevice.newDeviceInstance(params.deviceId);
        if (mThingDevice == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        IResultCallback mIResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SET_DEVICE_PROPERTY_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                DevicePropertyCB deviceProperties = new DevicePropertyCB();
                deviceProperties.deviceId = params.deviceId;
                deviceProperties.result = true;
                TUNIResultUtil.success(success, deviceProperties);
            }
        };
        mThingDevice.saveDeviceProperty(params.code, params.value, mIResultCallback);
    }

    @Override
    public void deviceServiceAlignServer(@NonNull ServiceAlignParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IDeviceServiceManager deviceServiceManager = mThingDevicePlugin.getDeviceServiceManager();
        deviceServiceManager.serviceSync(params.devId,
                params.service,
                deviceServiceManager.getServerDevices(params.service),
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
                    }

                    @Override
                    public void onSuccess() {
                        TUNIResultUtil.success(success);
                    }
                });
    }

    @Override
    public void deviceServiceCancel(@NonNull ServiceCancelParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        mThingDevicePlugin.getDeviceServiceManager().serviceCancel(JSON.parseObject(JSON.toJSONString(params), ServiceCancel.class), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void registerDeviceServiceListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        mThingDevicePlugin.getDeviceServiceManager().addDeviceServiceListener(deviceServiceListener);
        TUNIResultUtil.success(success);
    }

    @Override
    public void unregisterDeviceServiceListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        mThingDevicePlugin.getDeviceServiceManager().removeDeviceServiceListener(deviceServiceListener);
        TUNIResultUtil.success(success);
    }

    @Override
    public void deviceServiceConfirm(@NonNull ServiceConfirmParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        mThingDevicePlugin.getDeviceServiceManager().serviceConfirm(JSON.parseObject(JSON.toJSONString(params.serviceInfo), ServiceInfo.class),
                params.permit, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
                    }

                    @Override
                    public void onSuccess() {
                        TUNIResultUtil.success(success);
                    }
                }
        );
    }

    @Override
    public void deviceServiceDiscovery(@NonNull ServiceDiscoveryParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        mThingDevicePlugin.getDeviceServiceManager().serviceDiscovery(params.devId, params.service, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void renameDeviceName(@NonNull DeviceNameParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        IThingDevice instance = plugin.newDeviceInstance(params.deviceId);
        if (instance == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevice is null");
            return;
        }
        instance.renameDevice(params.name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_RENAME_DEVICE_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void resetFactory(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IThingDevice instance = plugin.newDeviceInstance(params.deviceId);
        if (instance == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        instance.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_RESET_FACTORY_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void syncDeviceInfo(@NonNull SyncDeviceInfoParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        plugin.getThingSmartDeviceInstance().queryDev(params.deviceId, new IThingDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SYNC_DEVICE_INFO_ERROR, code, error);
            }
        });
    }

    @Override
    public void syncDeviceMeshDps(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        DeviceBean deviceBean = plugin.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        IThingBlueMeshPlugin mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingBlueMeshPlugin is null");
            return;
        }
        IMeshCommonControl meshControl = mBlueMeshPlugin.getMeshControl(params.deviceId);
        if (meshControl == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IMeshCommonControl is null");
            return;
        }
        meshControl.querySubDevStatusByLocal(deviceBean.getCategory(), deviceBean.getNodeId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void requestWifiSignal(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<String>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        DeviceBean deviceBean = plugin.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        boolean hasWifi = deviceBean.getProductBean().hasWifi();
        boolean hasCat1 = deviceBean.getProductBean().hasCat1();
        // only wifi or cat1 devices report a signal value
        if (!hasWifi && !hasCat1) {
            Log.w("=RN=", params.deviceId + " not support wifi signal query.");
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "not support.");
            return;
        }
        IThingDevice instance = ThingOSDevice.newDeviceInstance(params.deviceId);
        if (instance == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        instance.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                TUNIResultUtil.success(success, signal);
            }

            @Override
            public void onError(String code, String error) {
                Log.e("=RN=", "requestWifiSignal fail, code: " + code + " ,error: " + error);
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_WITH_TYPE_ERROR, code, error);
            }
        });
    }

    @Override
    public void getSupportDeviceService(@NonNull Device params,
                                        ITUNIChannelCallback<ThingPluginResult<SupportDeviceServices>> success,
                                        ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IDeviceServiceManager instance = mThingDevicePlugin.getDeviceServiceManager();
        SupportDeviceServices services = new SupportDeviceServices();
        SupportServices supportServices = instance.getSupportServices(params.deviceId);
        if (supportServices != null) {
            services.serverServices = supportServices.getServer();
            services.clientServices = supportServices.getClient();
        }
        TUNIResultUtil.success(success, services);
    }

    @Override
    public void getMqttConnectState(ITUNIChannelCallback<ThingPluginResult<MqttConnectStateResponse>> callback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        boolean isOnline = mqSingleTransfer.isOnline();
        int connectState = isOnline ? 1 : 0;
        MqttConnectStateResponse response = new MqttConnectStateResponse();
        response.connectState = connectState;
        TUNIResultUtil.success(callback, response);
    }

    @Override
    public void yuChannelQueryNodes(@NonNull Device device,
                                    ITUNIChannelCallback<ThingPluginResult<GeneralArrayStringResponse>> callback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IYuPlugin is null");
            return;
        }
        plugin.queryOtherNodes(device.deviceId, new IYuNodeQueryListener() {
            @Override
            public void onQueried(@NonNull List<String> list) {
                GeneralArrayStringResponse response = new GeneralArrayStringResponse();
                response.result = list;
                TUNIResultUtil.success(callback, response);
            }
        });
    }

    @Override
    public void yuChannelSync(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IYuPlugin is null");
            return;
        }
        plugin.syncYu();
        TUNIResultUtil.success(callback);
    }

    @Override
    public void yuChannelSyncSingle(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IYuPlugin is null");
            return;
        }
        plugin.syncYuDevice(device.deviceId);
        TUNIResultUtil.success(callback);
    }

    @Override
    public void yuChannelSaveState(@NonNull YuNetStateParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A missing plugin is reported through errorCallback.
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IYuPlugin is null");
            return;
        }
        plugin.saveYuDeviceState(params.deviceId, params.state, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(callback);
            }
        });
    }

    @Override
    public void isYuDeviceOnline(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        boolean isOnline = plugin.isYuDeviceOnline(device.deviceId);
        TUNIResultUtil.success(callback, isOnline);
    }

    @Override
    public ThingPluginResult<Boolean> isYuDeviceOnlineSync(@NonNull Device device) {

        ThingPluginResult<Boolean> errorCallback = new ThingPluginResult<>();
        if (TextUtils.isEmpty(device.deviceId)) {
            return errorCallback;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            return errorCallback;
        }
        boolean isOnline = plugin.isYuDeviceOnline(device.deviceId);
        errorCallback.data = isOnline;
        return errorCallback;
    }

    @Override
    public ThingPluginResult yuChannelSyncSync() {
        ThingPluginResult errorCallback = new ThingPluginResult();
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            return errorCallback;
        }
        plugin.syncYu();
        return errorCallback;
    }

    @Override
    public ThingPluginResult yuChannelSyncSingleSync(@NonNull Device device) {

        ThingPluginResult errorCallback = new ThingPluginResult();
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            return errorCallback;
        }
        plugin.syncYuDevice(device.deviceId);
        return errorCallback;
    }

    @Override
    public void validDeviceOnline(@NonNull DeviceOnlineParam device, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        isDevOnline(device.deviceId, callback, errorCallback);
    }

    @Override
    public void getDeviceOnlineType(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<DeviceOnlineTypeResponse>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        boolean isLanOnline = deviceBean.getCommunicationOnline(CommunicationEnum.LAN);

        int onlineType = 0;
        boolean online = deviceBean.isCloudOnline() || isLanOnline;
        if (online) {
            onlineType |= 1;
        }
        if (isLanOnline) {
            onlineType |= 2;
        }
        if (deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
            onlineType |= 4;
        }
        if (deviceBean.getCommunicationOnline(CommunicationEnum.SIGMESH)) {
            onlineType |= 8;
        }
        if (deviceBean.getCommunicationOnline(CommunicationEnum.THING_BEACON)) {
            onlineType |= 16;
        }
        if (ThingOSBLE.btManager().isBtConnected(deviceBean.getDevId())) {
            onlineType |= 64;
        }
        DeviceOnlineTypeResponse response = new DeviceOnlineTypeResponse();
        response.onlineType = onlineType;
        TUNIResultUtil.success(callback, response);
    }

    @Override
    public void validDeviceOnlineType(@NonNull DeviceOnline device, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        isDevOnline(device.deviceId, callback, errorCallback);
    }

    /**
     * Reports the cached online flag of the device bean. No network query is made.
     */
    private void isDevOnline(@NonNull String devId,
                             ITUNIChannelCallback<ThingPluginResult<Boolean>> online,
                             ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(devId)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(devId);
        if (deviceBean == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        boolean isOnline = deviceBean.getIsOnline();
        TUNIResultUtil.success(online, isOnline);
    }

    @Override
    public void lowPowerDeviceAwake(@NonNull LowPowerDeviceAwakeParams params, ITUNIChannelCallback<ThingPluginResult<LowPowerDeviceAwakeResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingDeviceOperator deviceOperator = ThingOSDevice.getDeviceOperator();
        deviceOperator.lowPowerDeviceAwake(params.deviceId, params.timeout, new IThingResultCallback<LowPowerAwakeRsp>() {
            @Override
            public void onSuccess(LowPowerAwakeRsp lowPowerAwakeRsp) {
                LowPowerDeviceAwakeResponse response = new LowPowerDeviceAwakeResponse();
                response.awakeRsp = lowPowerAwakeRsp.getResponseType();
                TUNIResultUtil.success(success, response);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }
        });
    }

    @Override
    public void wakeUpDevice(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class).getDevListCacheManager()
                .getDev(device.deviceId);
        if (deviceBean != null && deviceBean.getLocalKey() != null) {
            // the wake-up payload is the CRC32 of the local key, published to m/w/<devId>
            int checksum = CRC32.getChecksum(deviceBean.getLocalKey().getBytes());
            String topic = "m/w/" + deviceBean.getDevId();
            // The checksum becomes a byte array that is published as the raw MQTT payload.
            byte[] payload = IntToButeArray.intToByteArray(checksum);
            IThingMqttPlugin mqttPlugin = PluginManager.service(IThingMqttPlugin.class);
            if (mqttPlugin != null) {
                mqttPlugin.getMqttServerInstance().publish(topic, payload, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_MQTT_ERROR);
                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "publish success");
                        TUNIResultUtil.success(success);
                    }
                });
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    @Override
    public void activateUnauthorizedBtDevice(@NonNull BTActivateParams params,
                                             ITUNIChannelCallback<ThingPluginResult<SyncDeviceInfoParams>> success,
                                             ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.mac) || TextUtils.isEmpty(params.productKey) || TextUtils.isEmpty(params.btName)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        Map<String, Object> versions = new HashMap<>();
        versions.put("sv", "1.0");
        versions.put("pv", "1.0");
        HashMap<String, Object> extras = new HashMap<>();
        ThingOSActivator.deviceActivator().newThingSelfActivator()
                .activateBTDeviceV2(params.homeId, params.productKey, params.mac, versions, extras,
                        new IThingDevActivatorListener() {
                            @Override
                            public void onError(String code, String error) {
                                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_WIFI_ACTIVATOR_ERROR, code, error);
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean deviceBean) {
                                SyncDeviceInfoParams result = new SyncDeviceInfoParams();
                                result.deviceId = deviceBean.getDevId();
                                long currentTimeMillis = System.currentTimeMillis();
                                // report the bluetooth name as hex on dp 43
                                HashMap<String, Object> dps = new HashMap<>();
                                // The name's bytes are hex-encoded. For example, "AB" gives bytes
                                // 0x41 0x42 and the string "4142".
                                dps.put("43", HexUtil.bytesToHexString(params.btName.getBytes()));
                                ThirdDpsUpdate update = new ThirdDpsUpdate(dps, true, true, true, currentTimeMillis);
                                ThingOSBLE.operator().getThingThirdProtocolSupport()
                                        .updateDps(result.deviceId, update, new IResultCallback() {
                                            @Override
                                            public void onError(String code, String error) {
                                                L.e("TUNIDeviceControl", "onError() called with: code = [" + code + "], error = [" + error + "]");
                                                TUNIResultUtil.success(success, result);
                                            }

                                            @Override
                                            public void onSuccess() {
                                                L.i("TUNIDeviceControl", "onSuccess: ");
                                                TUNIResultUtil.success(success, result);
                                            }
                                        });
                            }
                        });
    }

    @Override
    public void aes128DecryptedStringWithPassword(@NonNull AESOpParams params,
                                                  ITUNIChannelCallback<ThingPluginResult<String>> success,
                                                  ITUNIChannelCallback<ThingPluginResult> fail) {
        if (checkDeviceId(params.deviceId, fail)) {
            return;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        DeviceBean deviceBean = plugin.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "device not exist");
            return;
        }
        String parentId = deviceBean.getParentId();
        String localKey = deviceBean.getLocalKey();
        // sub-devices use the local key of their gateway
        if (!TextUtils.isEmpty(parentId)) {
            DeviceBean gatewayBean = plugin.getDevListCacheManager().getDev(parentId);
            if (gatewayBean == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "gateway not exist");
                return;
            }
            localKey = gatewayBean.getLocalKey();
        }
        try {
            TUNIResultUtil.success(success, AES.decryptString(params.password, localKey));
        } catch (Exception e) {
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, e.getMessage());
        }
    }

    @Override
    public void aes128EncryptedStringWithPassword(@NonNull AESOpParams params,
                                                  ITUNIChannelCallback<ThingPluginResult<String>> success,
                                                  ITUNIChannelCallback<ThingPluginResult> fail) {
        if (checkDeviceId(params.deviceId, fail)) {
            return;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        DeviceBean deviceBean = plugin.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "device not exist");
            return;
        }
        String parentId = deviceBean.getParentId();
        String localKey = deviceBean.getLocalKey();
        // sub-devices use the local key of their gateway
        if (!TextUtils.isEmpty(parentId)) {
            DeviceBean gatewayBean = plugin.getDevListCacheManager().getDev(parentId);
            if (gatewayBean == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "gateway not exist");
                return;
            }
            localKey = gatewayBean.getLocalKey();
        }
        try {
            TUNIResultUtil.success(success, AES.encryptString(params.password, localKey));
        } catch (Exception e) {
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, e.getMessage());
        }
    }

    /**
     * Called from the constructor. Without the device plugin, no listener is attached and no error
     * is raised.
     */
    private void registerMQTTMessageListener() {
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            return;
        }
        mThingDevicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(mMQTTInterceptListener);
    }

    /**
     * Called from onContainerDestroy. It removes the same listener object the constructor
     * attached.
     */
    private void unregisterMQTTMessageListener() {
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            return;
        }
        mThingDevicePlugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mMQTTInterceptListener);
    }

    @Override
    public void registerMQTTProtocolListener(@NonNull MQTTProtocolListenerParams params,
                                             ITUNIChannelCallback<ThingPluginResult> success,
                                             ITUNIChannelCallback<ThingPluginResult> fail) {
        // Adding to protocolSet lets MQTT messages with this protocol through to
        // onMqttMessageReceived. The set is synchronized because it is read from the listener's
        // thread.
        protocolSet.add(params.protocol);
        TUNIResultUtil.success(success);
    }

    @Override
    public void unregisterMQTTProtocolListener(@NonNull MQTTProtocolListenerParams params,
                                               ITUNIChannelCallback<ThingPluginResult> success,
                                               ITUNIChannelCallback<ThingPluginResult> fail) {
        // Removing a protocol that was never added has no effect and still reports success.
        protocolSet.remove(params.protocol);
        TUNIResultUtil.success(success);
    }

    @Override
    public void registerMQTTDeviceListener(@NonNull MQTTDeviceListenerParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (checkDeviceId(params.deviceId, fail)) {
            return;
        }
        if (!TextUtils.isEmpty(params.deviceId)) {
            deviceSet.add(params.deviceId);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "DeviceID is Empty");
        }
    }

    @Override
    public void unregisterMQTTDeviceListener(@NonNull MQTTDeviceListenerParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (checkDeviceId(params.deviceId, fail)) {
            return;
        }
        if (!TextUtils.isEmpty(params.deviceId)) {
            deviceSet.remove(params.deviceId);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "DeviceID is Empty");
        }
    }

    /**
     * Each call replaces this instance's list and removes its entries for earlier ids from
     * devListenerMap. A null deviceIdList throws.
     */
    @Override
    public void registerDeviceListListener(@NonNull DeviceListListenerParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (!params.deviceIdList.isEmpty()) {
            removeDeviceListEntries();
            deviceList.addAll(params.deviceIdList);
            for (String id : deviceList) {
                // The inner map is created with putIfAbsent, so two instances registering the
                // same new id at once share one map.
                Map<TUNIDeviceControlManager, DevListenerBridge> deviceSetMap = devListenerMap.get(id);
                if (deviceSetMap == null) {
                    devListenerMap.putIfAbsent(id, new ConcurrentHashMap<>());
                    deviceSetMap = devListenerMap.get(id);
                }
                // Each id gets a new bridge for this instance. A repeated id in the request
                // overwrites its own earlier entry.
                deviceSetMap.put(this, new DevListenerBridge());
            }
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "DeviceId List is Empty");
        }
    }

    @Override
    public void unregisterDeviceListListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        for (String id : deviceList) {
            Map<TUNIDeviceControlManager, DevListenerBridge> deviceSetMap = devListenerMap.get(id);
            if (deviceSetMap != null) {
                deviceSetMap.remove(this);
            }
        }
        deviceList.clear();
        TUNIResultUtil.success(success);
    }

    /**
     * Shared by registerDeviceListListener and onContainerDestroy. It leaves the inner maps in
     * place for other instances.
     */
    private void removeDeviceListEntries() {
        for (String id : deviceList) {
            Map<TUNIDeviceControlManager, DevListenerBridge> deviceSetMap = devListenerMap.get(id);
            if (deviceSetMap != null) {
                deviceSetMap.remove(this);
            }
        }
        deviceList.clear();
    }

    @Override
    public void registerGateWaySubDeviceListener(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingGateway gateway;
        if (thingGateways.get(params.deviceId) != null) {
            gateway = thingGateways.get(params.deviceId);
        } else {
            gateway = plugin.newGatewayInstance(params.deviceId);
            thingGateways.put(params.deviceId, gateway);
        }
        ISubDevListener subDevListener = new ISubDevListener() {
            @Override
            public void onSubDevAdded(String subDeviceId) {
                Device subDevice = new Device();
                subDevice.deviceId = subDeviceId;
                onSubDeviceAdded(subDevice);
            }

            @Override
            public void onSubDevDpUpdate(String nodeId, String dps) {
                // report the dps of the sub-device of this gateway that has the given node id
                for (DeviceBean bean : plugin.getDevListCacheManager().getSubDevList(params.deviceId)) {
                    if (!TextUtils.equals(params.deviceId, bean.getParentId()) || !TextUtils.equals(nodeId, bean.getNodeId())) {
                        continue;
                    }
                    Device subDevice = new Device();
                    subDevice.deviceId = bean.getDevId();
                    subDevice.dps = bean.getDps();
                    onSubDeviceDpUpdate(subDevice);
                    break;
                }
            }

            @Override
            public void onSubDevInfoUpdate(String subDeviceId) {
                Device subDevice = new Device();
                subDevice.deviceId = subDeviceId;
                onSubDeviceInfoUpdate(subDevice);
            }

            @Override
            public void onSubDevRemoved(String subDeviceId) {
                Device subDevice = new Device();
                subDevice.deviceId = subDeviceId;
                onSubDeviceRemoved(subDevice);
            }

            @Override
            public void onSubDevStatusChanged(List<String> onlineIds, List<String> offlineIds) {
            }
        };
        if (gateway != null) {
            gateway.registerSubDevListener(subDevListener);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingGateway is null");
            return;
        }
        // Success is sent only when a gateway instance was found.
        TUNIResultUtil.success(success);
    }

    @Override
    public void unregisterGateWaySubDeviceListener(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingGateway gateway = thingGateways.get(params.deviceId);
        if (gateway != null) {
            gateway.unRegisterSubDevListener();
            thingGateways.remove(params.deviceId);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingGateway is null");
        }
    }

    @Override
    public void registerZigbeeGateWaySubDeviceListener(Device params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        DeviceBean deviceBean = plugin.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean != null) {
            if (TextUtils.isEmpty(deviceBean.getCommunicationId())) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_COMMUNICATION_ID_INVALID);
                return;
            }
            if (TextUtils.equals(params.deviceId, deviceBean.getCommunicationId())) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_COMMUNICATION_ID_SAME_AS_DEVICE_ID);
                return;
            }
            // This field holds only the latest registration. A second call unregisters the first
            // before replacing it.
            if (iThingGateway != null) {
                iThingGateway.unRegisterSubDevListener();
            }
            iThingGateway = plugin.newGatewayInstance(deviceBean.getCommunicationId());
            mGateWaySubListener = new ISubDevListener() {
                @Override
                public void onSubDevDpUpdate(String nodeId, String dps) {
                    // Sub-devices are matched by node-id prefix. With parent "01", the child
                    // "0102" is reported, while "01" itself and "02" are not. An empty parent node
                    // id reports nothing.
                    String parentNodeId = deviceBean.getNodeId();
                    if (TextUtils.isEmpty(parentNodeId)) {
                        return;
                    }
                    // report every sub-device whose node id extends this device's node id
                    for (DeviceBean bean : plugin.getDevListCacheManager()
                            .getSubDevList(deviceBean.getCommunicationId())) {
                        String childNodeId = bean.getNodeId();
                        if (!parentNodeId.equals(childNodeId) && childNodeId.startsWith(parentNodeId)) {
                            Device subDevice = new Device();
                            subDevice.deviceId = bean.getDevId();
                            subDevice.dps = bean.getDps();
                            // Matches are reported as onDeviceInfoUpdated events, not as
                            // sub-device dp events.
                            onDeviceInfoUpdated(subDevice);
                        }
                    }
                }

                @Override
                public void onSubDevAdded(String subDeviceId) {
                }

                @Override
                public void onSubDevInfoUpdate(String subDeviceId) {
                }

                @Override
                public void onSubDevRemoved(String subDeviceId) {
                }

                @Override
                public void onSubDevStatusChanged(List<String> onlineIds, List<String> offlineIds) {
                }
            };
            iThingGateway.registerSubDevListener(mGateWaySubListener);
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void unregisterZigbeeGateWaySubDeviceListener(Device params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mGateWaySubListener != null) {
            IThingGateway gateway = this.iThingGateway;
            if (gateway != null) {
                gateway.unRegisterSubDevListener();
            }
        }
    }

    /**
     * Unsubscribes every remembered topic with the one given callback and then empties the list. A
     * null callback is passed on as it is.
     */
    private void unregisterTopicListListener(@Nullable IResultCallback iResultCallback) {
        if (this.topicList != null && this.topicList.size() > 0) {
            for (String topic : this.topicList) {
                mqSingleTransfer.unSubscribeTopic(topic, iResultCallback);
            }
            this.topicList.clear();
        }
    }

    @Override
    public void registerTopicListListener(@NonNull TopicListListenerParams params,
                                          ITUNIChannelCallback<ThingPluginResult> success,
                                          ITUNIChannelCallback<ThingPluginResult> fail) {
        // The result is reported once every subscribe call has answered. Any error among them
        // turns it into an error.
        boolean[] result = new boolean[1];
        result[0] = true;
        if (params.topicList.size() > 0) {
            // Topics are remembered before subscribing, so teardown unsubscribes them even if a
            // subscribe fails.
            this.topicList.addAll(params.topicList);
            // Counts the answers still expected. For example, with three topics answering success,
            // error, success, the count goes 2, 1, 0 and the error reply is sent at zero.
            int[] pending = new int[]{params.topicList.size()};
            IResultCallback iResultCallback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    onTopicAnswered(false);
                }

                @Override
                public void onSuccess() {
                    onTopicAnswered(true);
                }

                private void onTopicAnswered(boolean ok) {
                    boolean allOk;
                    // The one-element array doubles as the lock, because the answers may arrive on
                    // different threads.
                    synchronized (result) {
                        if (!ok) {
                            result[0] = false;
                        }
                        if (--pending[0] != 0) {
                            return;
                        }
                        allOk = result[0];
                    }
                    // The reply is sent outside the lock, once, by the answer that brought the
                    // count to zero.
                    if (!allOk) {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SUBSCRIBE_TOPIC_ERROR, "register topic is empty");
                    } else {
                        TUNIResultUtil.success(success);
                    }
                }
            };
            for (String topic : params.topicList) {
                mqSingleTransfer.subscribeTopic(topic, iResultCallback);
            }

        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "register topic is empty");
        }
    }


    @Override
    public void unregisterTopicListListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Only synchronous unsubscribe errors turn the result into an error.
        boolean[] result = new boolean[1];
        result[0] = true;
        unregisterTopicListListener(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                result[0] = false;
            }

            @Override
            public void onSuccess() {
            }
        });
        if (!result[0]) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_UNSUBSCRIBE_TOPIC_ERROR, "unsubscribe topic error");
        } else {
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void sendMqttMessage(@NonNull MqttMessage params, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (ThingOSDevice.newDeviceInstance(params.deviceId) == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_MQTT_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success, true);
            }
        };

        IThingMqttChannel channelInstance = PluginManager.service(IThingDevicePlugin.class).getMqttChannelInstance();
        if (channelInstance == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        channelInstance.sendDeviceMqttMessage(params.deviceId,
                (HashMap) params.message,
                params.protocol,
                iResultCallback);
    }

    @Override
    public void subscribeDeviceRemoved(@NonNull SubscribeDeviceRemovedParams params,
                                       ITUNIChannelCallback<ThingPluginResult> success,
                                       ITUNIChannelCallback<ThingPluginResult> fail) {
        if (checkDeviceId(params.deviceId, fail)) {
            return;
        }
        IThingDevice thingDevice;
        try {
            thingDevice = getThingDevice(params.deviceId, "TAG_REMOVE_LISTENER");
        } catch (UnicodeException e) {
            TUNIResultUtil.error(fail, e.error);
            return;
        }
        thingDevice.registerDevListener(new SimpleDevListener() {
            @Override
            public void onRemoved(String devId) {
                // Ids in this instance's deviceList are skipped. Removals of those ids are routed
                // through devListenerMap's onRemoved fan-out.
                if (deviceList.contains(devId)) {
                    return;
                }
                OnDeviceRemovedBody body = new OnDeviceRemovedBody();
                body.deviceId = devId;
                TUNIDeviceControlManager.this.onDeviceRemoved(body);
            }
        });
        TUNIResultUtil.success(success);
    }

    @Override
    public void unSubscribeDeviceRemoved(@NonNull UnSubscribeDeviceRemovedParams params,
                                         ITUNIChannelCallback<ThingPluginResult> success,
                                         ITUNIChannelCallback<ThingPluginResult> fail) {
        if (checkDeviceId(params.deviceId, fail)) {
            return;
        }
        try {
            IThingDevice thingDevice = getThingDevice(params.deviceId, "TAG_REMOVE_LISTENER", true);
            if (thingDevice != null) {
                thingDevice.unRegisterDevListener();
            }
        } catch (UnicodeException e) {
            TUNIResultUtil.error(fail, e.error);
            return;
        }

        TUNIResultUtil.success(success);
    }

    @Override
    public void removeDevice(Device params,
                             ITUNIChannelCallback<ThingPluginResult> success,
                             ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        DeviceBean deviceBean = plugin.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean != null && deviceBean.isBlueMesh()) {
            // blue mesh device, remove using interior api
            BlueMeshService blueMeshService = (BlueMeshService) MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
            if (blueMeshService == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "BlueMeshService is null");
                return;
            }
            IBlueMeshMoreManager blueMeshMoreManager = blueMeshService.getBlueMeshMoreManager();
            if (blueMeshMoreManager == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IBlueMeshMoreManager is null");
                return;
            }
            blueMeshMoreManager.unBindMeshSubDevice(deviceBean.getMeshId(), params.deviceId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_REMOVE_DEVICE_ERROR, code, error);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }
            });
            return;
        }
        IThingDevice instance = plugin.newDeviceInstance(params.deviceId);
        if (instance == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevice is null");
            return;
        }
        instance.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_REMOVE_DEVICE_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void requestAdvancedCapability(@NonNull AdvancedCapabilityParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.resId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (params.dpCodes.isEmpty()) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_QUERY_DPS_ERROR);
            return;
        }
        if (TextUtils.isEmpty(params.type) || params.spaceId <= 0) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        AbsExtendedDpService absExtendedDpService = (AbsExtendedDpService) MicroContext.findServiceByInterface(AbsExtendedDpService.class.getName());
        if (absExtendedDpService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        absExtendedDpService.addObserver(new RuleChangeCallback() {
            @Override
            public void onComplete(String s) {
                if (TextUtils.equals(s, params.resId)) {
                    TUNIResultUtil.success(success);
                    absExtendedDpService.removeObserver(this);
                }
            }

            @Override
            public void onRuleChanged(String s, DpTranslateRule dpTranslateRule, DpTranslateRule dpTranslateRule1) {

            }
        });
        // dpCodes is cast to ArrayList because queryCapability takes that type.
        absExtendedDpService.queryCapability((ArrayList<String>) params.dpCodes, params.resId, params.type, params.spaceId);
    }

    @Override
    public void dpTranslateAdvancedCapability(@NonNull TranslateAdvancedCapabilityParams params,
                                              ITUNIChannelCallback<ThingPluginResult<TranslateAdvancedCapabilityResponse>> success,
                                              ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.resId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (params.dps.isEmpty()) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_QUERY_DPS_ERROR);
            return;
        }
        if (TextUtils.isEmpty(params.type)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        IDeviceDpParser deviceDpParser;
        if (TextUtils.equals(params.type, "6")) {
            deviceDpParser = PluginManager.service(IAppDpParserPlugin.class).getParser(params.resId);
        } else if (TextUtils.equals(params.type, "5")) {
            // type 5 needs a positive group id as resId
            try {
                if (Long.parseLong(params.resId) <= 0L) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
                    return;
                }
            } catch (NumberFormatException e) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
                return;
            }
            deviceDpParser = PluginManager.service(IAppDpParserPlugin.class).getParser(params.resId);
        } else {
            deviceDpParser = null;
        }
        if (deviceDpParser == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "dp parser is null");
            return;
        }
        List<IDpParser<Object>> operableDp = deviceDpParser.getOperableDp();
        AbsExtendedDpService absExtendedDpService = (AbsExtendedDpService) MicroContext.findServiceByInterface(AbsExtendedDpService.class.getName());
        if (absExtendedDpService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsExtendedDpService is null");
            return;
        }
        TranslateAdvancedCapabilityResponse response = new TranslateAdvancedCapabilityResponse();
        List<TranslateAdvancedCapability> capabilities = new ArrayList<>();
        for (OriginalDps originalDps : params.dps) {
            TranslateAdvancedCapability capability = new TranslateAdvancedCapability();
            capability.dpCode = originalDps.dpCode;
            IDpParser matchedParser = findMatchingParser(operableDp, originalDps.dpId);
            DpTranslateRule rule = absExtendedDpService.getRuleById(params.resId, originalDps.dpCode);
            if (rule != null) {
                // A numeric parser is passed to the rule when the dp id matches one. Otherwise
                // null is passed. dpValue is cast to Integer in both cases.
                if (matchedParser instanceof INumDp) {
                    capability.translatedValue = rule.translateWithoutUnit(params.resId, (INumDp) matchedParser,
                            (Integer) originalDps.dpValue);
                } else {
                    capability.translatedValue = rule.translateWithoutUnit(params.resId, null,
                            (Integer) originalDps.dpValue);
                }
                capability.unit = rule.getUnit();
            }
            capabilities.add(capability);
        }
        response.advancedCapability = capabilities;
        TUNIResultUtil.success(success, response);
    }

    /**
     * Returns the first non-null parser whose dp id equals the given id, or null for an empty list
     * or no match.
     */
    private IDpParser findMatchingParser(List<IDpParser<Object>> parsers, String dpId) {
        if (parsers != null && !parsers.isEmpty()) {
            for (IDpParser<Object> parser : parsers) {
                if (parser != null && TextUtils.equals(parser.getDpId(), dpId)) {
                    return parser;
                }
            }
        }
        return null;
    }

    @Override
    public void fetchReplacementOutcomeJobModel(@NonNull JobIdModel params, ITUNIChannelCallback<ThingPluginResult<JobModel>> callback, ITUNIChannelCallback<ThingPluginResult> fail) {
        ISubDeviceReplace instance = subDeviceReplaceInstance(params.defaultSubDeviceId);
        if (instance == null) {
            return;
        }
        instance.fetchReplaceTaskOutcome(Long.parseLong(params.jobId), 50000L, new ISubDeviceReplaceCallback<SubDevTransferDetail>() {
            @Override
            public void onTriggerSuccess(SubDevTransferDetail data) {
                JobModel model = new JobModel();
                model.jobId = data.getJobId();
                model.currentStatus = data.getCurrentStatus();
                model.existFaultSubDevGwId = data.getExistFaultSubDevGwId();
                model.groupId = data.getGroupId();
                model.gwId = data.getGwId();
                model.result = data.getResult();
                model.failReason = data.getFailReason();
                model.replaceSubDevId = data.getNewSubDevId();
                model.faultSubDevId = data.getFaultSubDevId();
                model.type = data.getType();
                model.operatorUid = data.getOperatorUid();
                TUNIResultUtil.success(callback, model);
            }

            @Override
            public void onCompleteSuccess() {
                SubDevReplaceResult result = new SubDevReplaceResult();
                result.replaceResult = true;
                onSubDeviceReplaceResult(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.w("=RN=", " subDeviceReplace error , " + errorCode + " , msg: " + errorMessage);
                SubDevReplaceResult result = new SubDevReplaceResult();
                result.replaceResult = false;
                result.errorCode = errorCode;
                result.errorMsg = errorMessage;
                onSubDeviceReplaceResult(result);
            }
        });
    }

    @Override
    public void fetchReplaceableSubDevicesDeviceModel(@NonNull ReplaceDeviceModel params, ITUNIChannelCallback<ThingPluginResult<SubDeviceIdList>> callback, ITUNIChannelCallback<ThingPluginResult> fail) {
        ISubDeviceReplace replace = subDeviceReplaceInstance(params.deviceId);
        if (replace != null) {
            replace.fetchReplaceableSubDevices(params.deviceId, new IThingResultCallback<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> subDeviceIds) {
                    SubDeviceIdList result = new SubDeviceIdList();
                    result.result = subDeviceIds;
                    TUNIResultUtil.success(callback, result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public void queryGatewayReplacementCapabilityDeviceModel(@NonNull ReplaceDeviceModel params, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> fail) {
        ISubDeviceReplace replace = subDeviceReplaceInstance(params.deviceId);
        if (replace != null) {
            replace.queryGatewayReplacementCapability(new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    TUNIResultUtil.success(callback, result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public void subDeviceReplace(@NonNull SubDeviceReplaceParams params, ITUNIChannelCallback<ThingPluginResult<SubDevReplaceRequestResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ISubDeviceReplace replace = subDeviceReplaceInstance(params.defaultSubDeviceId);
        if (replace != null) {
            replace.subDeviceReplace(params.replaceSubDevId, params.deleteOriginal, params.timeout, new ISubDeviceReplaceCallback<Long>() {
                @Override
                public void onTriggerSuccess(Long jobId) {
                    SubDevReplaceRequestResult result = new SubDevReplaceRequestResult();
                    result.jobId = jobId;
                    TUNIResultUtil.success(success, result);
                }

                @Override
                public void onCompleteSuccess() {
                    SubDevReplaceResult result = new SubDevReplaceResult();
                    result.replaceResult = true;
                    onSubDeviceReplaceResult(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    Log.w("=RN=", " subDeviceReplace error , " + errorCode + " , msg: " + errorMessage);
                    SubDevReplaceResult result = new SubDevReplaceResult();
                    result.replaceResult = false;
                    result.errorCode = errorCode;
                    result.errorMsg = errorMessage;
                    onSubDeviceReplaceResult(result);
                }
            });
        }
    }

    /**
     * Creates one replace helper per default sub-device id and caches it for later calls. It
     * returns null only when the device operator is unavailable.
     */
    private ISubDeviceReplace subDeviceReplaceInstance(String defaultSubDeviceId) {
        ISubDeviceReplace mISubDeviceReplace;
        if (this.subDeviceReplaceInstanceMap.containsKey(defaultSubDeviceId)) {
            mISubDeviceReplace = this.subDeviceReplaceInstanceMap.get(defaultSubDeviceId);
        } else {
            IThingDeviceOperator instance = ThingOSDevice.getDeviceOperator();
            if (instance == null) {
                return null;
            }
            mISubDeviceReplace = instance.newSubDevReplaceInstance(defaultSubDeviceId);
            this.subDeviceReplaceInstanceMap.put(defaultSubDeviceId, mISubDeviceReplace);
        }
        return mISubDeviceReplace;
    }

    @Override
    public void extModuleStatusChange(ExtendedModuleChangeCB data) {
        L.d(TAG, "extModuleStatusChange");
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.extModuleStatusChange", data);
        }
    }

    @Override
    public void onRegisterExtModuleStatus(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.d(TAG, "onRegisterExtModuleStatus");
        thingOSBLE.registerExtModuleStatus(this);
    }

    @Override
    public void offRegisterExtModuleStatus(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.d(TAG, "offRegisterExtModuleStatus");
        thingOSBLE.unregisterExtModuleStatus(this);
    }

    @Override
    public void onExtModuleStatusChange(String devId, int status) {
        L.d(TAG, "onExtModuleStatusChange devId: " + devId + " status: " + status);
        ExtendedModuleChangeCB cb = new ExtendedModuleChangeCB();
        cb.status = status;
        cb.devID = devId;
        extModuleStatusChange(cb);
    }

    @Override
    public void onSubDeviceAdded(Device content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onSubDeviceAdded", content);
        }
    }

    @Override
    public void onSubDeviceDpUpdate(Device content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onSubDeviceDpUpdate", content);
        }
    }

    @Override
    public void onSubDeviceInfoUpdate(Device content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onSubDeviceInfoUpdate", content);
        }
    }

    @Override
    public void onSubDeviceRemoved(Device content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onSubDeviceRemoved", content);
        }
    }

    @Override
    public void onSubDeviceReplaceResult(SubDevReplaceResult content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onSubDeviceReplaceResult", content);
        }
    }

    @Override
    public void onSocketMessageReceived(SocketResponse content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onSocketMessageReceived", content);
        }
    }

    @Override
    public void onMqttMessageReceived(MqttResponse content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onMqttMessageReceived", content);
        }
    }

    @Override
    public void onMqttConnectState(MqttConnectStateResponse content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onMqttConnectState", content);
        }
    }

    @Override
    public void onDeviceInfoUpdated(Device content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onDeviceInfoUpdated", content);
        }
    }

    @Override
    public void onDpDataChange(DpsChanged content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onDpDataChange", content);
        }
    }

    @Override
    public void onDeviceOnlineStatusUpdate(Online content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onDeviceOnlineStatusUpdate", content);
        }
    }

    @Override
    public void onDeviceRemoved(OnDeviceRemovedBody content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onDeviceRemoved", content);
        }
    }

    @Override
    public void onDeviceServiceDiscovered(com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceInfo content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onDeviceServiceDiscovered", content);
        }
    }

    @Override
    public void onDeviceServiceAlignResponse(AlignResponseParams content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onDeviceServiceAlignResponse", content);
        }
    }

    @Override
    public void onDeviceServiceConfirmed(ServiceConfirmParams content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onDeviceServiceConfirmed", content);
        }
    }

    @Override
    public void onDeviceServiceCanceled(ServiceCancelParams content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onDeviceServiceCanceled", content);
        }
    }

    @Override
    public void onDeviceBridgeConfigure(DeviceBridge content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onDeviceBridgeConfigure", content);
        }
    }

    @Override
    public void onDeviceBridgeConnectStatus(DeviceBridge content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onDeviceBridgeConnectStatus", content);
        }
    }

    @Override
    public void onDeviceBridgeInfo(DeviceBridge content) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceControlManager.onDeviceBridgeInfo", content);
        }
    }

    @Override
    public void getDeviceInfo(Device params, ITUNIChannelCallback<ThingPluginResult<DeviceInfo>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params == null || TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (checkDeviceId(params.deviceId, fail)) {
            return;
        }
        //get device plugin proxy instance
        IThingDevicePlugin mThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        TUNIResultUtil.success(success, getDeviceInfoById(params.deviceId));
    }
}
