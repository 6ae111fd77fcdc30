/*
 * Binds one weekday row of a day-picker list: it sets the row's label from a string resource id
 * and shows a selected or unselected icon. The icon depends on the character at this row's
 * position in the options string.
 */
package com.calverex.smart.timer.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.timer.ui.R

class TimerDayOptionViewHolder(contentView: View): RecyclerView.ViewHolder(contentView) {

    fun parseData(data: Int, options: String, position: Int) {
        var iv = itemView.findViewById<ImageView>(R.id.iv_choose)!!
        itemView.tag = iv
        val tvWeekDay = itemView.findViewById<TextView>(R.id.tv_weekday)!!
        tvWeekDay.setText(data)
        if (options.isNotEmpty()) {
            // options holds one character per row, and '1' marks a chosen day. With "0100000",
            // only position 1 shows the selected icon. An empty options string leaves the icon as
            // previously set.
            if ('1' == options[position]) {
                iv.setImageResource(R.drawable.alarm_selected)
            } else {
                iv.setImageResource(R.drawable.alarm_un_selected)
            }
        }
    }
}
