/*
 * A `HorizontalScrollView` that turns its scroll offset into a time of the day held in
 * `shareModel` and reports it to an `OnTimeShaftListener`. Each overscroll callback forwards the
 * raw offset. When the finger lifts, a runnable checks `scrollX` every 50 ms until two reads
 * match, so a fling counts as finished too. It then converts the offset with
 * `UtcTimerShaftHelper.xToTime` and reports `moveStop` followed by `timeChangeOver`.
 * `mManuallyScroller` is set on touch down and cleared after each report.
 */
package com.braderix.xplayer.widget.timebar

import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class TimerHorizontalScrollView : HorizontalScrollView {
    private lateinit var mHandler: Handler
    /**
     * Poll interval in milliseconds. The scroll counts as settled once `scrollX` is unchanged over
     * one interval.
     */
    private val scrollDelay = 50
    private var onTimeShaftListener //滚动监听
            : OnTimeShaftListener? = null
    private var mManuallyScroller = false
    /**
     * Last sampled `scrollX`, compared against the current offset in `scrollRunnable`.
     */
    private var saveX = 0
    private lateinit var shareModel: UtcTimerShaftShareModel

    constructor(context: Context, shareModel: UtcTimerShaftShareModel) : super(context) {
        this.shareModel = shareModel
        init(context)
    }

    private fun init(context: Context) {
        isHorizontalScrollBarEnabled = false
        saveX = scrollX //记录初始滚动位置
        mHandler = Handler()
    }

    /**
     * Reports the pixel offset only. Listeners receive a converted time only through
     * `timeChangeOver`.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        //回调当前滚动到的位置
        onTimeShaftListener?.timeChangeAction(scrollX)
    }

    private val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // Example: the finger lifts at `scrollX` 300 while `saveX` is 120. The else branch
            // stores 300 and re-posts the check. If a fling moves on to 340, 340 is stored and the
            // check is posted again. A later read of 340 then settles the scroll.
            if (getScrollX() == saveX) {
                //移除消息队列，处理一次性消息队列后面的相同消息
                mHandler.removeCallbacks(this)
                // Uses the offset at the moment of settling. The date and the direction of the
                // scale come from `shareModel`.
                var time = UtcTimerShaftHelper.xToTime(
                    scrollX,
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
                // `moveStop` always precedes `timeChangeOver`. The flag tells the listener whether
                // a touch started this scroll.
                onTimeShaftListener?.timeChangeOver(UtcTimerShaftHelper.getTimeString(time,
                    "yyyy-MM-dd HH:mm:ss"), time, mManuallyScroller)
                //手动滚动归零
                mManuallyScroller = false
            } else {
                //当前位置初始化
                saveX = scrollX
                mHandler.postDelayed(this, scrollDelay.toLong())
            }
        }
    }

    /**
     * Starts settle detection on ACTION_UP or ACTION_CANCEL. Events are always passed on to the base class, so
     * normal scrolling and flinging still happen.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                //手指按下
                mManuallyScroller = true
                onTimeShaftListener?.moveStart()
            }
            // Cancels any pending settle check while the finger still drags, so an earlier fling
            // cannot report partway through a new drag.
            MotionEvent.ACTION_MOVE ->                 //手指移动,一直在移动并没有抬起，就会移除这个消息
                mHandler.removeCallbacks(scrollRunnable)
            // `post` instead of `postDelayed`: the first comparison runs on the next loop pass. If
            // the view already rests at `saveX`, the report comes at once.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                //手指已经抬起
                mHandler.post(scrollRunnable)
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Passing null stops all callbacks. Scrolling itself is unaffected.
     */
    fun setOnTimeShaftListener(onTimeShaftListener: OnTimeShaftListener?) {
        this.onTimeShaftListener = onTimeShaftListener
    }
}
