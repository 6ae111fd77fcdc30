/*
 * Vertical twin of the horizontal time shaft, built on `ScrollView`. `scrollY` stands in for
 * `scrollX` throughout. Every overscroll callback forwards the raw `scrollY`. After the finger
 * lifts, `scrollY` is polled every 50 ms until two reads match, and the settled offset is then
 * mapped through `UtcTimerShaftHelper.xToTime` using `shareModel`'s date and order. `moveStart`,
 * `moveStop` and `timeChangeOver` follow the same order, and `mManuallyScroller` follows the same
 * life cycle.
 */
package com.braderix.xplayer.widget.timebar

import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.widget.ScrollView

class TimerVerticalScrollView : ScrollView {
    private lateinit var mHandler: Handler
    /**
     * Milliseconds between settle checks. One unchanged interval ends the scroll.
     */
    private val scrollDelay = 50
    private var onTimeShaftListener //滚动监听
            : OnTimeShaftListener? = null
    private var mManuallyScroller = false
    /**
     * Previous `scrollY` sample. A match with the current offset means scrolling has stopped.
     */
    private var saveY = 0
    private lateinit var shareModel: UtcTimerShaftShareModel

    constructor(context: Context, shareModel: UtcTimerShaftShareModel) : super(context) {
        this.shareModel = shareModel
        init(context)
    }

    private fun init(context: Context) {
        isVerticalScrollBarEnabled = false
        saveY = scrollY //记录初始滚动位置
        mHandler = Handler()
    }

    /**
     * Only the vertical offset is forwarded, and `scrollX` is ignored.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        //回调当前滚动到的位置
        onTimeShaftListener?.timeChangeAction(scrollY)
    }

    private val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // Example: the finger lifts at `scrollY` 500 while `saveY` is 200. The offset is
            // stored and checked again 50 ms later. If it still reads 500, the time is computed
            // and reported.
            if (getScrollY() == saveY) {
                //移除消息队列，处理一次性消息队列后面的相同消息
                mHandler.removeCallbacks(this)
                // Despite the helper's name, the vertical offset is passed in, so the same
                // pixel-to-time mapping applies along Y.
                var time = UtcTimerShaftHelper.xToTime(
                    scrollY,
                    shareModel.year,
                    shareModel.month,
                    shareModel.day,
                    shareModel.isAsc
                )
                //落在次日零点时退回到当天最后一秒
                if (UtcTimerShaftHelper.formatDate(
                        shareModel.year, shareModel.month, shareModel.day, 24, 0, 0
                    ) == time) {
                    time -= 1
                }
                //滚动完毕
                onTimeShaftListener?.moveStop()
                // Reported after `moveStop`. `mManuallyScroller` is read before it is reset below.
                onTimeShaftListener?.timeChangeOver(UtcTimerShaftHelper.getTimeString(time,
                    "yyyy-MM-dd HH:mm:ss"), time, mManuallyScroller)
                //手动滚动归零
                mManuallyScroller = false
            } else {
                //当前位置初始化
                saveY = scrollY
                mHandler.postDelayed(this, scrollDelay.toLong())
            }
        }
    }

    /**
     * Touch down marks the scroll as manual. Touch up or cancel starts the settle check. The event is always
     * passed on to ScrollView.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                //手指按下
                mManuallyScroller = true
                onTimeShaftListener?.moveStart()
            }
            // Each drag step drops any queued settle check, so reports start only after the finger
            // lifts.
            MotionEvent.ACTION_MOVE ->                 //手指移动,一直在移动并没有抬起，就会移除这个消息
                mHandler.removeCallbacks(scrollRunnable)
            // The first check runs right away through `post`. Later checks follow at `scrollDelay`
            // intervals until the offset stops changing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                //手指已经抬起
                mHandler.post(scrollRunnable)
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Null detaches the listener, and every callback site uses safe calls.
     */
    fun setOnTimeShaftListener(onTimeShaftListener: OnTimeShaftListener?) {
        this.onTimeShaftListener = onTimeShaftListener
    }
}
