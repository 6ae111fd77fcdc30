/*
 * Publishes one string read from the run's bundle to the block name's observers.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class CommonStringBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val key: String? = null) :
    ObservableBaseLogicBlock<String?>(lifecycleOwner, blockName) {

    override fun run(bundle: Bundle?) {
        // A null bundle or a missing key publishes null.
        dispatchDataChange(bundle?.getString(key))
    }
}
