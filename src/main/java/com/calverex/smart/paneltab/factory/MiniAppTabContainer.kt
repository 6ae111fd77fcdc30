/*
 * Adapts a mini-app mix fragment for hybrid tabs, where the wrapped instance supplies the
 * displayed fragment and receives every enter and leave call when the user switches tabs.
 */
package com.calverex.smart.paneltab.factory

import androidx.fragment.app.Fragment
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment
import com.calverex.smart.paneltab.api.IContainerFragment

internal class MiniAppTabContainer(private val mixFragment: IMiniAppMixFragment): IContainerFragment {

    override fun getContainerFrag(): Fragment = mixFragment.fragment

    override fun onEnter() {
        // 进入某个 TAB
        mixFragment.onEnter()
    }

    override fun onLeave() {
        // 离开某个 TAB
        mixFragment.onLeave()
    }

}
