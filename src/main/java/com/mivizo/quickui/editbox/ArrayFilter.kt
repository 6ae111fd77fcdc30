/*
 * Narrows a list of strings to the ones matching the typed text, and reports the outcome to a
 * map-based listener instead of touching an adapter directly. setData or addData fill
 * originalValues. performFiltering runs on the filter's worker thread and builds a result list
 * from originalValues. publishResults then copies that result into objects, which the owning
 * adapter reads for its rows. The defaultMode bit flags choose which test applies, the text can
 * first be cut at previewChar, and at most maxMatch results are kept.
 */
package com.mivizo.quickui.editbox

import android.widget.Filter
import com.mivizo.logger.YRLog
import java.util.Locale

internal class ArrayFilter(listener: ((Map<String, Any?>) -> Unit)?) : Filter() {

    /**
     * Set when the starts-with test adds a value, so the split test does not add that same value
     * again; it is reset before the next value is checked.
     */
    private var isFound: Boolean = false

    var listenerOfViewAction: ((Map<String, Any?>) -> Unit)? = listener

    var isSupportPreview: Boolean = false

    var previewChar: Char = '@'

    /**
     * Holds bit flags from the adapter's companion object. CONTAINS overrides the other flags,
     * while STARTSWITH and SPLIT can be combined.
     */
    var defaultMode: Int = YREditorAutoCompleteAdapter.MODE_STARTSWITH

    /**
     * originalValues is the full source, while objects holds the last published result that the
     * adapter shows.
     */
    val originalValues: MutableList<String> = mutableListOf()
    val objects: MutableList<String> = mutableListOf()

    /**
     * Zero or below disables the limit; with 10, the loop stops as soon as the tenth match is
     * added.
     */
    var maxMatch: Int = 10
    
    fun setData(dataList: List<String>) {
        originalValues.clear()
        objects.clear()
        if (dataList.isEmpty()) {
            return
        }
        originalValues.addAll(dataList)
        objects.addAll(dataList)
    }

    /**
     * Only extends the source, so objects stays the same until the next filter run.
     */
    fun addData(dataList: List<String>) {
        if (dataList.isEmpty()) {
            return
        }
        originalValues.addAll(dataList)
    }
    
    override fun performFiltering(prefix: CharSequence?): FilterResults {
        try {
            val results = FilterResults()
            var pre: CharSequence = ""
            if (prefix.isNullOrEmpty()) {
                // Empty input shows every value, handing over originalValues itself rather than a
                // copy.
                results.values = originalValues
                results.count = originalValues.size
            } else {
                val filterPosition = if (isSupportPreview) prefix.toString().indexOf(previewChar.toString()) else -1
                pre = if (isSupportPreview && filterPosition != -1) {
                    // If the input ends with previewChar, pre is empty and every value then
                    // matches.
                    prefix.subSequence(filterPosition + 1, prefix.length)
                } else {
                    prefix
                }

                // Both the input and each value are lowercased with the default locale, so
                // matching ignores case.
                val prefixString = pre.toString().lowercase(Locale.getDefault())

                val count: Int = originalValues.size
                val newValues = ArrayList<String>(count)

                for (i in 0 until count) {
                    val value: String = originalValues[i]
                    val valueText: String = value.lowercase(Locale.getDefault())

                    if (defaultMode and YREditorAutoCompleteAdapter.MODE_CONTAINS != 0) {
                        if (valueText.contains(prefixString)) {
                            newValues.add(value)
                        }
                    } else {
                        if (defaultMode and YREditorAutoCompleteAdapter.MODE_STARTSWITH != 0) {
                            if (valueText.startsWith(prefixString)) {
                                newValues.add(value)
                                isFound = true
                            }
                        }
                        if (!isFound && defaultMode and YREditorAutoCompleteAdapter.MODE_SPLIT != 0) {
                            // For example, "new york, usa." splits on runs of commas, periods and
                            // whitespace into "new", "york", "usa" plus a trailing empty piece.
                            val words: List<String> = valueText.split(YREditorAutoCompleteAdapter.PLIT_SEPARATOR.toRegex())
                            var lastWord: List<String> = emptyList()
                            val wordCount: Int = words.size

                            // Drops trailing empty pieces and keeps the words up to the last
                            // non-empty one.
                            for (k in wordCount - 1 downTo 0) {
                                if (words[k].isNotEmpty()) {
                                    lastWord = words.subList(0, k + 1)
                                    break
                                }
                            }

                            for (element in lastWord) {
                                // A value matches when any of its words begins with the typed
                                // text, so "yo" finds "New York".
                                if (element.startsWith(prefixString)) {
                                    newValues.add(value)
                                    break
                                }
                            }
                        }
                        if (isFound) {
                            isFound = false
                        }
                    }
                    if (maxMatch > 0 && newValues.size > maxMatch - 1) {
                        break
                    }
                }

                results.values = newValues
                results.count = newValues.size
            }
            return results
        } catch (e: Exception) {
            YRLog.i("ArrayFilter", "-->> performFiltering e:$e")
            val results = FilterResults()
            results.values = originalValues
            results.count = originalValues.size
            return results
        }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        // The size event goes out before the change call, and an empty result only gets
        // notifyDataSetInvalidated.
        val list = (results.values as? List<String>).orEmpty()
        objects.clear()
        objects.addAll(list)
        if (list.isNotEmpty()) {
            listenerOfViewAction?.invoke(
                mapOf("action" to "item_size_change", "size" to list.size)
            )
            listenerOfViewAction?.invoke(
                mapOf("action" to "notifyDataSetChanged")
            )
        } else {
            listenerOfViewAction?.invoke(
                mapOf("action" to "notifyDataSetInvalidated")
            )
        }
    }
}
