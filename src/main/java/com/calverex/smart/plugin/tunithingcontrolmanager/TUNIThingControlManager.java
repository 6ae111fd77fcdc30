/*
 * Serves the uni container's thing-model requests for devices: checking support, reading a
 * device's thing model, publishing messages, subscribing to incoming messages and refreshing a
 * product's model. Device descriptions come from the device plugin's device-list cache. Live
 * device handles are kept per device id in thingDeviceCache: they are created on first publish or
 * subscribe, only looked up on unsubscribe, and destroyed when the container goes away. Each
 * request ends in resultSuccess or resultFail with a TUNIPluginError code; publish and model
 * refresh report later through SDK callbacks. Messages received after subscribing are wrapped in a
 * body and posted on the container's event bus.
 */
package com.calverex.smart.plugin.tunithingcontrolmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.enums.ThingSmartThingMessageType;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicecontrolmanager.UnicodeException;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.DeviceIsSupportThingModelParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.DeviceIsSupportThingModelResponse;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.GetDeviceThingModelInfoParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.GetDeviceThingModelInfoResponse;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.OnReceivedThingModelMessageBody;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.PublishThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.ServiceModel;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.SubscribeReceivedThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.ThingAction;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.ThingEvent;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.ThingProperty;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.UnSubscribeReceivedThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.UpdateThingModelInfoParams;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingLinkDeviceListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ThingSmartThingAction;
import com.calverex.smart.sdk.bean.ThingSmartThingEvent;
import com.calverex.smart.sdk.bean.ThingSmartThingModel;
import com.calverex.smart.sdk.bean.ThingSmartThingProperty;
import com.calverex.smart.sdk.bean.ThingSmartThingServiceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingRequireApi(types = IThingDevicePlugin.class)
public class TUNIThingControlManager  extends ThingBaseUniPlugin implements ITUNIThingControlManagerSpec {
    private static final String TAG = "TUNIThingControlManager";

    /**
     * Data model value that marks a device as thing-model capable; deviceIsSupportThingModel
     * compares getDataModel against it.
     */
    private static final int ACCESS_TYPE_THING_LINK = 2;

    /**
     * Request-side message type codes; publishThingModelMessage maps 0, 1 and 2 to property,
     * action and event and rejects any other value.
     */
    private static final int MESSAGE_TYPE_PROPERTY = 0;
    private static final int MESSAGE_TYPE_ACTION = 1;
    private static final int MESSAGE_TYPE_EVENT = 2;

    /**
     * Device handles keyed by device id, filled by getThingDevice and emptied only in
     * onContainerDestroy, which also destroys each handle.
     */
    private Map<String, IThingDevice> thingDeviceCache = new ConcurrentHashMap<>();

    public TUNIThingControlManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @WorkerThread
    @Override
    public void deviceIsSupportThingModel(@NonNull DeviceIsSupportThingModelParams params,
                                          ITUNIChannelCallback<ThingPluginResult<DeviceIsSupportThingModelResponse>> resultSuccess,
                                          ITUNIChannelCallback<ThingPluginResult> resultFail) {
        // Lookup failures (empty id, device not in the device-list cache, device plugin missing)
        // are reported through resultFail and end the request.
        DeviceBean devBean;
        try {
            devBean = getDeviceBean(params.devId);
        } catch (UnicodeException e) {
            TUNIResultUtil.error(resultFail, e.error);
            return;
        }
        DeviceIsSupportThingModelResponse response = new DeviceIsSupportThingModelResponse();
        // For example, a data model of 2 gives isSupport true; any other value gives false.
        response.isSupport = devBean.getDataModel() == ACCESS_TYPE_THING_LINK;
        TUNIResultUtil.success(resultSuccess, response);
    }

