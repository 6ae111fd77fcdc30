/*
 * Serves the SDK's device-list manager over the devices ThingHomeSdk keeps: lookups, sub-device
 * lists, product panel info and thing models fetched from the cloud, a global event center,
 * gateway sub-device listeners, batched DP reads and the routing of device-channel messages to
 * protocol listeners. Panel infos are cached in two maps keyed by product id and version. A
 * successful fetch fills both maps and copies the UI info onto the product of each kept device of
 * that product. Every listener registration from the event center and the gateways lands in
 * ThingHomeSdk.globalListeners, often wrapped in an IDevExtendListener that adapts or filters
 * events.
 */
package com.calverex.smart.home.sdk;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.device.bridge.api.IDeviceBridgeManager;
import com.calverex.smart.android.device.deviceservice.api.IDeviceServiceManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.interior.api.IThingDeviceEventCenter;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IDevExtendListener;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingServer;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.ThingSmartThingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's device plugin: the devices ThingHomeSdk keeps, and the panel info of their products, fetched from
 * the cloud ("thing.m.product.ui.info.batch.get") and set on the products of the devices kept.
 */
final class ThingDevicePlugin implements IThingDevicePlugin, IThingDeviceListManager {
    /**
     * Batch API for panel info; each call here sends a list holding one product id.
     */
    static final String PRODUCT_UI_INFO_GET = "thing.m.product.ui.info.batch.get";
    /**
     * Thing-model API, sent with the pid and productVersion fields.
     */
    static final String THING_MODEL_GET = "thing.m.thing.model.get";

    /** Panel infos fetched in this run, by product key. */
    private final Map<String, ProductPanelInfoBean> fetched = new ConcurrentHashMap<>();
    /** Panel infos fetched before, kept for the SDK's lifetime (ThingHomeSdk.init makes a new plugin). */
    private final Map<String, ProductPanelInfoBean> KEPT = new ConcurrentHashMap<>();

    /**
     * Joins id and version with "@" and treats a null version as empty, so ("p1", null) and ("p1",
     * "") share the key "p1@". A null product id becomes the text "null".
     */
    private static String key(String productId, String productVer) {
        return productId + "@" + (productVer == null ? "" : productVer);
    }

    /**
     * Only the two caches are emptied; UI info already copied onto kept products stays on them.
     */
    @Override
    public void clearAllDeviceProductPanelInfo() {
        fetched.clear();
        KEPT.clear();
    }

    /**
     * Both list-manager views, this one and getDevListCacheManager, are this same object.
     */
    @Override
    public IThingDeviceListManager getThingSmartDeviceInstance() {
        return this;
    }

    @Override
    public IThingDeviceListManager getDevListCacheManager() {
        return this;
    }

