/*
 * Publishes one long read from the run's bundle to the block name's observers.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class CommonLongBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val key: String? = null) :
    ObservableBaseLogicBlock<Long?>(lifecycleOwner, blockName) {

    override fun run(bundle: Bundle?) {
        // A null bundle or a missing key gives 0.
        dispatchDataChange(bundle?.getLong(key) ?: 0L)
    }
}
