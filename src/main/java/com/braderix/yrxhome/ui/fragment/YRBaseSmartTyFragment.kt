/*
 * Hosts three device-category tabs in a ViewPager, loads device lists through an activity-scoped
 * view model, and shows a banner counting activated devices. Setup in onViewCreated wires click
 * handlers, builds the tabs, then subscribes to main events, and onDestroyView unsubscribes. Tab
 * selection syncs both ways: a page change writes the index to the view model, and its LiveData
 * moves the pager, each side skipping equal values so they don't loop. Main events from module
 * "YRXHome" trigger a device reload, a tab switch or the network tip toggle. Subclasses supply the
 * views and refreshHomeList.
 */
package com.braderix.yrxhome.ui.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.quickui.button.FButton
import com.google.android.material.tabs.TabLayout
import com.braderix.yrxhome.R
import com.braderix.yrxhome.bean.YRPlatformDevice
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.ui.adapter.YRDeviceTypeAdapter
import com.braderix.yrxhome.ui.viewmodel.YRSmartTyViewModel

abstract class YRBaseSmartTyFragment<VB : ViewBinding> : YRBaseFragment<VB>() {

    private var tabAdapter: YRDeviceTypeAdapter? = null
    private val tabTitleList = mutableListOf<String>()
    private val tabFragment = mutableListOf<YRSmartTyDetailFragment>()
    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance and
     * selected index.
     */
    val smartTyViewModel: YRSmartTyViewModel by activityViewModels()
    /**
     * Uuids of activated devices from the last updateActivateDevices call, sent as "ids" by
     * openActivatePage.
     */
    private val activateDeviceList = mutableListOf<String>()

    abstract fun findClsNetworkTipView(): ConstraintLayout

    abstract fun findIvCloseView(): AppCompatImageView

    abstract fun findClsActivateContainerView(): ConstraintLayout

    abstract fun findTvActivateTitleView(): AppCompatTextView

    abstract fun findBtnActivateView(): FButton

    abstract fun findViewPagerView(): ViewPager

    abstract fun findTabLayoutView(): TabLayout

    abstract fun refreshHomeList()

    fun observeTabPosition(viewPager: ViewPager) {
        smartTyViewModel.getSelectedIndex()
        smartTyViewModel.getSelectedIndexLiveData().observe(viewLifecycleOwner) { value ->
            if (isDestroy) return@observe
            // Comparing with the current page avoids re-setting it when the index came from this
            // pager's own page change.
            val lastPosition = viewPager.currentItem
            if (value == null || lastPosition != value) {
                viewPager.setCurrentItem(value, false)
            }
        }
    }

    fun selectTabPage(index: Int) {
        // Maps an external index to a page: 2 to appliance (0), 3 to plug (1), 4 to light (2); any
        // other value, including 0 and 1, is ignored.
        when (index) {
            2 -> {
                findViewPagerView().setCurrentItem(0, false)
            }
            3 -> {
                findViewPagerView().setCurrentItem(1, false)
            }
            4 -> {
                findViewPagerView().setCurrentItem(2, false)
            }
            else -> {
                // no-op
            }
        }
    }

    fun updateActivateDevices(resultMap: Map<String, List<YRPlatformDevice>>) {
        val allList = mutableListOf<YRPlatformDevice>()
        val iterator = resultMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            allList.addAll(entry.value)
        }
        // Rebuilt on each call so ids from an earlier load don't carry over; this runs before the
        // isDestroy check, so the list stays current even without a view.
        activateDeviceList.clear()
        var activeCount = 0
        val iteratorSub = allList.iterator()
        while (iteratorSub.hasNext()) {
            val subBean = iteratorSub.next()
            if (YRXHomeHelper.isDeviceActivated(subBean)) {
                activeCount++
                activateDeviceList.add(subBean.uuid)
            }
        }

