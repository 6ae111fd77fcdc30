/*
 * Keeps the list of hidden devices and groups for the current home and flags home list UI items as
 * hidden when their parsed id matches one. The object registers itself with the device list
 * config's minor data repository provider on create and removes itself on destroy. run() asks the
 * current home for the hidden list asynchronously, and the callback replaces the in-memory list
 * and then asks the cache updater to refresh. Both fusion methods first reload the list from the
 * home cache for homeId and then set isHide. Until run() has set homeId, that cache lookup uses
 * -1.
 */
package com.calverex.smart.device.list.initializer.minorrepo

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

class DevGroupHideTagRepository(private val cacheUpdater: ICacheUpdater) :
    SimpleLifecycleWrapper(),
    ISingleMinorDataRepository {

    companion object {
        const val TAG: String = "DevGroupHideTagRepository"
    }

    /**
     * 当前的家庭ID
     */
    private var homeId = -1L

    /**
     * 家庭服务
     */
    private val familyService: AbsFamilyService? by lazy {
        serviceOf<AbsFamilyService>()
    }

    /**
     * Shared by the callback, getCacheData and both fusion methods; each refill clears it first,
     * so it holds only the latest result.
     */
    private var devhideList = ArrayList<DeviceAndGroupInHomeBean>()


    /**
     * Looked up lazily; if the service or its config is null, registration and removal below do
     * nothing.
     */
    private val config by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig
    }


    override fun onCreate(owner: LifecycleOwner) {
        config?.minorDataRepositoryProvider?.addRepo(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        config?.minorDataRepositoryProvider?.removeRepo(this)
    }

    /**
     * Result handler for queryHidedDeviceGroupList, issued from run().
     */
    private val callback = object : IThingResultCallback<ArrayList<DeviceAndGroupInHomeBean>> {
        override fun onError(errorCode: String?, errorMessage: String?) {
            logDevList("WarnDataManager => onError, $errorCode,$errorMessage")
        }

        override fun onSuccess(result: ArrayList<DeviceAndGroupInHomeBean>?) {
            logDevList("DevGroupHideTagRepository => onSuccess, ${result?.size}")
            devhideList.clear()
            // A null or empty result leaves the list empty, but updateCache is still called so
            // that items can be refreshed.
            if (!result.isNullOrEmpty()) {
                devhideList.addAll(result)
            }
            cacheUpdater.updateCache()
        }
    }

    private fun getCacheData() {
        val cacheList = familyService?.homeProxy?.homeCacheDataInstance?.getHidedDeviceGroupListCache(
            homeId
        )

        // A null cache keeps the previous list, while an empty cache clears it.
        cacheList?.run {
            logDevList("DevGroupHideTagRepository getCacheData < 0 ${this.size}")
            devhideList.clear()
            if (this.isNotEmpty()) {
                devhideList.addAll(this)
            }
        }
    }

    override fun fusion(list: Map<String, HomeItemUIBean>) {

        getCacheData()

        L.d(
            TAG,
            "fusion ${devhideList.size}"
        )

        // Items whose id is null or has neither prefix keep their current isHide value.
        list.forEach {
            val uiBean = it.value

            when {
                uiBean.id?.startsWith("dev-") == true -> {

                    val devID = ConfigUtil.parseDevIdFromUIBeanId(uiBean.id)

                    // bizId is compared as a string, so a parsed group id is converted with
                    // toString before matching.
                    val isMatch = devhideList.find {
                        it.bizId.equals(devID)
                    }

                    // Assigns false when there is no match, which clears a flag set by an earlier
                    // fusion.
                    uiBean.isHide = isMatch != null
                }
                uiBean.id?.startsWith("group-") == true -> {
                    val groupId = ConfigUtil.parseGroupIdFromUIBeanId(uiBean.id)

                    val isMatch = devhideList.find {
                        it.bizId.equals(groupId.toString())
                    }

                    uiBean.isHide = isMatch != null
                }
            }
        }

    }

    override fun name(): String {
        return "DevHideTagManager"
    }

    override fun destroy() {

    }

    override fun run() {
        // A missing family service gives 0, which is treated the same as having no home.
        homeId = familyService?.run {
            currentHomeId
        } ?: 0L

        // Without a valid home, no query is made, and the list keeps whatever it last held.
        if (homeId <= 0) {
            logDevList("DevGroupHideTagRepository homeid < 0")
            return
        }

        familyService?.homeProxy?.getThingHome(homeId)?.queryHidedDeviceGroupList(callback)
    }

    /**
     * Single-item form of the map version above, with the same prefix and matching rules, and it
     * also reloads the cache first.
     */
    override fun fusion(data: HomeItemUIBean) {

        when {
            data.id?.startsWith("dev-") == true -> {

                val devID = ConfigUtil.parseDevIdFromUIBeanId(data.id)

                val isMatch = devhideList.find {
                    it.bizId.equals(devID)
                }

                data.isHide = isMatch != null
            }
            data.id?.startsWith("group-") == true -> {
                val groupId = ConfigUtil.parseGroupIdFromUIBeanId(data.id)

                val isMatch = devhideList.find {
                    it.bizId.equals(groupId.toString())
                }

                data.isHide = isMatch != null
            }
        }

    }

    override fun triggerTiming(): Int {
        return 256
    }

}
