/*
 * Decodes a JSON string into a List of GatewayDevice through JsonConvertUtil, as a Kotlin
 * Function1 that can be handed to code taking a string parser.
 */
package com.dorbevo.sdk.api.network.device;

import com.mivizo.base.utils.JsonConvertUtil;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.sdk.api.network.base.bean.entity.GatewayDevice;

import java.util.List;

import kotlin.jvm.functions.Function1;

class GatewayDeviceListConverter implements Function1<String, List<GatewayDevice>> {
    @Override
    public List<GatewayDevice> invoke(String data) {
        JsonConvertUtil jsonConvertUtil = JsonConvertUtil.INSTANCE;
        // The anonymous TypeToken keeps the element type for decoding.
        TypeToken<List<GatewayDevice>> listType = new TypeToken<List<GatewayDevice>>() {
        };
        return jsonConvertUtil.convertData(data, listType);
    }
}
