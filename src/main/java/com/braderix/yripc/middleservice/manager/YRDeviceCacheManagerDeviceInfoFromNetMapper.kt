/*
 * Turns a device-info response into the device's attribute map and stores it locally before the
 * stream goes on. A failed response, a response with no data, or a hub owned by another account
 * gives a map flagged reqFail. A hub owned by this account is saved as a gateway, and any other
 * device is saved as a device; both kinds are then connected. Only stored devices go on to
 * getPackInfoMap, with the isHubModel result passed along, and every other result is emitted
 * unchanged.
 */
package com.braderix.yripc.middleservice.manager

import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.greendao.processor.DeviceCmdApi
import com.braderix.yripc.greendao.processor.DeviceInfoApi
import com.braderix.yripc.greendao.processor.GatewayApi
import com.braderix.yripc.middleservice.helper.YRDeviceAttrHelper
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import com.braderix.yripc.middleservice.helper.YRP2PHelper
import rx.Observable

private class YRDeviceCacheManagerDeviceInfoFromNetMapper(
    private val account: String,
    private val deviceId: String
) : (BaseResponse<Map<String, Any?>>?) -> Observable<out Map<String, Any?>> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(response: BaseResponse<Map<String, Any?>>?): Observable<out Map<String, Any?>> {
        var resultMap: MutableMap<String, Any?> = mutableMapOf()
        val isHubModel: Boolean
        var loadPackInfo = false
        // Any code other than 1000 fails, and so does code 1000 with null data, which emits
        // {reqFail=true}.
        if (response?.code != 1000 || response.data == null) {
            resultMap["reqFail"] = true
            isHubModel = false
        } else {
            // Works on the response's own data map cast to mutable, so the reqFail flag for a
            // foreign hub is written into it.
            resultMap = response.data as MutableMap<String, Any?>
            isHubModel = YRP2PHelper.isHubModel(YRDeviceAttrHelper.getType(resultMap))
            // The owner match ignores case, so accounts "ABC" and "abc" count as the same owner.
            if (isHubModel && account.equals(YRDeviceAttrHelper.getAccount(resultMap), ignoreCase = true)) {
                YRGatewayManager.saveGateway(deviceId, resultMap)
                GatewayApi.updateGateway(false, account, true, deviceId, resultMap)
                DeviceCmdApi.updateGatewayDeviceCmdParam(account, resultMap)
                YRIPCHelper.connectDevice(deviceId, resultMap)
                loadPackInfo = true
            } else if (isHubModel) {
                resultMap["reqFail"] = true
            } else {
                // Runs before saving, so any change it makes to the map is saved too.
                YRIPCHelper.judgeOnlineType(resultMap)
                YRDeviceInfoManager.saveDevice(deviceId, resultMap)
                DeviceInfoApi.updateDeviceInfo(false, account, true, deviceId, resultMap)
                DeviceCmdApi.updateDeviceCmdParam(account, resultMap)
                YRIPCHelper.addWebSocketHandler(resultMap)
                YRIPCHelper.connectDevice(deviceId, resultMap)
                loadPackInfo = true
            }
        }
        // Only devices that were stored go on to load their pack info
        return if (loadPackInfo) {
            YRDeviceCacheManager.getPackInfoMap(account, isHubModel, deviceId, resultMap)
        } else {
            Observable.just(resultMap)
        }
    }
}