        if (isDestroy) return
        // For example, two activated devices give the title with "2" and show the container; zero
        // hides it.
        if (activeCount > 0) {
            findTvActivateTitleView().text =
                getString(R.string.yr_yrxhome_activate_device_active_tip, activeCount.toString())
            findClsActivateContainerView().visibility = View.VISIBLE
        } else {
            findClsActivateContainerView().visibility = View.GONE
        }
    }

    fun loadDeviceList() {
        // One request per category; only petfeed carries an extra param map, with isRequestHttp
        // set to true.
        val params = listOf(
            mapOf("category" to "tuya"),
            mapOf("category" to "plug"),
            mapOf("category" to "light"),
            mapOf(
                "category" to "petfeed",
                "param" to mapOf("isRequestHttp" to true),
            ),
        )
        smartTyViewModel.getDeviceList(params) { result ->
            if (isDestroy) return@getDeviceList
            // Code 100 counts as success: the data is cast without a check to category-to-devices,
            // rebroadcast, then the banner and home list are refreshed. Any other code posts a
            // refresh-end event with an empty map.
            if (result["result_code"] == 100) {
                val resultData = result["result_data"] as Map<String, List<YRPlatformDevice>>
                YRXHomeHelper.postMainEvent("YRXHome", "tuya_device_list", resultData)
                updateActivateDevices(resultData)
                refreshHomeList()
            } else {
                YRXHomeHelper.postMainEvent("YRXHome", "tuya_device_refresh_end", emptyMap())
            }
        }
    }

    fun openActivatePage() {
        val params = mutableMapOf<String, Any>(
            "action" to "ty_activate_page",
            "ids" to activateDeviceList,
        )
        val data = mapOf("pageKey" to "ty_activate_page", "data" to params)
        // The page callback does nothing.
        YRXHomeHelper.openTuyaPage(data) {
            // 空实现
        }
    }

    fun initTabs() {
        tabTitleList.clear()
        tabFragment.clear()
        tabTitleList.add(resources.getString(R.string.yr_yrxhome_appliance))
        tabTitleList.add(resources.getString(R.string.yr_yrxhome_plug))
        tabTitleList.add(resources.getString(R.string.yr_yrxhome_light))

        // Indices 0 to 2 line up with the three titles; the adapter pairs titles and fragments by
        // position, so both lists must keep the same order.
        tabFragment.add(YRSmartTyDetailFragment.newInstance(0))
        tabFragment.add(YRSmartTyDetailFragment.newInstance(1))
        tabFragment.add(YRSmartTyDetailFragment.newInstance(2))
        tabAdapter = YRDeviceTypeAdapter(childFragmentManager, tabTitleList, tabFragment as List<androidx.fragment.app.Fragment>)
        findViewPagerView().adapter = tabAdapter
        // A limit equal to the page count (3) keeps every page alive when switching tabs.
        findViewPagerView().offscreenPageLimit = tabFragment.size
        findTabLayoutView().setupWithViewPager(findViewPagerView())

        // The page listener goes in before the observer, so an index delivered at once still
        // reaches the view model check.
        addPageChangeListener(findViewPagerView())
        observeTabPosition(findViewPagerView())
    }

    fun onTabPositionChanged(position: Int) {
        val lastIndex = smartTyViewModel.getSelectedIndexLiveData().value
        // Writes only on a real change, which keeps the LiveData observer from firing again for
        // the same page.
        if (lastIndex == null || position != lastIndex) {
            smartTyViewModel.setSelectedIndex(position)
        }
    }

    open fun initView() {
        findBtnActivateView().setOnClickListener { openActivatePage() }
        findIvCloseView().setOnClickListener { findClsNetworkTipView().visibility = View.GONE }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the listener added in onViewCreated so events stop after the view is gone.
        removeMainPostEventListener()
    }

    override fun onViewCreated(root: View) {
        super.onViewCreated(root)
        // Views and tabs are set up before the event listener, because the handlers reach the
        // pager and reload paths.
        initView()
        initTabs()
        addMainPostEventListener()
    }

    fun addMainPostEventListener() {
        YRXHomeHelper.addMainEventListener(this) { render ->
            if (isDestroy) return@addMainEventListener
            val moduleName = DataFormatUtil.parseParamAsString(render, "module_name")
            val event = DataFormatUtil.parseParamAsString(render, "event")
            if ("YRXHome".equals(
                    moduleName,
                    ignoreCase = true
                ) && "tuya_device_refresh".equals(event, ignoreCase = true)
            ) {
                loadDeviceList()
            } else if ("YRXHome".equals(
                    moduleName,
                    ignoreCase = true
                ) && "tyTabNeedChange".equals(event, ignoreCase = true)
            ) {
                // The data map must be non-empty and hold "position" before a tab switch is tried.
                val data =
                    DataFormatUtil.parseParamAsMap(render, "data") as? MutableMap<String, Any?>
                if (!data.isNullOrEmpty() && data.containsKey("position")) {
                    val position = DataFormatUtil.parseParamAsInt(data, "position")
                    selectTabPage(position)
                }
            } else if ("YRXHome".equals(
                    moduleName,
                    ignoreCase = true
                ) && "networkChange".equals(event, ignoreCase = true)
            ) {
                // The connectivity flag sits under "data" inside the event's "data" map; true
                // hides the network tip, false shows it.
                val data = DataFormatUtil.parseParamAsMap(render, "data")
                val isConnected = DataFormatUtil.parseParamAsBoolean(data, "data")
                findClsNetworkTipView().visibility =
                    if (isConnected) View.GONE else View.VISIBLE
            }
        }
    }

    fun addPageChangeListener(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // no-op
            }

            override fun onPageSelected(position: Int) {
                onTabPositionChanged(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // no-op
            }
        })
    }

    fun removeMainPostEventListener() {
        YRXHomeHelper.removeMainEventListener(this) { }
    }
}
