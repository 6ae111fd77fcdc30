/*
 * Adapter item delegate that inflates a time-selection cell, forwards taps to the supplied
 * listener and binds a YRPlayerTimeSelectingModel into the cell. Binding writes the time as
 * "N:00", sets color, dot icon and background from the selected and enable flags, and sizes the
 * text. The two private helpers measure the label with a TextPaint and shrink a 10dp text size
 * until it fits a 40dp line.
 */
package com.braderix.xplayer.widget.itemdelegate

import android.content.Context
import android.content.res.Resources
import android.text.TextPaint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.yruibusiness.utils.viewbinding.BindingViewHolder
import com.mivizo.yruibusiness.utils.viewbinding.OnItemClickListener
import com.dylanc.longan.getCompatColor
import com.dylanc.longan.pxToDp
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.YrXplayerLayoutTimeSelectingItemBinding

class YRPlayerTimeSelectingItemDelegate constructor(
    private val horizontal: Boolean,
    listener: OnItemClickListener<YRPlayerTimeSelectingModel>
) :
    YRAbstractItemViewDelegate<YRPlayerTimeSelectingModel, BindingViewHolder<YrXplayerLayoutTimeSelectingItemBinding>>() {

    private val TAG = javaClass.simpleName

    val listener: OnItemClickListener<YRPlayerTimeSelectingModel> = listener

    // True when the text already fits on one line at the given size
    private fun checkSingleLineEnable(text: String, textSize: Float, lineSize: Float): Boolean {
        // If this guard fails (empty text, size under 1px, or a line narrower than the size), or
        // if measuring throws, the result is true, so no shrinking happens.
        if (text.isNotEmpty() && textSize >= 1 && lineSize >= textSize) try {
            val paint = TextPaint().apply { this.textSize = textSize }
            val width = paint.measureText(text)
            return width < lineSize
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    // Shrinks the text size proportionally so the text fits within lineSize
    private fun transformSingleLineTextSize(text: String, textSize: Float, lineSize: Float): Float {
        if (checkSingleLineEnable(text, textSize, lineSize)) return textSize

        var optimize = textSize
        try {
            val paint = TextPaint().apply { this.textSize = textSize }
            val width = paint.measureText(text)
            if (width > 0) {
                // The size is scaled by the ratio of available to measured width; for example,
                // 30px text measuring 160px on a 120px line gives 120 / 160 * 30 = 22.5px.
                optimize = lineSize / width * textSize
            }
            // The size is clamped so it only ever shrinks and never grows.
            if (optimize > textSize) {
                optimize = textSize
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return optimize
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BindingViewHolder<YrXplayerLayoutTimeSelectingItemBinding> {
        // The binding's static inflate(LayoutInflater, ViewGroup, boolean) is called by reflection
        // with a null receiver; passing false leaves attaching the view to the parent to the
        // RecyclerView.
        val bindView = YrXplayerLayoutTimeSelectingItemBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(parent.context), parent, false)
        as YrXplayerLayoutTimeSelectingItemBinding
        val bindingHolder = BindingViewHolder(bindView)
        bindingHolder.itemView.setOnClickListener {
            with(bindingHolder) {
                // The tap is ignored when checkItemIndexValid rejects the current adapterPosition.
                if (checkItemIndexValid(adapterPosition)) {
                    listener.onItemClick(adapterItems[adapterPosition] as YRPlayerTimeSelectingModel, adapterPosition)
                }
            }
        }
        return bindingHolder
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<YrXplayerLayoutTimeSelectingItemBinding>,
        item: YRPlayerTimeSelectingModel
    ) {
        holder.binding.run {
            // A time of -1 gives an empty label, which keeps the 10dp size; a time of 8 gives
            // "8:00".
            val text = if (item.time == -1L) "" else "${item.time}" + ":00"
            label.text = text
            YRActivityManager.getApplication()?.let {
                label.setTextColor(it.getCompatColor(if (item.selected && item.enable) R.color.theme_white else R.color.xp_theme_title_text_color))
            }
            val originSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
            )

            val labelSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics
            )
            val size = transformSingleLineTextSize(text, originSize, labelSize)
            // pxToDp turns the pixel result back into a number for setTextSize, which reads it as
            // sp.
            label.setTextSize(pxToDp(size))
            // A resource id of 0 clears the dot for disabled items or the -1 placeholder.
            icon.setImageResource(if (item.enable && item.time != -1L) R.drawable.xp_shape_dots else 0)
            container.setBackgroundResource(if (item.selected && item.enable) R.drawable.yr_xplayer_time_selecting_item_bg else 0)
        }
    }
}
