/*
 * Creates React Native panel containers. It looks up the panel fragment container service, asks it
 * for a fragment built from the given parameters and wraps a non-null result in
 * RNFragmentContainer. Load results reach the lifecycle through RNLoadCallback.
 */
package com.calverex.smart.paneltab.factory

import android.os.Bundle
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panelapi.AbsPanelFragmentContainerService
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle
import com.calverex.smart.paneltab.api.IPanelTabFragment
import com.calverex.smart.sdk.bean.UiInfo

class ThingRNPanelTab : IPanelTabFragment {

    /**
     * Fixed type tag, whatever the device or group.
     */
    override fun getPanelType(deviceId: String?, groupId: Long): String = "RN"

    override fun createOrGetPanelFragment(
        deviceId: String?,
        groupId: Long,
        uiInfo: UiInfo,
        params: Bundle?,
        lifecycle: IPanelTabFragLifecycle?
    ): IContainerFragment? {
        return (MicroServiceManager.getInstance()
            .findServiceByInterface(AbsPanelFragmentContainerService::class.java.name) as? AbsPanelFragmentContainerService)?.let {
            // A null params bundle is replaced with an empty one; a null fragment or a failed
            // service lookup makes the method return null.
            val fragment = it.createFragment(params ?: Bundle(), RNLoadCallback(lifecycle))
            if (fragment == null) {
                null
            } else {
                RNFragmentContainer(fragment)
            }
        }
    }

}
