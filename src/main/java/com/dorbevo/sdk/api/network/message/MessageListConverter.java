/*
 * Maps a JSON string to a List of Message; implementing Kotlin's Function1 lets it stand in for a
 * String-to-list lambda.
 */
package com.dorbevo.sdk.api.network.message;

import com.mivizo.base.utils.JsonConvertUtil;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.sdk.api.network.base.bean.entity.Message;

import java.util.List;

import kotlin.jvm.functions.Function1;

class MessageListConverter implements Function1<String, List<Message>> {
    @Override
    public List<Message> invoke(String jsonStr) {
        return JsonConvertUtil.INSTANCE.convertData(jsonStr, new TypeToken<List<Message>>(){});
    }
}
