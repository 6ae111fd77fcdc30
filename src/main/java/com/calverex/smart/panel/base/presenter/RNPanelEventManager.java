/*
 * Device callbacks from the presenter arrive here and are packed into React Native WritableMaps.
 * They are emitted through TRCTCommonUtil.sendEvent on the stored ReactContext. The optional
 * device-change callback sees the raw dp string before the event goes out. No event is sent until
 * setReactContext gives a context, and the presenter sets it back to null on destroy, after which
 * each event is dropped.
 */
package com.calverex.smart.panel.base.presenter;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctpanelmanager.view.IDeviceChangeCallback;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/**
 * Tells the panel's bundle what its device reports, as the panel module's events: data points
 * ("dpDataChange": the changed dps), online state ("deviceStateChange"), info ("deviceChanged"), and a
 * gateway's sub-devices ("subDevDpDataChange", "subDevInfoUpdate", "subDevAddOrRemove").
 */
public class RNPanelEventManager {
    private ReactContext mReactContext;
    private IDeviceChangeCallback mDeviceChangeCallback;

    void setReactContext(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    public void setDeviceChangeCallback(IDeviceChangeCallback callback) {
        mDeviceChangeCallback = callback;
    }

    /**
     * The callback gets the dps JSON string unparsed. devId is not put into the "dpDataChange"
     * body, so the bundle receives only the map of changed dps.
     */
    void dpUpdate(String devId, String dps) {
        if (mDeviceChangeCallback != null) {
            mDeviceChangeCallback.dpUpdate(dps);
        }
        send("dpDataChange", dpsMap(dps));
    }

    void stateChange(String devId, boolean online) {
        WritableMap map = Arguments.createMap();
        map.putString("devId", devId);
        map.putBoolean("state", online);
        send("deviceStateChange", map);
    }

    void infoChange(String devId) {
        send("deviceChanged", devIdMap(devId));
    }

    void subDevDpUpdate(String devId, String dps) {
        WritableMap map = devIdMap(devId);
        map.putMap("dps", dpsMap(dps));
        send("subDevDpDataChange", map);
    }

    void subDevInfoUpdate(String devId) {
        send("subDevInfoUpdate", devIdMap(devId));
    }

    void subDevAddOrRemove(String devId) {
        send("subDevAddOrRemove", devIdMap(devId));
    }

    private static WritableMap devIdMap(String devId) {
        WritableMap map = Arguments.createMap();
        map.putString("devId", devId);
        return map;
    }

    @SuppressWarnings("unchecked")
    private static WritableMap dpsMap(String dps) {
        // Parses a JSON object string such as {"1":true,"2":30} into a map keyed by dp id. A null
        // string skips parsing and passes null on to the converter.
        Map<String, Object> parsed = dps == null ? null : JSON.parseObject(dps, Map.class);
        return TRCTCommonUtil.parseToWritableMap(parsed);
    }

    private void send(String event, WritableMap body) {
        // Events are dropped, not queued, when no context is set or its Catalyst instance is not
        // active, for example before the bridge is up or after it is torn down.
        if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
            TRCTCommonUtil.sendEvent(mReactContext, event, body);
        }
    }
}
