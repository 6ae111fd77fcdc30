package com.calverex.smart.rnplugin.trctroutegatewaymanager;

import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTRouteGatewayManager, and the events it sends (the module's interface). */
public interface ITRCTRouteGatewayManagerSpec {

    void queryRouteDeviceList(String reqType);

    void queryOrChangeRoutePassword(ReadableMap map);

    void repeaterDevList(String reqType);

    void repeaterWifiList(String reqType);

    void repeaterSource(ReadableMap map);

    void repeaterHotspot(ReadableMap map);

    void RoutePasswordEvent(ReadableMap readableMap);

    void wifiRepeaterEvent(ReadableMap readableMap);

    void startDeviceConfig(String gwId);

    void deviceConfigEvent(ReadableMap readableMap);

    void deviceListEvent(ReadableMap readableMap);
}
