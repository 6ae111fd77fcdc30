/*
 * A ConstraintLayout that lines up added views in a horizontal Flow chain spread across its full
 * width, optionally placing a thin vertical divider between neighbors. Each child gets a fresh id,
 * and then the Flow's referenced-id list is rebuilt from childViewList, so that list's order is
 * the on-screen order.
 */
package com.calverex.smart.space.container.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme

class FlowContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val flow: Flow = Flow(context).apply {
        this.setHorizontalStyle(ConstraintSet.CHAIN_SPREAD)
        this.setHorizontalGap(0)
    }

    private val childViewList = mutableListOf<View>()

    // 自增的 ID 计数器
    private var nextId = 1

    init {
        // 将 Flow 添加到布局中，设置初始约束
        this.addView(flow)
        // The Flow needs an id before the ConstraintSet can target it. The set clones the current
        // layout, then pins the Flow to the parent's start and end with match-constraint width and
        // wrap-content height.
        flow.setId(generateStableId())
        val flowLayoutParams = ConstraintSet().apply {
            clone(this@FlowContainer)
            constrainWidth(flow.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(flow.id, ConstraintSet.WRAP_CONTENT)
            connect(flow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(flow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
        flowLayoutParams.applyTo(this)
    }

    // 取系统生成的 ID 与自增计数中的较大值
    private fun generateStableId(): Int {
        // nextId counts up from 1 and is returned only when it exceeds the generated id.
        return maxOf(View.generateViewId(), nextId++)
    }

    private fun getDp(dp: Int): Int {
        return (dp * this.getContext().resources.displayMetrics.density + 0.5f).toInt()
    }

    fun addChildView(view: View, needDivideLine: Boolean = true) {
        // A divider goes before every view except the first, so adding A and then B references [A,
        // divider, B].
        if (needDivideLine && childViewList.isNotEmpty()) {
            val divideLine = View(context).apply {
                setBackgroundColor(ContextCompat.getColor(this.context, R.color.thing_theme_color_b3_n7))
                setId(generateStableId())
            }
            // The divider is 1 px wide; its height comes from a theme dimension.
            this.addView(divideLine, LayoutParams(
                1,
                ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.ts_34).toInt(),
            ))
            childViewList.add(divideLine)
        }

        view.setId(generateStableId())
        this.addView(view)
        childViewList.add(view)
        flow.setReferencedIds(childViewList.map { v -> v.id }.toIntArray())
    }

    fun removeAllChildViews() {
        for (view in childViewList) {
            this.removeView(view)
        }
        childViewList.clear()
        // Clearing the references leaves the Flow itself in place for later adds.
        flow.setReferencedIds(intArrayOf())
    }
}
