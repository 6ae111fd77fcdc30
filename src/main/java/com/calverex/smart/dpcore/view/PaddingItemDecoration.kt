/*
 * Gives each item of a ConcatAdapter list the card padding of its section, so the items of one
 * sub-adapter are framed together as one padded block. A position is mapped to its sub-adapter by
 * running sums of item counts. That index picks the provider and its ConfigWrapper, and the
 * padding comes from extParam config, else the container config, else zero.
 */
package com.calverex.smart.dpcore.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.dpcore.bean.ConfigWrapper
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.theme.parse.DimenParser
import java.util.LinkedList

/*ItemDecoration for padding extraction*/
internal class PaddingItemDecoration(
    private val containerConfig: JSONObject?,
    private val concatAdapter: ConcatAdapter,
    private val mContentProvider: LinkedList<AbstractDPCProvider>,
    private val providerConfigMap: LinkedHashMap<AbstractDPCProvider, ConfigWrapper>
) : RecyclerView.ItemDecoration() {

    /**
     * Returns the first index whose running total satisfies operation, or -1. With counts [3, 2,
     * 4] and position 4, the totals are 3 and then 5, so the result is index 1.
     */
    private inline fun List<Int>.searchIndex(operation: (Int, Int) -> Boolean): Int {
        var accumulator = 0
        for (index in indices) {
            val item = this[index]
            accumulator += item
            if (operation(accumulator, item)) {
                return index
            }
        }
        return -1
    }

    private fun JSONObject?.toPaddingRect(): Rect? {
        if (this == null) {
            return null
        }
        // Sides missing from cardPadding come back null from getString, and DimenParser turns them
        // into 0.
        val cardPadding = getJSONObject("cardPadding") ?: return null

        val left = DimenParser.getDimen(cardPadding.getString("left"))
        val top = DimenParser.getDimen(cardPadding.getString("top"))
        val right = DimenParser.getDimen(cardPadding.getString("right"))
        val bottom = DimenParser.getDimen(cardPadding.getString("bottom"))
        return Rect(left, top, right, bottom)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        val adapterItemCount = concatAdapter.adapters.map {
            it.itemCount
        }

        //search index
        var childIndex = adapterItemCount.searchIndex { sum, _ ->
            sum > position
        }

        if (childIndex == -1) {
            return
        }

        // mContentProvider must list providers in the same order as concatAdapter.adapters, since
        // the same index addresses both.
        val provider = mContentProvider[childIndex]
        val configWrapper = providerConfigMap[provider]?: return

        val adapterFrontPositionSum = adapterItemCount.subList(0, childIndex).sum()
        val adapterItemChildCount = adapterItemCount[childIndex]

        //Configured padding of extParam is the first
        val paddingRect = configWrapper.extParam?.config.toPaddingRect()
            ?: containerConfig.toPaddingRect()
            ?: Rect()


        // In the example, section 1 spans positions 3 to 4: position 3 drops its bottom and
        // position 4 drops its top, while middle items keep only left and right. A one-item
        // section keeps all four sides. Each call builds a fresh Rect, so zeroing sides touches
        // only this item.
        if (adapterItemChildCount > 1) {
            val first = adapterFrontPositionSum
            val last = adapterFrontPositionSum + adapterItemChildCount - 1
            when (position) {
                first -> {
                    paddingRect.bottom = 0
                    outRect.set(paddingRect)
                }
                last -> {
                    paddingRect.top = 0
                    outRect.set(paddingRect)
                }
                else -> {
                    paddingRect.top = 0
                    paddingRect.bottom = 0
                    outRect.set(paddingRect)
                }
            }
        } else {
            outRect.set(paddingRect)
        }
    }
}
