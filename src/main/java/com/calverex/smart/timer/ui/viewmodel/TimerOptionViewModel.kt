/*
 * Holds a weekday repeat mask as a string of '0' and '1' characters and flips one character on
 * each item click. The clicked item's icon is set to the new state, so an old '1' shows as
 * unselected. The seven weekday string ids start with Sunday and are handed to the adapter as a
 * fresh list.
 */
package com.calverex.smart.timer.ui.viewmodel

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.base.R
import com.calverex.smart.timer.ui.adapter.TimerDayOptionListAdapter
import com.calverex.smart.timer.ui.util.toMutable

class TimerOptionViewModel : ViewModel(), TimerDayOptionListAdapter.OnItemClickListener {
    private val sWeekDay = intArrayOf(
        R.string.sunday,
        R.string.monday,
        R.string.tuesday,
        R.string.wednesday,
        R.string.thursday,
        R.string.friday,
        R.string.saturday
    )
    val listData: List<Int>
        get() = sWeekDay.toList()

    var mOption: LiveData<String> = MutableLiveData()
    fun initData(option: String) {
        mOption.toMutable().value = option
    }

    override fun onItemClick(adapter: TimerDayOptionListAdapter, itemView: View, position: Int) {
        val view = itemView.tag as ImageView
        if (mOption.value.isNullOrEmpty()) return
        val old = mOption.value!![position]
        if (mOption.value!![position] == '1') {
            view.setImageResource(com.calverex.smart.timer.ui.R.drawable.alarm_un_selected)
        } else {
            view.setImageResource(com.calverex.smart.timer.ui.R.drawable.alarm_selected)
        }

        // The option must have at least seven characters; for example "0100000" clicked at
        // position 1 keeps "0" on the left and "00000" on the right, giving "0000000".
        val left = mOption.value!!.substring(0, position)
        val right = if (position < 7) {
            mOption.value!!.substring(position+1, 7)
        } else {
            ""
        }
        mOption.toMutable().value = "$left${if (old == '1')'0' else '1'}$right"
    }
}
