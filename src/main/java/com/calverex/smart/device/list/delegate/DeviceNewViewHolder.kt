/*
 * Hosts one device card inside a container view supplied by the delegate. The card layout is
 * inflated on the first update, added to the container, wired for click and long-click to the
 * controller, and passed to the runner before being kept as an IHomeDeviceCard. Every update
 * stores the bean in data and, when the card has a uiConfig, passes bean, uiConfig and payloads to
 * the config's convertLogic to fill the card.
 */
package com.calverex.smart.device.list.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard

class DeviceNewViewHolder(
    private val cardView: ViewGroup,
    private val deviceListConfig: DeviceListConfig,
    private val controller: IDeviceListController,
    private val inflater: LayoutInflater,
    @LayoutRes private val layout: Int,
    // 卡片视图创建后的回调
    private val runner: (inflatedView: View) -> Unit
) : RecyclerView.ViewHolder(cardView) {

    /**
     * The listeners read this at click time, so one set of listeners serves every later rebind of
     * the recycled holder.
     */
    var data: HomeItemUIBean? = null

    private var deviceCard: IHomeDeviceCard? = null

    /**
     * Set before inflating, so inflation is attempted at most once per holder.
     */
    private var inflated: Boolean = false

    private fun inflate(): View {
        // The inflated root is not attached here (attachToRoot false); its delegate view is what
        // gets added with explicit layout params below.
        val deviceCard = inflater.inflate(layout, cardView, false) as ComponentBaseRoot<IHomeDeviceCard>
        return deviceCard.getDelegate() as View
    }

    fun update(context: Context,bean: HomeItemUIBean, payloads: MutableList<Any>?) {
        data = bean
        L.i("DeviceCardUI", "update ${bean.title}, with payloads:${payloads != null}")

        if (deviceCard == null && !inflated) {
            inflated = true

            val view = inflate()
            cardView.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            cardView.background = null
            view.setOnClickListener {
                // data is non-null here because update assigns it before the listeners exist.
                controller.onItemClick(data!!)
            }
            view.setOnLongClickListener {
                controller.onItemLongPressed(data!!)
                true
            }

            // Runs before deviceCard is assigned, so theming is applied before the first data
            // binding below.
            runner(view)

            deviceCard = view as IHomeDeviceCard
        }
        deviceCard?.let {

            // With no uiConfig, or no convertLogic, the card keeps its previous content for this
            // bean.
            it.uiConfig?.let { uiConfig ->
                deviceListConfig.convertLogic?.setDataToDeviceCardUIBean(context, bean, uiConfig, payloads, controller)
            }
        }

    }
}
