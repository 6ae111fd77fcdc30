package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlock

/** A block whose run hands data to the observers of its block name. */
abstract class ObservableBaseLogicBlock<T>(lifecycleOwner: LifecycleOwner, blockName: String) :
    BaseLogicBlock(lifecycleOwner, blockName) {

    fun dispatchDataChange(data: T) {
        HomeDataObservers.dispatch(blockName, data)
    }
}
