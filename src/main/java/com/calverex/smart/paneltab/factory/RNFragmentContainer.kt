/*
 * Wraps an already created React Native fragment as a tab container, returning it unchanged; enter
 * and leave calls do nothing here.
 */
package com.calverex.smart.paneltab.factory

import androidx.fragment.app.Fragment
import com.calverex.smart.paneltab.api.IContainerFragment

internal class RNFragmentContainer(private val fragment: Fragment) :
    IContainerFragment {
    override fun getContainerFrag(): Fragment {
        return fragment
    }

    override fun onEnter() {

    }

    override fun onLeave() {

    }
}
