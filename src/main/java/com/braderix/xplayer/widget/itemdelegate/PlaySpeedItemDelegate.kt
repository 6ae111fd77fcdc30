/*
 * Binds playback-speed choices into list rows and reports taps on them. The adapter asks
 * onCreateViewHolder for a row, which inflates the binding and installs a click handler. It then
 * calls onBindViewHolder with each PlaySpeedModel. How a row looks depends only on the item's
 * selected flag and on isLandScape, which is fixed at construction. The click handler re-reads the
 * item from the adapter's list at tap time rather than capturing the bound one, so it reports
 * whatever item occupies that row when it is tapped.
 */
package com.braderix.xplayer.widget.itemdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dylanc.longan.application
import com.mivizo.base.utils.getCompatColor
import com.mivizo.yruibusiness.utils.viewbinding.BindingViewHolder
import com.mivizo.yruibusiness.utils.viewbinding.OnItemClickListener
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutPlaySpeedItemBinding

/**
 * Description: 倍速播放列表
 */
class PlaySpeedItemDelegate constructor(
    private val isLandScape: Boolean,
    private val listener: OnItemClickListener<PlaySpeedModel>
) :
    YRAbstractItemViewDelegate<PlaySpeedModel, BindingViewHolder<XpLayoutPlaySpeedItemBinding>>() {
    override fun onBindViewHolder(
        holder: BindingViewHolder<XpLayoutPlaySpeedItemBinding>,
        item: PlaySpeedModel
    ) {
        // The label is the Float's string form plus "x", so 1.5f shows as "1.5x" and 1f as "1.0x";
        // tvSpeed below gets the same text.
        holder.binding.xpLayoutPlaySpeedLand.text = "${item.speed}x"
        // Landscape and portrait use complementary views: this text view is shown only in
        // landscape, and xpLayoutPlaySpeeditemRoot is hidden there and shown otherwise, so one of
        // the two is visible per row.
        holder.binding.xpLayoutPlaySpeedLand.visibility = if (isLandScape) View.VISIBLE else View.GONE
        // Colour is resolved through the application context, not the holder's, so it
        // follows the application theme.
        holder.binding.xpLayoutPlaySpeedLand.setTextColor(
            application.getCompatColor(
                if (item.selected) {
                    R.color.yr_xplayer_calendar_selected_color
                } else {
                    R.color.xp_speed_land_text_color
                }
            )
        )
        holder.binding.tvSpeed.text = "${item.speed}x"
        // The dot image and the background below both switch on selected, so a selected row gets
        // the "select_dots" drawable and the silver background together.
        holder.binding.ivSpeedDot.setImageResource(
            if (item.selected) {
                R.drawable.yr_xplayer_shape_select_dots
            } else {
                R.drawable.yr_xplayer_shape_select_not_dots
            }
        )
        holder.binding.xpLayoutPlaySpeeditemRoot.visibility = if (isLandScape) View.GONE else View.VISIBLE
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
        // The method is looked up by reflection on every row creation, and the receiver is null
        // because the method is static; false leaves attaching the row to RecyclerView.
        val binding = XpLayoutPlaySpeedItemBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, parent, false) as XpLayoutPlaySpeedItemBinding
        val holder = BindingViewHolder(binding)

        holder.itemView.setOnClickListener {
            // The position is read at click time, not bind time, because the row may have moved
            // since binding. It is -1 (RecyclerView.NO_POSITION) while the item is being removed
            // or a layout is pending, and checkItemIndexValid rejects that.
            val pos = holder.adapterPosition
            if (checkItemIndexValid(pos)) {
                // The cast relies on the adapter routing only PlaySpeedModel items to this
                // delegate's rows.
                listener.onItemClick(
                    adapterItems[pos] as PlaySpeedModel, pos
                )
            }
        }
        return holder
    }
}
