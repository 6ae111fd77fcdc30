/*
 * Device query outcome: state flag, parsed devices, and raw maps starting empty.
 */
package com.braderix.yripc.bean

class QueryDeviceResult {
    var queryState: Int = 0 // queryState  0是无数据  1是正常
    var deviceInfoList: List<DeviceInfo>? = null
    var deviceMap: List<Map<String, Any?>>? = ArrayList<Map<String, Any?>>() //用于合并的h5数据
}
