/*
 * Row holder for a discovered device that looks up the icon and name views once, when it is
 * created. binding then fills those views from a scan result.
 */
package com.calverex.smart.activator.device.discover.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.device.discover.R

class DiscoverDeviceViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val item = item
    /**
     * The non-null assertions make construction fail at once if the inflated layout lacks these
     * ids.
     */
    val imgIcon: ImageView = item.findViewById<ImageView>(R.id.img_icon)!!
    val tvName: TextView = item.findViewById<TextView>(R.id.tv_name)!!

    fun binding(deviceBean: ThingActivatorScanDeviceBean) {
        // A null or empty name shows the fixed label "New Device".
        tvName.text =
            if (TextUtils.isEmpty(deviceBean.name)) {
                "New Device"
            } else {
                deviceBean.name
            }
        // The placeholder stays up until the icon loads, and it differs by whether LIGHTNING is
        // among the device's supported activation modes.
        Glide.with(item).load(deviceBean.icon).placeholder(
            if (deviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)) R.drawable.config_bitmap else R.drawable.config_popup_default_ble_icon
        ).into(imgIcon)
    }

}
