/*
 * Holds a seven-character day mask for a timer's repeat days, one character per weekday in the
 * order of the weekday string list. Each list click flips one day, updating both the row icon and
 * the observed mask.
 */
package com.calverex.smart.device.restart.viewmodel

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.base.R
import com.calverex.smart.device.restart.adapter.TimerDayOptionListAdapter
import com.calverex.smart.device.restart.utils.toMutable

class TimerOptionViewModel : ViewModel(), TimerDayOptionListAdapter.OnItemClickListener {

    /**
     * Provide weekday localization string resource
     */
    private val sWeekDay = intArrayOf(
        R.string.sunday,
        R.string.monday,
        R.string.tuesday,
        R.string.wednesday,
        R.string.thursday,
        R.string.friday,
        R.string.saturday
    )

    var mOption: LiveData<String> = MutableLiveData()

    fun getListData(): MutableList<Int> {
        return sWeekDay.toMutableList()
    }

    fun initData(option: String) {
        mOption.toMutable().value = option
    }

    override fun onItemClick(adapter: TimerDayOptionListAdapter, itemView: View, position: Int) {
        // The row view's tag must hold its ImageView; any other tag throws here.
        val iamgeView = itemView.tag as ImageView
        val optionCode = mOption.value ?: return
        if (optionCode.isEmpty()) return
        // A '1' at the clicked index marks that day as selected, so this click switches it off.
        val checked = optionCode[position] == '1'
        if (checked) iamgeView.setImageResource(com.calverex.smart.device.restart.R.drawable.alarm_un_selected) else iamgeView.setImageResource(
            com.calverex.smart.device.restart.R.drawable.alarm_selected
        )
        // Rebuilds the mask with only the clicked index flipped; for "0100000" and position 1 the
        // result is "0000000".
        val prefix = optionCode.substring(0, position)
        val sufix = if (position < 7) optionCode.substring(position + 1, 7) else ""
        val builder = StringBuilder(prefix)
        builder.append(if (checked) '0' else '1').append(sufix)
        mOption.toMutable().value = builder.toString()
    }
}
