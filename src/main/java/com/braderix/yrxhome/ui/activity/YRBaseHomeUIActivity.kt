/*
 * Base for a tabbed home screen that keeps a bottom navigation bar and a shared home view model on
 * the same selected index. A tab tap goes through the listener into the view model's index, and
 * the view model's observer moves the bar to each index it publishes. Subclasses build the pager
 * and the bar, and must set mNavigationController before addTabItemSelectedListener runs, or no
 * listener is added. setupViewModel also posts a delayed refresh event chosen by the stored panel
 * type.
 */
package com.braderix.yrxhome.ui.activity

import android.content.Intent
import android.os.Handler
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.mivizo.logger.YRLog
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.braderix.mergelib.pagerbottomtabstrip.NavigationController
import com.braderix.mergelib.pagerbottomtabstrip.listener.OnTabItemSelectedListener
import com.braderix.yrxhome.helper.YRDataMMKVHelper
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.ui.adapter.YRFixedFragmentPagerAdapter
import com.braderix.yrxhome.ui.viewmodel.YRSmartHomeViewModel
import com.braderix.yrxhome.ui.viewmodel.YRSmartPanelViewModel

abstract class YRBaseHomeUIActivity<VB : ViewBinding> : BaseComponentActivity<VB>() {
    val TAG = javaClass.simpleName

    var mNavigationController: NavigationController? = null
    var mPagerAdapter: YRFixedFragmentPagerAdapter? = null

    abstract fun setupViewPager()
    abstract fun setupNavBottomBar()
    abstract fun getTabCount(): Int
    abstract fun getYRSmartMeFragmentPosition(): Int
    abstract fun onTabSelectedEvent(position: Int)

    val homeViewModel by viewModels<YRSmartHomeViewModel>()
    val smartPanelViewModel by viewModels<YRSmartPanelViewModel>()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    fun selectHomeTab(position: Int) {
        // Indices outside 0..3 fall back to 0, so 5 becomes 0; this range is fixed here and not
        // taken from getTabCount.
        val targetPosition = if (position in 0..3) {
            position
        } else {
            0
        }
        homeViewModel.setHomeSelectedIndex(targetPosition)
    }

    fun selectNavigationTab(index: Int) {
        // Returns early when the index is already selected, so an index echoed back from the view
        // model after a tap does not select the same tab again.
        if (mNavigationController != null && mNavigationController!!.selected == index) {
            return
        } else {
            mNavigationController?.setSelect(index)
        }
    }

    fun getCurrentTabSelectedIndex(): Int {
        // Falls back to 0 while no controller has been set.
        return mNavigationController?.selected ?: 0
    }

    fun setupViewModel()  {
        // The stored panel type decides which panel gets refreshed
        Handler().postDelayed({
            // Runs 800 ms after the call on the looper of the thread that created the Handler; a
            // panel type other than 0 to 3 posts nothing.
            when(YRDataMMKVHelper.instance.getPanelType()){
                0 -> {
                    YRXHomeHelper.instance.postMainEvent("YRXHome" ,"ipc_device_auto_refresh", emptyMap())
                }
                3 -> {
                    YRXHomeHelper.instance.postMainEvent("YRXHome" , "loadPanel", mapOf("panel" to "YRMePanel"))
                }
                2 -> {
                    YRXHomeHelper.instance.postMainEvent("YRXHome" , "loadPanel", mapOf("panel" to "YRActivityKit"))
                }
                1 -> {
                    YRXHomeHelper.instance.postMainEvent("YRXHome" ,"tuya_device_auto_refresh", emptyMap())
                }
            }
        }, 800L)

        // The fetch is requested before observing; the observer then moves the bar to each index
        // the view model publishes.
        homeViewModel.fetchHomeSelectedIndex()

        homeViewModel.getHomeSelectedIndexData().observe(this) {
            YRLog.instance.log(TAG, "-->> setupViewModel position=$it")
            selectNavigationTab(it)
        }
    }

    fun addTabItemSelectedListener() {
        mNavigationController?.addTabItemSelectedListener(object : OnTabItemSelectedListener {
            override fun onSelected(index: Int, oldIndex: Int) {
                YRLog.instance.log(TAG, "-->> addTabItemSelectedListener onSelected index $index ")
                // Stores the tapped index in the view model before telling the subclass; an index
                // above 3 is stored as 0.
                selectHomeTab(index)
                onTabSelectedEvent(index)
            }
            override fun onRepeat(index: Int) {
                // Taps on the tab that is already selected are only logged.
                YRLog.instance.log(TAG, "-->> mNavigationController onRepeat $index ")
            }
        })
    }

}