    @WorkerThread
    @Override
    public void getDeviceThingModelInfo(@NonNull GetDeviceThingModelInfoParams params,
                                        ITUNIChannelCallback<ThingPluginResult<GetDeviceThingModelInfoResponse>> resultSuccess,
                                        ITUNIChannelCallback<ThingPluginResult> resultFail) {
        DeviceBean devBean;
        try {
            devBean = getDeviceBean(params.devId);
        } catch (UnicodeException e) {
            TUNIResultUtil.error(resultFail, e.error);
            return;
        }

        // The model may be null; createThingModelResponseFrom then returns an empty response,
        // which is still reported as success.
        ThingSmartThingModel thingSmartThingModel = devBean.getThingModel();
        GetDeviceThingModelInfoResponse response = createThingModelResponseFrom(thingSmartThingModel);
        TUNIResultUtil.success(resultSuccess, response);
    }

    @WorkerThread
    @Override
    public void onReceivedThingModelMessage(OnReceivedThingModelMessageBody body) {
        // Without a uni context there is nowhere to post, so the message is dropped without any
        // error.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIThingControlManager.onReceivedThingModelMessage", body);
        }
    }

    @WorkerThread
    @Override
    public void publishThingModelMessage(@NonNull PublishThingModelMessageParams params,
                                         ITUNIChannelCallback<ThingPluginResult> resultSuccess,
                                         ITUNIChannelCallback<ThingPluginResult> resultFail) {
        // Fetching the handle first creates and caches it even when the type check below then
        // rejects the request.
        IThingDevice device;
        try {
            device = getThingDevice(params.devId);
        } catch (UnicodeException e) {
            TUNIResultUtil.error(resultFail, e.error);
            return;
        }

        ThingSmartThingMessageType messageType;
        switch (params.type) {
            case MESSAGE_TYPE_PROPERTY:
                messageType = ThingSmartThingMessageType.PROPERTY;
                break;
            case MESSAGE_TYPE_ACTION:
                messageType = ThingSmartThingMessageType.ACTION;
                break;
            case MESSAGE_TYPE_EVENT:
                messageType = ThingSmartThingMessageType.EVENT;
                break;
            default:
                // Any type other than 0, 1 or 2, for example 3, fails with INCORRECT_PARAM before
                // anything is sent to the device.
                TUNIResultUtil.error(resultFail, TUNIPluginError.INCORRECT_PARAM, "type param is not valid");
                return;
        }

        // The outcome arrives asynchronously: SDK errors are forwarded with their own code and
        // message under the publish error code, and success carries no data.
        device.publishThingMessageWithType(messageType, params.payload, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.error(resultFail, TUNIPluginError.DEVICEKIT_PUBLISH_THING_MODEL_MESSAGE_ERROR, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(resultSuccess);
            }
        });
    }

    @Override
    public void subscribeReceivedThingModelMessage(@NonNull SubscribeReceivedThingModelMessageParams params,
                                                   ITUNIChannelCallback<ThingPluginResult> resultSuccess,
                                                   ITUNIChannelCallback<ThingPluginResult> resultFail) {
        IThingDevice device;
        try {
            device = getThingDevice(params.devId);
        } catch (UnicodeException e) {
            TUNIResultUtil.error(resultFail, e.error);
            return;
        }

        // Registers a listener on this device's cached handle; success is reported right after
        // registration, not when a message arrives.
        device.registerThingLinkMessageListener(new IThingLinkDeviceListener() {
            @Override
            public void onReceiveThingMessage(ThingSmartThingMessageType messageType, Map<String, Object> payload) {
                OnReceivedThingModelMessageBody body = new OnReceivedThingModelMessageBody();
                // The SDK enum's ordinal becomes the numeric type sent to the container, and the
                // payload map reference is handed on unchanged.
                body.type = messageType.ordinal();
                body.payload = payload;
                TUNIThingControlManager.this.onReceivedThingModelMessage(body);
            }
        });

        TUNIResultUtil.success(resultSuccess);
    }

    @Override
    public void unSubscribeReceivedThingModelMessage(@NonNull UnSubscribeReceivedThingModelMessageParams params,
                                                     ITUNIChannelCallback<ThingPluginResult> resultSuccess,
                                                     ITUNIChannelCallback<ThingPluginResult> resultFail) {
        IThingDevice device;
        try {
            // Cache-only lookup, so unsubscribing never creates a handle; if none is cached, the
            // request still succeeds without doing anything.
            device = getThingDevice(params.devId, true);
        } catch (UnicodeException e) {
            TUNIResultUtil.error(resultFail, e.error);
            return;
        }

        if (device != null) {
            device.unRegisterThingLinkMessageListener();
        }
        TUNIResultUtil.success(resultSuccess);
    }

    @WorkerThread
    @Override
    public void updateDeviceThingModelInfo(@NonNull UpdateThingModelInfoParams params,
                                           ITUNIChannelCallback<ThingPluginResult> resultSuccess,
                                           ITUNIChannelCallback<ThingPluginResult> resultFail) {
        // A null or empty product id fails at once with DEVICEKIT_PRODUCT_ID_INVALID, before the
        // device plugin is looked up.
        if (TextUtils.isEmpty(params.pid)) {
            TUNIResultUtil.error(resultFail, TUNIPluginError.DEVICEKIT_PRODUCT_ID_INVALID);
            return;
        }

        IThingDevicePlugin plugin;
        try {
            plugin = getThingDevicePlugin();
        } catch (UnicodeException e) {
            TUNIResultUtil.error(resultFail, e.error);
            return;
        }

        // Asks the SDK for the model of this product id and version; the returned model is not
        // passed to the container, which only learns whether the call succeeded.
        plugin.getThingSmartDeviceInstance().getThingModelWithProductId(params.pid, params.productVersion, new IThingDataCallback<ThingSmartThingModel>() {
            @Override
            public void onSuccess(ThingSmartThingModel thingSmartThingModel) {
                TUNIResultUtil.success(resultSuccess);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.error(resultFail, TUNIPluginError.DEVICEKIT_UPDATE_THING_MODEL_INFO_ERROR, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onContainerDestroy() {
        // Releases every cached handle and empties the cache, so a request made afterwards creates
        // fresh handles.
        super.onContainerDestroy();

        for (IThingDevice thingDevice : thingDeviceCache.values()) {
            if (thingDevice != null) thingDevice.onDestroy();
        }
        thingDeviceCache.clear();
    }

    /**
     * Copies the SDK model into the plugin's response beans field by field. A null model yields a
     * response with no fields set. A null actions, properties or events list leaves the matching
     * field of that service unset, while an empty list becomes an empty list. Each new list is
     * presized to its source list and keeps the source order.
     */
    private GetDeviceThingModelInfoResponse createThingModelResponseFrom(ThingSmartThingModel thingSmartThingModel) {
        GetDeviceThingModelInfoResponse response = new GetDeviceThingModelInfoResponse();
        if (thingSmartThingModel != null) {
            response.modelId = thingSmartThingModel.getModelId();
            response.productId = thingSmartThingModel.getProductId();
            response.productVersion = thingSmartThingModel.getProductVersion();
            response.extensions = thingSmartThingModel.getExtensions();

            List<ThingSmartThingServiceModel> thingSmartThingServiceModels = thingSmartThingModel.getServices();
            if (thingSmartThingServiceModels != null) {

                List<ServiceModel> serviceModels = new ArrayList<>(thingSmartThingServiceModels.size());
                for (ThingSmartThingServiceModel thingSmartThingServiceModel : thingSmartThingServiceModels) {

                    ServiceModel serviceModel = new ServiceModel();

                    List<ThingSmartThingAction> thingSmartThingActions = thingSmartThingServiceModel.getActions();
                    if (thingSmartThingActions != null) {
                        List<ThingAction> thingActions = new ArrayList<>(thingSmartThingActions.size());
                        for (ThingSmartThingAction thingSmartThingAction : thingSmartThingActions) {
                            ThingAction thingAction = new ThingAction();
                            thingAction.abilityId = thingSmartThingAction.getAbilityId();
                            thingAction.code = thingSmartThingAction.getCode();
                            thingAction.inputParams = thingSmartThingAction.getInputParams();
                            thingAction.outputParams = thingSmartThingAction.getOutputParams();
                            thingActions.add(thingAction);
                        }
                        serviceModel.actions = thingActions;
                    }

                    List<ThingSmartThingProperty> thingSmartThingProperties = thingSmartThingServiceModel.getProperties();
                    if (thingSmartThingProperties != null) {
                        List<ThingProperty> thingProperties = new ArrayList<>(thingSmartThingProperties.size());
                        for (ThingSmartThingProperty thingSmartThingProperty : thingSmartThingProperties) {
                            ThingProperty thingProperty = new ThingProperty();
                            thingProperty.abilityId = thingSmartThingProperty.getAbilityId();
                            thingProperty.code = thingSmartThingProperty.getCode();
                            thingProperty.accessMode = thingSmartThingProperty.getAccessMode();
                            thingProperty.defaultValue = thingSmartThingProperty.getDefaultValue();
                            thingProperty.typeSpec = thingSmartThingProperty.getTypeSpec();
                            thingProperties.add(thingProperty);
                        }
                        serviceModel.properties = thingProperties;
                    }

                    List<ThingSmartThingEvent> thingSmartThingEvents = thingSmartThingServiceModel.getEvents();
                    if (thingSmartThingEvents != null) {
                        List<ThingEvent> thingEvents = new ArrayList<>(thingSmartThingEvents.size());
                        for (ThingSmartThingEvent thingSmartThingEvent : thingSmartThingEvents) {
                            ThingEvent thingEvent = new ThingEvent();
                            thingEvent.abilityId = thingSmartThingEvent.getAbilityId();
                            thingEvent.code = thingSmartThingEvent.getCode();
                            thingEvent.outputParams = thingSmartThingEvent.getOutputParams();
                            thingEvents.add(thingEvent);
                        }
                        serviceModel.events = thingEvents;
                    }

                    serviceModels.add(serviceModel);
                }
                response.services = serviceModels;
            }
        }
        return response;
    }

    @NonNull
    private DeviceBean getDeviceBean(String deviceId) throws UnicodeException {
        // A null or empty id fails with DEVICEKIT_DEVICE_ID_INVALID before the plugin is
        // consulted; an id missing from the device-list cache fails with
        // DEVICEKIT_DEVICE_MODEL_NULL.
        if (TextUtils.isEmpty(deviceId)) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }

        DeviceBean devBean = getThingDevicePlugin().getDevListCacheManager().getDev(deviceId);
        if (devBean == null) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
        }

        return devBean;
    }

    /**
     * Lookup used by publish and subscribe, which creates the handle when none is cached.
     */
    private synchronized IThingDevice getThingDevice(String deviceId) throws UnicodeException {
        return getThingDevice(deviceId, false);
    }

    /**
     * Synchronized on this manager so the cache check and the create-and-put below run as one
     * step, and two concurrent lookups for one id cannot each create a handle. With needCache
     * true, it returns the cached handle or null and never creates one.
     */
    private synchronized IThingDevice getThingDevice(String deviceId, boolean needCache) throws UnicodeException {
        if (TextUtils.isEmpty(deviceId)) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }

        IThingDevice device = null;
        if (thingDeviceCache.containsKey(deviceId)) {
            device = thingDeviceCache.get(deviceId);
        }

        // only look up the cache, never create a new instance
        if (needCache) {
            return device;
        }

        if (device == null) {
            // The new handle from the device plugin is stored before returning, so later publish,
            // subscribe and unsubscribe calls for this id reuse it.
            device = getThingDevicePlugin().newDeviceInstance(deviceId);
            thingDeviceCache.put(deviceId, device);
        }
        return device;
    }

    @NonNull
    private IThingDevicePlugin getThingDevicePlugin() throws UnicodeException {
        // Throws DEVICEKIT_SERVICE_NULL when no device plugin is registered; every caller turns
        // this into a resultFail error.
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        if (service == null) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
        return service;
    }
}
