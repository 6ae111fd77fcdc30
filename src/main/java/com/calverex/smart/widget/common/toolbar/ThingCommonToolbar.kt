package com.calverex.smart.widget.common.toolbar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean

/** The common widgets' toolbar of a page or sheet: a title and the actions added at its start and end. */
class ThingCommonToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    private val leftActions = mutableListOf<View>()
    private val rightActions = mutableListOf<View>()

    /** Adds the action at the toolbar's start (after the ones added before). */
    fun addLeftAction(bean: ToolbarBean): View = addAction(bean, Gravity.START).also { leftActions.add(it) }

    /** The index-th action added at the start, or null. */
    fun getLeftAction(index: Int): View? = leftActions.getOrNull(index)

    /** Adds the action at the toolbar's end. */
    fun addRightAction(bean: ToolbarBean): View = addAction(bean, Gravity.END).also { rightActions.add(it) }

    /** The index-th action added at the end, or null. */
    fun getRightAction(index: Int): View? = rightActions.getOrNull(index)

    private fun addAction(bean: ToolbarBean, gravity: Int): View {
        val view: View = if (bean.type == ToolbarActionType.Icon) {
            ThingImageView(context).apply { setImageResource(bean.iconResId) }
        } else {
            TextView(context).apply {
                text = bean.text
                if (bean.textBold == TextType.Bold) setTypeface(typeface, Typeface.BOLD)
            }
        }
        view.setOnClickListener { bean.onClick(it) }
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity or Gravity.CENTER_VERTICAL))
        return view
    }
}
