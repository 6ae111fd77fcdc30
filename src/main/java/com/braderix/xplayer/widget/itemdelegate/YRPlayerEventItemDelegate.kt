/*
 * Binds one recorded-event row from a RecFragment, covering the title, thumbnail, download control
 * or progress, AI-type icons, start time, optional date header and a background that depends on
 * selection. onCreateViewHolder inflates the row and stores the Context that onBindViewHolder
 * later uses to build icon views, so a bind must follow at least one create. isSupportDownload is
 * read on each bind and downloadOnClickListener when the icon is tapped. Row taps and taps on the
 * icon strip both go to listener.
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
import com.braderix.xplayer.databinding.YrXplayerLayoutEventItemBinding
import com.braderix.xplayer.extension.loadImage
import com.braderix.xplayer.widget.eventbar.bean.RecFragment

class YRPlayerEventItemDelegate constructor(private val listener: OnItemClickListener<RecFragment>) :
    YRAbstractItemViewDelegate<RecFragment, BindingViewHolder<YrXplayerLayoutEventItemBinding>>() {
    var downloadOnClickListener: ((RecFragment) -> Unit)? = null
    /**
     * When false, every row hides the whole download container, whatever the item's progress.
     */
    var isSupportDownload = false

    /**
     * Set in onCreateViewHolder; while it is null, binds add no AI icons.
     */
    private var itemContext: Context? = null

    override fun onBindViewHolder(holder: BindingViewHolder<YrXplayerLayoutEventItemBinding>, item: RecFragment) {
        val item1 = item
        // The icon-strip click below reports this bind-time value, whereas the row click reads
        // adapterPosition when tapped.
        val position = holder.bindingAdapterPosition
        holder.binding.yrXplayerEventItemName.text = item1.title
        holder.binding.yrXplayerEventItemName.requestFocus()
        holder.binding.yrXplayerEventItemName.isSelected = true
        // An empty thumbnail skips loading and shows the placeholder directly; otherwise the same
        // drawable fills both of loadImage's drawable arguments.
        if (item1.thumbnail.isNotEmpty()) {
            holder.binding.yrXplayerEventItemIcon.loadImage(
                item1.thumbnail,
                R.drawable.xp_event_thumbnail,
                R.drawable.xp_event_thumbnail
            )
        } else {
            holder.binding.yrXplayerEventItemIcon.setImageResource(R.drawable.xp_event_thumbnail)
        }
        holder.binding.yrXplayerEventItemDownloadContainer.visibility =
            if (isSupportDownload) View.VISIBLE else View.GONE
        // Icon and progress bar exclude each other: with maxProgress 100, currentProgress 0 or 100
        // shows the icon, 40 shows the bar, and a value outside 0..100 hides both.
        holder.binding.yrXplayerEventItemDownload.visibility =
            if (item1.currentProgress == 0 || item1.currentProgress == item1.maxProgress) View.VISIBLE else View.GONE
        holder.binding.yrXplayerEventItemDownload.setImageResource(if (item1.isDownload) R.drawable.xp_event_download_finish else R.drawable.xp_event_download)
        holder.binding.yrXplayerEventItemDownloadProcess.visibility = if (item1.currentProgress > 0 && item1.currentProgress < item1.maxProgress) View.VISIBLE else View.GONE
        holder.binding.yrXplayerEventItemDownloadProcess.max = item1.maxProgress
        holder.binding.yrXplayerEventItemDownloadProcess.progress = item1.currentProgress

        //resource里面图片
        //先移除之前添加的布局
        holder.binding.yrXplayerEventItemAiIconList.removeAllViews()
        // Each entry is used as a drawable resource id and shown as a 24dp square with a 2dp right
        // margin; a null list leaves the strip empty.
        item1.eventAITypeIconList?.forEach { eventTypeIcon ->
            val icon = eventTypeIcon
            itemContext?.let { ctx ->
                val imageView = ImageView(ctx)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Sizes use the system display metrics, not ctx's; at density 2.0, 24dp gives 48px
                // and 2dp gives 4px, truncated by toInt.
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
        // reallyStartTime only picks the branch: at 0 or more the label is dayStartTime plus
        // item.startTime, otherwise dayStartTime alone, in seconds times 1000. For example, 86400
        // plus 3600 gives 90000 s, shown as 01:00:00 in UTC.
        val startTime = item1.reallyStartTime
        val dayStartTime = item1.dayStartTime
        // 如果录像开始时间比dayStartTime早 那么录像起始时间就是 dayStartTime
        val utcTimeString =
            DateTimeUtil.getUtcTimeString((if(startTime >= 0) dayStartTime+item1.startTime  else dayStartTime) * 1000L, "HH:mm:ss")
        holder.binding.yrXplayerEventItemDate.text = utcTimeString
        holder.binding.yrXplayerEventItemTimeTitle.text = item1.dateTitle
        holder.binding.yrXplayerEventItemTimeTitle.isVisible = item1.needShowDateTitle
        // The cast throws unless the background is a GradientDrawable; its fill is set on every
        // bind, so a recycled row shows the current item's selection.
        val backgroundShape =
            holder.binding.yrXplayerEventItemBg.background as GradientDrawable
        XLogHelper.e(holder.binding.TAG, "-->> item.isSelected:${item1.isSelected}")
        if (item1.isSelected) {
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
        holder.binding.yrXplayerEventItemTimeLength.text = "${item1.duration}s"
        holder.binding.yrXplayerEventItemInfo.text = item1.eventInfo
        holder.binding.yrXplayerEventItemInfo.isVisible = item1.eventInfo.isNotEmpty()
        holder.binding.yrXplayerEventItemDownload.setOnClickListener(null)
        // The lambda captures item1, so a tap reports the item last bound to this row; isClickDown
        // is set only after the callback returns.
        holder.binding.yrXplayerEventItemDownload.setOnClickListener {
            downloadOnClickListener?.invoke(item1)
            item1.isClickDown = true
        }
        holder.binding.yrXplayerEventItemAiIconList.setOnClickListener(null)
        holder.binding.yrXplayerEventItemAiIconList.setOnClickListener {
            listener.onItemClick(item1, position)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BindingViewHolder<YrXplayerLayoutEventItemBinding> {
        itemContext = context
        // Calls the static inflate(LayoutInflater, ViewGroup, boolean) by reflection;
        // Boolean::class.java is the primitive boolean that signature needs, and false leaves
        // attaching to the list.
        val binding = YrXplayerLayoutEventItemBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as YrXplayerLayoutEventItemBinding

        val holder = BindingViewHolder(binding)
        // Registered once per holder, so the position is looked up at tap time and checked with
        // checkItemIndexValid before indexing adapterItems.
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (checkItemIndexValid(position)) {
                listener.onItemClick(adapterItems[position] as RecFragment, position)
            }
        }
        return holder
    }
}
