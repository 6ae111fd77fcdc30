/*
 * On a family change, runs the "home_data" block as a load that uses the cache. familyId and
 * familyName are not used, and nothing happens if the service is missing.
 */
package com.calverex.smart.device.list.initializer

import android.os.Bundle

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ui.IFamilyChangedAction
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class FamilyChangedAction : IFamilyChangedAction {

    override fun onFamilyChanged(familyId: Long, familyName: String) {
        serviceOf<AbsHomeCommonLogicService>()?.run {
            executeBlock("home_data", Bundle().apply {
                putString("action", "load")
                putBoolean("useCache", true)
            })
        }
    }
}
