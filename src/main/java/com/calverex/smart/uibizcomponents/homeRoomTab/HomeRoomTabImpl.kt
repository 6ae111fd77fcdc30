/*
 * Adapts an IHomeRoomTabDescriber's action, tab and mask views to IThingHomeRoomTab, forwarding
 * each call to whichever of those views is present. Every forward uses a safe call, so a missing
 * view makes a setter a silent no-op and a getter return null. ThingHomeRoomTabNative calls setup
 * once, after its layout is inflated.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabDescriber
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IThingHomeRoomTab
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont

class HomeRoomTabImpl(val describer: IHomeRoomTabDescriber) : IThingHomeRoomTab {

    override fun getActionView(): View? {
        return describer.actionView
    }

    override fun getGradientView(): View? {
        return describer.maskView
    }

    /**
     * The listener is attached to the action view, so it is dropped when no action view is
     * described.
     */
    override fun setMoreOnClickListener(listener: View.OnClickListener) {
        describer.actionView?.setOnClickListener(listener)
    }

    override fun setViewPager(viewpager: ViewPager) {
        describer.tabView?.setViewPager(viewpager)
    }

    override fun setViewPager(viewpager: ViewPager2) {
        describer.tabView?.setViewPager(viewpager)
    }

    override fun updateIndicator() {
        describer.tabView?.updateIndicator()
    }

    /**
     * Styles only the views that exist: the action view gets the more icon in the feature bean's
     * iconfont style, the tab view gets indicator mode 3 with tab dots disabled, and the mask gets
     * the mask drawable.
     */
    fun setup() {
        describer.actionView?.run {
            setIconfont(
                describer.featureBean.iconfontStyle,
                "segement_more_IC3_N3",
            )
        }
        describer.tabView?.run {
            setIndicatorMode(3)
            disableTabDot()
        }
        describer.maskView?.run {
            setBackgroundResource(R.drawable.ui_biz_homeroomtab_mask)
        }
    }
}
