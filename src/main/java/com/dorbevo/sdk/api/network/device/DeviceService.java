/*
 * Offers a process-wide DeviceService whose methods each build a parameter map and an empty header
 * map and pass them, with a relative path, to WebApiRxHelper.INSTANCE.requestPostSecret or
 * requestGetSecret. The last two arguments give either a result class or, in getGatewayDevices, a
 * function that parses the data string into a list; bindAppDevice and deleteGatewayDevice pass
 * null for both. Every method returns a raw Observable, so callers must cast whatever it emits
 * themselves.
 */
package com.dorbevo.sdk.api.network.device;

import com.mivizo.base.utils.JsonConvertUtil;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.sdk.api.WebApiRxHelper;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDeviceResult;
import com.dorbevo.sdk.api.network.base.bean.entity.BindTyDeviceResult;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceUpdateStatusResult;
import com.dorbevo.sdk.api.network.base.bean.entity.GatewayDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import rx.Observable;

public class DeviceService {
    /**
     * volatile makes a fully constructed instance visible to threads that read it without taking
     * the lock.
     */
    public volatile static DeviceService instance;

    public static DeviceService getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DeviceService.class) {
                if (instance == null) {
                    instance = new DeviceService();
                }
            }
        }
        return instance;
    }

    public Observable deleteDevice(String uuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        Map<String, String> headers = new HashMap<>();
        // Unlike bindAppDevice and deleteGatewayDevice, this POST names BindDeviceResult as its
        // result class.
        return WebApiRxHelper.INSTANCE.requestPostSecret("device/delete", params, headers, BindDeviceResult.class, null);
    }

    public Observable bindAppDevice(String uuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        Map<String, String> headers = new HashMap<>();
        // Both the result class and the parser are null for this call.
        return WebApiRxHelper.INSTANCE.requestPostSecret("device/app-bind", params, headers, null, null);
    }

    public Observable deleteGatewayDevice(String uuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        Map<String, String> headers = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestPostSecret("device/del-gateway", params, headers, null, null);
    }

    public Observable getDeviceUpdateStatus(String uuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        Map<String, String> headers = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetSecret("device/upgrade-status", params, headers, DeviceUpdateStatusResult.class, null);
    }
    
    public Observable getTuyaModel(String modelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("model_code", modelCode);
        Map<String, String> headers = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetSecret("model/info", params, headers, BindTyDeviceResult.class, null);
    }

    public Observable getBindDevices(int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        // page and per_page are boxed into the Object map, so getBindDevices(2, 20) puts Integer 2
        // under page and Integer 20 under per_page.
        params.put("page", page);
        params.put("per_page", pageSize);
        Map<String, String> headers = new HashMap<>();
        return WebApiRxHelper.INSTANCE.requestGetSecret("device/list", params, headers, BindDeviceResult.class, null);
    }

    public Observable getGatewayDevices() {
        // The parameter map stays empty, so no uuid is passed to device/level-list.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // With no result class, the anonymous Function1 decodes the data string into a List of
        // GatewayDevice, the same steps GatewayDeviceListConverter performs.
        return WebApiRxHelper.INSTANCE.requestGetSecret("device/level-list", params, headers, null, new Function1<String, List<GatewayDevice>>() {
            @Override
            public List<GatewayDevice> invoke(String data) {
                JsonConvertUtil jsonConvertUtil = JsonConvertUtil.INSTANCE;
                // The TypeToken subclass keeps the GatewayDevice element type for convertData.
                TypeToken<List<GatewayDevice>> listType = new TypeToken<List<GatewayDevice>>() {
                };
                return jsonConvertUtil.convertData(data, listType);
            }
        });
    }

    public Observable getDeviceInfo(String uuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        Map<String, String> headers = new HashMap<>();
        // BindDevice.class matches the BindDevice payload that DeviceModule.getDeviceInfo declares
        // for the same path.
        return WebApiRxHelper.INSTANCE.requestGetSecret("device/info", params, headers, BindDevice.class, null);
    }
}
