package com.calverex.smart.uibizcomponents.homedevicelinearcard.feature

import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean

/**
 * The large (linear) device card's look: besides the card's colours, how many quick functions a row of its function
 * grid holds on a phone and on a pad (null: 4).
 */
open class HomeDeviceLinearCardFeatureBean : HomeDeviceCardFeatureBean() {
    var devFuncColumn: Int? = null
    var padDevFuncColumn: Int? = null
}
