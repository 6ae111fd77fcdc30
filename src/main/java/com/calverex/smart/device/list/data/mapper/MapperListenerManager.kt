/*
 * Fans mapper events out process-wide: one fixed forwarder for devices and one for groups relays
 * each callback to its registered listeners in registration order. Mappers get the forwarder once
 * and call it, while other code adds or removes listeners at any time. Each list is its own lock,
 * held by add, remove, clear and every dispatch, so a list is not changed by another thread
 * mid-relay. Callbacks run while that lock is held.
 */
package com.calverex.smart.device.list.data.mapper

import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

object MapperListenerManager {

    /**
     * Created on first use; serves as both the store and the monitor for device listeners.
     */
    private val deviceMapperListeners by lazy {
        ArrayList<OnDataMapperListener<DeviceBean>>()
    }

    private val groupMapperListeners by lazy {
        ArrayList<OnDataMapperListener<GroupBean>>()
    }

    /**
     * The single device forwarder; each callback is passed to every registered device listener
     * under the list's lock.
     */
    private val deviceMapperListener =
        object : OnDataMapperListener<DeviceBean> {
            override fun onBeforeDataMap() {
                synchronized(deviceMapperListeners) {
                    deviceMapperListeners.forEach {
                        it.onBeforeDataMap()
                    }
                }
            }

            override fun onDataMapping(mapper: IDeviceMapper<DeviceBean>, data: DeviceBean) {
                synchronized(deviceMapperListeners) {
                    deviceMapperListeners.forEach {
                        it.onDataMapping(mapper, data)
                    }
                }
            }

            override fun onDataMapped() {
                synchronized(deviceMapperListeners) {
                    deviceMapperListeners.forEach {
                        it.onDataMapped()
                    }
                }
            }
        }

    /**
     * Group counterpart of the device forwarder, locking the group list instead.
     */
    private val groupMapperListener =
        object : OnDataMapperListener<GroupBean> {
            override fun onBeforeDataMap() {
                synchronized(groupMapperListeners) {
                    groupMapperListeners.forEach {
                        it.onBeforeDataMap()
                    }
                }
            }

            override fun onDataMapping(mapper: IDeviceMapper<GroupBean>, data: GroupBean) {
                synchronized(groupMapperListeners) {
                    groupMapperListeners.forEach {
                        it.onDataMapping(mapper, data)
                    }
                }
            }

            override fun onDataMapped() {
                synchronized(groupMapperListeners) {
                    groupMapperListeners.forEach {
                        it.onDataMapped()
                    }
                }
            }
        }

    /**
     * This locks each list in turn, so it excludes the add, remove and dispatch calls, which lock
     * each list.
     */
    fun clear() {
        // The forwarders stay usable after clearing and simply relay to nobody.
        synchronized(deviceMapperListeners) { deviceMapperListeners.clear() }
        synchronized(groupMapperListeners) { groupMapperListeners.clear() }
    }

    /**
     * Returns the same instance on every call, so all callers share one forwarder.
     */
    fun getDeviceMapperListener(): OnDataMapperListener<DeviceBean> = deviceMapperListener
    /**
     * Duplicates are skipped by equality: adding a, a, then b stores [a, b], and each event
     * reaches a before b.
     */
    fun addDeviceMapperListener(listener: OnDataMapperListener<DeviceBean>) {
        synchronized(deviceMapperListeners) {
            if (!deviceMapperListeners.contains(listener)) {
                deviceMapperListeners.add(listener)
            }
        }
    }

    fun getGroupMapperListener(): OnDataMapperListener<GroupBean> = groupMapperListener
    fun addGroupMapperListener(listener: OnDataMapperListener<GroupBean>) {
        synchronized(groupMapperListeners) {
            if (!groupMapperListeners.contains(listener)) {
                groupMapperListeners.add(listener)
            }
        }
    }

    /**
     * Removing a listener that is not registered changes nothing.
     */
    fun removeDeviceMapperListener(listener: OnDataMapperListener<DeviceBean>) {
        synchronized(deviceMapperListeners) {
            deviceMapperListeners.remove(listener)
        }
    }

    fun removeGroupMapperListener(listener: OnDataMapperListener<GroupBean>) {
        synchronized(groupMapperListeners) {
            groupMapperListeners.remove(listener)
        }
    }
}
