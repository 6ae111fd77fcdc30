/*
 * Variant of BaseLogicBlock whose handlers receive any object instead of a Bundle. handleEx runs
 * runEx and returns the inherited proceed flag, and run is sealed as a no-op.
 */
package com.calverex.smart.homepage.api

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import org.json.JSONException

abstract class BaseLogicBlockEx(
    lifecycleOwner: LifecycleOwner,
    blockName: String
) : BaseLogicBlock(
    lifecycleOwner, blockName
), EventHandlerEx {

    @Throws(JSONException::class)
    final override fun handleEx(any: Any?): Boolean {
        runEx(any)
        return proceed
    }

    final override fun run(bundle: Bundle?) {}

    @Throws(JSONException::class)
    abstract fun runEx(any: Any?)
}
