/*
 * Wraps a status callback so the caller gets the result first, and only a successful result then
 * clears the device's frequent-location cache through a result callback that ignores its outcome.
 */
package com.braderix.yripc.middleservice.manager

import com.braderix.yripc.greendao.processor.DeviceCmdApi

private class YRDeviceCacheManagerDeleteCallback(
    private val callback: (Boolean, String) -> Unit,
    private val deviceId: String
) : (Boolean, String) -> Unit {
    override fun invoke(status: Boolean, error: String) {
        callback(status, error)
        if (status) {
            DeviceCmdApi.removeFrequentLocationCache(deviceId, YRDeviceCacheManagerRemoveCacheCallback)
        }
    }
}
