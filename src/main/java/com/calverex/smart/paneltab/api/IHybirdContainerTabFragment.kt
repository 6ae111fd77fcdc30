/*
 * Contract for returning a tab container from a client id, with optional parameters and render
 * lifecycle.
 */
package com.calverex.smart.paneltab.api

import android.os.Bundle

interface IHybirdContainerTabFragment {

    fun createOrGetPanelFragment(
        clientId: String,
        params: Bundle?,
        lifecycle: IPanelTabFragLifecycle?
    ): IContainerFragment?
}
