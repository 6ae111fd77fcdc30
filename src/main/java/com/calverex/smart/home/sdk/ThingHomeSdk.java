/*
 * Gives an Android app one static entry to a device cloud: init registers the SDK's plugins, and
 * most account, home, device, group and message calls build an ApiParams request that Business
 * sends asynchronously, with the shared listener adapter turning the reply into a success or error
 * callback. Successful replies update static caches (devices by devId, home details by home id,
 * and the last home list), which getDataInstance reads back without any request. Device and home
 * changes fan out to per-device listeners, global listeners and home-change listeners. init must
 * run before calls that read the application, such as the uid login.
 */
package com.calverex.smart.home.sdk;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.api.IThingUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IDevExtendListener;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IMultiModeActivator;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingMessage;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.sdk.enums.DPEventSrcEnum;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageListBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device SDK's entry: the account, homes, devices, messages and the activator, all over the
 * device cloud (Business, whose server url is a setting). Devices loaded with a home's detail or
 * added by activation are kept, so getDataInstance answers from them.
 */
public final class ThingHomeSdk {
    /**
     * Prefix of the failure log lines that listener writes through L.
     */
    private static final String TAG = "ThingHomeSdk";
    /**
     * Set by init and read by getApplication and by the uid login for the phone's id; volatile so
     * a thread other than the one that ran init sees the stored value.
     */
    private static volatile Application application;
    /**
     * Recorded by setDebugMode together with switching L's logging on or off.
     */
    private static volatile boolean debugMode;
    /**
     * Kept devices by devId: filled by keep (home details and keepDevice) and by a successful
     * Wi-Fi activation, emptied by logout, and read by the getDataInstance queries; a
     * ConcurrentHashMap because network callbacks write while callers read.
     */
    private static final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();
    /**
     * Per-device listeners by devId, added and removed by DeviceImpl; several DeviceImpl objects
     * for one devId share the one list, which keep, publishDps, renaming and the removal calls
     * read to deliver events.
     */
    private static final Map<String, List<IDevListener>> devListeners = new ConcurrentHashMap<>();
    /**
     * Home-change listeners of all HomeManagerImpl objects together; each manager also records its
     * own, so that its onDestroy takes out only those.
     */
    private static final List<IThingHomeChangeListener> homeListeners = new CopyOnWriteArrayList<>();
    /** Listeners on every device's events (the device plugin's event center). */
    static final java.util.Set<IDevExtendListener> globalListeners = new java.util.concurrent.CopyOnWriteArraySet<>();
    /** Home details kept from their last query, by home id. */
    private static final Map<Long, HomeBean> homes = new ConcurrentHashMap<>();
    /** The homes of the last home list. */
    private static final List<HomeBean> homeList = new CopyOnWriteArrayList<>();
    /**
     * The one account object, registered under several plugin interfaces in init, so every plugin
     * sees the same signed-in user and session.
     */
    private static final UserImpl USER = new UserImpl();
    /**
     * One object that serves as LE manager, LE operator, beacon manager and beacon filter manager
     * through the Bluetooth plugins below.
     */
    private static final ThingBle BLE = new ThingBle();
    /**
     * Built from BLE, so BLE has to be declared above it: static fields are initialized in textual
     * order.
     */
    private static final ThingBleConnectService BLE_CONNECT = new ThingBleConnectService(BLE);

    /**
     * Only static members are used; the class is never instantiated.
     */
    private ThingHomeSdk() {
    }

