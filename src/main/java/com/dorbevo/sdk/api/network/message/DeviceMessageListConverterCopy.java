package com.dorbevo.sdk.api.network.message;

import com.mivizo.base.utils.JsonConvertUtil;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceMessage;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Converts a JSON string into a list of DeviceMessage, with the same conversion as
 * DeviceMessageListConverter.
 */
class DeviceMessageListConverterCopy implements Function1<String, List<DeviceMessage>> {
    @Override
    public List<DeviceMessage> invoke(String jsonStr) {
        return JsonConvertUtil.INSTANCE.convertData(jsonStr, new TypeToken<List<DeviceMessage>>(){});
    }
}
