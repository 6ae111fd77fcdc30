/*
 * Declares the queries a Wi-Fi list screen makes to decide which controls to show and what title
 * text to use.
 */
package com.calverex.smart.activator.input.wifi.presenter

/**
 * ui元素状态回调
 */
interface IViewStatus {

    fun notFindMyWifiVisible(): Boolean

    fun manualInputVisiable(): Boolean

    fun skipWifiInputVisible(): Boolean

    fun titleName(): String

    fun secondTitleName(): String

    /**
     * This is the only title here that may be null.
     */
    fun refreshFinishTitleName(): String?

    fun refreshButtonVisible(): Boolean

    fun chooseOtherHotSpotVisible(): Boolean

    fun toolBarLeftActionButtonVisible(): Boolean

    fun toolBarRightActionButtonVisible(): Boolean
}
