/*
 * Hosts the device tabs screen. It sets the title and the two top-bar icons, help on the right and
 * add to its left, which open the base class's help and add-device panels. Through the find*
 * overrides it gives the base class the tab layout, view pager, network tip and activation prompt
 * views, so the base class can drive them. refreshHomeList does nothing here, and initView runs
 * from onViewCreated after the base setup.
 */
package com.braderix.yrxhome.ui.fragment

import android.view.View
import com.braderix.yrxhome.R
import com.braderix.yrxhome.databinding.YrxhomeFragmentSmartTyBinding

class YRSmartTyFragment : YRBaseSmartTyFragment<YrxhomeFragmentSmartTyBinding>() {

    companion object {
        fun newInstance() = YRSmartTyFragment()
    }

    private val keyTag = YRSmartTyFragment::class.java.simpleName

    override val tagKey: String get() = keyTag

    // 首页列表刷新
    override fun refreshHomeList() {
    }

    override fun initView() {
        super.initView()

        binding.tvTitle.text = getString(R.string.yr_yrxhome_home_tab_label_device)

        binding.ivRight.setImageResource(R.drawable.yrxhome_menu_bar_help)
        binding.ivRight.setOnClickListener { onHelpClick() }

        binding.ivSecondRight.setImageResource(R.drawable.yrxhome_menu_bar_add)
        binding.ivSecondRight.setOnClickListener { onAddClick() }
    }

    private fun onHelpClick() {
        openHelpPanel()
    }

    private fun onAddClick() {
        openAddDevicePanel()
    }

    override fun onViewCreated(root: View) {
        super.onViewCreated(root)
        initView()
    }

    // 网络提示视图
    override fun findClsNetworkTipView() = binding.clsNetworkTip

    override fun findTabLayoutView() = binding.tabLayout

    override fun findViewPagerView() = binding.vpTab

    // 激活提示模块
    override fun findClsActivateContainerView() = binding.cslActivateLayout

    override fun findIvCloseView() = binding.ivCloseIcon

    override fun findTvActivateTitleView() = binding.tvActivateTitle

    override fun findBtnActivateView() = binding.btnActivate
}
