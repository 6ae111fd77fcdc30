/*
 * Binds the scanned networks to list rows and adds one extra row after them for entering a network
 * by hand. getItemCount reports one more than the bean count. onBindViewHolder therefore treats
 * every position below the list size as a network and the final position as the footer, and it
 * sends clicks to the matching OnClickListener method.
 */
package com.calverex.smart.camera.wifiswitch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.calverex.smart.ipc.camera.ui.R

/**
 * The adapter of Wi-Fi list
 *
 */
class WifiListAdapter(
    private val context: Context,
    private val beans: List<WifiValueBean>,
    private val listener: OnClickListener
) :
    RecyclerView.Adapter<WifiListAdapter.ViewHolder>() {

    /**
     * Finds the row's icon, name and clickable container once for each inflated view; the casts
     * throw if the layout's views have other types.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val ivSignal: ImageView = itemView.findViewById<View>(R.id.iv_item_signal) as ImageView
        val ivName: TextView = itemView.findViewById<View>(R.id.tv_item_wifi_name) as TextView
        val rlItem: RelativeLayout = itemView.findViewById<View>(R.id.rl_wifi_item) as RelativeLayout

    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.camera_layout_wifi_list_item, p0, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, p1: Int) {
        if(p1 < beans.size){
            // Levels outside 1 to 3 keep whatever icon a recycled holder last showed.
            val signalLevel = WifiSwitchUtils.getSignalLevel(beans[p1].signal)
            when(signalLevel){
                1->{
                    holder.ivSignal.setImageResource(R.drawable.camera_wifi_signal_1)
                }
                2->{
                    holder.ivSignal.setImageResource(R.drawable.camera_wifi_signal_2)
                }
                3->{
                    holder.ivSignal.setImageResource(R.drawable.camera_wifi_signal_3)
                }
            }
            // Reset here because a holder that last showed the footer has its icon hidden.
            holder.ivSignal.visibility = View.VISIBLE
            holder.ivName.text = beans[p1].ssid
            holder.rlItem.setOnClickListener {
                listener.onItemClick(beans[p1])
            }
        }else{
            // the last row is the "add manually" footer
            holder.ivSignal.visibility = View.GONE
            holder.ivName.text = context.getString(R.string.ipc_settings_switch_wf_manual_add)
            holder.rlItem.setOnClickListener{
                listener.onFooterClick()
            }
        }

    }

    override fun getItemCount(): Int {
        // The extra row is the footer, so an empty list still shows one row.
        return beans.size +1
    }

    interface OnClickListener{
        fun onFooterClick()
        fun onItemClick(bean: WifiValueBean)
    }

}
