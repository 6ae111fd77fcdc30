/*
 * Draws and drives a vertical, scrolling playback timeline. Recording fragments become stacked
 * items whose pixel height is their duration times DURATION_SCALE, and a fixed selection line sits
 * BASELINE_OFFSET_PX below the top of the view to mark the current time. setEventList and setData
 * store the fragments in YREventBarViewRepository; parseData then builds YRInnerScrollerItem
 * entries and the content height mRealHeight, but only once the width is known and isCalculated is
 * false, and calcTrackFrame lays out the tracks afterwards. Touch handling scrolls, flings and
 * snaps the selection line onto items through findRightScrollY and checkSelectItem, while runners
 * posted on mHandler load thumbnails and report the position. onDraw paints a recording track, an
 * event track coloured by type and filtered by the repository's filter set, and a card for the
 * selected event; download progress and thumbnail updates arrive from outside and are written onto
 * items before a redraw.
 */
package com.braderix.xplayer.widget.eventbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.Scroller
import androidx.core.content.ContextCompat
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.R
import com.braderix.xplayer.bean.EventAllMsgModel
import com.braderix.xplayer.bean.EventMsgModel
import com.braderix.xplayer.widget.eventbar.base.DorbevoBaseRelativeLayout
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import com.braderix.xplayer.widget.imageloader.DorbevoImageLoader
import com.braderix.xplayer.widget.imageloader.bean.DorbevoLoadImgTask
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

/**
 * Scrolls its own content with scrollTo and a Scroller instead of through child views, and draws
 * everything in onDraw in content coordinates. On-screen y is therefore content y minus scrollY.
 */
class YRPlaybackLineBarView : DorbevoBaseRelativeLayout {

    companion object {
        @JvmField
        val TYPE_0 = 0
        @JvmField
        val TYPE_4 = 4
        @JvmField
        val TYPE_8 = 8
        @JvmField
        val TYPE_9 = 9

        // 轨道
        val TRACK_WIDTH_DP: Float = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f,
                Resources.getSystem().displayMetrics
            )

        // 字体大小
        val TIME_FONT_SIZE_PX = 60
        /**
         * Default pixel text size for the duration paints when the duration_font_size attribute is
         * missing.
         */
        val DUR_FONT_SIZE_PX = 40

        /**
         * One dp in whole pixels from the system display metrics, used as the default
         * DURATION_SCALE, the timeline pixels per second of recording. toInt truncates, so a
         * density of 2.75 yields 2 px per second.
         */
        val DUR_SCALE_PX: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()

        /**
         * Fixed pixels-per-second scale that setData installs as DURATION_SCALE when
         * doorbellDevice is true, replacing any attribute value.
         */
        val HUB_SCALE_PX = 4

