/*
 * Makes a menu-list group in a grid look like one card. Non-cell items span the whole row, the
 * first and last items get rounded outer corners, and every item gets side margins, with a top
 * margin on the first item only. onPostBindViewHolder adds the margins and records them in view
 * tags. onPreBindViewHolder subtracts the recorded values before the next bind, so a recycled view
 * keeps a constant margin instead of gaining more with each bind. onCurrentListChanged rebinds all
 * items when the count changes, because the first and last positions may have moved.
 */
package com.calverex.smart.personal.archer.group

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.personal.archer.IArcherGroupDecorator
import com.calverex.smart.personal.archer.R
import kotlin.math.max

internal class DefauleMenuListGroup : IArcherGroup, IArcherGroupDecorator {

    private val marginLR = ThingThemeUtil.dp2px(MicroContext.getApplication(), 16F)

    private val marginTB = ThingThemeUtil.dp2px(MicroContext.getApplication(), 12F)

    /**
     * Corner radius in pixels, or null when no application is available; the single-item and
     * first-item outlines then skip the round rect.
     */
    private val radius =
        MicroContext.getApplication()?.resources?.getDimension(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c3_1)


    override suspend fun show(): Boolean = true

    override fun getSpanSize(
        items: List<IArcherGroupDecorator.Item>,
        localPosition: Int,
        globalPosition: Int,
        spanCount: Int
    ): Int {
        // With spanCount 4, a cell item takes 1 column, while any other item, or a position past
        // the end, takes all 4.
        val spanSize = if (items.getOrNull(localPosition)?.isCell == true) {
            1
        } else {
            spanCount
        }
        return spanSize
    }

    override fun onCurrentListChanged(
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        previousList: List<IArcherGroupDecorator.Item>,
        currentList: List<IArcherGroupDecorator.Item>
    ) {
        // A size change can alter which item is last, so every item is rebound to redraw its
        // corners.
        if (previousList.size != currentList.size) {
            adapter.notifyItemRangeChanged(0, currentList.size)
        }
    }

    override fun onPostBindViewHolder(
        items: List<IArcherGroupDecorator.Item>,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val layoutParams = holder.itemView.layoutParams
        // Falls back to match-parent width and wrap-content height when the view has no
        // RecyclerView params yet.
        val realLayoutParams = (layoutParams as? RecyclerView.LayoutParams
            ?: RecyclerView.LayoutParams(
                -1,
                -2
            ))
        val itemSize = items.size
        // A single item is both first and last, so all four corners are rounded.
        if (position == 0 && itemSize - 1 == 0) {
            // 处理圆角
            holder.itemView.clipToOutline = true
            holder.itemView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(
                    view: View,
                    outline: Outline
                ) {
                    // A zero outline alpha keeps the clipping outline from casting a visible
                    // shadow.
                    outline.alpha = 0f
                    radius?.let {
                        outline.setRoundRect(0, 0, view.width, view.height, it)
                    }
                }
            }
        } else if (position == 0) {
            // 处理圆角
            holder.itemView.clipToOutline = true
            holder.itemView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(
                    view: View,
                    outline: Outline
                ) {
                    outline.alpha = 0f
                    radius?.let {
                        // Extending the rect by radius below the view pushes the bottom corners
                        // outside it, so only the top corners show rounded; a 48px view with
                        // radius 8 gets a rect from 0 to 56.
                        outline.setRoundRect(0, 0, view.width, (view.height + it).toInt(), it)
                    }
                }
            }
        } else if (position == itemSize - 1) {
            // 处理圆角
            holder.itemView.clipToOutline = true
            holder.itemView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(
                    view: View,
                    outline: Outline
                ) {
                    outline.alpha = 0f
                    // Starting the rect at -radius hides the top corners above the view, so only
                    // the bottom corners show rounded.
                    outline.setRoundRect(0, (-radius!!).toInt(), view.width, view.height, radius)
                }
            }
        } else {
            // 取消圆角
            holder.itemView.clipToOutline = false
            // Holders are reused, so middle items must drop any outline left over from an earlier
            // bind as first or last.
            holder.itemView.outlineProvider = null
        }

        realLayoutParams.apply {
            holder.itemView
                .also { view ->
                    // 处理左右 margin
                    leftMargin += marginLR
                    view.setTag(R.id.setting_archer_view_margin_start, marginLR)
                    rightMargin += marginLR
                    view.setTag(R.id.setting_archer_view_margin_end, marginLR)
                }
                .let { view ->
                    // 处理头部 margin
                    val top = if (position == 0) marginTB else 0
                    topMargin += top
                    view.setTag(R.id.setting_archer_view_margin_top, top)
                }
        }
        holder.itemView.layoutParams = realLayoutParams
    }

    /**
     * Undoes the margins recorded at the last bind. For example, a leftMargin of 16dp drops to 0
     * here and returns to 16dp after post-bind, rather than growing to 32dp.
     */
    override fun onPreBindViewHolder(
        items: List<IArcherGroupDecorator.Item>,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val layoutParams = holder.itemView.layoutParams
        val realLayoutParams = (layoutParams as? RecyclerView.LayoutParams
            ?: RecyclerView.LayoutParams(
                -1,
                -2
            ))
        // max(0, ...) stops a margin from going negative if the params changed after the tag was
        // written.
        holder.itemView.let { view ->
            (view.getTag(R.id.setting_archer_view_margin_start) as? Int)?.let { start ->
                realLayoutParams.leftMargin = max(0, realLayoutParams.leftMargin - start)
            }
            (view.getTag(R.id.setting_archer_view_margin_end) as? Int)?.let { end ->
                realLayoutParams.rightMargin = max(0, realLayoutParams.rightMargin - end)
            }
            (view.getTag(R.id.setting_archer_view_margin_top) as? Int)?.let { top ->
                realLayoutParams.topMargin = max(0, realLayoutParams.topMargin - top)
            }
            (view.getTag(R.id.setting_archer_view_margin_bottom) as? Int)?.let { bottom ->
                realLayoutParams.bottomMargin = max(0, realLayoutParams.bottomMargin - bottom)
            }
        }
    }
}
