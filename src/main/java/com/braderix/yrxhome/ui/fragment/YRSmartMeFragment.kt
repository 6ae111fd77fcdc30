/*
 * Me tab fragment that is configured entirely by overrides: panel key "app_me", UI id "YRMePannel"
 * and position 3, with its class simple name as tagKey.
 */
package com.braderix.yrxhome.ui.fragment

import com.braderix.yrxhome.databinding.YrxhomeFragmentSmartMeBinding

class YRSmartMeFragment: YRBasePanelFragment<YrxhomeFragmentSmartMeBinding>() {

    private val keyTag = YRSmartMeFragment::class.java.simpleName

    override val tagKey: String
        get() = keyTag

    override val position: Int get() {
        return 3
    }

    override val panelKey: String get() {
        return "app_me"
    }

    override val panelUiidKey: String get() {
        return "YRMePannel"
    }

    companion object {
        fun newInstance(): YRSmartMeFragment {
            return YRSmartMeFragment()
        }
    }
}
