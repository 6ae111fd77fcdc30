/*
 * Renders one event-message row of a playback list and merges rows that share an hour into one
 * visual card. onCreateViewHolder inflates the row binding, keeps the context for building icons
 * later, and sets a root click that reports the item at the holder's current position.
 * onBindViewHolder compares the item's hour with its previous and next adapter items. From that it
 * picks whether the date title shows, whether the divider shows and which corners are rounded,
 * then fills the text, thumbnail and AI type icons. Binding only happens when the holder's adapter
 * is a MultiTypeAdapter.
 */
package com.braderix.xplayer.widget.itemdelegate

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.mivizo.yruibusiness.utils.viewbinding.BindingViewHolder
import com.mivizo.yruibusiness.utils.viewbinding.OnItemClickListener
import com.drakeet.multitype.MultiTypeAdapter
import com.dylanc.longan.application
import com.dylanc.longan.getCompatColor
import com.braderix.xplayer.R
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.databinding.YrXplayerLayoutMsgItemBinding
import com.braderix.xplayer.extension.loadImage

/**
 * The listener gets two kinds of click: a click on the whole row and a click on the AI icon strip.
 */
class YRPlayBackMsgItemDelegate(private val listener: OnItemClickListener<EventAllMsgItemModel>) : YRAbstractItemViewDelegate<EventAllMsgItemModel, BindingViewHolder<YrXplayerLayoutMsgItemBinding>>() {

