/*
 * Draws a vertically scrolling 24-hour scale: hour labels, each with a dot, a background, and a
 * horizontal baseline that stays at a fixed place on screen. Drag moves call scrollTo directly. A
 * fast release starts a Scroller fling, which computeScroll plays out. The release paths then post
 * PostCallbackRunner on a main-thread handler. That runner snaps the scroll into the content range
 * and turns the content position under the baseline into hours, minutes and seconds of a day. The
 * baseline sits BASELINE_OFFSET_PX below the view's top, so the position it marks is scrollY +
 * BASELINE_OFFSET_PX. calcTrackFrame sets mRealHeight during onMeasure, and drawing and snapping
 * read it.
 */
package com.braderix.xplayer.widget.timebar

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.WindowManager
import android.widget.Scroller

import com.mivizo.base.utils.CompatUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.R
import com.braderix.xplayer.widget.eventbar.EventBarHelper
import com.braderix.xplayer.widget.eventbar.base.DorbevoBaseRelativeLayout

import kotlin.math.abs
import kotlin.math.max

class YRTimeBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DorbevoBaseRelativeLayout(context, attrs, defStyleAttr) {

    private val TAG = YRTimeBarView::class.java.simpleName

    /**
     * Drives flings. It is created in init and dereferenced with !! in touch, computeScroll and
     * the runners, so those all depend on init having run.
     */
    private var mScroller: Scroller? = null
    private var mContext: Context? = null

    private var mWidth = 0
    private var mHeight = 0
    private var mHalfOfWidth = 0

    /**
     * Updated on every ACTION_MOVE, so each move scrolls only by the distance since the previous
     * event.
     */
    private var mLastY = 0f
    /**
     * Kept from ACTION_DOWN so that, on release, the total finger travel can be compared with the
     * touch slop.
     */
    private var mDownY = 0f

    /**
     * movement since the last touch event
     */
    private var mCurrentOffset = 0

    private val lineHeight = 2//2px

    /**
     * px per second of time
     */
    private var viewLengthPx = 0.05

    private val hourOfSecond = 3600//3600s means 1hour
    /**
     * 86400 seconds. PostCallbackRunner uses it to turn a fraction of the content into a time of
     * day.
     */
    private val dayOfSecond = 24 * hourOfSecond

    /**
     * Distance in px from the view's top to the baseline, set from 80 dp in init. It is the
     * constant shift between scrollY and the content position under the baseline, and every scroll
     * limit is derived from it.
     */
    var BASELINE_OFFSET_PX = 0
    private var BASELINE_OFFSET_DP = 80

