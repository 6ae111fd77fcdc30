/*
 * Fills one day row. The text comes from a string resource id, and the icon depends on the
 * character of options at this row's position: '1' means selected, anything else unselected. For
 * example, options "0111110" at position 1 shows the selected icon.
 */
package com.calverex.smart.device.restart.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.restart.R

class TimerDayOptionViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {
    fun parseData(data: Int, options: String, position: Int) {
        val imageView = itemView.findViewById<ImageView>(R.id.iv_choose)!!
        itemView.tag = imageView

        itemView.findViewById<TextView>(R.id.tv_weekday)!!.setText(data)
        // An empty string skips the icon, so a recycled row keeps whatever icon it last had.
        if (options.isNotEmpty()) {
            if (options[position] == '1') {
                imageView.setImageResource(R.drawable.alarm_selected)
            } else {
                imageView.setImageResource(R.drawable.alarm_un_selected)
            }
        }
    }
}
