package com.calverex.smart.home.adv.api.interf

import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean

/** The search-condition dialog closed with these conditions (null: no filter). */
interface SearchConditionCallback {
    fun onCompleteSelected(data: DeviceSearchConditionsBean?)
}
