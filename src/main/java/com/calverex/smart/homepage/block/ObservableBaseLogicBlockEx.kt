/*
 * Publishes typed data under the block's name through HomeDataObservers.
 */
package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlockEx

/** The object-carrying form of [ObservableBaseLogicBlock]. */
abstract class ObservableBaseLogicBlockEx<T>(lifecycleOwner: LifecycleOwner, blockName: String) :
    BaseLogicBlockEx(lifecycleOwner, blockName) {

    /**
     * Also stored as the name's last value, for later sticky observers.
     */
    fun dispatchDataChange(data: T) {
        HomeDataObservers.dispatch(blockName, data)
    }
}
