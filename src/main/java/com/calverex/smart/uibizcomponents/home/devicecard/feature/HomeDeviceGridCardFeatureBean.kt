package com.calverex.smart.uibizcomponents.home.devicecard.feature

/**
 * The grid (small) device card's look: besides the card's colours, its least width on a phone and on a pad
 * (adjustMinWidth widens a narrower card to it).
 */
open class HomeDeviceGridCardFeatureBean : HomeDeviceCardFeatureBean() {
    var padMinWidth: Int? = null
    var minWidth: Int? = null
}
