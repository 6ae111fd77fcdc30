/*
 * Runs at startup as an Rx step: it ignores its string input, starts the native connection with
 * the "agent" parameter, sets the p2p token, and then fills the in-memory caches from the
 * database. Devices are loaded first, so their command parameters and WebSocket handlers are built
 * from the same list. Gateways and then settings follow.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.YRCXSDK
import com.braderix.yripc.greendao.processor.DeviceCmdApi
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import rx.Observable

internal class InitDataLambda(private val parameters: Map<String, Any?>) : (String?) -> Observable<Boolean> {
    override fun invoke(it: String?): Observable<Boolean> {
        val settingsUrl = DataFormatUtil.parseParamAsString(parameters, "agent")
        YRIPCHelper.initNativeConnect(settingsUrl)

        // 设置 p2p 连接 token
        YRDeviceCacheManager.p2pConnSetToken(parameters, InitDataP2pCallback)

        // 设备缓存: 获取数据库中的设备列表进行更新操作
        val deviceListCache = YRIPCHelper.getDeviceListFromDb(YRCXSDK.getUserPassword())
        YRDeviceInfoManager.loadDeviceList(deviceListCache, true)

        // 更新设备cmd参数
        DeviceCmdApi.updateDeviceCmdParams(YRCXSDK.getUserPassword(), deviceListCache)

        // WebSocket params 添加
        YRIPCHelper.addWebSocketHandlers(deviceListCache)

        // 网关设备缓存: 获取数据库中的网关列表进行更新操作
        val gatewayDeviceList = YRIPCHelper.getGatewayListFromDb(YRCXSDK.getUserPassword())
        YRGatewayManager.loadGatewayList(gatewayDeviceList, true)

        DeviceCmdApi.updateGatewayDeviceCmdParams(YRCXSDK.getUserPassword(), gatewayDeviceList)

        // 设置缓存
        val settingInfoCache = YRIPCHelper.getSettingListFromDb(YRCXSDK.getUserPassword())
        XLogHelper.i(YRDeviceCacheManager.TAG, "-->> initData settingInfoCache:$settingInfoCache")
        YRSettingInfoManager.saveSettingInfoList(settingInfoCache)

        // Always emits true, whatever the steps above did, so later steps in the chain cannot tell
        // whether any load failed.
        return rx.Observable.just(true)
    }
}
