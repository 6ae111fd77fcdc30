/*
 * Lays out one TextView per tag value and keeps the checked positions as a set of indexes. setTags
 * rebuilds both the views and that set from scratch. A tap toggles its index, and each change is
 * reported to the listener set by setOnItemChecked. BindProperty gives each view its initial look,
 * but later checks reach the view only through that listener.
 */
package com.calverex.smart.uispecs.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A row of checkable text tags, one a value; with isSingleSelect a tap checks one tag and unchecks the others. */
class CheckedTextTagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var isSingleSelect = false

    private val values = mutableListOf<Any?>()
    private val checked = mutableSetOf<Int>()
    private var onItemChecked: ((TextView, Int, Any?, Boolean) -> Unit)? = null

    fun setTags(tags: List<Any?>, bindProperty: BindProperty) = setTags(tags, emptyList(), bindProperty)

    /** Shows tags, those equal to one of selected checked. */
    fun setTags(tags: List<Any?>, selected: List<Any?>, bindProperty: BindProperty) {
        removeAllViews()
        values.clear()
        values.addAll(tags)
        checked.clear()
        tags.forEachIndexed { index, value ->
            val view = TextView(context)
            bindProperty.onCreateBindProperty(view, value)
            // The match is by equals, so every tag equal to a selected value is checked, even
            // several of them in single-select mode.
            if (value in selected) checked.add(index)
            bindProperty.onUpdateBindProperty(view, value, index in checked)
            view.setOnClickListener { toggle(index) }
            addView(view)
        }
    }

    fun setOnItemChecked(listener: (TextView, Int, Any?, Boolean) -> Unit) {
        onItemChecked = listener
    }

    /** The values of the checked tags, in their order. */
    fun getCheckedValues(): List<Any?> = checked.sorted().map { values[it] }

    private fun toggle(index: Int) {
        if (index in checked) {
            checked.remove(index)
            notifyChecked(index, false)
            return
        }
        if (isSingleSelect) {
            // The set is copied first because it changes inside the loop. Each previously checked
            // tag is reported unchecked before the new one is reported checked.
            checked.toList().forEach {
                checked.remove(it)
                notifyChecked(it, false)
            }
        }
        checked.add(index)
        notifyChecked(index, true)
    }

    private fun notifyChecked(index: Int, select: Boolean) {
        onItemChecked?.invoke(getChildAt(index) as TextView, index, values[index], select)
    }
}
