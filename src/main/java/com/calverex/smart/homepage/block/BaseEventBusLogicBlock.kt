package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.sdk.ThingSdk

/**
 * A logic block that also takes events from the SDK's event bus (its public onEvent methods) for as
 * long as its owner lives.
 */
abstract class BaseEventBusLogicBlock(
    lifecycleOwner: LifecycleOwner,
    blockName: String
) : BaseLogicBlock(lifecycleOwner, blockName) {

    init {
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy(owner)
    }
}