    private var textWidth = 0f
    private var textHeight = 0f
    /**
     * This margin, mCircleLength and the 2 dp in drawOval are converted with the system display
     * metrics, not with the context's resources.
     */
    private var marginStart = Resources.getSystem().displayMetrics.let {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f, it
        )
    }
    private var mCircleLength = Resources.getSystem().displayMetrics.let {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f, it
        )
    }
    private var textMarginY = 0f
    private var mCircleStartX = 0f
    private var mCircleEndX = 0f
    private var textX = 0f

    var timeBase: Long = 0L

    /**
     * Filled once by initData in descending hour order, 24 first. findRightScrollY, calcTrackFrame
     * and drawHourText read it, and clearData empties it.
     */
    private var dataList = mutableListOf<TimeBean>()

    /**
     * Stays -1 until the first onMeasure. After that it holds the scrollable content length in px,
     * which is the base of the lower scroll limit.
     */
    private var mRealHeight = -1

    private var SCREEN_DENSITY = 0f

    //Paint
    private var bgPaint: Paint? = null
    private var textPaint: Paint? = null
    private var linePaint: Paint? = null
    private var ovalPaint: Paint? = null

    //touch
    private var mVelocityTracker: VelocityTracker? = null
    /**
     * These touch thresholds come from ViewConfiguration and are already scaled for screen
     * density.
     */
    private var mMaximumVelocity = 0
    private var mMinimumVelocity = 0

    private var mTouchSlop = 0

    private var isCalculated = false

    /**
     * Bound to the main looper, so the snap runnables call scrollTo on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    init {
        init(context, attrs)
    }


    private fun init(context: Context, attrs: AttributeSet?) {
        mContext = context

        val pbg = Paint()
        pbg.isAntiAlias = true
        pbg.color = CompatUtil.getColor(context, R.color.xp_theme_play_time_bar_background_color)
        bgPaint = pbg

        val pOval = Paint()
        pOval.isAntiAlias = true
        pOval.textSize = 40f
        pOval.color = CompatUtil.getColor(context, R.color.theme_color)
        ovalPaint = pOval

        val ptext = Paint()
        ptext.isAntiAlias = true
        ptext.textSize = 40f
        ptext.color = CompatUtil.getColor(context, R.color.xp_theme_text_color)
        textPaint = ptext

        val pline = Paint()
        pline.isAntiAlias = true
        pline.color = CompatUtil.getColor(context, R.color.theme_color)
        pline.strokeWidth = lineHeight.toFloat()
        linePaint = pline


        val ta = context.theme.obtainStyledAttributes(
            attrs, R.styleable.YRTimeBarView, 0, 0
        )

        ta.recycle()

        mScroller = Scroller(context)

        val configuration = android.view.ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        mMinimumVelocity = configuration.scaledMinimumFlingVelocity
        mMaximumVelocity = configuration.scaledMaximumFlingVelocity

        initData()

        BASELINE_OFFSET_PX =
            EventBarHelper.dpToPx(context, BASELINE_OFFSET_DP)

        val metric = DisplayMetrics()
        val mWindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mWindowManager.defaultDisplay.getMetrics(metric)
        val density = metric.density
        SCREEN_DENSITY = density

        isCalculated = true

    }

    /**
     * For example, index 2 gets start 2 * 3600 * 0.05 = 360 and end 540. Labels are drawn at endX,
     * so 00:00 sits at 180 px and 24:00 at about 4500 px.
     */
    private fun initData() {
        /**
         * hours are added from 24 down to 0
         */
        for (index in 24 downTo 0) {
            dataList.add(
                TimeBean(index, index, String.format("%02d:00", index),
                (index * hourOfSecond * viewLengthPx).toInt(),
                ((index + 1) * hourOfSecond * viewLengthPx).toInt())
            )
        }
        XLogHelper.e(TAG, "-->> YRTimeBarView init dataList:$dataList ")
    }

    private fun obtainVelocityTracker() {
        // Created lazily and reused for every event of one gesture. It is released on ACTION_UP or
        // ACTION_CANCEL.
        mVelocityTracker = mVelocityTracker ?: VelocityTracker.obtain()
    }

    private fun releaseVelocityTracker() {
        mVelocityTracker?.run {
            recycle()
            mVelocityTracker = null
        }
    }

    /**
     * Only Y moves: the X velocity and X range are zero. The caller passes the negated finger
     * velocity. The fling produces positions only through computeScroll, which the invalidate here
     * sets off on the next draw.
     */
    private fun flingY(velocityY: Int) {
        // The Y range stays fixed to the content, from -BASELINE_OFFSET_PX to
        // mRealHeight - BASELINE_OFFSET_PX.
        mScroller!!.fling(
            this.scrollX,
            this.scrollY,
            0,
            velocityY,
            0,
            0,
            -BASELINE_OFFSET_PX,
            mRealHeight - BASELINE_OFFSET_PX
        )
        awakenScrollBars(mScroller!!.duration)
        invalidate()
    }

    override fun computeScroll() {
        super.computeScroll()
        // While the fling runs, each draw pass moves to the scroller's current Y and requests
        // another pass.
        if (mScroller!!.computeScrollOffset()) {
            scrollTo(0, mScroller!!.currY)
            postInvalidate()
        }else{
            // Runs once after a fling ends, because ACTION_UP set mIsFastScroll. It applies the
            // final position, clears the flag and schedules the snap 200 ms later.
            if (mIsFastScroll){
                scrollTo(0, mScroller!!.currY)
                postInvalidate()
                mIsFastScroll = false

                mHandler.removeCallbacks(postCallbackRunner)
                mHandler.postDelayed(postCallbackRunner, 200)
            }

        }
    }


    fun setValue(timeOffset: Int) {
        // -BASELINE_OFFSET_PX puts content position 0 under the baseline.
        scrollTo(0, 0 - BASELINE_OFFSET_PX)
        postInvalidate()
    }


    /**
     * @param scrollY
     * @return if <-BASELINE_OFFSET_PX ,return -BASELINE_OFFSET_PX
     * if> mRealHeight-BASELINE_OFFSET_PX ,return mRealHeight-BASELINE_OFFSET_PX
     * else return  closest pos
     */
    fun findRightScrollY(scrollY: Int): Int {

        var mFixedScrollY = scrollY

        if (scrollY < -BASELINE_OFFSET_PX) {
            // Above the top, this snaps to the top of the content (content position 0).
            mFixedScrollY = if (dataList.size > 0){
                                (-BASELINE_OFFSET_PX)
                            }else{
                                (-BASELINE_OFFSET_PX)
                            }
            return mFixedScrollY
        } else
            if (scrollY > mRealHeight - BASELINE_OFFSET_PX) {
                mFixedScrollY = mRealHeight - BASELINE_OFFSET_PX
                return mFixedScrollY
            }

        val offsetPX = scrollY + BASELINE_OFFSET_PX
        // With no items, an in-range scrollY comes back as it was.
        if (dataList.isNullOrEmpty()) {
            return offsetPX - BASELINE_OFFSET_PX
        }
        mFixedScrollY = offsetPX
        val max = dataList.size
        var lastItem: TimeBean? = null
        for ((index, item) in dataList.withIndex()) {
            // Each item's startX equals the next hour's endX, and ranges are inclusive, so a
            // position on a shared edge matches the first item listed.
            if (offsetPX in item.startX..item.endX) {//point in item
                mFixedScrollY = offsetPX
                break
            } else if (lastItem != null) {
                if (lastItem.endX < offsetPX && offsetPX < item.startX) {//point in hole
                    mFixedScrollY =
                        if (abs(offsetPX - lastItem.endX) > abs(item.startX - offsetPX)) {
                            item.endX
                        } else {
                            lastItem.endX
                        }
                    break
                }
            }
            if (index == max - 1 && offsetPX > item.endX) {//point at the end
                mFixedScrollY = item.endX
                break
            }
            lastItem = item
        }
        // Subtracting the baseline offset turns the content position back into a scrollY.
        return mFixedScrollY - BASELINE_OFFSET_PX
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        XLogHelper.e(TAG, "-->> onDraw YRTimeBarView scrollY:$scrollY")

        drawBackGround(canvas)
        drawHourText(canvas)
        drawLine(canvas)

    }

    /**
     * If a spec is not EXACTLY, the view defaults to 200 dp wide and the full display height. At
     * density 2 the width is (400 + 0.5).toInt() = 400. Layout values are recomputed on every
     * measure pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)

        val width = if (widthSpecMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            widthSpecSize
        } else {
            val width = (200 * mContext!!.resources.displayMetrics.density + 0.5).toInt()
            width
        }

        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        val height = if (heightSpecMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            heightSpecSize
        } else {
            mContext!!.resources.displayMetrics.heightPixels
        }

        setMeasuredDimension(width, height)

        // Only flags a width change. calcTrackFrame below runs either way.
        if (width != mWidth) {//onSizeChange
            isCalculated = false
        }
        mWidth = width
        mHeight = height

        calcTrackFrame()
    }

    private fun calcTrackFrame() {
        textWidth = textPaint?.measureText("00:00") ?: 0f
        val fontMetrics = Paint.FontMetrics()
        textPaint?.getFontMetrics(fontMetrics)
        textHeight = fontMetrics.descent - fontMetrics.ascent

        // Centers the group of dot, margin and label. For example, width 600 with an 8 px dot, 12
        // px margin and 100 px text gives dot 240..248 and text at x 260.
        mCircleStartX = (mWidth.toFloat() - (mCircleLength + marginStart + textWidth)) / 2
        mCircleEndX = mCircleStartX + mCircleLength
        textX = mCircleEndX + marginStart
        // This is usually negative: ascent -37 and descent 10 give -13.5. Drawing at endX minus
        // this moves the text baseline down, centering the label vertically on endX beside the
        // dot.
        textMarginY = (fontMetrics.descent + fontMetrics.ascent) / 2
        // Uses the largest item endX (0 with no items), then never goes below the view height.
        mRealHeight = dataList.maxOfOrNull { it.endX } ?: 0
        mRealHeight = max(mHeight, mRealHeight)

        XLogHelper.e(TAG, "-->> calcTrackFrame textWidth:$textWidth textHeight:$textHeight mWidth:$mWidth mHeight:$mHeight mRealHeight:$mRealHeight mHalfOfWidth:$mHalfOfWidth textMarginY:$textMarginY BASELINE_OFFSET_PX:$BASELINE_OFFSET_PX")
    }

    /**
     * Returns true for every event so the whole gesture comes here. Each event is fed to the
     * velocity tracker before its action is handled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        obtainVelocityTracker()
        mVelocityTracker?.addMovement(event)
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch cancels pending snaps and stops a running fling, so the finger takes
                // over from the current position.
                mHandler.removeCallbacks(gotoRightPosRunner)
                mHandler.removeCallbacks(postCallbackRunner)

                mLastY = y
                mDownY = mLastY
                if (!(mScroller!!.isFinished)) {
                    mScroller!!.abortAnimation()
                }

            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {

                YRLog.log(TAG, "-->> onScroll event y ${event.y} mDownY $mDownY scroll valid ${abs(event.y - mDownY) < viewLengthPx}")
                // A release within the touch slop only schedules the snap. Velocity is checked only
                // when the pointer ended past the slop from where it went down.
                if (abs(event.y - mDownY) < mTouchSlop) {//move valid
                    mHandler.removeCallbacks(postCallbackRunner)
                    mHandler.postDelayed(postCallbackRunner, 200)
                } else{
                    mVelocityTracker!!.run {
                        // Velocity is measured in px per second and capped at the system maximum.
                        // It is negated for the fling because scrollY moves opposite to the
                        // finger.
                        computeCurrentVelocity(1000, mMaximumVelocity.toFloat())
                        val yVelocity = yVelocity.toInt()
                        if (abs(yVelocity) > mMinimumVelocity) {//fling
                            mIsFastScroll = true
                            flingY(-yVelocity)
                        } else {//scroll
                            // Below fling speed, the scroll is clamped into the content range at
                            // once, then PostCallbackRunner repeats the snap after 200 ms.
                            var berelScrollY = findRightScrollY(scrollY)
                            if (berelScrollY < (0 - BASELINE_OFFSET_PX)) {
                                berelScrollY = 0 - BASELINE_OFFSET_PX+BASELINE_OFFSET_PX
                            } else if (berelScrollY > mRealHeight - BASELINE_OFFSET_PX) {
                                berelScrollY = mRealHeight - BASELINE_OFFSET_PX+BASELINE_OFFSET_PX
                            }
                            scrollTo(0, berelScrollY)

                            mHandler.removeCallbacks(postCallbackRunner)
                            mHandler.postDelayed(postCallbackRunner, 200)
                        }

                        // Every release past the slop also schedules GotoRightPosRunner at 800 ms,
                        // which stops any fling still running by then.
                        mHandler.removeCallbacks(gotoRightPosRunner)
                        mHandler.postDelayed(gotoRightPosRunner,800)
                    }
                }

                releaseVelocityTracker()
            }
            MotionEvent.ACTION_MOVE -> {
                //touch scroll
                mIsFastScroll = false
                // A finger moving down 30 px gives offset 30, and scrollY drops by 30 so the
                // content follows. Moves are not clamped; the snap after release brings the scroll
                // back into range.
                mCurrentOffset = (y - mLastY).toInt()
                XLogHelper.e(TAG, "-->> mCurrentOffset:$mCurrentOffset scrollY:$scrollY scrollTo: ${scrollY - mCurrentOffset}")
                scrollTo(0, scrollY - mCurrentOffset)
                mLastY = y
            }
            else -> {
            }
        }

        return true
    }

    /**
     * Set when a fling starts and cleared by computeScroll when it sees the scroller finished.
     * While set, GotoRightPosRunner leaves the snap to computeScroll.
     */
    private var mIsFastScroll = false
    private val gotoRightPosRunner = GotoRightPosRunner(this)
    private val postCallbackRunner = PostCallbackRunner(this)


    fun clearData() {
        // Pending snaps are cancelled first, so no posted runner acts after the list is emptied.
        mHandler.removeCallbacks(gotoRightPosRunner)
        mHandler.removeCallbacks(postCallbackRunner)

        dataList.clear()
        invalidate()
    }

    private fun drawHourText(canvas: Canvas) {
        // Iterates a snapshot of dataList.
        val dataList = dataList.toList()
        for (item in dataList) {
            val value = item

            // endX - scrollY is the item's y on screen. The flag is true when that y is above the
            // top or below mHeight. For example, endX 900 with scrollY 500 lands at 400 and is
            // drawn.
            val notOutOfDrawableArea = (item.endX - scrollY) < 0 || (item.endX - scrollY) > mHeight
            XLogHelper.e(TAG, "-->> onDraw YRTimeBarView scrollY:$scrollY  endPx:${item.endX} canNotDraw:$notOutOfDrawableArea ")
            if (notOutOfDrawableArea) {//计算每个item，item不在canvas画布内，不绘制
                continue
            }

            val text = value.hourText
            canvas.drawText(
                text, textX,
                (item.endX) - textMarginY, textPaint!!
            )
            drawOval(canvas, item)
        }
    }

    /**
     * The dot spans mCircleStartX to mCircleEndX across and 2 dp above and below endX, level with
     * the label.
     */
    private fun drawOval(canvas: Canvas, item: TimeBean) {
        canvas.drawOval(
            mCircleStartX, item.endX - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f, Resources.getSystem().displayMetrics
            ), mCircleEndX,
            item.endX + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f, Resources.getSystem().displayMetrics
            ),
            ovalPaint!!
        )
    }

    /**
     * Divides the content position under the baseline by mRealHeight to get a fraction of a day.
     * For example, with mRealHeight 4500, position 2250 gives 0.5, which is 43200 s, logged as
     * 12:0:0. The snapped scrollY is then applied.
     */
    private class PostCallbackRunner(val ins: YRTimeBarView) : Runnable{
        override fun run() {
            //release and get desc hour and minute
            XLogHelper.e(ins.TAG, "-->>scrollY:${ins.scrollY}")
            var mFixedScrollY = ins.findRightScrollY(ins.scrollY)

            if (mFixedScrollY + ins.BASELINE_OFFSET_PX < 0) {
                mFixedScrollY = 0
            } else if (mFixedScrollY + ins.BASELINE_OFFSET_PX > ins.mRealHeight) {
                mFixedScrollY = ins.mRealHeight - ins.BASELINE_OFFSET_PX
            }
            val totalsToScale = (mFixedScrollY + ins.BASELINE_OFFSET_PX).toDouble() / (ins.mRealHeight.toDouble())
            val tempSeconds = totalsToScale * ins.dayOfSecond
            val hour = (tempSeconds / 3600).toInt()
            val minute = ((tempSeconds % 3600 ) / 60).toInt()
            // Seconds are what remains after the whole hours and minutes, truncated.
            val second = (tempSeconds - hour*3600 - minute*60).toInt()
            // Truncates the fraction to four decimals for the log, so 0.123456 becomes 0.1234.
            val s = "percent:${((totalsToScale*10000).toInt())/10000.0}"
            XLogHelper.e(ins.TAG, "-->> timebar desc hms:$hour:$minute:$second  $s")
            ins.scrollTo(0, mFixedScrollY)
        }

    }

    /**
     * Aborting moves a running fling straight to its end. While mIsFastScroll is still set, the
     * snap is left to computeScroll, which schedules it once it sees the finished scroller with
     * the flag set.
     */
    private class GotoRightPosRunner(val ins: YRTimeBarView) : Runnable{
        override fun run() {
            if (!ins.mScroller!!.isFinished) {
                ins.mScroller!!.abortAnimation()
            }

            if (!ins.mIsFastScroll){
                ins.mHandler.removeCallbacks(ins.postCallbackRunner)
                ins.mHandler.postDelayed(ins.postCallbackRunner, 200)
            }
        }

    }

    private fun drawBackGround(canvas: Canvas) {
        // Covers the visible area (scrollY..scrollY + mHeight) plus one view height above and
        // below it, so regions scrolled past the content are painted too.
        val rect = Rect(0, scrollY - (mHeight), mWidth, scrollY + (mHeight * 2))
        canvas.drawRect(rect, bgPaint!!)
    }

    private fun drawLine(canvas: Canvas) {
        linePaint?.let {
            // Adding scrollY cancels the scroll translation, so the line stays BASELINE_OFFSET_PX
            // from the view's top while the hours scroll beneath it.
            canvas.drawLine(
                0f, (BASELINE_OFFSET_PX + scrollY).toFloat(),
                mWidth.toFloat(), (BASELINE_OFFSET_PX + scrollY).toFloat(), it
            )
        }
    }

}
