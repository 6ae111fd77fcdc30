/*
 * Finishes a firmware request. Success and error both set YRDeviceCacheManager.haveRequestFirmware
 * and call onEmpty with an empty map. On success it also reads the shared haveNeedUpgrade
 * reference at delivery time, not at construction. When that flag is true, it passes the home
 * device list to onNeedUpgrade.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.logger.xlog.XLogHelper
import com.braderix.yripc.middleservice.helper.YRXHomeHelper
import kotlin.jvm.internal.Ref
import rx.Observer

class YRDeviceCacheManagerFirmwareObserver(
    private val onEmpty: (Map<String, Any?>) -> Unit,
    private val haveNeedUpgrade: Ref.BooleanRef,
    private val onNeedUpgrade: (Any?) -> Unit
) : Observer<List<Map<String, Any?>>> {

    override fun onCompleted() = Unit

    override fun onError(e: Throwable) {
        XLogHelper.info(YRDeviceCacheManager.TAG, "-->> getDeviceList getAllDeviceFireWare onError error:${e.message}")
        YRDeviceCacheManager.haveRequestFirmware = true
        onEmpty(emptyMap())
    }

    override fun onNext(firmwareList: List<Map<String, Any?>>?) {
        YRDeviceCacheManager.haveRequestFirmware = true
        onEmpty(emptyMap())
        XLogHelper.info(YRDeviceCacheManager.TAG, "-->> getDeviceList getAllDeviceFireWare onNext haveNeedUpgrade:${haveNeedUpgrade.element}")
        // The firmware list itself is never inspected; only the flag decides.
        if (haveNeedUpgrade.element) {
            onNeedUpgrade(YRXHomeHelper.getHomeDeviceList())
        }
    }
}