    /**
     * Switches the SDK's logging through L together with the stored flag.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        L.setLogOn(debug);
    }

    /**
     * Order matters: the application is stored first, then the utils core and Business are set up
     * before any plugin is registered, since plugins can issue requests. Some plugins are ready
     * instances; others are lambdas or constructor references implementing the plugin interface,
     * such as the group plugin whose one method hands out GROUP_CACHE. BLE_PLUGIN,
     * BLUE_SERVICE_PLUGIN and GROUP_CACHE are declared further down, but static fields are
     * initialized when the class loads, before init can run, so they are not null here.
     */
    public static void init(Application app) {
        application = app;
        com.calverex.utilscore.core.ThingUtilsCore.init(app, "thing", false);
        Business.init(app);
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.api.IThingDevicePlugin.class, new ThingDevicePlugin());
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.camera.skt.api.ISktCameraPlugin.class, com.calverex.smart.camera.skt.ThingSktCamera.PLUGIN);
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin.class,
                com.calverex.smart.android.camera.sdk.ThingIPCSdk::getP2P);
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.api.IThingHomePlugin.class, new ThingHomePlugin());
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.android.user.api.IBaseUser.class, USER);
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.api.IThingOtaPlugin.class,
                com.calverex.smart.device.ota.ThingOTAService::new);
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.api.IThingUserPlugin.class, () -> USER);
        // Both the core and the domain user manager are the same USER, so either view of the
        // account reads the same user object.
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.sdk.user.api.IThingUserAggregationPlugin.class,
                new com.calverex.sdk.user.api.IThingUserAggregationPlugin() {
                    @Override
                    public com.calverex.sdk.user.model.IUser getUserCoreManager() {
                        return USER;
                    }

                    @Override
                    public com.calverex.smart.sdk.api.IThingUser getUserDomainManager() {
                        return USER;
                    }
                });
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.api.IThingBlePlugin.class, BLE_PLUGIN);
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.bluet.api.IThingBlueServicePlugin.class, BLUE_SERVICE_PLUGIN);
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.api.IThingBlueMeshPlugin.class, new ThingBlueMeshPlugin(BLE));
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.api.IThingGroupPlugin.class, () -> GROUP_CACHE);
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.api.IThingDeviceSharePlugin.class, () -> DEVICE_SHARE);
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.api.IAppDpParserPlugin.class,
                new com.calverex.smart.dp.parser.DeviceDpParserPlugin());
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.sdk.api.IThingMatterDevicePlugin.class,
                new com.calverex.sdk.matter.MatterDevicePlugin());
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.scene.api.IThingNewScenePlugin.class,
                new com.calverex.smart.scene.lib.ThingNewScenePlugin());
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.trctpanelmanager.inject.api.ITRCTPanelManagerInject.class,
                new ThingHomePanelInject());
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.api.IThingUserListenerPlugin.class, USER);
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.api.IThingDeviceActivatorPlugin.class,
                () -> com.calverex.smart.activator.core.kit.ThingActivatorInstance.INSTANCE);
        // Device lookups by other plugins go through getDataInstance to the kept devices, so they
        // see exactly what home details and activations stored.
        com.calverex.sdk.core.PluginManager.registerPlugin(com.calverex.smart.interior.device.IThingDeviceDataCacheManager.class,
                devId -> getDataInstance().getDeviceBean(devId));
        // Run last, once every plugin is in place.
        com.calverex.smart.android.device.utils.ThingActivityLifecycleCallback.getInstance(app);
    }

    /** The group plugin's cache: the groups of the kept homes and their devices. */
    private static final com.calverex.smart.interior.api.IThingGroupCacheManager GROUP_CACHE = new com.calverex.smart.interior.api.IThingGroupCacheManager() {
        @Override
        public com.calverex.smart.sdk.bean.GroupBean getGroupBean(long groupId) {
            // Delegates to the data manager, so only groups inside kept home details are found; an
            // unknown id gives null.
            return getDataInstance().getGroupBean(groupId);
        }

        @Override
        public List<DeviceBean> getDeviceBeanList(long groupId) {
            // An unknown group gives an empty list rather than null.
            return getDataInstance().getGroupDeviceList(groupId);
        }
    };

    /** The Bluetooth plugin: the one LE manager and operator (BLE) and the phone's classic Bluetooth connections. */
    private static final com.calverex.smart.interior.api.IThingBlePlugin BLE_PLUGIN = new com.calverex.smart.interior.api.IThingBlePlugin() {
        // Created once with the plugin, so every getThingBtManager call returns the same
        // ThingBtManager.
        private final com.calverex.smart.android.ble.IThingBtManager btManager = new ThingBtManager();

        @Override
        public com.calverex.smart.android.ble.IThingBleManager getThingBleManager() {
            // The same BLE object answers as manager, operator and beacon manager.
            return BLE;
        }

        @Override
        public com.calverex.smart.android.ble.IThingBtManager getThingBtManager() {
            return btManager;
        }

        @Override
        public com.calverex.smart.android.ble.IThingBleOperator getThingBleOperator() {
            return BLE;
        }

        // Its body overrides nothing, so each mesh call runs IBleMeshManager's own default
        // methods.
        private final com.calverex.smart.android.blemesh.ble.IBleMeshManager meshManager = new com.calverex.smart.android.blemesh.ble.IBleMeshManager() {
        };

        @Override
        public com.calverex.smart.android.blemesh.ble.IBleMeshManager getBleMeshManager() {
            return meshManager;
        }

        @Override
        public com.calverex.smart.android.ble.IThingBeaconManager getThingBeaconManager() {
            return BLE;
        }
    };

    /**
     * Null until init has run.
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * Sends a device a raw message of a protocol ("thing.m.device.mqtt.publish"), and keeps the listeners of what
     * devices send back on the retained channel: the cloud's answer to a message lists the device's replies.
     */
    /** The protocol of a device's thing-model messages (properties, actions, events) both ways. */
    static final int THING_MESSAGE_PROTOCOL = 600;

    /**
     * The SDK's single MQTT channel object; DeviceImpl sends thing-model messages through it and
     * registers its reply listener on it.
     */
    private static final IThingMqttChannel MQTT_CHANNEL = new IThingMqttChannel() {
        // A copy-on-write list, so listeners may register or unregister while replies are being
        // dispatched without disturbing the loop over them.
        private final List<IThingMqttRetainChannelListener> retainListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public void sendDeviceMqttMessage(String devId, Map<String, Object> data, int protocol, IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.device.mqtt.publish", "1.0");
            params.putPostData("devId", devId);
            params.putPostData("protocol", protocol);
            params.putPostData("data", JSON.toJSONString(data));
            params.setSessionRequire(true);
            new Business().asyncRequest(params, String.class, ThingHomeSdk.<String>listener(result -> {
                if (callback != null) callback.onSuccess();
                // what the device sent back on the retained channel ({devId, protocol, data} each), to its listeners
                Object answers = result == null ? null : JSON.parse(result);
                if (answers instanceof com.alibaba.fastjson.JSONArray) {
                    for (Object o : (com.alibaba.fastjson.JSONArray) answers) {
                        com.alibaba.fastjson.JSONObject answer = (com.alibaba.fastjson.JSONObject) o;
                        com.calverex.smart.android.mqtt.MqttMessageBean message = new com.calverex.smart.android.mqtt.MqttMessageBean(
                                answer.getString("devId"), answer.getIntValue("protocol"), answer.getJSONObject("data"), false);
                        // The device plugin sees the reply's protocol and data only when the
                        // registered device plugin is this SDK's ThingDevicePlugin, and it sees
                        // them before the retain listeners do.
                        if (com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingDevicePlugin.class) instanceof ThingDevicePlugin) {
                            ((ThingDevicePlugin) com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingDevicePlugin.class))
                                    .onMqttMessage(answer.getIntValue("protocol"), answer.getJSONObject("data"));
                        }
                        // Every retain listener sees every reply, whatever its devId or protocol;
                        // filtering is up to the listener, as DeviceImpl's thing-message listener
                        // does.
                        for (IThingMqttRetainChannelListener listener : retainListeners) {
                            // an intercepting listener that takes the message keeps it from its onMessageReceived
                            if (listener instanceof com.calverex.smart.android.mqtt.IThingMqttInterceptListener
                                    && ((com.calverex.smart.android.mqtt.IThingMqttInterceptListener) listener).onMessageIntercept(message)) continue;
                            listener.onMessageReceived(message);
                        }
                    }
                }
            }, (code, message) -> {
                // On failure only the callback, when given, is told; no reply reaches the
                // listeners.
                if (callback != null) callback.onError(code, message);
            }));
        }

        @Override
        public void registerMqttRetainChannelListener(IThingMqttRetainChannelListener listener) {
            // A null listener, or one already present, is ignored, so registering twice still
            // delivers each message once.
            if (listener != null && !retainListeners.contains(listener)) retainListeners.add(listener);
        }

        @Override
        public void unRegisterMqttRetainChannelListener(IThingMqttRetainChannelListener listener) {
            // Removing a listener that is not registered changes nothing.
            retainListeners.remove(listener);
        }
    };

    public static IThingMqttChannel getMqttChannelInstance() {
        // The same channel on every call.
        return MQTT_CHANNEL;
    }

    public static IThingUser getUserInstance() {
        // The same USER object on every call, the one init registered as a plugin.
        return USER;
    }

    public static IThingHomeDataManager getDataInstance() {
        // A new view is built on each call, but it holds no state of its own: everything lives in
        // the static devices, homes and homeList, so any two views agree, and no query sends a
        // request.
        return new IThingHomeDataManager() {
            @Override
            public List<com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean> getHidedDeviceGroupListCache(long homeId) {
                // Always a fresh empty list; no list of hidden devices or groups is kept here.
                return new ArrayList<>();
            }

            @Override
            public DeviceBean getDeviceBean(String devId) {
                // The null check is needed because ConcurrentHashMap.get throws on a null key.
                return devId == null ? null : devices.get(devId);
            }

            @Override
            public List<DeviceBean> getHomeDeviceList(long homeId) {
                // Filters all kept devices by home id into a new list on each call; the order
                // follows the map's iteration and is not fixed.
                List<DeviceBean> list = new ArrayList<>();
                for (DeviceBean bean : devices.values()) {
                    if (bean.getHomeId() == homeId) list.add(bean);
                }
                return list;
            }

            @Override
            public List<DeviceBean> getGroupDeviceList(long groupId) {
                com.calverex.smart.sdk.bean.GroupBean group = getGroupBean(groupId);
                // The group's own list is returned as the group holds it; an unknown group gives a
                // new empty list.
                return group == null ? new ArrayList<>() : group.getDeviceBeans();
            }

            @Override
            public com.calverex.smart.sdk.bean.ProductBean getProductBean(String productId) {
                // Returns the product of the first kept device of that product that carries one;
                // with several such devices, which comes first is not fixed, and a null productId
                // finds none.
                for (DeviceBean bean : devices.values()) {
                    if (productId != null && productId.equals(bean.getProductId()) && bean.getProductBean() != null) {
                        return bean.getProductBean();
                    }
                }
                return null;
            }

            @Override
            public HomeBean getHomeBean(long homeId) {
                // Prefers the full detail kept by keepHome and falls back to the last home list;
                // that loop does not stop at a match, so with a duplicated id the last listed home
                // wins.
                HomeBean home = homes.get(homeId);
                if (home == null) {
                    for (HomeBean listed : homeList) if (listed.getHomeId() == homeId) home = listed;
                }
                return home;
            }

            @Override
            public com.calverex.smart.sdk.bean.GroupBean getGroupBean(long groupId) {
                for (HomeBean home : homes.values()) {
                    // Looks only in kept home details, through each home's own and shared group
                    // lists; Arrays.asList accepts null elements, which the next line skips.
                    for (List<com.calverex.smart.sdk.bean.GroupBean> groups : java.util.Arrays.asList(home.getGroupList(), home.getSharedGroupList())) {
                        if (groups == null) continue;
                        for (com.calverex.smart.sdk.bean.GroupBean group : groups) {
                            if (group.getId() == groupId) return group;
                        }
                    }
                }
                return null;
            }

            @Override
            public com.calverex.smart.home.sdk.bean.RoomBean getRoomBeanByHomeInDevice(long homeId, String devId) {
                // Searches only the given home's detail, room by room; the first room whose device
                // list holds the devId wins, and a device outside every room gives null.
                HomeBean home = homes.get(homeId);
                if (home == null || home.getRooms() == null || devId == null) return null;
                for (com.calverex.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
                    if (room.getDeviceList() == null) continue;
                    for (DeviceBean device : room.getDeviceList()) {
                        if (devId.equals(device.getDevId())) return room;
                    }
                }
                return null;
            }

            @Override
            public List<com.calverex.smart.home.sdk.bean.RoomBean> getHomeRoomList(long homeId) {
                HomeBean home = homes.get(homeId);
                // A copy, so callers may change the returned list without touching the kept home.
                return home == null || home.getRooms() == null ? new ArrayList<>() : new ArrayList<>(home.getRooms());
            }

            // The first room with that id across all kept home details; used by the two room list
            // queries below.
            private com.calverex.smart.home.sdk.bean.RoomBean room(long roomId) {
                for (HomeBean home : homes.values()) {
                    if (home.getRooms() == null) continue;
                    for (com.calverex.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
                        if (room.getRoomId() == roomId) return room;
                    }
                }
                return null;
            }

            @Override
            public List<DeviceBean> getRoomDeviceList(long roomId) {
                com.calverex.smart.home.sdk.bean.RoomBean room = room(roomId);
                // The room's list is returned as the room holds it; an unknown room or a missing
                // list gives a new empty list.
                return room == null || room.getDeviceList() == null ? new ArrayList<>() : room.getDeviceList();
            }

            @Override
            public List<com.calverex.smart.sdk.bean.GroupBean> getRoomGroupList(long roomId) {
                com.calverex.smart.home.sdk.bean.RoomBean room = room(roomId);
                // Same lookup and same empty-list rule as the device list above.
                return room == null || room.getGroupList() == null ? new ArrayList<>() : room.getGroupList();
            }

            @Override
            public com.calverex.smart.home.sdk.bean.RoomBean getGroupRoomBean(long groupId) {
                // Finds the room whose group list holds the group, across all kept home details; a
                // group outside every room gives null.
                for (HomeBean home : homes.values()) {
                    if (home.getRooms() == null) continue;
                    for (com.calverex.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
                        if (room.getGroupList() == null) continue;
                        for (com.calverex.smart.sdk.bean.GroupBean group : room.getGroupList()) {
                            if (group.getId() == groupId) return room;
                        }
                    }
                }
                return null;
            }

            @Override
            public boolean hasHomeCacheData(long homeId) {
                // True only for a home whose detail was kept; appearing in the home list is not
                // enough, unlike for getHomeBean and getHomeRole.
                return homes.containsKey(homeId);
            }

            @Override
            public int getHomeRole(long homeId) {
                // Same two-step lookup as getHomeBean; a home found in neither place gives -999.
                HomeBean home = homes.get(homeId);
                if (home == null) {
                    for (HomeBean listed : homeList) if (listed.getHomeId() == homeId) home = listed;
                }
                return home == null ? -999 : home.getRole();
            }

            @Override
            public boolean isHomeAdmin(long homeId) {
                // A role of 1 or more counts as admin: role 2 gives true, role 0 gives false, and
                // an unknown home's -999 gives false.
                return getHomeRole(homeId) >= 1;
            }

            @Override
            public com.calverex.smart.home.sdk.api.IStandardConverter getStandardConverter() {
                // The converter maps a dp string keyed by dp id to one keyed by dp code through
                // the device's product schema.
                return ThingHomeSdk::convertIdToCodeMap;
            }
        };
    }

    /** The data points of dpStr by code, by the schema of the device's product. */
    private static Map<String, Object> convertIdToCodeMap(String dpStr, String devId) {
        // LinkedHashMap, so the result follows the schema's order.
        Map<String, Object> byCode = new LinkedHashMap<>();
        // Guarded for the same reason as getDeviceBean: a null key would make the map throw.
        DeviceBean bean = devId == null ? null : devices.get(devId);
        JSONObject dps = dpStr == null ? null : JSON.parseObject(dpStr);
        // An unknown device, a device without product or schema, or a null dpStr gives an empty
        // map, never null.
        if (bean == null || bean.getProductBean() == null || bean.getProductBean().getsSchema() == null || dps == null) return byCode;
        // The schema is a JSON array of entries with an id and a code, and dps the schema lacks
        // are dropped. Example: dpStr {"1":true,"2":30} with schema
        // [{"id":"1","code":"switch"},{"id":"2","code":"level"}] gives {switch:true, level:30}; a
        // dp 3 in dpStr would be left out.
        for (Object item : JSON.parseArray(bean.getProductBean().getsSchema())) {
            JSONObject dp = (JSONObject) item;
            String id = dp.getString("id");
            if (id != null && dps.containsKey(id)) byCode.put(dp.getString("code"), dps.get(id));
        }
        return byCode;
    }

    /** Keeps a device fetched alone, as a home's detail would. */
    static void keepDevice(DeviceBean bean) {
        // Passing the bean's own share flag leaves that flag as it is, while keep still reports
        // the dps that differ from the device kept before.
        keep(java.util.Collections.singletonList(bean), bean.isShare());
    }

    /** The devices the SDK keeps. */
    public static java.util.Collection<DeviceBean> devicesKept() {
        // A live view of the map's values, not a copy: later keeps and removals show through it.
        return devices.values();
    }

    public static com.calverex.smart.android.ble.IThingBleManager getBleManager() {
        // The same BLE object as the Bluetooth plugin hands out.
        return BLE;
    }

    public static com.calverex.smart.android.ble.IThingBleOperator getBleOperator() {
        // Again the same BLE object, here as operator.
        return BLE;
    }

    public static IThingHomeManager getHomeManagerInstance() {
        // A new manager on each call, with its own listener record; the home list it loads is
        // shared by all managers.
        return new HomeManagerImpl();
    }

    public static IThingHome newHomeInstance(long homeId) {
        // A new home object on each call; the home plugin's class provides it.
        return new ThingHomePlugin.HomeImpl(homeId);
    }

    public static com.calverex.smart.home.sdk.api.IThingRoom newRoomInstance(long roomId) {
        // A new ThingHomePlugin is made on each call only to ask it for the room.
        return new ThingHomePlugin().newRoomInstance(roomId);
    }

    /** Keeps the devices of a home's detail and the detail itself; the home's devices the detail no longer holds are dropped. */
    static void keepHome(HomeBean home) {
        // Own devices are kept unshared and shared devices shared; keep ORs the flag in, so a
        // device once marked shared stays shared.
        keep(home.getDeviceList(), false);
        keep(home.getSharedDeviceList(), true);
        // Built from both lists, so the sweep below sees every device the new detail still holds.
        List<DeviceBean> held = new ArrayList<>();
        for (List<DeviceBean> list : java.util.Arrays.asList(home.getDeviceList(), home.getSharedDeviceList())) if (list != null) held.addAll(list);
        // Runs after keep, so the freshly stored beans are the ones compared, and contains goes by
        // DeviceBean's equals. Example: devices a and b are kept in home 7 and the new detail of
        // home 7 holds only a; b is dropped, and no listener is told.
        devices.values().removeIf(bean -> bean.getHomeId() == home.getHomeId() && !held.contains(bean));
        // Stored last, so hasHomeCacheData turns true only once the home's devices are in place.
        homes.put(home.getHomeId(), home);
    }

    static HomeBean homeKept(long homeId) {
        // Null when no detail of that home was kept.
        return homes.get(homeId);
    }

    static List<HomeBean> homeListKept() {
        // The live list itself, not a copy.
        return homeList;
    }

    /** Stops keeping the devices (their updates are no longer wanted). */
    static void forgetDevices(List<String> devIds) {
        // Only the kept beans go; listeners registered for those ids stay.
        for (String devId : devIds) devices.remove(devId);
    }

    /** Tells the home listeners a home was added (true) or removed (false), as the cloud's push would. */
    static void notifyHome(long homeId, boolean added) {
        // On removal the home leaves both the details and the list before the listeners run, so a
        // listener querying getDataInstance no longer finds it; an added home is not stored here.
        if (!added) homes.remove(homeId);
        if (!added) homeList.removeIf(home -> home.getHomeId() == homeId);
        for (IThingHomeChangeListener listener : homeListeners) {
            if (added) listener.onHomeAdded(homeId);
            else listener.onHomeRemoved(homeId);
        }
    }

    static <T> Business.ResultListener<T> resultListener(SuccessAction<T> success, ErrorAction error) {
        // Gives other classes of the package the same success and error adapter as the private
        // listener.
        return listener(success, error);
    }

    public static IThingDevice newDeviceInstance(String devId) {
        // A new DeviceImpl on each call; listeners registered through different instances for the
        // same devId all share one list and all get its events.
        return new DeviceImpl(devId);
    }

    /** Devices shared with the user: giving one back asks the cloud ("thing.m.sharing.received.remove"), then the device leaves the kept ones. */
    private static final com.calverex.smart.home.sdk.api.IThingHomeDeviceShare DEVICE_SHARE = (devId, callback) -> {
        ApiParams params = new ApiParams("thing.m.sharing.received.remove", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        new Business().asyncRequest(params, Boolean.class, ThingHomeSdk.<Boolean>listener(result -> {
            // The device leaves the kept ones only once the cloud agrees; the global listeners
            // hear onRemoved, while the per-device listeners in devListeners are not called here.
            DeviceBean removed = devices.remove(devId);
            if (callback != null) callback.onSuccess();
            for (IDevExtendListener l : globalListeners) l.onRemoved(devId);
            // The home id comes from the removed bean, so the home plugin hears only of devices
            // that were kept.
            if (removed != null) ThingHomePlugin.deviceRemoved(removed.getHomeId(), devId);
        }, (code, message) -> {
            if (callback != null) callback.onError(code, message);
        }));
    };

    public static IThingMessage getMessageInstance() {
        // A new, stateless message object on each call.
        return new MessageImpl();
    }

    /** The Matter SDK's activator (null: the app has no Matter SDK). */
    public static com.calverex.smart.sdk.api.IThingMatterDevActivator getMatterDevActivatorInstance() {
        // Looked up on every call, so the answer follows whatever Matter plugin is registered at
        // that moment.
        com.calverex.smart.sdk.api.IThingMatterDevicePlugin matter = com.calverex.sdk.core.PluginManager.service(com.calverex.smart.sdk.api.IThingMatterDevicePlugin.class);
        return matter == null ? null : matter.getMatterDevActivatorInstance();
    }

    public static IThingActivator getActivator() {
        // The activator's one method hands back a multi-mode activator whose single method is
        // startWifiEnable; nothing is kept between calls.
        return () -> (IMultiModeActivator) ThingHomeSdk::startWifiEnable;
    }

    /**
     * Shared by keepHome and keepDevice: stores each bean over any kept one with the same devId
     * and reports the dps that changed. A null list does nothing.
     */
    private static void keep(List<DeviceBean> list, boolean shared) {
        if (list == null) {
            return;
        }
        for (DeviceBean bean : list) {
            // shared set to true marks the bean shared; shared set to false leaves a bean that is
            // already marked shared as it is.
            bean.setShare(shared || bean.isShare());
            // put returns the bean it replaced, which is the baseline for the change check; a
            // device seen for the first time has none, so it reports nothing.
            DeviceBean known = devices.put(bean.getDevId(), bean);
            // A data point that changed since the device was last kept reaches its listeners, as a report does.
            Map<String, Object> changed = new LinkedHashMap<>();
            // Only keys present in the new dps are compared: kept {1:true,2:10} and new
            // {1:false,2:10,3:5} give {1:false,3:5}, while a key missing from the new dps is not
            // reported.
            if (known != null && known.getDps() != null && bean.getDps() != null) {
                for (Map.Entry<String, Object> dp : bean.getDps().entrySet()) {
                    if (!java.util.Objects.equals(known.getDps().get(dp.getKey()), dp.getValue())) changed.put(dp.getKey(), dp.getValue());
                }
            }
            // Per-device listeners come first, then the global ones, each getting the changed dps
            // as one JSON string; the global listeners get null and 0 for the remaining arguments.
            List<IDevListener> listeners = devListeners.get(bean.getDevId());
            if (!changed.isEmpty() && listeners != null) {
                for (IDevListener l : listeners) l.onDpUpdate(bean.getDevId(), JSON.toJSONString(changed));
            }
            if (!changed.isEmpty()) {
                for (IDevExtendListener l : globalListeners) l.onDpUpdate(bean.getDevId(), JSON.toJSONString(changed), null, 0);
            }
        }
    }

    /**
     * Adapts a success and an error lambda to Business's listener: failures are logged under TAG
     * and passed on as the response's code and message, and successes pass only the parsed result.
     * error must not be null, since onFailure calls it without a check.
     */
    private static <T> Business.ResultListener<T> listener(SuccessAction<T> success, ErrorAction error) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                L.e(TAG, apiName + " failed: " + response.getErrorCode() + " " + response.getErrorMsg());
                error.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                // The response object is not passed on; only the parsed result reaches the action.
                success.onSuccess(result);
            }
        };
    }

    /**
     * A functional interface, so call sites can pass lambdas such as result ->
     * callback.onSuccess().
     */
    interface SuccessAction<T> {
        void onSuccess(T result);
    }

    /**
     * A functional interface, so method references such as callback::onError fit it directly.
     */
    interface ErrorAction {
        void onError(String code, String message);
    }

    /**
     * Sends the device id and the Wi-Fi ssid, password and timeout, and keeps the device the cloud
     * returns. Unlike keep, storing it here reports no dp changes, and a device kept before passes
     * on only its share flag.
     */
    private static void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        ApiParams params = new ApiParams("thing.m.device.wifi.enable", "1.0");
        params.putPostData("devId", bean.getDevId());
        params.putPostData("ssid", bean.getSsid());
        params.putPostData("pwd", bean.getPwd());
        params.putPostData("timeout", bean.getTimeout());
        params.setSessionRequire(true);
        new Business().asyncRequest(params, DeviceBean.class, ThingHomeSdk.<DeviceBean>listener(device -> {
            DeviceBean known = devices.get(device.getDevId());
            if (known != null) device.setShare(known.isShare());
            devices.put(device.getDevId(), device);
            listener.onSuccess(device);
        }, (code, message) -> listener.onFailure(parseCode(code), message, null)));
    }

    /**
     * Error codes arrive as strings: a numeric one becomes its number ("1001" gives 1001), and
     * anything else, null included, gives -1.
     */
    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The signed-in account: user is set by a uid login or saveUser and cleared by logout or
     * removeUser, and the session id in Business follows it. Methods read user into a local once,
     * so a logout on another thread between the check and the use cannot make them dereference
     * null.
     */
    private static final class UserImpl implements com.calverex.smart.sdk.api.IThingUser, com.calverex.smart.android.user.api.IBaseUser,
            com.calverex.smart.interior.api.IThingUserListenerPlugin {
        private volatile User user;
        /**
         * Told after a successful logout, in registration order; there is no duplicate check, so a
         * listener registered twice is told twice.
         */
        private final java.util.List<com.calverex.smart.interior.callback.ILogoutSuccessListener> logoutListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The business addresses fetched this session, by bizCode then key. */
        private final Map<String, JSONObject> domains = new ConcurrentHashMap<>();

        @Override
        public void removeUser() {
            // Clears the account and the session locally without any request; unlike logout, kept
            // devices and homes remain.
            user = null;
            Business.setSessionId(null);
        }

        @Override
        public boolean isLogin() {
            // Only whether a user object is held; whether the session is still valid on the server
            // is not checked.
            return user != null;
        }

        @Override
        public String phoneCode() {
            User current = user;
            return current == null ? null : current.getPhoneCode();
        }

        @Override
        public User getUser() {
            return user;
        }

        @Override
        public String getUid() {
            User current = user;
            return current == null ? null : current.getUid();
        }

        @Override
        public void loginWithUid(String countryCode, String uid, String passwd, ILoginCallback callback) {
            // application must be set by init first, since the phone's id is read through it.
            // callback must not be null, because the method reference callback::onError below is
            // evaluated when the call is made and throws at once on null.
            ApiParams params = new ApiParams("thing.m.user.uid.login", "1.0");
            params.putPostData("countryCode", countryCode);
            params.putPostData("uid", uid);
            params.putPostData("passwd", passwd);
            // The terminal this phone signs in as (listed among the account's signed-in terminals).
            params.putPostData("terminalId", com.calverex.smart.android.common.utils.PhoneUtil.getDeviceID(application));
            params.putPostData("platform", android.os.Build.MODEL);
            params.putPostData("os", "Android " + android.os.Build.VERSION.RELEASE);
            new Business().asyncRequest(params, User.class, ThingHomeSdk.<User>listener(result -> {
                // On success the user is replaced, cached domains are dropped, and the session id
                // is set before the callback, so requests made from the callback already carry it.
                user = result;
                domains.clear();
                Business.setSessionId(result.getSid());
                callback.onSuccess(result);
            }, callback::onError));
        }

        @Override
        public void logout(ILogoutCallback callback) {
            ApiParams params = new ApiParams("thing.m.user.logout", "1.0");
            // The server call needs the current session; local state is cleared only when the
            // server accepts, so on failure user, session and caches stay as they were.
            params.setSessionRequire(true);
            new Business().asyncRequest(params, String.class, ThingHomeSdk.<String>listener(result -> {
                user = null;
                Business.setSessionId(null);
                // Devices go before the callback and the listeners run, so neither sees the old
                // account's devices.
                devices.clear();
                callback.onSuccess();
                for (com.calverex.smart.interior.callback.ILogoutSuccessListener listener : logoutListeners) listener.logoutSuccess();
                // Cleared after the sign-out is announced: its handlers still close what the homes hold.
                homes.clear();
                homeList.clear();
            }, callback::onError));
        }

        @Override
        public void registerLogoutListener(com.calverex.smart.interior.callback.ILogoutSuccessListener listener) {
            // No duplicate check and no removal; every registered listener stays for later
            // logouts.
            logoutListeners.add(listener);
        }

        @Override
        public void reRickName(String nickName, IReNickNameCallback callback) {
            // The same request and callback path as updateNickName.
            updateNickName(nickName, callback);
        }

        @Override
        public void saveUser(User user) {
            // A null user is ignored, so saveUser(null) does not sign anyone out.
            if (user != null) this.user = user;
        }

        @Override
        public String queryDomainByBizCodeAndKeyFromCache(String bizCode, String key) {
            // Answers only from bizCode objects fetched by queryDomainByBizCodeAndKey since the
            // last login, without a request; a bizCode or key not fetched gives null.
            JSONObject fetched = domains.get(bizCode);
            return fetched == null ? null : fetched.getString(key);
        }

        @Override
        public void queryDomainByBizCodeAndKey(String bizCode, String key, com.calverex.smart.android.user.api.IQurryDomainCallback callback) {
            // Asks for a whole bizCode object, which is kept in full for later cache lookups.
            ApiParams params = new ApiParams("thing.m.app.domain.query", "3.0");
            params.putPostData("bizCode", bizCode);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, JSONObject.class, ThingHomeSdk.<JSONObject>listener(result -> {
                // Example: reply {"b":{"k":"x","m":"y"}} keeps the object under "b" and answers
                // "x" for key "k", and a later cache lookup of "m" gives "y" with no request; a
                // missing key ends in the DOMAIN_NOT_FOUND error with message "b k".
                JSONObject fetched = result == null ? null : result.getJSONObject(bizCode);
                if (fetched != null) domains.put(bizCode, fetched);
                String domain = fetched == null ? null : fetched.getString(key);
                if (domain == null) callback.onError("DOMAIN_NOT_FOUND", bizCode + " " + key);
                else callback.onSuccess(domain);
            }, callback::onError));
        }

        @Override
        public void getUserLoginMultiTerminal(com.calverex.smart.android.user.api.IUserBusinessCallback<com.calverex.smart.android.user.bean.UserLoginMultiterminalVO> callback) {
            // Lists the terminals signed in to the account; the parsed answer goes straight to the
            // callback.
            ApiParams params = new ApiParams("thing.m.user.login.terminal.list", "1.0");
            params.setSessionRequire(true);
            new Business().asyncRequest(params, com.calverex.smart.android.user.bean.UserLoginMultiterminalVO.class,
                    ThingHomeSdk.<com.calverex.smart.android.user.bean.UserLoginMultiterminalVO>listener(callback::onSuccess, callback::onError));
        }

        @Override
        public void getLogoutDeviceVerifyToken(String countryCode, String account, String password, String authCode, String token,
                                               boolean isPassword, int type, int verifyType,
                                               com.calverex.smart.android.user.api.IUserBusinessCallback<com.calverex.smart.android.user.bean.MultiTerminalBean> callback) {
            ApiParams params = new ApiParams("thing.m.user.login.terminal.verify", "1.0");
            params.putPostData("countryCode", countryCode);
            params.putPostData("account", account);
            // Sends the password under passwd when isPassword is true, otherwise the auth code
            // under code; the other value is not sent.
            params.putPostData(isPassword ? "passwd" : "code", isPassword ? password : authCode);
            params.putPostData("token", token);
            params.putPostData("type", type);
            params.putPostData("verifyType", verifyType);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, com.calverex.smart.android.user.bean.MultiTerminalBean.class,
                    ThingHomeSdk.<com.calverex.smart.android.user.bean.MultiTerminalBean>listener(callback::onSuccess, callback::onError));
        }

        @Override
        public void logoutMultiTerminal(String terminalId, String loginOutCode, IBooleanCallback callback) {
            ApiParams params = new ApiParams("thing.m.user.login.terminal.logout", "1.0");
            params.putPostData("terminalId", terminalId);
            params.putPostData("loginOutCode", loginOutCode);
            params.setSessionRequire(true);
            // The Boolean answer is not inspected: any successful response counts as success.
            new Business().asyncRequest(params, Boolean.class, ThingHomeSdk.<Boolean>listener(result -> callback.onSuccess(), callback::onError));
        }

        @Override
        public void updateAvatarWithImageUrl(String url, IBooleanCallback callback) {
            ApiParams params = new ApiParams("thing.m.user.avatar.url.update", "1.0");
            params.putPostData("url", url);
            params.setSessionRequire(true);
            // The address the server returns replaces the held user's headPic; when no user is
            // held only the callback runs.
            new Business().asyncRequest(params, String.class, ThingHomeSdk.<String>listener(headPic -> {
                User current = user;
                if (current != null) current.setHeadPic(headPic);
                callback.onSuccess();
            }, callback::onError));
        }

        @Override
        public void uploadUserAvatar(java.io.File file, IBooleanCallback callback) {
            String content;
            try {
                // The whole file is read into memory and sent as one Base64 string without line
                // breaks; a read failure answers FILE_ERROR and sends nothing.
                content = android.util.Base64.encodeToString(java.nio.file.Files.readAllBytes(file.toPath()), android.util.Base64.NO_WRAP);
            } catch (java.io.IOException e) {
                callback.onError("FILE_ERROR", String.valueOf(e.getMessage()));
                return;
            }
            ApiParams params = new ApiParams("thing.m.user.avatar.upload", "1.0");
            params.putPostData("content", content);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, String.class, ThingHomeSdk.<String>listener(headPic -> {
                User current = user;
                if (current != null) current.setHeadPic(headPic);
                callback.onSuccess();
            }, callback::onError));
        }

        @Override
        public void setTempUnit(com.calverex.smart.sdk.enums.TempUnitEnum unit, com.calverex.smart.sdk.api.IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.user.temp.unit.update", "1.0");
            // unit must not be null; its getType value is what the server receives, and nothing is
            // stored on the held user.
            params.putPostData("tempUnit", unit.getType());
            params.setSessionRequire(true);
            new Business().asyncRequest(params, Boolean.class, ThingHomeSdk.<Boolean>listener(result -> callback.onSuccess(), callback::onError));
        }

        @Override
        public void updateUserInfo(com.calverex.smart.sdk.api.IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.user.info.get", "1.0");
            params.setSessionRequire(true);
            // Copies five fields onto the held user rather than replacing it, so the session id
            // and other fields from login stay; if no user is held the answer is dropped but
            // success is still reported.
            new Business().asyncRequest(params, User.class, ThingHomeSdk.<User>listener(result -> {
                User current = user;
                if (current != null) {
                    current.setNickName(result.getNickName());
                    current.setHeadPic(result.getHeadPic());
                    current.setTimezoneId(result.getTimezoneId());
                    current.setTempUnit(result.getTempUnit());
                    current.setUserAlias(result.getUserAlias());
                }
                callback.onSuccess();
            }, callback::onError));
        }

        @Override
        public void updateNickName(String nickName, IReNickNameCallback callback) {
            ApiParams params = new ApiParams("thing.m.user.nick.update", "1.0");
            params.putPostData("nickName", nickName);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, String.class, ThingHomeSdk.<String>listener(result -> {
                User current = user;
                // Stores the name that was sent, not the response.
                if (current != null) current.setNickName(nickName);
                callback.onSuccess();
            }, callback::onError));
        }
    }

    /**
     * Each manager records in mine the listeners it added to the shared homeListeners, so its
     * onDestroy takes out only its own; home lists it loads go into the shared homeList.
     */
    private static final class HomeManagerImpl implements IThingHomeManager {
        private final List<IThingHomeChangeListener> mine = new ArrayList<>();

        @Override
        public void queryHomeList(IThingGetHomeListCallback callback) {
            ApiParams params = new ApiParams("thing.m.location.list", "1.0");
            params.setSessionRequire(true);
            new Business().asyncArrayList(params, HomeBean.class,
                    ThingHomeSdk.<ArrayList<HomeBean>>listener(list -> {
                        homeList.clear();
                        homeList.addAll(list);
                        callback.onSuccess(list);
                    }, callback::onError));
        }

        @Override
        public void joinHomeByInviteCode(String inviteCode, IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.location.join", "1.0");
            params.putPostData("code", inviteCode);
            params.setSessionRequire(true);
            // The callback runs first, then notifyHome tells all home listeners; the joined home
            // is not stored until a later list or detail query.
            new Business().asyncRequest(params, HomeBean.class, ThingHomeSdk.<HomeBean>listener(home -> {
                callback.onSuccess();
                notifyHome(home.getHomeId(), true);
            }, callback::onError));
        }

        @Override
        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                               IThingHomeResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.location.add", "1.0");
            params.putPostData("name", name);
            params.putPostData("lon", lon);
            params.putPostData("lat", lat);
            params.putPostData("geoName", geoName);
            params.putPostData("rooms", rooms);
            params.setSessionRequire(true);
            // The new home goes to the callback and then straight to all home listeners; it is
            // added to neither homeList nor homes here.
            new Business().asyncRequest(params, HomeBean.class, ThingHomeSdk.<HomeBean>listener(home -> {
                callback.onSuccess(home);
                for (IThingHomeChangeListener listener : homeListeners) listener.onHomeAdded(home.getHomeId());
            }, callback::onError));
        }

        @Override
        public void registerThingHomeChangeListener(IThingHomeChangeListener listener) {
            // No duplicate check: a listener added twice is told twice, and one unregister removes
            // one copy.
            homeListeners.add(listener);
            mine.add(listener);
        }

        @Override
        public void unRegisterThingHomeChangeListener(IThingHomeChangeListener listener) {
            homeListeners.remove(listener);
            mine.remove(listener);
        }

        @Override
        public void onDestroy() {
            // removeAll drops every occurrence of this manager's listeners from the shared list
            // before the record is emptied.
            homeListeners.removeAll(mine);
            mine.clear();
        }
    }

    /**
     * Works on one devId; device state lives in the static devices map, so instances are cheap.
     * Each instance holds at most one IDevListener and one thing-message listener, a new
     * registration replaces the old one, and onDestroy releases both.
     */
    private static final class DeviceImpl implements IThingDevice {
        private final String devId;
        private IDevListener listener;
        private IThingMqttRetainChannelListener thingChannelListener;

        DeviceImpl(String devId) {
            this.devId = devId;
        }

        @Override
        public void registerDevListener(IDevListener devListener) {
            // Unregistering first keeps one listener per instance; computeIfAbsent creates the
            // shared list for the devId on first use.
            unRegisterDevListener();
            listener = devListener;
            devListeners.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>()).add(devListener);
        }

        @Override
        public void unRegisterDevListener() {
            List<IDevListener> list = devListeners.get(devId);
            // Removes only this instance's listener; others registered for the same devId stay.
            if (list != null && listener != null) list.remove(listener);
            listener = null;
        }

        /** Sends the data points (a JSON object by dp id) to the device; on success they are its state. */
        @Override
        public void publishDps(String dps, IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.device.dp.publish", "1.0");
            params.putPostData("devId", devId);
            params.putPostData("dps", dps);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, String.class, ThingHomeSdk.<String>listener(result -> {
                // On success the sent dps merge over the kept ones in a new map: kept
                // {1:true,2:10} and sent {"2":20} give {1:true,2:20}. A device that is not kept is
                // simply not updated.
                DeviceBean bean = devices.get(devId);
                if (bean != null) {
                    Map<String, Object> merged = bean.getDps() == null ? new LinkedHashMap<>() : new LinkedHashMap<>(bean.getDps());
                    JSONObject sent = JSON.parseObject(dps);
                    if (sent != null) merged.putAll(sent);
                    bean.setDps(merged);
                }
                // The callback runs before the listeners, which get the dps string exactly as
                // sent, not the merged state.
                if (callback != null) callback.onSuccess();
                List<IDevListener> list = devListeners.get(devId);
                if (list != null) for (IDevListener l : list) l.onDpUpdate(devId, dps);
                for (IDevExtendListener l : globalListeners) l.onDpUpdate(devId, dps, null, 0);
            }, (code, message) -> {
                if (callback != null) callback.onError(code, message);
            }));
        }

        @Override
        public void renameDevice(String name, IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.device.rename", "1.0");
            params.putPostData("devId", devId);
            params.putPostData("name", name);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, String.class, ThingHomeSdk.<String>listener(result -> {
                DeviceBean bean = devices.get(devId);
                // The kept bean is renamed before anyone is told, so listeners reading it see the
                // new name.
                if (bean != null) bean.setName(name);
                if (callback != null) callback.onSuccess();
                List<IDevListener> list = devListeners.get(devId);
                if (list != null) for (IDevListener l : list) l.onDevInfoUpdate(devId);
                for (IDevExtendListener l : globalListeners) l.onDevInfoUpdate(devId);
            }, (code, message) -> {
                if (callback != null) callback.onError(code, message);
            }));
        }

        @Override
        public void removeDevice(IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.device.remove", "1.0");
            params.putPostData("devId", devId);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, String.class, ThingHomeSdk.<String>listener(result -> {
                // Removed from the kept devices before anyone is told, so listeners reading
                // getDataInstance already miss it; the devListeners entry for the devId remains.
                DeviceBean removed = devices.remove(devId);
                if (callback != null) callback.onSuccess();
                List<IDevListener> list = devListeners.get(devId);
                if (list != null) for (IDevListener l : list) l.onRemoved(devId);
                for (IDevExtendListener l : globalListeners) l.onRemoved(devId);
                // The home id comes from the removed bean, so the home plugin hears only of
                // devices that were kept.
                if (removed != null) ThingHomePlugin.deviceRemoved(removed.getHomeId(), devId);
            }, (code, message) -> {
                if (callback != null) callback.onError(code, message);
            }));
        }

        /** The stand-in cloud is the device's only channel: every mode and pipeline sends through it. */
        @Override
        public void publishDps(String dps, ThingDevicePublishModeEnum mode, IResultCallback callback) {
            // The mode is not used; the call takes the same path as the two-argument publishDps.
            publishDps(dps, callback);
        }

        @Override
        public void publishDps(String dps, String pipelines, IResultCallback callback) {
            // The pipelines argument is not used either.
            publishDps(dps, callback);
        }

        @Override
        public void publishCommands(Map<String, Object> commands, IResultCallback callback) {
            // The commands are serialized to one JSON string and then take the ordinary dp path,
            // including the merge and the listener reports.
            publishDps(JSON.toJSONString(commands), callback);
        }

        /** The SDK keeps no statistics of where controls come from. */
        @Override
        public void recordPublishDpEvent(DPEventSrcEnum src, String dps) {
        }

        /** Asks the cloud for the device's data points ("thing.m.device.dp.get"); the asked ones reach the listeners as a report. */
        @Override
        public void getDpList(List<String> dpIds, IResultCallback callback) {
            // No dp ids are sent; the reply holds the device's dps, and the filtering to dpIds
            // happens on arrival.
            ApiParams params = new ApiParams("thing.m.device.dp.get", "1.0");
            params.putPostData("devId", devId);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, JSONObject.class, ThingHomeSdk.<JSONObject>listener(result -> {
                Map<String, Object> asked = new LinkedHashMap<>();
                // Example: dpIds ["1","3"] and reply {"1":true,"2":5} give the report {"1":true}.
                // The callback succeeds even when nothing matches, and then no listener is called.
                for (String dpId : dpIds) if (result.containsKey(dpId)) asked.put(dpId, result.get(dpId));
                if (callback != null) callback.onSuccess();
                if (asked.isEmpty()) return;
                String report = JSON.toJSONString(asked);
                List<IDevListener> list = devListeners.get(devId);
                if (list != null) for (IDevListener l : list) l.onDpUpdate(devId, report);
                for (IDevExtendListener l : globalListeners) l.onDpUpdate(devId, report, null, 0);
            }, (code, message) -> {
                if (callback != null) callback.onError(code, message);
            }));
        }

        @Override
        public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback) {
            // Integer ids become strings for getDpList and nulls are skipped: [1, null, 3] gives
            // ["1","3"].
            List<String> ids = new ArrayList<>();
            for (Integer dpId : dpIds) if (dpId != null) ids.add(dpId.toString());
            getDpList(ids, callback);
        }

        @Override
        public void getDeviceProperty(IPropertyCallback<Map> callback) {
            ApiParams params = new ApiParams("thing.m.device.property.get", "1.0");
            params.putPostData("devId", devId);
            params.setSessionRequire(true);
            // The reply object, itself a Map, goes straight to the callback; nothing is kept.
            new Business().asyncRequest(params, JSONObject.class,
                    ThingHomeSdk.<JSONObject>listener(callback::onSuccess, callback::onError));
        }

        @Override
        public void saveDeviceProperty(String code, String value, IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.device.property.save", "1.0");
            params.putPostData("devId", devId);
            params.putPostData("code", code);
            params.putPostData("value", value);
            params.setSessionRequire(true);
            // Code and value are sent as given, and nothing kept locally changes.
            new Business().asyncRequest(params, String.class,
                    ThingHomeSdk.<String>listener(result -> callback.onSuccess(), callback::onError));
        }

        /** Resets the device to its factory state: the cloud forgets it, as a removal does. */
        @Override
        public void resetFactory(IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.device.reset", "1.0");
            params.putPostData("devId", devId);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, String.class, ThingHomeSdk.<String>listener(result -> {
                // Same sequence as removeDevice: drop the kept bean, then the callback, the device
                // listeners, the global listeners and the home plugin.
                DeviceBean removed = devices.remove(devId);
                if (callback != null) callback.onSuccess();
                List<IDevListener> list = devListeners.get(devId);
                if (list != null) for (IDevListener l : list) l.onRemoved(devId);
                for (IDevExtendListener l : globalListeners) l.onRemoved(devId);
                if (removed != null) ThingHomePlugin.deviceRemoved(removed.getHomeId(), devId);
            }, (code, message) -> {
                if (callback != null) callback.onError(code, message);
            }));
        }

        /** The device answers this over its local link; no device answers on this host. */
        @Override
        public void requestWifiSignal(com.calverex.smart.sdk.api.WifiSignalListener signalListener) {
            // Always answers at once with an error, never with a signal value.
            if (signalListener != null) signalListener.onError("DEVICE_NO_ANSWER", "the device did not answer");
        }

        /**
         * A thing-model message goes to the device on its MQTT channel (protocol 600: {type: property, action or event,
         * payload}); what the device sends back on the retained channel with that protocol reaches the thing listener.
         */
        @Override
        public void publishThingMessageWithType(com.calverex.smart.android.device.enums.ThingSmartThingMessageType type,
                                                Map<String, Object> payload, IResultCallback callback) {
            Map<String, Object> data = new LinkedHashMap<>();
            // The enum name lower-cased with Locale.ROOT, so PROPERTY becomes property whatever
            // the phone's locale.
            data.put("type", type.name().toLowerCase(java.util.Locale.ROOT));
            data.put("payload", payload);
            // The callback reports only the cloud's acceptance; any device reply comes back
            // through the retain channel to registered thing listeners.
            MQTT_CHANNEL.sendDeviceMqttMessage(devId, data, THING_MESSAGE_PROTOCOL, callback);
        }

        @Override
        public void registerThingLinkMessageListener(com.calverex.smart.sdk.api.IThingLinkDeviceListener thingListener) {
            // Drops this instance's earlier thing listener, so only one is registered per
            // instance.
            unRegisterThingLinkMessageListener();
            thingChannelListener = message -> {
                // Every retain listener sees every reply, so this one drops those of another
                // protocol or device, and those without data.
                if (message.getProtocol() != THING_MESSAGE_PROTOCOL || !devId.equals(message.getDataId()) || message.getData() == null) return;
                JSONObject payload = message.getData().getJSONObject("payload");
                // The type string is upper-cased back to the enum, so it has to name one of its
                // constants; a missing payload becomes an empty map.
                thingListener.onReceiveThingMessage(com.calverex.smart.android.device.enums.ThingSmartThingMessageType.valueOf(
                        message.getData().getString("type").toUpperCase(java.util.Locale.ROOT)),
                        payload == null ? new LinkedHashMap<String, Object>() : payload.getInnerMap());
            };
            MQTT_CHANNEL.registerMqttRetainChannelListener(thingChannelListener);
        }

        @Override
        public void unRegisterThingLinkMessageListener() {
            // Safe to call with nothing registered; the field is then just reset to null.
            if (thingChannelListener != null) MQTT_CHANNEL.unRegisterMqttRetainChannelListener(thingChannelListener);
            thingChannelListener = null;
        }

        @Override
        public void onDestroy() {
            // Releases both listeners, so a discarded instance leaves nothing in devListeners or
            // the MQTT channel.
            unRegisterDevListener();
            unRegisterThingLinkMessageListener();
        }
    }

    /**
     * Stateless: each method sends one request and hands the parsed reply, or the error, to the
     * callback; nothing is kept.
     */
    private static final class MessageImpl implements IThingMessage {
        @Override
        public void getMessageList(IThingDataCallback<List<MessageBean>> callback) {
            ApiParams params = new ApiParams("thing.m.msg.list", "1.0");
            params.setSessionRequire(true);
            // The whole message list in one request, where the method below asks for a page.
            new Business().asyncArrayList(params, MessageBean.class,
                    ThingHomeSdk.<ArrayList<MessageBean>>listener(callback::onSuccess, callback::onError));
        }

        @Override
        public void getMessageList(int offset, int limit, IThingDataCallback<MessageListBean> callback) {
            ApiParams params = new ApiParams("thing.m.msg.page", "1.0");
            // offset and limit are sent as given, without checks.
            params.putPostData("offset", offset);
            params.putPostData("limit", limit);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, MessageListBean.class,
                    ThingHomeSdk.<MessageListBean>listener(callback::onSuccess, callback::onError));
        }

        @Override
        public void deleteMessages(List<String> ids, IBooleanCallback callback) {
            ApiParams params = new ApiParams("thing.m.msg.remove", "1.0");
            // The ids go as one list, and the returned string is not inspected.
            params.putPostData("ids", ids);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, String.class,
                    ThingHomeSdk.<String>listener(result -> callback.onSuccess(), callback::onError));
        }
    }

    /** Group groupId of the kept homes: its data points go to each of its devices in turn, and then are the group's; dismissing it asks the cloud ("thing.m.group.dismiss"). */
    public static com.calverex.smart.sdk.api.IThingGroup newGroupInstance(long groupId) {
        // A new object on each call; the group itself is looked up only when dps are published.
        return new GroupImpl(groupId);
    }

    /**
     * Holds only the group id; the group's data comes from the kept home details at each publish.
     */
    private static final class GroupImpl implements com.calverex.smart.sdk.api.IThingGroup {
        private final long groupId;

        GroupImpl(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void publishDps(String dps, IResultCallback callback) {
            // An unknown group, or one without devices, fails at once with GROUP_NOT_EXIST and
            // sends nothing.
            com.calverex.smart.sdk.bean.GroupBean group = getDataInstance().getGroupBean(groupId);
            List<DeviceBean> devices = group == null ? new ArrayList<>() : group.getDeviceBeans();
            if (devices.isEmpty()) {
                if (callback != null) callback.onError("GROUP_NOT_EXIST", "no device in group " + groupId);
                return;
            }
            publish(group, devices, 0, dps, callback);
        }

        /**
         * Sends to one device at a time, moving on only after the previous device's success.
         * Example with three devices: indexes 0, 1 and 2 publish, then index 3 equals the size and
         * the dps merge into the group's. If device 1 fails, device 0 already has the new dps,
         * device 2 is never sent to, the group's dps stay as they were, and the callback gets
         * device 1's error.
         */
        private void publish(com.calverex.smart.sdk.bean.GroupBean group, List<DeviceBean> devices, int index, String dps, IResultCallback callback) {
            if (index == devices.size()) {
                // The sent dps merge over the group's like a device's do: group {1:true} and sent
                // {"2":20} give {1:true,2:20}.
                Map<String, Object> merged = group.getDps() == null ? new LinkedHashMap<>() : new LinkedHashMap<>(group.getDps());
                merged.putAll(JSON.parseObject(dps));
                group.setDps(merged);
                if (callback != null) callback.onSuccess();
                return;
            }
            // Goes through DeviceImpl.publishDps, so each device's kept dps merge and its
            // listeners hear the report before the next device is tried.
            newDeviceInstance(devices.get(index).getDevId()).publishDps(dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) callback.onError(code, error);
                }

                @Override
                public void onSuccess() {
                    publish(group, devices, index + 1, dps, callback);
                }
            });
        }

        @Override
        public void dismissGroup(IResultCallback callback) {
            // Only the cloud is asked; the group stays in the kept home details until that home's
            // detail is kept again.
            ApiParams params = new ApiParams("thing.m.group.dismiss", "1.0");
            params.putPostData("groupId", groupId);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, Boolean.class, ThingHomeSdk.<Boolean>listener(result -> {
                if (callback != null) callback.onSuccess();
            }, (code, message) -> {
                if (callback != null) callback.onError(code, message);
            }));
        }
    }

    /** The Bluetooth business plugin: the connect service, and the beacon monitor of the LE manager. */
    private static final com.calverex.smart.bluet.api.IThingBlueServicePlugin BLUE_SERVICE_PLUGIN = new com.calverex.smart.bluet.api.IThingBlueServicePlugin() {
        @Override
        public com.calverex.smart.bluet.api.IThingBleConnectService getBleConnectService() {
            // The connect service built from BLE when the class loaded, the same object on every
            // call.
            return BLE_CONNECT;
        }

        @Override
        public com.calverex.smart.bluet.api.IBeaconFilterManager getBeaconFilterManager() {
            // The beacon filter manager is the same BLE object that the Bluetooth plugin hands
            // out.
            return BLE;
        }
    };
}
