/*
 * One page of devices together with the paging counters that describe it.
 */
package com.braderix.yripc.bean

class DeviceListResult {
    var page_info: PageInfo? = null
    var data: List<DeviceInfo>? = null
}
