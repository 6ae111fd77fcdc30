package com.calverex.smart.activator.device.discover.inter

import android.app.Activity
import com.calverex.smart.android.ble.api.ScanType

/** The discovery of devices waiting to be paired, and its pop-up offering them. */
interface IThingDiscover {
    fun popResponseView(activity: Activity)
    fun startFilterQRTypeScan(response: IResponse)
    fun startScan(response: IResponse)
    fun stopScan()
    fun startScan(response: IResponse, scanTypes: List<ScanType>?)
}
