/*
 * Draws a vertical event timeline that can be scrolled, with two tracks of segments, a card for
 * the segment under a fixed selection line, and the time at that line. Fragment lists pass from
 * setEventList through YREventBarViewRepository into parseData, which builds
 * mInnerScrollerItemList. onMeasure repeats that build once the width is known. Drags, flings and
 * taps change scrollY, and checkSelectItem flags the item whose Y range holds scrollY +
 * BASELINE_OFFSET_PX. onDraw reads those flags. Thumbnails load through DorbevoImageLoader into a
 * cache keyed by thumbnailKey, and setMax, setCurrentProgress and setDownFinish find the item for
 * download progress by its start time.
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
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

/**
 * Content Y grows downward, while time inside an item counts down. An item's startY maps to its
 * startTime + duration, and each DURATION_SCALE pixels below that is one second earlier. Every
 * scroll and time conversion in this class follows that mapping.
 */
class YREventBarView : DorbevoBaseRelativeLayout {

    private val TAG = YREventBarView::class.java.simpleName

    /**
     * These four start as fixed pixel values, and parseData replaces all of them from the measured
     * width. drawOverflow in init is computed from the starting THUMBNAIL_WIDTH, before that
     * replacement happens.
     */
    private var THUMBNAIL_WIDTH = 385
    private var THUMBNAIL_HEIGHT = 216
    private var THUMBNAIL_WIDTH_IMAGE = 385
    private var THUMBNAIL_HEIGHT_IMAGE = 216

    private val DUR_HOUR_NO_RECORD_DP = 30
    private var BASELINE_OFFSET_DP = 80
    private val DUR_HOUR_NO_RECORD_LINE_DP = 10

    /**
     * Distance in pixels from the top of the view to the selection line. scrollY +
     * BASELINE_OFFSET_PX is the content Y that selection, the time label, snapping and hit tests
     * all work with. It is converted from BASELINE_OFFSET_DP once, in init.
     */
    internal var BASELINE_OFFSET_PX = 0
    /**
     * Height of one empty hour. Twenty-four of these are added below the last item to form
     * mRealHeight, and the same amount shifts both fling bounds upward.
     */
    private var DUR_HOUR_NO_RECORD_PX = 0
    private var DUR_HOUR_NO_RECORD_LINE_PX = 0

    private var FULL_HOUR_RECORD_INTERVAL_MIN_PX = 0
    private var FULL_HOUR_RECORD_INTERVAL_MAX_PX = 0

    private var FULL_HOUR_RECORD_INTERVAL_MIN_DP = 1
    private var FULL_HOUR_RECORD_INTERVAL_MAX_DP = 3

    /**
     * init replaces this starting value with 4dp converted to pixels.
     */
    internal var RECORD_INTERVAL_MAX_PX = 60
    private var DEFALUT_VERTICAL_INTERVAL = 30
    private var DEFALUT_VERTICAL_INTERVAL_PX = 0
    private val DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_DP = 5
    private var DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX = 0

    private val THUMBNAIL_LOAD_SIZE_PER_TIME = 20 //每次加载最大个数

    /**
     * TRACK_WIDTH_DP and DUR_SCALE_PX hold 8dp and 1dp already converted to pixels with the system
     * display metrics. The other _PX sizes are raw pixels. DUR_SCALE_PX is the default
     * DURATION_SCALE, so by default one second of recording takes one dp of scroll.
     */
    companion object {
        //视频的轨道宽度
        val TRACK_WIDTH_DP =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)

        //时间文本的大小(px)
        val TIME_FONT_SIZE_PX = 60

        //时长的文本大小
        val DUR_FONT_SIZE_PX = 40

        //1s占几px
        val DUR_SCALE_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()

        //1间距占几px
        val HUB_SCALE_PX = 4

        //缩略图的半径比例
        val THUMBNAIL_RADIUS_HEIGHT_RATIO = 8f

        //缩略图的宽、高比例
        val THUMBNAIL_W_H_RATIO = 1.7777778f

        // 文本的高度降低一部分
        val TEXT_HEIGHT_POOR_DP = 9
        val CURRENT_TIME_FONT_SIZE = 30
        val CURRENT_TIME_VERTICAL_INTERVAL = 20