    /**
     * Set in onCreateViewHolder; while it is still null, the icon loop skips every icon.
     */
    private var itemContext: Context? = null
    /**
     * 构建数据
     */
    override fun onBindViewHolder(
        holder: BindingViewHolder<YrXplayerLayoutMsgItemBinding>,
        item: EventAllMsgItemModel
    ) {
        // Captured at bind time and used later by the icon-strip click, so that click reports this
        // position even if the row has since moved.
        val bindingAdapterPosition = holder.bindingAdapterPosition
        val bindingAdapter = holder.bindingAdapter
        // With any other adapter type nothing is bound, and the recycled views keep their previous
        // content.
        if (bindingAdapter is MultiTypeAdapter) {
            val items = bindingAdapter.items
            var lastTime: EventAllMsgItemModel? = null
            var nextTime: EventAllMsgItemModel? = null
            var backGroundType = 0 // 0 代表中间 1代表顶端 2代表底部 3代表顶端底部
            var isShowDate = false
            var isHideLine = false
            // The first row always shows its date title; it is the top of a card when the next
            // item shares its hour, otherwise a whole card.
            if (bindingAdapterPosition == 0) {
                if (items.size == 1) {
                    backGroundType = 3
                } else {
                    // The safe cast turns a neighbour of another type into null, so the hour
                    // comparison fails and the row counts as alone.
                    nextTime = items[1] as? EventAllMsgItemModel
                    backGroundType = if (item.hourInt == nextTime?.hourInt) 1 else 3
                }
                isShowDate = true
            } else {
                lastTime = items[bindingAdapterPosition - 1] as? EventAllMsgItemModel
                isShowDate = lastTime?.hourInt != item.hourInt
                // Worked example with hours [9,9,9,10]: position 0 gets 1, position 1 gets 0 with
                // its line hidden, and position 2 gets 2. Position 3 is last and its previous hour
                // differs, so it gets 3 and shows its date title.
                if (bindingAdapterPosition == items.size - 1) {
                    if (lastTime?.hourInt == item.hourInt) {
                        backGroundType = 2
                    } else {
                        backGroundType = 3
                    }
                } else {
                    nextTime = items[bindingAdapterPosition + 1] as? EventAllMsgItemModel
                    // Only a row with the same hour on both sides hides its divider, so the
                    // divider sits only above a card's bottom edge.
                    if (lastTime?.hourInt == item.hourInt && item.hourInt == nextTime?.hourInt) {
                        isHideLine = true
                        backGroundType = 0
                    } else if (lastTime?.hourInt == item.hourInt) {
                        backGroundType = 2
                    } else if (item.hourInt == nextTime?.hourInt) {
                        backGroundType = 1
                    } else {
                        backGroundType = 3
                    }
                }
            }
            val binding = holder.binding
            val aiDescription = item.aiText
            // Non-empty AI text takes priority over the title.
            binding.yrXplayerEventItemName.text = if (aiDescription.isEmpty()) item.title else aiDescription
            binding.yrXplayerEventItemName.requestFocus()
            binding.yrXplayerEventItemName.isSelected = true
            if (item.thumbnail.isNotEmpty()) {
                binding.yrXplayerEventItemIcon.loadImage(item.thumbnail, R.drawable.xp_event_thumbnail, R.drawable.xp_event_thumbnail)
            } else {
                binding.yrXplayerEventItemIcon.setImageResource(R.drawable.xp_event_thumbnail)
            }
            // Holders are recycled, so the old icons are cleared first; without this, icons from
            // earlier items would pile up.
            binding.yrXplayerEventItemAiIconList.removeAllViews()
            // A single filter is built per bind and shared by every icon, which tints each one
            // with the select colour through SRC_IN.
            val cf = PorterDuffColorFilter(application.getCompatColor(R.color.yr_yrxplayer_item_select_icon_color), PorterDuff.Mode.SRC_IN)
            for (resID in item.eventAITypeIconList ?: emptyList()) {
                val imageView = ImageView(itemContext ?: continue)
                val mLayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Sizes are converted from dp with the system display metrics: at density 2.0 the
                // icon is 48px square with a 4px right margin.
                mLayoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
                mLayoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
                mLayoutParams.setMargins(0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt(), 0)
                imageView.setLayoutParams(mLayoutParams)
                imageView.setImageResource(resID)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.colorFilter = cf
                binding.yrXplayerEventItemAiIconList.addView(imageView)
            }
            binding.yrXplayerEventItemDate.text = item.dateTime
            binding.yrXplayerEventItemTimeTitle.text= item.dateTitle
            binding.yrXplayerEventItemTimeTitle.visibility = if (isShowDate) View.VISIBLE else View.GONE
            binding.yrXplayerEventItemLine.visibility = if (isHideLine) View.GONE else View.VISIBLE
            // For each card shape the selected item uses the select drawable and the others use
            // the normal drawable; a value outside 0..3 would leave the background unchanged.
            when (backGroundType) {
                1 -> binding.yrXplayerEventItemBg.setBackground(
                    application.getDrawable(
                        if (item.isSelected) R.drawable.xp_bg_event_msg_select_top_round_corner else R.drawable.xp_bg_event_msg_normal_top_round_corner)
                )

                2 -> binding.yrXplayerEventItemBg.setBackground(
                    application.getDrawable(
                        if (item.isSelected) R.drawable.xp_bg_event_msg_select_bottom_round_corner else R.drawable.xp_bg_event_msg_normal_bottom_round_corner)
                )

                3 -> binding.yrXplayerEventItemBg.setBackground(
                    application.getDrawable(
                        if (item.isSelected) R.drawable.xp_bg_event_msg_select_top_bottom_round_corner else R.drawable.xp_bg_event_msg_normal_top_bottom_round_corner)
                )

                0 -> binding.yrXplayerEventItemBg.setBackground(
                    application.getDrawable(
                        if (item.isSelected) R.drawable.xp_bg_event_msg_select_rectangle_corner else R.drawable.xp_bg_event_msg_normal_rectangle_corner)
                )
            }
            // The listener is reassigned on every bind so that it captures this bind's item and
            // position, not those of a recycled row.
            binding.yrXplayerEventItemAiIconList.setOnClickListener(null)
            binding.yrXplayerEventItemAiIconList.setOnClickListener {
                listener.onItemClick(item,bindingAdapterPosition)
            }
        }
    }

    /**
     * 创建 ViewHolder
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BindingViewHolder<YrXplayerLayoutMsgItemBinding> {
        // Overwritten on each holder creation, so the icons use the context of the most recent
        // creation.
        this.itemContext = context
        val holder: BindingViewHolder<YrXplayerLayoutMsgItemBinding> = BindingViewHolder(YrXplayerLayoutMsgItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // 对root view设置监听
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The position is read when the click happens, so the reported item follows the
                // row's current place in adapterItems.
                val position: Int = holder.adapterPosition
                if (checkItemIndexValid(position)) {
                    listener.onItemClick(adapterItems.get(position) as EventAllMsgItemModel, position)
                }
            }
        })
        return holder
    }
}
