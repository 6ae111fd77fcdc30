/*
 * Lets a hosted container drive device activation: checking and starting cloud Wi-Fi activation
 * for a cached device, opening the activator and reconnect pages, and starting or stopping
 * directly connected activators, directly connected device searches and gateway sub-device
 * pairing. Running activators live in two maps keyed by device or gateway id, so a repeated start
 * for an id first tears down the previous one, and container destruction tears down all of them.
 * Asynchronous SDK callbacks become fail callbacks or events sent through TUNIEventBus by the two
 * event methods. Results go back through the success and fail callbacks via TUNIResultUtil.
 */
package com.calverex.smart.plugin.tunideviceactivationmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService;
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSActivator;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.builder.ThingDirectlyConnectedActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingDirectlyDeviceActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.modular.annotation.ThingRequireRoute;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.ActivationInfoBean;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.Device;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DeviceWifiActivatorResponse;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DirectlyConnectedActivationBean;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DirectlyConnectedSearchRespond;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.GWActivationRespond;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.Gateway;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingDevDirectActivatorListener;
import com.calverex.smart.sdk.api.IThingDirectlyDeviceActivator;
import com.calverex.smart.sdk.api.IThingDirectlyDeviceActivatorListener;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;

/**
 * The route declared here is the same "device_offline_reconnect" route that openReconnectPage
 * launches.
 */
@ThingRequireApi(types = IThingDeviceActivatorPlugin.class)
@ThingRequireRoute("device_offline_reconnect")
public class TUNIDeviceActivationManager extends ThingBaseUniPlugin implements ITUNIDeviceActivationManagerSpec {

    /**
     * Holds both directly connected activators keyed by device id and gateway sub-device
     * activators keyed by gateway id, so the two kinds share one key space. Entries are replaced
     * on restart and cleared on container destroy.
     */
    private HashMap<String, IThingActivator> mActivatorMap = new HashMap<>();
    /**
     * Search activators keyed by device id; an entry is removed when its search is restarted or
     * stopped, or when the container is destroyed.
     */
    private HashMap<String, IThingDirectlyDeviceActivator> mActivatorSearchMap = new HashMap<>();

    /**
     * Timeout handed to the fallback gateway activator in stopGWActivation, because a Gateway
     * argument carries no timeout of its own.
     */
    private final long ZIGBEE_CONFIG_TIME_OUT = 120;

    public TUNIDeviceActivationManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void onDirectlyConnectedSearchDeviceEvent(DirectlyConnectedSearchRespond data) {
        // Without a context the event is silently dropped. The string is the event name that
        // container listeners subscribe to.
        if(getUniContext() != null) {
            TUNIEventBus.sendEvent(this.getUniContext(), "TUNIDeviceActivationManager.onDirectlyConnectedSearchDeviceEvent", data);
        }
    }

    @Override
    public void onSubDeviceInfoUpdateEvent(GWActivationRespond data) {
        // Carries one activated sub-device's id together with its gateway id, with the same
        // null-context guard as the search event.
        if(getUniContext() != null) {
            TUNIEventBus.sendEvent(this.getUniContext(), "TUNIDeviceActivationManager.onSubDeviceInfoUpdateEvent", data);
        }
    }

