package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import com.zenlanex.smart.gzlminiapp.anno.difflayer.DLCMethod
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import kotlin.reflect.full.declaredFunctions

abstract class BaseDiffLayerViewModule(
    ctx: TUNIContext,
) : BaseDiffLayerView(ctx) {

    override fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        super.invoke(invokeParams, success, fail)
        // Only functions declared on the concrete class are searched, not inherited ones. Every
        // function marked DLCMethod whose name equals apiName is called with params, so same-named
        // overloads all run.
        this::class.declaredFunctions
            .filter { function ->
                function.annotations.any {
                    it is DLCMethod
                }
            }.filter {
                invokeParams.apiName == it.name
            }.forEach {
                it.call(this, invokeParams.params)
            }

    }
}