    @Override
    public com.calverex.smart.home.sdk.api.IThingHomeDataManager getThingDeviceDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }

    @Override
    public com.calverex.smart.sdk.api.IThingDevice newDeviceInstance(String devId) {
        return ThingHomeSdk.newDeviceInstance(devId);
    }

    @Override
    public com.calverex.smart.android.mqtt.IThingMqttChannel getMqttChannelInstance() {
        return ThingHomeSdk.getMqttChannelInstance();
    }

    /** The devices kept whose parent (gateway) is devId. */
    @Override
    public java.util.List<DeviceBean> getSubDevList(String devId) {
        // A new list is built on each call. A null devId matches nothing, not even devices without
        // a parent.
        java.util.List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean bean : ThingHomeSdk.devicesKept()) {
            if (devId != null && devId.equals(bean.getParentId())) list.add(bean);
        }
        return list;
    }

    @Override
    public DeviceBean getDev(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    @Override
    public List<DeviceBean> getDevList() {
        // The list is a fresh copy, but its elements are the kept DeviceBean objects themselves.
        return new ArrayList<>(ThingHomeSdk.devicesKept());
    }

    @Override
    public com.calverex.smart.sdk.bean.GroupBean getGroupBean(long groupId) {
        return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    @Override
    public ProductBean getProductBean(String productId) {
        return ThingHomeSdk.getDataInstance().getProductBean(productId);
    }

    /** The product of a device kept, with the panel info fetched for it set on the product of every device kept of it. */
    @Override
    public ProductBean getProductBeanByVer(String productId, String productVer) {
        // Reads only the long-lived cache. When nothing is cached for the key, the products are
        // returned unchanged.
        ProductPanelInfoBean info = KEPT.get(key(productId, productVer));
        ProductBean first = null;
        // Every kept device of the product is visited, so the info lands on each device's own
        // ProductBean. For example, two kept devices of p1 with "p1@v2" cached both get the same
        // uiInfo and i18nTime, and the first one's product is returned. The version only picks the
        // cache entry; devices are matched by product id alone.
        for (DeviceBean bean : ThingHomeSdk.devicesKept()) {
            if (productId != null && productId.equals(bean.getProductId()) && bean.getProductBean() != null) {
                ProductBean product = bean.getProductBean();
                if (info != null) {
                    product.setUiInfo(info.getUiInfo());
                    product.setI18nTime(info.getI18nTime());
                }
                if (first == null) first = product;
            }
        }
        // Null when no kept device has this product id or none of them carries a ProductBean.
        return first;
    }

    /** The panel info fetched in this run; the devices kept since (a re-read list, another device) get it too. */
    @Override
    public ProductPanelInfoBean getDeviceProductPanelInfoBeanByVer(String productId, String productVer) {
        // Only the current-run cache counts as a hit. On a hit, getProductBeanByVer copies the
        // info, which it reads from KEPT, onto the kept products again.
        ProductPanelInfoBean info = fetched.get(key(productId, productVer));
        if (info != null) getProductBeanByVer(productId, productVer);
        return info;
    }

    @Override
    public ProductPanelInfoBean getDeviceProductPanelInfoBeanLocalByVer(String productId, String productVer) {
        // No network call here; null when nothing was fetched for the key.
        return KEPT.get(key(productId, productVer));
    }

    @Override
    public void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback) {
        ApiParams params = new ApiParams(PRODUCT_UI_INFO_GET, "1.0");
        // The batch API takes a list of product ids, so the single id is wrapped in a mutable
        // one-element list.
        params.putPostData("pids", new ArrayList<>(Collections.singletonList(productId)));
        params.setSessionRequire(true);
        new Business().asyncArrayList(params, ProductPanelInfoBean.class, new Business.ResultListener<ArrayList<ProductPanelInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<ProductPanelInfoBean> result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ProductPanelInfoBean> result, String apiName) {
                ProductPanelInfoBean found = null;
                // Entries for other products are skipped. If several carry the requested id, the
                // last one wins.
                for (ProductPanelInfoBean info : result) {
                    if (productId.equals(info.getProductId())) found = info;
                }
                // A successful response without this product is reported as an error, and nothing
                // is cached.
                if (found == null) {
                    if (callback != null) callback.onError("PRODUCT_NOT_EXIST", "no panel info for " + productId);
                    return;
                }
                // Both caches are filled before the products are updated, because
                // getProductBeanByVer reads its info from KEPT.
                fetched.put(key(productId, productVer), found);
                KEPT.put(key(productId, productVer), found);
                getProductBeanByVer(productId, productVer);
                if (callback != null) callback.onSuccess(found);
            }
        });
    }

    @Override
    public void getThingModelWithProductId(String productId, String productVer, IThingDataCallback<ThingSmartThingModel> callback) {
        ApiParams params = new ApiParams(THING_MODEL_GET, "1.0");
        // The version is sent as given, even when null.
        params.putPostData("pid", productId);
        params.putPostData("productVersion", productVer);
        params.setSessionRequire(true);
        new Business().asyncRequest(params, ThingSmartThingModel.class, new Business.ResultListener<ThingSmartThingModel>() {
            @Override
            public void onFailure(BusinessResponse response, ThingSmartThingModel result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ThingSmartThingModel result, String apiName) {
                // the SDK's copy: each device kept of the product holds the model fetched
                for (DeviceBean device : ThingHomeSdk.devicesKept()) {
                    // Matched by product id only, so kept devices of another version of the same
                    // product receive this model too.
                    if (productId != null && productId.equals(device.getProductId())) device.setThingModel(result);
                }
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    /** Listeners on the MQTT retain channel; the stand-in cloud pushes nothing on it. */

    private final IThingDeviceEventCenter eventCenter = new IThingDeviceEventCenter() {
        // Extended listeners go into ThingHomeSdk.globalListeners as given, without a wrapper.
        @Override
        public void registerGlobalDevListener(IDevExtendListener listener) {
            ThingHomeSdk.globalListeners.add(listener);
        }

        @Override
        public void unRegisterGlobalDevListener(IDevExtendListener listener) {
            ThingHomeSdk.globalListeners.remove(listener);
        }

        /** Plain device listeners hear every device's events through an extended listener kept for them. */
        private final Map<IDevListener, IDevExtendListener> plain = new ConcurrentHashMap<>();

        @Override
        public void registerGlobalDevListener(IDevListener listener) {
            // The wrapper drops onAdded, the DP timestamps and the source. A plain listener gets
            // only the fields its interface takes.
            IDevExtendListener extended = new IDevExtendListener() {
                @Override
                public void onAdded(String devId) {
                }

                @Override
                public void onDevInfoUpdate(String devId) {
                    listener.onDevInfoUpdate(devId);
                }

                @Override
                public void onDpUpdate(String devId, String dps, Map<String, Long> dpsTime, int src) {
                    listener.onDpUpdate(devId, dps);
                }

                @Override
                public void onRemoved(String devId) {
                    listener.onRemoved(devId);
                }

                @Override
                public void onStatusChanged(String devId, boolean online, int src) {
                    listener.onStatusChanged(devId, online);
                }
            };
            // Registering the same plain listener again replaces its old wrapper, so the listener
            // is not told each event twice.
            IDevExtendListener old = plain.put(listener, extended);
            if (old != null) ThingHomeSdk.globalListeners.remove(old);
            ThingHomeSdk.globalListeners.add(extended);
        }

        @Override
        public void unRegisterGlobalDevListener(IDevListener listener) {
            // Unregistering a listener that was never registered changes nothing.
            IDevExtendListener extended = plain.remove(listener);
            if (extended != null) ThingHomeSdk.globalListeners.remove(extended);
        }
    };

    @Override
    public IThingDeviceEventCenter getEventCenter() {
        // The same event center is returned each time, so its map of plain listeners lasts as long
        // as the plugin.
        return eventCenter;
    }

    /** A gateway: the events of the devices kept whose parent it is reach its sub-device listener. */
    @Override
    public IThingGateway newGatewayInstance(String devId) {
        // Each call makes a separate gateway object with its own registration. Events are filtered
        // by comparing each device's parentId with the captured devId.
        return new IThingGateway() {
            private IDevExtendListener registered;

            @Override
            public void registerSubDevListener(ISubDevListener listener) {
                // Each gateway object holds at most one sub-device listener; an earlier one is
                // removed first.
                unRegisterSubDevListener();
                registered = new IDevExtendListener() {
                    // Ids ever seen as this gateway's children. A removal can still be reported
                    // after the device has left the kept list or lost its parent.
                    private final java.util.Set<String> known = ConcurrentHashMap.newKeySet();

                    {
                        // Seeded at registration with the current children, so a child removed
                        // before any other event is still recognised.
                        for (DeviceBean bean : ThingDevicePlugin.this.getSubDevList(devId)) known.add(bean.getDevId());
                    }

                    // Looks the id up among the kept devices and records it when its parent is
                    // this gateway. Returns null for unknown devices and for other parents.
                    private DeviceBean sub(String id) {
                        DeviceBean bean = getDev(id);
                        if (bean != null && devId.equals(bean.getParentId())) {
                            known.add(id);
                            return bean;
                        }
                        return null;
                    }

                    @Override
                    public void onAdded(String id) {
                        if (sub(id) != null) listener.onSubDevAdded(id);
                    }

                    @Override
                    public void onDevInfoUpdate(String id) {
                        if (sub(id) != null) listener.onSubDevInfoUpdate(id);
                    }

                    @Override
                    public void onDpUpdate(String id, String dps, Map<String, Long> dpsTime, int src) {
                        DeviceBean bean = sub(id);
                        // Sub-device DP updates are reported by the device's node id, not its
                        // device id.
                        if (bean != null) listener.onSubDevDpUpdate(bean.getNodeId(), dps);
                    }

                    @Override
                    public void onRemoved(String id) {
                        // sub runs first, so a child still kept is recorded; known.remove then
                        // drops it. For example, when a child is already gone from the kept list,
                        // sub returns null but known.remove returns true, so the listener still
                        // hears onSubDevRemoved.
                        boolean child = sub(id) != null;
                        if (known.remove(id) || child) listener.onSubDevRemoved(id);
                    }

                    @Override
                    public void onStatusChanged(String id, boolean online, int src) {
                        if (sub(id) == null) return;
                        // The single id goes into the online or the offline list, and the other
                        // list is empty.
                        List<String> ids = Collections.singletonList(id);
                        if (online) listener.onSubDevStatusChanged(ids, new ArrayList<>());
                        else listener.onSubDevStatusChanged(new ArrayList<>(), ids);
                    }
                };
                ThingHomeSdk.globalListeners.add(registered);
            }

            @Override
            public void unRegisterSubDevListener() {
                if (registered != null) ThingHomeSdk.globalListeners.remove(registered);
                registered = null;
            }

            /** The sub-devices kept (the home's devices whose parent is this gateway). */
            @Override
            public void getSubDevList(IThingDataCallback<List<DeviceBean>> callback) {
                // Answers at once from the kept devices, with no cloud request.
                if (callback != null) callback.onSuccess(ThingDevicePlugin.this.getSubDevList(devId));
            }
        };
    }

    /** The SDK has no services between devices. */
    @Override
    public IDeviceServiceManager getDeviceServiceManager() {
        return null;
    }

    /** The SDK has no device network bridges. */
    @Override
    public IDeviceBridgeManager getIDeviceBridgeManager() {
        return null;
    }

    /** Fetches the device from the cloud ("thing.m.device.get"); the kept device takes its state. */
    @Override
    public void queryDev(String devId, IThingDataCallback<DeviceBean> callback) {
        ApiParams params = new ApiParams("thing.m.device.get", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        // keepDevice runs before the callback receives the bean.
        new Business().asyncRequest(params, DeviceBean.class, ThingHomeSdk.<DeviceBean>resultListener(bean -> {
            ThingHomeSdk.keepDevice(bean);
            if (callback != null) callback.onSuccess(bean);
        }, (code, message) -> {
            if (callback != null) callback.onError(code, message);
        }));
    }

    /** The SDK has no local network link: the message goes to the device through the cloud's channel. */
    @Override
    public void lanControl(String devId, JSONObject message, int protocol, IResultCallback callback) {
        // Protocol and callback are passed through unchanged.
        ThingHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId, message, protocol, callback);
    }

    /**
     * Hardware response listeners by frame type, each kept in a copy-on-write list.
     */
    private final java.util.Map<Integer, java.util.List<com.calverex.smart.interior.device.IDeviceHardwareResponseListener>> hardwareListeners =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** Kept by frame type; the SDK has no local network link, so no frame reaches them. */
    @Override
    public void registerDeviceHardwareResponseListener(int frameType, com.calverex.smart.interior.device.IDeviceHardwareResponseListener listener) {
        // The list is made on first use of a frame type. Duplicates are not filtered here, unlike
        // the MQTT listeners below.
        hardwareListeners.computeIfAbsent(frameType, t -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(listener);
    }

    /** The product's extended properties; the cloud sends none for the products kept. */
    @Override
    public ProductRefBean getProductRefBean(String productId) {
        return null;
    }

    /** The SDK has no Yu (local relay) channel. */
    @Override
    public boolean isYuDeviceOnline(String devId) {
        return false;
    }

    /** The cloud counts as reachable while the phone has a network. */
    @Override
    public IThingServer getServerInstance() {
        // Network availability is checked each time the returned server is asked, not once when it
        // is created.
        return () -> com.calverex.smart.android.common.utils.NetworkUtil.isNetworkAvailable(
                com.calverex.smart.api.MicroContext.getApplication());
    }

    /** The device channel's protocol listeners, by the bean class they read messages into. */
    private final Map<Class<?>, List<com.calverex.smart.interior.device.IDeviceMqttProtocolListener<?>>> mqttListeners =
            new ConcurrentHashMap<>();

    @Override
    public <T> void registerDeviceMqttListener(Class<T> clazz, com.calverex.smart.interior.device.IDeviceMqttProtocolListener<T> listener) {
        List<com.calverex.smart.interior.device.IDeviceMqttProtocolListener<?>> list =
                mqttListeners.computeIfAbsent(clazz, c -> new java.util.concurrent.CopyOnWriteArrayList<>());
        // A null or already-registered listener is ignored, but the list for the class has still
        // been created.
        if (listener != null && !list.contains(listener)) list.add(listener);
    }

    @Override
    public <T> void unRegisterDeviceMqttListener(Class<T> clazz, com.calverex.smart.interior.device.IDeviceMqttProtocolListener<T> listener) {
        List<com.calverex.smart.interior.device.IDeviceMqttProtocolListener<?>> list = mqttListeners.get(clazz);
        // An unknown class or listener leaves everything unchanged.
        if (list != null) list.remove(listener);
    }

    /** A message of the device channel: read into each bean class of its protocol (MQ_<protocol>_...) and told to its listeners. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void onMqttMessage(int protocol, JSONObject data) {
        for (Map.Entry<Class<?>, List<com.calverex.smart.interior.device.IDeviceMqttProtocolListener<?>>> entry : mqttListeners.entrySet()) {
            // A class matches when its simple name starts with "MQ_", the protocol number and an
            // underscore. Protocol 4 reaches a class named MQ_4_Status but not MQ_40_Status,
            // thanks to the trailing underscore. Classes whose lists are empty are skipped before
            // any conversion.
            if (entry.getValue().isEmpty() || !entry.getKey().getSimpleName().startsWith("MQ_" + protocol + "_")) continue;
            // The JSON is converted separately for each matching class; a null message gives the
            // listeners null.
            Object bean = data == null ? null : data.toJavaObject(entry.getKey());
            for (com.calverex.smart.interior.device.IDeviceMqttProtocolListener listener : entry.getValue()) {
                listener.onResult(bean);
            }
        }
    }

    @Override
    public com.calverex.smart.home.sdk.api.IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }

    /**
     * Batched DP reads: the queries are grouped by device, each device is asked once for the DPs of
     * its queries (IThingDevice.getDpList), and each query's callback hears that answer.
     */
    @Override
    public com.calverex.smart.sdk.api.IBatchExecutionManager getBatchExecutionManager() {
        return (queries, highPriority) -> {
            // LinkedHashMap keeps devices in the order of their first query, so the device
            // requests go out in that order.
            Map<String, List<com.calverex.smart.sdk.bean.BatchQuery>> byDevice = new java.util.LinkedHashMap<>();
            for (com.calverex.smart.sdk.bean.BatchQuery query : queries) {
                List<com.calverex.smart.sdk.bean.BatchQuery> list = byDevice.get(query.getDevId());
                if (list == null) {
                    list = new ArrayList<>();
                    byDevice.put(query.getDevId(), list);
                }
                list.add(query);
            }
            for (Map.Entry<String, List<com.calverex.smart.sdk.bean.BatchQuery>> entry : byDevice.entrySet()) {
                List<String> dpIds = new ArrayList<>();
                for (com.calverex.smart.sdk.bean.BatchQuery query : entry.getValue()) {
                    // DP ids are de-duplicated per device. Queries (d1,1), (d1,2), (d1,1), (d2,1)
                    // become getDpList(d1, [1,2]) and getDpList(d2, [1]).
                    if (!dpIds.contains(query.getDpId())) dpIds.add(query.getDpId());
                }
                // Held for the callback: every query of the device, duplicates included, hears the
                // one result.
                List<com.calverex.smart.sdk.bean.BatchQuery> group = entry.getValue();
                newDeviceInstance(entry.getKey()).getDpList(dpIds, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        for (com.calverex.smart.sdk.bean.BatchQuery query : group) {
                            if (query.getCallback() != null) query.getCallback().onError(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        for (com.calverex.smart.sdk.bean.BatchQuery query : group) {
                            if (query.getCallback() != null) query.getCallback().onSuccess();
                        }
                    }
                });
            }
        };
    }

    /**
     * One transfer channel for the plugin's lifetime; getTransferInstance returns this same object
     * each time.
     */
    private final ThingDeviceTransfer transfer = new ThingDeviceTransfer();

    @Override
    public com.calverex.smart.interior.api.IThingDeviceTransfer getTransferInstance() {
        return transfer;
    }
}
