/*
 * Builds the scrolling Wi-Fi picker list for Matter setup. It shows a 2.4G header row, the scanned
 * networks with a named SSID, strongest signal first, a manual-input row and a refresh row.
 * setDataList rebuilds dataList from scan results. getItemViewType hands each bean's type to
 * onCreateViewHolder, which picks one of three holders. onBindViewHolder fills each holder and
 * routes taps to the onItemClick, refreshClick and noWifiClick callbacks given to the constructor.
 * The first and last network rows are flagged so the bind step can draw rounded corners at the top
 * and bottom of that group.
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

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.bean.WifiRssiIcon
import com.calverex.smart.activator.input.wifi.databinding.ActivatorRecycleWifiListItemBinding
import com.calverex.smart.activator.input.wifi.databinding.ItemMatterWifiRefreshQuestBinding
import com.calverex.smart.activator.input.wifi.databinding.ItemWifiFreqTypeBinding
import com.calverex.smart.activator.ui.kit.utils.dp2px
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.theme.ThingTheme

/**
 * The showNotFind value is copied into the refresh row's bean on every setDataList call, so it
 * controls whether the no-Wi-Fi link is shown.
 */
class MatterWifiAdapter(
    val context: Context,
    val onItemClick: (MatterWifiItemBean) -> Unit,
    val refreshClick: () -> Unit,
    val noWifiClick: () -> Unit,
    val showNotFind: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Scan rows keep the default type 0 and carry a scanBean. isFirst and isBottom are vars
     * because setDataList sets them after mapping.
     */
    data class MatterWifiItemBean(
        val type: Int = 0,
        var isFirst: Boolean = false,
        var isBottom: Boolean = false,
        val scanBean: WiFiScanResult? = null,
        var showNotFindWifiBtn: Boolean = true
    )

    private val dataList = mutableListOf<MatterWifiItemBean>()

    // View types: 0 = wifi item, 1 = 2.4G title, 3 = manual input entry, 4 = refresh row
    fun setDataList(list: List<WiFiScanResult>) {
        dataList.clear()
        /**
         * The also block runs once on the sorted list, before filtering, so the header bean is
         * always the first entry, even when no network survives the filter.
         */
        val listSort = list.sortedByDescending { it.rssi }.also {
            dataList.add(MatterWifiItemBean(type = 1))
        }.filter {
            // Results with a null or empty SSID are dropped, so hidden networks never appear as
            // rows.
            !TextUtils.isEmpty(it.ssid)
        }.map {
            MatterWifiItemBean(scanBean = it)
        }.toList()
        logi("matter wifi list is :$listSort")
        /**
         * For example, RSSI values of -70, -50 and -60 sort to -50, -60, -70. The -50 row gets
         * isFirst, the -70 row gets isBottom, and dataList becomes header, three networks, manual
         * row and refresh row, six entries in all. With a single network, that one bean gets both
         * flags.
         */
        listSort.firstOrNull()?.isFirst = true
        listSort.lastOrNull()?.isBottom = true
        dataList.addAll(listSort)
        dataList.add(MatterWifiItemBean(type = 3))
        dataList.add(
            MatterWifiItemBean(
                type = 4,
                showNotFindWifiBtn = showNotFind
            )
        )
        logi("datalist wifi list is : $dataList")
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Network rows and the manual-input row share one layout. The bind step tells them
            // apart by type and scanBean.
            0,
            3 -> {
                MatterWifiItemViewHolder(
                    ActivatorRecycleWifiListItemBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }
            4 -> {
                RefreshQuestViewHolder(
                    ItemMatterWifiRefreshQuestBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                FreqTypeViewHolder(
                    ItemWifiFreqTypeBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A listener kept in the view's tag is detached before a recycled view is rebound.
        if (holder.itemView.tag != null) {
            holder.itemView.removeOnAttachStateChangeListener(holder.itemView.tag as View.OnAttachStateChangeListener?)
        }

        when (getItemViewType(position)) {
            1 -> {
                (holder as FreqTypeViewHolder).tvTitle.text =
                    getString(R.string.activator_24g_wifi_title)
            }
            4 -> {
                (holder as RefreshQuestViewHolder).apply {
                    llRefresh.setOnClickListener {
                        // A new animation is loaded on each tap. refreshClick fires from
                        // onAnimationStart, so the caller's refresh begins when the spin starts,
                        // not when the tap is handled.
                        val shake: Animation = AnimationUtils.loadAnimation(
                            context,
                            R.anim.anim_config_wifi_progress
                        ).apply {
                            interpolator = LinearInterpolator()
                        }
                        ivRefresh.startAnimation(shake.apply {
                            setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationEnd(animation: Animation?) {
                                    ivRefresh.clearAnimation()
                                }

                                override fun onAnimationStart(animation: Animation?) {
                                    refreshClick()
                                }

                                override fun onAnimationRepeat(animation: Animation?) {}
                            })
                        })
                    }
                    tvNoWifi.apply {
                        // The visibility is read from the bean, so it follows showNotFind as of
                        // the last setDataList call.
                        isVisible = dataList[position].showNotFindWifiBtn
                        setOnClickListener {
                            noWifiClick()
                        }
                    }
                }
            }
            else -> {
                // The bean is captured when the row is bound. A tap reports the bean shown at that
                // moment, which for the manual row has a null scanBean.
                val item = dataList[position]
                (holder as MatterWifiItemViewHolder).bind(item)
                holder.itemView.setOnClickListener {
                    onItemClick(item)
                }
            }
        }
    }

    class FreqTypeViewHolder(itemView: ItemWifiFreqTypeBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        public val tvTitle: TextView = itemView.tvTitle
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].type
    }

    class MatterWifiItemViewHolder(
        itemView: ActivatorRecycleWifiListItemBinding
    ) : RecyclerView.ViewHolder(itemView.root) {

        private val tvWifiName: TextView = itemView.tvWifiName
        private val iconLock: ImageView = itemView.iconLock
        private val iconWifi: ImageView = itemView.iconWifi

        /**
         * The ranges are inclusive and contiguous from -99 to 0. For example, -60 falls in
         * -66..-56 and gives STRENGTH_3. Values below -99 or above 0 fall to STRENGTH_NONE.
         */
        private fun obtainWifiIconRes(rssi: Int): WifiRssiIcon {
            return when (rssi) {
                in -99..-89 -> WifiRssiIcon.STRENGTH_NONE
                in -88..-78 -> WifiRssiIcon.STRENGTH_1
                in -77..-67 -> WifiRssiIcon.STRENGTH_2
                in -66..-56 -> WifiRssiIcon.STRENGTH_3
                in -55..0 -> WifiRssiIcon.STRENGTH_4
                else -> WifiRssiIcon.STRENGTH_NONE
            }
        }

        fun bind(wifiFreqBean: MatterWifiItemBean) {
            val scanBean = wifiFreqBean.scanBean
            when {
                // Hiding the icons with isInvisible keeps their space, so the manual row's text
                // lines up with the network names. The 24dp top margin separates the manual row
                // from the network group.
                scanBean == null || wifiFreqBean.type == 3 -> {
                    val lp = itemView.rootView.layoutParams as RecyclerView.LayoutParams
                    lp.setMargins(0, dp2px(24), 0, 0)

                    tvWifiName.text = itemView.context.getString(R.string.activator_manual_input)
                    iconLock.isInvisible = true
                    iconWifi.isInvisible = true

                    itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_corner)
                }
                else -> {
                    // The margin is reset and iconWifi is shown again because a holder last bound
                    // as the manual row may be reused for a network row.
                    val lp = itemView.rootView.layoutParams as RecyclerView.LayoutParams
                    lp.setMargins(0, 0, 0, 0)
                    iconWifi.isVisible = true
                    tvWifiName.text = scanBean.ssid
                    // The lock stays hidden only when security equals 0.
                    iconLock.isInvisible = scanBean.security == 0
                    iconWifi.setImageResource(obtainWifiIconRes(scanBean.rssi).resId)
                    when {
                        // A lone network gets all corners rounded, the first gets top corners, the
                        // last gets bottom corners, and middle rows get a plain theme color.
                        wifiFreqBean.isFirst && wifiFreqBean.isBottom -> itemView.rootView.setBackgroundResource(
                            R.drawable.activator_bg_freq_item_corner
                        )
                        wifiFreqBean.isFirst -> itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_top_corner)
                        wifiFreqBean.isBottom -> itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_bottom_corner)
                        else -> itemView.rootView.setBackgroundColor(ThingTheme.B4().n9)
                    }
                }
            }
        }
    }

    class RefreshQuestViewHolder(
        itemView: ItemMatterWifiRefreshQuestBinding
    ) : RecyclerView.ViewHolder(itemView.root) {
        public val ivRefresh: ImageView = itemView.ivRefresh
        public val tvNoWifi: TextView = itemView.tvNoWifi
        /**
         * The refresh click target is the llLeft container, so a tap anywhere in it starts the
         * spin, not only a tap on the icon.
         */
        public val llRefresh: LinearLayout = itemView.llLeft
    }
}