        /**
         * Fallback for thumbnailHeightRatio when the layout attribute is absent.
         */
        val THUMBNAIL_RADIUS_HEIGHT_RATIO = 8f
        /**
         * Fallback width-to-height ratio; loadDefaultThumbnail multiplies it by 480 to get the
         * width above which the default image is downsampled.
         */
        val THUMBNAIL_W_H_RATIO = 16f / 9
        /**
         * Dp amount subtracted from the font's ascent-to-descent span when init derives timeTextH
         * and durTextH, which tightens the line height used in the card layout.
         */
        val TEXT_HEIGHT_POOR_DP = 9
        /**
         * Pixel text size of curTimePaint, which draws the clock label beside the selection line.
         */
        val CURRENT_TIME_FONT_SIZE = 30
        val CURRENT_TIME_VERTICAL_INTERVAL = 20
    }

    /**
     * Pixel distance from the top of the view to the selection line, set in init from
     * BASELINE_OFFSET_DP. The content y of the line is always scrollY plus this value, which is
     * why nearly every position check adds or subtracts it.
     */
    var BASELINE_OFFSET_PX: Int = 0

    private val TAG = YRPlaybackLineBarView::class.java.simpleName

    private var SCREEN_DENSITY: Float = 0f

    /**
     * Starting sizes only: parseData overwrites both from the measured width before any item is
     * built. The initial width also feeds drawOverflow in init.
     */
    var THUMBNAIL_WIDTH = 385
    var THUMBNAIL_HEIGHT = 216

    /**
     * Decode size requested from the image loader. parseData sets the width to half the card width
     * and the height to that width divided by 4/3.
     */
    var THUMBNAIL_WIDTH_IMAGE = 385
    var THUMBNAIL_HEIGHT_IMAGE = 216
    /**
     * Dp source of BASELINE_OFFSET_PX.
     */
    var BASELINE_OFFSET_DP = 80

    // 录像轴时间标准增加或者缩小的倍数
    var DURATION_SCALE = 0

    // 1小时无录像，以多长像素画线
    val DUR_HOUR_NO_RECORD_DP = 30
    /**
     * parseData adds 24 times this value as padding below the last item, and flingY shifts its
     * fling bounds by the same amount.
     */
    var DUR_HOUR_NO_RECORD_PX = 0
    val DUR_HOUR_NO_RECORD_LINE_DP = 10
    var DUR_HOUR_NO_RECORD_LINE_PX = 0

    // 每个整点是否有录像，是否显示特殊符号
    var FULL_HOUR_RECORD_INTERVAL_MIN_DP = 1
    var FULL_HOUR_RECORD_INTERVAL_MIN_PX = 0
    var FULL_HOUR_RECORD_INTERVAL_MAX_DP = 3
    var FULL_HOUR_RECORD_INTERVAL_MAX_PX = 0

    var RECORD_INTERVAL_MAX_PX = 60
    var DEFALUT_VERTICAL_INTERVAL_PX = 0
    var DEFALUT_VERTICAL_INTERVAL = 30
    val DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_DP = 5
    var DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX = 0

    /**
     * Batch size for loadThumbnail, which visits at most this many items in each direction from
     * the selected item. Three times it plus 10 is the count sent to onNeedLoadThumbnail, which is
     * 70 for the value 20.
     */
    val THUMBNAIL_LOAD_SIZE_PER_TIME = 20

    /**
     * Seconds offset last requested. setData seeds it with the first fragment's startTime, and
     * setValue overwrites it when it finds a matching fragment.
     */
    var mSelectedTimeOffset: Int = 0

    /**
     * Main-looper handler for the delayed runners. Each post is preceded by removeCallbacks, so
     * only the latest request of each kind stays queued.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Total content height in pixels, -1 until parseData runs. It bounds snapping in
     * findRightScrollY and the touch clamps, and it is never less than the view height.
     */
    private var mRealHeight = -1

    //缩略图map
    private var mThumbnailList: MutableMap<String, Bitmap>? = null
    /**
     * Base time in milliseconds. Item startTime values are seconds, combined as timeBase +
     * startTime * 1000 for clock text and download keys.
     */
    var timeBase: Long = 0
    /**
     * Insertion order of the keys in mThumbnailList, used by clearThumbnail to evict the oldest
     * bitmaps first.
     */
    private var mKeyList: MutableList<String> = ArrayList()

    // 录像以哪种长度为标准基准线，故而要记录一下，HUB为4pxper秒，正常为0.5，1.0，当前已经使用动态值，所以这里停用，仅供参考
    private var SDCARD_DURATION_SCALE = 1.0

    /**
     * The track rects span from two view heights above the first selection position to two view
     * heights past mRealHeight, so they stay covered while overscrolled. They are null until
     * calcTrackFrame runs, and onDraw returns early while trackRt is null.
     */
    private var trackRt: Rect? = null      // 绘制轨道区域
    private var trackTimeRt: Rect? = null      // 绘制轨道时间区域的区域
    /**
     * Left column, holding the background track plus one segment per recording item.
     */
    private var allTimeTrackRt: Rect? = null // 绘制轨道区域
    /**
     * Right column, trackSpace to the right of allTimeTrackRt, holding the filtered event segments
     * in their type colours.
     */
    private var eventTrackRt: Rect? = null // 绘制轨道区域

    /**
     * Gap in pixels (5dp) between the recording track and the event track.
     */
    private val trackSpace = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 5f,
            Resources.getSystem().displayMetrics
        ).toInt()
    private var trackWidth = 0              // 轨道宽度
    /**
     * Inset on both sides of each segment inside its track, from the track_padding attribute, 0 by
     * default.
     */
    private var trackPadding = 0            // 轨道padding
    /**
     * Set in onMeasure to one eighth of the width plus 14dp.
     */
    private var trackX = 0                  // 轨道的左边x坐标
    private var trackPaint: Paint? = null   // 轨道画笔
    private var timeBgPaint: Paint? = null   // 时间背景画笔
    /**
     * Fills each recording segment on the left track. Its colour comes from the track1_color
     * attribute when attributes are present.
     */
    private var trackSdPaint: Paint? = null // 有事故轨道画笔
    private var selectedTrackPaint: Paint? = null    //选中的轨道

    // 线条
    private var linePaint: Paint? = null    // 选择线画笔

    // 字体
    private var selectTimePaint: Paint? = null      // 选择时画笔
    private var selectDurPaint: Paint? = null       // 选择时画笔
    private var normalTimePaint: Paint? = null      // 普通文字画笔
    private var normalDurPaint: Paint? = null       // 普通文字画笔

    // 当前时间
    private var curTimePaint: Paint? = null
    /**
     * Measured width of the text 00:00:00 in curTimePaint, computed once in init.
     */
    private var curTimeTextW: Float = 0.toFloat()
    private var curTimeTextX: Float = 0.toFloat()

    //无录像
    private var hourNoRecordPaint: Paint? = null
    private var hourNoRecordTrackPaint: Paint? = null

    //是否已计算
    private var isCalculated = false

    /**
     * Set by setEventList. It decides whether download icons are drawn and whether any
     * onDownloadVideo callback fires.
     */
    private var isSupportDownloadVideo = false

    /**
     * Cropped, rounded fallback thumbnail drawn when the selected item's bitmap is not cached.
     */
    private var defaultBmp: Bitmap? = null
    private var defaultBmpRt: Rect? = null

    /**
     * Line height from the normalTimePaint font metrics minus TEXT_HEIGHT_POOR_DP. It spaces the
     * title, the start time and the info text inside the card.
     */
    private var timeTextH = 0f
    private var durTextH = 0f

    private var lineWidth = 0
    private var lineHeight = 5

    private var timeFontSize = 0
    private var durFontSize = 0
    /**
     * Laid-out items, one per fragment and in the order of the repository's source list. setValue
     * and the touch download lookup depend on that shared index.
     */
    var mInnerScrollerItemList: MutableList<YRInnerScrollerItem> = mutableListOf()
    /**
     * Receives time, download and thumbnail-request callbacks and may be null; every call goes
     * through a null-safe or null-checked path.
     */
    var mListener: YREventBarScrollListener? = null

    private var mSrcList: MutableList<RecFragment> = ArrayList()

    //缩略图的高宽比
    private var thumbnailHeightRatio = 0f
    private var thumbnailWHRatio = 0f

    private var imgCardPaint: Paint? = null
    private var iconPaint: Paint? = null
    private var imgPaint: Paint? = null
    private var eventTitlePaint: Paint? = null
    private var eventMultiTextPaint: TextPaint? = null
    private var eventTextPaint: TextPaint? = null
    private var eventStartTimePaint: Paint? = null
    private var eventTrackPaint: Paint? = null
    private var selectTimeBgPaint: Paint? = null
    private var mPaintRound: Paint? = null

    /**
     * Colour of the circle behind the download ring; mProgressColor colours the arc.
     */
    private var mProgressBgColor: Int = 0
    private var mProgressColor: Int = 0

    /**
     * Card rect from the last draw, in content coordinates because it includes scrollY. Touch
     * checks subtract scrollY before comparing it with screen points.
     */
    private var allTimeEventAreaRect: RectF? = null
    /**
     * Download icon rect from the last draw, also in content coordinates.
     */
    private var allTimeDownloadAreaRect: RectF? = null

    /**
     * Pixel margins between the event track and the card, and between the card and the right edge.
     */
    private val selectedEventCardMarginLeft = 20
    private val selectedEventCardMarginRight = 20
    /**
     * Aspect ratio of the card thumbnail, which also sets the card height.
     */
    private val selectedEventCardThumbnailRatio = 4f / 3f
    private val timeBgPaddingHorizontal = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f,
            Resources.getSystem().displayMetrics
        )
    private val timeBgPaddingVertical = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f,
            Resources.getSystem().displayMetrics
        )
    private val timeBgCornerRadius = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f,
            Resources.getSystem().displayMetrics
        )

    private var videoType: Int = 0

    private var mWidth = 0
    private var mHeight = 0

    private var textX = 0f

    /**
     * Extra pixels above and below the view within which items are still drawn, so partly visible
     * segments are not culled. init derives it from DURATION_SCALE and the initial
     * THUMBNAIL_WIDTH, both converted as dp.
     */
    private var drawOverflow = 0

    /**
     * Posted 200 ms after the last thumbnail arrival, and once right after loads are queued, so a
     * burst of arrivals collapses into few posts.
     */
    private val postInvalidateRunnable: YRPostInvalidateRunner = YRPostInvalidateRunner(this)

    /**
     * Posted 800 ms after a drag or fling release, and cancelled on the next touch down and in
     * clearData.
     */
    private val gotoRightPosRunner: YRGotoRightPosRunner = YRGotoRightPosRunner(this)

    /**
     * Posted 100 ms after parseData finishes.
     */
    private val postRestoreLastPosRunner: YRPostRestoreLastPosRunner = YRPostRestoreLastPosRunner(this)

    /**
     * Posted after layout, after scrolling settles, from setValue and from runLoadThumbnailTask;
     * cancelled on touch down.
     */
    private val startLoadThumbnailRunner: YRStartLoadThumbRunner = YRStartLoadThumbRunner(this)

    /**
     * Posted 200 ms after the position settles from a tap, a snap or a finished fling; cancelled
     * on touch down.
     */
    private val postCallbackRunner: YRPostCallbackRunner = YRPostCallbackRunner(this)

    /**
     * Marquee counter advanced by runStepTask. mStep cycles from 1 to mMaxStep + 1 and sets the
     * first visible character in drawText and the first AI icon in drawEventAIIcon; mMaxStep
     * returns to 10 when stopped.
     */
    private var mMaxStep = 10
    private var mStep = 0

    private var mStepTask: Runnable? = null

    /**
     * Finger y at ACTION_DOWN. It is compared with the release y against mTouchSlop to tell a tap
     * from a drag.
     */
    private var mDownY = 0f
    /**
     * True while a fling started by onTouchEvent is running. computeScroll snaps and clears it
     * once the Scroller finishes, and ACTION_MOVE clears it.
     */
    private var mIsFastScroll = false

    /**
     * Lets setBaseOffset scroll to the initial position only once per view instance.
     */
    private var mHaveMeasured = false

    private var mContext: Context? = null

    private var mScroller: Scroller? = null

    /**
     * Keys of downloaded items. checkDownloadKeyExist matches them by prefix against a UTC
     * yyyyMMdd_HHmmss string, so extra suffixes are allowed.
     */
    private val mDownloadKeyList = ArrayList<String>()

    /**
     * Finger y at the previous move event; the difference from the current y is the scroll step.
     */
    private var mLastY = 0f
    private var mCurrentOffset = 0
    /**
     * Touch slop and fling velocity limits from ViewConfiguration, filled in init.
     */
    private var mTouchSlop = 0
    private var mMinimumVelocity = 0
    private var mMaximumVelocity = 0
    private var mVelocityTracker: VelocityTracker? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * All constructors funnel here, so init always runs before measuring or drawing.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * 计算各轨道位置，注意宽度及高度未计算此逻辑会异常
     */
    private fun calcTrackFrame() {
        // Width of the widest clock label. textX centres it in the space left of the track and
        // shifts it 16dp right; for example, trackX 200 and a 120 px label give (200 - 120) / 2 =
        // 40, plus 16dp.
        var textStrokeW = normalTimePaint!!.measureText("00:00:00")
        textX = (trackX - textStrokeW) / 2 + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f,
            Resources.getSystem().displayMetrics
        )
        // mRealHeight must already be set by parseData, which is why every caller runs parseData
        // before this method.
        trackRt = Rect(trackX, -BASELINE_OFFSET_PX - mHeight * 2, trackX + trackWidth, mRealHeight + mHeight * 2)
        trackTimeRt = Rect(mWidth - EventBarHelper.dpToPx(context, 55f), -BASELINE_OFFSET_PX - mHeight * 2, mWidth, mRealHeight + mHeight * 2)
        // Derived from the track centre and the label width; it is computed here but not used by
        // the drawing in this class.
        curTimeTextX = trackRt!!.centerX() + curTimeTextW / 2
        allTimeTrackRt = Rect(trackX, -BASELINE_OFFSET_PX - mHeight * 2, trackX + trackWidth, mRealHeight + mHeight * 2)
        // The event track starts trackSpace pixels right of the recording track and has the same
        // width.
        var eventTrackLeft = trackX + trackWidth + trackSpace
        eventTrackRt = Rect(eventTrackLeft, -BASELINE_OFFSET_PX - mHeight * 2, eventTrackLeft + trackWidth, mRealHeight + mHeight * 2)
    }

    /**
     * Removes the pending step callback, if any, without touching the counters; stopRunStepTask
     * also resets them.
     */
    private fun canStepTask() {
        if (mStepTask != null) {
            removeCallbacks(mStepTask)
        }
    }

    /**
     * Returns the index of the first item whose range contains the selection line when scrolled to
     * scrollY, or -1 if none does.
     */
    private fun checkClickDownloadItem(scrollY: Int): Int {
        val y = scrollY + BASELINE_OFFSET_PX
        for ((index, i) in mInnerScrollerItemList.withIndex()) {
            if (y >= i.startY && y <= i.endY) {
                return index
            }
        }
        return -1
    }

    /**
     * Formats the item time in milliseconds as UTC yyyyMMdd_HHmmss and reports whether any stored
     * key starts with that string. Empty keys are skipped, and an empty list gives false.
     */
    private fun checkDownloadKeyExist(time: Long): Boolean {
        for (item in mDownloadKeyList) {
            if (item.isEmpty()) {
                continue
            }
            var key = DateTimeUtil.getUtcTimeString(time, "yyyyMMdd_HHmmss")
            if (item.startsWith(key)) {
                return true
            }
        }
        return false
    }

    // 检查点是否在区域内
    private fun checkPointInAllTimeDownloadArea(x: Float, y: Float, areaRect: RectF): Boolean {
        YRLog.e(TAG, "-->> checkPointInAllTimeDownloadArea x ${x} y ${y} scrollY ${scrollY} \n left ${areaRect.left} top ${areaRect.top} right ${areaRect.right} bottom ${areaRect.bottom} \n realTop ${areaRect.top - scrollY} realBotton ${areaRect.bottom - scrollY}")
        // The rect is in content coordinates, so its top and bottom are shifted by scrollY to
        // compare with the screen-space touch point; points on the edges count as inside.
        if (x >= areaRect.left && x <= areaRect.right &&
            y >= areaRect.top - scrollY && y <= areaRect.bottom - scrollY) {
            return true
        }
        return false

    }

    /**
     * Same test as the download area, applied to the selected-event card. A true result makes
     * onTouchEvent skip tap and fling handling and only schedule callbacks.
     */
    private fun checkPointInAllTimeEventArea(x: Float, y: Float, areaRect: RectF): Boolean {
        YRLog.e(TAG, "-->> checkPointInAllTimeEventArea x ${x} y ${y} scrollY ${scrollY} \n left ${areaRect.left} top ${areaRect.top} right ${areaRect.right} bottom ${areaRect.bottom} \n realTop ${areaRect.top - scrollY} realBotton ${areaRect.bottom - scrollY}")
        if (x >= areaRect.left && x <= areaRect.right &&
            y >= areaRect.top - scrollY && y <= areaRect.bottom - scrollY) {
            return true
        }
        return false
    }

    private fun clearDownloadList() {
        mDownloadKeyList.clear()
    }

    /**
     * Evicts the ten oldest cached thumbnails, and recycles each bitmap, but only when more than
     * ten are held. For example, 25 keys leave 15, while 10 or fewer leave the cache untouched.
     */
    private fun clearThumbnail() {
        if (mKeyList.size > 10) {
            for (i in 0..9) {
                // Guards against running out of keys mid-loop; with more than ten keys it always
                // holds.
                if (mKeyList.size > 0) {
                    val key = mKeyList[0]
                    val bmp = mThumbnailList?.remove(key)
                    if (bmp != null && !bmp.isRecycled) {
                        bmp.recycle()
                    }
                    mKeyList.removeAt(0)
                }
            }
        }
    }

    /**
     * Hit-tests a screen tap against items in content coordinates and encodes the result. It
     * returns -(endY + 2) for a download icon, -1000 for the selected item's thumbnail band, endY
     * + 2 for an item right of the track, and -1 for nothing. The +2 keeps encoded values clear of
     * -1 and 0 even when endY is 0, and onTouchEvent subtracts it again.
     */
    private fun clickItem(clickX: Int, clickY: Int): Int {
        val y = clickY + scrollY
        var lastItem: YRInnerScrollerItem? = null
        for ((index, i) in mInnerScrollerItemList.withIndex()) {
            //未下载优先检测
            if (isSupportDownloadVideo && i.thumbnailDownLoadRt != null && i.thumbnailDownLoadRt!!.contains(clickX.toFloat(), y.toFloat())
            ) {
                i.print()
                return -(i.endY + 2)
            } else if (i.thumbnailRt != null && y >= i.thumbnailRt!!.top && y <= i.thumbnailRt!!.bottom && i.selected) {
                return -1000
            } else if (clickX > trackRt!!.right && index == 0 && y < i.startY) {
                i.print()
                return i.endY + 2
            } else if (clickX > trackRt!!.right && y >= i.startY && y <= i.endY) {
                i.print()
                return i.endY + 2
            } else if (clickX > trackRt!!.right && index > 0) {
                if (lastItem != null) {
                    if (EventBarHelper.haveIntersection(y, lastItem.endY, i.startY)) {
                        return if (Math.abs(y - lastItem.endY) < Math.abs(i.startY - y)) {
                            lastItem.print()
                            1 + (lastItem.endY + 1)
                        } else {
                            i.print()
                            1 + (i.endY + 1)
                        }
                    }
                }
            }
            // lastItem is updated on every pass, so the gap test always compares neighbouring
            // items.
            lastItem = i
        }
        return -1
    }

    /**
     * Cancels the four handler runners, trims the thumbnail cache, clears the download keys, the
     * repository's video list and the items, then cancels loader tasks. The marquee step task
     * keeps running.
     */
    fun clearData() {
        mHandler.removeCallbacks(gotoRightPosRunner)
        mHandler.removeCallbacks(postCallbackRunner)
        mHandler.removeCallbacks(postInvalidateRunnable)
        mHandler.removeCallbacks(startLoadThumbnailRunner)
        clearThumbnail()
        clearDownloadList()
        if (defaultBmp != null && defaultBmp!!.isRecycled) {
            defaultBmp!!.recycle()
            defaultBmp = null
        }
        YREventBarViewRepository.clearVideoList()
        mInnerScrollerItemList.clear()
        invalidate()
        DorbevoImageLoader.getInstance(context.applicationContext).cleanAllTask()
    }

    /**
     * True when every element of first is in last; a null first counts as contained. For example,
     * {1, 4} against {1, 4, 5} is true, and against {1} it is false.
     */
    private fun containsAllSet(first: Set<Int>?, last: Set<Int>): Boolean {
        if (first == null) {
            return true
        }
        return last.containsAll(first)
    }

    /**
     * Sets the colour of the shared eventTrackPaint for one item and returns that same paint, so
     * the colour must be used before the next call changes it.
     */
    private fun convertEventTrackPaint(eventAllType: Set<Int>?): Paint? {

        eventTrackPaint?.color = convertTrackColor(eventAllType)
        return eventTrackPaint
    }

    /**
     * Picks the first type, in the fixed order 6, 1, 2, 8, 3, 7, 4, 9, 5, that the item has and
     * that is not in the repository's filter set. With no such type, or a null set, it returns the
     * default track colour. For example, types {4, 1} with filter {1} give the colour for 4.
     */
    private fun convertTrackColor(eventAllType: Set<Int>?): Int {

        var trackColor = CompatUtil.getColor(context, R.color.xp_event_bar_track_background_color)
        if (eventAllType == null) {
            return trackColor
        }

        if (eventAllType.contains(6) && !(YREventBarViewRepository.filterEventTypeList.contains(6))){
            trackColor = CompatUtil.getColor(context.applicationContext,R.color.yr_xplayer_event_bar_track_color_cry)
        }else if (eventAllType.contains(1) && !(YREventBarViewRepository.filterEventTypeList.contains(1))){
            trackColor = CompatUtil.getColor(context.applicationContext,R.color.yr_xplayer_event_bar_track_color_human)
        }else if (eventAllType.contains(2) && !(YREventBarViewRepository.filterEventTypeList.contains(2))){
            trackColor = CompatUtil.getColor(context.applicationContext,R.color.yr_xplayer_event_bar_track_color_face)
        }else if (eventAllType.contains(8) && !(YREventBarViewRepository.filterEventTypeList.contains(8))){
            trackColor = CompatUtil.getColor(context.applicationContext,R.color.yr_xplayer_event_bar_track_color_pkg)
        }else if (eventAllType.contains(3) && !(YREventBarViewRepository.filterEventTypeList.contains(3))){
            trackColor = CompatUtil.getColor(context.applicationContext,R.color.yr_xplayer_event_bar_track_color_vehicle)
        }else if (eventAllType.contains(7) && !(YREventBarViewRepository.filterEventTypeList.contains(7))){
            trackColor = CompatUtil.getColor(context.applicationContext,R.color.yr_xplayer_event_bar_track_color_animal)
        }else if (eventAllType.contains(4) && !(YREventBarViewRepository.filterEventTypeList.contains(4))){
            trackColor = CompatUtil.getColor(context.applicationContext,R.color.yr_xplayer_event_bar_track_color_motion)
        }else if (eventAllType.contains(9) && !(YREventBarViewRepository.filterEventTypeList.contains(9))){
            trackColor = CompatUtil.getColor(context.applicationContext,R.color.yr_xplayer_event_bar_track_color_pir)
        }else if (eventAllType.contains(5) && !(YREventBarViewRepository.filterEventTypeList.contains(5))){
            trackColor = CompatUtil.getColor(context.applicationContext,R.color.yr_xplayer_event_bar_track_color_sound)
        }

        return trackColor
    }

    /**
     * Draws a full circle inscribed in the width of the download area, then an arc starting at
     * three o'clock and sweeping clockwise by currentProgress * 360 / maxProgress in integer math.
     * For example, 30 of 120 sweeps 90 degrees. A maxProgress of 0 returns after the circle, which
     * avoids dividing by zero.
     */
    @SuppressLint("ResourceAsColor")
    private fun drawAllTimeDownloadProgress(canvas: Canvas, item: YRInnerScrollerItem, downloadAreaRect: RectF) {
        if (mPaintRound == null) {
            return
        }
        mPaintRound?.color = mProgressBgColor
        canvas.drawCircle((downloadAreaRect.left + downloadAreaRect.right) / 2, (downloadAreaRect.top + downloadAreaRect.bottom) / 2, (downloadAreaRect.right - downloadAreaRect.left) / 2, mPaintRound!!)
        mPaintRound?.color = mProgressColor
        val f = RectF(
            (downloadAreaRect.left + downloadAreaRect.right) / 2 - (downloadAreaRect.right - downloadAreaRect.left) / 2,
            (downloadAreaRect.top + downloadAreaRect.bottom) / 2 - (downloadAreaRect.right - downloadAreaRect.left) / 2,
            (downloadAreaRect.left + downloadAreaRect.right) / 2 + (downloadAreaRect.right - downloadAreaRect.left) / 2,
            (downloadAreaRect.top + downloadAreaRect.bottom) / 2 + (downloadAreaRect.right - downloadAreaRect.left) / 2
        )
        mPaintRound?.style = Paint.Style.STROKE
        if (item.maxProgress == 0) {
            return
        }
        canvas.drawArc(f, 0f, (item.currentProgress * 360 / item.maxProgress).toFloat(), false, mPaintRound!!)
    }

    /**
     * Paints, in order, the background track, the recording segments, the filtered event segments,
     * the selected-event card, the time label and the selection line. Everything meant to stay
     * fixed on screen is offset by scrollY because drawing happens in content coordinates.
     */
    private fun drawAllTimeEvent(canvas: Canvas) {

        if (allTimeTrackRt == null || eventTrackRt == null || trackPaint == null || eventTitlePaint == null || eventMultiTextPaint == null || eventTextPaint == null || iconPaint == null) {
            return
        }
        // The background runs from one view height above the visible top to two below it, more
        // than the screen, so it stays filled while scrolling.
        canvas.drawRect(Rect(allTimeTrackRt!!.left, scrollY - mHeight, allTimeTrackRt!!.right, scrollY + mHeight * 2), trackPaint!!)

        for (i in 0 until mInnerScrollerItemList.size) {
            val item = mInnerScrollerItemList[i]
            // Skips items that lie fully outside the view plus drawOverflow. For example, with
            // scrollY 1000, a view 800 high and an overflow of 300, an item ending at 650 is
            // skipped because 650 - 1000 = -350 < -300.
            if (item.endY - scrollY < -drawOverflow || item.startY - scrollY > mHeight + drawOverflow) {
                continue
            }
            canvas.drawRect(
                RectF(
                    allTimeTrackRt!!.left.toFloat() + trackPadding,
                    item.startY
                        .toFloat(),
                    allTimeTrackRt!!.right.toFloat() - trackPadding,
                    item.endY
                        .toFloat()
                ), trackSdPaint!!
            )
        }

        // With an empty filter the original list comes back unchanged, including items that have
        // no types.
        val filterList = filterEventItemList(mInnerScrollerItemList,YREventBarViewRepository.filterEventTypeList)

        for (i in 0 until filterList.size) {
            val item = filterList[i]

            if (item.endY - scrollY < -drawOverflow || item.startY - scrollY > mHeight + drawOverflow) {
                continue
            }
            // The paint colour is set per item right before its rect is drawn, because the paint
            // is shared.
            convertEventTrackPaint(item.eventAllType)?.let {
                canvas.drawRect(
                    RectF(
                        eventTrackRt!!.left.toFloat() + trackPadding,
                        item.startY
                            .toFloat(),
                        eventTrackRt!!.right.toFloat() - trackPadding,
                        item.endY
                            .toFloat()
                    ), it
                )
            }
        }

        // The card top sits half the baseline offset below the view top on screen, so the card
        // stays put while content scrolls beneath it.
        var trackTop = (scrollY + BASELINE_OFFSET_PX / 2).toFloat()

        //--事件图片
        val eventRectLeft = (eventTrackRt!!.right + selectedEventCardMarginLeft).toFloat()
        val eventRectTop = trackTop
        val eventRectRight = mWidth.toFloat() - selectedEventCardMarginRight
        // 缩略图占卡片宽度的一半
        val thumbnailWidth = (eventRectRight - eventRectLeft) * 0.5f
        // Uses the 4:3 thumbnail ratio. For example, a card from 300 to 1040 px gives a 370 px
        // wide, 277.5 px tall thumbnail, which is also the card height.
        val thumbnailHeight = thumbnailWidth / selectedEventCardThumbnailRatio
        val thumbnailRight = eventRectLeft + thumbnailWidth
        val eventRectBottom = eventRectTop + thumbnailHeight
        val eventRect = RectF(eventRectLeft, eventRectTop, thumbnailRight, eventRectBottom)

        val downloadRadius = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f,
                Resources.getSystem().displayMetrics
            )
        val downloadIconWidth = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 22f,
                Resources.getSystem().displayMetrics
            )
        val downloadIconHeight = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 22f,
                Resources.getSystem().displayMetrics
            )
        // A 22dp square download icon, inset 4dp from the card's right and top edges.
        val downloadAreaLeft = eventRectRight - downloadIconWidth - downloadRadius
        val downloadAreaTop = eventRectTop + downloadRadius
        val downloadAreaRect = RectF(downloadAreaLeft,
            downloadAreaTop,
            downloadIconWidth + downloadAreaLeft,
            downloadIconHeight + downloadAreaTop)
        // Stored for touch hit-testing in onTouchEvent, and updated on every draw even when no
        // card is shown.
        allTimeDownloadAreaRect = downloadAreaRect

        val timeMarginLeft = downloadRadius
        val timeLeft = thumbnailRight + timeMarginLeft
        // Width available to the title, not a coordinate. It reaches the download icon when
        // downloads are supported, and otherwise the card's right edge less 4dp.
        val timeBgRight = if (isSupportDownloadVideo) downloadAreaLeft - timeLeft else eventRectRight - timeLeft - downloadRadius
        // The title baseline sits 1.4 line heights plus 4dp below the card top; the start-time
        // baseline sits half a line plus 4dp above the card bottom.
        var timeStartLine = timeTextH * 1.4f + eventRectTop + timeMarginLeft
        var timeEndLine = eventRectBottom - timeTextH / 2f - timeMarginLeft
        val eventInfoRect = RectF(eventRectLeft, eventRectTop, eventRectRight, eventRectBottom)
        allTimeEventAreaRect = eventInfoRect

        // The card shows only for a selected item that also passes the current event filter.
        val curAllEvent = mInnerScrollerItemList.find {
            it.selected && filterEventItem(it,YREventBarViewRepository.filterEventTypeList)
        }
        if (curAllEvent != null) {
            canvas.drawRoundRect(eventInfoRect, 10f, 10f, imgCardPaint!!)
            drawText(canvas, curAllEvent.eventTitle, timeLeft, timeBgRight, timeStartLine, eventTitlePaint!!)
            // Start time as a clock value: timeBase in milliseconds plus startTime in seconds,
            // formatted in UTC.
            canvas.drawText(DateTimeUtil.getUtcTimeString(timeBase + curAllEvent.startTime * 1000L, "HH:mm:ss"), timeLeft, timeEndLine, eventTextPaint!!)
            val bmp = mThumbnailList!![curAllEvent.thumbnailKey]
            // A missing cache entry gives null here, and the default bitmap is drawn instead.
            val srcBmp = if (bmp == null) null else EventBarHelper.imageCardCrop(bmp)

            imgPaint?.color = Color.YELLOW
            if (srcBmp == null) {
                if (defaultBmp != null) {
                    canvas.drawBitmap(defaultBmp!!, defaultBmpRt, eventRect, imgPaint)
                }
            } else {
                val rt = Rect(0, 0, srcBmp.width, srcBmp.height)
                canvas.drawBitmap(srcBmp, rt, eventRect, imgPaint)
            }
            // A finished download shows the finished icon, a progress of 0 shows the plain
            // download icon, and anything else shows the progress ring.
            if (isSupportDownloadVideo) {
                if (curAllEvent.download) {
                    val finishBitmap = BitmapFactory.decodeResource(resources, R.drawable.xp_event_download_finish)
                    canvas.drawBitmap(finishBitmap, Rect(0, 0, finishBitmap.width, finishBitmap.height), downloadAreaRect, iconPaint)
                } else if (curAllEvent.currentProgress == 0) {
                    val downloadBitmap = BitmapFactory.decodeResource(resources, R.drawable.xp_event_download)
                    canvas.drawBitmap(downloadBitmap, Rect(0, 0, downloadBitmap.width, downloadBitmap.height), downloadAreaRect, iconPaint)
                } else {
                    drawAllTimeDownloadProgress(canvas, curAllEvent, downloadAreaRect)
                }
            }

            //--信息，AI信息和text信息
            val aiIconList = curAllEvent.eventAITypeIcons ?: emptyList()
            val iconCenterY = eventRectTop + (eventRectBottom - eventRectTop) / 2f
            // AI icons start at the title's left edge, are centred vertically on the card and are
            // limited to the width right of the thumbnail.
            drawEventAIIcon(canvas, aiIconList, timeLeft, iconCenterY, eventRectRight - thumbnailRight, iconPaint!!)
            val eventTextMarginLeft = eventInfoRect.left + 4f
            var eventTextMarginTop = eventInfoRect.bottom + timeMarginLeft
            val eventTextBottom = timeTextH * 4f + eventInfoRect.bottom
            val eventTextRight = eventInfoRect.right - 4f
            // The info text goes under the card, up to 3 lines, 8 px narrower than the card and
            // ellipsized at the end when longer.
            drawMultiText(canvas, eventTextMarginLeft, eventTextMarginTop, eventTextRight, eventTextBottom, curAllEvent.eventInfo, eventMultiTextPaint!!, eventInfoRect.right - eventInfoRect.left - 8, 3)

        }


        // While an item is selected, getSelectTime also reports the time to mListener.onDrawTime
        // on every draw.
        var curTimeText = getSelectTime(scrollY)
        var curTimeTextBg: RectF? = null

        if (curTimeText != null) {

            val paddingHorizontal = timeBgPaddingHorizontal
            val paddingVertical = timeBgPaddingVertical

            val fontMetrics = curTimePaint?.fontMetrics ?: Paint.FontMetrics()
            val bgWidth = (curTimePaint?.measureText(curTimeText) ?: 0f) + 2 * paddingHorizontal
            val bgHeight = (fontMetrics.descent - fontMetrics.ascent) + paddingVertical * 2

            // The label box has 4dp of padding around the text, starts at textX less the
            // horizontal padding and is centred vertically on the selection line.
            val bgLeft = textX - paddingHorizontal
            val bgTop = (scrollY + BASELINE_OFFSET_PX).toFloat() - bgHeight / 2
            val bgRight = bgLeft + bgWidth
            val bgBottom = bgHeight + bgTop

            val timeTextX = bgLeft + bgWidth / 2
            // Vertical centring of the glyphs: the box middle minus half of ascent + descent
            // places the baseline so that ascent and descent balance.
            val timeTextY = bgTop + bgHeight / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2
            curTimeTextBg = RectF(bgLeft, bgTop, bgRight, bgBottom)
            // Alignment is CENTER only for this call and goes back to LEFT because the paint is
            // shared.
            curTimePaint?.textAlign = Paint.Align.CENTER
            canvas.drawText(curTimeText, timeTextX, timeTextY, curTimePaint!!)
            curTimePaint?.textAlign = Paint.Align.LEFT
        }

        // When the card shows, the selection line is split to leave a gap for it. Otherwise it
        // runs from the label, or x 0, to the right edge.
        if (curTimeText != null && allTimeEventAreaRect != null && curAllEvent != null) {
            canvas.drawLine(if (curTimeTextBg != null) curTimeTextBg.right else 0f, scrollY + BASELINE_OFFSET_PX.toFloat(), allTimeEventAreaRect?.left ?: 0f, scrollY + BASELINE_OFFSET_PX.toFloat(), linePaint!!)
            canvas.drawLine(allTimeEventAreaRect?.right ?: 0f, scrollY + BASELINE_OFFSET_PX.toFloat(), mWidth.toFloat(), scrollY + BASELINE_OFFSET_PX.toFloat(), linePaint!!)
        } else {
            canvas.drawLine(if (curTimeTextBg != null) curTimeTextBg.right else 0f, scrollY + BASELINE_OFFSET_PX.toFloat(), mWidth.toFloat(), scrollY + BASELINE_OFFSET_PX.toFloat(), linePaint!!)
        }


    }

    /**
     * Draws a row of AI icon resources left to right, all sized like the first icon and spaced by
     * a tenth of its width. When mStep is at least 5 and below the icon count, drawing starts at
     * index mStep - 4, so the row advances with the step task; 8 icons and mStep 6 start at index
     * 2. Icons that fail to decode are skipped and take no space.
     */
    private fun drawEventAIIcon(
        canvas: Canvas,
        iconList: List<Int>,
        left: Float,
        centerY: Float,
        movedWidth:Float,
        paint: Paint
    ) {
        if (iconList.isEmpty()) return

        val painSize = iconList.size

        val bitmap = BitmapFactory.decodeResource(resources, iconList[0])
        // If the first resource fails to decode, the size falls back to fractions of the thumbnail
        // dimensions.
        var bitmapWidth = if (bitmap != null) bitmap.width.toFloat() else THUMBNAIL_WIDTH/10f
        var bitmapHeight = if (bitmap != null) bitmap.height.toFloat() else THUMBNAIL_HEIGHT_IMAGE/3f

        //间隙
        var space = bitmapWidth / 10f

        var iconLeft = left
        var iconRight = left + bitmapWidth

        var iconTop:Float    = centerY - bitmapHeight / 2f
        var iconBottom:Float = centerY + bitmapHeight / 2f

        val startIndex = if(mStep>=5 && mStep < painSize) mStep - 4 else 0
        var count = bitmapWidth

        for (i in startIndex until painSize) {
            // count starts at one icon width and grows by one gap plus one width per drawn icon.
            // With width 60, gap 6 and movedWidth 200, icons are drawn at counts 60, 126 and 192,
            // and 258 stops the row.
            if (count > (movedWidth)) {
                return
            }
            val iconBitmap = BitmapFactory.decodeResource(resources, iconList[i])
            if (iconBitmap != null) {
                var iconRect = RectF(iconLeft, iconTop, iconRight, iconBottom)

                val rect = Rect(0, 0, iconBitmap.width, iconBitmap.height)
                canvas.drawBitmap(iconBitmap, rect, iconRect, iconPaint)

                count += space + bitmapWidth
                iconLeft = iconRight + space
                iconRight = iconLeft + bitmapWidth
            }
        }
    }

    /**
     * Draws text wrapped to the rect width by a StaticLayout translated to (left, top). When the
     * single-line width exceeds textLineWidth times lines, the text is first ellipsized to that
     * total width, which approximates the line limit; 1000 px of text with 300 px lines and 3
     * lines is cut near 900 px. bottom only shapes the rect and does not clip.
     */
    private fun drawMultiText(
        canvas: Canvas,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        text: String,
        textPaint: TextPaint,
        textLineWidth:Float = 0f,
        lines:Int = 0
    ) {
        if (text.isEmpty()) return
        
        var multiTextFinal = text
        
        val textMeasureLength = textPaint.measureText(text)
        YRLog.e(TAG,"-->> drawMultiText text ${text} textLineWidth textMeasureLength ${textMeasureLength} ${textLineWidth} lines ${lines}")
        if(textMeasureLength > (textLineWidth * lines)){
            var multiText = TextUtils.ellipsize(text,textPaint,(textLineWidth * lines),TextUtils.TruncateAt.END).toString()
            YRLog.e(TAG,"-->> drawMultiText multiText ${multiText} ")
            multiTextFinal = multiText
        }

        val rect = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        val textAlignment = Layout.Alignment.ALIGN_NORMAL
        val spacingMultiplier = 1.0f
        val spacingAddition = 0.0f
        val includeFontPadding = true
        val staticLayout = StaticLayout(
            multiTextFinal, textPaint, rect.width(), textAlignment,
            spacingMultiplier, spacingAddition, includeFontPadding
        )

        // save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save()
        textPaint.textAlign = Paint.Align.LEFT
        canvas.translate(rect.left.toFloat(), rect.top.toFloat())
        staticLayout.draw(canvas)
        canvas.restore()
    }

    @SuppressLint("ResourceAsColor")
    private fun drawRoundProgress(canvas: Canvas, item: YRInnerScrollerItem) {
        if (mPaintRound == null) {
            return
        }
        mPaintRound?.color = mProgressBgColor
        canvas.drawCircle((item.thumbnailDownLoadRt!!.left + item.thumbnailDownLoadRt!!.right) / 2, (item.thumbnailDownLoadRt!!.top + item.thumbnailDownLoadRt!!.bottom) / 2, (item.thumbnailDownLoadRt!!.right - item.thumbnailDownLoadRt!!.left) / 2, mPaintRound!!)
        mPaintRound?.color = mProgressColor
        val f = RectF(
            (item.thumbnailDownLoadRt!!.left + item.thumbnailDownLoadRt!!.right) / 2 - (item.thumbnailDownLoadRt!!.right - item.thumbnailDownLoadRt!!.left) / 2,
            (item.thumbnailDownLoadRt!!.top + item.thumbnailDownLoadRt!!.bottom) / 2 - (item.thumbnailDownLoadRt!!.right - item.thumbnailDownLoadRt!!.left) / 2,
            (item.thumbnailDownLoadRt!!.left + item.thumbnailDownLoadRt!!.right) / 2 + (item.thumbnailDownLoadRt!!.right - item.thumbnailDownLoadRt!!.left) / 2,
            (item.thumbnailDownLoadRt!!.top + item.thumbnailDownLoadRt!!.bottom) / 2 + (item.thumbnailDownLoadRt!!.right - item.thumbnailDownLoadRt!!.left) / 2
        )
        mPaintRound?.style = Paint.Style.STROKE
        if (item.maxProgress == 0) {
            return
        }
        canvas.drawArc(f, 0f, (item.currentProgress * 360 / item.maxProgress).toFloat(), false, mPaintRound!!)
    }


    /**
     * Draws a one-line title. When it is wider than measuredWidth, it draws a window of characters
     * sized by the width ratio and starting at mStep, a marquee driven by the step task; 20 chars
     * measuring 400 px in 200 px show 10 chars, and mStep 3 draws indices 3 to 12. Once mStep
     * passes the last index, the window restarts at 0, and a negative left is clamped to 0.
     */
    private fun drawText(canvas: Canvas, text: String, left: Float, measuredWidth: Float, text_start_line: Float, paint: Paint) {

        val textMeasureLength = paint.measureText(text)
        if (measuredWidth < textMeasureLength) {
            var textMeasureLengthDefault = if (left < 0) 0f else left
            // 字符串 计算出来 eventTxt 所需要的字符串长度
            var eventTxtLen = (text.length * ((measuredWidth / textMeasureLength))).toInt() + mStep
            var eventTxtStartIndex = mStep
            if (mStep > text.length - 1) {
                eventTxtStartIndex = 0
                eventTxtLen = (text.length * ((measuredWidth / textMeasureLength))).toInt() + eventTxtStartIndex
            }
            // The end index is capped at the text length, so late steps show a shorter tail
            // instead of failing.
            canvas.drawText(text, eventTxtStartIndex, (if (eventTxtLen > text.length) text.length else eventTxtLen), textMeasureLengthDefault, text_start_line, paint)
        } else {
            canvas.drawText(text, left, text_start_line, paint)
        }
    }

    /**
     * An item passes when it has at least one type and not every one of its types is filtered out.
     * For example, types {1, 4} pass with filter {1} but not with {1, 4}, and items with no types
     * never pass.
     */
    private fun filterEventItem(item: YRInnerScrollerItem,filterEvents:Set<Int>): Boolean {

        if (item.eventAllType.isNullOrEmpty() || containsAllSet(item.eventAllType,filterEvents)){
            return false
        }

        return true
    }

    /**
     * An empty filter returns the input list itself, not a copy, and items without types then stay
     * in. Otherwise a new list keeps only the items that pass filterEventItem.
     */
    private fun filterEventItemList(itemList:List<YRInnerScrollerItem>,filterEvents:Set<Int>): List<YRInnerScrollerItem> {

        if (itemList.isEmpty() || filterEvents.isEmpty()){
            return itemList
        }
        val copyList = mutableListOf<YRInnerScrollerItem>()
        for (item in itemList){
            if (filterEventItem(item,filterEvents)){
                copyList.add(item)
            }
        }
        return copyList
    }

    private fun filterInvalidRecord(l: List<RecFragment>): List<RecFragment> {
        var findIndex = -1
        for (i in 0 until l.size) {
            if (i > 0 && l[i].startTime > l[i - 1].startTime) {
                YRLog.b(
                    TAG,
                    " -->> InnerScrollerItem initData findIndex:$i"
                )
                findIndex = i
            }
        }
        if (findIndex == -1) return l
        return l.subList(findIndex, l.size)
    }

    /**
     * Matches a fragment to an item by comparing the fragment's startTime with each item's
     * reallyStartTime. The first match wins, and the result is -1 when eventItem is null or
     * nothing matches.
     */
    private fun findDownloadPosition(eventItem: RecFragment?): Int {
        if (eventItem == null) return -1
        for (i in 0 until mInnerScrollerItemList.size) {
            if (eventItem.startTime == mInnerScrollerItemList[i].reallyStartTime) {
                return i
            }
        }
        return -1
    }


    /**
     * Starts a vertical fling bounded by the snap range shifted up by 24 no-record hours of
     * pixels. computeScroll then moves the view each frame and snaps it when the fling ends.
     */
    private fun flingY(velocityY: Int) {
        mScroller!!.fling(scrollX, scrollY, 0, velocityY, 0, 0, -BASELINE_OFFSET_PX - DUR_HOUR_NO_RECORD_PX * 24, mRealHeight - BASELINE_OFFSET_PX - DUR_HOUR_NO_RECORD_PX * 24)
        // Shows the scroll bars for as long as the fling lasts.
        awakenScrollBars(mScroller!!.duration)
        invalidate()
    }

    /**
     * 利用y轴，选取录像准心线的时间
     * @param y  获取相对View的Y值
     * @return 当前选择的时间
     */
    private fun getSelectTime(y: Int): String? {
        // Items are laid out newest at the top: an item's startY matches its end time, and each
        // DURATION_SCALE pixels further down is one second earlier, using integer division. For
        // example, startTime 3600, duration 60, startY 1000, scale 3 and the line at 1030 give
        // 3650 s, shown as 01:00:50.
        var selectedY: Int = y + BASELINE_OFFSET_PX
        val selectedItem = mInnerScrollerItemList.firstOrNull {
            it.selected
        }
        if (selectedItem != null) {
            val curTimeInt =
                selectedItem.startTime + selectedItem.duration - (selectedY - selectedItem.startY) / DURATION_SCALE
            val hours = curTimeInt / 3600
            val minute: Int = (curTimeInt - hours * 3600) / 60
            val second = curTimeInt % 60
            // Side effect: reports the seconds value to the listener each time a label is
            // computed.
            mListener?.onDrawTime(curTimeInt)
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minute, second)
        }
        return null
    }

    /**
     * 初始化一些默认数据和样式初始化
     */
    @SuppressLint("ResourceAsColor")
    private fun init(context: Context, attrs: AttributeSet?) {
        // Builds every paint, converts the dp fields to pixels, then reads styled attributes or
        // applies defaults, and finally sets up the Scroller, text metrics and thumbnail cache.
        mContext = context
        trackPaint = Paint()
        trackPaint?.isAntiAlias = true
        trackPaint?.strokeWidth = 5f
        timeBgPaint = Paint()
        timeBgPaint?.isAntiAlias = true
        timeBgPaint?.strokeWidth = 5f
        trackSdPaint = Paint()
        trackSdPaint?.isAntiAlias = true
        trackSdPaint?.strokeWidth = 5f
        trackSdPaint?.color = Color.parseColor("#000000")
        selectedTrackPaint = Paint()
        selectedTrackPaint?.isAntiAlias = true
        selectedTrackPaint?.style = Paint.Style.FILL

        linePaint = Paint()
        linePaint?.isAntiAlias = true
        linePaint?.strokeWidth = lineHeight.toFloat()
        selectTimePaint = Paint()
        selectTimePaint?.isAntiAlias = true
        selectDurPaint = Paint()
        selectDurPaint?.isAntiAlias = true
        normalTimePaint = Paint()
        normalTimePaint?.isAntiAlias = true

        eventTitlePaint = Paint()
        eventTitlePaint?.isAntiAlias = true
        eventTitlePaint?.textSize = 40f
        eventTitlePaint?.color = Color.WHITE

        eventMultiTextPaint = TextPaint()
        eventMultiTextPaint?.isAntiAlias = true
        eventMultiTextPaint?.textSize = 32f
        eventMultiTextPaint?.color = Color.WHITE

        eventTextPaint = TextPaint()
        eventTextPaint?.isAntiAlias = true
        eventTextPaint?.textSize = 32f
        eventTextPaint?.color = Color.WHITE

        eventStartTimePaint = Paint()
        eventStartTimePaint?.isAntiAlias = true
        eventStartTimePaint?.textSize = 32f
        eventStartTimePaint?.color = ContextCompat.getColor(context, R.color.event_start_time_color)

        iconPaint = Paint()
        iconPaint?.isAntiAlias = true
        iconPaint?.textSize = 40f
        iconPaint?.color = ContextCompat.getColor(context, R.color.icon_default_color)

        normalDurPaint = Paint()
        normalDurPaint?.isAntiAlias = true

        curTimePaint = Paint()
        curTimePaint?.isAntiAlias = true
        curTimePaint?.color = Color.parseColor("#4A6ACE")
        curTimePaint?.textSize = CURRENT_TIME_FONT_SIZE.toFloat()

        hourNoRecordPaint = Paint()
        hourNoRecordPaint?.isAntiAlias = true
        hourNoRecordPaint?.color = Color.parseColor("#7f7f7f")
        hourNoRecordPaint?.textSize = CURRENT_TIME_FONT_SIZE.toFloat()
        hourNoRecordTrackPaint = Paint()
        hourNoRecordTrackPaint?.isAntiAlias = true
        hourNoRecordTrackPaint?.strokeWidth = lineHeight.toFloat()

        selectTimeBgPaint = Paint()
        selectTimeBgPaint?.color = ContextCompat.getColor(context, R.color.theme_color)
        selectTimeBgPaint?.style = Paint.Style.FILL
        selectTimeBgPaint?.isAntiAlias = true

        imgPaint = android.graphics.Paint()
        imgPaint?.isAntiAlias = true
        imgPaint?.color = Color.BLACK

        imgCardPaint = Paint()
        imgCardPaint?.isAntiAlias = true
        imgCardPaint?.color = ContextCompat.getColor(context, R.color.card_bg_default_color)

        mPaintRound = Paint()
        mPaintRound?.color = R.color.round_color
        mPaintRound?.setStyle(Paint.Style.STROKE)
        mPaintRound?.strokeWidth = EventBarHelper.dpToPx(context, 3f).toFloat()
        mPaintRound?.isAntiAlias = true

        eventTrackPaint = Paint()
        eventTrackPaint?.isAntiAlias = true
        eventTrackPaint?.color = Color.parseColor("#4A6ACE")

        // Converts the dp settings to pixels once, using this context's density.
        RECORD_INTERVAL_MAX_PX = EventBarHelper.dpToPx(context, 4f)
        BASELINE_OFFSET_PX = EventBarHelper.dpToPx(context, BASELINE_OFFSET_DP)
        DUR_HOUR_NO_RECORD_PX = EventBarHelper.dpToPx(context, DUR_HOUR_NO_RECORD_DP)
        DUR_HOUR_NO_RECORD_LINE_PX = EventBarHelper.dpToPx(context, DUR_HOUR_NO_RECORD_LINE_DP)
        DEFALUT_VERTICAL_INTERVAL_PX = EventBarHelper.dpToPx(context, DEFALUT_VERTICAL_INTERVAL)
        DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX = EventBarHelper.dpToPx(context, DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_DP)
        FULL_HOUR_RECORD_INTERVAL_MAX_PX = EventBarHelper.dpToPx(context, FULL_HOUR_RECORD_INTERVAL_MAX_DP)
        FULL_HOUR_RECORD_INTERVAL_MIN_PX = EventBarHelper.dpToPx(context, FULL_HOUR_RECORD_INTERVAL_MIN_DP)
        // 最小间隔固定为1px
        FULL_HOUR_RECORD_INTERVAL_MIN_PX = 1
        // Attributes come from the DorbevoVerticalScrollWidget styleable. Without an AttributeSet
        // the else branch sets defaults directly but leaves trackPadding, the card, text and icon
        // colours and the track1 colour at their earlier values.
        var ta: TypedArray? = null
        ta = attrs?.let { context.obtainStyledAttributes(it, R.styleable.DorbevoVerticalScrollWidget) }
        if (ta != null) {
            trackWidth = ta.getDimensionPixelSize(
                R.styleable.DorbevoVerticalScrollWidget_track_width,
                TRACK_WIDTH_DP.toInt()
            )
            trackPadding = ta.getDimensionPixelSize(R.styleable.DorbevoVerticalScrollWidget_track_padding, 0)
            timeFontSize = ta.getDimensionPixelSize(R.styleable.DorbevoVerticalScrollWidget_time_font_size, TIME_FONT_SIZE_PX)
            durFontSize = ta.getDimensionPixelSize(R.styleable.DorbevoVerticalScrollWidget_duration_font_size, DUR_FONT_SIZE_PX)
            // DURATION_SCALE is read as a pixel dimension, so a layout sets the pixels per second
            // directly.
            DURATION_SCALE = ta.getDimensionPixelSize(R.styleable.DorbevoVerticalScrollWidget_len_px_per_sec, DUR_SCALE_PX)
            thumbnailHeightRatio = ta.getFloat(
                R.styleable.DorbevoVerticalScrollWidget_thumbnail_radius_height_ratio,
                THUMBNAIL_RADIUS_HEIGHT_RATIO
            )
            thumbnailWHRatio = ta.getFloat(
                R.styleable.DorbevoVerticalScrollWidget_thumbnail_width_height_ratio,
                THUMBNAIL_W_H_RATIO
            )
            val trackColor = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_track_background_color,
                ContextCompat.getColor(context, R.color.track_default_color)
            )
            trackPaint?.color = trackColor
            eventTrackPaint?.color = trackColor
            trackSdPaint?.color = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_track1_color,
                ContextCompat.getColor(context, R.color.track1_default_color)
            )
            selectedTrackPaint?.color = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_track2_color,
                ContextCompat.getColor(context, R.color.track2_default_color)
            )
            val selectColor = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_select_color,
                ContextCompat.getColor(context, R.color.select_default_color)
            )
            linePaint?.color = selectColor
            selectTimePaint?.color = selectColor
            selectTimePaint?.textSize = timeFontSize.toFloat()
            selectDurPaint?.color = selectColor
            selectDurPaint?.textSize = durFontSize.toFloat()
            curTimePaint?.color = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_current_text_default_color,
                ContextCompat.getColor(context, R.color.xp_theme_text_color)
            )
            val normalColor = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_normal_color,
                ContextCompat.getColor(context, R.color.normal_default_color)
            )
            normalTimePaint?.color = normalColor
            normalTimePaint?.textSize = timeFontSize.toFloat()
            val normalDurColor = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_normal_dur_color,
                ContextCompat.getColor(context, R.color.normal_dur_default_color)
            )
            normalDurPaint?.color = normalDurColor
            normalDurPaint?.textSize = durFontSize.toFloat()
            val timeBgColor = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_time_bg_color,
                ContextCompat.getColor(context, R.color.time_bg_default_color)
            )
            timeBgPaint?.color = timeBgColor
            val cardBgColor = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_card_bg_color,
                ContextCompat.getColor(context, R.color.card_bg_default_color)
            )
            imgCardPaint?.color = cardBgColor
            val textDefaultColor = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_text_default_color,
                ContextCompat.getColor(context, R.color.text_default_color)
            )
            eventTitlePaint?.color = textDefaultColor
            eventMultiTextPaint?.color = textDefaultColor
            eventTextPaint?.color = textDefaultColor
            eventStartTimePaint?.color = textDefaultColor
            val iconDefaultColor = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_icon_default_color,
                ContextCompat.getColor(context, R.color.icon_default_color)
            )
            iconPaint?.color = iconDefaultColor
            val defaultThumbnail = ta.getResourceId(R.styleable.DorbevoVerticalScrollWidget_default_thumbnail, R.drawable.xp_event_thumbnail)
            // Resource ids that are not positive fall back to the built-in default thumbnail.
            var defaultThumbnailParse = if (defaultThumbnail <= 0) R.drawable.xp_event_thumbnail else defaultThumbnail
            mProgressBgColor = ta.getColor(
                R.styleable.DorbevoVerticalScrollWidget_process_bg_color,
                CompatUtil.getColor(context,R.color.round_color)
            )
            mProgressColor = ta.getColor(R.styleable.DorbevoVerticalScrollWidget_process_color, Color.WHITE)
            loadDefaultThumbnail(defaultThumbnailParse)
            ta.recycle()
        } else {
            trackWidth = TRACK_WIDTH_DP.toInt()
            timeFontSize = TIME_FONT_SIZE_PX
            durFontSize = DUR_FONT_SIZE_PX
            DURATION_SCALE = DUR_SCALE_PX
            thumbnailHeightRatio = THUMBNAIL_RADIUS_HEIGHT_RATIO
            thumbnailWHRatio = THUMBNAIL_W_H_RATIO
            trackPaint?.color = ContextCompat.getColor(context, R.color.track_default_color)
            eventTrackPaint?.color = ContextCompat.getColor(context, R.color.track_default_color)
            timeBgPaint?.color = ContextCompat.getColor(context, R.color.track_default_color)
            selectedTrackPaint?.color = ContextCompat.getColor(context, R.color.track2_default_color)
            linePaint?.color = ContextCompat.getColor(context, R.color.select_default_color)
            selectTimePaint?.color = ContextCompat.getColor(context, R.color.select_default_color)
            selectDurPaint?.color = ContextCompat.getColor(context, R.color.select_default_color)
            normalTimePaint?.color = ContextCompat.getColor(context, R.color.normal_default_color)
            normalDurPaint?.color = ContextCompat.getColor(context, R.color.normal_dur_default_color)
            normalDurPaint?.textSize = durFontSize.toFloat()
            normalTimePaint?.textSize = timeFontSize.toFloat()
            selectDurPaint?.textSize = durFontSize.toFloat()
            selectTimePaint?.textSize = timeFontSize.toFloat()
            mProgressBgColor = CompatUtil.getColor(context,R.color.round_color)
            mProgressColor = Color.WHITE
            loadDefaultThumbnail(R.drawable.xp_event_thumbnail)
        }


        mScroller = Scroller(context)
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        mMinimumVelocity = configuration.scaledMinimumFlingVelocity
        mMaximumVelocity = configuration.scaledMaximumFlingVelocity
        // Only the font metrics are used, so these heights follow the text sizes set just above.
        normalTimePaint?.fontMetrics?.let {
            timeTextH = it.descent - it.ascent - EventBarHelper.dpToPx(
                context,
                TEXT_HEIGHT_POOR_DP
            )
        }
        normalDurPaint?.fontMetrics?.let {
            durTextH = it.descent - it.ascent - EventBarHelper.dpToPx(
                context,
                TEXT_HEIGHT_POOR_DP
            )
        }
        curTimeTextW = curTimePaint?.measureText("00:00:00") ?: 0f

        mThumbnailList = LinkedHashMap()
        // Uses THUMBNAIL_WIDTH before parseData overwrites it, so the overflow comes from its
        // initial value.
        drawOverflow = EventBarHelper.dpToPx(context, DURATION_SCALE) + EventBarHelper.dpToPx(
            context,
            THUMBNAIL_WIDTH
        )

        // 获取屏幕密度
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        SCREEN_DENSITY = displayMetrics.density


        // Ending with isCalculated true means parseData does nothing until setData, or a width
        // change in onMeasure, clears the flag.
        isCalculated = true
    }

    /**
     * Decodes the bounds only, picks an integer sample size so the image comes out near
     * thumbnailWHRatio * 480 wide for landscape or 480 tall for portrait, then decodes, crops and
     * rounds the corners into defaultBmp. For example, 1920×1080 with ratio 16/9 gives
     * predictWidth ≈ 853 and a sample size of 2.
     */
    private fun loadDefaultThumbnail(defaultThumbnailParse: Int) {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(this.resources, defaultThumbnailParse, options)
        thumbnailHeightRatio = 0f
        var sampleSize = 1
        val outWidth = options.outWidth
        val outHeight = options.outHeight
        val predictWidth = thumbnailWHRatio * 480f
        if (outWidth > outHeight && outWidth > predictWidth) {
            sampleSize = (outWidth / predictWidth).toInt()
        } else if (outWidth < outHeight && outHeight > 480) {
            sampleSize = (outHeight / 480f).toInt()
        }
        options.inSampleSize = if (sampleSize > 0) sampleSize else 1 // 设置采样率
        options.inJustDecodeBounds = false // 解码完整图片
        var rawBmp =
            BitmapFactory.decodeResource(this.resources, defaultThumbnailParse, options)
        if (rawBmp != null) {
            rawBmp = EventBarHelper.imageCrop(rawBmp)
            defaultBmp = EventBarHelper.getRoundedCornerBitmap(
                rawBmp,
                rawBmp.height / thumbnailHeightRatio
            )
        }
        // The cropped intermediate is recycled once the rounded copy exists.
        if (rawBmp != null && !rawBmp.isRecycled) {
            rawBmp.recycle()
        }
        // Source rect covering the whole default bitmap, used when drawing it into the card.
        defaultBmpRt = Rect(0, 0, defaultBmp!!.width, defaultBmp!!.height)
    }

    /**
     * 单一的加载缩略图，仅作为更新时刻使用
     */
    private fun loadThumbnailAction(item: List<YRInnerScrollerItem>?) {
        // Trims the cache and cancels all pending loader tasks, so only the latest batch is
        // fetched. It then queues a load, sized THUMBNAIL_WIDTH_IMAGE by THUMBNAIL_HEIGHT_IMAGE,
        // for each item whose key is not cached yet.
        if (item.isNullOrEmpty()) {
            return
        }
        clearThumbnail()
        val loader = DorbevoImageLoader.getInstance(mContext!!.applicationContext)
        loader.cleanAllTask()
        val listSize = item.size
        for (i in 0 until listSize) {
            val itemTemp = item[i]
            val needLoad = mThumbnailList != null && !mThumbnailList!!.containsKey(itemTemp.thumbnailKey)
            if (needLoad) {
                val task = DorbevoLoadImgTask(
                    itemTemp.thumbnailKey,
                    itemTemp.thumbnail,
                    THUMBNAIL_WIDTH_IMAGE,
                    THUMBNAIL_HEIGHT_IMAGE
                )
                task.setNeedRadius(true)
                task.setRadius(0)
                task.setRadiusRatio(thumbnailHeightRatio)
                // On success the bitmap is stored under the returned arg only if that key is
                // absent, so a duplicate arrival keeps the first one. The key joins mKeyList for
                // eviction order, and a redraw is pushed to 200 ms after the latest arrival.
                loader.loadImage(task) { result, key, arg, bitmap ->
                    if (result && arg != null && bitmap != null) {
                        if (mThumbnailList != null && !mThumbnailList!!.containsKey(
                                arg
                            )
                        ) {
                            mThumbnailList?.put(arg, bitmap)
                            YRLog.b(
                                TAG,
                                "loadThumbnailAction put key $arg"
                            )
                            mKeyList.add(arg)
                            mHandler.removeCallbacks(postInvalidateRunnable)
                            mHandler.postDelayed(
                                postInvalidateRunnable,
                                200L
                            )
                        }
                    }
                }
            }
        }
        // One immediate post after queuing, so already cached bitmaps appear without waiting for a
        // load.
        mHandler.removeCallbacks(postInvalidateRunnable)
        mHandler.post(postInvalidateRunnable)
    }

    /**
     * Creates the tracker on demand; onTouchEvent calls this for every event, and
     * releaseVelocityTracker drops the tracker after a release.
     */
    private fun obtainVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
    }

    /**
     * Turns fragments into laid-out items. It runs only when the width is known and isCalculated
     * is false. Fragments are expected newest first, since hour gaps are counted downward from the
     * previous, later fragment.
     */
    private fun parseData(l: List<RecFragment>) {

        YRLog.e(
            TAG,
            "-->> kelvar parseData mWidth:$mWidth isCalculated:$isCalculated size:${l.size}"
        )

        if (mWidth == 0) {
            return
        }
        if (isCalculated) {
            return
        }
        mInnerScrollerItemList.clear()
        // Left x of item thumbnails: 15dp right of the recording track.
        val thumbnailX =
            trackX + trackWidth + EventBarHelper.dpToPx(
                context,
                15f
            )
        THUMBNAIL_WIDTH =
            ((mWidth - thumbnailX) * 0.85).toInt()

        // The image decode width is half the card width, where the card width is the view width
        // less the left offset, both tracks, the gap and both card margins. With width 1080,
        // trackX 200, track 36 and space 15, (1080 - 200 - 36 - 15 - 36 - 40) * 0.5 = 376 px wide
        // and 282 px tall.
        THUMBNAIL_WIDTH_IMAGE = ((mWidth - trackX - trackWidth - trackSpace - trackWidth - selectedEventCardMarginLeft - selectedEventCardMarginRight) * 0.5f).toInt()
        THUMBNAIL_HEIGHT_IMAGE = (THUMBNAIL_WIDTH_IMAGE / selectedEventCardThumbnailRatio).toInt()

        // The item thumbnail height passed on is 2.2 times the image height.
        THUMBNAIL_HEIGHT = (THUMBNAIL_HEIGHT_IMAGE * 2.2f).toInt()
        var itemStartTimeTemp = 0
        var itemHourIntervalSumTemp = 0
        val size = l.size

        for (i in 0 until size) {

            // 与上一条录像相隔的整点小时数
            val itemHourIntervalTemp: Int
            if (i == 0) {
                // For the first item, counts whole hours from its start hour up to hour 23. For
                // example, startTime 81000 s is hour 22, giving 1.
                itemHourIntervalTemp = 23 - l[i].startTime / (1 * 1 * 60 * 60)
            } else {
                val startTimeTemp = l[i - 1].startTime  / (1 * 1 * 60 * 60)
                val startTime2Temp = l[i].startTime / (1 * 1 * 60 * 60)
                // For later items, counts the whole empty hours between the previous fragment's
                // start hour and this one's, or 0 when they share an hour or come in rising order.
                // For example, hours 22 then 20 give 1, and the running sum is passed to each item
                // along with its own gap.
                if (startTimeTemp> startTime2Temp){
                    itemHourIntervalTemp = (startTimeTemp - startTime2Temp)  - 1
                } else{
                    itemHourIntervalTemp = 0
                }

                itemHourIntervalSumTemp = itemHourIntervalTemp + itemHourIntervalSumTemp
            }

            // Each item also receives the previous item, and itemStartTimeTemp, the sum of all
            // earlier durations.
            mInnerScrollerItemList.add(
                YRInnerScrollerItem(
                    this,
                    i,
                    l[i].title,
                    l[i].startTime,
                    l[i].duration,
                    l[i].type,
                    itemStartTimeTemp,
                    thumbnailX,
                    l[i].thumbnail,
                    l[i].thumbnailCacheKey,
                    mWidth,
                    itemHourIntervalTemp,
                    itemHourIntervalSumTemp,
                    if (i==0) null else mInnerScrollerItemList[i -1],
                    l[i].isLowPowerDevice,
                    l[i].eventAITypeIconList,
                    l[i].eventAllType,
                    l[i].eventType
                )
            )
            val positionItem = mInnerScrollerItemList[i]
            // The item is marked downloaded when a stored key matches its start time.
            positionItem.download = checkDownloadKeyExist(timeBase+positionItem.startTime * 1000L)
            itemStartTimeTemp = itemStartTimeTemp + l[i].duration
        }

        // Content height is the last item's end plus 24 no-record hours, or just those 24 hours
        // when there are no items.
        mRealHeight = if (mInnerScrollerItemList.size > 0) {
            val lastItem = mInnerScrollerItemList.get(mInnerScrollerItemList.size - 1)
            val maxItemHeight = lastItem.endY + (DUR_HOUR_NO_RECORD_PX * 24)
            maxItemHeight
        } else {
            (DUR_HOUR_NO_RECORD_PX * 24)
        }

        // Never shorter than the view, so snapping and clamping keep a valid range.
        mRealHeight = max(mHeight.toDouble(), mRealHeight.toDouble()).toInt()


        // Restoring the position and loading thumbnails are deferred and debounced, so repeated
        // parses queue only one of each.
        mHandler.removeCallbacks(postRestoreLastPosRunner)
        mHandler.postDelayed(postRestoreLastPosRunner, 100)
        mHandler.removeCallbacks(startLoadThumbnailRunner)
        mHandler.postDelayed(startLoadThumbnailRunner, 200L)
        isCalculated = true
    }

    /**
     * 释放VelocityTracker。
     */
    private fun releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker!!.recycle()
            mVelocityTracker = null
        }
    }

    fun requestLayoutView() {
        requestLayout()
    }

    /**
     * Stores the new filter set in the repository and requests a redraw. Drawing reads the filter
     * from the repository, so no relayout is needed.
     */
    fun refreshUIOnFilterEventChanged(eventTypeList:Set<Int>){
        YREventBarViewRepository.updateFilterEventTypeList(eventTypeList)
        refreshUI()
    }

    /**
     * postInvalidate rather than invalidate, so this may be called from any thread.
     */
    fun refreshUI(){
        postInvalidate()
    }

    /**
     * Reschedules itself every 230 ms. Each tick bumps mStep, wrapping to 1 once it exceeds
     * mMaxStep, and requests a redraw; with mMaxStep 12 it cycles through 1 to 13. The one
     * Runnable is reused and any pending run is removed before posting, so only one chain runs.
     */
    private fun runStepTask() {
        if (mStepTask == null) {
            mStepTask = Runnable {
                if (mStep > mMaxStep) {
                    mStep = 0
                }
                mStep++
                postInvalidate()
                runStepTask()
            }
        }
        canStepTask()
        postDelayed(mStepTask, 230)
    }

    /**
     * Public entry that reloads thumbnails 200 ms later. It is ignored until the tracks are laid
     * out and items exist.
     */
    fun runLoadThumbnailTask() {
        YRLog.e(TAG,"-->> drawMultiText runLoadThumbnailTask")
        if (trackRt == null || mInnerScrollerItemList.isEmpty()){
            return
        }
        mHandler.removeCallbacks(startLoadThumbnailRunner)
        mHandler.postDelayed(startLoadThumbnailRunner, 200L)

    }

    /**
     * Runs on the first layout only. It scrolls to -BASELINE_OFFSET_PX so content y 0 sits on the
     * selection line, and selects the item there.
     */
    private fun setBaseOffset() {
        val scrollerY: Int = -BASELINE_OFFSET_PX
        if (!mHaveMeasured) {
            scrollTo(0, scrollerY)
            checkSelectItem(scrollerY)
            mHaveMeasured = true
        }
    }

    /**
     * Works only on the main thread. Doorbell devices switch DURATION_SCALE to HUB_SCALE_PX, the
     * fragments are stored in the repository and read back for parseData, and then the base offset
     * and the track frames follow in that order because calcTrackFrame needs mRealHeight.
     */
    private fun setData(
        l: List<RecFragment>?,
        timeBase: Long,
        isCloudPlayback: Boolean,
        doorbellDevice: Boolean
    ) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            YRLog.c(TAG, "Please In Main thread to use this API")
            return
        }
        if (l == null) {
            return
        }
        if (doorbellDevice) {
            DURATION_SCALE = HUB_SCALE_PX
        }
        SDCARD_DURATION_SCALE = if (isCloudPlayback) 1.0 else 0.5
        this.mSelectedTimeOffset = 0
        if (l.isNotEmpty()) {
            this.mSelectedTimeOffset = l[0].startTime
        }
        // Clearing the flag here is what lets parseData rebuild the items.
        isCalculated = false
        this.timeBase = timeBase
        YREventBarViewRepository.updateVideoList(l)

        parseData(YREventBarViewRepository.sourcePlaybackVideoList)
        setBaseOffset()
        calcTrackFrame()
        invalidate()
    }

    /**
     * Steps below 11 stop the marquee and return false. Otherwise the counter restarts at 0 with
     * step as its maximum.
     */
    private fun startRunStepTask(step: Int): Boolean {
        YRLog.b(TAG, "-->> startRunStepTask step:$step ")
        if (step < 11) {
            stopRunStepTask()
            return false
        }
        mMaxStep = step
        mStep = 0
        runStepTask()
        return true
    }

    private fun stopRunStepTask() {
        canStepTask()
        mMaxStep = 10
        mStep = 0
    }

    /**
     * Replaces the keys when isReset is true, otherwise appends them; a null or empty list adds
     * nothing but still allows the reset.
     */
    private fun updateDownloadList(downloadKeyList: List<String>?,isReset:Boolean) {

        if (isReset){
            mDownloadKeyList.clear()
        }

        if(downloadKeyList.isNullOrEmpty()){
            return
        }

        mDownloadKeyList.addAll(downloadKeyList)
    }

    /**
     * 选中基准线所在的条目
     * @return 选中条目的索引，没有则为-1
     */
    fun checkSelectItem(y: Int): Int {
        // Flags each item whose [startY, endY] contains the selection line and clears the rest.
        // Touching ranges can flag two items, and the last matching index is returned.
        var selectedY: Int = y + BASELINE_OFFSET_PX
        var selectedIndex = -1
        for ((index, item) in mInnerScrollerItemList.withIndex()) {
            if (selectedY >= item.startY && selectedY <= item.endY) {
                mInnerScrollerItemList[index].selected = true
                selectedIndex = index
            } else {
                mInnerScrollerItemList[index].selected = false
            }
        }
        return selectedIndex
    }

    /**
     * 获取竖直偏移值
     *
     * @return 当前偏移值，默认0
     */
    fun getCurrentOffset(): Int {
        // Same seconds formula as getSelectTime at the current scrollY, giving 0 when no item is
        // selected. It depends on checkSelectItem having run for the current position.
        val selectedItem = mInnerScrollerItemList.firstOrNull {
            it.selected == true
        }
        if (selectedItem != null) {
            val curTimeInt = selectedItem.startTime + selectedItem.duration -
                    (scrollY + BASELINE_OFFSET_PX - selectedItem.startY) / DURATION_SCALE
            return curTimeInt
        }
        return 0
    }

    /**
     * Called by the framework while drawing. While the Scroller runs, it moves to the Scroller's y
     * and reselects. On the first call after a fling ends, it snaps with findRightScrollY and then
     * schedules thumbnail loading and the position callback 200 ms later.
     */
    override fun computeScroll() {
        if (mScroller!!.computeScrollOffset()) {
            val currY: Int = mScroller!!.currY
            scrollTo(0, currY)
            checkSelectItem(currY)
            postInvalidate()
        } else if (mIsFastScroll) {
            val findRightY = findRightScrollY(mScroller!!.currY)
            scrollTo(0, findRightY)
            checkSelectItem(findRightY)
            postInvalidate()
            mIsFastScroll = false
            mHandler.removeCallbacks(startLoadThumbnailRunner)
            mHandler.postDelayed(
                startLoadThumbnailRunner,
                200L
            )
            mHandler.removeCallbacks(postCallbackRunner)
            mHandler.postDelayed(
                postCallbackRunner,
                200L
            )
        }
    }

    //0,0在整个控件的坐标体系内，实际开始
    fun findRightScrollY(scrollY: Int): Int {
        // Maps a scroll position to one that puts the selection line on an item. Above the top it
        // returns the first item's end, past mRealHeight it returns the bottom, and inside an item
        // it keeps the position.
        if (scrollY < -BASELINE_OFFSET_PX) {
            return if (mInnerScrollerItemList.size > 0) -BASELINE_OFFSET_PX + mInnerScrollerItemList[0].endY else -BASELINE_OFFSET_PX
        }
        if (scrollY > mRealHeight - BASELINE_OFFSET_PX) {
            return mRealHeight - BASELINE_OFFSET_PX
        }
        var findIndexScrollY = scrollY + BASELINE_OFFSET_PX
        if (mInnerScrollerItemList.isEmpty()) {
            return findIndexScrollY - BASELINE_OFFSET_PX
        }
        var lastItem: YRInnerScrollerItem? = null
        for ((index, item) in mInnerScrollerItemList.withIndex()) {
            if (findIndexScrollY >= item.startY && findIndexScrollY <= item.endY) {
                return findIndexScrollY - BASELINE_OFFSET_PX
            } else if (lastItem != null && lastItem.endY < findIndexScrollY && findIndexScrollY < item.startY) {
                findIndexScrollY = if (Math.abs(findIndexScrollY - lastItem.endY) > Math.abs(item.startY - findIndexScrollY)) {
                    item.endY
                } else {
                    lastItem.endY
                }
                return findIndexScrollY - BASELINE_OFFSET_PX
            } else if (index == mInnerScrollerItemList.size - 1 && findIndexScrollY > item.endY) {
                //最后一个并且超过
                findIndexScrollY = item.endY
            }
            lastItem = item
        }
        return findIndexScrollY - BASELINE_OFFSET_PX
    }

    fun setVerticalScrollListener(listener: YREventBarScrollListener?) {
        mListener = listener
    }

    /**
     * 重点复写函数，主要进行情况判定，画面加载
     * @param canvas
     */
    @SuppressLint("ResourceAsColor", "DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until init has made the paints and calcTrackFrame has made the rects.
        super.onDraw(canvas)

        if (trackRt == null || trackPaint == null || eventTitlePaint == null || eventMultiTextPaint == null || eventTextPaint == null || iconPaint == null) {
            return
        }

        drawAllTimeEvent(canvas)

    }

    /**
     * A width that is not EXACTLY falls back to 200dp, and such a height falls back to the screen
     * height. A width change clears isCalculated so parseData rebuilds; trackX, the items, the
     * base offset and the frames are then set in that order.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mode = View.MeasureSpec.getMode(widthMeasureSpec)
        var w: Int
        val h: Int
        if (mode == View.MeasureSpec.EXACTLY) {
            w = View.MeasureSpec.getSize(widthMeasureSpec)
        } else {
            w = (mContext!!.resources.displayMetrics.density * 200 + 0.5).toInt()
        }
        val modeH = View.MeasureSpec.getMode(heightMeasureSpec)
        if (modeH == View.MeasureSpec.EXACTLY) {
            h = View.MeasureSpec.getSize(heightMeasureSpec)
        } else {
            h = mContext!!.resources.displayMetrics.heightPixels
        }

        setMeasuredDimension(w, h)
        if (w != mWidth) {
            isCalculated = false
        }
        mWidth = w
        mHeight = h

        YRLog.e(
            TAG,
            "-->> kelvar onMeasure  mWidth:$mWidth w:$w isCalculated:$isCalculated"
        )
        // The recording track starts one eighth of the width plus 14dp from the left.
        trackX =
            mWidth / 8 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt()
        parseData(YREventBarViewRepository.sourcePlaybackVideoList)
        setBaseOffset()
        calcTrackFrame()
        // Taken from the first item's thumbnail right edge, or seven eighths of the width when
        // that is unavailable.
        lineWidth = if (mInnerScrollerItemList.isNotEmpty()){
            mInnerScrollerItemList[0].thumbnailRt?.right?.toInt() ?: (mWidth * 7 / 8)
        }else{
            (mWidth * 7 / 8)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        YRLog.e(
            TAG,
            "-->> kelvar onSizeChanged  w:$w h:$h oldw:$oldw oldh:$oldh"
        )
    }

    /**
     * 手指在屏幕上滑动时，将触摸屏事件传递到此方法中。
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consumes every event. The tracker is fed after the switch, and on release it has already
        // been dropped, so the release event is not added.
        obtainVelocityTracker()
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch cancels the pending snap, thumbnail and callback runners, and stops
                // any fling so the finger takes over.
                mHandler.removeCallbacks(gotoRightPosRunner)
                mHandler.removeCallbacks(startLoadThumbnailRunner)
                mHandler.removeCallbacks(postCallbackRunner)
                mLastY = event.y
                mDownY = mLastY
                if (!mScroller!!.isFinished) {
                    mScroller!!.abortAnimation()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                mIsFastScroll = false
                val y = event.y
                mCurrentOffset = (y - mLastY).toInt()
                // Content follows the finger: moving down by 30 px lowers scrollY by 30. No bounds
                // apply while dragging; the release step snaps the position back.
                scrollTo(0, scrollY - mCurrentOffset)
                checkSelectItem(scrollY)
                mLastY = y
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                YRLog.c(
                    TAG,
                    "-->> onScroll event y ${event.y} mDownY $mDownY scroll valid ${(abs(event.y - mDownY) < DURATION_SCALE)}"
                )
                var allTimeEventClicked = false
                // The hit tests use the card and icon rects from the last draw.
                allTimeEventAreaRect?.let {
                    allTimeEventClicked = checkPointInAllTimeEventArea(event.x, event.y, it)
                }
                allTimeDownloadAreaRect?.let {
                    if(checkPointInAllTimeDownloadArea(event.x, event.y, it)){
                        // Downloads from the card icon only for the selected item that is neither
                        // downloaded nor in progress, fetched from the repository by its
                        // thumbnailKey.
                        mInnerScrollerItemList.find {
                            it.selected && !it.download && it.currentProgress == 0
                        }?.let {
                            YREventBarViewRepository.getVideoItem(it.thumbnailKey)?.let {
                                if (isSupportDownloadVideo){
                                    mListener?.onDownloadVideo(timeBase,it,0)
                                }
                            }
                        }
                    }
                }
                YRLog.e(TAG, "-->> onTouchEvent allTimeEventClicked:$allTimeEventClicked ")

                if (!allTimeEventClicked) {
                    // Movement below the touch slop counts as a tap; anything more is treated as a
                    // drag or fling.
                    if (abs(event.y - mDownY) < mTouchSlop) {
                        val clickItem = clickItem(event.x.toInt(), event.y.toInt())
                        if (clickItem == -1000) { // 点击正在播放，过滤~
                            return true
                        } else if (clickItem == -1) { // 没有选中的事件
                        } else if (clickItem < 0) {
                            //左右的轨道区域，下载区域
                            val offsetTemp = -clickItem - 2 - BASELINE_OFFSET_PX
                            var formatOffset = findRightScrollY(offsetTemp)
                            formatOffset = if (formatOffset < -BASELINE_OFFSET_PX) {
                                -BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            } else if (formatOffset > mRealHeight - BASELINE_OFFSET_PX) {
                                mRealHeight - BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            } else {
                                formatOffset
                            }
                            // The download index comes from the item under the line at that
                            // offset; the repository list shares that index.
                            val downloadPosition = checkClickDownloadItem(formatOffset)
                            //当前item未缓存到本地并且未下载
                            if (this.mListener != null && downloadPosition >= 0 && !mInnerScrollerItemList[downloadPosition].download && mInnerScrollerItemList[downloadPosition].currentProgress == 0) {
                                var recFragment: RecFragment? = null
                                if (downloadPosition < YREventBarViewRepository.sourcePlaybackVideoList.size) {
                                    recFragment =
                                        YREventBarViewRepository.sourcePlaybackVideoList[downloadPosition]
                                }
                                if (isSupportDownloadVideo){
                                    mListener!!.onDownloadVideo(timeBase, recFragment, downloadPosition)
                                }
                            }
                        } else {
                            // For a positive result, scrolls so the line sits at the tapped item's
                            // end, endY - BASELINE_OFFSET_PX, after snapping and clamping.
                            val offsetTemp = clickItem - (BASELINE_OFFSET_PX + 2)
                            var formatOffset = findRightScrollY(offsetTemp)
                            // Values below the top are replaced by 0 and values past the bottom by
                            // mRealHeight.
                            formatOffset = if (formatOffset < -BASELINE_OFFSET_PX) {
                                -BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            } else if (formatOffset > mRealHeight - BASELINE_OFFSET_PX) {
                                mRealHeight - BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            } else {
                                formatOffset
                            }
                            scrollTo(0, formatOffset)
                            checkSelectItem(formatOffset)
                            mHandler.removeCallbacks(postCallbackRunner)
                            mHandler.postDelayed(postCallbackRunner, 200L)
                        }
                    } else {
                        // Velocity in pixels per second, capped at the system maximum.
                        mVelocityTracker!!.computeCurrentVelocity(1000, mMaximumVelocity.toFloat())
                        val initialVelocityY = mVelocityTracker!!.yVelocity.toInt()

                        // 检查velocity是否超过最小速度，如果超过，计算滚动时间并显示滚动条。

                        if (abs(initialVelocityY) > mMinimumVelocity) {
                            mIsFastScroll = true
                            //增加惯性效果
                            flingY(-initialVelocityY)
                        } else {
                            // A slow release snaps straight onto the nearest item instead of
                            // flinging.
                            var computeY = findRightScrollY(scrollY)
                            computeY = if (computeY < -BASELINE_OFFSET_PX) {
                                -BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            } else if (computeY > mRealHeight - BASELINE_OFFSET_PX) {
                                mRealHeight - BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            } else {
                                computeY
                            }
                            scrollTo(0, computeY)
                            checkSelectItem(computeY)
                            mHandler.removeCallbacks(postCallbackRunner)
                            mHandler.postDelayed(
                                postCallbackRunner,
                                200L
                            )
                        }
                        // After any drag release, gotoRightPosRunner runs 800 ms later unless a
                        // new touch cancels it.
                        mHandler.removeCallbacks(gotoRightPosRunner)
                        mHandler.postDelayed(gotoRightPosRunner, 800)
                    }
                    releaseVelocityTracker()
                } else {
                    // A tap on the card skips item hit-testing and only schedules the callback and
                    // repositioning runners.
                    mHandler.removeCallbacks(postCallbackRunner)
                    mHandler.postDelayed(postCallbackRunner, 200L)
                    mHandler.removeCallbacks(gotoRightPosRunner)
                    mHandler.postDelayed(gotoRightPosRunner, 800)
                    releaseVelocityTracker()
                }
            }
            else -> {}
        }
        if (mVelocityTracker != null) {
            mVelocityTracker!!.addMovement(event)
        }
        return true
    }

    /**
     * 以选中条目为起点，向后和向前各加载一批缩略图，缺少缩略图时通知外部加载
     */
    fun loadThumbnail() {
        // The forward pass takes up to THUMBNAIL_LOAD_SIZE_PER_TIME items from the selected one
        // toward higher indices. The backward pass then takes up to as many from the selected one
        // down to 0, so the selected item is visited twice. Items with an empty thumbnail are
        // counted instead of loaded.
        clearThumbnail()
        DorbevoImageLoader.getInstance(mContext!!.applicationContext).cleanAllTask()
        val list = ArrayList<YRInnerScrollerItem>()
        val size = mInnerScrollerItemList.size
        var backwardCount = 0
        var selectedIndex = -1
        var forwardCount = 0
        var emptyThumbnailCount = 0
        var emptyStartTime = 0
        var emptyReallyStartTime = 0
        for (i in 0 until size) {
            val item = mInnerScrollerItemList[i]
            if (item.selected) {
                selectedIndex = i
            }
            if (selectedIndex != -1) {
                if (forwardCount >= THUMBNAIL_LOAD_SIZE_PER_TIME) {
                    break
                }
                if (TextUtils.isEmpty(item.thumbnail)) {
                    emptyStartTime = item.startTime
                    emptyReallyStartTime = item.reallyStartTime
                    emptyThumbnailCount++
                } else {
                    list.add(item)
                }
                forwardCount++
            }
        }
        if (selectedIndex != -1) {
            var index = selectedIndex
            while (index > -1) {
                val item = mInnerScrollerItemList[index]
                if (backwardCount >= THUMBNAIL_LOAD_SIZE_PER_TIME) {
                    break
                }
                if (TextUtils.isEmpty(item.thumbnail)) {
                    emptyThumbnailCount++
                } else {
                    list.add(item)
                }
                backwardCount++
                index--
            }
        }
        loadThumbnailAction(list)
        // When any thumbnail is missing, asks the listener for more. The time sent is the last
        // empty item's startTime found in the forward pass plus timeBase in seconds.
        if (emptyThumbnailCount >= 1) {
            mListener?.onNeedLoadThumbnail(
                emptyStartTime + (timeBase / 1000L).toInt(),
                emptyReallyStartTime,
                THUMBNAIL_LOAD_SIZE_PER_TIME * 3 + 10,
                YREventBarViewRepository.sourcePlaybackVideoList
            )
        }
    }

    // 按时间定位到对应条目的位置
    fun setValue(timeOffset: Int) {
        // Inverse of getSelectTime: y = startY + (startTime + duration - timeOffset) *
        // DURATION_SCALE. For example, startY 1000, a fragment covering 3600 to 3660, offset 3650
        // and scale 3 give 1030.
        var targetY = 0
        if (timeOffset >= 0) {
            val size = YREventBarViewRepository.sourcePlaybackVideoList.size
            var lastFragment: RecFragment? = null
            for (i in 0 until size) {
                val fragment = YREventBarViewRepository.sourcePlaybackVideoList[i]
                if (fragment.startTime <= timeOffset && fragment.startTime + fragment.duration >= timeOffset) {
                    targetY = if (mInnerScrollerItemList.size > i) {
                        mInnerScrollerItemList[i].startY + (mInnerScrollerItemList[i].startTime + mInnerScrollerItemList[i].duration - timeOffset) * DURATION_SCALE
                    } else {
                        0
                    }
                    mSelectedTimeOffset = timeOffset
                    break
                }
                // When the previous fragment ends after timeOffset and this one starts before it,
                // the line jumps to this item's end.
                if (lastFragment != null && lastFragment.startTime + lastFragment.duration > timeOffset && fragment.startTime < timeOffset) {
                    targetY = if (mInnerScrollerItemList.size > i) mInnerScrollerItemList[i].endY else 0
                    mSelectedTimeOffset = timeOffset
                    break
                }
                lastFragment = fragment
            }
        }
        // A negative offset, or one that matches nothing, leaves targetY at 0. Repository
        // fragments and items are matched by index.
        val scrollerY = targetY - BASELINE_OFFSET_PX
        scrollTo(0, scrollerY)
        checkSelectItem(scrollerY)
        mHandler.removeCallbacks(startLoadThumbnailRunner)
        mHandler.postDelayed(startLoadThumbnailRunner, 150)
        postInvalidate()
    }

    /**
     * Main entry point. It clears the event filter and the old download keys, installs the new
     * keys, loads the data, then starts the marquee with step.
     */
    fun setEventList(
        l: List<RecFragment>?,
        timeBase: Long,
        isCloudPlayback: Boolean,
        doorbellDevice: Boolean,
        step: Int,
        downloadKeyList: List<String>? = null,
        isSupportDownloadVideo:Boolean = false,
        videoType:Int = 0
    ) {
        this.videoType = videoType
        this.isSupportDownloadVideo = isSupportDownloadVideo
        YREventBarViewRepository.updateFilterEventTypeList(emptySet())
        this.clearDownloadList()
        updateDownloadList(downloadKeyList,true)
        setData(l, timeBase, isCloudPlayback, doorbellDevice)
        startRunStepTask(step)
    }

    /**
     * Pushes the messages into the repository, then copies the event type, title, AI icons and
     * type set onto items whose thumbnailKey matches, for non-cloud data only. It restarts the
     * marquee with 12 steps so new titles animate.
     */
    fun updateAllEventMsg(eventMsgList: List<EventAllMsgModel>, isCloud: Boolean = false){
        if (eventMsgList.isEmpty()){
            return
        }
        YREventBarViewRepository.updateVideoListByAllMsgList(eventMsgList,isCloud)
        val map = YREventBarViewRepository.getVideoListMap()
        // 过滤出 thumbnailKey 不为空的项
        val thumbnailKeyItemList = mutableListOf<YRInnerScrollerItem>()
        for (item in mInnerScrollerItemList) {
            if (item.thumbnailKey.isNotEmpty()) {
                thumbnailKeyItemList.add(item)
            }
        }
        // 更新 mInnerScrollerItemList 中对应项的事件信息
        for (item in thumbnailKeyItemList) {
            val value = map[item.thumbnailKey]
            if (value != null && !isCloud) {
                item.eventType = value.eventType
                item.eventTitle = value.title
                item.eventAITypeIcons = value.eventAITypeIconList
                item.eventAllType = value.eventAllType
            }
        }
        startRunStepTask(12)
        postInvalidate()
    }

    /**
     * Assigns the URLs from the key-to-URL map to the matching items, and to mSrcList at the same
     * index when it is long enough. Each key is removed once used, so only the first item with a
     * key gets it, and the loop ends early when the map empties; the updated items are then
     * loaded.
     */
    fun updateRecListThumbnail(urlMap: Map<String, String>?) {
        YRLog.e(TAG, "-->> updateRecListThumbnail keyToUrlMap $urlMap")
        if (urlMap.isNullOrEmpty()) {
            return
        }
        val map = urlMap.toMutableMap()
        val needLoadThumbnailList = mutableListOf<YRInnerScrollerItem>()
        for (i in 0 until mInnerScrollerItemList.size) {
            val item = mInnerScrollerItemList[i]
            YRLog.c(TAG, "-->> updateRecListThumbnail item key ${item.thumbnailKey}")
            if (map.isEmpty()) {
                break
            }
            if (map.containsKey(item.thumbnailKey)) {
                mInnerScrollerItemList[i].thumbnail = map[item.thumbnailKey] ?: ""
                if (i < mSrcList.size) {
                    mSrcList[i].thumbnail = map[item.thumbnailKey] ?: ""
                }
                map.remove(item.thumbnailKey)
                needLoadThumbnailList.add(item)
            }
        }
        loadThumbnailAction(needLoadThumbnailList)
    }

    /**
     * Fills an item's thumbnail only when it is empty, and for cloud data also fills empty
     * eventInfo. Every matched item is queued, since loadThumbnailAction skips keys that are
     * already cached.
     */
    fun updateThumbnails(eventMsgList: List<EventMsgModel>, isCloud: Boolean = false) {
        if (eventMsgList.isEmpty()){
            return
        }
        YREventBarViewRepository.updateVideoListByMsgList(eventMsgList, isCloud)
        val map = YREventBarViewRepository.getVideoListMap()
        val needLoadThumbnailList = arrayListOf<YRInnerScrollerItem>()
        // 过滤出 thumbnailKey 不为空的项
        val itemThumbnailKeyList = mutableListOf<YRInnerScrollerItem>()
        for (item in mInnerScrollerItemList) {
            if (item.thumbnailKey.isNotEmpty()) {
                itemThumbnailKeyList.add(item)
            }
        }
        // 更新 mInnerScrollerItemList 中对应项的 thumbnail 值
        for (item in itemThumbnailKeyList) {
            val value = map[item.thumbnailKey]
            if (value != null) {
                if (item.thumbnail.isEmpty() && value.thumbnail.isNotEmpty()){
                    item.thumbnail = value.thumbnail
                }
                if (isCloud && item.eventInfo.isEmpty()){
                    item.eventInfo = value.eventInfo
                }
                needLoadThumbnailList.add(item)
            }
        }
        loadThumbnailAction(needLoadThumbnailList)
    }

    /**
     * Synchronized on the view. It ignores negative maxima and unknown fragments, stores the
     * maximum on the matching item and mirrors it into the repository with code 101. position is
     * not used for the lookup.
     */
    @Synchronized
    fun setMax(maxProgress: Int, eventItem: RecFragment?, position: Int) {
        if (maxProgress < 0) {
            YRLog.c(TAG, "-->> max not less than 0")
            return
        }
        if (eventItem == null) {
            return
        }
        val index: Int = findDownloadPosition(eventItem)
        if (mInnerScrollerItemList.isEmpty() || index < 0 || index > mInnerScrollerItemList.size - 1) {
            return
        }
        mInnerScrollerItemList[index].maxProgress = maxProgress
        YREventBarViewRepository.updateVideItem(101, eventItem, maxProgress)
    }

    /**
     * Synchronized on the view. It finds the item by start time, records the final progress and
     * the success flag, redraws, and mirrors the result into the repository with code 103.
     */
    @Synchronized
    fun setDownFinish(currentProgress: Int, eventItem: RecFragment, position: Int, downloadIsSuccess: Boolean = false) {
        val index: Int = findDownloadPosition(eventItem)
        if (mInnerScrollerItemList.isEmpty() || index < 0 || index > mInnerScrollerItemList.size - 1) {
            return
        }

        // The finished event's key is added so a later parseData marks it downloaded, when the
        // download succeeded.
        if (downloadIsSuccess) {
            val key = DateTimeUtil.getUtcTimeString(timeBase + eventItem.startTime * 1000L, "yyyyMMdd_HHmmss")
            val keyList = mutableListOf<String>()
            keyList.add(key)
            updateDownloadList(keyList,false)
        }
        mInnerScrollerItemList[index].currentProgress = currentProgress
        mInnerScrollerItemList[index].download = downloadIsSuccess
        postInvalidate()
        YREventBarViewRepository.updateVideItem(103, eventItem, downloadIsSuccess)
    }

    /**
     * Synchronized on the view. It stores the progress on the matching item, redraws so the ring
     * grows, and mirrors the value into the repository with code 102.
     */
    @Synchronized
    fun setCurrentProgress(currentProgress: Int, eventItem: RecFragment, position: Int) {
        val index: Int = findDownloadPosition(eventItem)
        if (mInnerScrollerItemList.isEmpty() || index < 0 || index > mInnerScrollerItemList.size - 1) {
            return
        }
        mInnerScrollerItemList[index].currentProgress = currentProgress
        postInvalidate()
        YREventBarViewRepository.updateVideItem(102, eventItem, currentProgress)
    }
}
