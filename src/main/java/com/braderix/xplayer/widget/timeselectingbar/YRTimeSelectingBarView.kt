/*
 * Shows a vertical list of hour rows for picking a time within a UTC day, with timestamps in epoch
 * seconds. Tapping an enabled row, or calling updateSelectTime, marks one model selected and
 * scrolls so the time's place inside its hour lines up with a fixed line near the top. When
 * scrolling comes to rest, the view finds the row under that line and reports a start time through
 * listener. The timestamp field, written by updateSelectTime, is read by the tap handler to carry
 * the seconds past the hour over to the tapped row.
 */
package com.braderix.xplayer.widget.timeselectingbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.drakeet.multitype.MultiTypeAdapter
import com.dylanc.longan.TAG
import com.braderix.xplayer.databinding.YrXplayerLayoutTimeSelectingBarBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.EventBarHelper
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingItemDelegate
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel

class YRTimeSelectingBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    companion object {
        const val YR_TIME_SELECTING_BAR_SCROLL_TYPE_DEFAULT = 0
        const val YR_TIME_SELECTING_BAR_SCROLL_TYPE_START = 1
        const val YR_TIME_SELECTING_BAR_SCROLL_INVALID = -1000
    }

    private var baselineOffsetPX = 267 // 时间轴基准线偏移量（像素）

    private lateinit var binding: YrXplayerLayoutTimeSelectingBarBinding
    private var adapter: MultiTypeAdapter? = null
    /**
     * Epoch seconds of the last selection. It is multiplied by 1000 only when handed to
     * DateTimeUtil.
     */
    private var timestamp = 0L
    /**
     * The Boolean is true for a scroll that came to rest and false for a tap. The model is null
     * when no row could be matched. The Int is the computed start time after a scroll and 0 after
     * a tap.
     */
    var listener: ((Boolean, YRPlayerTimeSelectingModel?, Int) -> Unit)? = null

    init {
        // initView must run first, because the scroll listener is attached to binding.list, which
        // initView inflates.
        initView(context)
        baselineOffsetPX = EventBarHelper.dpToPx(context, 80f)
        setupRecyclerViewScrollListener()
    }

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = YrXplayerLayoutTimeSelectingBarBinding.inflate(inflater, this, true)
        val selectDateItemDelegate =
            YRPlayerTimeSelectingItemDelegate(false) { selectingModel, position ->
                if (!selectingModel.enable) return@YRPlayerTimeSelectingItemDelegate
                // Moves the last timestamp into the newly tapped item, keeping its offset within
                // the hour, so the scroll offset within that item stays consistent.
                val dayStart = DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000) / 1000
                // Example: timestamp is dayStart + 3*3600 + 125 (03:02:05), and the row with time
                // 7 is tapped. The new timestamp is dayStart + 7*3600 + 125, which is 07:02:05.
                updateSelectTime(selectingModel.time, dayStart + 60 * 60 * selectingModel.time + (timestamp - dayStart) % 3600)
                listener?.invoke(false, selectingModel, 0)
            }

        adapter =
            MultiTypeAdapter().also {
                it.register(YRPlayerTimeSelectingModel::class.java, selectDateItemDelegate)
            }
        // Starts empty, so updateSelectTime returns -1 and findItemAtBaseline finds no model until
        // updateDateList supplies rows.
        adapter?.items = emptyList()
        binding.list.setAdapter(adapter)
    }

    fun getDp(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    private fun toPx(value: Int, context: Context): Int {
        // The result is truncated, not rounded. At density 2.75, a value of 10 gives 27.
        return (value * getDp(context)).toInt()
    }


    /**
     * 进入滑动停止状态的时候
     *  查找处于基准线位置的item
     */
    private fun findItemAtBaseline() {
        val layoutManager = binding.list.layoutManager
        if (layoutManager !is LinearLayoutManager) return

        // The distance is measured from the RecyclerView's top edge, the same frame as child.top
        // and child.bottom.
        var targetY = baselineOffsetPX - toPx(10, context)

        var targetPosition = -1

        var targetOffset = 0

        val childCount = layoutManager.childCount

        var targetView: View? = null

        // The first pass takes the first attached child whose top-to-bottom range contains
        // targetY. Both ends are inclusive, so at a shared edge the earlier child wins.
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            if (child != null) {
                val top = child.top
                val bottom = child.bottom

                if (targetY >= top && targetY <= bottom) {
                    targetPosition = layoutManager.getPosition(child)
                    targetView = child
                    targetOffset = targetY - top
                    break
                }
            }
        }

        // The fallback picks the child whose vertical center is nearest targetY, for when targetY
        // falls outside every child. With no attached children, targetPosition stays -1 and the
        // model is null.
        if (targetView == null) {
            val itemCount = layoutManager.childCount
            var minDistance = Int.MAX_VALUE
            for (i in 0 until itemCount) {
                val child = layoutManager.getChildAt(i)
                if (child != null) {
                    val centerY = (child.top + child.bottom) / 2
                    val distance = Math.abs(centerY - targetY)

                    if (distance < minDistance) {
                        minDistance = distance
                        targetView = child
                        targetPosition = layoutManager.getPosition(child)
                        targetOffset = targetY - child.top
                    }
                }
            }
        }

        // 获取一个item的高度
        var itemHeight = 0
        // Uses the first attached child's height for every row, or 40dp when none is attached.
        val child0 = binding.list.getChildAt(0) // 获取第一个子View
        if (child0 != null) {
            itemHeight = child0.height
        } else {
            itemHeight = toPx(40, context)
        }

        val halfItemHeight: Int = itemHeight / 2

        // The model is null for an empty list or an out-of-range position. The cast expects every
        // adapter item to be a YRPlayerTimeSelectingModel.
        var targetModel = if (adapter?.items.isNullOrEmpty() || targetPosition < 0 || targetPosition >= adapter!!.items!!.size) null else adapter?.items!![targetPosition] as YRPlayerTimeSelectingModel

        // PlayerHelper.compareTimes receives the pixel offset into the row and half the row
        // height. Its result is narrowed to Int for the listener.
        val startTime = PlayerHelper.compareTimes(targetPosition, targetOffset, targetModel, halfItemHeight)

        YRLog.e(TAG,"-->> 目标位置: $targetPosition, halfItemHeight:$halfItemHeight 偏移量: $targetOffset selectingModel:$targetModel startTime:$startTime ${PlayerHelper.hh_mm_ss_from_d(startTime)} ")

        listener?.invoke(true, targetModel, startTime.toInt())
    }

    fun scrollToPosition(position: Int, offsetTime: Long, type: Int = YR_TIME_SELECTING_BAR_SCROLL_TYPE_DEFAULT) {
        // Positions outside the adapter's range are ignored without any callback.
        if (adapter != null && position >= 0 && position < adapter!!.itemCount) {

            scrollToItemOffset(position, offsetTime)
        }
    }

    private fun calculateOffset(targetTime: Long, selectTime: Long, position: Int): Long {

        val longTimestampStr = targetTime

        var startMillis = DateTimeUtil.getUtcDayStartTimeStamp(longTimestampStr*1000) /1000

        // Returns the seconds past the start of hour selectTime on targetTime's UTC day. With
        // targetTime = dayStart + 7*3600 + 125 and selectTime = 7, the result is 125. If the hour
        // does not match, the result is negative or over 3600.
        var offsetTime = longTimestampStr - startMillis - 60 * 60 * selectTime

        YRLog.e(TAG,"-->> targetTime:$targetTime  selectTime:$selectTime offsetTime:$offsetTime position:$position")

        return offsetTime
    }

    private fun scrollToItemOffset(position: Int, offsetTime: Long) {
        val layoutManager = binding.list.layoutManager

        if (layoutManager is LinearLayoutManager) {
            val recyclerHeight: Int = binding.list.height

            // 获取一个item的高度
            var itemHeight = 0
            val child0 = binding.list.getChildAt(0) // 获取第一个子View
            if (child0 != null) {
                itemHeight = child0.height
            } else {
                itemHeight = toPx(40, context)
            }

            // Maps an hour of time onto one row height.
            var offsetHeight = (offsetTime / 3600.0) * itemHeight

            val targetY = baselineOffsetPX - toPx(10, context)

            // With zero seconds, the target line falls on the row's vertical center. Each second
            // moves the row itemHeight/3600 px further down.
            val toItemCenterOffset = (targetY - itemHeight / 2)

            // Example: targetY 140 and itemHeight 80 give 100. With 125 seconds, 125/3600*80 =
            // 2.78 is truncated to 2, so the row's top is placed 102 px below the list's top.
            val offset = toItemCenterOffset + offsetHeight.toInt()

            YRLog.e(TAG,"-->> scrollToItemOffset position:$position recyclerHeight:$recyclerHeight itemHeight:$itemHeight offsetHeight:$offsetHeight offset:$offset BASELINE_OFFSET_PX：${baselineOffsetPX}  ${toPx(10, context)}")

            // 滚动到目标位置
            layoutManager.scrollToPositionWithOffset(position, offset)
        }
    }

    /**
     * 平滑滚动到指定位置
     */
    fun smoothScrollToPosition(position: Int) {
        binding.list.smoothScrollToPosition(position)
    }

    fun release() {
        // Clears the rows and drops the listener, so later scroll callbacks report nothing.
        updateDateList(emptyList())
        listener = null
    }

    fun updateDateList(dateList: List<YRPlayerTimeSelectingModel>) {

        YRLog.e(TAG,"-->> updateDateList dateList:$dateList")

        adapter?.items = dateList
        adapter?.notifyDataSetChanged()
    }

    private fun setupRecyclerViewScrollListener() {
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrollState: Int = 0

            /**
             * Callback method to be invoked when RecyclerView's scroll state changes.
             *
             * @param recyclerView The RecyclerView whose scroll state has changed.
             * @param newState The updated scroll state. One of [RecyclerView.SCROLL_STATE_IDLE],
             * [RecyclerView.SCROLL_STATE_DRAGGING] or [RecyclerView.SCROLL_STATE_SETTLING].
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
                when (newState) {
                    // Only the idle state triggers a lookup. This happens after a drag or fling
                    // settles, and also at the end of smoothScrollToPosition, which therefore
                    // reports through listener as well.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        YRLog.e(TAG,"->> SCROLL_STATE_IDLE  ")
                        findItemAtBaseline()
                    }
                }
            }


            /**
             * Called when the RecyclerView is scrolled.
             *
             * @param recyclerView The RecyclerView that is being scrolled.
             * @param dx The amount of horizontal scroll.
             * @param dy The amount of vertical scroll.
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }


    fun updateSelectTime(time: Long, timestamp: Long, type: Int = YR_TIME_SELECTING_BAR_SCROLL_TYPE_DEFAULT): Int {
        // Stored before any check, so even a call that returns -1 changes the time the tap handler
        // builds on.
        this.timestamp = timestamp

        if (adapter?.items.isNullOrEmpty()) return -1

        // When several models share the same time, the first match is used.
        val data = adapter?.items?.filterIsInstance<YRPlayerTimeSelectingModel>()?.find {
            it.time == time
        }

        data ?: return -1

        (adapter?.items?.filterIsInstance<YRPlayerTimeSelectingModel>())?.forEach {
            it.selected = false
        }

        data.selected = true

        adapter?.notifyDataSetChanged()

        // The model's id is used as the adapter position, so the scroll lands on the right row
        // only when the id equals its index in the list.
        scrollToPosition(data.id, calculateOffset(timestamp, data.time, data.id), type)

        return data.id
    }
}
