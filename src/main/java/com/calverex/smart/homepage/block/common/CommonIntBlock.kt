/*
 * Reads an Int from the bundle passed to run under the given key and sends it to observers with
 * dispatchDataChange.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class CommonIntBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val key: String? = null) :
    ObservableBaseLogicBlock<Int?>(lifecycleOwner, blockName) {

    override fun run(bundle: Bundle?) {
        // A null bundle falls back to 0.
        val data = bundle?.getInt(key) ?: 0
        dispatchDataChange(data)
    }
}
