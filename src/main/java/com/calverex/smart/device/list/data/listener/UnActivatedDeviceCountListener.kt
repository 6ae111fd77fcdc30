/*
 * Tracks devices with wifiEnableState 1 that are not yet cloud online. It splits them into a
 * BLE-online list, published through one shared UnActivatedDeviceCount, and a map of BLE-offline
 * devices. A mapping pass calls onBeforeDataMap, then onDataMapping once per device, then
 * onDataMapped, which sorts the collected devices and notifies observers. Between passes,
 * onStatusChanged moves devices between the list and the offline map, and drops devices that turn
 * cloud online. Their ids go into cloudOnlineItems so later passes skip them, and that set is
 * cleared only by event 256.
 */
package com.calverex.smart.device.list.data.listener

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.bean.UnActivatedDeviceCount
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.data.minor.IMinorEventListener
import com.calverex.smart.device.list.api.data.minor.IObservableCacheManager
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.data.manager.MinorDataRepositoryProvider
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Listener for observing unactivated plug play device count
 */
class UnActivatedDeviceCountListener constructor(
    minorDataRepositoryProvider: MinorDataRepositoryProvider,
    cacheManager: IMinorDataCacheManager
) : IObservableCacheManager<UnActivatedDeviceCount>(), OnDataMapperListener<DeviceBean>,
    OnDeviceStatusListener {

    private val deviceService: AbsDeviceService? by lazy {
        serviceOf(AbsDeviceService::class)
    }

    /**
     * Devices collected in the current mapping pass; onStatusChanged also checks it to decide
     * whether to query the SDK for cloud status.
     */
    private val devices: ArrayList<DeviceBean> by lazy { ArrayList() }

    /**
     * Devices that are not online over BLE, keyed by device id
     */
    private val offlineItems by lazy { HashMap<String, DeviceBean>() }

    /**
     * Ids of devices that have come cloud online
     */
    private val cloudOnlineItems by lazy { HashSet<String>() }

    init {
        deviceService?.registerClientStatusListener(this@UnActivatedDeviceCountListener, null)
        // Registers this instance with the cache manager as the data holder for
        // UnActivatedDeviceCount.
        cacheManager.setDataHolder(UnActivatedDeviceCount::class.java, this)
        @Suppress("UNCHECKED_CAST")
        (minorDataRepositoryProvider.provideEventHandler() as ListenerManager<IMinorEventListener>)
            .registerListener(object : IMinorEventListener {
                override fun onEvent(event: Int) {
                    // Event code 256 empties the remembered cloud-online ids, so devices skipped
                    // before are collected again on the next pass.
                    if (event == 256) {
                        cloudOnlineItems.clear()
                    }
                }
            })
    }

    private val itemCount by lazy { UnActivatedDeviceCount() }

    /**
     * The id is ignored; every lookup returns the same itemCount instance, which the other methods
     * change in place.
     */
    override fun getDataById(id: Any): UnActivatedDeviceCount {
        return itemCount
    }

    /**
     * Resets per-pass state, but cloudOnlineItems is left untouched so cloud-online devices stay
     * excluded across passes.
     */
    override fun onBeforeDataMap() {
        logDevList("UnActivatedDeviceCountListener => onBeforeDataMap")
        offlineItems.clear()
        itemCount.mList.clear()
        devices.clear()
    }

    override fun onDataMapping(mapper: IDeviceMapper<DeviceBean>, data: DeviceBean) {
        // A device is collected only when wifiEnableState is 1 and its id is not in
        // cloudOnlineItems; a device already seen cloud online is skipped here.
        if (data.wifiEnableState == 1) {
            if (cloudOnlineItems.contains(data.devId)) {
                return
            }
            logDevList("UnActivatedDeviceCountListener => ${data.name}")
            devices.add(data)
        }
    }

    override fun onDataMapped() {
        logDevList("UnActivatedDeviceCountListener => unactivated plug play device count is ${devices.size}")
        // Runs once after every device is seen; each collected device lands either in the
        // published list or in offlineItems, never in both.
        devices.forEach { device ->
            if (device.getCommunicationOnline(CommunicationEnum.BLE)) {
                itemCount.mList.add(device)
            } else {
                offlineItems[device.devId] = device
            }
        }
        notifyItemChanged(itemCount)
    }

    /**
     * Handled on the device list thread.
     *
     * @param devId     The unique id of device, corresponds to [DeviceBean.devId]
     * @param online    <br></br>
     * true -- The device is online, and the device can communicate with the app.<br></br>
     * false -- The device is off-line, and the device cannot communicate with the app.<br></br>
     */
    override fun onStatusChanged(devId: String?, online: Boolean) {
        // The state changes below run inside the block passed to runOnDeviceListThread.
        runOnDeviceListThread {
            var result = false
            if (!online) {
                // With an empty list there is nothing to move offline, so it returns without
                // notifying.
                if (itemCount.mList.isEmpty()) return@runOnDeviceListThread
                val iterator = itemCount.mList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.devId == devId) {
                        iterator.remove()
                        offlineItems[item.devId] = item
                        result = true
                    }
                }
            } else {
                // A device comes back only if it was parked in offlineItems and that stored bean
                // reports BLE online.
                val offlineItem = offlineItems[devId]
                if (offlineItem != null
                    && offlineItem.getCommunicationOnline(CommunicationEnum.BLE)
                ) {
                    offlineItems.remove(devId)
                    itemCount.mList.add(offlineItem)
                    result = true
                }
                // For ids collected in this pass, a fresh bean is read from the SDK; if it is
                // cloud online, the id is remembered and the device is removed from the published
                // list.
                if (devices.isNotEmpty() && devices.any { it.devId == devId }) {
                    val devInfoBean =
                        DeviceListDataManager.getMapper(DeviceBean::class.java)
                            .getDataFromSdk(devId)
                    if (devInfoBean != null) {
                        if (devInfoBean.isCloudOnline) {
                            if (cloudOnlineItems.add(devId!!)) {
                                logDevList("UnActivatedDeviceCountListener => add $devId to activated list")
                            }
                            itemCount.mList.removeIf {
                                it.devId == devId
                            }
                            result = true
                        }
                    }
                }
            }
            // Observers and the cache are updated only when one of the branches above changed
            // something.
            if (result) {
                notifyItemChanged(itemCount)
                DeviceListDataManager.updateCache()
            }
        }
    }

    /**
     * Info and data point updates have no effect on the count.
     */
    override fun onDevInfoUpdate(devId: String?) {

    }

    override fun onDpUpdate(devId: String?, dps: String?) {

    }
}
