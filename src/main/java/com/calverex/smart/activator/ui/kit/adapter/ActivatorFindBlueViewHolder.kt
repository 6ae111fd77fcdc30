/*
 * Shows one scanned device in a list row: binding sets its name and loads its icon with Glide into
 * the row's image view.
 */
package com.calverex.smart.activator.ui.kit.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R

/**
 * @desc : 发现蓝牙适配器的holder
 *
 */
class ActivatorFindBlueViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    /**
     * Because of the !!, creating the holder fails at once if the layout lacks these ids.
     */
    val imgIcon = item.findViewById<ImageView>(R.id.img_icon)!!
    val tvName = item.findViewById<TextView>(R.id.tv_name)!!

    fun binding(deviceBean: ThingActivatorScanDeviceBean) {
        tvName.text = deviceBean.name
        Glide.with(item)
            .load(deviceBean.icon)
            .into(imgIcon)
    }
}
