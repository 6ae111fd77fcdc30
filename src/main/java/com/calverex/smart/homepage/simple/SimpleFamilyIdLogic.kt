/*
 * Tracks the family id from the home service's "home_family" data. It passes changes to
 * OnFamilyChange, but skips the first value that differs from the stored id.
 */
package com.calverex.smart.homepage.simple

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class SimpleFamilyIdLogic(private val lifecycleOwner: LifecycleOwner, private val familyChange: OnFamilyChange?) {

    private var ignored = false

    var familyId: Long = 0L

    fun addListener() {
        serviceOf<AbsHomeCommonLogicService>()?.let { service ->
            service.addDataObserver("home_family", lifecycleOwner, {
                if (familyId != it) {

                    familyId = it

                    // The first differing value only records the id. For example, from 0, the
                    // values 5 then 7 notify only for 7. An incoming 0 at the start changes
                    // nothing.
                    if (ignored) {
                        familyChange?.onFamilyChange(familyId)
                    }

                    ignored = true
                }
            })
            service.executeBlock("home_family")
        }
    }

}
