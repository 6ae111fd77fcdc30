/*
 * Holds the camera kit's process-wide singletons behind static getters: a camera core, a home
 * proxy that forwards to the home SDK, and a doorbell manager. The core builds P2P camera and NVR
 * objects and caches each device's P2P configuration from the cloud. Camera and NVR objects take
 * their P2P type from getCameraConfig, so creating one for a device whose config is not yet cached
 * makes a blocking cloud request. P2PModule stages logging, loader, thread pool and statistics
 * settings and copies them into static fields only when buildWithoutInit is called.
 */
package com.calverex.smart.android.camera.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.ICameraStatEvent;
import com.calverex.smart.android.camera.sdk.api.ILog;
import com.calverex.smart.android.camera.sdk.api.IThingIPCBuilder;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeCamera;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IThingUser;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2p.toolkit.api.IBuilder;
import com.calverex.smart.p2p.toolkit.api.IStatEvent;
import com.calverex.smart.camera.toolkit.api.ILibLoader;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The smart-device camera SDK's entry: the camera core (camera objects over P2P, each camera's P2P
 * configuration from the cloud), the home SDK as the camera kit sees it, and data-point helpers.
 */
public final class ThingIPCSdk {
    /**
     * One core instance serves every caller, and getBuilderInstance returns this same object, so
     * the stat event and log set through either view are shared process-wide.
     */
    private static final IThingIPCCore CORE = new CameraCore();
    private static final IThingIPCHomeProxy HOME = new IThingIPCHomeProxy() {
        @Override
        public IThingHomeDataManager getDataInstance() {
            return ThingHomeSdk.getDataInstance();
        }

        @Override
        public IThingUser getUserInstance() {
            return ThingHomeSdk.getUserInstance();
        }

        /** The wake is sent through the cloud's message channel to the device the topic names. */
        @Override
        public IThingIPCHomeCamera getCameraInstance() {
            // The topic's last path segment is taken as the device id: for "a/b/dev1",
            // lastIndexOf('/') is 3 and substring(4) gives "dev1". A topic with no slash gives -1,
            // so the whole topic is used. The payload bytes travel Base64-encoded inside the data
            // map.
            return (topic, payload) -> {
                Map<String, Object> data = new HashMap<>();
                data.put("topic", topic);
                data.put("payload", Base64.getEncoder().encodeToString(payload));
                ThingHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(topic.substring(topic.lastIndexOf('/') + 1), data, 0, null);
            };
        }

        @Override
        public com.calverex.smart.android.mqtt.IThingMqttChannel getMqttChannelInstance() {
            return ThingHomeSdk.getMqttChannelInstance();
        }

        @Override
        public com.calverex.smart.sdk.api.IThingGateway newGatewayInstance(String devId) {
            // Gateways come from the device plugin looked up through PluginManager, not from
            // ThingHomeSdk as the other proxy methods do.
            return com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingDevicePlugin.class).newGatewayInstance(devId);
        }
    };

    private static final IThingIPCDoorBellManager DOORBELL_MANAGER = new ThingIPCDoorBellManager();
    /**
     * The lambda returns the same manager on every call, so all callers of getDoorbell share one
     * manager and its state.
     */
    private static final IThingIPCDoorbell DOORBELL = () -> DOORBELL_MANAGER;

    private ThingIPCSdk() {
    }

    public static IThingIPCCore getCameraInstance() {
        return CORE;
    }

    /** The cloud storage side: each cloud camera asks the smart-device cloud. */
    public static com.calverex.smart.android.camera.sdk.api.IThingIPCCloud getCloud() {
        // The cloud interface's single method is satisfied by the ThingCloudCamera constructor, so
        // each cloud camera requested is a new object.
        return com.calverex.smart.camera.ipccamerasdk.cloud.ThingCloudCamera::new;
    }

    /** The message side: each camera message object asks the smart-device cloud. */
    public static com.calverex.smart.android.camera.sdk.api.IThingIPCMsg getMessage() {
        return com.calverex.smart.camera.ipccamerasdk.msg.ThingCameraMessage::new;
    }

    public static IThingIPCHomeProxy getHomeProxy() {
        return HOME;
    }

    /** The doorbell calls: the calls turned down on this phone are kept by message id. */
    public static IThingIPCDoorbell getDoorbell() {
        return DOORBELL;
    }

    public static IThingIPCDpHelper createIPCDpHelper(String devId) {
        // A new helper on each call; helpers hold only the device id and re-read the schema and
        // dps from the SDK on every lookup, so several helpers for one device agree.
        return new ThingIPCDpHelper(devId);
    }

    /** The statistics sink the app set on the core (null until it starts the camera kit). */
    public static ICameraStatEvent getEvent() {
        // Same value as CORE.getStatEvent(), since the core is its own builder.
        return CORE.getBuilderInstance().getStatEvent();
    }

    /** The P2P module's settings (kept for the module; its native side starts on the first connection). */
    public static IBuilder P2PBuilder() {
        // Each call makes a new builder with its own staged values. All builders write into the
        // same static fields, so the last one to call buildWithoutInit wins.
        return new P2PModule();
    }

    /** The P2P module the cameras connect through (the camera SDK's native library). */
    public static IThingP2P getP2P() {
        return com.calverex.smart.p2p.ThingP2PSdk.getP2P();
    }

    /** A camera's configuration as the cloud answered it (thing.m.ipc.config.get). */
    static final class CameraConfig implements ICameraConfigInfo {
        /**
         * The parsed answer is kept whole, and each getter reads its key on demand.
         */
        private final JSONObject raw;

        CameraConfig(JSONObject raw) {
            this.raw = raw;
        }

        @Override
        public String getP2pId() {
            // fastjson's getString gives null when p2pId is absent.
            return raw.getString("p2pId");
        }

        @Override
        public int getP2PType() {
            // getIntValue gives 0 when p2pType is missing.
            return raw.getIntValue("p2pType");
        }

        @Override
        public String getRawDataJsonStr() {
            return raw.toJSONString();
        }

        @Override
        public boolean isSupportVideoSegmentation() {
            return getCameraVideoSegmentationModel().getCount() > 1;
        }

        @Override
        public com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo getCameraVideoSegmentationModel() {
            // A missing skill object builds the model from 1; a skill object without
            // video_segmentation gives getIntValue's 0.
            JSONObject skill = raw.getJSONObject("skill");
            return new com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo(skill == null ? 1 : skill.getIntValue("video_segmentation"));
        }
    }

    /** The P2P module's settings as the app gave them. */
    static final class P2PModule implements IBuilder {
        /**
         * The static volatile fields hold the applied settings, shared by all P2PModule instances
         * and visible across threads; the instance fields below only stage values until
         * buildWithoutInit.
         */
        static volatile com.calverex.smart.p2p.toolkit.api.ILog log;
        static volatile ILibLoader libLoader;
        static volatile ExecutorService threadPool;
        static volatile IStatEvent statEvent;
        private com.calverex.smart.p2p.toolkit.api.ILog newLog;
        private ILibLoader newLibLoader;
        private ExecutorService newThreadPool;
        private IStatEvent newStatEvent;

        @Override
        public IBuilder setILog(com.calverex.smart.p2p.toolkit.api.ILog log) {
            newLog = log;
            return this;
        }

        @Override
        public IBuilder setILibLoader(ILibLoader libLoader) {
            newLibLoader = libLoader;
            return this;
        }

        @Override
        public IBuilder setThreadPool(ExecutorService threadPool) {
            newThreadPool = threadPool;
            return this;
        }

        @Override
        public IBuilder setIStatEvent(IStatEvent statEvent) {
            newStatEvent = statEvent;
            return this;
        }

        @Override
        public void buildWithoutInit() {
            // All four are copied, including any never set, which become null and replace what an
            // earlier builder applied.
            log = newLog;
            libLoader = newLibLoader;
            threadPool = newThreadPool;
            statEvent = newStatEvent;
        }
    }

    private static final class CameraCore implements IThingIPCCore, IThingIPCBuilder {
        /**
         * Config cache by device id. Only successful cloud answers are stored, so a failed lookup
         * is tried again on the next call.
         */
        private final Map<String, ICameraConfigInfo> configs = new ConcurrentHashMap<>();
        private volatile ICameraStatEvent statEvent;
        private volatile ILog log;

        @Override
        public IThingIPCBuilder setLog(ILog log) {
            this.log = log;
            return this;
        }

        @Override
        public void setLogEnabled(boolean enabled) {
            // The field is read once into a local so a concurrent setLog cannot swap it between
            // the null check and the call; with no log set, the call does nothing.
            ILog current = log;
            if (current != null) current.setLogEnabled(enabled);
        }

        @Override
        public IThingIPCBuilder getBuilderInstance() {
            return this;
        }

        @Override
        public IThingIPCBuilder setStatEvent(ICameraStatEvent statEvent) {
            this.statEvent = statEvent;
            return this;
        }

        @Override
        public ICameraStatEvent getStatEvent() {
            return statEvent;
        }

        @Override
        public IThingSmartCameraP2P<Object> createCameraP2P(String devId) {
            // Returns a new camera object on each call, unlike the NVRs below. getP2PType may
            // block on a cloud request and yields -1 when no config could be had.
            return new ThingSmartCameraP2P(getP2PType(devId), devId);
        }

        private final Map<String, com.calverex.smart.camera.middleware.p2p.ThingSmartNvrP2P> nvrs = new ConcurrentHashMap<>();

        @Override
        public com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P createNvrP2P(String devId) {
            // computeIfAbsent keeps one NVR object per device id, so repeated calls return the
            // same instance until destroyNvrP2P removes it. A null devId throws
            // NullPointerException, since ConcurrentHashMap takes no null keys.
            return nvrs.computeIfAbsent(devId, id -> new com.calverex.smart.camera.middleware.p2p.ThingSmartNvrP2P(getP2PType(id), id));
        }

        @Override
        public void destroyNvrP2P(String devId) {
            // The entry is removed before destroyP2P runs, so a create call afterwards builds a
            // fresh object rather than getting the one being torn down.
            com.calverex.smart.camera.middleware.p2p.ThingSmartNvrP2P nvr = devId == null ? null : nvrs.remove(devId);
            if (nvr != null) nvr.destroyP2P();
        }

        @Override
        public boolean isIPCDevice(String devId) {
            DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            // Only devices whose product category is exactly "sp" count; a device missing from the
            // SDK's cache or lacking a product does not.
            return bean != null && bean.getProductBean() != null && "sp".equals(bean.getProductBean().getCategory());
        }

        /** A camera that sleeps between uses is woken through its wireless_awake data point. */
        @Override
        public boolean isLowPowerDevice(String devId) {
            // Decided by the product schema alone, not by whether the device is currently online
            // or asleep.
            return new ThingIPCDpHelper(devId).querySupportByDPCode("wireless_awake");
        }

        @Override
        public int getP2PType(String devId) {
            ICameraConfigInfo config = getCameraConfig(devId);
            return config == null ? -1 : config.getP2PType();
        }

        /** Asked of the cloud on the calling thread the first time, then kept. */
        @Override
        public ICameraConfigInfo getCameraConfig(String devId) {
            // A null devId returns null without any request, since the map cannot hold a null key.
            ICameraConfigInfo kept = devId == null ? null : configs.get(devId);
            if (kept != null || devId == null) return kept;
            // Two threads that miss the cache at once each send a request, and the later put
            // replaces the earlier config.
            ApiParams params = new ApiParams("thing.m.ipc.config.get", "1.0");
            params.putPostData("devId", devId);
            params.setSessionRequire(true);
            BusinessResponse response = Business.syncRequest(params);
            // A failed or empty answer is not cached and returns null, which getP2PType turns into
            // -1.
            if (!response.isSuccess() || response.getResult() == null) return null;
            ICameraConfigInfo config = new CameraConfig(JSON.parseObject(response.getResult()));
            configs.put(devId, config);
            return config;
        }
    }
}
