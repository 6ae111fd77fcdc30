/*
 * Joins two nullable device lists with the shared entries first. A null or empty input adds
 * nothing, so two null inputs give an empty list, never null.
 */
package com.braderix.yripc.middleservice.manager

import com.braderix.yripc.bean.DeviceInfo

private val YRDeviceCacheManagerMergeDeviceConfigs:
    (List<DeviceInfo>?, List<DeviceInfo>?) -> List<DeviceInfo>? = { sharedListDeviceItems, attrList ->
        val listEntity = mutableListOf<DeviceInfo>()
        if (!sharedListDeviceItems.isNullOrEmpty()) {
            listEntity.addAll(sharedListDeviceItems)
        }
        if (!attrList.isNullOrEmpty()) {
            listEntity.addAll(attrList)
        }
        listEntity
    }
