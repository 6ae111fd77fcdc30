/*
 * Parses a JSON string into a List of BindDevice as a Kotlin Function1, usable wherever a
 * string-to-result parser is expected.
 */
package com.dorbevo.sdk.api.network.device;

import com.mivizo.base.utils.JsonConvertUtil;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;

import java.util.List;

import kotlin.jvm.functions.Function1;

class BindDeviceListConverter implements Function1<String, List<BindDevice>> {
    @Override
    public List<BindDevice> invoke(String data) {
        JsonConvertUtil jsonConvertUtil = JsonConvertUtil.INSTANCE;
        // The anonymous subclass keeps the List<BindDevice> element type past erasure so
        // convertData receives the full generic type.
        TypeToken<List<BindDevice>> listType = new TypeToken<List<BindDevice>>() {
        };
        return jsonConvertUtil.convertData(data, listType);
    }
}
