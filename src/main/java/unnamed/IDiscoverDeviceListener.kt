/*
 * Receives newly discovered devices and updates to them, where update data may be null.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData

interface IDiscoverDeviceListener {
    fun onDeviceDiscovered(deviceData: ThingDiscoverDeviceData)
    fun onDeviceUpdated(deviceData: ThingDiscoverDeviceData?)
}
