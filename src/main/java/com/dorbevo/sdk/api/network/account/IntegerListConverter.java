/*
 * Turns a JSON string into a List<Integer> through JsonConvertUtil. The anonymous TypeToken
 * subclass keeps the element type that erasure would drop, and implementing Kotlin's Function1
 * lets it be passed wherever a Kotlin lambda is expected.
 */
package com.dorbevo.sdk.api.network.account;

import com.mivizo.base.utils.JsonConvertUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import kotlin.jvm.functions.Function1;

class IntegerListConverter implements Function1<String, List<Integer>> {

    @Override
    public List<Integer> invoke(String data) {
        return JsonConvertUtil.INSTANCE.convertData(data, new TypeToken<List<Integer>>() {

        });
    }
}
