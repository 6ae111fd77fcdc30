/*
 * Turns a gateway child-device response into display items. Each entry's uuid is looked up in
 * YRDeviceInfoManager, only entries with a known device are kept, and the kept entries are passed
 * through buildDeviceItems to successCallback. An error becomes false plus a message on
 * errorCallback.
 */
package com.braderix.yripc.middleservice.manager

import com.braderix.yripc.middleservice.helper.YRDeviceAttrHelper
import com.braderix.yripc.middleservice.helper.YRXHomeHelper
import rx.Observer

/**
 * 网关子设备列表请求的 Observer 适配类。
 */
class HubChildDeviceListObserver(
    private val errorCallback: (Boolean, String) -> Unit,
    private val successCallback: (List<Map<String, Any?>>) -> Unit
) : Observer<List<Map<String, Any?>>> {
    override fun onNext(result: List<Map<String, Any?>>) {
        val childrenInfo = ArrayList<Map<String, Any?>>()
        for (item in result) {
            // Children not known locally are dropped without notice, so the output can be shorter
            // than result, and an empty result yields an empty item list.
            val findDeviceInfo = YRDeviceInfoManager.getDevice(YRDeviceAttrHelper.getUuid(item))
            if (findDeviceInfo != null) {
                childrenInfo.add(findDeviceInfo)
            }
        }
        successCallback.invoke(YRXHomeHelper.buildDeviceItems(childrenInfo))
    }

    override fun onCompleted() {}

    override fun onError(error: Throwable?) {
        errorCallback.invoke(false, "get gateway list  onError ${error?.message}")
    }
}
