/*
 * Shows a series of guide masks one at a time, in ascending priority order. Builder collects
 * unique PriorityGuideView entries, attaches the layer's click listener to each mask and sorts
 * them into list. join can append more entries later. start resets index and calls next, which
 * skips any mask whose target Helper reports as already shown and shows the first one left. A
 * positive click on the shown mask moves index forward and calls next again, until the stopped
 * flag ends the sequence.
 */
package com.calverex.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calverex.smart.android.common.utils.L

class GuideMaskLayer : GuideMaskController {

    companion object {
        private val TAG: String = GuideMaskLayer::class.java.simpleName

        /**
         * Scans the direct children of the activity's decor view for a GuideView whose tag holds a
         * GuideMaskLayer; if several match, the last one wins. Returns null when ctx is not an
         * Activity, the decor view is not a FrameLayout, or no child matches.
         */
        fun isShowingGuideMaskLayer(ctx: Context): GuideMaskLayer? {
            var showing = false
            var guideMaskLayer: GuideMaskLayer? = null

            (ctx as? Activity)?.run {
                window.decorView.let {
                    val decorView = when (it is FrameLayout) {
                        true -> it
                        else -> null
                    }

                    decorView?.let { frameLayout ->
                        frameLayout.childCount.let {
                            if (it <= 0) {
                                return@let
                            }
                            repeat(it) { index ->
                                frameLayout.getChildAt(index)?.let { view ->
                                    if (view is GuideView && view.tag is GuideMaskLayer) {
                                        guideMaskLayer = view.tag as GuideMaskLayer
                                        showing = true
                                        L.i(TAG, "Find showing guide mask layer: $guideMaskLayer in index: $index .")
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return when (showing) {
                true -> guideMaskLayer
                else -> null
            }
        }
    }

    private var list: MutableList<PriorityGuideView> = mutableListOf()

    private val count
        get() = list.size

    /**
     * True only when an entry exists after index; with 3 entries, index 1 gives 2 < 3, so true,
     * and index 2 gives false.
     */
    private val hasNextPage: Boolean
        get() {
            val current = index

            return list.let {
                when (it.isNullOrEmpty()) {
                    true -> false
                    else -> when (current + 1 < count) {
                        true -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
        }

    private var index = 0

    /**
     * Once set, clicks and next do nothing; start clears it again only when the list is non-empty.
     */
    var stopped = false

    /**
     * Shared by every mask added through Builder or join. On the last page a click neither
     * advances nor sets stopped, so index stays put.
     */
    private val onMaskDismissListener = object : GuideView.OnPositiveClickCallback {

        override fun onGuideViewClicked(clickedView: View) {
            L.d(TAG, "onMaskDismissListener#onGuideViewClicked")

            if (stopped) {
                return
            }

            if (hasNextPage) {
                index++
                next()
            }
        }
    }

    /**
     * Each already-shown entry is skipped by incrementing index and recursing, which adds one
     * stack frame per skipped entry.
     */
    private fun next() {
        if (stopped) {
            return
        }
        list.let {
            L.v(TAG, "Next, current index: $index, count: $count, list: $it, GuideMaskLayer: $this")

            // Guards the index into list and marks the sequence as finished when no entry is left
            // to show.
            if (it.isEmpty() || index >= count) {
                stopped = true
                L.w(TAG, "No corresponding guideView to show with latest index:{$index}, loop end.")
                return
            }

            it[index].maskView.let { maskView ->
                val ctx = maskView.context
                val targetView = maskView.targetView
                when (Helper.hasShown(ctx, targetView)) {
                    true -> {
                        L.d(TAG, "${targetView.tag}'s guideView already shown, automatically switch to show the next mask page.")
                        when (hasNextPage) {
                            true -> {
                                index++
                                next()
                            }
                            else -> {
                                stopped = true
                                L.w(TAG, "No corresponding guideView to show with latest index:{$index}, loop end.")
                                return
                            }
                        }
                    }
                    else -> {
                        maskView.show(this)
                    }
                }
            }
        }
    }

    /**
     * Always restarts from index 0. An empty list only sets stopped and shows nothing.
     */
    override fun start() {
        index = 0
        when (count == 0) {
            true -> {
                // 空跳出
                stopped = true
            }
            else -> {
                stopped = false
                next()
            }
        }
    }

    /**
     * stopped is set before hiding, so the listener cannot move to another page afterwards; only
     * the entry at index is hidden, and only when index is in range.
     */
    override fun stop() {
        list.let {
            L.v(TAG, "Stop, current index: $index, count: $count, list: $it, GuideMaskLayer: $this")
            stopped = true
            if (it.isEmpty() || index >= count) {
                return
            }
            it[index].maskView.hide()
        }
    }

    /**
     * Appends to the end of list without re-sorting, so a joined entry comes after the built ones
     * whatever its priority. An entry equal to one already in list is ignored and its mask gets no
     * listener.
     */
    override fun join(priority: Priority, maskView: GuideView): GuideMaskLayer {
        L.v(TAG, "Method:{join} is invoke.")
        PriorityGuideView(priority, maskView).let {
            when (list.contains(it)) {
                true -> {
                    L.w(TAG, "$it is already in list: $list, which anchor id is ${it.maskView.targetView.id}")
                    return this
                }
                else -> {
                    it.maskView.addOnPositiveClickCallback(onMaskDismissListener)
                    list.add(it)
                    L.d(TAG, "Transfer $it into showing mask layer{ $this }'s list.")
                    return this
                }
            }
        }
    }

    class Builder {
        /**
         * Being a HashSet, this drops entries equal under PriorityGuideView.equals before they are
         * sorted.
         */
        private val priorityGuideViewSet: MutableSet<PriorityGuideView> = HashSet()

        fun addGuideView(priority: Priority, maskView: GuideView): Builder {
            PriorityGuideView(priority, maskView).let {
                when (priorityGuideViewSet.contains(it)) {
                    false -> {
                        priorityGuideViewSet.add(it)
                        return this
                    }
                    else -> {
                        L.w(TAG, "$it is already in set.")
                        return this
                    }
                }
            }
        }

        fun build(): GuideMaskLayer {
            val guideMaskLayer = GuideMaskLayer()

            priorityGuideViewSet.forEach {
                it.maskView.addOnPositiveClickCallback(guideMaskLayer.onMaskDismissListener)
            }

            // Sorting uses Priority.order, so ENERGY (0) comes first and IOT_PREVIEW (4) comes
            // last.
            guideMaskLayer.list = priorityGuideViewSet.sorted().toMutableList()
            return guideMaskLayer
        }
    }

    data class PriorityGuideView(val priority: Priority, val maskView: GuideView) :
        Comparable<PriorityGuideView> {
        override fun equals(other: Any?): Boolean {
            L.d(TAG, "PriorityGuideView equals invoke.")
            // Two entries count as equal whenever their hashCode values match, whatever type other
            // is.
            return other != null && this.hashCode() == other.hashCode()
        }

        override fun hashCode(): Int {
            L.d(TAG, "PriorityGuideView hashCode invoke.")
            // Built only from the priority and the mask's target view, so two GuideView instances
            // on the same target with the same priority give the same hash.
            return priority.hashCode() + maskView.targetView.hashCode()
        }

        override fun compareTo(other: PriorityGuideView): Int {
            L.d(TAG, "PriorityGuideView compareTo invoke.")
            // Lower order sorts first; entries with equal order compare as 0.
            return priority.order().compareTo(other.priority.order())
        }
    }
}
