/*
 * Binds video-quality choices into list rows that reuse the speed list's item layout, and reports
 * taps on them. Creation inflates the row and installs a click handler. Binding sets the label and
 * the selected-state drawables from a PlayerQualityModel. Unlike the speed delegate, it changes no
 * view's visibility and leaves the landscape text view untouched.
 */
package com.braderix.xplayer.widget.itemdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mivizo.yruibusiness.utils.viewbinding.BindingViewHolder
import com.mivizo.yruibusiness.utils.viewbinding.OnItemClickListener
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutPlaySpeedItemBinding
import com.braderix.xplayer.ui.helper.PlayerHelper

/**
 * Description: 播放分辨率列表
 */
class PlayerQualityItemDelegate constructor(
    private val horizontal: Boolean,
    private val listener: OnItemClickListener<PlayerQualityModel>
) :
    YRAbstractItemViewDelegate<PlayerQualityModel, BindingViewHolder<XpLayoutPlaySpeedItemBinding>>() {
    override fun onBindViewHolder(
        holder: BindingViewHolder<XpLayoutPlaySpeedItemBinding>,
        item: PlayerQualityModel
    ) {
        // The integer quality is turned into display text by PlayerHelper rather than formatted
        // here.
        holder.binding.tvSpeed.text = PlayerHelper.instance.getQualityText(item.quality)
        // Both drawables follow selected, as in the speed list, so selected and unselected rows
        // differ in both the dot and the background.
        holder.binding.ivSpeedDot.setImageResource(
            if (item.selected) {
                R.drawable.yr_xplayer_shape_select_dots
            } else {
                R.drawable.yr_xplayer_shape_select_not_dots
            }
        )
        holder.binding.xpLayoutPlaySpeeditemRoot.setBackgroundResource(
            if (item.selected) {
                R.drawable.xp_bg_round_corner_ipale_silver
            } else {
                R.drawable.xp_bg_round_corner_light_almond
            }
        )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BindingViewHolder<XpLayoutPlaySpeedItemBinding> {
        // inflate through the generated binding's static inflate(LayoutInflater, ViewGroup, boolean)
        val inflater = LayoutInflater.from(parent.context)
        // This is a reflective lookup of the static factory, so the receiver is null; false lets
        // RecyclerView attach the row itself.
        val binding = XpLayoutPlaySpeedItemBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, parent, false) as XpLayoutPlaySpeedItemBinding
        val holder = BindingViewHolder(binding)

        holder.itemView.setOnClickListener {
            // The position is resolved for each tap. A removed or pending row gives -1, and the
            // guard then drops the click instead of indexing out of range.
            val pos = holder.adapterPosition
            if (checkItemIndexValid(pos)) {
                // The listener receives the current model and its index; the cast relies on the
                // adapter mapping PlayerQualityModel to this delegate.
                listener.onItemClick(
                    adapterItems[pos] as PlayerQualityModel,
                    pos
                )
            }
        }
        return holder
    }

}
