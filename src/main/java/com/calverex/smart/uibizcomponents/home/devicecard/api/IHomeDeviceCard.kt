package com.calverex.smart.uibizcomponents.home.devicecard.api

import android.view.View

/** A device card view: finds its sub-views by their one-letter code. */
interface IHomeDeviceCard {
    fun getViewByCode(name: String): View?
}
