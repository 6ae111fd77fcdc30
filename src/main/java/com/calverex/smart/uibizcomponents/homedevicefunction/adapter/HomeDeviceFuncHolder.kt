package com.calverex.smart.uibizcomponents.homedevicefunction.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

/**
 * One quick function of the large device card (layout uibiz_device_function_item): the DP's icon glyph, its name and
 * its current value, each in the colour the item gives.
 */
class HomeDeviceFuncHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val iconView: TextView = view.findViewById<TextView>(R.id.iconView)!!
    private val titleView: TextView = view.findViewById<TextView>(R.id.titleView)!!
    private val statusView: TextView = view.findViewById<TextView>(R.id.statusView)!!

    /** The icon font the items' glyphs are drawn in. */
    fun setTypeface(typeface: Typeface) {
        iconView.typeface = typeface
    }

    fun update(bean: HomeDeviceFunctionDataBean) {
        iconView.text = bean.icon
        iconView.setTextColor(bean.iconColor)
        titleView.text = bean.title
        titleView.setTextColor(bean.titleColor)
        statusView.text = bean.status
        statusView.setTextColor(bean.statusColor)
        itemView.contentDescription = bean.description
    }
}
