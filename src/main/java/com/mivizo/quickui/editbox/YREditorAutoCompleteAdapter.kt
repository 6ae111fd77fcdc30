/*
 * Backs a dropdown of string suggestions and hands matching to an ArrayFilter, which owns both the
 * full source list and the shown result list. The filter reports through a lambda, which this
 * class turns into notifyDataSetChanged or notifyDataSetInvalidated calls and into size events for
 * the caller. The caller's callback, set through setListener, also receives tapped text and
 * deleted items as single-entry maps. Row height is measured once at construction, so the caller
 * can size the dropdown from simpleItemHeight. The mode and preview setters only change the
 * filter's settings, which take effect on the next filtering pass.
 */
package com.mivizo.quickui.editbox

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivizo.quickui.R

/**
 * maxMatch is passed to the filter; the two-argument constructor passes -1, which means no limit.
 */
class YREditorAutoCompleteAdapter(context: Context, originalValues: List<String>, maxMatch: Int) : BaseAdapter(), Filterable {

    constructor(context: Context, originalValues: List<String>) : this(context, originalValues, -1)

    /**
     * The lambda reads callback only when it runs, so a listener set after construction still
     * receives size events.
     */
    private var arrayFilter = ArrayFilter { resultMap ->
        when (resultMap["action"] as? String ?: "") {
            "notifyDataSetInvalidated" -> notifyDataSetInvalidated()
            "notifyDataSetChanged" -> notifyDataSetChanged()
            "item_size_change" -> {
                // A missing or non-Int size drops the event.
                val count = resultMap["size"] as? Int ?: return@ArrayFilter
                callback?.invoke(
                    mapOf("item_size_change" to count)
                )
            }
        }
    }
    private var inflater: LayoutInflater? = null

    // 候选项行Item高度(px值)
    var simpleItemHeight: Int = 0
        private set

    private var callback: ((Map<String, Any?>) -> Unit)? = null

    init {
        arrayFilter.setData(originalValues)
        arrayFilter.maxMatch = maxMatch
        inflater = LayoutInflater.from(context)
        initViewHeight()
    }

    @SuppressLint("InflateParams")
    private fun initViewHeight() {
        // Inflates one row without a parent and measures it with unspecified width and height
        // (both specs 0), which gives its natural height in pixels.
        var view: View = inflater?.inflate(R.layout.layout_yr_editor_auto_complete, null, false) ?: return
        view = view.findViewById<ConstraintLayout>(R.id.yr_editor_auto_complete_container)!!
        view.measure(0, 0)
        simpleItemHeight = view.measuredHeight
    }

    fun add(item: String) {
        arrayFilter.addData(listOf(item))
        notifyDataSetChanged()
    }

    /**
     * Empties both the source list and the shown list.
     */
    fun clear() {
        this.setData(emptyList())
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // Counts only the last filter result, not the full source.
        return arrayFilter.objects.size
    }

    override fun getFilter(): Filter {
        return arrayFilter
    }

    override fun getItem(position: Int): Any? {
        return arrayFilter.objects.getOrNull(position)
    }
    
    /**
     * Ids are positions, so they do not stay stable across filtering.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, tmpConvertView: View?, parent: ViewGroup?): View? {
        val holder: ViewHolder
        var convertView = tmpConvertView
        if (convertView == null) {
            holder = ViewHolder()
            convertView = inflater?.inflate(R.layout.layout_yr_editor_auto_complete, null, false)
            holder.tv = convertView?.findViewById(R.id.yr_editor_auto_complete_content_tv)
            holder.iv = convertView?.findViewById(R.id.yr_editor_auto_complete_delete_iv)

            convertView?.tag = holder
        } else {
            // Reuses the holder stored in the view's tag; a recycled view without one gets an
            // empty holder, and its text is not set.
            holder = convertView.tag as? ViewHolder ?: ViewHolder()
            convertView = tmpConvertView
        }

        holder.tv?.let {
            val item = arrayFilter.objects.getOrNull(position)
            it.text = item ?: ""
        }

        // Listeners are set again on each bind, so the position they capture matches the row now
        // shown.
        holder.tv?.setOnTouchListener(View.OnTouchListener { v, event ->
            val cb = callback ?: return@OnTouchListener false
            // Reports the row text when the finger lifts and returns false, so the touch still
            // reaches the list's own handling.
            if (event.action != MotionEvent.ACTION_UP) return@OnTouchListener false
            val item = arrayFilter.objects.getOrNull(position)
            cb.invoke(
                mapOf("item_content_on_click" to (item ?: ""))
            )
            // true: handle the touch event yourself.
            return@OnTouchListener false
        })

        holder.iv?.setOnClickListener { v ->
            val removeItem = arrayFilter.objects.removeAt(position)
            callback?.invoke(
                mapOf("item_delete_on_click" to removeItem)
            )
            arrayFilter.originalValues.remove(removeItem)
            callback?.invoke(
                mapOf("item_size_change" to arrayFilter.objects.size)
            )
            notifyDataSetChanged()
        }

        return convertView
    }

    /** 设置数据源 */
    fun setData(items: List<String>) {
        // Resets the source and shown lists to items without running the filter.
        arrayFilter.setData(items)
        notifyDataSetChanged()
    }

    /** 设置默认匹配模式*/
    fun setDefaultMode(defaultMode: Int) {
        arrayFilter.defaultMode = defaultMode
    }

    /**
     * 通知adapter，输入框是否支持多数据源
     * @param isSupportPreview true的话，可以筛选指定前缀字符后的子字符串
     */
    fun setSupportPreview(isSupportPreview: Boolean) {
        arrayFilter.isSupportPreview = isSupportPreview
    }

    /**
     * 通知adapter，输入框是否支持多数据源
     * @param isSupportPreview true的话，可以筛选指定前缀字符后的子字符串
     * @param previewChar char
     */
    fun setSupportPreview(isSupportPreview: Boolean, previewChar: Char) {
        arrayFilter.isSupportPreview = isSupportPreview
        arrayFilter.previewChar = previewChar
    }

    /** 设置监听器 */
    fun setListener(callback: ((Map<String, Any?>) -> Unit)?) {
        this.callback = callback
    }

    companion object {
        /**
         * Modes are bit flags combined with or. With MODE_NONE nothing matches once text is typed,
         * while empty text still shows the full list.
         */
        val MODE_NONE: Int = 0
        val MODE_CONTAINS: Int = 0x1
        val MODE_STARTSWITH: Int = 0x2
        val MODE_SPLIT: Int = 0x4 //以“，”、“空格”分割的搜索方式

        //以“，”、“空格”分割的正则表达式
        val PLIT_SEPARATOR: String = "[,.\\s]+"
    }
}
