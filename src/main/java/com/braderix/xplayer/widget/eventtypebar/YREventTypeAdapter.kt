/*
 * Binds a list of FlexboxBean items to selectable rows, each showing a tag, an icon, and a
 * background and check icon chosen by isSelect. The items live in the YRBaseAdapter base and are
 * read through getDataList. A tap flips that item's isSelect, redraws only that row, then hands
 * the whole list and the position to the optional ItemListener. clearAll unselects every item and
 * redraws all rows without calling the listener.
 */
package com.braderix.xplayer.widget.eventtypebar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivizo.quickui.flexbox.bean.FlexboxBean
import com.dylanc.longan.application
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.YrXplayerLayoutItemEventTypeBarBinding
import com.braderix.xplayer.widget.base.YRBaseAdapter
import com.braderix.xplayer.widget.base.YRBaseAdapterVH

class YREventTypeAdapter : YRBaseAdapter<FlexboxBean, YREventTypeAdapter.NormalDateBarVH>() {
    /**
     * Stays null until setListener is called; clicks then only toggle selection.
     */
    private var mListener: ItemListener? = null

    /**
     * Changes only the model and the views, so any selection the listener has tracked is not told
     * of the reset.
     */
    fun clearAll() {
        for (flexboxBean in getDataList()) {
            flexboxBean.setSelect(false)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return getDataListSize()
    }

    fun setListener(listener: ItemListener) {
        mListener = listener
    }

    override fun onBindViewHolder(holder: NormalDateBarVH, position: Int) {
        val flexboxBean = getDataList()[position]

        // An empty or null tag clears the previous title on a recycled row.
        if (!flexboxBean.tag.isNullOrEmpty()) {
            holder.binding.title.text = flexboxBean.tag
        } else {
            holder.binding.title.text = ""
        }
        holder.binding.image.setImageResource(flexboxBean.icon)

        // Both the background and the check icon follow isSelect, so one rebind after a toggle
        // updates both.
        holder.binding.rootContainer.setBackgroundResource(if (flexboxBean.isSelect) R.drawable.xp_bg_round_corner_ipale_silver else R.drawable.xp_bg_round_corner_light_almond)
        holder.binding.select.setImageResource(if (flexboxBean.isSelect) R.drawable.xp_ic_event_select else R.drawable.xp_ic_event_unselect)

        // The click handler is set again on every bind and uses the position captured at bind
        // time.
        holder.binding.rootContainer.setOnClickListener { v ->
            getDataList()[position].isSelect = !flexboxBean.isSelect
            notifyItemChanged(position)
            if (mListener != null) {
                // The listener sees the list after the toggle has been applied.
                mListener!!.onItemClick(getDataList(), position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalDateBarVH {
        // Inflates with the application context rather than the parent's, and passes attach false
        // because RecyclerView adds the row itself.
        val view = LayoutInflater.from(application)
            .inflate(R.layout.yr_xplayer_layout_item_event_type_bar, parent, false)
        return NormalDateBarVH(view)
    }

    class NormalDateBarVH(view: View) :
        YRBaseAdapterVH<YrXplayerLayoutItemEventTypeBarBinding>(view) {
        override fun createBinding(view: View): YrXplayerLayoutItemEventTypeBarBinding {
            return YrXplayerLayoutItemEventTypeBarBinding.bind(view)
        }
    }
}
