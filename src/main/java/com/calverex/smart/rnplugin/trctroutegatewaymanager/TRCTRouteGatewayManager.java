/*
 * A React Native module that relays a panel's router-gateway requests from JS to the device over
 * MQTT and turns the device's replies into JS events. JS-callable methods build a map and send it
 * under protocol 64 to the device whose id comes from the current panel activity. The MQTT
 * retain-channel listener takes only protocol 65 messages for that same device id and branches on
 * the reply's reqType. Online and repeater device lists are matched by MAC against the current
 * home's cached devices before they are emitted. The MQTT channel is fetched on each host resume
 * or lazily on the first send, and both the channel listener and the event-bus subscription made
 * by startDeviceConfig are dropped on host destroy.
 */
package com.calverex.smart.rnplugin.trctroutegatewaymanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.base.event.RouteGatewayDevicesChangeEventModel;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctroutegatewaymanager.bean.RouteGatewayDeviceBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRCTRouteGatewayManager extends ReactContextBaseJavaModule implements ITRCTRouteGatewayManagerSpec, LifecycleEventListener, IThingMqttRetainChannelListener {
    /**
     * Outgoing requests use 64; incoming messages are accepted only when their protocol is 65.
     */
    private static final int S_PRO_ROUTE_GATEWAY_QUERY = 64;
    private static final int S_PRO_ROUTE_GATEWAY_CALLBACK = 65;
    /**
     * Stays null until initMqtt finds the device plugin service; every send and receive path
     * checks it first.
     */
    private IThingMqttChannel mqttChannel;
    /**
     * Holds each reqType at most once; only queryRouteDeviceList and repeaterDevList add to it.
     */
    private List<String> reqTypeList = new ArrayList<>();

    public TRCTRouteGatewayManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks up the module by this name, not by the class name.
        return "TYRCTRouteGatewayManager";
    }

    @Override
    public void initialize() {
        super.initialize();
        // Needed so that onHostResume runs and the MQTT listener gets registered.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    /**
     * If the plugin service is absent, any channel obtained earlier is kept and registered again.
     */
    private void initMqtt() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null) {
            mqttChannel = plugin.getMqttChannelInstance();
        }

        if (mqttChannel != null) {
            mqttChannel.registerMqttRetainChannelListener(this);
        }
    }

    /**
     * For example, "routerOnlineList" becomes {"reqType":"routerOnlineList"}, sent under protocol
     * 64.
     */
    private void queryMessage(String reqType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("reqType", reqType);
        sendDeviceMqttMessage(map, S_PRO_ROUTE_GATEWAY_QUERY);
    }

    @Override
    @ReactMethod
    public void queryRouteDeviceList(String reqType) {
        if (!reqTypeList.contains(reqType)) {
            reqTypeList.add(reqType);
        }
        queryMessage(reqType);
    }

    @Override
    @ReactMethod
    public void queryOrChangeRoutePassword(ReadableMap map) {
        // The JS map is converted to a HashMap; a null result is dropped inside
        // sendDeviceMqttMessage.
        sendDeviceMqttMessage(TRCTCommonUtil.parseToMap(map), S_PRO_ROUTE_GATEWAY_QUERY);
    }

    @Override
    @ReactMethod
    public void repeaterDevList(String reqType) {
        if (!reqTypeList.contains(reqType)) {
            reqTypeList.add(reqType);
        }
        queryMessage(reqType);
    }

    @Override
    @ReactMethod
    public void repeaterWifiList(String reqType) {
        // Unlike the two list queries, this does not add reqType to reqTypeList.
        queryMessage(reqType);
    }

    @Override
    @ReactMethod
    public void repeaterSource(ReadableMap map) {
        sendDeviceMqttMessage(TRCTCommonUtil.parseToMap(map), S_PRO_ROUTE_GATEWAY_QUERY);
    }

    @Override
    @ReactMethod
    public void repeaterHotspot(ReadableMap map) {
        sendDeviceMqttMessage(TRCTCommonUtil.parseToMap(map), S_PRO_ROUTE_GATEWAY_QUERY);
    }

    @Override
    public void onHostResume() {
        initMqtt();
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Removes the event-bus subscription that startDeviceConfig makes. mqttChannel itself
        // stays set.
        ThingSmartSdk.getEventBus().unregister(this);
        if (mqttChannel != null) {
            mqttChannel.unRegisterMqttRetainChannelListener(this);
        }
    }

    /**
     * Returns without sending when there is no device id or no map, and tries initMqtt once if no
     * channel is held yet. The callback does nothing, so send errors never reach JS.
     */
    private void sendDeviceMqttMessage(HashMap<String, Object> map, int protocolId) {
        String devID = getDeviceID();
        if (TextUtils.isEmpty(devID) || map == null) {
            return;
        }
        if (mqttChannel == null) {
            initMqtt();
        }
        if (mqttChannel == null) {
            return;
        }
        mqttChannel.sendDeviceMqttMessage(devID, map, protocolId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void onMessageReceived(MqttMessageBean mqttMessageBean) {
        String devID = getDeviceID();
        // Replies meant for another device, or carrying any other protocol, are ignored.
        if (TextUtils.isEmpty(devID) || mqttMessageBean == null || mqttMessageBean.getProtocol() != S_PRO_ROUTE_GATEWAY_CALLBACK || !TextUtils.equals(devID, mqttMessageBean.getDataId())) {
            return;
        }

        JSONObject object = mqttMessageBean.getData();
        if (object == null) return;
        // The payload is expected to look like {"data":{"reqType":...,...}}; a missing object at
        // either level stops processing.
        JSONObject dataJSONObject = object.getJSONObject("data");
        if (dataJSONObject == null) return;
        JSONArray jsonArray;
        if (TextUtils.equals(dataJSONObject.getString("reqType"), "routerOnlineList")) {
            jsonArray = dataJSONObject.getJSONArray("macList");
        } else if (TextUtils.equals(dataJSONObject.getString("reqType"), "repeaterDevList")) {
            jsonArray = dataJSONObject.getJSONArray("devList");
        } else if (TextUtils.equals(dataJSONObject.getString("reqType"), "routerPwd") || TextUtils.equals(dataJSONObject.getString("reqType"), "routerPwdQry")) {
            // Password replies pass the whole outer object to JS, not just the inner data.
            RoutePasswordEvent(TRCTCommonUtil.parseToWritableMap(object));
            return;
        } else {
            // Any reqType not named above, such as a repeater Wi-Fi list, is forwarded whole
            // through wifiRepeaterEvent.
            wifiRepeaterEvent(TRCTCommonUtil.parseToWritableMap(object));
            return;
        }
        // An absent or empty list emits no event at all.
        if (jsonArray == null || jsonArray.isEmpty()) {
            return;
        }
        List<RouteGatewayDeviceBean> macList = new ArrayList<>();
        //查找设备列表
        IRelationService mBusiness = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // Stays -1 when the relation service cannot be found, and the cache is then queried with
        // -1.
        long homeId = -1;
        if (mBusiness != null) {
            homeId = mBusiness.getCurrentGid();
        }
        List<DeviceBean> deviceBeans = BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(homeId);

        // Keys are MACs with colons removed and lowercased, e.g. "AA:BB:CC:11:22:33" becomes
        // "aabbcc112233". When two devices share a MAC, the later one wins.
        Map<String, DeviceBean> deviceMap = new HashMap<>();
        if (deviceBeans != null) {
            for (DeviceBean bean : deviceBeans) {
                if (bean != null) {
                    String mac = bean.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        if (mac.contains(":")) {
                            mac = mac.replaceAll(":", "");
                        }
                        deviceMap.put(mac.toLowerCase(), bean);
                    }
                }
            }
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            RouteGatewayDeviceBean deviceBean = new RouteGatewayDeviceBean();
            String mac = jsonArray.getJSONObject(i).getString("mac");
            String name = jsonArray.getJSONObject(i).getString("name");
            String ipAddr = jsonArray.getJSONObject(i).getString("ip_addr");
            // fastjson's getIntValue returns 0 when the key is missing.
            int wifiType = jsonArray.getJSONObject(i).getIntValue("wifiType");
            if (TextUtils.isEmpty(mac)) {
                continue;
            }
            if (mac.contains(":")) {
                mac = mac.replaceAll(":", "");
            }
            // This is the same normalization the cache keys get, so a gateway MAC written with
            // colons or uppercase still matches.
            mac = mac.toLowerCase();
            deviceBean.setMac(mac);
            deviceBean.setName(name);
            deviceBean.setIpAddr(ipAddr);
            // "1" marks a client the home does not know. A match switches it to "0" and replaces
            // the gateway's name with the device's id, icon and name.
            deviceBean.setType("1");
            deviceBean.setWifiType(wifiType);
            if (deviceMap.containsKey(mac)) {
                deviceBean.setId(deviceMap.get(mac).getDevId());
                deviceBean.setIcon(deviceMap.get(mac).getIconUrl());
                deviceBean.setName(deviceMap.get(mac).getName());
                deviceBean.setType("0");
            }
            macList.add(deviceBean);
        }
        if (!macList.isEmpty()) {
            WritableMap writableMap = Arguments.createMap();
            JSONArray deviceList;
            try {
                // Renaming "ipAddr" back to "ip_addr" gives JS the same key the gateway sent. Only
                // the key of each entry is renamed; if that fails, the list is sent without the
                // rename.
                deviceList = JSON.parseArray(JSON.toJSONString(macList));
                for (int j = 0; j < deviceList.size(); j++) {
                    JSONObject item = deviceList.getJSONObject(j);
                    if (item != null && item.containsKey("ipAddr")) {
                        item.put("ip_addr", item.remove("ipAddr"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback re-serializes the list, so the entries carry "ipAddr" instead of
                // "ip_addr".
                deviceList = JSON.parseArray(JSON.toJSONString(macList));
            }
            // JS receives {"data":[{mac, name, ip_addr, type, wifiType, ...}]}.
            writableMap.putArray("data", TRCTCommonUtil.parseToWritableArray(deviceList));
            // The list goes back on the event that matches its request: online clients on
            // deviceListEvent, repeater devices on wifiRepeaterEvent.
            if (TextUtils.equals(dataJSONObject.getString("reqType"), "routerOnlineList")) {
                deviceListEvent(writableMap);
            } else if (TextUtils.equals(dataJSONObject.getString("reqType"),  "repeaterDevList")) {
                wifiRepeaterEvent(writableMap);
            }
        }
    }

    @Override
    public void RoutePasswordEvent(ReadableMap readableMap) {
        if (getReactApplicationContext() == null) return;
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("RoutePasswordEvent", readableMap);
    }

    @Override
    public void wifiRepeaterEvent(ReadableMap readableMap) {
        if (getReactApplicationContext() == null) return;
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("wifiRepeaterEvent", readableMap);
    }

    @Override
    @ReactMethod
    public void startDeviceConfig(String gwId) {
        if (getCurrentActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("gwId", gwId);
            UrlRouter.execute(UrlRouter.makeBuilder(getCurrentActivity(), "config_lightning_search_config").putExtras(bundle));
            // The event-bus subscription is made only after the config page has been launched, so
            // onEvent can report device changes back to JS.
            ThingSmartSdk.getEventBus().register(this);
        }
    }

    @Override
    public void deviceConfigEvent(ReadableMap readableMap) {
        if (getReactApplicationContext() == null) return;
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("deviceConfigEvent", readableMap);
    }

    public void onEvent(RouteGatewayDevicesChangeEventModel model) {
        // The event carries no payload, so JS gets only the signal and has to query again for the
        // new list.
        deviceConfigEvent(null);
    }

    @Override
    public void deviceListEvent(ReadableMap readableMap) {
        if (getReactApplicationContext() == null) return;
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("deviceListEvent", readableMap);
    }

    /**
     * Returns "" when no activity is in the foreground, which makes both sending and receiving
     * skip their work.
     */
    public String getDeviceID() {
        if (getCurrentActivity() != null) {
            return PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
        } else if (getCurrentActivity() == null) return "";
        return null;
    }
}
