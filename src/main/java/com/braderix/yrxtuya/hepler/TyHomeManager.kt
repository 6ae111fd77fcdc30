/*
 * Listens for home-level changes from the SDK home manager and forwards each one through the
 * middle-service manager as a map with an event name plus any home id or name.
 * registerThingHomeChangeListener first tears down any previous registration, then fetches a
 * manager and attaches the single shared listener object. unRegisterThingHomeChangeListener
 * detaches it, optionally destroys the manager and forgets it. All callbacks reuse one resultMap.
 */
package com.braderix.yrxtuya.hepler

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

object TyHomeManager {

    /**
     * Null until registered and again after unregistering, which keeps unregister from acting on
     * the same manager twice.
     */
    private var iTuyaHomeManager: IThingHomeManager? = null

    fun registerThingHomeChangeListener(needDestroy: Boolean) {
        // Unregistering first means repeated calls never leave an earlier manager holding the
        // listener; needDestroy decides whether that earlier manager is also destroyed.
        unRegisterThingHomeChangeListener(needDestroy)
        iTuyaHomeManager = ThingHomeSdk.getHomeManagerInstance()
        iTuyaHomeManager?.registerThingHomeChangeListener(iTuyaHomeChangeListener)
    }

    fun unRegisterThingHomeChangeListener(needDestroy: Boolean) {
        iTuyaHomeManager?.let {
            it.unRegisterThingHomeChangeListener(iTuyaHomeChangeListener)
            if (needDestroy) {
                it.onDestroy()
            }
            // Clearing the reference makes a second unregister call a no-op.
            iTuyaHomeManager = null
        }
    }

    /**
     * Shared across all callbacks; each handler clears it before filling, so only the current
     * event's keys are sent.
     */
    private val resultMap = linkedMapOf<String, Any>()

    private val iTuyaHomeChangeListener = object : IThingHomeChangeListener {
        //更新房间信息
        override fun onHomeInfoChanged(homeId: Long) {
            YRLog.b("-->> IThingHomeChangeListener onHomeInfoChanged homeId:${homeId}")
            resultMap.clear()
            resultMap["event"] = "onHomeInfoChanged"
            resultMap["homeId"] = homeId
            notifyFamilyChange(resultMap)
        }

        // 用户被加入到房间中
        override fun onHomeInvite(homeId: Long, homeName: String) {
            YRLog.b("-->> IThingHomeChangeListener onHomeInvite homeId:${homeId} homeName:${homeName}")
            resultMap.clear()
            resultMap["event"] = "onHomeInvite"
            resultMap["homeId"] = homeId
            resultMap["homeName"] = homeName
            notifyFamilyChange(resultMap)
        }

        override fun onServerConnectSuccess() {
            YRLog.b("-->> IThingHomeChangeListener onServerConnectSuccess")
            resultMap.clear()
            resultMap["event"] = "onServerConnectSuccess"
            notifyFamilyChange(resultMap)
        }

        //共享设备列表变化
        override fun onSharedDeviceList(sharedDeviceList: List<DeviceBean>) {
            // Only the event name is sent; the device list itself is not forwarded, and the shared
            // group handler below does the same.
            YRLog.b("-->> IThingHomeChangeListener onSharedDeviceList")
            resultMap.clear()
            resultMap["event"] = "onSharedDeviceList"
            notifyFamilyChange(resultMap)
        }

        //更新组信息
        override fun onSharedGroupList(sharedGroupList: List<GroupBean>?) {
            YRLog.b("-->> IThingHomeChangeListener onSharedGroupList")
            resultMap.clear()
            resultMap["event"] = "onSharedGroupList"
            notifyFamilyChange(resultMap)
        }

        // 被添加新房间
        override fun onHomeAdded(homeId: Long) {
            YRLog.b("-->> IThingHomeChangeListener onHomeAdded homeId:${homeId}")
            resultMap.clear()
            resultMap["event"] = "onHomeAdded"
            resultMap["homeId"] = homeId
            notifyFamilyChange(resultMap)
        }

        //被删除房间
        override fun onHomeRemoved(homeId: Long) {
            YRLog.b("-->> IThingHomeChangeListener onHomeRemoved homeId:${homeId}")
            resultMap.clear()
            resultMap["event"] = "onHomeRemoved"
            resultMap["homeId"] = homeId
            notifyFamilyChange(resultMap)
        }
    }

    private fun notifyFamilyChange(resultMap: Map<String, Any>) {
        // The response is only logged; nothing is returned to the SDK callback.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxtuya/notifyfamilychange",
            resultMap,
            YRMiddleServiceListener { response ->
                YRLog.c(TAG, "-->> notifyFamilyChange response ${response}")
            }
        )
    }

}
