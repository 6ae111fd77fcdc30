/*
 * Logic block that forwards "thousand" capability changes to its LightDpContentManager when the
 * event id names that manager's entity.
 */
package com.calverex.smart.device.list.dp.ui

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.api.BaseLogicBlock

internal class LightCapability(lifecycleOwner: LifecycleOwner, private val manager: LightDpContentManager) : BaseLogicBlock(lifecycleOwner, "extended_dp_change") {

    override fun run(bundle: Bundle?) {
        // A null bundle or an id for another entity leaves the manager untouched.
        if (bundle?.getString("capability") == "thousand" && manager.sameEntity(bundle?.getString("id"))) {
            L.d("LightCapability", "light capability changed")
            manager.capabilityChanged()
        }
    }
}
