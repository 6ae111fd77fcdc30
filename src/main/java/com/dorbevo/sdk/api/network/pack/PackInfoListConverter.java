/*
 * Maps a JSON string to a List of PackInfoResult through JsonConvertUtil.
 */
package com.dorbevo.sdk.api.network.pack;

import com.mivizo.base.utils.JsonConvertUtil;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.sdk.api.network.base.bean.entity.PackInfoResult;

import java.util.List;

import kotlin.jvm.functions.Function1;

class PackInfoListConverter implements Function1<String, List<PackInfoResult>> {
    @Override
    public List<PackInfoResult> invoke(String jsonStr) {
        // Without the anonymous TypeToken subclass the element type would be erased, leaving Gson
        // only a raw List.
        return JsonConvertUtil.INSTANCE.convertData(jsonStr, new TypeToken<List<PackInfoResult>>(){});
    }
}
