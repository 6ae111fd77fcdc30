/*
 * Creates hybrid mini-app tab containers keyed only by client id. It finds the mini-app service,
 * asks it for a mix fragment and wraps that in MiniAppTabContainer. The result is null when the
 * service lookup yields no AbsMiniAppMixFragmentService.
 */
package com.calverex.smart.paneltab.factory

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IHybirdContainerTabFragment
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle

class ThingMiniAppTab: IHybirdContainerTabFragment {

    override fun createOrGetPanelFragment(
        clientId: String,
        params: Bundle?,
        lifecycle: IPanelTabFragLifecycle?
    ): IContainerFragment? {
        return (MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppMixFragmentService::class.java.name) as? AbsMiniAppMixFragmentService)
            ?.let {
                // A null params bundle becomes an empty Bundle, and the lambda forwards render
                // completion to the lifecycle when one is given.
                val instance = it.createMixFragment(clientId, params ?: Bundle()) { 
                    lifecycle?.onRenderSuccess()
                }
                MiniAppTabContainer(instance)
            }
    }
}
