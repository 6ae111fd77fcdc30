/*
 * Feeds a RecyclerView with Wi‑Fi rows, each showing an SSID, a signal icon, a lock icon and a 5G
 * tag. setDataList swaps in a whole new list and redraws every row. onCreateViewHolder inflates a
 * row binding, and onBindViewHolder hands the item at that position to WifiFreqViewHolder.bind,
 * then wires a click that passes the same item to onItemClick. bind chooses the row background
 * from the item's first and bottom flags, hides the icons for a not-found item and dims items of
 * type 2.
 */
package com.calverex.smart.activator.input.wifi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.bean.WifiRssiIcon
import com.calverex.smart.activator.input.wifi.databinding.ActivatorRecycleWifiListItemBinding
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator
import com.calverex.smart.theme.ThingTheme

class WifiFreqListAdapter(val context: Context, val onItemClick: (AbsWifiListDataOperator.WifiListItemBean) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setDataList runs; the list is only ever replaced
     * whole, never changed in place.
     */
    private var dataList :List<AbsWifiListDataOperator.WifiListItemBean> = mutableListOf()

    override fun getItemCount(): Int = dataList.size

    class WifiFreqViewHolder(itemView : ActivatorRecycleWifiListItemBinding): RecyclerView.ViewHolder(itemView.root) {

        private val tvWifiName = itemView.tvWifiName
        private val iconLock = itemView.iconLock
        private val iconWifi = itemView.iconWifi
        private val tv5GTag = itemView.tv5gTag

        /**
         * Levels 1 to 4 map to the matching strength icon; any other value, such as 0, 5 or a
         * negative number, gives STRENGTH_NONE.
         */
        private fun getWifiIconRes(level: Int) : WifiRssiIcon {

            return when(level) {
                1 -> {
                    WifiRssiIcon.STRENGTH_1
                }
                2 -> {
                    WifiRssiIcon.STRENGTH_2
                }
                3 -> {
                    WifiRssiIcon.STRENGTH_3
                }
                4 -> {
                    WifiRssiIcon.STRENGTH_4
                }
                else -> {
                    WifiRssiIcon.STRENGTH_NONE
                }

            }
        }

        fun bind(wifiFreqBean: AbsWifiListDataOperator.WifiListItemBean) {

            // An item that is both first and bottom is the only row and gets every corner rounded;
            // a first row rounds the top, a bottom row rounds the bottom, and a middle row gets a
            // plain theme colour.
            if (wifiFreqBean.isFirst && wifiFreqBean.isBottom) {
                itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_corner)
            } else if (wifiFreqBean.isFirst) {
                itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_top_corner)
            } else if (wifiFreqBean.isBottom) {
                itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_bottom_corner)
            } else {
                itemView.rootView.setBackgroundColor(ThingTheme.B4().n9)
            }
            // The comparison with true means a null noFindWifi is treated as found.
            if (wifiFreqBean.noFindWifi == true) {
                iconLock.visibility = View.GONE
                tv5GTag.visibility = View.GONE
                iconWifi.visibility = View.GONE
            } else {
                iconLock.visibility = View.VISIBLE
                tv5GTag.visibility = View.VISIBLE
                iconWifi.visibility = View.VISIBLE
            }
            // The cast assumes the row sits in a RecyclerView; margins are reset to zero on each
            // bind.
            var layoutParams = itemView.rootView.layoutParams
            layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)

            // Set on every bind, keeping the GONE applied above for a "not found" item; only the
            // alpha and the lock and 5G tag visibility differ by type.
            iconWifi.visibility = if (wifiFreqBean.noFindWifi == true) View.GONE else View.VISIBLE
            // type 2: shown dimmed with the 5G tag
            if (wifiFreqBean.wifiType == 2) {
                tvWifiName.alpha = 0.2f
                iconLock.visibility = View.GONE

                tv5GTag.visibility = if (wifiFreqBean.noFindWifi == true) View.GONE else View.VISIBLE
                tv5GTag.alpha = 0.2f
                iconWifi.alpha = 0.2f
            } else {
                tv5GTag.visibility = View.GONE
                // The alphas go back to 1 because a recycled holder may still be dimmed from an
                // earlier type 2 item.
                tvWifiName.alpha = 1f
                iconLock.alpha = 1f
                iconWifi.alpha = 1f
                // A not-found item hides the lock. A needWifiPwd of exactly false makes it
                // INVISIBLE, which keeps its space. A true or null value shows it.
                iconLock.visibility = if (wifiFreqBean.noFindWifi == true) View.GONE else if (wifiFreqBean.needWifiPwd == false) View.INVISIBLE else View.VISIBLE
            }

            tvWifiName.text = wifiFreqBean.ssid
            // For example, a level of 3 resolves to STRENGTH_3 and its drawable.
            iconWifi.setImageResource(getWifiIconRes(wifiFreqBean.signalStrengthLevel).resId)
        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // A tag on the view is taken to be an attach-state listener and is removed before
        // rebinding; a tag of any other type would fail the cast.
        holder.itemView.tag?.let {
            holder.itemView.removeOnAttachStateChangeListener(holder.itemView.tag as View.OnAttachStateChangeListener)
        }

        val wifiBean = dataList[position]
        (holder as WifiFreqViewHolder).bind(wifiBean)

        // The listener is replaced on each bind, so it always captures the item now shown at this
        // position.
        holder.itemView.setOnClickListener {
            onItemClick(wifiBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ActivatorRecycleWifiListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return WifiFreqViewHolder(view)
    }

    /**
     * Both null and empty give an empty list; notifyDataSetChanged then redraws all rows.
     */
    fun setDataList(list :List<AbsWifiListDataOperator.WifiListItemBean>?) {
        dataList = if (list.isNullOrEmpty()) {
            listOf()
        } else {
            list
        }
        notifyDataSetChanged()
    }
}
