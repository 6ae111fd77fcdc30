/*
 * Binds NormalDateModel entries to date-bar items and keeps a selected flag on each model. Each
 * bind labels the item: "Live" for type 1, otherwise the date formatted in UTC as MM/dd, replaced
 * by the today string when the date equals the UTC start of today. It then styles the item by its
 * selected flag and installs a click handler. A click and updateSelectDate both rewrite every
 * model's flag before refreshing the whole list with notifyDataSetChanged, so earlier selections
 * are cleared.
 */
package com.braderix.xplayer.widget.datebar

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.dylanc.longan.application
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutDateBarItemBinding
import com.braderix.xplayer.widget.base.YRBaseAdapter
import com.braderix.xplayer.widget.base.YRBaseAdapterVH

class NormalDateAdapter() : YRBaseAdapter<NormalDateModel, NormalDateAdapter.NormalDateBarVH>() {

    private var selectDataModel: NormalDateModel? = null
    private var PATTERN_MD_1 = "MM/dd"

    /**
     * Matching is by exact millisecond timestamp. If the tapped model has no date, every other
     * model without a date is marked selected as well.
     */
    private fun updateSelectDateModel(dateModel: NormalDateModel) {
        getDataList().forEach {
            if (dateModel.date?.timeInMillis == it.date?.timeInMillis) {
                it.selected = true
            } else {
                it.selected = false
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Timestamps are compared in whole seconds by integer division, so 1500 ms and 1999 ms both
     * fall in second 1. A null date counts as 0. Returns the last matching index, or -1.
     */
    fun updateSelectDate(dateTime: Long):Int {
        var index:Int = -1
        getDataList().forEachIndexed { position, it ->
            if (dateTime / 1000 == (it.date?.timeInMillis?:0L) / 1000) {
                it.selected = true
                index = position
            } else {
                it.selected = false
            }
        }

        notifyDataSetChanged()
        return index
    }

    override fun onBindViewHolder(holder: NormalDateBarVH, position: Int) {
        val data = getDataList()[position]

        // type 1 marks the live entry
        if(data.type == 1) {
            holder.binding.d.text = "Live"
        }else {
            holder.binding.d.text = data.date?.let { DateTimeUtil.getUtcTimeString(it.timeInMillis, PATTERN_MD_1) }?:""
            // Only a date falling in the same second as today's UTC start gets the today label.
            // Any other time on that day keeps the MM/dd text.
            if(DateTimeUtil.getUtcTodayStartTimeStamp()/1000 == (data.date?.timeInMillis?:0L) / 1000){
                holder.binding.d.text = application.getString(R.string.yr_xplayer_playback_today)
            }
        }


        // Colour and typeface are set in both branches because holders are reused. Leaving one
        // branch out would carry the previous item's styling over.
        if (data.selected) {
            holder.binding.d.setTextColor(
                CompatUtil.getColor(
                    application,
                    R.color.xp_theme_playback_date_select_text_color
                )
            )
            holder.binding.d.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            holder.binding.d.setTextColor(
                CompatUtil.getColor(
                    application,
                    R.color.xp_theme_text_color
                )
            )
            holder.binding.d.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        holder.binding.b.setSelected(data.selected)

        holder.binding.c.setOnClickListener(null)
        // The handler captures this bind's model, reselects by its timestamp, then passes the same
        // model to the listener.
        holder.binding.c.setOnClickListener {
            updateSelectDateModel(data)
            listener?.invoke(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalDateBarVH {
        val view = LayoutInflater.from(application)
            .inflate(R.layout.xp_layout_date_bar_item, parent, false)
        return NormalDateBarVH(view)
    }

    /**
     * The count comes from the base adapter's list size, which scrollToPosition in DateBarView
     * uses as its upper bound.
     */
    override fun getItemCount() = getDataListSize()

    class NormalDateBarVH(view: View) : YRBaseAdapterVH<XpLayoutDateBarItemBinding>(view) {
        override fun createBinding(view: View) = XpLayoutDateBarItemBinding.bind(view)
    }
}
