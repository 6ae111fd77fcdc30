/*
 * Maps a JSON string to a List of FeedbackProduct by calling JsonConvertUtil with a Gson TypeToken
 * for that list type.
 */
package com.dorbevo.sdk.api.network.setting;

import com.mivizo.base.utils.JsonConvertUtil;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.sdk.api.network.base.bean.entity.FeedbackProduct;

import java.util.List;

import kotlin.jvm.functions.Function1;

class FeedbackProductListConverter implements Function1<String, List<FeedbackProduct>> {
    @Override
    public List<FeedbackProduct> invoke(String jsonStr) {
        return JsonConvertUtil.INSTANCE.convertData(jsonStr, new TypeToken<List<FeedbackProduct>>(){});
    }
}