    /**
     * Checks run in order: an empty id gives DEVICE_ID_INVALID, a missing device plugin or tiny
     * business service gives SERVICE_NULL, and a device absent from the cache gives
     * DEVICE_MODEL_NULL. A null para throws at the field access.
     */
    @Override
    public void getDeviceWifiActivatorStatus(@NonNull Device para, ITUNIChannelCallback<ThingPluginResult<DeviceWifiActivatorResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if(!TextUtils.isEmpty(para.deviceId)) {
            IThingDevicePlugin thingDeviceCorePlugin = PluginManager.service(IThingDevicePlugin.class);
            AbsDevTinyBusinessService absDevTinyBusinessService = (AbsDevTinyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsDevTinyBusinessService.class.getName());
            if(thingDeviceCorePlugin != null && absDevTinyBusinessService != null) {
                // The cached bean serves only as an existence check; the status itself comes from
                // the tiny business service.
                DeviceBean deviceBean = thingDeviceCorePlugin.getDevListCacheManager().getDev(para.deviceId);
                if (deviceBean == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL, "[getDeviceWifiActivatorStatus] can't find impl");
                    return;
                }
                boolean supportCloudActivator = absDevTinyBusinessService.isSupportConnectCloudActivation(getContext(), para.deviceId);
                DeviceWifiActivatorResponse deviceWifiActivatorResponse = new DeviceWifiActivatorResponse();
                // The flag is the inverse of cloud activation support. For example,
                // supportCloudActivator true yields wifiActivator false, so Wi-Fi activation is
                // reported as needed only when cloud activation is unsupported.
                deviceWifiActivatorResponse.wifiActivator = !supportCloudActivator;
                TUNIResultUtil.success(success, deviceWifiActivatorResponse);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "[getDeviceWifiActivatorStatus] can't find impl");
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device id  is empty");
        }
    }

    @Override
    public void onContainerDestroy() {
        // Every stored activator is destroyed, every search stopped, and both maps are cleared
        // before the base class handles destruction. Dropping the references means a later start
        // builds fresh instances.
        for (IThingActivator activator : mActivatorMap.values()) {
            activator.onDestroy();
        }
        mActivatorMap.clear();
        for (IThingDirectlyDeviceActivator activator : mActivatorSearchMap.values()) {
            activator.stopSearchDevice();
        }
        mActivatorSearchMap.clear();
        super.onContainerDestroy();
    }

    @Override
    public void openCategoryActivatorPage(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Success is reported as soon as the flow is launched from the current activity; fail is
        // never called here.
        ThingDeviceActivatorManager.INSTANCE.startDeviceActiveAction(getActivity());
        TUNIResultUtil.success(success);
    }

    @Override
    public void openReconnectPage(Device para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Unlike the @NonNull methods, a null para is handled here and reported as
        // DEVICE_ID_INVALID with no message.
        if(para == null || TextUtils.isEmpty(para.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        } else {
            // Passes the id as the "device_id" string extra. Success means the route was
            // dispatched, not that reconnection finished.
            UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "device_offline_reconnect")
                    .putString("device_id", para.deviceId));
            TUNIResultUtil.success(success);
        }
    }

    /**
     * Runs the same three checks as getDeviceWifiActivatorStatus, then asks the service for cloud
     * activation with a null third argument. The outcome arrives later through the callback, not
     * on return.
     */
    @Override
    public void startDeviceWifiActivator(@NonNull Device para, ITUNIChannelCallback<ThingPluginResult<DeviceWifiActivatorResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if(!TextUtils.isEmpty(para.deviceId)) {
            IThingDevicePlugin thingDeviceCorePlugin = PluginManager.service(IThingDevicePlugin.class);
            AbsDevTinyBusinessService absDevTinyBusinessService = (AbsDevTinyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsDevTinyBusinessService.class.getName());
            if(thingDeviceCorePlugin != null && absDevTinyBusinessService != null) {
                DeviceBean deviceBean = thingDeviceCorePlugin.getDevListCacheManager().getDev(para.deviceId);
                if (deviceBean == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL, "[getDeviceWifiActivatorStatus] can't find impl");
                    return;
                }
                absDevTinyBusinessService.connectCloudActivation(getActivity(), para.deviceId, null, new ITinyBusinessResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        DeviceWifiActivatorResponse deviceWifiActivatorResponse = new DeviceWifiActivatorResponse();
                        deviceWifiActivatorResponse.wifiActivator = true;
                        TUNIResultUtil.success(success, deviceWifiActivatorResponse);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // The service's errorCode is forwarded, while its errorMsg is replaced by
                        // fixed text.
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_WIFI_ACTIVATOR_ERROR, errorCode, "[startDeviceWifiActivator] activate failed");
                    }
                });
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "[getDeviceWifiActivatorStatus] can't find impl");
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device id  is empty");
        }
    }

    @Override
    public void startDirectlyConnectedDeviceActivator(@NonNull DirectlyConnectedActivationBean para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null para.device throws here instead of reaching fail.
        if(TextUtils.isEmpty(para.device.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        String devId = para.device.deviceId;
        // Destroys and removes any activator already stored for this device, so at most one stays
        // registered per id before the new one replaces the entry.
        if(mActivatorMap.get(devId) != null) {
            mActivatorMap.get(devId).onDestroy();
            mActivatorMap.remove(devId);
        }

        ThingDirectlyConnectedActivatorBuilder builder = new ThingDirectlyConnectedActivatorBuilder();
        // The timeout is unboxed with intValue, so a null timeout throws.
        builder.setDeviceId(para.device.deviceId)
                .setContext(getUniContext().getContext())
                .setTimeOut(para.timeout.intValue())
                .setListener(new IThingDevDirectActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DIRECTLY_CONNECTED_ACTIVATOR_ERROR, errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(String devId) {

                    }

                    @Override
                    public void resetDevice(DeviceBean deviceBean) {

                    }
                });
        // The activator is started, stored and success is returned at once; success means started,
        // not activated.
        IThingActivator activator =  ThingOSActivator.deviceActivator().newDirectlyConnectedDeviceActivator(builder);
        activator.start();
        mActivatorMap.put(devId, activator);
        TUNIResultUtil.success(success);
    }

    @Override
    public void stopDirectlyConnectedDeviceActivator(@NonNull DirectlyConnectedActivationBean para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if(TextUtils.isEmpty(para.device.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        String devId = para.device.deviceId;
        // A stored activator is stopped but kept in the map; a later start destroys it and
        // replaces it.
        if(mActivatorMap.get(devId) != null) {
            mActivatorMap.get(devId).stop();
            TUNIResultUtil.success(success);
        } else {
            // With nothing stored, a listener-less activator is built only to call stop and is
            // then stored, so a following start will find it and destroy it.
            ThingDirectlyConnectedActivatorBuilder builder = new ThingDirectlyConnectedActivatorBuilder();
            builder.setDeviceId(para.device.deviceId)
                    .setContext(getUniContext().getContext())
                    .setTimeOut(para.timeout.intValue());

            IThingActivator activator =  ThingOSActivator.deviceActivator().newDirectlyConnectedDeviceActivator(builder);
            activator.stop();
            mActivatorMap.put(devId, activator);
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void startDirectlyConnectedSearchDevice(@NonNull DirectlyConnectedActivationBean para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The id is read before the empty check, so a null para.device throws rather than reaching
        // fail.
        String devId = para.device.deviceId;
        if(TextUtils.isEmpty(devId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        // Any search already running for this id is stopped and removed before a new one is built.
        IThingDirectlyDeviceActivator activator = mActivatorSearchMap.get(devId);
        if(activator != null) {
            activator.stopSearchDevice();
            mActivatorSearchMap.remove(devId);
        }

        ThingDirectlyDeviceActivatorBuilder builder = new ThingDirectlyDeviceActivatorBuilder();
        builder.setDeviceId(devId)
                .setContext(getUniContext().getContext())
                .setTimeOut(para.timeout.intValue())
                .setListener(new IThingDirectlyDeviceActivatorListener() {
                    @Override
                    public void discoveryDeviceWithActive(boolean isActive) {
                        DirectlyConnectedSearchRespond directlyConnectedSearchRespond = new DirectlyConnectedSearchRespond();
                        directlyConnectedSearchRespond.isActive = isActive;
                        onDirectlyConnectedSearchDeviceEvent(directlyConnectedSearchRespond);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // As with direct activation, errors reach fail even after success has been
                        // reported.
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DIRECTLY_CONNECTED_ACTIVATOR_ERROR, errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(String devId) {

                    }
                });
        // The search is started, stored under the id, and success is returned immediately.
        IThingDirectlyDeviceActivator searchActivator = ThingOSActivator.deviceActivator().newDirectlyDeviceActivator(builder);
        searchActivator.startSearchDevice();
        mActivatorSearchMap.put(devId, searchActivator);
        TUNIResultUtil.success(success);
    }

    @Override
    public void stopDirectlyConnectedSearchDevice(@NonNull DirectlyConnectedActivationBean para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if(TextUtils.isEmpty(para.device.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        String devId = para.device.deviceId;
        // remove both detaches and returns the stored search, so unlike the activator stop path
        // nothing stays in the map.
        IThingDirectlyDeviceActivator activator = mActivatorSearchMap.remove(devId);
        if(activator != null) {
            activator.stopSearchDevice();
        } else {
            // Fallback when no search is stored: a listener-less activator is built just to stop
            // searching and is not kept.
            ThingDirectlyDeviceActivatorBuilder builder = new ThingDirectlyDeviceActivatorBuilder();
            builder.setDeviceId(devId)
                    .setContext(getUniContext().getContext())
                    .setTimeOut(para.timeout.intValue());
            ThingOSActivator.deviceActivator().newDirectlyDeviceActivator(builder).stopSearchDevice();
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void startGWActivation(ActivationInfoBean para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null para is reported as GW_ID_INVALID, but a null para.gateway throws.
        if(para == null || TextUtils.isEmpty(para.gateway.gwId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GW_ID_INVALID);
            return;
        }
        // The gateway activator is obtained through this plugin service, so its absence gives
        // SERVICE_NULL before any map change.
        IThingDeviceActivatorPlugin thingDeviceActivatorPlugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
        if(thingDeviceActivatorPlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        String gwId = para.gateway.gwId;
        // The value passes through int before being widened to long, and a null timeout throws.
        long timeout = para.timeout.intValue();
        // Destroys and removes any existing activator for this gateway, so only one pairing run
        // stays registered per gateway id.
        if(mActivatorMap.get(gwId) != null) {
            mActivatorMap.get(gwId).onDestroy();
            mActivatorMap.remove(gwId);
        }

        ThingGwSubDevActivatorBuilder builder = new ThingGwSubDevActivatorBuilder()
                .setDevId(gwId)
                .setTimeOut(timeout)
                .setListener(new IThingSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GW_SUB_DEVICE_ACTIVATOR_ERROR, errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        GWActivationRespond gwActivationRespond = new GWActivationRespond();
                        gwActivationRespond.deviceId = devResp.devId;
                        gwActivationRespond.gwId = gwId;
                        onSubDeviceInfoUpdateEvent(gwActivationRespond);
                    }

                    @Override
                    public void onStep(String step, Object data) {

                    }
                });

        // The sub-device activator is started and stored under the gateway id; success means
        // pairing began, not that any device joined.
        IThingActivator iThingActivator = thingDeviceActivatorPlugin.getActivatorInstance().newThingGwActivator().newSubDevActivator(builder);
        iThingActivator.start();
        mActivatorMap.put(gwId, iThingActivator);
        TUNIResultUtil.success(success);
    }

    @Override
    public void stopGWActivation(Gateway para, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same validation order as startGWActivation: invalid id first, then missing plugin
        // service.
        if(para == null || TextUtils.isEmpty(para.gwId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GW_ID_INVALID);
            return;
        }
        IThingDeviceActivatorPlugin thingDeviceActivatorPlugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
        if(thingDeviceActivatorPlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        String gwId = para.gwId;

        // A stored activator is stopped but left in the map; a later startGWActivation destroys
        // it.
        if(mActivatorMap.get(gwId) != null) {
            mActivatorMap.get(gwId).stop();
        } else {
            // With nothing stored, a listener-less activator using ZIGBEE_CONFIG_TIME_OUT is
            // created only to stop, then stored under the gateway id.
            ThingGwSubDevActivatorBuilder builder = new ThingGwSubDevActivatorBuilder()
                    .setDevId(gwId)
                    .setTimeOut(ZIGBEE_CONFIG_TIME_OUT);

            IThingActivator iThingActivator = thingDeviceActivatorPlugin.getActivatorInstance().newThingGwActivator().newSubDevActivator(builder);
            iThingActivator.stop();
            mActivatorMap.put(gwId, iThingActivator);
        }
        TUNIResultUtil.success(success);
    }
}
