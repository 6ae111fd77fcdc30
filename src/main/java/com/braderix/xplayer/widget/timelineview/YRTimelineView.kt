package com.braderix.xplayer.widget.timelineview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The playback timeline of one UTC day: the day's recordings ([TimelineEvent], seconds after the day's
 * start) drawn as blocks under a fixed cursor in the middle. Dragging moves the day under the cursor; when
 * the finger lifts, the scroll-end listener gets the day start (ms), the cursor's second of the day, the
 * same second as an Int and the recording under the cursor (null when there is none).
 */
class YRTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var dayStartMillis = 0L
    private val events = mutableListOf<TimelineEvent>()
    private var currentSecond = 0
    private var lastX = 0f
    private var scrollEndListener: ((duration: Long, onOffset: Long, time: Int, event: TimelineEvent?) -> Unit)? = null
    private var thumbnailLoadRequest: ((startTime: Long, eventsNeedLoad: List<TimelineEvent>) -> Unit)? = null

    // one minute of the day takes 4 dp
    private val pxPerSecond = 4f * resources.displayMetrics.density / 60f
    private val recordPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#6B8AFF") }
    private val eventPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF9F43") }
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2f * resources.displayMetrics.density
    }

    fun setEvents(dayStartMillis: Long, events: List<TimelineEvent>, scene: String) {
        this.dayStartMillis = dayStartMillis
        this.events.clear()
        this.events.addAll(events.sortedBy { it.start })
        invalidate()
        val needLoad = this.events.filter { it.showThumbnail && it.thumbnailUrl.isEmpty() && it.thumbnailKey.isNotEmpty() }
        if (needLoad.isNotEmpty()) thumbnailLoadRequest?.invoke(dayStartMillis / 1000L, needLoad)
    }

    /** Replaces the thumbnail address of each event whose thumbnail key is in [updates]. */
    fun updateEventThumbnailUrls(updates: Map<String, String>) {
        for (i in events.indices) {
            updates[events[i].thumbnailKey]?.let { events[i] = events[i].copy(thumbnailUrl = it) }
        }
        invalidate()
    }

    /** Puts the cursor on second [second] of the day. */
    fun setCurrentTime(second: Int) {
        currentSecond = second.coerceIn(0, DAY_SECONDS - 1)
        invalidate()
    }

    fun setCurrentTimeMinutes(minute: Int) = setCurrentTime(minute * 60)

    fun setOnScrollEndListener(listener: ((duration: Long, onOffset: Long, time: Int, event: TimelineEvent?) -> Unit)?) {
        scrollEndListener = listener
    }

    fun setOnThumbnailLoadRequest(listener: ((startTime: Long, eventsNeedLoad: List<TimelineEvent>) -> Unit)?) {
        thumbnailLoadRequest = listener
    }

    /** The recording that holds second [second] of the day, if any. */
    private fun findEventAt(second: Int): TimelineEvent? = events.lastOrNull { second >= it.start && second < it.start + it.len }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastX = event.x
            MotionEvent.ACTION_MOVE -> {
                // dragging to the left moves later times under the cursor
                setCurrentTime(currentSecond + ((lastX - event.x) / pxPerSecond).toInt())
                lastX = event.x
            }
            MotionEvent.ACTION_UP -> {
                scrollEndListener?.invoke(dayStartMillis, currentSecond.toLong(), currentSecond, findEventAt(currentSecond))
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val center = width / 2f
        for (event in events) {
            val left = center + (event.start - currentSecond) * pxPerSecond
            val right = left + event.len * pxPerSecond
            if (right < 0 || left > width) continue
            canvas.drawRect(left, height * 0.25f, right, height * 0.75f, if (event.isEvent) eventPaint else recordPaint)
        }
        canvas.drawLine(center, 0f, center, height.toFloat(), cursorPaint)
    }

    companion object {
        private const val DAY_SECONDS = 86_400
    }
}
