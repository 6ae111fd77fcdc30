/*
 * Holds the IThingHome and IThingHomePatch for one current home id and delegates home, room,
 * member and cache queries to the IThingHomePlugin service. createAndSetNewHome fills the two
 * cached instances, and getCurrentHome returns null until it has run. Most cache lookups go
 * through the plugin's data manager returned by getHomeCacheDataInstance.
 */
package com.calverex.smart.commonbiz.family.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.IHomeProxy
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.home.sdk.api.IThingHomeManager
import com.calverex.smart.home.sdk.api.IThingHomeMember
import com.calverex.smart.home.sdk.api.IThingHomePatch
import com.calverex.smart.home.sdk.api.IThingRoom
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.bean.DeviceBean

class HomeProxyImpl : IHomeProxy {
    /**
     * Resolved from PluginManager on first use and then reused for every call.
     */
    private val homePlugin: IThingHomePlugin by lazy { PluginManager.service(IThingHomePlugin::class.java) }
    private var thingHome: IThingHome? = null
    private var thingHomePatch: IThingHomePatch? = null
    /**
     * Id that the cached instances belong to; it starts at 0 and is only changed by
     * createAndSetNewHome.
     */
    private var currentHomeId: Long = 0

    /**
     * Destroys and nulls both instances; currentHomeId is left unchanged, so the next
     * createAndSetNewHome for the same id still rebuilds because both are null.
     */
    fun clearCurrentHome() {
        thingHome?.onDestroy()
        thingHomePatch?.onDestroy()
        thingHome = null
        thingHomePatch = null
        L.i("HomeProxyImpl", "no need create new instance  ")
    }

    fun clearPatchInfo() {
        L.i("HomeProxyImpl", "clearPatchInfoho me:$currentHomeId")
        thingHomePatch?.clear()
        homePlugin?.onDestroy()
    }

    fun createAndSetNewHome(homeId: Long) {
        // Both instances are rebuilt together even when only one is missing, so the home and patch
        // objects always share currentHomeId.
        if (homeId == currentHomeId && thingHome != null && thingHomePatch != null) {
            L.i("HomeProxyImpl", "no need create new instance  ")
        } else {
            currentHomeId = homeId
            thingHome = newThingHome(homeId)
            thingHomePatch = homePlugin.newHomePatchInstance(currentHomeId)
            L.i("HomeProxyImpl", "create new instance for current home:$currentHomeId")
        }
    }

    /**
     * Always builds a new instance and does not store it in thingHome.
     */
    fun newThingHome(homeId: Long): IThingHome {
        return homePlugin.newHomeInstance(homeId)
    }

    override fun getCurrentHome(): IThingHome? {
        return thingHome
    }

    /**
     * Reads the plugin's local home-list cache, not the data manager used by the other lookups.
     */
    override fun getCurrentHomeBeanList(): MutableList<HomeBean>? {
        return homePlugin.cacheInstance.homeListLocalCache
    }

    override fun getGroupDeviceList(groupId: Long): MutableList<DeviceBean>? {
        return homeCacheDataInstance.getGroupDeviceList(groupId)
    }

    override fun getHomeBean(homeId: Long): HomeBean? {
        return homeCacheDataInstance.getHomeBean(homeId)
    }

    override fun getHomeCacheDataInstance(): IThingHomeDataManager {
        return homePlugin.dataInstance
    }

    override fun getHomeDeviceList(homeId: Long): MutableList<DeviceBean>? {
        return homeCacheDataInstance.getHomeDeviceList(homeId)
    }

    override fun getHomeManager(): IThingHomeManager {
        return homePlugin.homeManagerInstance
    }

    override fun getHomeRole(homeId: Long): Int {
        return homeCacheDataInstance.getHomeRole(homeId)
    }

    override fun getMemberInstance(): IThingHomeMember {
        return homePlugin.memberInstance
    }

    /**
     * Serves the cached instance only for the current id. Any other id, or the current one before
     * createAndSetNewHome has run, gets a fresh instance on every call that is never cached. For
     * example, with current home 5, each request for 7 creates a new object.
     */
    override fun getThingHome(homeId: Long): IThingHome {
        if (homeId == currentHomeId && thingHome != null) {
            return thingHome!!
        }
        L.d("HomeProxyImpl", "create new thing home for id $homeId, current:${homeId == currentHomeId}")
        return newThingHome(homeId)
    }

    override fun getThingRoomInstance(roomId: Long): IThingRoom {
        return homePlugin.newRoomInstance(roomId)
    }

    override fun hasHomeCache(homeId: Long): Boolean {
        return homeCacheDataInstance.hasHomeCacheData(homeId)
    }

    override fun isHomeAdmin(homeId: Long): Boolean {
        return homeCacheDataInstance.isHomeAdmin(homeId)
    }

    /**
     * Does nothing when no patch instance has been created yet.
     */
    override fun requestPatchInfo() {
        thingHomePatch?.getDeviceBizPropList(object : IThingResultCallback<List<DeviceBizPropBean>> {
            override fun onSuccess(result: List<DeviceBizPropBean>?) {}
            override fun onError(code: String?, error: String?) {}
        })
    }
}
