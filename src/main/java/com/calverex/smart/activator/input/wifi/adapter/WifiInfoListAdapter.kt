package com.calverex.smart.activator.input.wifi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.bean.WifiRssiIcon

/**
 * The adapter of the wifi info list.*/
class WifiInfoListAdapter(
    val context: Context,
    val list: List<ThingActiveWifiInfoBean>,
    val itemClickCallback : (wifiInfo : ThingActiveWifiInfoBean)-> Unit
) : RecyclerView.Adapter<WifiInfoListAdapter.WifiViewHolder>() {

    /**
     * Bind Wi-Fi information to ViewHolder
     * @param holder [WifiViewHolder] Instance of the ViewHolder to be used by the adapter to bind data.
     * @param position [Int] The position in the data set to bind data.
     */
    override fun onBindViewHolder(holder: WifiViewHolder, position: Int) {
        // Reads the list given at construction; the adapter never sees later changes to it, so a
        // new scan result needs a new adapter.
        val wifiInfo = list[position]
        holder.bind(wifiInfo)
        // The listener is set again on every bind, so a recycled row reports the item it now shows
        // and not the one it was first created for.
        holder.itemView.setOnClickListener {
            itemClickCallback.invoke(wifiInfo)
        }
    }

    /**
     * Create ViewHolder
     * @param parent [ViewGroup] The parent view group that holds the ViewHolder.
     * @param viewType [Int] The view type of the new ViewHolder.
     * @return [WifiViewHolder] A new ViewHolder that holds the Wi-Fi information item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiViewHolder {
        // Inflates with attachToRoot false because RecyclerView adds the item view itself;
        // attaching here would add it twice.
        val view = LayoutInflater.from(context).inflate(R.layout.activator_recycle_wifi_list_item, parent, false)
        return WifiViewHolder(view)
    }

    /**
     * The number of items in the data set held by the adapter.
     * @return [Int] The number of Wi-Fi information items in the list.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Custom ViewHolder, used to hold items in the Wi-Fi list
     * @property itemView [View] View items in the Wi-Fi list.
     */
    class WifiViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up once per holder, so bind only sets values and does no lookups while
         * scrolling.
         */
        private val tvWifiName: TextView = itemView.findViewById<TextView>(R.id.tvWifiName)!!
        private val iconLock: ImageView = itemView.findViewById<ImageView>(R.id.iconLock)!!
        private val iconWifi: ImageView = itemView.findViewById<ImageView>(R.id.iconWifi)!!

        /**
         * Obtain the corresponding signal icon based on the signal strength value
         * between [-100, -88): none
         * between [-88, -77): level 1
         * between [-77, -66): level 2
         * between [-66, -55): level 3
         * between [-55, 0]: level 4
         * otherwise: none
         * @param rssi [Int] Signal strength values
         * @return [WifiRssiIcon] icon for the signal strength
         */
        private fun obtainWifiIconRes(rssi : Int) : WifiRssiIcon {
            // Ranges are checked in order and use half-open bounds, so a boundary value goes to
            // the stronger level: -88 gives level 1, -55 gives level 4. Positive values and values
            // below -100 fall to the else branch and show no signal.
            return when(rssi){
                in -100 until -88 -> { WifiRssiIcon.STRENGTH_NONE }
                in -88 until -77 -> { WifiRssiIcon.STRENGTH_1 }
                in -77 until -66 -> { WifiRssiIcon.STRENGTH_2 }
                in -66 until -55 -> { WifiRssiIcon.STRENGTH_3 }
                in -55 .. 0 -> { WifiRssiIcon.STRENGTH_4 }
                else -> { WifiRssiIcon.STRENGTH_NONE }
            }
        }

        /**
         * Bind wifi information to one of the ViewHolder's items
         * @param wifiInfo [ThingActiveWifiInfoBean] this contains the information about the WiFi network, including its SSID, signal strength (RSSI) and security level.
         */
        fun bind(wifiInfo: ThingActiveWifiInfoBean) {
            tvWifiName.text = wifiInfo.ssid
            // lock icon is hidden but keeps its space for open networks
            iconLock.visibility = if (wifiInfo.sec == 0) View.INVISIBLE else View.VISIBLE
            // Only the icon's resId is read, so each WifiRssiIcon entry must carry a valid
            // drawable.
            iconWifi.setImageResource(obtainWifiIconRes(wifiInfo.rssi).resId)
        }
    }
}
