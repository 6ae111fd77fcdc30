/*
 * Starts and stops both exposure managers when the host lifecycle, the ViewPager2 page or the
 * homepage tab changes. Page selection, tab entry and onStart call exposureTaskOnStart, which
 * passes the list of FragmentRoomAdapter's selected page to both managers' start methods; onStop
 * and tab leave call finish on both. The tab listener is registered in init and unregistered in
 * onDestroy.
 */
package com.calverex.smart.device.list.manager

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.adapter.FragmentRoomAdapter
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener

/**
 * description :首页页面生命周期监听，用来控制设备 and scene耗时
 */
class ExposureLifecycleObserver(private val viewpager: ViewPager2) : SimpleLifecycleWrapper() {
    /**
     * Kept in a field so that onDestroy can unregister the same object that init registered.
     */
    private val tabChangedListener: ITabChangedListener

    init {
        // Each page change restarts both managers on the newly selected page's list.
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                logDevList("expose on page selected:$position")
                exposureTaskOnStart()
            }
        })
        // Leaving the homepage tab stops both managers; entering restarts them on the current
        // page, until the page is destroyed.
        tabChangedListener = object : ITabChangedListener {
            override fun onTabEnter(activity: Activity?) {
                logDevList(" ${" "} expose  onTabEnter: ")
                exposureTaskOnStart()
            }

            override fun onTabLeave(activity: Activity?) {
                logDevList(" ${" "} expose onTabLeave: ")
                exposureTaskOnStop()
            }

        }
        serviceOf<AbsHomepageTriggerService>()?.registerTabChangedListener(tabChangedListener)
    }

    private fun exposureTaskOnStop() {
        DeviceListViewExposureManager.getInstance().finish()
        DeviceListRecommendViewExposureManager.instance.finish()
    }

    /**
     * Does nothing unless the adapter is a FragmentRoomAdapter with items and a selected page that
     * has a list; no finish is called first, and DeviceListRecommendViewExposureManager.start
     * tears down its own earlier reporter.
     */
    fun exposureTaskOnStart() {
        val currentItem = viewpager.currentItem
        viewpager.adapter?.let {
            if (it is FragmentRoomAdapter) {
                if (it.itemCount > 0) {
                    val selectedPage = it.getSelectedPage()
                    val rv: RecyclerView? = selectedPage?.rv
                    if (rv != null) {
                        // Both managers receive the same page index and the same RecyclerView.
                        DeviceListViewExposureManager.getInstance().start(currentItem,rv)
                        DeviceListRecommendViewExposureManager.instance.start(currentItem,rv)
                    }
                }

            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        logDevList("expose on page start")
        exposureTaskOnStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        logDevList("expose on page stop")
        exposureTaskOnStop()
    }

    /**
     * Only unregisters the tab listener; stopping the managers is left to onStop.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        serviceOf<AbsHomepageTriggerService>()?.unregisterTabChangedListener(tabChangedListener)
    }
}
