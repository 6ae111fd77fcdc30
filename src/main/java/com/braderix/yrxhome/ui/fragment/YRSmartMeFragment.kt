package com.braderix.yrxhome.ui.fragment

import com.braderix.yrxhome.databinding.YrxhomeFragmentSmartMeBinding

class YRSmartMeFragment: YRBasePanelFragment<YrxhomeFragmentSmartMeBinding>() {

    private val keyTag = YRSmartMeFragment::class.java.simpleName

    override val tagKey: String
        get() = keyTag

    /**
     * Returns position 3, and YRSmartMessageFragment returns 2.
     */
    override fun getPosition(): Int {
        return 3
    }

    override fun getPanelKey(): String {
        // Opens the app_me panel, with YRMePannel as its UI id key.
        return "app_me"
    }

    override fun getPanelUiidKey(): String {
        return "YRMePannel"
    }

    companion object {
        fun newInstance(): YRSmartMeFragment {
            return YRSmartMeFragment()
        }
    }
}
