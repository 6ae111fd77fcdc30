/*
 * Refreshes the device list cache when infrared sub-device display settings change for the home
 * that matches the current relation id. Removals are only logged.
 */
package com.calverex.smart.device.list.data.listener

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.infraredsubdev_storage_api.OnInfraredSubDevDisplaySettingsListener

class InfraredSubDevListener(
    private val uiUpdater: ICacheUpdater,
    private val relationManager: IRelationManager?,
) : OnInfraredSubDevDisplaySettingsListener {
    override fun onDisplaySettingsChanged(homeId: Long?, gwId: String?, shown: Boolean?) {
        L.d("InfraredSubDevListener", "onDisplaySettingsChanged, homeId: $homeId, gwId: $gwId, shown: $shown")
        // With a null relation manager, the right side is null, so the refresh happens only when
        // homeId is also null.
        if(homeId == relationManager?.relationId()){
            uiUpdater.updateCache()
        }
    }

    override fun onDisplaySettingsRemoved(homeId: Long?, gwId: String?) {
        L.d("InfraredSubDevListener", "onDisplaySettingsRemoved, homeId: $homeId, gwId: $gwId")
    }
}
