package com.calverex.smart.home.adv.api.service

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.interf.SearchConditionCallback

/** The home page's search-condition dialog, for lists of devices (type 3) or scenes (type 1). */
abstract class AbsSearchConditionUIService : MicroService() {
    abstract fun showSearchConditionDialog(
        context: Context,
        homeId: Long,
        type: Int,
        selected: DeviceSearchConditionsBean?,
        callback: SearchConditionCallback
    )
}
