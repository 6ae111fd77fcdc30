/*
 * Shows scanned Wi-Fi hotspots as a sectioned list. setDataList rebuilds one flat list of
 * HotSpotItemBean rows whose type field doubles as the RecyclerView view type, then redraws
 * everything. Type 1 becomes a title row, types 0 and 3 share the network-row holder, and type 4
 * becomes a refresh row. Network rows and the type 3 row pass their bean to onItemClick when
 * tapped. The refresh row spins its icon and calls refreshClick only after that animation ends.
 * Nothing is shown until setDataList runs, because the list starts empty.
 */
package com.calverex.smart.activator.input.wifi.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.bean.WifiRssiIcon
import com.calverex.smart.activator.input.wifi.databinding.ActivatorRecycleWifiListItemBinding
import com.calverex.smart.activator.input.wifi.databinding.ItemWifiFreqRefreshBinding
import com.calverex.smart.activator.input.wifi.databinding.ItemWifiFreqTypeBinding
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.dp2px
import com.calverex.smart.theme.ThingTheme

class ApHotSpotListAdapter(val context: Context, val onItemClick: (HotSpotItemBean) -> Unit, val refreshClick: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the rows in display order. Only setDataList changes it, and getItemViewType reads each
     * type straight from it, so positions and view types come from the same list.
     */
    private var dataList: MutableList<HotSpotItemBean> = mutableListOf()

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int {
        return dataList[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Types 0 and 3 share one layout. bind tells them apart by scanBean and type.
            0, 3 -> {
                MatterWifiItemViewHolder(ActivatorRecycleWifiListItemBinding.inflate(LayoutInflater.from(context), parent, false))
            }

            4 -> {
                FreqRefreshViewHolder(ItemWifiFreqRefreshBinding.inflate(LayoutInflater.from(context), parent, false))
            }

            else -> {
                // Every other type, including the title type 1, gets the title layout.
                FreqTypeViewHolder(ItemWifiFreqTypeBinding.inflate(LayoutInflater.from(context), parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                (holder as FreqTypeViewHolder).let {
                    // The title row ignores its bean and shows the same string resource each time.
                    holder.tvTitle.text = getString(
                        R.string.choose_wifi_connect_in_app
                    )
                }
            }

            4 -> {
                (holder as FreqRefreshViewHolder).let {
                    // A fresh animation is loaded on each tap. refreshClick runs inside
                    // onAnimationEnd, so the caller is told only once the spin has finished, not
                    // at the moment of the tap.
                    it.llRefresh.setOnClickListener {
                        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_config_wifi_progress).apply {
                            interpolator = LinearInterpolator()
                        }
                        animation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(anim: Animation?) {
                            }

                            override fun onAnimationEnd(anim: Animation?) {
                                // The animation is cleared before refreshClick so the icon is back
                                // at rest when the list is rebuilt.
                                holder.ivRefresh.clearAnimation()
                                refreshClick()
                            }

                            override fun onAnimationRepeat(anim: Animation?) {
                            }
                        })
                        holder.ivRefresh.startAnimation(animation)
                    }
                }

            }

            else -> {
                // The bean is captured at bind time, so the listener reports whichever row this
                // recycled holder currently shows.
                val wifiFreqBean = dataList[position]
                (holder as MatterWifiItemViewHolder).bind(wifiFreqBean)
                holder.itemView.setOnClickListener {
                    onItemClick.invoke(wifiFreqBean)
                }
            }
        }
    }

    fun setDataList(list: List<ThingActiveWifiInfoBean>) {
        dataList.clear()
        // Strongest signal comes first, so levels 4, 2, 3 become 4, 3, 2. Filtering after the sort
        // keeps that order for the remaining rows.
        val sortedWifiFreqList = list.sortedByDescending { it.signalStrengthLevel }
        dataList.add(HotSpotItemBean(1))
        // Networks with a null or empty SSID are dropped. Each one kept becomes a type 0 row that
        // carries its scan bean.
        val itemWifiList = sortedWifiFreqList.filter { !TextUtils.isEmpty(it.ssid) }.map {
            HotSpotItemBean(
                scanBean = it
            )
        }.toList()
        logi("matter wifi list is :$itemWifiList")
        // With a single network, that row gets both flags and so a fully rounded background in
        // bind. With no networks, neither flag is set, and only the title, type 3 and refresh rows
        // remain.
        itemWifiList.firstOrNull()?.apply { isFirst = true }
        itemWifiList.lastOrNull()?.apply { isBottom = true }
        dataList.addAll(itemWifiList)
        // This row has no scanBean, so bind shows it as the other-hotspot entry with a gap above
        // it.
        dataList.add(HotSpotItemBean(3))
        dataList.add(HotSpotItemBean(4))
        logi("datalist wifi list is : $dataList")
        notifyDataSetChanged()
    }

    /**
     * type selects the view type. isFirst and isBottom choose the row's corner background.
     * scanBean is null for the title, type 3 and refresh rows.
     */
    data class HotSpotItemBean(val type: Int = 0, var isFirst: Boolean = false, var isBottom: Boolean = false, val scanBean: ThingActiveWifiInfoBean? = null)

    class FreqTypeViewHolder(itemView: ItemWifiFreqTypeBinding) : RecyclerView.ViewHolder(itemView.root) {
        val tvTitle: TextView = itemView.tvTitle
    }

    class FreqRefreshViewHolder(itemView: ItemWifiFreqRefreshBinding) : RecyclerView.ViewHolder(itemView.root) {
        val ivRefresh: ImageView = itemView.ivRefresh
        val llRefresh: LinearLayout = itemView.llRefresh
    }

    class MatterWifiItemViewHolder(itemView: ActivatorRecycleWifiListItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        private val tvWifiName: TextView = itemView.tvWifiName
        private val iconLock: ImageView = itemView.iconLock
        private val iconWifi: ImageView = itemView.iconWifi
        /**
         * Levels outside 0 to 4 fall back to the no-signal icon, so a level of 7 gives
         * STRENGTH_NONE.
         */
        private fun getWifiIconRes(level: Int): WifiRssiIcon {
            return when (level) {
                0 -> WifiRssiIcon.STRENGTH_NONE
                1 -> WifiRssiIcon.STRENGTH_1
                2 -> WifiRssiIcon.STRENGTH_2
                3 -> WifiRssiIcon.STRENGTH_3
                4 -> WifiRssiIcon.STRENGTH_4
                else -> WifiRssiIcon.STRENGTH_NONE
            }
        }

        fun bind(wifiFreqBean: HotSpotItemBean) {
            val scanBean = wifiFreqBean.scanBean
            if (scanBean != null && wifiFreqBean.type != 3) {
                when {
                    // The flags round the corners so the networks read as one card: the first row
                    // is rounded on top, the last on the bottom, a single row on all corners, and
                    // middle rows get a flat theme color.
                    wifiFreqBean.isFirst && wifiFreqBean.isBottom -> itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_corner)
                    wifiFreqBean.isFirst -> itemView.rootView.setBackgroundResource(
                        R.drawable.activator_bg_freq_item_top_corner
                    )

                    wifiFreqBean.isBottom -> itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_bottom_corner)
                    else -> itemView.rootView.setBackgroundColor(ThingTheme.B4().n9)
                }
                val params = itemView.rootView.layoutParams as RecyclerView.LayoutParams
                // The margins are reset because holders are recycled. A holder last used for the
                // type 3 row would otherwise keep its 24dp top gap.
                params.setMargins(0, 0, 0, 0)

                iconWifi.visibility = View.VISIBLE
                tvWifiName.text = scanBean.ssid
                // A lock icon shows whenever sec is nonzero. INVISIBLE keeps the icon's space,
                // so names stay aligned.
                iconLock.visibility = if (scanBean.sec != 0) View.VISIBLE else View.INVISIBLE
                iconWifi.setImageResource(getWifiIconRes(scanBean.signalStrengthLevel).resId)
            } else {
                // This branch serves the type 3 row: a 24dp gap above it, a fixed label, and both
                // icons hidden while still keeping their space.
                val params = itemView.rootView.layoutParams as RecyclerView.LayoutParams
                params.setMargins(0, dp2px(24), 0, 0)
                tvWifiName.text = itemView.context.getString(R.string.choose_other_hotspot)
                iconLock.visibility = View.INVISIBLE
                iconWifi.visibility = View.INVISIBLE
                itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_corner)
            }
        }
    }
}
