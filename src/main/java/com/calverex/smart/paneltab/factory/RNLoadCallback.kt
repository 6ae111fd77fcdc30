/*
 * Adapts the container service's load callback to the optional tab lifecycle by calling its
 * onRenderSuccess; a null lifecycle makes both callbacks no-ops.
 */
package com.calverex.smart.paneltab.factory

import com.calverex.smart.panelapi.AbsPanelFragmentContainerService
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle

internal class RNLoadCallback(private val lifecycle: IPanelTabFragLifecycle?) : AbsPanelFragmentContainerService.OnLoadCallback {

    override fun onError(code: String?, msg: String?) {
        lifecycle?.onRenderSuccess()
    }

    override fun onSuccess() {
        lifecycle?.onRenderSuccess()
    }
}
