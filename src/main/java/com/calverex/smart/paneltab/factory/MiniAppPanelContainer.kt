/*
 * Adapts a mini-app mix fragment to IContainerFragment for device panels, exposing its fragment
 * and forwarding enter and leave calls straight to the wrapped instance.
 */
package com.calverex.smart.paneltab.factory

import androidx.fragment.app.Fragment
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment
import com.calverex.smart.paneltab.api.IContainerFragment

internal class MiniAppPanelContainer(private val instance: IMiniAppMixFragment) :
    IContainerFragment {

    override fun getContainerFrag(): Fragment = instance.fragment

    override fun onEnter() {
        instance.onEnter()
    }

    override fun onLeave() {
        instance.onLeave()
    }

}
