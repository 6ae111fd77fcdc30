/*
 * Exposes a Kotlin Function1 that hands a JSON string to JsonConvertUtil and returns the decoded
 * List of BindDevice.
 */
package com.dorbevo.sdk.api.network.device;

import com.mivizo.base.utils.JsonConvertUtil;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;

import java.util.List;

import kotlin.jvm.functions.Function1;

class BindDeviceListConverterCopy implements Function1<String, List<BindDevice>> {
    @Override
    public List<BindDevice> invoke(String data) {
        JsonConvertUtil jsonConvertUtil = JsonConvertUtil.INSTANCE;
        // Subclassing TypeToken captures the generic argument, so the BindDevice element type is
        // not lost at runtime.
        TypeToken<List<BindDevice>> listType = new TypeToken<List<BindDevice>>() {
        };
        return jsonConvertUtil.convertData(data, listType);
    }
}
