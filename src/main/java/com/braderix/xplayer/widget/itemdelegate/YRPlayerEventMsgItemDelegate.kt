/*
 * Binds one message row from an EventAllMsgItemModel into the same event-row layout, showing the
 * title, thumbnail, AI-type icons, a device time, an optional date header and a background that
 * depends on selection, with the download area always hidden. onCreateViewHolder inflates the row,
 * stores the Context that later binds need to build icon views, and wires a whole-row click that
 * reads the item from adapterItems. So a bind must follow at least one create, and row taps and
 * icon-strip taps both go to listener.
 */
package com.braderix.xplayer.widget.itemdelegate

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.yruibusiness.utils.viewbinding.BindingViewHolder
import com.mivizo.yruibusiness.utils.viewbinding.OnItemClickListener
import com.dylanc.longan.TAG
import com.braderix.xplayer.R
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.databinding.YrXplayerLayoutEventItemBinding
import com.braderix.xplayer.extension.loadImage

class YRPlayerEventMsgItemDelegate constructor(private val listener: OnItemClickListener<EventAllMsgItemModel>) :
    YRAbstractItemViewDelegate<EventAllMsgItemModel, BindingViewHolder<YrXplayerLayoutEventItemBinding>>() {

    /**
     * Written by onCreateViewHolder; while it is null, onBindViewHolder adds no AI icons.
     */
    private var itemContext: Context? = null

    override fun onBindViewHolder(holder: BindingViewHolder<YrXplayerLayoutEventItemBinding>, item: EventAllMsgItemModel) {
        val item = item
        // Kept as the bind-time position for the icon-strip click; the row click instead reads
        // adapterPosition when tapped.
        val position = holder.bindingAdapterPosition
        holder.binding.yrXplayerEventItemName.text = item.title
        holder.binding.yrXplayerEventItemName.requestFocus()
        holder.binding.yrXplayerEventItemName.isSelected = true
        if (item.thumbnail.isNotEmpty()) {
            holder.binding.yrXplayerEventItemIcon.loadImage(
                item.thumbnail,
                R.drawable.xp_event_thumbnail,
                R.drawable.xp_event_thumbnail
            )
        } else {
            holder.binding.yrXplayerEventItemIcon.setImageResource(R.drawable.xp_event_thumbnail)
        }
        // This model has no download state, so the container is hidden on every bind regardless of
        // the item.
        holder.binding.yrXplayerEventItemDownloadContainer.visibility = View.GONE

        //resource里面图片
        //先移除之前添加的布局
        holder.binding.yrXplayerEventItemAiIconList.removeAllViews()
        // Each entry is treated as a drawable resource id; a null list leaves the strip empty
        // after the clear above.
        item.eventAITypeIconList?.forEach { eventTypeIcon ->
            val icon = eventTypeIcon
            itemContext?.let { ctx ->
                val imageView = ImageView(ctx)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Uses system display metrics rather than ctx's; at density 3.0, 24dp becomes 72px
                // and the 2dp right margin 6px.
                layoutParams.width =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                layoutParams.height =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                layoutParams.setMargins(
                    0,
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        2f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    0
                )
                imageView.layoutParams = layoutParams
                imageView.setImageResource(icon)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                holder.binding.yrXplayerEventItemAiIconList.addView(imageView)
            }
        }
        // deviceTime is taken in seconds and scaled to milliseconds; for example, 3661 gives
        // 3661000 ms, shown as 01:01:01 in UTC.
        val date = DateTimeUtil.getUtcTimeString(item.deviceTime * 1000L, "HH:mm:ss")
        holder.binding.yrXplayerEventItemDate.text = date
        holder.binding.yrXplayerEventItemTimeTitle.text = item.dateTitle
        holder.binding.yrXplayerEventItemTimeTitle.isVisible = item.needShowDateTitle
        // The cast throws unless the background is a GradientDrawable; the fill is rewritten on
        // every bind so recycled rows follow isSelected.
        val backgroundShape =
            holder.binding.yrXplayerEventItemBg.background as GradientDrawable
        XLogHelper.e(holder.binding.TAG, "-->> item.isSelected:${item.isSelected}")
        if (item.isSelected) {
            backgroundShape.setColor(
                YRActivityManager.application?.getColor(R.color.theme_color)
                    ?: R.color.xp_theme_secondary_background_color
            )
        } else {
            backgroundShape.setColor(
                YRActivityManager.application?.getColor(R.color.xp_theme_secondary_background_color)
                    ?: R.color.xp_theme_secondary_background_color
            )
        }
        holder.binding.yrXplayerEventItemTimeLength.isVisible = false // 隐藏掉最右边显示的录像长度
        // The text is assigned on every bind, so a recycled row never keeps text from a prior bind.
        holder.binding.yrXplayerEventItemInfo.text = item.eventInfo
        holder.binding.yrXplayerEventItemInfo.isVisible = item.eventInfo.isNotEmpty()
        holder.binding.yrXplayerEventItemAiIconList.setOnClickListener(null)
        // Captures this bind's item and position, so the callback gets the values from the latest
        // bind of this row.
        holder.binding.yrXplayerEventItemAiIconList.setOnClickListener {
            listener.onItemClick(item, position)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BindingViewHolder<YrXplayerLayoutEventItemBinding> {
        itemContext = context
        // Reflectively calls the static inflate(LayoutInflater, ViewGroup, boolean);
        // Boolean::class.java resolves to the primitive boolean, and false lets the list attach
        // the view.
        val binding = YrXplayerLayoutEventItemBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as YrXplayerLayoutEventItemBinding

        val holder = BindingViewHolder(binding)
        // Set once per holder, so the item is fetched at tap time, and only when
        // checkItemIndexValid accepts the position.
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (checkItemIndexValid(position)) {
                listener.onItemClick(adapterItems[position] as EventAllMsgItemModel, position)
            }
        }
        return holder
    }
}
