/*
 * Maps a JSON string to a List of QuickMessage by calling JsonConvertUtil with a Gson TypeToken
 * built for that list type.
 */
package com.dorbevo.sdk.api.network.message;

import com.mivizo.base.utils.JsonConvertUtil;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.sdk.api.network.base.bean.entity.QuickMessage;

import java.util.List;

import kotlin.jvm.functions.Function1;

class QuickMessageListConverter implements Function1<String, List<QuickMessage>> {
    @Override
    public List<QuickMessage> invoke(String jsonStr) {
        return JsonConvertUtil.INSTANCE.convertData(jsonStr, new TypeToken<List<QuickMessage>>(){});
    }
}
