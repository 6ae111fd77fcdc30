/*
 * Forwards the bundle it runs with, null included, unchanged to the observers of its block name.
 */
package com.calverex.smart.homepage.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class CommonBundleBlock(lifecycleOwner: LifecycleOwner, blockName: String) :
    ObservableBaseLogicBlock<Bundle?>(lifecycleOwner, blockName) {

    override fun run(bundle: Bundle?) {
        dispatchDataChange(bundle)
    }
}
