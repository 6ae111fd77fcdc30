/*
 * Shows a horizontal strip of dates and forwards list updates, selection and the item listener to
 * a NormalDateAdapter. The constructor inflates the layout into this view, gives binding.b a
 * horizontal LinearLayoutManager and attaches the adapter, so binding and adapter are ready before
 * any public method runs. Selecting by a "yyyy-MM-dd" string finds the matching model through its
 * UTC-formatted date. It then marks that model selected, scrolls to it and fires the listener,
 * just as a tap would.
 */
package com.braderix.xplayer.widget.datebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivizo.base.utils.DateTimeUtil
import com.dylanc.longan.design.smoothScrollToEndPosition
import com.braderix.xplayer.databinding.XpLayoutDateBarBinding

class DateBarView : LinearLayout {

    private val TAG = DateBarView::class.java.simpleName

    private lateinit var binding: XpLayoutDateBarBinding

    /**
     * This is the only constructor, which is the one used when the view is inflated from XML, so
     * the lateinit fields are always set here.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    private lateinit var adapter: NormalDateAdapter

    private fun initView(context: Context) {
        val mView = LayoutInflater.from(context)
        binding = XpLayoutDateBarBinding.inflate(mView, this, true)

        binding.b.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = NormalDateAdapter()
        binding.b.adapter = adapter
    }

    /**
     * Skips -1, which the adapter returns when nothing matched, and any index past the current
     * list, so a scroll never targets a missing position.
     */
    private fun scrollToPosition(position: Int) {
        if (position >= 0 && position < adapter.itemCount) {
            binding.b.smoothScrollToEndPosition(position)
        }
    }

    /**
     * Each model's date is formatted in UTC as yyyy-MM-dd and compared with dateStr, and the first
     * match wins. With no match or an empty list, nothing changes and the listener is not called.
     */
    fun selectDateByYMD(dateStr:String) {
        var dateModel = adapter.getDataList().find {
            return@find it.date?.let { d-> DateTimeUtil.getUtcTimeString(d.timeInMillis, "yyyy-MM-dd") } == dateStr
        }

        if(dateModel != null) {
            dateModel.date?.let {
                updateSelectDate(it.timeInMillis)
            }
            // Programmatic selection notifies the listener the same way a tap does. A null
            // listener is skipped.
            adapter.listener?.invoke(dateModel)
        }
    }

    fun updateDateList(dateList: MutableList<NormalDateModel>) {
        adapter.setDataList(dateList)
    }

    /**
     * Returns the adapter's matched index, or -1 when no date matches, in which case no scroll
     * happens.
     */
    fun updateSelectDate(dateTime: Long):Int {
        val position = adapter.updateSelectDate(dateTime)
        scrollToPosition(position)
        return position
    }

    fun getDayCount():Int{
        return adapter.itemCount
    }

    fun setDateItemListener(listener: ((NormalDateModel) -> Unit)?){
        adapter.listener = listener
    }
}
