/*
 * Receives actions from a device list: power and light switches, row and more-button taps, and
 * history, detection and 4G charge queries for a device. Adding a device passes no device.
 */
package com.braderix.yrxhome.ui.adapter.listener

import com.braderix.yrxhome.bean.YRPlatformDevice

interface YRSmartDeviceCamListener {

    fun onSwitchBtnClick(device: YRPlatformDevice?, on: Boolean)

    fun onItemClick(device: YRPlatformDevice?)

    fun onLightSwitchBtnClick(device: YRPlatformDevice?, on: Boolean)

    fun onLinearMoreBtnClick(device: YRPlatformDevice?)

    fun onAddDeviceBtnClick()

    fun onHistoryViewBtnClick(device: YRPlatformDevice?)

    fun onGotoDetectClick(device: YRPlatformDevice?)

    fun on4gChargeQueryClick(device: YRPlatformDevice?)

}
