/*
 * Produces mini-app panel containers for a device or group. It looks up the mini-app service
 * through the service manager and asks it for a panel fragment tied to the UI info's business
 * client id. It then wraps the result in MiniAppPanelContainer. Render completion reaches the
 * optional lifecycle through the trailing lambda.
 */
package com.calverex.smart.paneltab.factory

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle
import com.calverex.smart.paneltab.api.IPanelTabFragment
import com.calverex.smart.sdk.bean.UiInfo

class ThingMiniAppPanelTab : IPanelTabFragment {

    override fun createOrGetPanelFragment(
        deviceId: String?,
        groupId: Long,
        uiInfo: UiInfo,
        params: Bundle?,
        lifecycle: IPanelTabFragLifecycle?
    ): IContainerFragment? {
        // The result is null when the lookup gives nothing of type AbsMiniAppMixFragmentService,
        // so callers must handle a missing container.
        return (MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppMixFragmentService::class.java.name) as? AbsMiniAppMixFragmentService)
            ?.let {
                val instance = it.createPanelFragment(
                    deviceId,
                    groupId,
                    uiInfo.bizClientId,
                    params ?: Bundle()
                ) {
                    lifecycle?.onRenderSuccess()
                }
                if (instance == null) {
                    null
                } else {
                    // This return exits createOrGetPanelFragment itself, not just the let block;
                    // the result is the same as yielding the container.
                    return MiniAppPanelContainer(instance)
                }
            }
    }

    /**
     * Fixed type tag; the device and group ids do not affect it.
     */
    override fun getPanelType(deviceId: String?, groupId: Long): String =
        "SMART_MINIPG"
}
