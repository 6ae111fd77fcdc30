/*
 * Requests home details for the device list from the family service. When no current home is known
 * yet, it first asks for the current family. It then loads that home's details either from local
 * storage alone or through getHomeDetail with the useCache flag, as isOnlyCache decides. Patch
 * requests go straight to the service.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyDefaultGetter
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.initializer.IgnoreFamilyShift

class DeviceRequestProxy {
    /**
     * May be null; every use is a safe call, so with no service nothing is requested and the
     * callback is never invoked.
     */
    private val familyService by lazy {
        serviceOf<AbsFamilyService>()
    }

    fun fetchDevList(
        callback: IThingHomeResultCallbackEx,
        useCache: Boolean,
        isOnlyCache: Boolean
    ) {
        if (familyService?.currentHomeId == 0L) {
            logDevList("DeviceRequestProxy => currentHome is not ready! requestCurrentFamilyInfo.")
            val isNetworkOn = NetworkUtil.networkAvailable(MicroContext.getApplication())
            familyService?.requestCurrentFamilyInfo(object : OnCurrentFamilyDefaultGetter {
                override fun onCurrentFamilyInfoGet(id: Long, name: String) {
                    IgnoreFamilyShift.ignoreFamilyShift(id)
                    logDevList("DeviceRequestProxy => onCurrentFamilyInfoGet. id: $id, name: $name")
                    // The listener passes itself to cancelRequestCurrentFamilyInfo before any home
                    // detail request is made.
                    familyService?.cancelRequestCurrentFamilyInfo(this)
                    if (id != 0L) {
                        if (isOnlyCache) {
                            familyService?.getHomeDetailFromLocal(callback)
                        } else {
                            familyService?.getHomeDetail(callback, useCache)
                        }
                    } else {
                        // A zero id is treated as having no current family, so the callback gets
                        // an error with a null code and a null message.
                        callback.onError(null, null)
                    }
                }
            }, isNetworkOn)
        } else {
            if (isOnlyCache) {
                familyService?.getHomeDetailFromLocal(callback)
            } else {
                logDevList("DeviceRequestProxy => getHomeDetail.")
                familyService?.getHomeDetail(callback, useCache)
            }
        }
    }

    fun fetchPatchData() {
        logDevList("DeviceRequestProxy => fetchPatchData.")
        familyService?.getHomePatch()
    }
}