        //全天轨道类型
        @JvmField
        val TYPE_0 = 0
        @JvmField
        val TYPE_4 = 4
        @JvmField
        val TYPE_8 = 8
        @JvmField
        val TYPE_9 = 9
    }

    /**
     * Bound to the main looper, so every runner posted here runs on the UI thread, whichever
     * thread posts it. clearData removes all four runners queued here.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    // 真实的高
    private var mRealHeight = -1

    //轨道的宽度
    private var trackWidth = 0

    //轨道的X坐标
    private var trackX: Int = 0
    /**
     * Left edge of the time label background. calcTrackFrame sets it to half of the space left of
     * the track after an "00:00:00" width, plus 16dp. With trackX 177, a 150px text and density 3,
     * that is 13.5 + 48 = 61.5.
     */
    private var textX = 0f
    /**
     * calcTrackFrame sets this to the track centre plus half the measured "00:00:00" width.
     */
    private var curTimeTextX = 0f

    //当前时间文本的宽度
    private var curTimeTextW = 0f

    //线条画笔的粗细
    private var lineHeight = 5

    //控件的宽度
    private var mWidth = 0

    //控件的高度
    private var mHeight = 0

    //偏移位置
    private var mCurrentOffset = 0

    //文本的高度
    private var timeTextH = 0f
    private var durTextH = 0f

    private var timeFontSize = 0
    private var durFontSize = 0

    private var mContext: Context? = null
    /**
     * Guards parseData, which returns early while this is true. init leaves it true. setData and a
     * width change in onMeasure clear it, and parseData sets it again after each rebuild.
     */
    private var isCalculated = false

    //1秒的长度
    internal var DURATION_SCALE = 0
    /**
     * setData sets this to 1.0 for cloud playback and to 0.5 otherwise.
     */
    private var SDCARD_DURATION_SCALE = 1.0

    private var mMinimumVelocity = 0
    private var mMaximumVelocity = 0

    //滑动速度检测工具
    private var mVelocityTracker: VelocityTracker? = null
    /**
     * Taken from ViewConfiguration. On release, onTouchEvent treats a vertical move shorter than
     * this from the down point as a tap.
     */
    private var mTouchSlop = 0
    /**
     * Set only when ACTION_UP starts a fling. It is cleared when computeScroll finishes that fling
     * or when a new move begins.
     */
    private var mIsFastScroll = false
    private var mDownY = 0f
    /**
     * The framework calls this during drawing. While the Scroller is running, this copies its Y
     * into scrollY, reselects the item under the line and asks for another frame. When a fling
     * ends, it snaps once with findRightScrollY, then schedules a thumbnail load and the listener
     * callback, each 200 ms after the latest request.
     */
    override fun computeScroll() {
        //如果返回true，表示动画还没有结束
        if (mScroller!!.computeScrollOffset()) {
            val nowY = mScroller!!.currY
            scrollTo(0, nowY)
            checkSelectItem(nowY)
            //必须调用该方法，否则不一定能看到滚动效果
            postInvalidate()
        } else {
            // computeScroll is also called on ordinary idle frames. The flag limits the snap and
            // the posting to the frame right after a fling.
            if (mIsFastScroll) {
                val result = findRightScrollY(mScroller!!.currY)
                scrollTo(0, result)
                checkSelectItem(result)
                postInvalidate()
                mIsFastScroll = false

                mHandler.removeCallbacks(startLoadThumbnailRunner)
                mHandler.postDelayed(startLoadThumbnailRunner, 200)

                mHandler.removeCallbacks(postCallbackRunner)
                mHandler.postDelayed(postCallbackRunner, 200)
            }
        }
    }

    /**
     * Margin in pixels above and below the visible area within which items are still drawn. init
     * builds it from dpToPx of DURATION_SCALE plus dpToPx of the starting THUMBNAIL_WIDTH, so both
     * values are treated as dp there.
     */
    private var drawOverflow = 0

    //缩略图圆角半径的比例
    private var thumbnailHeightRatio = 0f

    //默认缩略图(Bitmap对象)
    private var defaultBmp: Bitmap? = null

    //默认缩略图(Rect对象)
    private var defaultBmpRt: Rect? = null

    //缩略图的宽、高比例
    private var thumbnailWHRatio = 0f
    /**
     * Set by setEventList. When false, no download icon is drawn, the title may run to the card
     * edge, and no tap calls onDownloadVideo.
     */
    private var isSupportDownloadVideo = false
    private var videoType = 0
    private var allTimeTrackRt //全天轨迹轨道
            : Rect? = null
    private var eventTrackRt //事件轨迹轨道
            : Rect? = null
    /**
     * Card rect, stored by drawAllTimeEvent in content coordinates with scrollY included. The
     * touch checks take scrollY off it before comparing it with the event Y, which is relative to
     * the view.
     */
    private var allTimeEventAreaRect //选中事件卡片区域
            : RectF? = null
    /**
     * Download icon rect, stored the same way on every draw, even when no icon is drawn.
     */
    private var allTimeDownloadAreaRect //下载图标区域
            : RectF? = null
    private var SCREEN_DENSITY = 1f
    private var lineWidth = 0
    /**
     * Inset applied on each side inside both tracks when item blocks are drawn. It stays 0 when
     * there are no attributes.
     */
    private var trackPadding = 0

    /** desc : 构造方法
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("ResourceAsColor")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Builds every paint, converts the dp sizes, reads styled attributes or falls back to resource
     * defaults, loads the default thumbnail and sets up scrolling. onMeasure and onDraw
     * dereference the paints created here with !!.
     */
    @SuppressLint("ResourceAsColor")
    private fun init(context: Context, attrs: AttributeSet?) {
        mContext = context
        trackPaint = Paint()
        trackPaint!!.isAntiAlias = true
        trackPaint!!.strokeWidth = 5f
        timeBgPaint = Paint()
        timeBgPaint!!.isAntiAlias = true
        timeBgPaint!!.strokeWidth = 5f

        trackSdPaint = Paint()
        trackSdPaint!!.isAntiAlias = true
        trackSdPaint!!.strokeWidth = 5f

        trackSdPaint!!.color = Color.parseColor("#000000")
        selectedTrackPaint = Paint()
        selectedTrackPaint!!.isAntiAlias = true
        selectedTrackPaint!!.style = Paint.Style.FILL
        linePaint = Paint()
        linePaint!!.isAntiAlias = true
        linePaint!!.strokeWidth = lineHeight.toFloat()
        selectTimePaint = Paint()
        selectTimePaint!!.isAntiAlias = true
        selectDurPaint = Paint()
        selectDurPaint!!.isAntiAlias = true
        normalTimePaint = Paint()
        normalTimePaint!!.isAntiAlias = true

        eventTitlePaint = Paint()
        eventTitlePaint?.isAntiAlias = true
        eventTitlePaint?.textSize = 40.0f
        eventTitlePaint?.color = Color.WHITE

        eventMultiTextPaint = TextPaint()
        eventMultiTextPaint?.isAntiAlias = true
        eventMultiTextPaint?.textSize = 32.0f
        eventMultiTextPaint?.color = Color.WHITE

        eventTextPaint = TextPaint()
        eventTextPaint?.isAntiAlias = true
        eventTextPaint?.textSize = 32.0f
        eventTextPaint?.color = Color.WHITE

        eventStartTimePaint = Paint()
        eventStartTimePaint?.isAntiAlias = true
        eventStartTimePaint?.textSize = 32.0f
        eventStartTimePaint?.color = ContextCompat.getColor(context, R.color.event_start_time_color)

        iconPaint = Paint()
        iconPaint?.isAntiAlias = true
        iconPaint?.textSize = 40.0f
        iconPaint?.color = ContextCompat.getColor(context, R.color.icon_default_color)

        normalDurPaint = Paint()
        normalDurPaint!!.isAntiAlias = true
        curTimePaint = Paint()
        curTimePaint!!.isAntiAlias = true
        curTimePaint!!.color = Color.parseColor("#4A6ACE") // 默认为蓝色
        curTimePaint!!.textSize = CURRENT_TIME_FONT_SIZE.toFloat() //设置画笔的字体大小
        hourNoRecordPaint = Paint()
        hourNoRecordPaint!!.isAntiAlias = true
        hourNoRecordPaint!!.color = Color.parseColor("#7f7f7f") // 默认为灰色
        hourNoRecordPaint!!.textSize = CURRENT_TIME_FONT_SIZE.toFloat() //设置画笔的字体大小

        hourNoRecordTrackPaint = Paint()
        hourNoRecordTrackPaint!!.isAntiAlias = true
        hourNoRecordTrackPaint!!.strokeWidth = lineHeight.toFloat()

        //时间底板画笔
        selectTimeBgPaint = Paint()
        selectTimeBgPaint!!.color = ContextCompat.getColor(context, R.color.theme_color)
        selectTimeBgPaint!!.style = Paint.Style.FILL
        selectTimeBgPaint!!.isAntiAlias = true
        imgPaint = Paint()
        imgPaint!!.isAntiAlias = true
        imgPaint!!.color = Color.BLACK

        imgCardPaint = Paint()
        imgCardPaint?.isAntiAlias = true
        imgCardPaint?.color = ContextCompat.getColor(context, R.color.card_bg_default_color)

        mPaintRound = Paint()
        mPaintRound!!.color = R.color.round_color
        mPaintRound!!.style = Paint.Style.STROKE
        mPaintRound!!.strokeWidth = EventBarHelper.dpToPx(context, 3.0f).toFloat()
        mPaintRound!!.isAntiAlias = true

        eventTrackPaint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#4A6ACE")
        }

        // Each pixel size below is derived once, here, from its dp field. Later changes to a dp
        // field through its setter do not update the matching px field.
        RECORD_INTERVAL_MAX_PX = EventBarHelper.dpToPx(context, 4.0f)
        BASELINE_OFFSET_PX = EventBarHelper.dpToPx(context, BASELINE_OFFSET_DP)
        DUR_HOUR_NO_RECORD_PX = EventBarHelper.dpToPx(context, DUR_HOUR_NO_RECORD_DP)
        DUR_HOUR_NO_RECORD_LINE_PX = EventBarHelper.dpToPx(context, DUR_HOUR_NO_RECORD_LINE_DP)
        DEFALUT_VERTICAL_INTERVAL_PX = EventBarHelper.dpToPx(context, DEFALUT_VERTICAL_INTERVAL)
        DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX =
            EventBarHelper.dpToPx(context, DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_DP)
        FULL_HOUR_RECORD_INTERVAL_MAX_PX =
            EventBarHelper.dpToPx(context, FULL_HOUR_RECORD_INTERVAL_MAX_DP)
        FULL_HOUR_RECORD_INTERVAL_MIN_PX =
            EventBarHelper.dpToPx(context, FULL_HOUR_RECORD_INTERVAL_MIN_DP)
        // Pins the minimum interval to 1 pixel, which replaces the dp conversion just above.
        FULL_HOUR_RECORD_INTERVAL_MIN_PX = 1
        // Styled attributes exist only when the view is inflated from XML. When attrs is null,
        // every value comes from the companion constants and the color resources in the else
        // branch.
        val typedArray: TypedArray?
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.DorbevoVerticalScrollWidget)
        } else {
            typedArray = null
        }
        if (typedArray != null) {
            trackWidth = typedArray.getDimensionPixelSize(
                R.styleable.DorbevoVerticalScrollWidget_track_width,
                TRACK_WIDTH_DP.toInt()
            )
            trackPadding = typedArray.getDimensionPixelSize(R.styleable.DorbevoVerticalScrollWidget_track_padding, 0)
            timeFontSize = typedArray.getDimensionPixelSize(
                R.styleable.DorbevoVerticalScrollWidget_time_font_size,
                TIME_FONT_SIZE_PX
            )
            durFontSize = typedArray.getDimensionPixelSize(
                R.styleable.DorbevoVerticalScrollWidget_duration_font_size,
                DUR_FONT_SIZE_PX
            )
            DURATION_SCALE = typedArray.getDimensionPixelSize(
                R.styleable.DorbevoVerticalScrollWidget_len_px_per_sec,
                DUR_SCALE_PX
            )
            thumbnailHeightRatio = typedArray.getFloat(
                R.styleable.DorbevoVerticalScrollWidget_thumbnail_radius_height_ratio,
                THUMBNAIL_RADIUS_HEIGHT_RATIO
            )
            thumbnailWHRatio = typedArray.getFloat(
                R.styleable.DorbevoVerticalScrollWidget_thumbnail_width_height_ratio,
                THUMBNAIL_W_H_RATIO
            )

            /* 选择器颜色 */
            var color = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_track_background_color,
                ContextCompat.getColor(context, R.color.track_default_color)
            )
            // trackPaint and eventTrackPaint start with the same track color.
            // convertEventTrackPaint later recolors eventTrackPaint for each item during drawing.
            trackPaint!!.color = color
            eventTrackPaint!!.color = color
            color = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_track1_color,
                ContextCompat.getColor(context, R.color.track1_default_color)
            )
            trackSdPaint!!.color = color
            color = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_track2_color,
                ContextCompat.getColor(context, R.color.track2_default_color)
            )
            selectedTrackPaint!!.color = color
            color = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_select_color,
                ContextCompat.getColor(context, R.color.select_default_color)
            )
            linePaint!!.color = color
            selectTimePaint!!.color = color
            selectTimePaint!!.textSize = timeFontSize.toFloat()
            selectDurPaint!!.color = color
            selectDurPaint!!.textSize = durFontSize.toFloat()

            //当前时间文字颜色
            color = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_current_text_default_color,
                ContextCompat.getColor(context, R.color.xp_theme_text_color)
            )
            curTimePaint!!.color = color
            color = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_normal_color,
                ContextCompat.getColor(context, R.color.normal_default_color)
            )
            normalTimePaint!!.color = color
            normalTimePaint!!.textSize = timeFontSize.toFloat()
            color = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_normal_dur_color,
                ContextCompat.getColor(context, R.color.normal_dur_default_color)
            )
            normalDurPaint!!.color = color
            normalDurPaint!!.textSize = durFontSize.toFloat()
            color = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_time_bg_color,
                ContextCompat.getColor(context, R.color.time_bg_default_color)
            )
            timeBgPaint!!.color = color
            color = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_card_bg_color,
                ContextCompat.getColor(context, R.color.card_bg_default_color)
            )
            imgCardPaint!!.color = color

            color = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_text_default_color,
                ContextCompat.getColor(context, R.color.text_default_color)
            )
            eventTitlePaint!!.color = color
            eventMultiTextPaint!!.color = color
            eventTextPaint!!.color = color
            eventStartTimePaint!!.color = color

            color = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_icon_default_color,
                ContextCompat.getColor(context, R.color.icon_default_color)
            )
            iconPaint!!.color = color

            var defaultThumbnailId = typedArray.getResourceId(
                R.styleable.DorbevoVerticalScrollWidget_default_thumbnail,
                R.drawable.xp_event_thumbnail
            )
            // A missing or non-positive resource id falls back to the bundled default thumbnail.
            if (defaultThumbnailId <= 0) {
                defaultThumbnailId = R.drawable.xp_event_thumbnail
            }
            mProgressBgColor = typedArray.getColor(
                R.styleable.DorbevoVerticalScrollWidget_process_bg_color,
                CompatUtil.getColor(context, R.color.round_color)
            )
            mProgressColor =
                typedArray.getColor(R.styleable.DorbevoVerticalScrollWidget_process_color, Color.WHITE)
            // loadDefaultThumbnail has to run after thumbnailWHRatio is read, because it sizes the
            // decode from that ratio. It also resets thumbnailHeightRatio to 0, so the attribute
            // value read above does not survive.
            loadDefaultThumbnail(defaultThumbnailId)
            typedArray.recycle()
        } else {
            // Without attributes, the title, text and icon colors keep the values set at the top
            // of init, and trackPadding stays 0.
            trackWidth = TRACK_WIDTH_DP.toInt()
            timeFontSize = TIME_FONT_SIZE_PX
            durFontSize = DUR_FONT_SIZE_PX
            DURATION_SCALE = DUR_SCALE_PX
            thumbnailHeightRatio = THUMBNAIL_RADIUS_HEIGHT_RATIO
            thumbnailWHRatio = THUMBNAIL_W_H_RATIO
            trackPaint!!.color = ContextCompat.getColor(context, R.color.track_default_color)
            eventTrackPaint!!.color = ContextCompat.getColor(context, R.color.track_default_color)
            timeBgPaint!!.color = ContextCompat.getColor(context, R.color.track_default_color)
            selectedTrackPaint!!.color = ContextCompat.getColor(context, R.color.track2_default_color)
            linePaint!!.color = ContextCompat.getColor(context, R.color.select_default_color)
            selectTimePaint!!.color = ContextCompat.getColor(context, R.color.select_default_color)
            selectDurPaint!!.color = ContextCompat.getColor(context, R.color.select_default_color)
            normalTimePaint!!.color = ContextCompat.getColor(context, R.color.normal_default_color)
            normalDurPaint!!.color = ContextCompat.getColor(
                context, R.color.normal_dur_default_color
            )
            normalDurPaint!!.textSize = durFontSize.toFloat()
            normalTimePaint!!.textSize = timeFontSize.toFloat()
            selectDurPaint!!.textSize = durFontSize.toFloat()
            selectTimePaint!!.textSize = timeFontSize.toFloat()

            mProgressBgColor = CompatUtil.getColor(context, R.color.round_color)

            mProgressColor = Color.WHITE

            loadDefaultThumbnail(R.drawable.xp_event_thumbnail)
        }
        mScroller = Scroller(getContext())
        val configuration = ViewConfiguration.get(getContext())
        mTouchSlop = configuration.scaledTouchSlop
        mMinimumVelocity = configuration.scaledMinimumFlingVelocity
        mMaximumVelocity = configuration.scaledMaximumFlingVelocity
        // Each text height is the font's ascent-to-descent span minus TEXT_HEIGHT_POOR_DP in
        // pixels. The card layout multiplies timeTextH: 1.4 times for the title baseline and 4
        // times for the bottom of the description.
        if (normalTimePaint != null) {
            val metrics = normalTimePaint!!.fontMetrics
            if (metrics != null) {
                timeTextH = metrics.descent - metrics.ascent - EventBarHelper.dpToPx(context,
                    TEXT_HEIGHT_POOR_DP)
            }
        }
        if (normalDurPaint != null) {
            val metrics = normalDurPaint!!.fontMetrics
            if (metrics != null) {
                durTextH = metrics.descent - metrics.ascent - EventBarHelper.dpToPx(context,
                    TEXT_HEIGHT_POOR_DP)
            }
        }
        if (curTimePaint != null) {
            curTimeTextW = curTimePaint!!.measureText("00:00:00")
        }

        // Insertion-ordered cache of loaded thumbnails. clearThumbnail evicts from it in the order
        // kept by mKeyList.
        mThumbnailList = LinkedHashMap()
        drawOverflow = EventBarHelper.dpToPx(context, DURATION_SCALE) + EventBarHelper.dpToPx(context,
            THUMBNAIL_WIDTH)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        SCREEN_DENSITY = outMetrics.density
        // isCalculated starts out true, so parseData does nothing until setData or a width change
        // in onMeasure clears it. Any first measure with a nonzero width differs from the initial
        // mWidth of 0.
        isCalculated = true
    }

    /**
     * 初始化 区域数据
     */
    private fun calcTrackFrame() {
        // Lays out the tracks from trackX, trackWidth, mHeight and mRealHeight, so it has to run
        // after onMeasure and parseData have set those. Every rect here spans from two view
        // heights above the content top to two view heights below mRealHeight, which covers any
        // scroll position.
        val part1Width = trackX - normalTimePaint!!.measureText("00:00:00")
        // Centres an "00:00:00" width in the space left of the track, then moves it 16dp to the
        // right.
        textX = part1Width / 2f + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
        )

        trackRt = Rect(
            trackX,
            -BASELINE_OFFSET_PX - mHeight * 2,
            trackX + trackWidth,
            mRealHeight + mHeight * 2
        )
        trackTimeRt = Rect(
            mWidth - EventBarHelper.dpToPx(context, 55f),
            -BASELINE_OFFSET_PX - mHeight * 2,
            mWidth,
            mRealHeight + mHeight * 2
        )
        curTimeTextX = trackRt!!.centerX() + curTimeTextW / 2


        allTimeTrackRt = Rect(
            trackX,
            -BASELINE_OFFSET_PX - mHeight * 2,
            trackX + trackWidth,
            mRealHeight + mHeight * 2
        )

        // The event track sits trackSpace pixels to the right of the all-time track and has the
        // same width. The selected-event card starts selectedEventCardMarginLeft past its right
        // edge.
        eventTrackRt = Rect(
            trackX + trackWidth + trackSpace,
            -BASELINE_OFFSET_PX - mHeight * 2,
            trackX + trackWidth + trackSpace + trackWidth,
            mRealHeight + mHeight * 2
        )
    }

    /**
     * 滚动到指定位置
     */
    fun setValue(timeOffset: Int) {
        // Scrolls so that the selection line lands on timeOffset, in seconds. Inside a fragment,
        // the line sits (end - timeOffset) * DURATION_SCALE below its startY: start 3600, duration
        // 60, startY 100, scale 3 and offset 3650 give y = 100 + 10 * 3 = 130. The repository list
        // and mInnerScrollerItemList are read at the same index.
        var y = 0
        if (timeOffset >= 0) {
            for (i in 0 until YREventBarViewRepository.sourcePlaybackVideoList.size) {
                val fragment = YREventBarViewRepository.sourcePlaybackVideoList[i]
                if (fragment.startTime <= timeOffset && fragment.startTime + fragment.duration >= timeOffset) {
                    y = if (mInnerScrollerItemList.size > i) mInnerScrollerItemList[i].startY
                            .plus((mInnerScrollerItemList[i].startTime + mInnerScrollerItemList[i].duration - timeOffset) * DURATION_SCALE) else 0
                    mSelectedTimeOffset = timeOffset
                    break
                } else if (i - 1 >= 0 && YREventBarViewRepository.sourcePlaybackVideoList[i - 1].startTime + YREventBarViewRepository.sourcePlaybackVideoList[i - 1].duration > timeOffset && fragment.startTime < timeOffset) {
                    y = if (mInnerScrollerItemList.size > i) mInnerScrollerItemList[i].endY else 0
                    mSelectedTimeOffset = timeOffset
                    break
                }
            }
        }
        // A negative or unmatched offset leaves y at 0, which scrolls to -BASELINE_OFFSET_PX and
        // puts the line at content Y 0. Only a matching offset updates mSelectedTimeOffset.
        y -= BASELINE_OFFSET_PX
        scrollTo(0, y)
        checkSelectItem(y)
        mHandler.removeCallbacks(startLoadThumbnailRunner)
        mHandler.postDelayed(startLoadThumbnailRunner, 150)
        postInvalidate()
    }

    /**
     * Bounds the fling between -BASELINE_OFFSET_PX and mRealHeight - BASELINE_OFFSET_PX, both
     * moved up by 24 * DUR_HOUR_NO_RECORD_PX. When the fling stops, computeScroll snaps the result
     * to an item end.
     */
    private fun flingY(velocityY: Int) {
        mScroller!!.fling(
            scrollX,
            scrollY,
            0,
            velocityY,
            0,
            0,
            -BASELINE_OFFSET_PX - 24 * DUR_HOUR_NO_RECORD_PX, mRealHeight - BASELINE_OFFSET_PX - DUR_HOUR_NO_RECORD_PX * 24
        )
        awakenScrollBars(mScroller!!.duration)
        invalidate()
    }

    /**
     * 设置数据源
     *
     * @param l        片段列表
     * @param timeBase 时间基准
     * @param doorbellDevice 是否是门铃
     */
    private fun setData(
        l: List<RecFragment>?,
        timeBase: Long,
        isCloudPlayback: Boolean,
        doorbellDevice: Boolean
    ) {
        // Rebuilds the timeline for a new fragment list. A call from another thread is logged and
        // ignored, and a null list changes nothing. Clearing isCalculated lets parseData rebuild,
        // but parseData still needs a measured width; without one, onMeasure does the rebuild
        // later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            YRLog.warn(TAG, "Please In Main thread to use this API")
            return
        }
        if (l == null) return

        // 根据设备类型更改scale
        if (doorbellDevice) {
            // Doorbell lists set DURATION_SCALE to HUB_SCALE_PX, four pixels per second. That
            // value stays until something sets DURATION_SCALE again.
            DURATION_SCALE = HUB_SCALE_PX
        }
        SDCARD_DURATION_SCALE = if (isCloudPlayback) 1.0 else 0.5
        mSelectedTimeOffset = 0
        if (!l.isNullOrEmpty()) {
            mSelectedTimeOffset = l[0].startTime
        }
        isCalculated = false
        this.timeBase = timeBase
        // parseData reads the repository's list rather than l, so it works on whatever
        // updateVideoList stored.
        YREventBarViewRepository.updateVideoList(l)
        parseData(YREventBarViewRepository.sourcePlaybackVideoList)
        setBaseOffset()
        calcTrackFrame()
        invalidate()
    }

    /**
     *  更新 下载列表状态
     */
    private fun updateDownloadList(downloadKeyList: List<String>?, isReset: Boolean) {
        // When isReset is true, existing keys are cleared first. A null or empty list then adds
        // nothing, so a reset with null leaves the list empty.
        if (isReset) {
            mDownloadKeyList.clear()
        }
        downloadKeyList?.takeIf { it.isNotEmpty() }?.let {
            mDownloadKeyList.addAll(it)
        }
    }

    /**
     * Only the first call, before mHaveMeasured is set, scrolls so that the selection line sits at
     * content Y 0. Later data loads keep the current scroll position.
     */
    private fun setBaseOffset() {
        var y = 0
        y = -BASELINE_OFFSET_PX
        if (!mHaveMeasured) {
            scrollTo(0, y)
            checkSelectItem(y)
            mHaveMeasured = true
        }
    }

    /**
     * 时间轴的绘制
     */
    @SuppressLint("ResourceAsColor", "DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Drawing waits until calcTrackFrame has created trackRt and all text and icon paints
        // exist. Until then only the parent's drawing appears.
        super.onDraw(canvas)
        if (trackRt == null || trackPaint == null || eventTitlePaint == null || eventMultiTextPaint == null
            || eventTextPaint == null || iconPaint == null){
            return
        }
        drawAllTimeEvent(canvas)
    }


    /**
     * Draws in content coordinates, so everything tied to the screen, such as the card, the time
     * label and the selection line, adds scrollY. Layers go from back to front: both track
     * backgrounds, a block per item on the left track, colored blocks on the right track for items
     * that pass the event filter, the selected event card, then the time label and the line.
     */
    private fun drawAllTimeEvent(canvas: Canvas) {
        if (allTimeTrackRt == null || eventTrackRt == null || trackPaint == null || eventTitlePaint == null
            || eventMultiTextPaint == null || eventTextPaint == null || iconPaint == null) {
            return
        }
        //1. 绘制轨道
        allTimeTrackRt?.let {
            // Track backgrounds cover from one view height above the current scroll position to
            // two view heights below it, so they do not depend on content length.
            canvas.drawRect(Rect(it.left, scrollY - mHeight, it.right, scrollY + mHeight * 2), trackPaint!!)
        }

        eventTrackRt?.let {
            canvas.drawRect(Rect(it.left, scrollY - mHeight, it.right, scrollY + mHeight * 2), trackPaint!!)
        }

        //2. 绘制事件黑色底板。如果没有事件，则绘制为空白
        for (i in 0 until mInnerScrollerItemList.size) {
            val item = mInnerScrollerItemList[i]
            // Skips items that lie entirely outside the visible window, widened by drawOverflow on
            // each side.
            if (item.endY - scrollY < -drawOverflow || item.startY - scrollY > mHeight + drawOverflow) continue

            val part1Rect = RectF(
                allTimeTrackRt!!.left + trackPadding.toFloat(),
                item.startY.toFloat(),
                allTimeTrackRt!!.right - trackPadding.toFloat(),
                item.endY.toFloat()
            )
            canvas.drawRect(part1Rect, trackSdPaint!!)
        }

        //3. 绘制事件数据
        val filterEventList = filterEventItemList(mInnerScrollerItemList, YREventBarViewRepository.filterEventTypeList)
        for (i in 0 until filterEventList.size) {
            val item = filterEventList[i]
            if (item.endY - scrollY < -drawOverflow || item.startY - scrollY > mHeight + drawOverflow) continue

            val part2Rect = RectF(
                eventTrackRt!!.left + trackPadding.toFloat(),
                item.startY.toFloat(),
                eventTrackRt!!.right - trackPadding.toFloat(),
                item.endY.toFloat()
            )
            // Each block recolors the shared eventTrackPaint from its own event types just before
            // it is drawn.
            val paint = convertEventTrackPaint(item.eventAllType)
            if (paint != null) canvas.drawRect(part2Rect, paint)
        }

        //4. 绘制选中活动数据块
        val cardTopLeftX = eventTrackRt!!.right.toFloat() + selectedEventCardMarginLeft
        // The card runs from 20px past the event track to 20px short of the right edge, and its
        // top sits half a baseline offset below the view top. Its thumbnail takes half the card
        // width at a 16:12 ratio: a 600px card gives a 300 by 225 thumbnail, and the card is as
        // tall as the thumbnail.
        val cardTopY = (scrollY + BASELINE_OFFSET_PX / 2).toFloat()
        val cardRightX = (mWidth - selectedEventCardMarginRight).toFloat()
        val thumbnailImgWidth = (cardRightX - cardTopLeftX) * 0.5f
        val thumbnailImgHeight = thumbnailImgWidth / selectedEventCardThumbnailRatio
        val thumbnailRightX = cardTopLeftX + thumbnailImgWidth
        val cardBottomY = cardTopY + thumbnailImgHeight
        val thumbnailRect = RectF(cardTopLeftX, cardTopY, thumbnailRightX, cardBottomY)

        val cardLeftPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
        val linkSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics)
        val linkPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics)

        // A 22dp box, inset 4dp from the card's top right corner.
        val linkRect = RectF(
            cardRightX - linkSize - cardLeftPadding,
            cardTopY + cardLeftPadding,
            cardRightX - linkSize - cardLeftPadding + linkSize,
            cardTopY + cardLeftPadding + linkPadding
        )

        // Both hit rects are refreshed on every draw, even when no card is drawn, and onTouchEvent
        // reads them.
        allTimeDownloadAreaRect = linkRect

        val eventTextX = thumbnailRightX + cardLeftPadding
        // Width available for the title: up to the download icon when downloads are supported,
        // otherwise to the card edge minus the padding.
        val iconX = if (isSupportDownloadVideo) linkRect.left - eventTextX else cardRightX - eventTextX - cardLeftPadding

        val baseLine = cardTopY + cardLeftPadding + 1.4f * timeTextH
        val startTimeY = cardBottomY - timeTextH / 2f - cardLeftPadding
        val cardRect = RectF(cardTopLeftX, cardTopY, cardRightX, cardBottomY)
        allTimeEventAreaRect = cardRect
        // The card follows the first selected item that also passes filterEventItem. Items with no
        // event types therefore never get a card, even when no filter is set.
        var selectedInnerScrollerItem:InnerScrollerItem? = null
        for (item in mInnerScrollerItemList) {
            if (item.selected &&  filterEventItem(item, YREventBarViewRepository.filterEventTypeList)){
                selectedInnerScrollerItem = item
                break
            }
        }
        selectedInnerScrollerItem?.let { selectedEvent ->
            //绘制卡片底板
            canvas.drawRoundRect(cardRect, 10f, 10f, imgCardPaint!!)

            // 绘制事件title
            drawText(canvas, selectedEvent.eventTitle, eventTextX, iconX, baseLine, eventTitlePaint!!)

            // 绘制开始时间
            canvas.drawText(
                DateTimeUtil.getUtcTimeString(timeBase + selectedEvent.startTime * 1000L, "HH:mm:ss"),
                eventTextX,
                startTimeY,
                eventTextPaint!!
            )

            // 绘制事件缩略图
            var thumbnailBitPmap: Bitmap? = null
            // A cached thumbnail is found by thumbnailKey and cropped for the card on every draw.
            // Without one, the default rounded thumbnail fills the same rect.
            mThumbnailList!![selectedEvent.thumbnailKey]?.let {
                thumbnailBitPmap = EventBarHelper.imageCardCrop(it)
            }

            imgPaint?.color = Color.YELLOW

            thumbnailBitPmap?.let {
                canvas.drawBitmap(
                    it,
                    Rect(0, 0, it.width, it.height),
                    thumbnailRect,
                    imgPaint
                )
            } ?: let {
                if (defaultBmp != null) {
                    canvas.drawBitmap(defaultBmp!!, defaultBmpRt, thumbnailRect, imgPaint)
                }
            }

            // 绘制下载图标
            if (isSupportDownloadVideo) {
                // A finished download shows the finish icon, and progress 0 shows the download
                // icon. Any other progress draws the ring from drawAllTimeDownloadProgress.
                if (selectedEvent.download) {
                    val bm = BitmapFactory.decodeResource(
                        resources,
                        R.drawable.xp_event_download_finish
                    )
                    canvas.drawBitmap(bm, Rect(0, 0, bm.width, bm.height), linkRect, iconPaint)
                } else {
                    if (selectedEvent.currentProgress == 0) {
                        val bm = BitmapFactory.decodeResource(
                            resources,
                            R.drawable.xp_event_download
                        )
                        canvas.drawBitmap(bm, Rect(0, 0, bm.width, bm.height), linkRect, iconPaint)
                    } else {
                        //绘制下载进度
                        drawAllTimeDownloadProgress(canvas, selectedEvent, linkRect)
                    }
                }
            }

            //绘制事件icon
            drawEventAIIcon(
                canvas,
                selectedEvent.eventAITypeIcons ?: emptyList(),
                eventTextX,
                cardTopY + (cardBottomY - cardTopY) / 2f,
                cardRightX - thumbnailRightX,
                iconPaint!!
            )

            //绘制事件描述
            val iconMargin = 4f
            // The description starts just below the card, inset 4px on each side, and is cut to
            // three lines of the card's inner width.
            val bodyStartX = cardRect.left + iconMargin
            val bodyStartY = cardRect.bottom + cardLeftPadding
            val bodyEndX = cardRect.right - iconMargin
            val bodyEndY = cardRect.bottom + timeTextH * 4.0f
            val descText = selectedEvent.eventInfo

            drawMultiText(
                canvas,
                bodyStartX,
                bodyStartY,
                bodyEndX,
                bodyEndY,
                descText,
                eventMultiTextPaint!!,
                cardRect.right - cardRect.left - iconMargin * 2,
                3
            )
        }

        //5. 绘制时间轴相关数据
        val selectTime = getSelectTime(scrollY)
        // getSelectTime returns null when no item is selected. In that case neither the label nor
        // its background is drawn, and the line starts at x 0.
        var timeTxtBgRect: RectF? = null
        if (selectTime != null) {
            val txtWidth = curTimePaint?.measureText((selectTime))?.let {
                it
            } ?: 0f
            val fontMetrics = curTimePaint?.fontMetrics ?: Paint.FontMetrics()
            val txtHeight = fontMetrics.descent - fontMetrics.ascent
            val bgWidth = txtWidth + timeBgPaddingHorizontal * 2
            val bgHeight = txtHeight + timeBgPaddingVertical * 2
            // The background is centred vertically on the selection line and starts
            // timeBgPaddingHorizontal to the left of textX. The text is drawn centred in it, with
            // the baseline moved by half of ascent plus descent so the glyphs sit in the vertical
            // middle.
            val bgRect = RectF(
                textX - timeBgPaddingHorizontal,
                scrollY.toFloat() + BASELINE_OFFSET_PX - bgHeight / 2,
                textX - timeBgPaddingHorizontal + bgWidth,
                scrollY.toFloat() + BASELINE_OFFSET_PX - bgHeight / 2 + bgHeight
            )
            timeTxtBgRect = bgRect
            selectTimeBgPaint?.let {
                canvas.drawRoundRect(
                    bgRect,
                    timeBgCornerRadius,
                    timeBgCornerRadius,
                    it
                )
            }

            val textBaseX = textX - timeBgPaddingHorizontal + bgWidth / 2
            val timeTextBaseY =
                scrollY.toFloat() + BASELINE_OFFSET_PX - bgHeight / 2 + bgHeight / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2
            // curTimePaint is shared, so its alignment is set back to LEFT right after this draw.
            curTimePaint?.textAlign = Paint.Align.CENTER
            canvas.drawText(selectTime, textBaseX, timeTextBaseY, curTimePaint!!)
            curTimePaint?.textAlign = Paint.Align.LEFT
        }

        //绘制线
        if (selectTime == null || allTimeEventAreaRect == null || selectedInnerScrollerItem == null) {
            // Without a card, the line runs from the label's right edge, or from x 0 when there is
            // no label, to the view's right edge.
            val startX = timeTxtBgRect?.right ?: 0f
            canvas.drawLine(
                startX,
                scrollY.toFloat() + BASELINE_OFFSET_PX,
                mWidth.toFloat(),
                scrollY.toFloat() + BASELINE_OFFSET_PX,
                linePaint!!
            )
        } else {
            // With a card, the line is drawn as two pieces that skip over the card's width.
            val startX = timeTxtBgRect?.right ?: 0f
            canvas.drawLine(
                startX,
                scrollY.toFloat() + BASELINE_OFFSET_PX,
                allTimeEventAreaRect!!.left,
                scrollY.toFloat() + BASELINE_OFFSET_PX,
                linePaint!!
            )
            canvas.drawLine(
                allTimeEventAreaRect!!.right,
                scrollY.toFloat() + BASELINE_OFFSET_PX,
                mWidth.toFloat(),
                scrollY.toFloat() + BASELINE_OFFSET_PX,
                linePaint!!
            )
        }
    }

    /**
     * An empty filter set returns the list unchanged, including items with no event types.
     * Otherwise only items that pass filterEventItem remain.
     */
    private fun filterEventItemList(itemList: List<InnerScrollerItem>, filterEvents: Set<Int>): List<InnerScrollerItem> {
        if (itemList.isEmpty() || filterEvents.isEmpty()) return itemList
        return itemList.filter { item -> filterEventItem(item, filterEvents) }
    }

    /**
     * An item passes when at least one of its event types is outside the filter set. Types {1, 4}
     * pass a filter of {4} but not a filter of {1, 4}. Items with a null or empty type set never
     * pass.
     */
    private fun filterEventItem(item: InnerScrollerItem, filterEvents: Set<Int>): Boolean {
        return !item.eventAllType.isNullOrEmpty() && !containsAllSet(item.eventAllType, filterEvents)
    }

    /**
     * A null type set counts as fully contained.
     */
    private fun containsAllSet(eventAllType: Set<Int>?, filterEvents: Set<Int>): Boolean {
        return eventAllType?.let {
            filterEvents.containsAll(eventAllType)
        } ?: true
    }
    /**
     * Draws a row of icons centred vertically on baseLine, starting at x left. The size comes from
     * the first icon's bitmap, and the gap is a tenth of an icon width. While mStep is at least 5
     * and below the icon count, the row starts at index mStep - 4, so long rows step through as
     * the animation runs: 8 icons with mStep 6 start at index 2. Drawing stops once the running
     * width exceeds maxMeasureW.
     */
    private fun drawEventAIIcon(
        canvas: Canvas,
        iconList: List<Int>, left: Float, baseLine: Float,
        maxMeasureW: Float, paint: Paint
    ) {
        if (iconList.isEmpty()) return

        val bitmap = BitmapFactory.decodeResource(resources, iconList[0])
        // If the first resource cannot be decoded, the size falls back to fractions of
        // THUMBNAIL_WIDTH and THUMBNAIL_HEIGHT_IMAGE.
        val iconW = bitmap?.width?.toFloat() ?: (THUMBNAIL_WIDTH / 10f)
        val iconH = bitmap?.height?.toFloat() ?: (THUMBNAIL_HEIGHT_IMAGE / 3f)
        val per = iconW / 10f

        var currentLeft = left
        var rightBottom = currentLeft + iconW
        val currentTop = baseLine - iconH / 2f
        val currentBottom = baseLine + iconH / 2f
        var drawW = iconW

        val iconSize = iconList.size
        var curPos = 0
        if (mStep in 5 until iconSize) {
            curPos = mStep - 4
        }

        while (curPos < iconSize) {
            if (drawW > maxMeasureW) {
                break
            }

            val iconBitmap = BitmapFactory.decodeResource(resources, iconList[curPos])

            // An icon that fails to decode takes no slot, so the next icon is drawn where it would
            // have gone.
            iconBitmap?.let {
                val bottomRect = RectF(currentLeft, currentTop, rightBottom, currentBottom)
                canvas.drawBitmap(
                    it,
                    Rect(0, 0, it.width, it.height),
                    bottomRect,
                    iconPaint
                )
                drawW += iconW + per
                currentLeft = rightBottom + per
                rightBottom = currentLeft + iconW
            }
            curPos++
        }
    }

    /**
     * Text wider than textLineMeasureWidth times textLineNum is first shortened with an end
     * ellipsis to that total width. A StaticLayout as wide as startX to endX then wraps it and
     * draws it from (startX, startY). With a 500px line and 3 lines, text measuring 1800px is cut
     * to fit 1500px before wrapping. Of the rect, only left, top and width affect the drawing.
     */
    private fun drawMultiText(
        canvas: Canvas, startX: Float, startY: Float, endX: Float, endY: Float,
        text: String, textPaint: TextPaint, textLineMeasureWidth: Float = 0f,
        textLineNum: Int = 0
    ) {
        // Empty text draws nothing.
        if (text.isEmpty()) return

        val textMeasureLength = textPaint.measureText(text)
        var multiText = text

        YRLog.debug(
            TAG,
            "-->> drawMultiText text $text textLineWidth textMeasureLength $textMeasureLength $textLineMeasureWidth lines $textLineNum"
        )

        if (textMeasureLength > textLineMeasureWidth * textLineNum) {
            multiText = TextUtils.ellipsize(
                text,
                textPaint,
                textLineMeasureWidth * textLineNum,
                TextUtils.TruncateAt.END
            ).toString()
            YRLog.debug(TAG, "-->> drawMultiText multiText $multiText ")
        }

        val rect = Rect(
            startX.toInt(),
            startY.toInt(),
            endX.toInt(),
            endY.toInt()
        )

        val staticLayout = StaticLayout(
            multiText, textPaint,
            rect.width(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true
        )
        // The layout draws at its own origin, so the canvas is moved to the rect's corner and
        // restored afterwards. This leaves later draws unaffected.
        canvas.save()
        textPaint.setTextAlign(Paint.Align.LEFT)
        canvas.translate(rect.left.toFloat(), rect.top.toFloat())
        staticLayout.draw(canvas)
        canvas.restore()
    }

    /**
     * 5dp gap between the two tracks, in pixels. Like the other property initializers, it is set
     * before the constructor body calls init.
     */
    private val trackSpace =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics).toInt()

    /**
     * Returns the single shared eventTrackPaint after setting its color for these types. The
     * returned paint therefore holds that color only until the next call.
     */
    private fun convertEventTrackPaint(eventAllType: Set<Int>?): Paint? {
        eventTrackPaint?.let { paint ->
            paint.color = convertTrackColor(eventAllType)
        }
        return eventTrackPaint
    }

    /**
     * Walks the fixed priority 6, 1, 2, 8, 3, 7, 4, 9, 5 and takes the first type the item has
     * that the current filter does not exclude, returning that type's track color. No match, or a
     * null set, gives the default track background color. An item with {4, 1} under a filter of
     * {1} gets the color for 4.
     */
    private fun convertTrackColor(eventAllType: Set<Int>?): Int {
        var color = CompatUtil.getColor(
            context,
            R.color.xp_event_bar_track_background_color
        )
        eventAllType?.let {
            if (it.contains(6) && !YREventBarViewRepository.filterEventTypeList.contains(6)) {
                color = CompatUtil.getColor(
                    context.applicationContext,
                    R.color.yr_xplayer_event_bar_track_color_cry
                )
            } else if (it.contains(1) && !YREventBarViewRepository.filterEventTypeList.contains(1)) {
                color = CompatUtil.getColor(
                    context.applicationContext,
                    R.color.yr_xplayer_event_bar_track_color_human
                )
            } else if (it.contains(2) && !YREventBarViewRepository.filterEventTypeList.contains(2)) {
                color = CompatUtil.getColor(
                    context.applicationContext,
                    R.color.yr_xplayer_event_bar_track_color_face
                )
            } else if (it.contains(8) && !YREventBarViewRepository.filterEventTypeList.contains(8)) {
                color = CompatUtil.getColor(
                    context.applicationContext,
                    R.color.yr_xplayer_event_bar_track_color_pkg
                )
            } else if (it.contains(3) && !YREventBarViewRepository.filterEventTypeList.contains(3)) {
                color = CompatUtil.getColor(
                    context.applicationContext,
                    R.color.yr_xplayer_event_bar_track_color_vehicle
                )
            } else if (it.contains(7) && !YREventBarViewRepository.filterEventTypeList.contains(7)) {
                color = CompatUtil.getColor(
                    context.applicationContext,
                    R.color.yr_xplayer_event_bar_track_color_animal
                )
            } else if (it.contains(4) && !YREventBarViewRepository.filterEventTypeList.contains(4)) {
                color = CompatUtil.getColor(
                    context.applicationContext,
                    R.color.yr_xplayer_event_bar_track_color_motion
                )
            } else if (it.contains(9) && !YREventBarViewRepository.filterEventTypeList.contains(9)) {
                color = CompatUtil.getColor(
                    context.applicationContext,
                    R.color.yr_xplayer_event_bar_track_color_pir
                )
            } else if (it.contains(5) && !YREventBarViewRepository.filterEventTypeList.contains(5)) {
                color = CompatUtil.getColor(
                    context.applicationContext,
                    R.color.yr_xplayer_event_bar_track_color_sound
                )
            }
        }
        return color
    }


    //绘制列表下载进度
    private var mProgressBgColor = 0
    /**
     * Draws a background circle, centred in the rect with the rect's width as its diameter, then a
     * progress arc that starts at 0 degrees, the 3 o'clock position. The sweep is currentProgress
     * * 360 / maxProgress in integer math before it becomes a float: 1 of 7 gives 51 degrees and
     * 30 of 120 gives 90. A maxProgress of 0 leaves only the background circle.
     */
    @SuppressLint("ResourceAsColor")
    private fun drawAllTimeDownloadProgress(canvas: Canvas, item: InnerScrollerItem, downloadAreaRect:RectF) {
        if (mPaintRound == null) return

        mPaintRound!!.color = mProgressBgColor
        canvas.drawCircle(
            (downloadAreaRect.left + downloadAreaRect.right) / 2, (downloadAreaRect.top + downloadAreaRect.bottom) / 2,
            (downloadAreaRect.right - downloadAreaRect.left) / 2, mPaintRound!!
        )

        mPaintRound!!.color = mProgressColor
        val rectF = RectF(
            (downloadAreaRect.left + downloadAreaRect.right) / 2 - (downloadAreaRect.right - downloadAreaRect.left) / 2,
            (downloadAreaRect.top + downloadAreaRect.bottom) / 2 - (downloadAreaRect.right - downloadAreaRect.left) / 2,
            (downloadAreaRect.left + downloadAreaRect.right) / 2 + (downloadAreaRect.right - downloadAreaRect.left) / 2,
            (downloadAreaRect.top + downloadAreaRect.bottom) / 2 + (downloadAreaRect.right - downloadAreaRect.left) / 2
        )
        mPaintRound!!.style = Paint.Style.STROKE
        if (item.maxProgress == 0) {
            return
        }
        val percent = (item.currentProgress * 360 / item.maxProgress).toFloat()
        canvas.drawArc(rectF, 0f, percent, false, mPaintRound!!)
    }

    private var mProgressColor = 0
    /**
     * Shared by both ring methods, each of which sets the paint's color before every draw.
     */
    private var mPaintRound: Paint? = null
    /**
     * Draws the same ring as drawAllTimeDownloadProgress, sized from the item's
     * thumbnailDownLoadRt. That rect is dereferenced with !!, so it must be set before this is
     * called.
     */
    @SuppressLint("ResourceAsColor")
    private fun drawRoundProgress(
        canvas: Canvas, item: InnerScrollerItem
    ) {
        if (mPaintRound == null) return
        
        mPaintRound!!.color = mProgressBgColor
        canvas.drawCircle(
            (item.thumbnailDownLoadRt!!.left + item.thumbnailDownLoadRt!!.right) / 2f, (item.thumbnailDownLoadRt!!.top + item.thumbnailDownLoadRt!!.bottom) / 2f,
            (item.thumbnailDownLoadRt!!.right - item.thumbnailDownLoadRt!!.left) / 2f, mPaintRound!!
        )

        mPaintRound!!.color = mProgressColor
        val rectF = RectF(
            (item.thumbnailDownLoadRt!!.left + item.thumbnailDownLoadRt!!.right) / 2f - (item.thumbnailDownLoadRt!!.right - item.thumbnailDownLoadRt!!.left) / 2f,
            (item.thumbnailDownLoadRt!!.top + item.thumbnailDownLoadRt!!.bottom) / 2f - (item.thumbnailDownLoadRt!!.right - item.thumbnailDownLoadRt!!.left) / 2f,
            (item.thumbnailDownLoadRt!!.left + item.thumbnailDownLoadRt!!.right) / 2f + (item.thumbnailDownLoadRt!!.right - item.thumbnailDownLoadRt!!.left) / 2f,
            (item.thumbnailDownLoadRt!!.top + item.thumbnailDownLoadRt!!.bottom) / 2f + (item.thumbnailDownLoadRt!!.right - item.thumbnailDownLoadRt!!.left) / 2f
        )
        mPaintRound!!.style = Paint.Style.STROKE
        if (item.maxProgress == 0) {
            return
        }
        val percent = (item.currentProgress * 360 / item.maxProgress).toFloat()
        canvas.drawArc(rectF, 0f, percent, false, mPaintRound!!)
    }

    /**
     * 绘制文本 如果文本宽度不够了 则移动画布使其滚动显示
     */
    private fun drawText(
        canvas: Canvas, text: String, left: Float, measureWidth: Float,
        paintY: Float, textPaint: Paint
    ) {
        // Text that fits is drawn whole. Longer text shows a window of as many characters as fit
        // proportionally, starting at character mStep, so it scrolls as the step task advances.
        // Twenty characters measuring 400px in 200px give a 10-character window, covering
        // characters 3 to 12 at mStep 3. Near the end, the window is cut at the last character.
        // Once mStep passes the last character, the window restarts at 0.
        val len = textPaint.measureText(text)
        if (measureWidth < len) {
            // A negative left edge is clamped to 0 only for scrolled text.
            val drawX = if (left < 0) 0f else left
            var drawLen = (text.length * (measureWidth / len)).toInt()
            var drawStart = mStep
            if (drawStart > (text.length - 1)) {
                drawStart = 0
            } else {
                drawLen += drawStart
            }
            canvas.drawText(text, drawStart, if (drawLen > text.length) text.length else drawLen, drawX, paintY, textPaint)
        } else {
            canvas.drawText(text, left, paintY, textPaint)
        }
    }

    /**
     * 根据画布偏移y 和y 坐标 获取当前的时间
     */
    private fun getSelectTime(offsetY: Int): String? {
        // Turns the selection line into a time of day from the first selected item, counting down
        // from that item's end. With startTime 3600, duration 60, startY 100, DURATION_SCALE 3 and
        // the line at 130, the offset is 3660 - 30 / 3 = 3650, shown as 01:00:50. Each call also
        // reports the offset through onDrawTime, and drawAllTimeEvent calls this on every frame.
        val y = offsetY + BASELINE_OFFSET_PX
        var hour: Int
        var minute: Int
        var second: Int
        var offset: Int
        var time: String? = null
        //获取选择的item
        var selectedItem: InnerScrollerItem? = null
        for (item in mInnerScrollerItemList) {
            if (item.selected) {
                selectedItem = item
                break
            }
        }
        if (selectedItem != null) {
            offset = selectedItem.startTime + selectedItem.duration - (y - selectedItem.startY) / DURATION_SCALE
            hour = offset / 3600
            minute = (offset - 3600 * hour) / 60
            second = offset % 60
            mListener?.onDrawTime(offset)
            time = String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second)
        }
        return time
    }

    //***************************************************************************************
    //*******************************缩略图相关**********************************************************

    private val mKeyList: MutableList<String> = ArrayList()
    /**
     * Bitmap cache keyed by thumbnailKey. mKeyList records the insertion order, so clearThumbnail
     * can evict the oldest entries.
     */
    private var mThumbnailList: MutableMap<String, Bitmap>? = null
    /**
     * Milliseconds added to item start times, which are in seconds and multiplied by 1000, when
     * formatting times and building download keys.
     */
    internal var timeBase: Long = 0

    /**
     * Decodes the default thumbnail in two passes: bounds only, then with a sample size chosen
     * against a frame 480px high and 480 times thumbnailWHRatio wide. A 1920 by 1080 image with
     * ratio 1.7777778 gives a target width of about 853 and inSampleSize 2. The result is cropped,
     * rounded and kept as defaultBmp, with a source rect covering its full size.
     */
    private fun loadDefaultThumbnail(iconResId: Int) {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, iconResId, options)
        // This replaces any thumbnailHeightRatio read from attributes. The value 0 is what
        // loadThumbnailAction later passes to the loader as the radius ratio.
        thumbnailHeightRatio = 0f
        var inSampleSize = 1
        val outWidth = options.outWidth
        val outHeight = options.outHeight
        val defWidth = thumbnailWHRatio * 480f
        val defHeight = 480f
        // Square images, and images within the frame, keep a sample size of 1.
        if (outWidth > outHeight && outWidth > defWidth) {
            inSampleSize = (outWidth / defWidth).toInt()
        } else if (outWidth < outHeight && outHeight > defHeight) {
            inSampleSize = (outHeight / defHeight).toInt()
        }
        options.inSampleSize = if (inSampleSize > 0) inSampleSize else 1
        options.inJustDecodeBounds = false
        var bitmap: Bitmap? = BitmapFactory.decodeResource(resources, iconResId, options)
        if (bitmap != null) {
            bitmap = EventBarHelper.imageCrop(bitmap)
            defaultBmp = EventBarHelper.getRoundedCornerBitmap(bitmap, bitmap.height / thumbnailHeightRatio)
        }
        bitmap?.let {
            if (!it.isRecycled) it.recycle()
        }
        // defaultBmp is dereferenced with !! here, so the decode above has to have produced a
        // bitmap.
        defaultBmpRt = Rect(0, 0, defaultBmp!!.width, defaultBmp!!.height)
    }

    /**
     * An empty list does nothing. Otherwise this evicts old cache entries, cancels every pending
     * loader task, and requests each item whose key is not cached yet, at THUMBNAIL_WIDTH_IMAGE by
     * THUMBNAIL_HEIGHT_IMAGE.
     */
    private fun loadThumbnailAction(list: List<InnerScrollerItem>) {
        if (list.isNullOrEmpty()) return
        clearThumbnail()
        val imageLoader = DorbevoImageLoader.getInstance(mContext!!.applicationContext)
        imageLoader.cleanAllTask()
        for (i in list.indices) {
            val item = list[i]
            if (mThumbnailList != null && !mThumbnailList!!.containsKey(item.thumbnailKey)) {
                val task = DorbevoLoadImgTask(
                    item.thumbnailKey, item.thumbnail,
                    THUMBNAIL_WIDTH_IMAGE, THUMBNAIL_HEIGHT_IMAGE
                )
                task.setNeedRadius(true)
                task.setRadius(0)
                task.setRadiusRatio(thumbnailHeightRatio)
                // A successful load is cached only if its key is still missing, and the key is
                // then appended to mKeyList. Each arrival pushes the redraw back to 200 ms after
                // the latest one, so a burst of loads causes one redraw.
                imageLoader.loadImage(task) { isSuccess, _, key, bitmap ->
                    if (isSuccess && key != null && bitmap != null) {
                        if (mThumbnailList != null && !mThumbnailList!!.containsKey(key)) {
                            mThumbnailList?.put(key, bitmap)
                            YRLog.log(TAG, "loadThumbnailAction put key $key")
                            mKeyList.add(key)
                            mHandler.removeCallbacks(postInvalidateRunnable)
                            mHandler.postDelayed(postInvalidateRunnable, 200)
                        }
                    }
                }
            }
        }
        // An immediate redraw is also queued once all requests have been made.
        mHandler.removeCallbacks(postInvalidateRunnable)
        mHandler.post(postInvalidateRunnable)
    }

    /**
     * Eviction happens only when more than 10 keys are cached. It then removes the 10 oldest in
     * mKeyList order and recycles their bitmaps: 25 keys leave 15, and 10 or fewer are left alone.
     */
    private fun clearThumbnail() {
        if (mKeyList.size > 10) {
            for (i in 0..9) {
                if (mKeyList.size > 0) {
                    val bitmap = mThumbnailList?.remove(mKeyList[0])
                    if (bitmap != null && !bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    mKeyList.removeAt(0)
                }
            }
        }
    }

    private var mHaveMeasured = false
    /**
     * Flags every item whose inclusive startY to endY range holds the line at scrollY +
     * BASELINE_OFFSET_PX, and clears the flag on all others. Two items that share a boundary Y are
     * both flagged at that Y. The return value is the last matching index, or -1.
     */
    fun checkSelectItem(scrollY: Int) : Int{
        var y: Int
        y = scrollY + BASELINE_OFFSET_PX
        var selectedIndex = -1
        for (i in mInnerScrollerItemList.indices) {
            val item = mInnerScrollerItemList[i]
            if (y in item.startY..item.endY) {
                mInnerScrollerItemList[i].selected = true
                selectedIndex = i
            } else {
                mInnerScrollerItemList[i].selected = false
            }
        }

        return selectedIndex
    }

    /**
     * Cancels the mHandler runners, trims the thumbnail cache, and clears the download keys, the
     * repository list and all items, then cancels loader tasks. The step animation posts through
     * the view itself, so it is not among the callbacks removed here.
     */
    fun clearData() {
        mHandler.removeCallbacks(gotoRightPosRunner)
        mHandler.removeCallbacks(postCallbackRunner)
        mHandler.removeCallbacks(postInvalidateRunnable)
        mHandler.removeCallbacks(startLoadThumbnailRunner)
        clearThumbnail()
        clearDownloadList()
        if (defaultBmp != null) {
            if (defaultBmp!!.isRecycled) {
                defaultBmp!!.recycle()
                defaultBmp = null
            }
        }
        YREventBarViewRepository.clearVideoList()
        mInnerScrollerItemList.clear()
        invalidate()
        DorbevoImageLoader.getInstance(context.applicationContext).cleanAllTask()
    }

    /**
     * 界面大小计算
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Non-exact specs fall back to 200dp wide and the screen height tall. trackX and the
        // thumbnail sizes depend on width, so a changed width clears isCalculated and parseData
        // rebuilds every item. The track rects are recalculated on every measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int
        val height: Int
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize
        } else {
            //给一个默认值200dp
            width = (200 * mContext!!.resources.displayMetrics.density + 0.5).toInt()
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize
        } else {
            //给一个默认值 屏幕高度
            height = mContext!!.resources.displayMetrics.heightPixels
        }
        setMeasuredDimension(width, height)
        if (width != mWidth) {
            isCalculated = false
        }
        mWidth = width
        mHeight = height
        YRLog.debug(TAG, "-->> jdoe onMeasure  mWidth:$mWidth w:$width isCalculated:$isCalculated")

        // A 1080px width at density 3 gives 135 + 42 = 177.
        trackX = mWidth / 8 + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 14f,
            Resources.getSystem().displayMetrics
        ).toInt()

        parseData(YREventBarViewRepository.sourcePlaybackVideoList)
        setBaseOffset()
        calcTrackFrame()
        // Uses the right edge of the first item's thumbnailRt when there is one, otherwise seven
        // eighths of the width.
        lineWidth =
            if (mInnerScrollerItemList.firstOrNull()?.thumbnailRt != null) mInnerScrollerItemList.first()
                .thumbnailRt!!.right.toInt() else mWidth * 7 / 8
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        YRLog.debug(TAG, "-->> jdoe onSizeChanged  w:$w h:$h oldw:$oldw oldh:$oldh")
    }

    /**
     * Animation counter that runStepTask advances every 230 ms. drawText uses it as the title's
     * first character, and drawEventAIIcon uses it to pick the first icon in the row.
     */
    private var mStep = 0
    private var mStepTask: Runnable? = null
    private var mMaxStep = 10

    /**
     * Always consumes the event. Down cancels pending snaps, loads and callbacks and stops any
     * fling, and move scrolls by the finger's change in Y. Up decides between a card or download
     * tap, a plain tap, a slow drag and a fling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        obtainVelocityTracker()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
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
                val nowY = event.y
                mCurrentOffset = (nowY - mLastY).toInt()
                // Moving the finger down by 20px lowers scrollY by 20, so the content follows the
                // finger.
                scrollTo(0, scrollY - mCurrentOffset)
                checkSelectItem(scrollY)
                mLastY = nowY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                YRLog.warn(
                    TAG,
                    "-->> onScroll event y ${event.y} mDownY $mDownY scroll valid ${(abs(event.y - mDownY) < DURATION_SCALE)}"
                )
                // Both hit tests run on the same release. The download rect sits in the card's top
                // right corner, so a tap on the icon can also count as a card tap. Both rects are
                // refreshed on every draw, whether or not a card is shown.
                val allTimeEventClicked = allTimeEventAreaRect?.let {
                    checkPointInAllTimeEventArea(event.x, event.y, it)
                } ?: false

                val allTimeDownLoadClicked = allTimeDownloadAreaRect?.let {
                    checkPointInAllTimeDownloadArea(event.x, event.y, it)
                } ?: false

                if (allTimeDownLoadClicked) {
                    // A card download acts on the first selected item that is neither downloaded
                    // nor in progress. It is looked up in the repository by thumbnailKey, and
                    // position 0 is always passed.
                    val selectedItem = mInnerScrollerItemList.firstOrNull { item ->
                        item.selected && !item.download && item.currentProgress == 0
                    }

                    val eventItem = selectedItem?.let {
                        YREventBarViewRepository.getVideoItem(it.thumbnailKey)
                    }

                    if (eventItem != null && isSupportDownloadVideo) {
                        mListener?.onDownloadVideo(timeBase, eventItem, 0)
                    }
                }

                YRLog.debug(TAG, "-->> onTouchEvent allTimeEventClicked:$allTimeEventClicked ")

                // A card tap does not scroll. It only schedules the listener callback after 200 ms
                // and the realignment runner after 800 ms.
                if (allTimeEventClicked) {
                    mHandler.removeCallbacks(postCallbackRunner)
                    mHandler.postDelayed(postCallbackRunner, 200)

                    mHandler.removeCallbacks(gotoRightPosRunner)
                    mHandler.postDelayed(gotoRightPosRunner, 800)

                    releaseVelocityTracker()
                } else {
                    // A release that moved less than the touch slop from the down point counts
                    // as a tap. Anything further counts as a drag or a fling.
                    if (abs(event.y - mDownY) < mTouchSlop) {
                        // clickItem returns -1000 for a tap on the selected item's thumbnail band,
                        // which is consumed without scrolling, and -1 for a miss. It returns a
                        // value below -1 for a download rect, and otherwise an item's endY + 2.
                        val nowY = clickItem(event.x.toInt(), event.y.toInt())
                        if (nowY == -1000) {
                            return true
                        }
                        if (nowY != -1 && nowY < 0) {
                            // Both branches undo the 2 that clickItem added and turn the line Y
                            // back into a scroll value. A download hit on an item ending at 500
                            // returns -502, and 502 - 2 - BASELINE_OFFSET_PX puts the line at 500.
                            var result = findRightScrollY(-nowY - 2 - BASELINE_OFFSET_PX)

                            // Results below -BASELINE_OFFSET_PX become 0, and results past
                            // mRealHeight - BASELINE_OFFSET_PX become mRealHeight. The same clamp
                            // is repeated in the other release branches.
                            if (result < -BASELINE_OFFSET_PX) {
                                result = -BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            } else if (result > mRealHeight - BASELINE_OFFSET_PX) {
                                result = mRealHeight - BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            }

                            // The download branch does not scroll. The result only picks which
                            // item, if any, holds the line position, and the repository fragment
                            // at the same index is passed to onDownloadVideo.
                            val indexDownload = checkClickDownloadItem(result)

                            var downloadItem: RecFragment? = null
                            if (mListener != null && indexDownload >= 0 && !mInnerScrollerItemList[indexDownload].download && mInnerScrollerItemList[indexDownload].currentProgress == 0) {
                                downloadItem =
                                    if (indexDownload < YREventBarViewRepository.sourcePlaybackVideoList.size) YREventBarViewRepository.sourcePlaybackVideoList[indexDownload] else null
                                if (isSupportDownloadVideo) {
                                    mListener!!.onDownloadVideo(timeBase, downloadItem, indexDownload)
                                }
                            }
                        } else if (nowY != -1) {
                            var result = findRightScrollY(nowY - (BASELINE_OFFSET_PX + 2))
                            if (result < -BASELINE_OFFSET_PX) {
                                result = -BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            } else if (result > mRealHeight - BASELINE_OFFSET_PX) {
                                result = mRealHeight - BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            }
                            scrollTo(0, result)
                            checkSelectItem(result)
                            mHandler.removeCallbacks(postCallbackRunner)
                            mHandler.postDelayed(postCallbackRunner, 200)
                        }
                    } else {
                        // Velocity is measured in pixels per second and capped at the system
                        // maximum. Only speeds above the system minimum fling, and the fling runs
                        // against the finger's velocity because scrollY grows as content moves up.
                        mVelocityTracker!!.computeCurrentVelocity(1000, mMaximumVelocity.toFloat())
                        val yVelocity = mVelocityTracker!!.yVelocity.toInt()
                        if (Math.abs(yVelocity) > mMinimumVelocity) {
                            mIsFastScroll = true
                            flingY(-yVelocity)
                        } else {
                            // A slow drag snaps straight away to the nearest item end and
                            // schedules the callback. Drags and flings both schedule the
                            // realignment runner after 800 ms.
                            var result = findRightScrollY(scrollY)
                            if (result < -BASELINE_OFFSET_PX) {
                                result = -BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            } else if (result > mRealHeight - BASELINE_OFFSET_PX) {
                                result = mRealHeight - BASELINE_OFFSET_PX + BASELINE_OFFSET_PX
                            }
                            scrollTo(0, result)
                            checkSelectItem(result)
                            mHandler.removeCallbacks(postCallbackRunner)
                            mHandler.postDelayed(postCallbackRunner, 200)
                        }
                        mHandler.removeCallbacks(gotoRightPosRunner)
                        mHandler.postDelayed(gotoRightPosRunner, 800)
                    }
                    releaseVelocityTracker()
                }
            }
            else -> {
            }
        }
        // The tracker is created at the start of every event and fed at its end. On release it has
        // already been recycled, so the up event itself is not added.
        if (mVelocityTracker != null) {
            mVelocityTracker!!.addMovement(event)
        }
        return true
    }

    private fun obtainVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
    }

    private fun releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker!!.recycle()
            mVelocityTracker = null
        }
    }

    /**
     * Keys of finished downloads. parseData and checkDownloadKeyExist compare item start times
     * against them.
     */
    private val mDownloadKeyList: MutableList<String> = ArrayList()
    /**
     * True when any non-empty key starts with timeMills formatted as yyyyMMdd_HHmmss, the same
     * format setDownFinish uses for the keys it adds.
     */
    private fun checkDownloadKeyExist(timeMills: Long): Boolean {

        //记录下载列表
        mDownloadKeyList.forEach { key ->
            if (key.isNotEmpty()) {
                val timeKey = DateTimeUtil.getUtcTimeString(timeMills, "yyyyMMdd_HHmmss")
                if (key.startsWith(timeKey)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * run 下载任务完成
     */
    @Synchronized
    fun setDownFinish(
            currentProgress: Int,
            eventItem: RecFragment,
            position: Int,
            downloadIsSuccess: Boolean = false,
    ) {
        // Finds the item by start time, not by position. A successful finish records the event's
        // key, so later rebuilds in parseData keep the item marked as downloaded. A failed one
        // stores the given progress and clears the downloaded flag. @Synchronized locks on this
        // view, and only these three download setters take that lock.
        val downloadIndex = findDownloadPosition(eventItem)


        if (mInnerScrollerItemList.isNotEmpty() && downloadIndex >= 0 && downloadIndex <= mInnerScrollerItemList.size - 1) {
            val downloadTempKey = DateTimeUtil.getUtcTimeString(
                timeBase + eventItem.startTime * 1000L,
                "yyyyMMdd_HHmmss"
            )

            val downloadKeyList = mutableListOf<String>()
            downloadKeyList.add(downloadTempKey)
            if (downloadIsSuccess) updateDownloadList(downloadKeyList, false)
            mInnerScrollerItemList[downloadIndex].currentProgress = currentProgress
            mInnerScrollerItemList[downloadIndex].download = downloadIsSuccess
            postInvalidate()
            YREventBarViewRepository.updateVideItem(103, eventItem, downloadIsSuccess)
        }
    }
    
    // 查找下载位置
    private fun findDownloadPosition(dst:RecFragment?): Int {
        // Compares the fragment's startTime with each item's reallyStartTime and returns the first
        // matching index. It returns -1 for a null fragment or no match.
        if (dst == null) return -1
        mInnerScrollerItemList.forEachIndexed { index, item ->
            if (dst.startTime == item.reallyStartTime) return index
        }
        return -1
    }

    /**
     * run接口 设置下载中进度条
     */
    @Synchronized
    fun setCurrentProgress(currentProgress: Int, eventItem: RecFragment, position: Int) {
        // Stores the progress on the matching item and redraws. A progress of 0 makes the card
        // show the plain download icon again.
        val downloadIndex = findDownloadPosition(eventItem)
        if (mInnerScrollerItemList.isNotEmpty() && downloadIndex >= 0 && downloadIndex <= mInnerScrollerItemList.size - 1) {
            mInnerScrollerItemList[downloadIndex].currentProgress = currentProgress
            postInvalidate()
            YREventBarViewRepository.updateVideItem(102, eventItem, currentProgress)
        }
    }

    /**
     * run 下载接口 开始下载
     */
    @Synchronized
    fun setMax(maxProgress: Int, eventItem: RecFragment?, position: Int) {
        // A negative maximum is logged and ignored. A maximum of 0 is accepted but leaves the ring
        // without an arc. No redraw is requested here.
        if (maxProgress < 0) {
            YRLog.warn(TAG, "-->> max not less than 0")
            return
        }

        if (eventItem == null) return

        val findDownloadPosition = findDownloadPosition(eventItem)
        if (mInnerScrollerItemList.isNotEmpty() && findDownloadPosition >= 0 && findDownloadPosition <= mInnerScrollerItemList.size - 1) {
            mInnerScrollerItemList[findDownloadPosition].maxProgress = maxProgress
            YREventBarViewRepository.updateVideItem(101, eventItem, maxProgress)
        }
    }


    /**
     * Stores the filter set in the repository. Drawing reads it from there, so a redraw is all
     * that is needed.
     */
    fun refreshUIOnFilterEventChanged(eventTypeList: Set<Int>) {
        YREventBarViewRepository.updateFilterEventTypeList(eventTypeList)
        refreshUI()
    }


    fun refreshUI() {
        postInvalidate()
    }


    /**
     * areaRect is in content coordinates, while the touch y is relative to the view, so scrollY is
     * taken off the rect's top and bottom. Points on an edge count as inside.
     */
    private fun checkPointInAllTimeEventArea(x: Float, y: Float, areaRect: RectF): Boolean {
        YRLog.debug(
            TAG,
            "-->> checkPointInAllTimeEventArea x $x y $y scrollY $scrollY \n left ${areaRect.left} "
                    + "top ${areaRect.top} right ${areaRect.right} bottom ${areaRect.bottom} \n" + " "
                    + "realTop ${areaRect.top - scrollY} realBotton ${areaRect.bottom - scrollY}"
        )

        return x <= areaRect.right && x >= areaRect.left && y <= areaRect.bottom-scrollY && y >= areaRect.top-scrollY
    }
    
    //判断点在下载区域内
    private fun checkPointInAllTimeDownloadArea(
            x: Float,
            y: Float, areaRect: RectF
    ): Boolean {

        YRLog.debug(
            TAG,
            "-->> checkPointInAllTimeDownloadArea x $x y $y scrollY $scrollY \n left ${areaRect.left} "
                    + "top ${areaRect.top} right ${areaRect.right} bottom ${areaRect.bottom} \n" + " "
                    + "realTop ${areaRect.top - scrollY} realBotton ${areaRect.bottom - scrollY}"
        )

        return x <= areaRect.right && x >= areaRect.left && y <= areaRect.bottom-scrollY && y >= areaRect.top-scrollY
    }

    // 根据当前的scrollY计算所在区域，如果接近，对其，取中间值取下区域的接近
    fun findRightScrollY(scrollY: Int): Int {
        // Snaps a scroll value so that the line lands on an item end. Above the top bound, it
        // jumps to the first item's endY. Past the bottom bound, it stops at mRealHeight -
        // BASELINE_OFFSET_PX. Otherwise findRightScrollByItemList works on the line's content Y.
        if (scrollY < -BASELINE_OFFSET_PX) {
            return if (mInnerScrollerItemList.size > 0) -BASELINE_OFFSET_PX + mInnerScrollerItemList[0].endY else -BASELINE_OFFSET_PX
        }

        return if (scrollY > mRealHeight - BASELINE_OFFSET_PX) {
            mRealHeight - BASELINE_OFFSET_PX
        } else findRightScrollByItemList(scrollY + BASELINE_OFFSET_PX) - BASELINE_OFFSET_PX
    }

    /**
     * 根据当前的scrollY计算所在区域，如果接近，对其，取中间值取下区域的接近
     */
    private fun findRightScrollByItemList(nowLineY: Int): Int {
        // A line inside an item stays where it is. In a gap, the line moves to the endY of
        // whichever neighbour is closer: a previous end of 100, a next start of 140 and a line at
        // 130 pick the next item's endY, not its startY. Past the last item it goes to that item's
        // endY. A line above the first item, or an empty list, comes back unchanged.
        var resultScrollY = 0
        if (mInnerScrollerItemList.isEmpty()) return nowLineY
        val itemCount = mInnerScrollerItemList.size
        resultScrollY = nowLineY
        var forwardItem: InnerScrollerItem? = null
        var i = 0
        val len = mInnerScrollerItemList.size
        while (i < len) {
            val item = mInnerScrollerItemList[i]
            if (nowLineY >= item.startY && nowLineY <= item.endY) {
                resultScrollY = nowLineY
                break
            }
            if (forwardItem != null && forwardItem.endY < nowLineY && nowLineY < item.startY) {
                resultScrollY = if (abs((nowLineY - forwardItem.endY).toDouble()) > abs((item.startY - nowLineY).toDouble())) {
                    //选最近的
                    item.endY
                } else {
                    forwardItem.endY
                }
                break
            }
            if (i == itemCount - 1 && nowLineY > item.endY) {
                //超过了最後的一个位置
                resultScrollY = item.endY
            }
            forwardItem = item
            i++
        }
        return resultScrollY
    }

    /**
     * desc ：点击位置对准是否在下载元素上，对其元素的作用位置
     */
    private fun checkClickDownloadItem(clickY: Int): Int {
        // Returns the first item whose inclusive range holds clickY + BASELINE_OFFSET_PX, or -1.
        var indexItem = -1
        val checkY = clickY + BASELINE_OFFSET_PX //检查的位置
        for (i in 0 until mInnerScrollerItemList.size) {
            val item = mInnerScrollerItemList[i]
            if (checkY >= item.startY && checkY <= item.endY) {
                indexItem = i
                break
            }
        }
        return indexItem
    }

    /**
     * desc ：根据点击位置查找接近的片段
     * 1. 点击位置判断是否在下载区域上。
     * 2. 点击位置判断是否在片段节点上。
     * 3. 点击位置判断是否在间隔区域，判断dy最近的
     *
     * @return -1000 : 点击选中的缩略图，-1：未命中，小于-1：下载区域对应的偏移量取反，其他：对应一个偏移量的值
     * 用于时间轴的滚动位置校准
     */
    private fun clickItem(clickX: Int, clickY: Int): Int {
        // Hit tests run in content coordinates, clickY + scrollY, and go in this order for each
        // item: the download rect, then the selected item's thumbnail band. Taps right of the
        // track are then checked against the area above the first item, the inside of an item, and
        // the gap before this item. A gap tap picks the closer neighbour and returns its endY + 2,
        // and the caller subtracts the 2 again.
        var lastClickItem: InnerScrollerItem? = null
        val checkY = clickY + scrollY //检查的位置
        for (i in 0 until mInnerScrollerItemList.size) {
            val curClickItem = mInnerScrollerItemList[i]
            if (isSupportDownloadVideo && curClickItem.thumbnailDownLoadRt != null && curClickItem.thumbnailDownLoadRt!!.contains(
                    clickX.toFloat(),
                    checkY.toFloat()
                )
            ) {
                curClickItem.print()
                return -(curClickItem.endY + 2)
            }
            // The thumbnail band is tested on Y only, so a tap at any x in that band hits it.
            if (curClickItem.thumbnailRt != null
                && checkY >= curClickItem.thumbnailRt!!.top && checkY <= curClickItem.thumbnailRt!!.bottom && curClickItem.selected
            ) {
                return -1000
            }
            if (clickX > trackRt!!.right && i == 0 && checkY < curClickItem.startY) {
                curClickItem.print()
                //点击位置大于第一个片段头，直接定到第一个片段的结尾
                return curClickItem.endY + 2
            }
            if (clickX > trackRt!!.right && checkY >= curClickItem.startY && checkY <= curClickItem.endY) {
                curClickItem.print()
                return curClickItem.endY + 2
            }
            if (clickX > trackRt!!.right && i > 0 && lastClickItem != null && EventBarHelper.haveIntersection(
                    checkY, lastClickItem.endY, curClickItem.startY
                )
            ) {
                //根据数据区间记性就近判断
                val absL = abs((checkY - lastClickItem.endY).toDouble()) //距离上一个的值
                val absR = abs((curClickItem.startY - checkY).toDouble()) //距离下一个的
                var nearItemY = if (absL < absR) {
                    lastClickItem.print()
                    lastClickItem.endY
                } else {
                    curClickItem.print()
                    curClickItem.endY
                }
                nearItemY += 2
                return nearItemY
            }
            lastClickItem = curClickItem
        }
        return -1
    }

    private fun clearDownloadList() {
        mDownloadKeyList.clear()
    }

    internal var mListener: EventBarScrollListener? = null
    internal var mSelectedTimeOffset = 0

    //修复异常数据
    private fun filterInvalidRecord(l: List<RecFragment>): List<RecFragment> {
        // Keeps the list from the last position where a start time is greater than the one before
        // it. Start times 500, 400, 450, 300 give 450, 300, and a list that only decreases is
        // returned whole.
        var findIndex = -1
        for (i in l.indices) {
            if (i > 0 && l[i].startTime > l[i - 1].startTime) {
                YRLog.info(TAG, " -->> InnerScrollerItem initData findIndex:$i")
                findIndex = i
            }
        }
        return if (findIndex != -1) {
            l.subList(findIndex, l.size)
        } else {
            l
        }
    }

    /**
     * 事件时间轴选中位置与时间轴选中位置关联
     */
    fun setMSelectedTimeOffset(mSelectedTimeOffset: Int) {
        this.mSelectedTimeOffset = mSelectedTimeOffset
    }

    /**
     * 解析数据
     */
    private fun parseData(l: List<RecFragment>) {
        // Builds mInnerScrollerItemList from a list ordered from latest to earliest start. It
        // needs a measured width and a cleared isCalculated, and otherwise returns without
        // changes. Each item receives the running sum of earlier durations as offsetY, the empty
        // hours before it and their running total, its predecessor, and a downloaded flag taken
        // from the download keys.
        YRLog.debug(
            TAG, "-->> jdoe parseData mWidth:" + mWidth + " isCalculated:" + isCalculated + " size:" + l.size
        )
        if (mWidth == 0) return
        if (isCalculated) return

        mInnerScrollerItemList.clear()

        val baseRight = trackX + trackWidth + EventBarHelper.dpToPx(context, 15f)
        THUMBNAIL_WIDTH = ((mWidth - baseRight) * 0.85).toInt()

        // THUMBNAIL_WIDTH_IMAGE repeats the card thumbnail width from drawAllTimeEvent: half of
        // what remains after both tracks, the gap and both card margins. A 1080px view with trackX
        // 177, 24px tracks and a 15px gap leaves 800, giving 400 by 300 and a THUMBNAIL_HEIGHT of
        // 660.
        THUMBNAIL_WIDTH_IMAGE = ((mWidth - trackX - trackWidth - trackSpace - trackWidth - selectedEventCardMarginLeft - selectedEventCardMarginRight) * 0.5f).toInt()
        THUMBNAIL_HEIGHT_IMAGE = (THUMBNAIL_WIDTH_IMAGE / selectedEventCardThumbnailRatio).toInt()
        THUMBNAIL_HEIGHT = (THUMBNAIL_HEIGHT_IMAGE * 2.2f).toInt()

        //重新校正偏移
        var offsetY = 0
        var totalHourInterval = 0
        for (i in l.indices) {
            val item: InnerScrollerItem?
            var recordHourInterval = 0
            // The first item has no predecessor, so its empty-hour count is the number of hours
            // from its start hour up to 23. A start at 18000, which is hour 5, gives 18.
            if (i == 0) {
                //第一个无法计算间隔,使用最大配置,并且小时前为无,起始时间是第一个片段时间
                recordHourInterval = 23 - l[i].startTime / 3600
            } else {
                val lastRecordHour = l[i - 1].startTime / 3600
                val recordHour = l[i].startTime / 3600
                // Only a drop in hour counts, and adjacent hours give 0. A predecessor in hour 2
                // and this item in hour 0 give 1 empty hour. The first item's count is not
                // included in totalHourInterval.
                if (lastRecordHour > recordHour) {
                    recordHourInterval = lastRecordHour - recordHour - 1
                }
                totalHourInterval += recordHourInterval
            }

            item = InnerScrollerItem(
                this, i, l[i].title,
                l[i].startTime, l[i].duration,
                l[i].type, offsetY, baseRight, l[i].thumbnail,
                l[i].thumbnailCacheKey, mWidth, recordHourInterval, totalHourInterval,
                if (i == 0) null else mInnerScrollerItemList[i - 1], l[i].isLowPowerDevice,
                l[i].eventAITypeIconList, l[i].eventAllType, l[i].eventType
            )

            // An item counts as downloaded when its absolute start time matches a stored download
            // key by prefix.
            item.download = checkDownloadKeyExist(timeBase + item.startTime * 1000L)

            mInnerScrollerItemList.add(item)
            offsetY += l[i].duration
        }

        //重新计算高度
        mRealHeight = if (mInnerScrollerItemList.size > 0) mInnerScrollerItemList[mInnerScrollerItemList.size - 1].endY + DUR_HOUR_NO_RECORD_PX * 24 else DUR_HOUR_NO_RECORD_PX * 24
        mRealHeight = max(mHeight.toDouble(), mRealHeight.toDouble()).toInt()

        // After a rebuild, a restore of the last position is queued after 100 ms and a thumbnail
        // load after 200 ms, each replacing any pending one.
        mHandler.removeCallbacks(postRestoreLastPosRunner)
        mHandler.postDelayed(postRestoreLastPosRunner, 100)
        mHandler.removeCallbacks(startLoadThumbnailRunner)
        mHandler.postDelayed(startLoadThumbnailRunner, 200)
        isCalculated = true
    }

    /**
     * 设置事件数据列表
     *
     * @param l             数据列表
     * @param timeBase      起始时间
     * @param doorbellDevice 是否是门铃
     * @param step          跳动步数
     */
    fun setEventList(
        l: List<RecFragment>?, timeBase: Long, isCloudPlayback: Boolean,
        doorbellDevice: Boolean, step: Int,
        downloadKeyList: List<String>? = null,
        isSupportDownloadVideo: Boolean = false,
        videoType: Int = 0
    ) {
        // Entry point for a new list, where the order of steps matters. The event filter and
        // download keys are reset before setData, so parseData marks downloads from the new keys,
        // and the step animation starts only afterwards. A step below 11 stops the animation
        // instead.
        this.videoType = videoType
        this.isSupportDownloadVideo = isSupportDownloadVideo
        YREventBarViewRepository.updateFilterEventTypeList(setOf())
        clearDownloadList()
        updateDownloadList(downloadKeyList, true)
        setData(l, timeBase, isCloudPlayback, doorbellDevice)
        startRunStepTask(step)
    }

    /**
     * A step of 11 or more restarts the counter at 0 with that maximum and returns true. A smaller
     * value cancels the task, restores mMaxStep to 10 and mStep to 0, and returns false.
     */
    private fun startRunStepTask(step: Int): Boolean {
        YRLog.info(TAG, "-->> startRunStepTask step:${step} ")
        if (step < 11) {
            stopRunStepTask()
            return false
        } else {
            mMaxStep = step
            mStep = 0
            runStepTask()
            return true
        }
    }

    /**
     * Starting at the selected item, walks forward up to 20 items and back up to 20 more,
     * including the selected item in both walks. Items with a URL are queued for loading, and
     * items without one are counted. If any lack a URL, the listener is asked for 70 entries
     * starting at the last such item in the forward walk, with timeBase in seconds added. With
     * nothing selected, nothing is queued or requested.
     */
    fun loadThumbnail() {
        clearThumbnail()
        DorbevoImageLoader.getInstance(
            mContext!!.applicationContext
        )
            .cleanAllTask()
        val loadList: MutableList<InnerScrollerItem> = ArrayList()
        var needLoadCount = 0
        var selectIndex = -1
        var checkedCount = 0
        var nextNeedPos = 0
        var nextNeedReallyPos = 0
        val copyInnerScrollerersItemList = mInnerScrollerItemList
        for (index in copyInnerScrollerersItemList.indices) {
            val item = copyInnerScrollerersItemList[index]
            if (item.selected) selectIndex = index
            if (selectIndex != -1) {
                if (checkedCount >= THUMBNAIL_LOAD_SIZE_PER_TIME) {
                    break
                }
                if (TextUtils.isEmpty(item.thumbnail)) {
                    nextNeedPos = item.startTime
                    nextNeedReallyPos = item.reallyStartTime
                    needLoadCount++ //加入需要记录的部分
                } else {
                    loadList.add(item) //需要加载的片段列表
                }
                checkedCount++
            }
        }
        //从选中位置向上查找
        if (selectIndex != -1) {
            var curDrawPos = 0
            for (i in selectIndex downTo 0) {
                val item = copyInnerScrollerersItemList[i]
                if (curDrawPos >= THUMBNAIL_LOAD_SIZE_PER_TIME) {
                    break
                }
                if (TextUtils.isEmpty(item.thumbnail)) {
                    needLoadCount++ //加入需要记录的部分
                } else {
                    loadList.add(item) //需要加载的片段列表
                }
                curDrawPos++
            }
        }

        //开始执行加载记录操作
        loadThumbnailAction(loadList)
        // When only the backward walk finds missing URLs, nextNeedPos is still 0, so the request
        // starts from timeBase in seconds alone.
        if (needLoadCount >= 1) {
            mListener?.onNeedLoadThumbnail(
                nextNeedPos + (timeBase / 1000L).toInt(),
                nextNeedReallyPos,
                THUMBNAIL_LOAD_SIZE_PER_TIME * 3 + 10,
                YREventBarViewRepository.sourcePlaybackVideoList
            )
        }
    }

    /**
     * Queues the thumbnail-load runner 200 ms out, replacing any pending one, but only once
     * calcTrackFrame has run and items exist.
     */
    fun runLoadThumbnailTask() {
        YRLog.debug(TAG, "-->> drawMultiText runLoadThumbnailTask")
        if (trackRt != null && mInnerScrollerItemList.isNotEmpty()) {
            mHandler.removeCallbacks(startLoadThumbnailRunner)
            mHandler.postDelayed(startLoadThumbnailRunner, 200)
        }
    }

    /**
     * Empty lists are ignored. Non-cloud updates copy event type, title, icons and types from the
     * repository into items that have a key, while cloud updates change only the repository.
     * Either way, the step animation restarts with a maximum of 12 and a redraw is posted.
     */
    fun updateAllEventMsg(eventMsgList: List<EventAllMsgModel>, isCloud: Boolean = false) {
        if (eventMsgList.isEmpty()) return
        YREventBarViewRepository.updateVideoListByAllMsgList(eventMsgList, isCloud)
        val videoListMap = YREventBarViewRepository.getVideoListMap()
        mInnerScrollerItemList.filter { it.thumbnailKey.isNotEmpty() }.forEach { item ->
            val fragment = videoListMap[item.thumbnailKey]
            if (fragment != null && !isCloud) {
                item.eventType = fragment.eventType
                item.eventTitle = fragment.title
                item.eventAITypeIcons = fragment.eventAITypeIconList
                item.eventAllType = fragment.eventAllType
            }
        }
        startRunStepTask(12)
        postInvalidate()
    }

    /**
     * Each URL in the map is applied to the first item with its key, then removed from the working
     * copy, so later items with the same key keep their old URL. The loop stops once the copy is
     * empty. mSrcList is updated at the same index when it is long enough.
     */
    fun updateRecListThumbnail(urlMap: Map<String, String>?) {
        YRLog.debug(TAG, "-->> updateRecListThumbnail keyToUrlMap $urlMap")
        if (urlMap.isNullOrEmpty()) return
        val keyToUrlMap = urlMap.toMutableMap()
        val loadList: MutableList<InnerScrollerItem> = ArrayList()
        for (i in mInnerScrollerItemList.indices) {
            val item = mInnerScrollerItemList[i]
            YRLog.warn(TAG, "-->> updateRecListThumbnail item key " + item.thumbnailKey)
            if (keyToUrlMap.isEmpty()) {
                break
            }
            if (keyToUrlMap.containsKey(item.thumbnailKey)) {
                mInnerScrollerItemList[i].thumbnail = keyToUrlMap[item.thumbnailKey] ?: ""
                if (i < mSrcList.size) {
                    mSrcList[i].thumbnail = keyToUrlMap[item.thumbnailKey] ?: ""
                }
                keyToUrlMap.remove(item.thumbnailKey)
                loadList.add(item)
            }
        }
        loadThumbnailAction(loadList)
    }

    /**
     * Fills in URLs only where an item has none, and for cloud lists also fills empty event info.
     * Every item found in the repository map is queued, and loadThumbnailAction skips keys that
     * are already cached.
     */
    fun updateThumbnails(eventMsgList: List<EventMsgModel>, isCloud: Boolean = false) {
        if (eventMsgList.isEmpty()) return
        YREventBarViewRepository.updateVideoListByMsgList(eventMsgList, isCloud)
        val videoListMap = YREventBarViewRepository.getVideoListMap()
        val loadList: MutableList<InnerScrollerItem> = ArrayList()
        mInnerScrollerItemList.filter { it.thumbnailKey.isNotEmpty() }.forEach { item ->
            val fragment = videoListMap[item.thumbnailKey]
            if (fragment != null) {
                if (item.thumbnail.isEmpty() && fragment.thumbnail.isNotEmpty()) {
                    item.thumbnail = fragment.thumbnail
                }
                if (isCloud && item.eventInfo.isEmpty()) {
                    item.eventInfo = fragment.eventInfo
                }
                loadList.add(item)
            }
        }
        loadThumbnailAction(loadList)
    }

    /**
     * Creates the step runnable once and reschedules it every 230 ms on the view's own queue.
     * Removing the pending copy first keeps at most one scheduled. mStep counts 1, 2, and so on up
     * to mMaxStep + 1, then returns to 1: with mMaxStep 12 it reaches 13, then resets.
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

    private fun canStepTask() {
        if (mStepTask != null) {
            removeCallbacks(mStepTask)
        }
    }

    /**
     * Cancels the pending step and restores the counters that startRunStepTask uses for short
     * steps.
     */
    private fun stopRunStepTask() {
        canStepTask()
        mMaxStep = 10
        mStep = 0
    }

    // 设置全天轨迹轨道数据
    fun setMInnerScrollerItemList(mInnerScrollerItemList: MutableList<InnerScrollerItem>) {
        // Replaces the list object only. No selection, height or redraw is recomputed here.
        this.mInnerScrollerItemList = mInnerScrollerItemList
    }

    fun getMInnerScrollerItemList(): List<InnerScrollerItem> = mInnerScrollerItemList

    /**
     * Each runner is a single instance, so removeCallbacks followed by post or postDelayed keeps
     * at most one pending run of each on mHandler.
     */
    private val postInvalidateRunnable = PostInvalidateRunner(this)
    private var mScroller: Scroller? = null //滚动计算类

    private var mLastY = 0f

    private val gotoRightPosRunner = GotoRightPosRunner(this)

    private val postRestoreLastPosRunner = PostRestoreLastPosRunner(this)

    private val startLoadThumbnailRunner = StartLoadThumbRunner(this)

    private val postCallbackRunner = PostCallbackRunner(this)

    /**
     * desc ：时间轴的垂直滚动更新器
     */
    fun setVerticalScrollListener(mListener: EventBarScrollListener?) {
        this.mListener = mListener
    }

    /**
     * Returns the time in seconds under the line, using the same countdown as getSelectTime but
     * without reporting it. The pixel distance is divided by DURATION_SCALE in integer math, so
     * partial seconds are dropped. Returns 0 when nothing is selected.
     */
    fun getCurrentOffset(): Int {
        //根据中间显示的那条线,选择第一个选中的片段,去计算当前选中的时间戳
        var selectedItem: InnerScrollerItem? = null
        for (item in mInnerScrollerItemList) {
            if (item.selected) {
                selectedItem = item
                break
            }
        }
        if (selectedItem != null) {
            val y = BASELINE_OFFSET_PX + scrollY
            // This counts down from the item's end, the same way getSelectTime does.
            return (selectedItem.startTime + selectedItem.duration
                    - (y - selectedItem.startY) / DURATION_SCALE)
        }
        return 0
    }

    fun getBASELINE_OFFSET_PX(): Int {
        return BASELINE_OFFSET_PX
    }

    /**
     * Only stores the value. Nothing is recalculated or redrawn here, and BASELINE_OFFSET_DP is
     * not updated to match.
     */
    fun setBASELINE_OFFSET_PX(BASELINE_OFFSET_PX: Int) {
        this.BASELINE_OFFSET_PX = BASELINE_OFFSET_PX
    }

    fun getDUR_HOUR_NO_RECORD_DP(): Int {
        return DUR_HOUR_NO_RECORD_DP
    }

    fun getDUR_HOUR_NO_RECORD_LINE_DP(): Int {
        return DUR_HOUR_NO_RECORD_LINE_DP
    }

    fun getDUR_HOUR_NO_RECORD_LINE_PX(): Int {
        return DUR_HOUR_NO_RECORD_LINE_PX
    }

    fun setDUR_HOUR_NO_RECORD_LINE_PX(DUR_HOUR_NO_RECORD_LINE_PX: Int) {
        this.DUR_HOUR_NO_RECORD_LINE_PX = DUR_HOUR_NO_RECORD_LINE_PX
    }

    fun getDUR_HOUR_NO_RECORD_PX(): Int {
        return DUR_HOUR_NO_RECORD_PX
    }

    fun setDUR_HOUR_NO_RECORD_PX(DUR_HOUR_NO_RECORD_PX: Int) {
        this.DUR_HOUR_NO_RECORD_PX = DUR_HOUR_NO_RECORD_PX
    }

    fun getFULL_HOUR_RECORD_INTERVAL_MIN_PX(): Int {
        return FULL_HOUR_RECORD_INTERVAL_MIN_PX
    }

    fun setFULL_HOUR_RECORD_INTERVAL_MIN_PX(FULL_HOUR_RECORD_INTERVAL_MIN_PX: Int) {
        this.FULL_HOUR_RECORD_INTERVAL_MIN_PX = FULL_HOUR_RECORD_INTERVAL_MIN_PX
    }

    fun getFULL_HOUR_RECORD_INTERVAL_MAX_PX(): Int {
        return FULL_HOUR_RECORD_INTERVAL_MAX_PX
    }

    fun setFULL_HOUR_RECORD_INTERVAL_MAX_PX(FULL_HOUR_RECORD_INTERVAL_MAX_PX: Int) {
        this.FULL_HOUR_RECORD_INTERVAL_MAX_PX = FULL_HOUR_RECORD_INTERVAL_MAX_PX
    }

    fun getFULL_HOUR_RECORD_INTERVAL_MIN_DP(): Int {
        return FULL_HOUR_RECORD_INTERVAL_MIN_DP
    }

    fun setFULL_HOUR_RECORD_INTERVAL_MIN_DP(FULL_HOUR_RECORD_INTERVAL_MIN_DP: Int) {
        this.FULL_HOUR_RECORD_INTERVAL_MIN_DP = FULL_HOUR_RECORD_INTERVAL_MIN_DP
    }

    fun getFULL_HOUR_RECORD_INTERVAL_MAX_DP(): Int {
        return FULL_HOUR_RECORD_INTERVAL_MAX_DP
    }

    fun setFULL_HOUR_RECORD_INTERVAL_MAX_DP(FULL_HOUR_RECORD_INTERVAL_MAX_DP: Int) {
        this.FULL_HOUR_RECORD_INTERVAL_MAX_DP = FULL_HOUR_RECORD_INTERVAL_MAX_DP
    }

    fun getDURATION_SCALE(): Int {
        return DURATION_SCALE
    }

    /**
     * Only stores the value, and nothing here rebuilds or redraws. setData overwrites it with
     * HUB_SCALE_PX for doorbell lists.
     */
    fun setDURATION_SCALE(DURATION_SCALE: Int) {
        this.DURATION_SCALE = DURATION_SCALE
    }

    fun getDEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX(): Int {
        return DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX
    }

    fun setDEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX(DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX: Int) {
        this.DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX =
            DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX
    }

    fun getRECORD_INTERVAL_MAX_PX(): Int {
        return RECORD_INTERVAL_MAX_PX
    }

    fun setRECORD_INTERVAL_MAX_PX(RECORD_INTERVAL_MAX_PX: Int) {
        this.RECORD_INTERVAL_MAX_PX = RECORD_INTERVAL_MAX_PX
    }

    fun getDEFALUT_VERTICAL_INTERVAL(): Int {
        return DEFALUT_VERTICAL_INTERVAL
    }

    fun setDEFALUT_VERTICAL_INTERVAL(DEFALUT_VERTICAL_INTERVAL: Int) {
        this.DEFALUT_VERTICAL_INTERVAL = DEFALUT_VERTICAL_INTERVAL
    }

    fun getDEFALUT_VERTICAL_INTERVAL_PX(): Int {
        return DEFALUT_VERTICAL_INTERVAL_PX
    }

    fun setDEFALUT_VERTICAL_INTERVAL_PX(DEFALUT_VERTICAL_INTERVAL_PX: Int) {
        this.DEFALUT_VERTICAL_INTERVAL_PX = DEFALUT_VERTICAL_INTERVAL_PX
    }

    fun getDEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_DP(): Int {
        return DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_DP
    }

    fun getTHUMBNAIL_LOAD_SIZE_PER_TIME(): Int {
        return THUMBNAIL_LOAD_SIZE_PER_TIME
    }

    fun getMSelectedTimeOffset(): Int {
        return mSelectedTimeOffset
    }

    fun getTimeBase(): Long {
        return timeBase
    }

    fun setTimeBase(timeBase: Long) {
        this.timeBase = timeBase
    }

    fun getBASELINE_OFFSET_DP(): Int {
        return BASELINE_OFFSET_DP
    }

    /**
     * Stores the dp value only. BASELINE_OFFSET_PX was converted once in init and does not change.
     */
    fun setBASELINE_OFFSET_DP(BASELINE_OFFSET_DP: Int) {
        this.BASELINE_OFFSET_DP = BASELINE_OFFSET_DP
    }

    fun getMListener(): EventBarScrollListener? {
        return mListener
    }

    fun setMListener(mListener: EventBarScrollListener?) {
        this.mListener = mListener
    }

    fun getTHUMBNAIL_WIDTH(): Int {
        return THUMBNAIL_WIDTH
    }

    fun setTHUMBNAIL_WIDTH(THUMBNAIL_WIDTH: Int) {
        this.THUMBNAIL_WIDTH = THUMBNAIL_WIDTH
    }

    fun getTHUMBNAIL_HEIGHT(): Int {
        return THUMBNAIL_HEIGHT
    }

    fun setTHUMBNAIL_HEIGHT(THUMBNAIL_HEIGHT: Int) {
        this.THUMBNAIL_HEIGHT = THUMBNAIL_HEIGHT
    }

    fun getTHUMBNAIL_WIDTH_IMAGE(): Int {
        return THUMBNAIL_WIDTH_IMAGE
    }

    fun setTHUMBNAIL_WIDTH_IMAGE(THUMBNAIL_WIDTH_IMAGE: Int) {
        this.THUMBNAIL_WIDTH_IMAGE = THUMBNAIL_WIDTH_IMAGE
    }

    fun getTHUMBNAIL_HEIGHT_IMAGE(): Int {
        return THUMBNAIL_HEIGHT_IMAGE
    }

    fun setTHUMBNAIL_HEIGHT_IMAGE(THUMBNAIL_HEIGHT_IMAGE: Int) {
        this.THUMBNAIL_HEIGHT_IMAGE = THUMBNAIL_HEIGHT_IMAGE
    }

    /************************************************************************************
     * 关联用的属性
     */
    internal var mInnerScrollerItemList: MutableList<InnerScrollerItem> = ArrayList() //数据源列表
    /**
     * updateRecListThumbnail keeps this list matched by index to mInnerScrollerItemList, writing
     * URLs into it only where that index exists.
     */
    private var mSrcList: MutableList<RecFragment> = ArrayList()

    //轨道的四周对比的间距,判断滑动范围.
    private var trackRt //轨道
            : Rect? = null
    private var trackTimeRt //轨道右边的时间
            : Rect? = null
    private var normalTimePaint: Paint? = null //日期画笔
    private var normalDurPaint //正常的时间显示画笔
            : Paint? = null
    private var hourNoRecordPaint //无记录时段的文字画笔
            : Paint? = null
    private var hourNoRecordTrackPaint //无记录时段的轨道画笔
            : Paint? = null
    private var trackPaint //轨道画笔
            : Paint? = null
    private var timeBgPaint //时间底板画笔
            : Paint? = null
    private var trackSdPaint //轨道画笔
            : Paint? = null
    private var selectedTrackPaint //已选择的段
            : Paint? = null
    private var linePaint //线的时段画笔
            : Paint? = null
    private var selectTimePaint //选择时间的时段画笔
            : Paint? = null
    private var selectDurPaint //选择时间宽度的时段画笔
            : Paint? = null
    private var curTimePaint //当前延伸出的时间画笔
            : Paint? = null
    private var eventTitlePaint //事件标题画笔
            : Paint? = null
    private var eventMultiTextPaint //事件描述画笔
            : TextPaint? = null
    private var eventTextPaint //事件文本画笔
            : TextPaint? = null
    private var eventStartTimePaint //事件开始时间画笔
            : Paint? = null
    private var iconPaint //图标画笔
            : Paint? = null
    private var selectTimeBgPaint //选择时间背景画笔
            : Paint? = null
    private var imgCardPaint //图片框画笔
            : Paint? = null
    private var imgPaint //图片画笔
            : Paint? = null
    private var eventTrackPaint //事件轨迹画笔
            : Paint? = null
    private val selectedEventCardMarginLeft = 20 //选中事件卡片外侧左边距

    private val selectedEventCardMarginRight = 20 //选中事件卡片外侧右边距

    /**
     * Width-to-height ratio of 16:12, about 1.333, shared by the card thumbnail in
     * drawAllTimeEvent and the image sizes computed in parseData.
     */
    private val selectedEventCardThumbnailRatio = 16f / 12 // select 事件缩略图比例 w/h

    /**
     * Padding and corner radius of the time label background, converted to pixels with the system
     * display metrics.
     */
    private val timeBgPaddingHorizontal: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)

    private val timeBgPaddingVertical: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
    private val timeBgCornerRadius: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)


}
