/*
 * Turns a JSON string into a List<TwoAuthDevice> through JsonConvertUtil, the same way
 * IntegerListConverter does for integers. The anonymous TypeToken subclass carries the generic
 * element type past erasure, and Function1 lets Kotlin callers use it as a lambda.
 */
package com.dorbevo.sdk.api.network.account;

import com.mivizo.base.utils.JsonConvertUtil;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.sdk.api.network.base.bean.entity.TwoAuthDevice;

import java.util.List;

import kotlin.jvm.functions.Function1;

class TwoAuthDeviceListConverter implements Function1<String, List<TwoAuthDevice>> {
    @Override
    public List<TwoAuthDevice> invoke(String data) {
        return JsonConvertUtil.INSTANCE.convertData(data, new TypeToken<List<TwoAuthDevice>>() {

        });
    }
}
