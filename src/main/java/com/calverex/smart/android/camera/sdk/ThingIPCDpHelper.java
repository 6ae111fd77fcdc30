package com.calverex.smart.android.camera.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.Map;

/**
 * The data points of one camera, by code: the product schema (a JSON list of {id, code, property...})
 * maps each code to its dp id; values are the device's dps the SDK holds (by id), publishing goes
 * through the SDK's device.
 */
public class ThingIPCDpHelper implements IThingIPCDpHelper {
    private final String devId;

    public ThingIPCDpHelper(String devId) {
        this.devId = devId;
    }

    /** The schema entry of dpCode, or null when the product has no such dp. */
    public JSONObject schemaOf(String dpCode) {
        for (Object item : schema()) {
            if (item instanceof JSONObject && dpCode != null && dpCode.equals(((JSONObject) item).getString("code"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** The schema property of dpCode (its type, range, min/max/step ...) read as type, or null. */
    public <T> T schemaPropertyOf(String dpCode, Class<T> type) {
        JSONObject entry = schemaOf(dpCode);
        if (entry == null) return null;
        JSONObject property = entry.getJSONObject("property");
        return (property == null ? entry : property).toJavaObject(type);
    }

    /** The code of dp id, or null. */
    public String codeOf(String dpId) {
        for (Object item : schema()) {
            if (item instanceof JSONObject && String.valueOf(((JSONObject) item).get("id")).equals(dpId)) {
                return ((JSONObject) item).getString("code");
            }
        }
        return null;
    }

    private JSONArray schema() {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        ProductBean product = bean == null ? null : bean.getProductBean();
        String text = product == null || product.getSchemaInfo() == null ? null : product.getSchemaInfo().getSchema();
        if (text == null || text.isEmpty()) return new JSONArray();
        return JSON.parseArray(text);
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        return schemaOf(dpCode) != null;
    }

    /** The raw value the device holds for dpCode, or null. */
    public Object rawValue(String dpCode) {
        JSONObject entry = schemaOf(dpCode);
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (entry == null || bean == null || bean.getDps() == null) return null;
        Map<String, Object> dps = bean.getDps();
        return dps.get(String.valueOf(entry.get("id")));
    }

    @Override
    public <T> T getCurrentValue(String dpCode, Class<T> type) {
        return cast(rawValue(dpCode), type);
    }

    static <T> T cast(Object value, Class<T> type) {
        if (value == null) return null;
        if (value instanceof String && !String.class.equals(type) && (JSONArray.class.equals(type) || JSONObject.class.equals(type))) {
            return JSON.parseObject((String) value, type);
        }
        return TypeUtils.cast(value, type, ParserConfig.getGlobalInstance());
    }

    /** The JSON object {dpId: value} that publishes value to dpCode, or null when the product has no such dp. */
    public String dpsOf(String dpCode, Object value) {
        JSONObject entry = schemaOf(dpCode);
        if (entry == null) return null;
        JSONObject dps = new JSONObject();
        dps.put(String.valueOf(entry.get("id")), value);
        return dps.toJSONString();
    }

    @Override
    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        String dps = dpsOf(dpCode, value);
        if (dps == null) {
            if (callback != null) callback.onError("DP_NOT_SUPPORT", "no dp " + dpCode);
            return;
        }
        ThingHomeSdk.newDeviceInstance(devId).publishDps(dps, callback);
    }

    @Override
    public void onDestroy() {
    }

    /** The device registrations of the weakly held listeners, by listener (one helper is made per caller). */
    private static final java.util.Map<com.calverex.smart.sdk.api.IDevListener, com.calverex.smart.sdk.api.IThingDevice> weakListeners =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    @Override
    public void addWeakRefDevListener(com.calverex.smart.sdk.api.IDevListener listener) {
        if (listener == null || weakListeners.containsKey(listener)) return;
        java.lang.ref.WeakReference<com.calverex.smart.sdk.api.IDevListener> ref = new java.lang.ref.WeakReference<>(listener);
        com.calverex.smart.sdk.api.IThingDevice device = ThingHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(new com.calverex.smart.sdk.api.IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                com.calverex.smart.sdk.api.IDevListener l = ref.get();
                if (l != null) l.onDpUpdate(id, dpStr);
            }

            @Override
            public void onRemoved(String id) {
                com.calverex.smart.sdk.api.IDevListener l = ref.get();
                if (l != null) l.onRemoved(id);
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
                com.calverex.smart.sdk.api.IDevListener l = ref.get();
                if (l != null) l.onStatusChanged(id, online);
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
                com.calverex.smart.sdk.api.IDevListener l = ref.get();
                if (l != null) l.onNetworkStatusChanged(id, status);
            }

            @Override
            public void onDevInfoUpdate(String id) {
                com.calverex.smart.sdk.api.IDevListener l = ref.get();
                if (l != null) l.onDevInfoUpdate(id);
            }
        });
        weakListeners.put(listener, device);
    }

    @Override
    public void removeWeakRefDevListener(com.calverex.smart.sdk.api.IDevListener listener) {
        com.calverex.smart.sdk.api.IThingDevice device = listener == null ? null : weakListeners.remove(listener);
        if (device != null) device.unRegisterDevListener();
    }
}
