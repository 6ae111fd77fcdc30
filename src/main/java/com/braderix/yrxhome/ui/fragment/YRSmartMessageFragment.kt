/*
 * Message tab fragment on an empty layout binding, configured by overrides: panel key
 * "app_message", UI id "YRActivityKit" and position 2, with its class simple name as tagKey.
 */
package com.braderix.yrxhome.ui.fragment

import com.braderix.yrxhome.databinding.YrxhomeFragmentEmptyBinding

class YRSmartMessageFragment: YRBasePanelFragment<YrxhomeFragmentEmptyBinding>() {

    private val keyTag = YRSmartMessageFragment::class.java.simpleName

    override val tagKey: String
        get() = keyTag

    override val position: Int get() {
        return 2
    }

    override val panelKey: String get() {
        return "app_message"
    }

    override val panelUiidKey: String get() {
        return "YRActivityKit"
    }

    companion object {
        fun newInstance(): YRSmartMessageFragment {
            return YRSmartMessageFragment()
        }
    }
}
