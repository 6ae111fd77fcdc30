/*
 * Camera list screen that hands its layout's refresh layout, lists, headers and icons to the base
 * device fragment through the find* overrides. It sends type 6 when opening the cloud panel and
 * does nothing for the baby-cam tip check. After the base onViewCreated runs, initView sets the
 * title and wires the add and help icons to openAddDevicePanel and openHelpPanel.
 */
package com.braderix.yrxhome.ui.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.braderix.yrxhome.R
import com.braderix.yrxhome.bean.YRPlatformDevice
import com.braderix.yrxhome.databinding.YrxhomeFragmentSmartDeviceBinding

class YRSmartDeviceFragment: YRBaseSmartDeviceFragment<YrxhomeFragmentSmartDeviceBinding>() {

    /**
     * The class's simple name is returned as tagKey, so every instance of this class uses the same
     * key.
     */
    private val keyTag = YRSmartDeviceFragment::class.java.simpleName

    override val tagKey: String
        get() = keyTag

    companion object {
        fun newInstance(): YRSmartDeviceFragment {
            return YRSmartDeviceFragment()
        }
    }

    override fun findClsNetworkTipView(): ConstraintLayout {
        return binding.clsNetworkTip
    }

    override fun findCslCouldView(): ConstraintLayout {
        return binding.cslCloudInfo
    }

    override fun findCslIpcTitleView(): ConstraintLayout {
        return binding.cslDeviceListTitle
    }

    override fun findIvCloseView(): AppCompatImageView {
        return binding.ivCloseIcon
    }

    override fun findIvMultiLiveView(): AppCompatImageView {
        return binding.ivMultiLive
    }

    override fun findIvSortView(): AppCompatImageView {
        return binding.ivSort
    }

    override fun findRefreshLayoutView(): SmartRefreshLayout {
        return binding.rflSmartDeviceList
    }

    override fun findRvHubView(): RecyclerView {
        return binding.rvSmartHubList
    }

    override fun findRvIpcView(): RecyclerView {
        return binding.rvSmartDeviceList
    }

    override fun findTvActiveDes(): AppCompatTextView {
        return binding.tvActiveDes
    }

    override fun findTvHubTitleView(): AppCompatTextView {
        return binding.tvHubTitle
    }

    /**
     * The getter builds a new map on each access.
     */
    override val openCloudParams: Map<String, Any> get() {
        return mapOf("type" to 6)
    }

    /**
     * The body is empty, so this screen never shows a baby-cam tip, whatever devices are passed
     * in.
     */
    override fun checkBabyCamTip(firstDevices: List<YRPlatformDevice>?) {
    }

    override fun initView() {
        // The base setup runs first, and the title and toolbar icons set below are applied on top
        // of it.
        super.initView()

        binding.tvTitle.text = getString(R.string.yr_yrxhome_home_title_label_cameralist)
        binding.ivRight.setImageResource(R.drawable.yrxhome_menu_bar_add)
        binding.ivRight.setOnClickListener { openAddDevicePanel() }
        binding.ivSecondRight.setImageResource(R.drawable.yrxhome_menu_bar_help)
        binding.ivSecondRight.setOnClickListener { openHelpPanel() }
    }

    override fun onViewCreated(root: View) {
        super.onViewCreated(root)
        // initView runs only after the base onViewCreated has returned.
        initView()
    }
}
