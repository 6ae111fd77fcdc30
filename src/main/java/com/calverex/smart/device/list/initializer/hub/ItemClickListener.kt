/*
 * Forwards every click to executeBlock with the stored name, and does nothing when that service is
 * unavailable.
 */
package com.calverex.smart.device.list.initializer.hub

import android.view.View
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class ItemClickListener(private val name: String) : View.OnClickListener {
    override fun onClick(v: View?) {

        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(name)
    }
}
