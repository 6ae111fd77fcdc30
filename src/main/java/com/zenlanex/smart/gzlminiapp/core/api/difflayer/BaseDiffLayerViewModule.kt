package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import com.zenlanex.smart.gzlminiapp.anno.difflayer.DLCMethod
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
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
        // With no view the base has already answered fail
        if (getView() == null) return
        // Only functions declared on the concrete class are searched, not inherited ones. Every
        // function marked DLCMethod whose name equals apiName is called with params, so same-named
        // overloads all run. Then the caller gets success, or fail when no function matched.
        val noneMatched = this::class.declaredFunctions
            .filter { function ->
                function.annotations.any {
                    it is DLCMethod
                }
            }.filter {
                invokeParams.apiName == it.name
            }.onEach {
                it.call(this, invokeParams.params)
            }.isEmpty()
        if (noneMatched) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_METHOD, "no method ${invokeParams.apiName}")
        } else {
            TUNIResultUtil.success(success)
        }
    }
}
