/*
 * Renders a scrollable vertical timeline of recorded fragments, newest first. Each fragment
 * becomes a track segment DURATION_SCALE pixels tall per second; card types get a thumbnail card
 * beside it, and hours with no recording get labelled rows. setData copies the fragments, and
 * parseData, which runs once onMeasure knows the width, turns them into InnerScrollerItem layouts
 * whose Y ranges drive drawing, hit testing and time lookup. A selection line sits
 * BASELINE_OFFSET_PX below the top; dragging, flinging, tapping and setValue all scroll a fragment
 * under it, and checkSelectItem flags that fragment. Delayed runnables on a main-looper handler
 * snap the position, report the selected time to the scroll listener and load thumbnails around
 * the selection.
 */
package com.braderix.xplayer.widget.eventbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mivizo.base.utils.DateTimeUtil;
import com.mivizo.logger.YRLog;
import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.eventbar.base.DorbevoBaseRelativeLayout;
import com.braderix.xplayer.widget.eventbar.bean.RecFragment;
import com.braderix.xplayer.widget.imageloader.DorbevoImageLoader;
import com.braderix.xplayer.widget.imageloader.bean.DorbevoLoadImgTask;
import com.braderix.xplayer.widget.imageloader.listener.OnLoadImgListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws all content itself in onDraw and moves it with scrollTo. scrollY is the content Y shown at
 * the view's top edge, and BASELINE_OFFSET_PX + scrollY is the content Y under the selection line.
 * Every item lookup below compares against that second value.
 */
public class EventBarView extends DorbevoBaseRelativeLayout {
    private static final String TAG = EventBarView.class.getName();

    /**
     * Track type codes read from each fragment. TYPE_0 and TYPE_8 are drawn as plain track blocks
     * with no card. TYPE_9 gets a card but no download icon and no event icons. Every other value
     * is handled the same as the remaining card types.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;


    /**
     * Thumbnail image size in pixels, shared by every instance because it is static. parseData
     * recomputes it as half the card width, with a height of three quarters of that width.
     * InnerScrollerItem reads it when an item is built.
     */
    private static int THUMBNAIL_WIDTH_IMAGE = 385;
    private static int THUMBNAIL_HEIGHT_IMAGE = 216;

    /**
     * Pixels of track per second of recording. It is static, so the last value set by init or
     * setData applies to all views. mDurationScale keeps this view's attribute value so setData
     * can restore it for devices that are not doorbells.
     */
    private static int DURATION_SCALE = 10;
    private int mDurationScale = DUR_SCALE_PX;
    /**
     * Set by setData: 1.0 for cloud or doorbell data, 0.5 otherwise.
     */
    private static double SDCARD_DURATION_SCALE = 1.;
    /**
     * trackWidth and trackX give the horizontal extent of the track column. trackPadding narrows
     * card-type segments on both sides.
     */
    private int trackWidth;
    private int trackX;
    private int trackPadding;
    private Context mContext;

    /**
     * Built by calcTrackFrame. onDraw and drawRecordHour read only the left and right edges of
     * these two rectangles.
     */
    private Rect trackRt = null;
    private Rect trackTimeRt = null;
    private Paint trackPaint = null;
    private Paint trackSdPaint = null;
    private Paint timeBgPaint = null;
    private Paint selectedTrackPaint = null;

    private int timeFontSize;
    private int durFontSize;
    /**
     * Set in onMeasure to the first thumbnail's right edge, or to seven eighths of the width when
     * there is no thumbnail.
     */
    private int lineWidth = 0;
    private int lineHeight = 2;
    private int mHeight;
    private Paint linePaint = null;

    /**
     * X where the selected time text starts. calcTrackFrame centers it in the margin left of the
     * track.
     */
    private float textX = 0;
    private float timeTextH = 0;
    private float durTextH = 0;
    private float curTimeTextX;
    private float curTimeTextW;

    private Paint normalTimePaint = null;
    private Paint normalDurPaint = null;
    private Paint selectTimePaint = null;
    private Paint selectDurPaint = null;
    private Paint curTimePaint = null;
    private Paint hourNoRecordPaint = null;
    private Paint hourNorecordTrackPaint = null;

    private Paint eventTitlePaint = null;
    private Paint eventStartTimePaint = null;
    private Paint iconPaint = null;
    private Paint imgPaint = null;
    private Paint imgCardPaint = null;

    /**
     * Every delayed runner is posted on this main-looper handler. Each post is preceded by
     * removeCallbacks, so repeated triggers collapse into one pending run.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while mInnerScrollerItemList matches the current data and width; parseData does nothing
     * while it is true. setData and a width change in onMeasure clear it.
     */
    private boolean isCalculated;

    private int mWidth;
    /**
     * Total content height in pixels, -1 until parseData first runs. It bounds snapping, clamping
     * and fling ranges.
     */
    private int mRealHeight = -1;

    /**
     * Keys of cached thumbnails in load order. clearThumbnail walks this list to evict bitmaps.
     */
    private List<String> mKeyList = new ArrayList<>();
    /**
     * Thumbnail bitmaps keyed by the fragment's thumbnail cache key. onDraw falls back to
     * defaultBmp for any key that is missing.
     */
    private Map<String, Bitmap> mThumbnailList;
    private boolean isSupportDownloadVideo;

    private int drawOverflow;// draw some record data more than [0, height] data to alleviate the drawing delay in fast scrolling

    /**
     * Rounded, cropped default thumbnail, and its full-size source rectangle, drawn for items
     * whose own bitmap is not yet loaded.
     */
    private Bitmap defaultBmp;
    private Rect defaultBmpRt;
    /**
     * Copy of the fragments given to setData, index-aligned with mInnerScrollerItemList, so
     * position i in one list matches position i in the other.
     */
    private List<RecFragment> mSrcList = new ArrayList<>();
    private List<InnerScrollerItem> mInnerScrollerItemList = new ArrayList<>();

    /**
     * Selected time in seconds relative to timeBase. The restore runner re-applies it through
     * setValue after each relayout.
     */
    private int mSelectedTimeOffset;

    /**
     * Base time in milliseconds. Fragment start times are seconds after it, so keys use timeBase +
     * startTime * 1000 and listener start times use timeBase / 1000 + startTime.
     */
    private long timeBase;
    /**
     * Guards setBaseOffset, so the initial scroll to the top happens only once per view.
     */
    private boolean mHaveMeasured = false;
    private static float SCREEN_DENSITY;
    private static final int MAX_THUMBNAIL_WIDTH_PORTRAIT = 480;
    private boolean doorbellDevice;

    private boolean cloudPlayback;
    private static final int CURRENT_TIME_FONT_SIZE = 30;
    private static final int CURRENT_TIME_VERTICAL_INTERVAL = 20;

    private float thumbnailWHRatio;//width / height
    private float thumbnailHeightRatio;

    private static final int HUB_SCALE_PX = 4;
    private static final int DUR_SCALE_PX = 10;
    private static final int TRACK_WIDTH_DP = 18;
    private static final float THUMBNAIL_W_H_RATIO = 1.7777778f;//w/h
    private static final float THUMBNAIL_RADIUS_HEIGHT_RATIO = 8.f;
    private static final int TIME_FONT_SIZE_PX = 60;
    private static final int DUR_FONT_SIZE_PX = 40;

    /**
     * Distance in dp from the view top to the selection line. The px value below is static and
     * computed in init.
     */
    private static final int BASELINE_OFFSET_DP = 80;
    private static int BASELINE_OFFSET_PX;
    /**
     * Subtracted from the font's ascent-to-descent height to get timeTextH and durTextH.
     */
    private static final int TEXT_HEIGHT_POOR_DP = 9;
    /**
     * Height of one empty-hour row. Also used for the 24 extra rows added to the content height
     * and to the fling range.
     */
    private static int DUR_HOUR_NO_RECORD_PX;
    private static final int DUR_HOUR_NO_RECORD_DP = 30;
    private static int DUR_HOUR_NO_RECORD_LINE_PX;
    private static final int DUR_HOUR_NO_RECORD_LINE_DP = 10;
    /**
     * Gap between a card item and the item above it.
     */
    private static int DEFALUT_VERTICAL_INTERVAL_PX;
    private static final int DEFALUT_VERTICAL_INTERVAL = 30;//dp
    /**
     * Offset of the hour label rows from plain-type items.
     */
    private static int DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX;
    private static final int DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_DP = 5;//dp
    /**
     * Bounds for the gap between two non-contiguous plain records. The minimum is fixed at 1 px in
     * init.
     */
    private static int FULL_HOUR_RECORD_INTERVAL_MAX_PX;
    private static final int FULL_HOUR_RECORD_INTERVAL_MAX_DP = 3;//dp
    private static int FULL_HOUR_RECORD_INTERVAL_MIN_PX;
    private static final int FULL_HOUR_RECORD_INTERVAL_MIN_DP = 1;//dp

    /**
     * interface controller
     * */
    private Scroller mScroller;
    private int mTouchSlop;//touch slop distance
    private int mMinimumVelocity;//min detect velocity
    private int mMaximumVelocity;//max detect velocity
    private float mLastY;//Move point y
    private float mDownY;//Move point y
    /**
     * Y delta of the last move event. Positive when the finger moves down.
     */
    private int mCurrentOffset;

    /**
     * Set when a release starts a fling, so canScroll knows to snap and notify once the fling
     * ends.
     */
    private boolean mIsFastScroll;
    /**
     * Obtained on each touch event if absent, and released on up or cancel.
     */
    private VelocityTracker mVelocityTracker;//velocity tracker

    /**
     * The runners hold weak references, so a pending post does not keep the view reachable.
     */
    private PostInvalidateRunner postInvalidateRunnable = new PostInvalidateRunner(this);
    private GotoRightPosRunner gotoRightPosRunner = new GotoRightPosRunner(this);
    private PostRestoreLastPosRunner postRestoreLastPosRunner = new PostRestoreLastPosRunner(this);
    private StartLoadThumbRunner startLoadThumbnailRunner = new StartLoadThumbRunner(this);
    private PostCallbackRunner postCallbackRunner = new PostCallbackRunner(this);

    private DorbevoScrollListener mListener;
    private boolean havePrint = false;
    /**
     * Card size in pixels, static and overwritten by parseData. THUMBNAIL_LOAD_SIZE_PER_TIME caps
     * how many items loadThumbnail takes on each side of the selection.
     */
    private static int THUMBNAIL_HEIGHT = 216;
    private static int THUMBNAIL_WIDTH = 385;
    private static int THUMBNAIL_LOAD_SIZE_PER_TIME = 20;

    /**
     * Renders a drawable at its intrinsic size. A drawable with no intrinsic size reports -1,
     * which Bitmap.createBitmap rejects with an exception.
     */
    private Bitmap cvtDrawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(
                0, 0,
                width, height
        );
        // Create empty bitmap
        Bitmap bitmap = Bitmap.createBitmap(
                width, height,
                (drawable.getOpacity() != PixelFormat.OPAQUE) ?
                        Bitmap.Config.ARGB_8888 :
                        Bitmap.Config.RGB_565
        );
        // Draw drawable to bitmap
        drawable.draw(new Canvas(bitmap));

        return bitmap;
    }

    /**
     * Builds every paint, converts dp constants to the static px fields, and reads styled
     * attributes or falls back to color resources. It then decodes the default thumbnail and
     * caches scroller thresholds and text heights. Paints must exist before the attribute block,
     * because that block only sets their colors and sizes.
     */
    @SuppressLint("ResourceAsColor")
    private void init(Context ctx, @Nullable AttributeSet attrs) {
        mContext = ctx;
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(5);

        timeBgPaint = new Paint();
        timeBgPaint.setAntiAlias(true);
        timeBgPaint.setStrokeWidth(5);

        trackSdPaint = new Paint();
        trackSdPaint.setAntiAlias(true);
        trackSdPaint.setStrokeWidth(5);
        trackSdPaint.setColor(Color.parseColor("#000000"));

        selectedTrackPaint = new Paint();
        selectedTrackPaint.setAntiAlias(true);
        selectedTrackPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineHeight);

        selectTimePaint = new Paint();
        selectTimePaint.setAntiAlias(true);

        selectDurPaint = new Paint();
        selectDurPaint.setAntiAlias(true);

        normalTimePaint = new Paint();
        normalTimePaint.setAntiAlias(true);

        eventTitlePaint = new Paint();
        eventTitlePaint.setAntiAlias(true);
        eventTitlePaint.setTextSize(DUR_FONT_SIZE_PX);
        eventTitlePaint.setColor(Color.WHITE);

        eventStartTimePaint = new Paint();
        eventStartTimePaint.setAntiAlias(true);
        eventStartTimePaint.setTextSize(32);
        eventStartTimePaint.setColor(ContextCompat.getColor(mContext, R.color.event_start_time_color));

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setTextSize(DUR_FONT_SIZE_PX);
        iconPaint.setColor(ContextCompat.getColor(mContext, R.color.icon_default_color));

        normalDurPaint = new Paint();
        normalDurPaint.setAntiAlias(true);

        // Paint for the selected time text. Its color is replaced by the select color when
        // attributes are given.
        curTimePaint = new Paint();
        curTimePaint.setAntiAlias(true);
        curTimePaint.setColor(Color.parseColor("#4A6ACE"));
        curTimePaint.setTextSize(CURRENT_TIME_FONT_SIZE);


        // Gray paint used for the hour marker lines and hour labels.
        hourNoRecordPaint = new Paint();
        hourNoRecordPaint.setAntiAlias(true);
        hourNoRecordPaint.setColor(Color.parseColor("#7f7f7f"));
        hourNoRecordPaint.setTextSize(CURRENT_TIME_FONT_SIZE);

        hourNorecordTrackPaint = new Paint();
        hourNorecordTrackPaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineHeight);

        imgPaint = new Paint();
        imgPaint.setAntiAlias(true);
        imgPaint.setColor(Color.BLACK);

        imgCardPaint = new Paint();
        imgCardPaint.setAntiAlias(true);
        imgCardPaint.setColor(ContextCompat.getColor(mContext, R.color.card_bg_default_color));
        // Stroke paint for the download progress ring, 3 dp wide. drawRoundProgress sets its color
        // on every use.
        mPaintRound = new Paint();
        mPaintRound.setColor(R.color.round_color);
        mPaintRound.setStyle(Paint.Style.STROKE);
        mPaintRound.setStrokeWidth((float) dpToPx(ctx, 3));
        mPaintRound.setAntiAlias(true);

        // These px values are static, so the density of the most recently initialized view applies
        // to every instance. For example, 80 dp at density 3 gives 240 px for BASELINE_OFFSET_PX.
        BASELINE_OFFSET_PX = dpToPx(ctx, BASELINE_OFFSET_DP);
        DUR_HOUR_NO_RECORD_PX = dpToPx(ctx, DUR_HOUR_NO_RECORD_DP);
        DUR_HOUR_NO_RECORD_LINE_PX = dpToPx(ctx, DUR_HOUR_NO_RECORD_LINE_DP);
        DEFALUT_VERTICAL_INTERVAL_PX = dpToPx(ctx, DEFALUT_VERTICAL_INTERVAL);
        DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX = dpToPx(ctx, DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_DP);
        FULL_HOUR_RECORD_INTERVAL_MAX_PX = dpToPx(ctx, FULL_HOUR_RECORD_INTERVAL_MAX_DP);
        dpToPx(ctx, FULL_HOUR_RECORD_INTERVAL_MIN_DP);
        // The minimum gap between non-contiguous plain records is one pixel at any density.
        FULL_HOUR_RECORD_INTERVAL_MIN_PX = 1;

        TypedArray typedArray;
        // Without attributes, the else branch uses the same numeric defaults but leaves
        // trackPadding at 0. In that case card-type segments fill the whole track width.
        if (attrs != null && (typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.DorbevoVerticalScrollWidget)) != null) {
            trackWidth = typedArray.getDimensionPixelSize(R.styleable.DorbevoVerticalScrollWidget_track_width, dpToPx(mContext, TRACK_WIDTH_DP));
            trackPadding = dpToPx(mContext, 2);
            timeFontSize = typedArray.getDimensionPixelSize(R.styleable.DorbevoVerticalScrollWidget_time_font_size, TIME_FONT_SIZE_PX);
            durFontSize = typedArray.getDimensionPixelSize(R.styleable.DorbevoVerticalScrollWidget_duration_font_size, DUR_FONT_SIZE_PX);
            // The attribute goes both into this view's mDurationScale and into the shared static
            // scale that item layout reads.
            mDurationScale = DURATION_SCALE = typedArray.getInt(R.styleable.DorbevoVerticalScrollWidget_len_px_per_sec, DUR_SCALE_PX);
            thumbnailHeightRatio = typedArray.getFloat(R.styleable.DorbevoVerticalScrollWidget_thumbnail_radius_height_ratio, THUMBNAIL_RADIUS_HEIGHT_RATIO);
            thumbnailWHRatio = typedArray.getFloat(R.styleable.DorbevoVerticalScrollWidget_thumbnail_width_height_ratio, THUMBNAIL_W_H_RATIO);

            int trackBgColor = typedArray.getColor(R.styleable.DorbevoVerticalScrollWidget_track_background_color,
                    ContextCompat.getColor(mContext, R.color.track_default_color));
            trackPaint.setColor(trackBgColor);
            int track1Color = typedArray.getColor(R.styleable.DorbevoVerticalScrollWidget_track1_color,
                    ContextCompat.getColor(mContext, R.color.track1_default_color));
            trackSdPaint.setColor(track1Color);
            int track2Color = typedArray.getColor(R.styleable.DorbevoVerticalScrollWidget_track2_color,
                    ContextCompat.getColor(mContext, R.color.track2_default_color));
            selectedTrackPaint.setColor(track2Color);
            int selectColor = typedArray.getColor(R.styleable.DorbevoVerticalScrollWidget_select_color,
                    ContextCompat.getColor(mContext, R.color.select_default_color));

            linePaint.setColor(selectColor);
            selectTimePaint.setColor(selectColor);
            selectTimePaint.setTextSize(timeFontSize);
            selectDurPaint.setColor(selectColor);
            selectDurPaint.setTextSize(durFontSize);
            curTimePaint.setColor(selectColor);
            int normalColor = typedArray.getColor(R.styleable.DorbevoVerticalScrollWidget_normal_color,
                    ContextCompat.getColor(mContext, R.color.normal_default_color));
            normalTimePaint.setColor(normalColor);
            normalTimePaint.setTextSize(timeFontSize);
            int durColor = typedArray.getColor(R.styleable.DorbevoVerticalScrollWidget_normal_dur_color,
                    ContextCompat.getColor(mContext, R.color.normal_dur_default_color));
            normalDurPaint.setColor(durColor);
            normalDurPaint.setTextSize(durFontSize);
            int timeBgColor = typedArray.getColor(R.styleable.DorbevoVerticalScrollWidget_time_bg_color,
                    ContextCompat.getColor(mContext, R.color.time_bg_default_color));
            timeBgPaint.setColor(timeBgColor);
            int cardBgColor = typedArray.getColor(R.styleable.DorbevoVerticalScrollWidget_card_bg_color,
                    ContextCompat.getColor(mContext, R.color.card_bg_default_color));
            imgCardPaint.setColor(cardBgColor);

            int textColor = typedArray.getColor(R.styleable.DorbevoVerticalScrollWidget_text_default_color,
                    ContextCompat.getColor(mContext, R.color.text_default_color));
            eventTitlePaint.setColor(textColor);
            eventStartTimePaint.setColor(textColor);

            int iconColor = typedArray.getColor(R.styleable.DorbevoVerticalScrollWidget_icon_default_color,
                    ContextCompat.getColor(mContext, R.color.icon_default_color));
            iconPaint.setColor(iconColor);


            // A missing or non-positive resource id falls back to the bundled event thumbnail, so
            // a default bitmap is decoded in both branches.
            int defResId = typedArray.getResourceId(R.styleable.DorbevoVerticalScrollWidget_default_thumbnail,
                    R.drawable.xp_event_thumbnail);
            if (defResId <= 0) {
                defResId = R.drawable.xp_event_thumbnail;
            }
            loadDefaultThumbnail(defResId);
            typedArray.recycle();
        } else {
            trackWidth = dpToPx(mContext, TRACK_WIDTH_DP);
            timeFontSize = TIME_FONT_SIZE_PX;
            durFontSize = DUR_FONT_SIZE_PX;
            mDurationScale = DURATION_SCALE = DUR_SCALE_PX;
            thumbnailHeightRatio = THUMBNAIL_RADIUS_HEIGHT_RATIO;
            thumbnailWHRatio = THUMBNAIL_W_H_RATIO;

            trackPaint.setColor(ContextCompat.getColor(mContext, R.color.track_default_color));
            timeBgPaint.setColor(ContextCompat.getColor(mContext, R.color.track_default_color));

            selectedTrackPaint.setColor(ContextCompat.getColor(mContext, R.color.track2_default_color));
            linePaint.setColor(ContextCompat.getColor(mContext, R.color.select_default_color));
            selectTimePaint.setColor(ContextCompat.getColor(mContext, R.color.select_default_color));
            selectDurPaint.setColor(ContextCompat.getColor(mContext, R.color.select_default_color));

            normalTimePaint.setColor(ContextCompat.getColor(mContext, R.color.normal_default_color));
            normalDurPaint.setColor(ContextCompat.getColor(mContext, R.color.normal_dur_default_color));
            normalDurPaint.setTextSize(durFontSize);
            normalTimePaint.setTextSize(timeFontSize);
            selectDurPaint.setTextSize(durFontSize);
            selectTimePaint.setTextSize(timeFontSize);

            loadDefaultThumbnail(R.drawable.xp_event_thumbnail);
        }

        // The scroller drives flings. The touch slop separates taps from drags, and the fling
        // velocities bound when a release becomes a fling.
        mScroller = new Scroller(mContext);
        ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        // timeTextH positions titles and hour labels vertically. Each height is ascent to descent
        // minus TEXT_HEIGHT_POOR_DP, so labels sit a little tighter than the raw font box.
        Paint.FontMetrics timeFontMetrics = normalTimePaint.getFontMetrics();
        timeTextH = timeFontMetrics.descent - timeFontMetrics.ascent - dpToPx(ctx, TEXT_HEIGHT_POOR_DP);
        Paint.FontMetrics durFontMetrics = normalDurPaint.getFontMetrics();
        durTextH = durFontMetrics.descent - durFontMetrics.ascent - dpToPx(ctx, TEXT_HEIGHT_POOR_DP);

        // Width of a full HH:MM:SS string at the current-time size, used by calcTrackFrame.
        curTimeTextW = curTimePaint.measureText("00:00:00");

        mThumbnailList = new HashMap<>();
        // Evaluated with the static values at init time, treated as dp. A scale of 10 plus a width
        // of 385 at density 3 gives 30 + 1155 = 1185 px drawn beyond each screen edge.
        drawOverflow = dpToPx(mContext, DURATION_SCALE) + dpToPx(mContext, THUMBNAIL_WIDTH);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        SCREEN_DENSITY = displayMetrics.density;
        // Marks the still-empty item list as current, so parseData does nothing until setData
        // clears the flag.
        isCalculated = true;
    }

    /**
     * Decodes only the bounds first, picks an integer inSampleSize, then decodes, crops with
     * ImageCrop and rounds the corners into defaultBmp. The intermediate bitmap is recycled
     * because only the rounded copy is kept.
     */
    private void loadDefaultThumbnail(int defResId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), defResId, options);
        thumbnailHeightRatio = 0;

        int width = options.outWidth;
        int height = options.outHeight;
        int sample = 1;
        // Landscape sources wider than 480 times the width/height ratio are sampled by the
        // truncated ratio. For example, 1920x1080 with ratio 1.7777778 gives maxWidth 853.3, scale
        // 2.25 and sample 2. Portrait sources taller than 480 use height / 480, so a height of
        // 1920 gives 4.
        if(width > height && width > MAX_THUMBNAIL_WIDTH_PORTRAIT * thumbnailWHRatio) {
            float maxWidth = MAX_THUMBNAIL_WIDTH_PORTRAIT * thumbnailWHRatio;
            float scale = width / maxWidth;
            sample = (int) scale;
        }
        else if(width < height && height > MAX_THUMBNAIL_WIDTH_PORTRAIT) {
            float scale = height / 480.f;
            sample = (int) scale;
        }
        sample =  sample > 0 ? sample : 1;
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource( getResources(), defResId, options);

        // Crops landscape images to a 1.2:1 region before rounding the corners.
        bitmap = ImageCrop(bitmap);

        defaultBmp = getRoundedCornerBitmap(bitmap, bitmap.getHeight() / thumbnailHeightRatio);

        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        // Source rectangle covering the whole default bitmap, reused on every draw of it.
        defaultBmpRt = new Rect(0, 0, defaultBmp.getWidth(), defaultBmp.getHeight());
    }

    /**
     * Construction from code passes no attributes, so init takes its default-value branch.
     */
    public EventBarView(Context context) {
        this(context, null, 0);
    }

    public EventBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    /**
     * Calls the superclass and then init. The other constructors delegate here.
     */
    public EventBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public EventBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    public void setDorbevoVerticalScrollListener(DorbevoScrollListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the timeline. Entries are laid out top to bottom in list order, and hour gaps are
     * added only when an entry's start hour is below the previous entry's, so the list is read as
     * newest first. Start times and durations are seconds relative to initalTime, which is in
     * milliseconds. On a thread other than main, the call is only logged.
     */
    public void setData(List<RecFragment> list, long initalTime, boolean isCloudPlayback, boolean isDoorbellDevice) {
        if(Looper.myLooper() != Looper.getMainLooper()){
            YRLog.a.c(TAG, "Please In Main thread to use this API");
            return;
        }

        if (list == null || list.size() < 0) {
            return;
        }

        cloudPlayback = isCloudPlayback;
        doorbellDevice = isDoorbellDevice;
        // Doorbell devices use 4 px per second. Other devices use the scale read at init.
        if (isDoorbellDevice) {
            DURATION_SCALE = 4;
        } else {
            DURATION_SCALE = mDurationScale;
        }
        // Picks SDCARD_DURATION_SCALE: 1.0 for cloud playback or doorbell devices, 0.5 otherwise.
        if (isCloudPlayback) {
            SDCARD_DURATION_SCALE = 1.;
        } else {
            if (isDoorbellDevice) {
                SDCARD_DURATION_SCALE = 1.;
            } else {
                SDCARD_DURATION_SCALE = 0.5;
            }
        }

        //@formatter:off
        mSelectedTimeOffset = 0;
        // Selection starts at the first fragment's start time. A negative start time on the last
        // fragment is clamped to 0 in the caller's own object before the copy.
        if (list.size() > 0) {
            mSelectedTimeOffset = list.get(0).getStartTime();
            if (list.get(list.size() - 1).getStartTime() < 0) {
                list.get(list.size() - 1).setStartTime(0);
            }
        }
        //@formatter:on

        isCalculated = false;
        Log.e(TAG, "set data >>");
        // Must be set before parseData, because item download flags are matched against UTC keys
        // built from it.
        timeBase = initalTime;
        mSrcList.clear();
        mSrcList.addAll(list);
        // parseData returns early while the width is still 0; onMeasure later builds the items
        // from the same mSrcList.
        parseData(mSrcList);

        setBaseOffset();

        // Must follow parseData, because the track rectangles use mRealHeight.
        calcTrackFrame();

        invalidate();
        Log.e(TAG, "set data <<");
    }

    /**
     * Finds the item by start time, not by position, and ignores unknown fragments. postInvalidate
     * lets a download thread call this.
     */
    public synchronized void setCurrentProgress(int allProgress, RecFragment recFragment, int position) {

        int positionData = findDownloadPosition(recFragment);
        if (mInnerScrollerItemList.isEmpty() || positionData < 0 || positionData > mInnerScrollerItemList.size() - 1) {
            return;
        }
        mInnerScrollerItemList.get(positionData).setCurrentProgress(allProgress);
        postInvalidate();
    }

    /**
     * Stores a UTC key of format yyyyMMdd_HHmmss for timeBase + startTime seconds. With a base at
     * midnight UTC and start 3725, the key ends in 010205. checkDownloadKeyExist uses it to mark
     * the item downloaded on later relayouts. The download flag makes the next draw show the
     * finished icon.
     */
    public synchronized void setDownFinish(int max, RecFragment recFragment, int position) {
        int positionData = findDownloadPosition(recFragment);
        if (mInnerScrollerItemList.isEmpty() || positionData < 0 || positionData > mInnerScrollerItemList.size() - 1) {
            return;
        }
        String timeStr = DateTimeUtil.getUtcTimeString(timeBase + recFragment.getStartTime() * 1000L, "yyyyMMdd_HHmmss");
        List<String> mList = new ArrayList<>();
        mList.add(timeStr);
        updateDownloadList(mList, false);
        mInnerScrollerItemList.get(positionData).setCurrentProgress(max);
        mInnerScrollerItemList.get(positionData).download = true;
        postInvalidate();
    }

    /**
     * A negative max is logged and ignored. The position must be a valid item index or an
     * IllegalArgumentException is thrown, although the item actually updated is the one matched by
     * start time.
     */
    public synchronized  void setMax(int max, RecFragment recFragment, int position) {
        if (max < 0) {
            YRLog.a.c(TAG, "-->> max not less than 0");
            return;
        }
        if (position < 0 || position > mInnerScrollerItemList.size() - 1) {
            throw new IllegalArgumentException("ArrayIndexOutOfBoundsException position " + position);
        }
        if (recFragment == null) {
            return;
        }
        int positionData = findDownloadPosition(recFragment);
        if (mInnerScrollerItemList.isEmpty() || positionData < 0 || positionData > mInnerScrollerItemList.size() - 1) {
            return;
        }
        mInnerScrollerItemList.get(positionData).setMaxProgress(max);
    }

    /**
     * Linear search by start time. The first item with an equal start time wins, and a null
     * fragment gives -1.
     */
    private int findDownloadPosition(RecFragment recFragment) {
        if (recFragment == null) {
            return -1;
        }
        for (int i = 0; i < mInnerScrollerItemList.size(); i++) {
            if (recFragment.getStartTime() == mInnerScrollerItemList.get(i).startTime) {
                return i;
            }
        }
        return -1;
    }

    /**
     * get and callback the current touch point offset
     * */
    public int getCurrentOffset() {
        int realY = BASELINE_OFFSET_PX + getScrollY();
        for (int i = 0; i < mInnerScrollerItemList.size(); i++) {
            InnerScrollerItem item = mInnerScrollerItemList.get(i);
            if (mInnerScrollerItemList.get(i).selected) {
                return item.startTime + item.duration - (realY - item.startY) / DURATION_SCALE;
            }
        }
        return 0;
    }

    /**
     * refresh the selection track of parameter y
     * @param scrollY scroll position; the baseline offset is added before matching the items
     * */
    private int checkSelectItem(int scrollY) {
        // Both bounds are inclusive. Where one item's endY equals the next item's startY, both are
        // flagged and the later index is returned. -1 means the line is in a gap, and then no item
        // is flagged.
        scrollY += BASELINE_OFFSET_PX;
        int selectIndex = -1;
        for (int i = 0; i < mInnerScrollerItemList.size(); i++) {
            InnerScrollerItem item = mInnerScrollerItemList.get(i);
            if (scrollY >= item.startY && scrollY <= item.endY) {
                mInnerScrollerItemList.get(i).selected = true;
                selectIndex = i;
            } else {
                mInnerScrollerItemList.get(i).selected = false;
            }
        }

        return selectIndex;
    }

    /**
     * Same inclusive test as checkSelectItem, but it returns the first match and leaves the
     * selection flags untouched.
     */
    private int checkClickDownloadItem(int y) {
        y += BASELINE_OFFSET_PX;
        int selectIndex = -1;
        for (int i = 0; i < mInnerScrollerItemList.size(); i++) {
            InnerScrollerItem item = mInnerScrollerItemList.get(i);
            if (y >= item.startY && y <= item.endY) {
                selectIndex = i;
                break;
            }
        }
        return selectIndex;
    }

    /**
     * Runs on every draw. It converts the line position into seconds the same way as
     * getCurrentOffset and reports the raw seconds to onDrawTime. For example, 3700 s gives hour
     * 1, minute 1, second 40, so "01:01:40". Returns null, and nothing is reported, when no item
     * is selected.
     */
    private String getSelectTime(int scrollY) {
        scrollY += BASELINE_OFFSET_PX;
        for (int i = 0; i < mInnerScrollerItemList.size(); i++) {
            InnerScrollerItem item = mInnerScrollerItemList.get(i);
            if (mInnerScrollerItemList.get(i).selected) {
                int realoffset = item.startTime + item.duration - ((scrollY - item.startY) / DURATION_SCALE);
                int hour = realoffset / 3600;
                int minute = (realoffset - hour * 3600) / 60;
                int second = realoffset % 60;
                if(mListener != null) {
                    mListener.onDrawTime(realoffset);
                }
                return String.format("%02d:%02d:%02d", hour, minute, second);
            }
        }

        return null;
    }

    /**
     * TYPE_0 and TYPE_8 items are drawn as plain full-width blocks with no card, and they get hour
     * marks inside the track.
     */
    private boolean isSdPlayOrAllTime(int trackType) {
        boolean isSD = false;
        if (trackType == TYPE_0
                || trackType == TYPE_8) {
            isSD = true;
        }
        return isSD;
    }

    /**
     *
     * @param currY current y point which is log by computeScroll
     * @return [find the fit relative currY starting point, currY]
     * */
    private int findRightScrollY(int currY) {
        // Positions above the top land with the first item's end under the line. Positions past
        // the bottom clamp to mRealHeight minus the offset. Both checks use the value before the
        // offset is added.
        if (currY < -BASELINE_OFFSET_PX) {
            if (mInnerScrollerItemList != null && mInnerScrollerItemList.size() > 0) {
                return -BASELINE_OFFSET_PX + mInnerScrollerItemList.get(0).endY;
            } else {
                return -BASELINE_OFFSET_PX;
            }
        } else if (currY > mRealHeight - BASELINE_OFFSET_PX) {
            return mRealHeight - BASELINE_OFFSET_PX;
        }
        int rightPos = -1;
        InnerScrollerItem inlastItem = null;
        currY += BASELINE_OFFSET_PX;
        rightPos = currY;
        // Inside an item the position is kept. In a gap it moves to an endY: with the previous end
        // at 300 and the next start at 400, a line at 380 is nearer the start, so it moves to that
        // item's endY, while 320 moves back to 300. Past the last item it moves to the last endY.
        for (int i = 0; i < mInnerScrollerItemList.size(); i++) {
            InnerScrollerItem item = mInnerScrollerItemList.get(i);
            if (currY >= item.startY && currY <= item.endY) {
                break;
            } else if (inlastItem != null && inlastItem.endY < currY && currY < item.startY) {
                if (Math.abs(currY - inlastItem.endY) > Math.abs(item.startY - currY)) {
                    rightPos = item.endY;
                } else {
                    rightPos = inlastItem.endY;
                }
                break;
            } else if (i == mInnerScrollerItemList.size() - 1 && currY > item.endY) {
                rightPos = item.endY;
            }
            inlastItem = item;
        }
        return rightPos - BASELINE_OFFSET_PX;
    }

    /**
     * Rebuilds mInnerScrollerItemList only when the width is known and isCalculated is false. It
     * first sets the static thumbnail sizes, because each InnerScrollerItem reads them while it is
     * being built.
     */
    private void parseData(List<RecFragment> list) {
        if (mWidth == 0) {
            return;
        }
        if (isCalculated) {
            return;
        }
        int totalHour = 0;
        mInnerScrollerItemList.clear();
        // Example: width 1080, trackX 180, trackWidth 54 and 15 dp = 45 give a card x of 279. The
        // card width is (1080 - 279) * 0.85 = 680 and its height is 680 / 1.7777778 = 382. The
        // image is 340 by 255.
        int thumbnailRtX = trackX + trackWidth + dpToPx(getContext(), 15);
        int w = (int) ((mWidth - thumbnailRtX) * 0.85);
        THUMBNAIL_WIDTH = w;
        THUMBNAIL_HEIGHT = (int) (THUMBNAIL_WIDTH / thumbnailWHRatio);
        THUMBNAIL_WIDTH_IMAGE = (int) (THUMBNAIL_WIDTH * 0.5);
        THUMBNAIL_HEIGHT_IMAGE = (int) (THUMBNAIL_WIDTH_IMAGE * 0.75f);

        int preStartY = 0;
        for (int i = 0; i < list.size(); i++) {
            int hourNum = 0;
            // The first item reserves empty rows for every hour after its own, so a start at 10:30
            // gives 23 - 10 = 13. For later items, a previous hour of 10 and a current hour of 7
            // give 2 empty hours (8 and 9). Equal or rising hours give none.
            if (i == 0) {
                hourNum = 23 - list.get(0).getStartTime() / 3600;
            } else {
                int preHour = list.get(i - 1).getStartTime() / 3600;
                int curHour = list.get(i).getStartTime() / 3600;

                if (preHour > curHour) {
                    hourNum = preHour - curHour - 1;
                } else {
                    hourNum = 0;
                }
                totalHour += hourNum;
            }

            InnerScrollerItem item = new InnerScrollerItem(i,
                    list.get(i).getTitle(),
                    list.get(i).getStartTime(),
                    list.get(i).getDuration(),
                    list.get(i).getType(),
                    preStartY,
                    thumbnailRtX,
                    list.get(i).getThumbnail(),
                    list.get(i).getThumbnailCacheKey(),
                    mWidth,
                    hourNum,
                    totalHour,
                    i == 0 ? null : mInnerScrollerItemList.get(i - 1),
                    list.get(i).isLowPowerDevice(),
                    list.get(i).getEventAITypeIconList()
            );
            // Restores the download flag by matching the item's UTC start key against the keys
            // given to updateDownloadList.
            item.download = checkDownloadKeyExist(timeBase + item.startTime * 1000L);
            mInnerScrollerItemList.add(item);

            int preDur = list.get(i).getDuration();
            preStartY += preDur;
        }

        if (mInnerScrollerItemList != null && mInnerScrollerItemList.size() > 0) {
            // Content height is the last item's endY plus 24 empty-hour rows, e.g. 5000 + 24 * 90
            // = 7160, and never less than the view height.
            mRealHeight = mInnerScrollerItemList.get(mInnerScrollerItemList.size() - 1).endY + DUR_HOUR_NO_RECORD_PX * 24;
        } else {
            mRealHeight = DUR_HOUR_NO_RECORD_PX * 24;
        }
        mRealHeight = Math.max(mHeight, mRealHeight);

        mHandler.removeCallbacks(postRestoreLastPosRunner);//avoiding setValue invoking duplicated when concurrent setData and setValue
        mHandler.postDelayed(postRestoreLastPosRunner, 100);

        mHandler.removeCallbacks(startLoadThumbnailRunner);//avoiding restore last position runner and computescroll runner concurrent invoking bug
        mHandler.postDelayed(startLoadThumbnailRunner, 200);

        isCalculated = true;
    }

    /**
     * Only on the first call does it scroll to -BASELINE_OFFSET_PX, which puts content Y 0, the
     * top of the first item, under the line. Later data keeps the current scroll until setValue or
     * the restore runner moves it.
     */
    private void setBaseOffset() {
        int pos = -BASELINE_OFFSET_PX;

        if (!mHaveMeasured) {
            scrollTo(0, pos);
            checkSelectItem(pos);
            mHaveMeasured = true;
        }
    }

    private void calcTrackFrame() {
        int trackRtlX = trackX;
        int trackRtRX = trackRtlX + trackWidth;
        // Centers the width of "88:88" in the space left of the track. A track at 180 with a text
        // width of 120 gives 30.
        textX = (trackRtlX - normalTimePaint.measureText("88:88")) / 2;
        // Both rectangles extend two view heights beyond the content in each direction. The time
        // strip is the rightmost 55 dp.
        trackRt = new Rect(trackRtlX,-BASELINE_OFFSET_PX - mHeight * 2, trackRtRX, mRealHeight + mHeight * 2);
        trackTimeRt = new Rect(mWidth - dpToPx(getContext(), 55), -BASELINE_OFFSET_PX - mHeight * 2, mWidth, mRealHeight + mHeight * 2);
        curTimeTextX = trackRt.centerX() + curTimeTextW / 2;
    }

    /**
     * Rounds to the nearest pixel, e.g. 30 dp at density 3 gives (int)(90.5) = 90.
     */
    private int dpToPx(Context context, float dpVal) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dpVal * density + 0.5f);
    }

    private int pxToDp(Context context, float pxF) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(pxF / density + 0.5f);
    }

    /**
     * Formats startTime, in milliseconds, as a UTC yyyyMMdd_HHmmss string and accepts any
     * non-empty key that begins with it, so keys may carry suffixes. Null and empty keys are
     * skipped.
     */
    public Boolean checkDownloadKeyExist(Long startTime) {
        Boolean result = false;
        for (String key : mDownloadKeyList) {
            if (key != null && !key.isEmpty()) {
                String timeStr = DateTimeUtil.getUtcTimeString(startTime, "yyyyMMdd_HHmmss");
                if (key.startsWith(timeStr)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Keys of downloaded records, filled by setEventList, updateDownloadList and setDownFinish.
     */
    private List<String> mDownloadKeyList = new ArrayList<>();

    /**
     * cleanAll empties the list first, so (null, true) only clears it. Duplicates are kept. A null
     * cleanAll throws on unboxing.
     */
    public void updateDownloadList(List<String> keyList, Boolean cleanAll) {
        if (cleanAll) {
            mDownloadKeyList.clear();
        }
        if (keyList != null && !keyList.isEmpty()) {
            mDownloadKeyList.addAll(keyList);
        }
    }

    /**
     * If a dimension is not exact, width falls back to 200 dp and height to the screen height. A
     * width change clears isCalculated, so parseData lays out every item again with new thumbnail
     * sizes.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 手动测量宽度
        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            float density = mContext.getResources().getDisplayMetrics().density;
            widthSize = (int) (200 * density + 0.5);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize;
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            heightSize = mContext.getResources().getDisplayMetrics().heightPixels;
        }
        setMeasuredDimension(widthSize, heightSize);
        if(widthSize != mWidth){
            isCalculated = false;
        }
        mWidth = widthSize;

        mHeight = heightSize;
        // The track starts one sixth of the way across, e.g. 1080 gives 180.
        trackX = (int) (mWidth / 6.0);
        parseData(mSrcList);

        setBaseOffset();

        calcTrackFrame();
        // lineWidth follows the first item's thumbnail when it has one. Plain first items have no
        // thumbnail and use seven eighths of the width.
        if (mInnerScrollerItemList.size() == 0 || mInnerScrollerItemList.get(0).thumbnailRt == null) {
            lineWidth = mWidth * 7 / 8;
        } else {
            lineWidth = (int) mInnerScrollerItemList.get(0).thumbnailRt.right;
        }
    }

    /**
     * Draws, in order: the track and right time strip, each item near the screen with its hour
     * marks, then the selection line and the selected time on top.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int offset = getScrollY();

        // draw track
        Rect trackFrame = new Rect(trackRt.left, offset - mHeight, trackRt.right, offset + 2 * mHeight);
        // The backgrounds are rebuilt around the scroll position on each frame, from one view
        // height above to two below, instead of over the whole content.
        canvas.drawRect(trackFrame, trackPaint);

        trackFrame = new Rect(trackTimeRt.left, offset - mHeight, trackTimeRt.right, offset + 2 * mHeight);
        canvas.drawRect(trackFrame, timeBgPaint);

        //draw select block and draw each record item
        for (int i = 0; i < mInnerScrollerItemList.size(); i++) {
            InnerScrollerItem item = mInnerScrollerItemList.get(i);
            // Skips items entirely outside the screen widened by drawOverflow. With a scroll of
            // 2000, a height of 1920 and an overflow of 1185, items ending above 815 or starting
            // below 5105 are skipped.
            if (item.endY - offset < -drawOverflow  || item.startY - offset > mHeight + drawOverflow) {
                continue;
            }

            drawRecordHour(i, item, canvas);//draw every hour line

            // Plain types fill the whole track. Card types get a rounded segment inset by
            // trackPadding, plus a card, a title, a thumbnail and icons.
            if (isSdPlayOrAllTime(item.trackType)) {
                RectF trackFrameF = new RectF(trackRt.left, item.startY,
                        trackRt.right, item.endY);
                canvas.drawRect(trackFrameF, trackSdPaint);
            } else {
                RectF trackFrameF = new RectF(trackRt.left + trackPadding, item.startY,
                        trackRt.right - trackPadding, item.endY);
                canvas.drawRoundRect(trackFrameF, trackWidth, trackWidth, selectedTrackPaint);

                canvas.drawRoundRect(item.thumbnailBgCardRt, 10, 10, imgCardPaint);

                // The title starts one twelfth of the thumbnail's right X past its right edge and
                // may use 1.5 thumbnail widths. Its baseline is timeTextH plus one twelfth of the
                // thumbnail height below the thumbnail top.
                if (item.trackType == TYPE_9) {
                    drawText(canvas, item.eventTitle,
                            item.thumbnailRt.right + item.thumbnailRt.right  * 1.f / 12,
                            (item.thumbnailRt.right - item.thumbnailRt.left) * 1.5f,
                            item.thumbnailRt.top + timeTextH + item.thumbnailRt.height() * 1.f / 12,
                            eventTitlePaint);
                } else {
                    drawText(canvas, item.eventTitle,
                            item.thumbnailRt.right + item.thumbnailRt.right  * 1.f / 12,
                            (item.thumbnailRt.right - item.thumbnailRt.left) * 1.5f,
                            item.thumbnailRt.top + timeTextH + item.thumbnailRt.height() * 1.f / 12,
                            eventTitlePaint);
                }

                // A loaded bitmap is scaled into the thumbnail rectangle. Otherwise defaultBmp is
                // drawn there.
                Bitmap bmp = mThumbnailList.get(item.thumbnailKey);
                if (bmp != null) {
                    Rect bmpRt = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                    canvas.drawBitmap(bmp, bmpRt, item.thumbnailRt, imgPaint);
                } else {
                    if (defaultBmp != null) {
                        canvas.drawBitmap(defaultBmp, defaultBmpRt, item.thumbnailRt, imgPaint);
                    }
                }
                // With downloads enabled, a finished item shows the finished icon, an item with
                // zero progress shows the download icon, and anything in between shows the
                // progress ring.
                if (item.trackType != TYPE_9) {
                    if (isSupportDownloadVideo) {
                        if (item.download) {
                            Bitmap thumb2 = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.xp_event_download_finish);
                            Rect thumbRt2 = new Rect(0, 0, thumb2.getWidth(), thumb2.getHeight());
                            canvas.drawBitmap(thumb2, thumbRt2, item.thumbnailDownLoadRt, iconPaint);
                        } else {
                            if (item.getCurrentProgress() == 0) {
                                Bitmap thumb2 = BitmapFactory.decodeResource(getResources(),
                                        R.drawable.xp_event_download);
                                Rect thumbRt2 = new Rect(0, 0, thumb2.getWidth(), thumb2.getHeight());
                                canvas.drawBitmap(thumb2, thumbRt2, item.thumbnailDownLoadRt, iconPaint);
                            } else {
                                drawRoundProgress(canvas, item);
                            }

                        }
                    }

                    // Width left for event icons: card right, minus thumbnail right, minus two
                    // twelfths of thumbnail right. The icons start at the title's x and end one
                    // twelfth above the thumbnail bottom.
                    float rightMargin = item.thumbnailBgCardRt.right - item.thumbnailRt.right - item.thumbnailRt.right  * 1.f / 12 * 2;
                    drawEventAIIcon(canvas, item.getEventAITypeIcons(), item.thumbnailRt.right + item.thumbnailRt.right * 1.f / 12,
                            item.thumbnailRt.bottom - item.thumbnailRt.right * 1.f / 12, rightMargin, iconPaint);
                }
            }
        }

        if(mInnerScrollerItemList != null && mInnerScrollerItemList.size() > 0) {
            havePrint = true;
        }
        // draw select line
        canvas.drawLine(0, BASELINE_OFFSET_PX + getScrollY(), mWidth, BASELINE_OFFSET_PX + getScrollY(), linePaint);

        // The selected time is drawn 28 px below the selection line at textX, and only when an
        // item is selected.
        String time = getSelectTime(getScrollY());
        if (time != null) {
            canvas.drawText(time, textX, BASELINE_OFFSET_PX + getScrollY() + CURRENT_TIME_VERTICAL_INTERVAL + 8,
                    curTimePaint);
        }
    }

    /**
     * Draws hour marks: empty-hour rows above an item that follows a gap, rows for all earlier
     * hours below the last item, and, for plain items only, a mark inside the item where an hour
     * starts.
     */
    private void drawRecordHour(int i, InnerScrollerItem item, Canvas canvas) {
        if (item.preHourNum > 0) {
            // Labels run from item.hour + 1 to item.hour + preHourNum. For hour 7 and two empty
            // hours, "8A" sits one row above startY minus the interval and "9A" two rows above.
            // Each line and label are centered in their row.
            for (int j = item.preHourNum - 1; j >= 0; j--) {
                String hourStr = getHourDes(item.hour + item.preHourNum - j);
                int interval;
                // Plain items use the fixed 5 dp offset. Card items use half the thumbnail image
                // height.
                if (isSdPlayOrAllTime(item.trackType)) {
                    interval =  DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX;
                } else {
                    interval = THUMBNAIL_HEIGHT_IMAGE / 2;
                }
                RectF currRecHourRt = new RectF(trackRt.left, item.startY - DUR_HOUR_NO_RECORD_PX * (item.preHourNum - j) - interval,
                        trackRt.right, item.startY - DUR_HOUR_NO_RECORD_PX * (item.preHourNum - j - 1) - interval);
                canvas.drawLine(0, currRecHourRt.top + DUR_HOUR_NO_RECORD_PX / 2,
                        DUR_HOUR_NO_RECORD_LINE_PX, currRecHourRt.top + DUR_HOUR_NO_RECORD_PX / 2, hourNoRecordPaint);
                canvas.drawText(hourStr, DUR_HOUR_NO_RECORD_LINE_PX + 20, currRecHourRt.top + DUR_HOUR_NO_RECORD_PX / 2
                        + timeTextH / 2, hourNoRecordPaint);
            }
        }

        // Below the last item, one row per earlier hour from hour - 1 down to 0. An hour of 3
        // gives 2A, 1A and 0A, the first line half a row plus the interval below endY.
        if (i == mInnerScrollerItemList.size() - 1) {
            int currHour = mInnerScrollerItemList.get(i).hour;
            for (int j = currHour - 1; j >= 0; j--) {
                String hourStr = getHourDes(j);
                int interval;
                if (isSdPlayOrAllTime(item.trackType)) {
                    interval =  DEFALUT_HOUR_NO_RECORD_FULL_HOUR_RECORD_INTERVAL_PX;
                } else {
                    interval = THUMBNAIL_HEIGHT_IMAGE / 2;
                }
                RectF noRecHourRt = new RectF(trackRt.left, item.endY + DUR_HOUR_NO_RECORD_PX * (currHour - j) + interval,
                        trackRt.right, item.endY + DUR_HOUR_NO_RECORD_PX * (currHour - j - 1) + interval);
                canvas.drawLine(0, noRecHourRt.top - DUR_HOUR_NO_RECORD_PX / 2,
                        DUR_HOUR_NO_RECORD_LINE_PX, noRecHourRt.top - DUR_HOUR_NO_RECORD_PX / 2, hourNoRecordPaint);
                canvas.drawText(hourStr, DUR_HOUR_NO_RECORD_LINE_PX + 20, noRecHourRt.top - DUR_HOUR_NO_RECORD_PX / 2
                        + timeTextH / 2, hourNoRecordPaint);
            }
        }

        //for sdcard play and all time record
        if (!isSdPlayOrAllTime(item.trackType)){
            return;
        }
        // The in-track mark is labelled with the hour that follows the item's start hour.
        String currHourStr = getHourDes(item.hour + 1);
        // The first item, or an item whose hour changed with no empty rows between, gets a mark
        // hourOffset below its top.
        if (i == 0 && item.preHourNum == 0) {//first record[file] which have no diff hours for prev record
            int hourOffset = hourOffset(item);
            canvas.drawLine(0, item.startY + hourOffset,
                    DUR_HOUR_NO_RECORD_LINE_PX, item.startY + hourOffset, hourNoRecordPaint);
            canvas.drawText(currHourStr, DUR_HOUR_NO_RECORD_LINE_PX + 20, item.startY + hourOffset  + timeTextH / 2,
                    hourNoRecordPaint);
        } else if (i > 0 && mInnerScrollerItemList.get(i - 1).hour != item.hour && item.preHourNum == 0) {//first local [local record] which have no diff hours for prev record
            int hourOffset = hourOffset(item);
            canvas.drawLine(0, item.startY + hourOffset,
                    DUR_HOUR_NO_RECORD_LINE_PX, item.startY + hourOffset, hourNoRecordPaint);
            canvas.drawText(currHourStr, DUR_HOUR_NO_RECORD_LINE_PX + 20, item.startY + hourOffset  + timeTextH / 2,
                    hourNoRecordPaint);
        } else if (i == mInnerScrollerItemList.size() - 1) {//only the last item diff hour all data
            // A last plain item starting at offset 0 gets a mark one pixel above its bottom edge,
            // labelled with its own hour.
            String prevHourStr = getHourDes(item.hour);
            if (item.startTime == 0) {
                canvas.drawLine(0, item.endY - 1,
                        DUR_HOUR_NO_RECORD_LINE_PX, item.endY - 1, hourNoRecordPaint);
                canvas.drawText(prevHourStr, DUR_HOUR_NO_RECORD_LINE_PX + 20, item.endY + timeTextH / 2 - 1,
                        hourNoRecordPaint);
            }
        }
    }

    /**
     * Pixels from the item's top, which is its end time, down to the hour boundary it crosses.
     * Start 3500 and duration 200 end at 3700, in hour 1, so the boundary is (3700 - 3600) * 10 =
     * 1000 px down at scale 10. An item within one hour gives 0.
     */
    private int hourOffset(InnerScrollerItem item) {
        int currHour = (item.startTime + item.duration) / 3600;
        if (currHour != item.hour) {
            return   (item.startTime + item.duration - currHour * 3600) * DURATION_SCALE;
        }
        return 0;
    }

    private void drawEventAIIcon(Canvas canvas, List<Integer> eventAITypeIcons, float firstIconX, float iconBottomY, float rightMargin, Paint iconPaint) {
        // Icon size follows the card: a card width of 680 gives icons 68 wide with 6.8 px padding,
        // and 85 tall for a 255 image height.
        float iconW = THUMBNAIL_WIDTH / 10.f;
        float iconH = THUMBNAIL_HEIGHT_IMAGE / 3.f;
        float padding = iconW / 10.f;
        int eventAIIconSize = eventAITypeIcons.size();
        float currX = firstIconX;
        float lastX = firstIconX + iconW;
        float usedW = iconW;
        float iconTopY = iconBottomY - iconH;
        // With the step counter above 4 and below the icon count, the row starts at icon mStep -
        // 4. Step 6 starts at the third icon, so long rows move one icon per step.
        int iconStartPos = 0;
        if (mStep > 4 && mStep < eventAIIconSize) {// shift the icon row along with the step task
            iconStartPos = mStep - 4;
        }
        for (int i = iconStartPos; i < eventAIIconSize; i++) {
            // usedW counts the first icon before it is drawn. With a margin of 200, icons of 68
            // and padding of 6.8, two icons fit (usedW 142.8, then 217.6) and the third is cut.
            // Icons that fail to decode are skipped without taking space.
            if (usedW > rightMargin) {
                break;
            }
            int resId = eventAITypeIcons.get(i).intValue();
            Bitmap iconBmp = BitmapFactory.decodeResource(getResources(), resId);
            if (iconBmp != null) {
                RectF tempRect = new RectF(currX, iconTopY, lastX, iconBottomY);
                Rect src = new Rect(0, 0, iconBmp.getWidth(), iconBmp.getHeight());
                canvas.drawBitmap(iconBmp, src, tempRect, iconPaint);
                usedW += padding + iconW;
                currX += padding + iconW;
                lastX = currX + iconW;
            }
        }
    }

    /**
     * Titles that fit are drawn whole. Wider ones show a window of characters that moves with
     * mStep; the right variable holds the baseline Y.
     */
    private void drawText(Canvas canvas, String eventTitle, float left, float rightMargin, float baseY, Paint textPaint) {
        float titleW = textPaint.measureText(eventTitle);
        float right = baseY;
        if (rightMargin < titleW) {
            TextPaint tp = new TextPaint(textPaint);
            TextUtils.ellipsize(eventTitle, tp, rightMargin, TextUtils.TruncateAt.END);
            float titleStartX = left < 0 ? 0 : left;
            int subStrStartPos = 0;
            // The window length scales with how much of the title fits. A 30-character title
            // measuring 600 in a 300 margin gives 15 characters, so step 5 shows characters 5 to
            // 19. Steps past the title's end show the first 15, and the end index is capped at the
            // length.
            int subStrLen = (int) (eventTitle.length() * (rightMargin / titleW));
            int subStrEndPos = subStrStartPos + subStrLen;

            if(mStep > eventTitle.length() - 1){
                subStrEndPos = subStrLen;
                subStrStartPos = 0;
            }else{
                subStrStartPos = mStep;
                subStrEndPos = mStep + subStrLen;
            }
            if(subStrEndPos > eventTitle.length()){
                subStrEndPos = eventTitle.length();
            }
            eventTitle = eventTitle.substring(subStrStartPos, subStrEndPos);
            canvas.drawText(eventTitle, titleStartX, right, textPaint);
        } else {
            canvas.drawText(eventTitle, left, right, textPaint);
        }
    }

    /**
     * 12 gives "12P", 9 gives "9A", 15 gives "3P", and 0 gives "0A".
     */
    private String getHourDes(int hour) {
        String hourStr;
        if (hour == 12) {
            hourStr = String.format("%d%S", hour, "P");
        } else if (hour <= 11) {
            hourStr = String.format("%d%s", hour, "A");
        } else {
            hourStr = String.format("%d%s", hour - 12, "P");
        }
        return hourStr;
    }

    /**
     * find the record item at the clicked point
     * @return endY + 2 of the clicked item, its negative value for a click on a download icon,
     * -1000 for a click on the selected item's thumbnail, -1 otherwise
     * */
    private int clickItem(int clickX, int clickY) {
        // Converts view Y to content Y. Items are checked in list order, and the first branch that
        // matches returns.
        clickY += getScrollY();
        InnerScrollerItem last = null;
        for (int i = 0; i < mInnerScrollerItemList.size(); i++) {
            InnerScrollerItem item = mInnerScrollerItemList.get(i);

            // Download rectangles are tested only when downloads are supported. Plain items have
            // none.
            if (isSupportDownloadVideo) {
                if (item.thumbnailDownLoadRt != null
                        && item.thumbnailDownLoadRt.contains(clickX, clickY)) {
                    item.print();
                    return -(item.endY + 2);
                }
            }

            // A tap level with the selected item's thumbnail returns -1000, which onTouchEvent
            // treats as a no-op. The test uses only Y.
            if (item.thumbnailRt != null && clickY >= item.thumbnailRt.top &&
                    clickY <= item.thumbnailRt.bottom) {
                if (item.selected) {
                    return -1000;
                }
            }

            // Taps right of the track and above the first item pick the first item. Taps on the
            // track itself never select anything.
            if (clickX > trackRt.right && i == 0 && clickY < item.startY) {
                item.print();
                return item.endY + 2;
            }
            if (clickX > trackRt.right && clickY >= item.startY && clickY <= item.endY) {
                item.print();
                return item.endY + 2;
            } else if (clickX > trackRt.right && i > 0
                    && haveIntersection(clickY, last.endY, item.startY)) {
                // In a gap, the nearer neighbour wins: with the previous end at 300 and the next
                // start at 400, a tap at 330 picks the previous item and a tap at 380 the next.
                if (Math.abs(clickY - last.endY) < Math.abs(item.startY - clickY)) {
                    last.print();
                    return last.endY + 2;
                } else {
                    item.print();
                    return item.endY + 2;
                }
            }
            last = item;
        }
        return -1;
    }

    /**
     * True only strictly between y1 and y2. Taps on the bounds are handled by the in-item test.
     */
    private boolean haveIntersection(int y, int y1, int y2) {
        if (y <= y1 || y >= y2) {
            return false;
        }
        return true;
    }

    @SuppressLint("ResourceAsColor")
    private void drawRoundProgress(Canvas canvas, InnerScrollerItem item) {
        // The base ring and the arc share mPaintRound in stroke style, so the color is set before
        // each draw. The base ring's radius is half the icon rectangle's width.
        mPaintRound.setColor(Color.parseColor("#393939"));
        canvas.drawCircle((item.thumbnailDownLoadRt.left + item.thumbnailDownLoadRt.right) / 2,
                (item.thumbnailDownLoadRt.top + item.thumbnailDownLoadRt.bottom) / 2,
                (item.thumbnailDownLoadRt.right - item.thumbnailDownLoadRt.left) / 2,
                mPaintRound); // Draw the inner circle

        mPaintRound.setColor(Color.WHITE);
        // Uses the width for both axes, so the ring stays circular even though the icon rectangle
        // is, for example, 68 wide and 85 tall.
        RectF oval = new RectF((item.thumbnailDownLoadRt.left + item.thumbnailDownLoadRt.right) / 2 - (item.thumbnailDownLoadRt.right - item.thumbnailDownLoadRt.left) / 2,
                (item.thumbnailDownLoadRt.top + item.thumbnailDownLoadRt.bottom) / 2 - (item.thumbnailDownLoadRt.right - item.thumbnailDownLoadRt.left) / 2,
                (item.thumbnailDownLoadRt.left + item.thumbnailDownLoadRt.right) / 2 + (item.thumbnailDownLoadRt.right - item.thumbnailDownLoadRt.left) / 2,
                (item.thumbnailDownLoadRt.top + item.thumbnailDownLoadRt.bottom) / 2 + (item.thumbnailDownLoadRt.right - item.thumbnailDownLoadRt.left) / 2); // bounds of the progress ring
        mPaintRound.setStyle(Paint.Style.STROKE);

        // Returning before the division keeps a zero max from throwing.
        if (item.maxProgress == 0) {
            return;
        }
        // Progress becomes degrees: 30 of 120 gives 90, drawn clockwise from the three o'clock
        // position.
        int percent = item.getCurrentProgress() * 360 / item.maxProgress;

        canvas.drawArc(oval, 0, percent,
                false, mPaintRound); // Draw a ring
    }

    /**
     * Handles drag, fling and tap. Every path ends with a snap onto an item and a delayed listener
     * callback, except taps on download icons and the -1000 no-op.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        obtainVelocityTracker();

        switch (event.getAction()) {
            // A new touch cancels pending snaps, thumbnail loads and callbacks, and stops any
            // running fling, so the content stays under the finger.
            case MotionEvent.ACTION_DOWN: {
                mHandler.removeCallbacks(gotoRightPosRunner);
                mHandler.removeCallbacks(startLoadThumbnailRunner);
                mHandler.removeCallbacks(postCallbackRunner);
                mLastY = mDownY = event.getY();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // A finger moving down gives a positive delta and a smaller scrollY, so the
                // content follows it. The selection is refreshed on every move.
                mIsFastScroll = false;
                float y = event.getY();
                mCurrentOffset = (int) (y - mLastY);
                scrollTo(0, getScrollY() - mCurrentOffset);
                checkSelectItem(getScrollY());
                mLastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                YRLog.a.c(TAG, "-->> onScroll event y " + event.getY() + " mDownY " + mDownY
                        + " scroll valid " + (Math.abs(event.getY() - mDownY) < DURATION_SCALE));
                // Movement smaller than the touch slop counts as a tap, not a scroll.
                if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    // Release within the touch slop counts as a tap. clickItem's code says what
                    // was hit.
                    int checkDownIndex = clickItem((int)event.getX(), (int)event.getY());
                    if (checkDownIndex == -1000) {
                        return true;
                    } else if (checkDownIndex != -1 && checkDownIndex < 0) {
                        // A negative code is a download tap. Undoing the +2 and the offset gives
                        // the item's endY minus the offset, e.g. -1202 with an offset of 240 gives
                        // 960. The index found there is the item whose end sits under that line
                        // position.
                        checkDownIndex = -checkDownIndex;
                        int posY = findRightScrollY(checkDownIndex - 2 - BASELINE_OFFSET_PX);

                        // Out-of-range results are pinned: below -BASELINE_OFFSET_PX to 0, and
                        // beyond mRealHeight - BASELINE_OFFSET_PX to mRealHeight.
                        if (posY < -BASELINE_OFFSET_PX) {
                            posY = -BASELINE_OFFSET_PX + BASELINE_OFFSET_PX;
                        } else if (posY > mRealHeight - BASELINE_OFFSET_PX) {
                            posY = mRealHeight - BASELINE_OFFSET_PX + BASELINE_OFFSET_PX;
                        }
                        int index = checkClickDownloadItem(posY);
                        // A download is requested only for items not yet downloaded with no
                        // progress started. The fragment is null when mSrcList is shorter than the
                        // item list.
                        if (mListener != null && index >= 0) {
                            if (!(mInnerScrollerItemList.get(index).download)
                                    && mInnerScrollerItemList.get(index).currentProgress == 0) {
                                RecFragment fragment;
                                if (mSrcList == null || index >= mSrcList.size()) {
                                    fragment = null;
                                } else {
                                    fragment = mSrcList.get(index);
                                }
                                mListener.onDownloadVideo(timeBase, fragment, index);
                            }
                        }
                    } else if (checkDownIndex != -1) {
                        // A positive code scrolls so the tapped item's endY sits under the line;
                        // code 1202 with an offset of 240 scrolls to 960. The listener hears the
                        // new time 200 ms later.
                        int posY = findRightScrollY(checkDownIndex - (BASELINE_OFFSET_PX + 2));

                        if (posY < -BASELINE_OFFSET_PX) {
                            posY = -BASELINE_OFFSET_PX + BASELINE_OFFSET_PX;
                        } else if (posY > mRealHeight - BASELINE_OFFSET_PX) {
                            posY = mRealHeight - BASELINE_OFFSET_PX + BASELINE_OFFSET_PX;
                        }

                        scrollTo(0, posY);
                        checkSelectItem(posY);

                        mHandler.removeCallbacks(postCallbackRunner);
                        mHandler.postDelayed(postCallbackRunner, 200);
                    }
                } else {
                    // Velocity is in pixels per second, capped at the platform maximum. It is
                    // negated for flingY because an upward swipe has negative velocity but must
                    // increase scrollY.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        mIsFastScroll = true;
                        flingY(-velocityY);
                    } else {
                        // A slow release snaps at once and schedules the callback. A fling instead
                        // snaps and notifies through canScroll when it ends.
                        int posY = findRightScrollY(getScrollY());

                        if (posY < -BASELINE_OFFSET_PX) {
                            posY = -BASELINE_OFFSET_PX + BASELINE_OFFSET_PX;
                        } else if (posY > mRealHeight - BASELINE_OFFSET_PX) {
                            posY = mRealHeight - BASELINE_OFFSET_PX + BASELINE_OFFSET_PX;
                        }

                        scrollTo(0, posY);
                        checkSelectItem(posY);

                        mHandler.removeCallbacks(postCallbackRunner);
                        mHandler.postDelayed(postCallbackRunner, 200);
                    }

                    // Snaps again 800 ms after any drag release, in case the position moved after
                    // the first snap.
                    mHandler.removeCallbacks(gotoRightPosRunner);
                    mHandler.postDelayed(gotoRightPosRunner, 800);
                }
                // The tracker is released here, so the up event itself is not added below, and the
                // next gesture starts with a fresh tracker.
                releaseVelocityTracker();
                break;
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(event);
        }
        return true;
    }

    /**
     * The fling range is shifted up by 24 empty-hour rows. With an offset of 240, rows of 90 and a
     * height of 7160, that gives -2400 to 4760. findRightScrollY pulls the final position back
     * onto an item.
     */
    public void flingY(int velocityY) {
        mScroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, -BASELINE_OFFSET_PX - DUR_HOUR_NO_RECORD_PX * 24, mRealHeight - BASELINE_OFFSET_PX - DUR_HOUR_NO_RECORD_PX * 24);
        awakenScrollBars(mScroller.getDuration());
        invalidate();
    }

    /**
     * launch an async task to scroll currentY position to right location, ui will be refreshed bottom
     */
    private boolean canScroll() {
        if (mScroller.computeScrollOffset()) {//true while the scroll animation is running
            return true;
        } else {
            // Drags that ended without a fling return at once. After a fling, this snaps once and
            // schedules the thumbnail load and the position callback, each 200 ms later.
            if (!mIsFastScroll) {
                return false;
            }
            int posY = findRightScrollY(mScroller.getCurrY());
            scrollTo(0, posY);
            checkSelectItem(posY);

            postInvalidate();
            mIsFastScroll = false;

            Log.e(TAG,"post the load thumbnail runner");
            mHandler.removeCallbacks(startLoadThumbnailRunner);
            mHandler.postDelayed(startLoadThumbnailRunner, 200);

            mHandler.removeCallbacks(postCallbackRunner);
            mHandler.postDelayed(postCallbackRunner, 200);

            return false;
        }
    }

    /**
     * The framework calls this while drawing. While the scroller runs, each frame moves to its
     * current Y and re-flags the selection, and postInvalidate keeps frames coming until it stops.
     */
    @Override
    public void computeScroll() {
        boolean canFling = canScroll();
        if (canFling) {
            int currPosY = mScroller.getCurrY();
            scrollTo(0, currPosY);
            checkSelectItem(currPosY);
            postInvalidate();
        }
    }

    /**
     * initial velocity tracker
     */
    private void obtainVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Cuts a centered 1.2:1 region from landscape bitmaps. 400x300 gives wh 300, retX (400 - 360)
     * / 2 = 20, and a 360x300 crop. Portrait or square inputs fail the width check, because 1.2 *
     * w exceeds w, and come back unchanged.
     */
    public static Bitmap ImageCrop(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        int wh = w > h ? h : w;
        int retX = w > h ? (int) ((w - h * 1.2f) / 2) : 0;
        int retY = w > h ? 0 : (h - w) / 2;
        if (retX < 0) {
            retX = 0;
        }
        if (retX + (int) (wh * 1.2f) <= w && retY + wh <= h) {
            return Bitmap.createBitmap(bitmap, retX, retY, (int) (wh * 1.2f), wh, null, false);
        } else {
            return bitmap;
        }
    }

    /**
     * Layout and state of one fragment: its Y range on the track, its card, thumbnail and download
     * rectangles, formatted times, download progress and selection. Positions are fixed once in
     * the constructor from the previous item and the static scale and sizes at that moment.
     */
    public static class InnerScrollerItem {
        private int startY;//ruler [y relative virtual zero]
        /**
         * startY + durationPx. The top maps to the fragment's end time and endY to its start time.
         */
        private int endY;
        private int startTime;
        private int duration;
        /**
         * Vertical extent of the thumbnail and card. For plain types it equals the segment.
         */
        private int thumbnailRtTop;
        private int thumbnailRtButtom;
        private int durationPx;
        private int trackType;
        private boolean selected;
        /**
         * Drives which download icon is drawn; set from the key list or by setDownFinish.
         */
        private boolean download;
        private String thumbnail;
        private String thumbnailKey;
        private String timeStr;
        private String leftTimeStr;
        private String durStr;
        private String eventTitle;

        //upper hour diff num
        private int preHourNum;
        /**
         * Running total of empty hours before this item, shown only by toString.
         */
        private int preHourTotalNum;

        private int index;
        private Rect itemFrame;
        /**
         * Start hour, from 0 to 23 for start times within a day.
         */
        private int hour;

        private RectF thumbnailRt;
        private RectF thumbnailBgCardRt;
        private RectF thumbnailDownLoadRt;

        /**
         * Download progress; drawRoundProgress draws nothing while maxProgress is 0.
         */
        private int maxProgress;
        private int currentProgress;

        private List<Integer> eventAITypeIcons;

        private boolean lowPowerDevice;

        /**
         * Fields are assigned before initData because it reads trackType, startTime and duration.
         */
        public InnerScrollerItem(int index, String title, int startTime, int duration, int type,
                                 int preStartY, int thumbnailRtX, String thumbnail, String thumbnailKey,
                                 int width, int preHourNum, int preHourTotalNum, InnerScrollerItem last, boolean lowPowerDevice, List<Integer> eventAITypeIcons) {
            this.eventTitle = title;
            this.selected = false;
            this.download = false;
            this.index = index;
            this.thumbnail = thumbnail;
            this.thumbnailKey = thumbnailKey;
            this.startTime = startTime;
            this.duration = duration;
            this.trackType = type;
            this.preHourNum = preHourNum;
            this.preHourTotalNum = preHourTotalNum;
            this.lowPowerDevice = lowPowerDevice;
            setEventAITypeIcons(eventAITypeIcons);
            initData(preStartY, thumbnailRtX, width, last);
        }

        private void initData(int preStartY, int thumbnailRtX, int width, InnerScrollerItem last) {
                // 37865 s gives hour 10, minute 31, second 5, so "10:31" and "10:31:05". A
                // duration of 45 gives "45s" and 125 gives "2m5s".
                int hour = startTime / 3600;
                int minute = (startTime - hour * 3600) / 60;
                int second = startTime % 60;
                this.hour = hour;
                this.timeStr = String.format("%02d:%02d", hour, minute);
                this.leftTimeStr = String.format("%02d:%02d:%02d", hour, minute, second);
                if (duration < 60) {
                    this.durStr = String.format("%ds", duration);
                } else {
                    int min = duration / 60;
                    int sec = duration % 60;
                    this.durStr = String.format("%dm%ds", min, sec);
                }

                // Segment height: 120 s at scale 10 is 1200 px.
                durationPx = duration * DURATION_SCALE;
                int baseInterval;
                if (index == 0) {
                    startY = 0;
                    endY = startY + durationPx;

                    if (trackType == TYPE_0 || trackType == TYPE_8) {
                        thumbnailRtTop = 0;
                        thumbnailRtButtom = durationPx;
                    } else {
                        // The first card item centers its thumbnail on the segment. A segment
                        // shorter than the image is centered on the thumbnail instead: 100 px
                        // against 255 gives a top of -77 and a bottom of 178.
                        if (durationPx >= THUMBNAIL_HEIGHT_IMAGE) {
                            thumbnailRtTop = startY + (durationPx - THUMBNAIL_HEIGHT_IMAGE) / 2;
                        } else {
                            thumbnailRtTop = startY - (THUMBNAIL_HEIGHT_IMAGE - durationPx) / 2;
                        }
                        thumbnailRtButtom = thumbnailRtTop + THUMBNAIL_HEIGHT_IMAGE;
                    }
                } else {
                    // Below a card item, spacing starts from whichever reaches lower, its segment
                    // or its thumbnail. Then one row per empty hour and the default vertical gap
                    // are added.
                    if (last.trackType != TYPE_0 && last.trackType != TYPE_8) {
                        if (last.durationPx > THUMBNAIL_HEIGHT_IMAGE) {
                            baseInterval = last.endY;
                        } else {
                            baseInterval = last.thumbnailRtButtom;
                        }
                        baseInterval += DUR_HOUR_NO_RECORD_PX * preHourNum + DEFALUT_VERTICAL_INTERVAL_PX;

                        if (trackType != TYPE_0 && trackType != TYPE_8) {
                            // Tall segments start at the base and carry the thumbnail centered.
                            // Short ones are centered on a thumbnail placed at the base: 255 and
                            // 100 give startY = base + 127 - 50.
                            if (durationPx > THUMBNAIL_HEIGHT_IMAGE) {
                                startY = baseInterval;
                                thumbnailRtTop = startY + (durationPx - THUMBNAIL_HEIGHT_IMAGE) / 2;
                            } else {
                                startY = baseInterval + THUMBNAIL_HEIGHT_IMAGE / 2 - durationPx / 2;
                                thumbnailRtTop = baseInterval;
                            }
                            thumbnailRtButtom = thumbnailRtTop + THUMBNAIL_HEIGHT_IMAGE;
                        } else {
                            // A plain item below a card item starts right at the base, and its
                            // thumbnail bounds equal its segment.
                            startY = baseInterval;
                            thumbnailRtTop = startY;
                            thumbnailRtButtom = startY  + durationPx;
                        }
                    } else {
                        // Below a plain item, spacing starts at its end plus the empty-hour rows.
                        // A card item then adds the default gap as well.
                        baseInterval = last.endY + DUR_HOUR_NO_RECORD_PX * preHourNum;

                        if (trackType != TYPE_0 && trackType != TYPE_8) {
                            baseInterval += DEFALUT_VERTICAL_INTERVAL_PX;
                            if (durationPx > THUMBNAIL_HEIGHT_IMAGE) {
                                startY = baseInterval;
                                thumbnailRtTop = startY + (durationPx - THUMBNAIL_HEIGHT_IMAGE) / 2;
                            } else {
                                startY = baseInterval + THUMBNAIL_HEIGHT_IMAGE / 2 - durationPx / 2;
                                thumbnailRtTop = baseInterval;
                            }
                            thumbnailRtButtom = thumbnailRtTop + THUMBNAIL_HEIGHT_IMAGE;
                        } else {
                            // Plain records that end exactly where the previous one starts touch
                            // with no gap. Otherwise a duration of 40 px against a 9 px maximum
                            // gives 9 px, and 0 px gives the 1 px minimum.
                            if (startTime + duration < last.startTime) {
                                // gap between non-contiguous records, kept within [MIN, MAX]
                                int gap = durationPx > FULL_HOUR_RECORD_INTERVAL_MAX_PX
                                        ? FULL_HOUR_RECORD_INTERVAL_MAX_PX
                                        : durationPx < FULL_HOUR_RECORD_INTERVAL_MIN_PX
                                        ? FULL_HOUR_RECORD_INTERVAL_MIN_PX : durationPx;
                                baseInterval += gap;
                            }
                            startY = baseInterval;
                            thumbnailRtTop = startY;
                            thumbnailRtButtom = startY  + durationPx;
                        }
                    }
                    endY = startY + durationPx;
                }

                // Plain items get no thumbnail, card or download rectangle, so onDraw skips their
                // card drawing and clickItem null-checks them.
                if (trackType != TYPE_0 && trackType != TYPE_8) {
                    thumbnailRt = new RectF(thumbnailRtX, thumbnailRtTop,
                            thumbnailRtX + THUMBNAIL_WIDTH_IMAGE ,
                            thumbnailRtButtom);
                    thumbnailBgCardRt = new RectF(thumbnailRtX, thumbnailRtTop,
                            thumbnailRtX + THUMBNAIL_WIDTH ,
                            thumbnailRtButtom);
                }
                // The download icon sits past the title area. A thumbnail spanning 279 to 619
                // gives x = 25.8 + 619 + 510 + 51.6 = 1206.4, 1/15 of the height below the
                // thumbnail top.
                if (trackType != TYPE_0 && trackType != TYPE_8 && trackType != TYPE_9) {

                    int iconW = THUMBNAIL_WIDTH / 10;
                    int iconH = THUMBNAIL_HEIGHT_IMAGE / 3;
                    float textW = thumbnailRt.right * 1.f / 24
                            + thumbnailRt.right
                            + (thumbnailRt.right - thumbnailRt.left) * 1.5f
                            + thumbnailRt.right * 1.f / 12;
                    float textH = thumbnailRt.top + thumbnailRt.height() / 15;
                    thumbnailDownLoadRt = new RectF(textW, textH, textW + iconW, textH + iconH);

                }

                // Full-width frame of the segment.
                itemFrame = new Rect(0, startY, width, endY);
        }

        public List<Integer> getEventAITypeIcons() {
            return eventAITypeIcons;
        }

        public void setEventAITypeIcons(List<Integer> eventAITypeIcons) {
            this.eventAITypeIcons = eventAITypeIcons;
        }

        public int getCurrentProgress() {
            return currentProgress;
        }

        public void setCurrentProgress(int currentProgress) {
            this.currentProgress = currentProgress;
        }

        public int getMaxProgress() {
            return maxProgress;
        }

        public void setMaxProgress(int maxProgress) {
            this.maxProgress = maxProgress;
        }

        @Override
        public String toString() {
            // Card types include the thumbnail rectangle. Plain types would have none to print, so
            // they print preHourTotalNum instead.
            if (trackType != TYPE_0 && trackType != TYPE_8) {
                return String.format("index:%d track:%d start time:%d dur:%d start y:%d end y:%d  leftTimeStr:%s"
                                + " thum rect:[%f, %f, %f, %f]",
                        index, trackType,
                        startTime, duration,
                        startY, endY,
                        leftTimeStr,
                        thumbnailRt.left, thumbnailRt.top, thumbnailRt.right, thumbnailRt.bottom);

            } else {
                return String.format("index:%d track:%d start time:%d dur:%d start y:%d end y:%d  leftTimeStr:%s preHourTotalNum:%d",
                        index, trackType,
                        startTime, duration,
                        startY, endY,
                        leftTimeStr, preHourTotalNum);
            }
        }

        /**
         * Logs through the project logger. clickItem calls this on hits.
         */
        public void print() {
                YRLog.a.b(TAG, toString());
        }
    }

    /**
     * Step counter shared by the title window in drawText and the icon row in drawEventAIIcon.
     * runStepTask advances it every 500 ms.
     */
    private int mStep = 0;
    private int mMaxStep = 7;
    private Runnable mStepTask;

    public void clearDownloadList() {
        mDownloadKeyList.clear();
    }

    /**
     * Removes the pending step post and resets the counter, so titles and icon rows are drawn from
     * their start.
     */
    public void stopRunStepTask() {
        canStepTask();
        mMaxStep = 10;
        mStep = 0;
    }

    /**
     * Totals below 8 stop the stepping and return false. Otherwise stepping restarts from 0 and
     * wraps after totalCount.
     */
    public boolean startRunStepTask(int totalCount) {
        if (totalCount < 8) {
            stopRunStepTask();
            return false;
        }

        mMaxStep = totalCount;
        mStep = 0;
        runStepTask();
        return true;
    }

    private void canStepTask() {
        if (mStepTask != null) {
            removeCallbacks(mStepTask);
        }
    }

    private Paint mPaintRound;

    /**
     * Each run re-posts itself 500 ms later. The counter wraps to 0 once it exceeds mMaxStep and
     * is then incremented, so with a maximum of 7 it cycles 1 to 8. canStepTask removes any
     * earlier post first, so only one chain runs.
     */
    private void runStepTask() {
        if (mStepTask == null) {
            mStepTask = new Runnable() {
                @Override
                public void run() {
                    if (mStep > mMaxStep) {
                        mStep = 0;
                    }
                    mStep++;
                    postInvalidate();
                    runStepTask();
                }
            };
        }
        canStepTask();
        postDelayed(mStepTask, 500);
    }

    /**
     * Applies new thumbnail URLs to matching items and to mSrcList, then loads them. The caller's
     * map is consumed: matched keys are removed, and the scan stops once the map is empty.
     */
    public void updateRecListThumbnail(Map<String, String> keyToUrlMap) {
        YRLog.a.c(TAG, "-->> updateRecListThumbnail keyToUrlMap " + keyToUrlMap);
        if (keyToUrlMap == null) {
            return;
        }

        List<InnerScrollerItem> mList = new ArrayList<>();

        for (int i = 0; i < mInnerScrollerItemList.size(); i++) {
            InnerScrollerItem item = mInnerScrollerItemList.get(i);
            YRLog.a.c(TAG, "-->> updateRecListThumbnail item key " + item.thumbnailKey);
            if (keyToUrlMap.keySet().size() == 0) {
                break;
            }

            if (keyToUrlMap.containsKey(item.thumbnailKey)) {
                mInnerScrollerItemList.get(i).thumbnail = keyToUrlMap.get(item.thumbnailKey);
                if (i < mSrcList.size() && mSrcList.get(i) != null) {
                    mSrcList.get(i).setThumbnail(keyToUrlMap.get(item.thumbnailKey));
                }
                keyToUrlMap.remove(item.thumbnailKey);
                mList.add(item);
            }
        }

        loadThumbnailAction(mList);
    }

    /**
     * load record[file] thumbnails around the selected item:
     * 1.selected item [index]
     * 2.down from index (include itself), at most THUMBNAIL_LOAD_SIZE_PER_TIME items
     * 3.up from index (include itself), at most THUMBNAIL_LOAD_SIZE_PER_TIME items
     * items without a thumbnail url are requested from the listener
     */
    private void loadThumbnail() {
        // index is the selected position. count and countUp cap each direction.
        // validHourNodownloaded counts items without a URL, and startTime keeps the start of the
        // last such item found in the downward pass.
        int index = -1;
        int count = 0;
        int validHourNodownloaded = 0;
        int startTime = 0;
        // Every call starts by evicting cached bitmaps (when more than 10) and cancelling queued
        // loads.
        clearThumbnail();
        DorbevoImageLoader.getInstance(mContext.getApplicationContext()).cleanAllTask();

        List<InnerScrollerItem> mList = new ArrayList<>();

        for (int i = 0; i < mInnerScrollerItemList.size(); i++) {
            InnerScrollerItem item = mInnerScrollerItemList.get(i);
            if (item.selected) {
                Log.i(TAG, "-->> onNeedLoadThumbnail selected item " + item.toString());
                index = i;
            }

            // Items before the selection are skipped. From the selection on, up to 20 items are
            // taken, including the selected one.
            if (index == -1) {
                continue;
            } else if (count < THUMBNAIL_LOAD_SIZE_PER_TIME) {
                if (TextUtils.isEmpty(item.thumbnail)) {
                    startTime = item.startTime;
                    validHourNodownloaded++;
                    Log.i(TAG, "-->> onNeedLoadThumbnail startLoadThumbnailTime " + startTime);
                } else {
                    mList.add(item);
                    Log.i(TAG, "-->> onNeedLoadThumbnail down item " + item.toString());
                }
                count++;

            } else {
                break;
            }
        }

        int countUp = 0;
        if (index == -1) {
        } else {
            // Walks back from the selection, including it, toward index 0, taking up to 20 more.
            // The selected item can therefore be queued by both passes.
            for (int i = index; i >= 0; i--) {
                InnerScrollerItem item = mInnerScrollerItemList.get(i);
                if (countUp < THUMBNAIL_LOAD_SIZE_PER_TIME) {
                    if (TextUtils.isEmpty(item.thumbnail)) {
                        validHourNodownloaded++;
                    } else {
                        mList.add(item);
                        Log.i(TAG, "-->> onNeedLoadThumbnail up item " + item.toString());
                    }
                    countUp++;
                } else {
                    break;
                }
            }
        }
        loadThumbnailAction(mList);

        boolean isHaveRecordNotBySDPlay = false;
        for (InnerScrollerItem item : mInnerScrollerItemList) {
            if (!isSdPlayOrAllTime(item.trackType)) {
                isHaveRecordNotBySDPlay = true;
                break;
            }
        }
        // More URLs are requested only if some item lacked one and at least one card-type item
        // exists. The start is timeBase / 1000 + startTime in seconds, and the count is 20 * 3 +
        // 10 = 70.
        if (validHourNodownloaded >= 1 && isHaveRecordNotBySDPlay) {
            if (mListener != null) {
                mListener.onNeedLoadThumbnail((int) (timeBase / 1000) + startTime,
                        THUMBNAIL_LOAD_SIZE_PER_TIME * 3 + 10, mSrcList);
            }
        }
    }

    //clear cached pictures and pending tasks, then load the thumbnails of the given items
    private void loadThumbnailAction(List<InnerScrollerItem> mList) {
        // An empty list returns before clearing anything, so the cache and queued tasks stay as
        // they are.
        if (mList == null || mList.size() == 0) {
            return;
        }

        clearThumbnail();
        DorbevoImageLoader imageLoader = DorbevoImageLoader.getInstance(mContext.getApplicationContext());
        imageLoader.cleanAllTask();
        for (int i = 0; i < mList.size(); i++) {
            final InnerScrollerItem item = mList.get(i);
            Log.d(TAG, " loadThumbnailAction item " + item.toString());
            // Skips keys already cached and plain types. Each task asks for the image size with
            // rounded corners scaled by thumbnailHeightRatio.
            if (!mThumbnailList.containsKey(item.thumbnailKey) && item.trackType != TYPE_0 && item.trackType != TYPE_8) {// sdcard record has no thumbnail
                Log.e(TAG, "start load key:" + item.thumbnailKey + " thumbnail size:[" + THUMBNAIL_WIDTH +
                        ", " + THUMBNAIL_HEIGHT + "]");
                DorbevoLoadImgTask task = new DorbevoLoadImgTask(item.thumbnailKey, item.thumbnail,
                        THUMBNAIL_WIDTH_IMAGE, THUMBNAIL_HEIGHT_IMAGE);
                task.setNeedRadius(true);
                task.setRadius(0);
                task.setRadiusRatio(thumbnailHeightRatio);
                imageLoader.loadImage(task, new OnLoadImgListener() {
                    @Override
                    public void onLoad(boolean result, String url, String key, Bitmap bmp) {
                        // Keeps the first bitmap per key and records its key for eviction. Redraws
                        // are debounced to one per 200 ms while loads arrive.
                        if (result && key != null && bmp != null) {
                            if (!mThumbnailList.containsKey(key)) {
                                mThumbnailList.put(key, bmp);
                                Log.e(TAG, "loadThumbnailAction put key " + key);
                                mKeyList.add(key);
                                mHandler.removeCallbacks(postInvalidateRunnable);
                                mHandler.postDelayed(postInvalidateRunnable, 200);
                            }
                        }
                        Log.e(TAG, "end load result:" + ( result ? "succ" : "falid") + ""
                                + " key:" + key + " bitmap:" + bmp);
                    }
                });
            }
        }

        // One immediate redraw after queueing, independent of the debounced ones.
        mHandler.removeCallbacks(postInvalidateRunnable);
        mHandler.post(postInvalidateRunnable);
    }

    /**
     * Eviction is all or nothing: with 11 or more keys, every listed bitmap is removed and
     * recycled, and with 10 or fewer the cache is kept.
     */
    private void clearThumbnail() {
        mThumbnailList.keySet();
        if (mKeyList.size() > 10) {
            while(mKeyList.size() > 0) {
                Bitmap bitmap = mThumbnailList.remove(mKeyList.get(0));
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                mKeyList.remove(0);
            }
        }
    }

    /**
     * Cancels pending runners, drops cached thumbnails, download keys and items, redraws empty,
     * and cancels queued image loads.
     */
    public void clearData() {
        mHandler.removeCallbacks(gotoRightPosRunner);
        mHandler.removeCallbacks(postCallbackRunner);
        mHandler.removeCallbacks(postInvalidateRunnable);
        mHandler.removeCallbacks(startLoadThumbnailRunner);
        clearThumbnail();
        clearDownloadList();
        if (defaultBmp != null && defaultBmp.isRecycled()) {
            defaultBmp.recycle();
            defaultBmp = null;
        }
        mSrcList.clear();
        mInnerScrollerItemList.clear();
        invalidate();

        DorbevoImageLoader.getInstance(mContext.getApplicationContext()).cleanAllTask();
    }

    /**
     * Draws an opaque rounded rectangle as a mask on a transparent ARGB_8888 canvas. SRC_IN then
     * keeps source pixels only inside it, so the corners end up transparent. A new bitmap is
     * returned and the input is left for the caller.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public void setEventList(List<RecFragment> list, long initalTime,
                             boolean isCloudPlayback, boolean isDoorbellDevice, int totalCount) {
        setEventList(list, initalTime, isCloudPlayback, isDoorbellDevice, totalCount, null);
    }

    /**
     * Replaces the download keys (null means none) before setData, so item flags are computed from
     * the new keys. Stepping starts afterwards.
     */
    public void setEventList(List<RecFragment> list, long initalTime,
                             boolean isCloudPlayback, boolean isDoorbellDevice, int totalCount, List<String> downloadedKeyList) {
        clearDownloadList();
        updateDownloadList(downloadedKeyList, true);
        setData(list, initalTime, isCloudPlayback, isDoorbellDevice);
        startRunStepTask(totalCount);
    }

    /**
     * Scrolls so the time offset in seconds sits under the line. Start 3600, duration 120, startY
     * 500 and offset 3650 give 500 + 70 * 10 = 1200, then minus the baseline offset. Negative or
     * unmatched offsets scroll to the top and leave mSelectedTimeOffset unchanged.
     */
    public void setValue(int offset) {
        int pos = 0;
        if (offset >= 0){
            RecFragment last = null;
            for (int i = 0; i < mSrcList.size(); i++) {
                RecFragment item = mSrcList.get(i);
                if (item.getStartTime() <= offset && item.getStartTime() + item.getDuration() >= offset) {
                    pos = mInnerScrollerItemList.size() > i ?
                            mInnerScrollerItemList.get(i).startY +
                                    (mInnerScrollerItemList.get(i).startTime + mInnerScrollerItemList.get(i).duration - offset)
                                            * DURATION_SCALE : 0;
                    mSelectedTimeOffset = offset;
                    break;
                } else if (last != null && (last.getStartTime() + last.getDuration()) > offset
                        && item.getStartTime() < offset) {
                    // An offset in the gap after the current fragment and before the previous
                    // one's end scrolls to the current item's endY.
                    int preLastItemY = mInnerScrollerItemList.size() > i ?
                            mInnerScrollerItemList.get(i).endY : 0;
                    pos = preLastItemY;
                    mSelectedTimeOffset = offset;
                    break;
                }

                last = item;
            }
        }

        pos -= BASELINE_OFFSET_PX;
        scrollTo(0, pos);
        checkSelectItem(pos);
        // Thumbnails near the new selection load 150 ms later.
        mHandler.removeCallbacks(startLoadThumbnailRunner);
        mHandler.postDelayed(startLoadThumbnailRunner, 150);
        postInvalidate();
    }

    /**
     * Posted after data changes, flings and setValue. It loads thumbnails around whatever is
     * selected when it runs.
     */
    public static class StartLoadThumbRunner implements Runnable {
        WeakReference<EventBarView> scrollViewWeakReference = null;

        public StartLoadThumbRunner(EventBarView scrollView) {
            scrollViewWeakReference = new WeakReference<>(scrollView);
        }

        @Override
        public void run() {
            if(scrollViewWeakReference == null || scrollViewWeakReference.get() == null){
                return;
            }
            YRLog.a.c(TAG,"receive the load thumbnail in runner");
            scrollViewWeakReference.get().loadThumbnail();
        }
    }

    /**
     * Posted 200 ms after a gesture or fling settles. It recomputes the selected offset, stores it
     * for later restores, and reports it.
     */
    public static class PostCallbackRunner implements Runnable {
        WeakReference<EventBarView> scrollViewWeakReference = null;

        public PostCallbackRunner(EventBarView scrollView) {
            scrollViewWeakReference = new WeakReference<>(scrollView);
        }

        @Override
        public void run() {
            if(scrollViewWeakReference == null || scrollViewWeakReference.get() == null
                    || scrollViewWeakReference.get().mListener == null){
                return;
            }

            int y = BASELINE_OFFSET_PX + scrollViewWeakReference.get().getScrollY();
            for (int i = 0; i < scrollViewWeakReference.get().mInnerScrollerItemList.size(); i++) {
                InnerScrollerItem item = scrollViewWeakReference.get().mInnerScrollerItemList.get(i);
                if (item.selected) {
                    int time = item.duration - (y - item.startY) / DURATION_SCALE;
                    scrollViewWeakReference.get().mSelectedTimeOffset = item.startTime + time;
                    YRLog.a.b(TAG,"-->> onScrollFinish scrollViewWeakReference time " + time
                    + " timeOffset "
                    + (item.startTime + time)
                    + " item startTime "
                    + item.startTime + " duration " + item.duration);
                    scrollViewWeakReference.get().mListener.onScrollFinish(
                            scrollViewWeakReference.get().timeBase, item.startTime + time);
                    break;
                }
            }
        }
    }

    /**
     * Posted 100 ms after parseData, so the previous selection is re-applied to the new layout
     * through setValue.
     */
    public static class PostRestoreLastPosRunner implements Runnable {
        WeakReference<EventBarView> scrollViewWeakReference = null;

        public PostRestoreLastPosRunner(EventBarView scrollView) {
            scrollViewWeakReference = new WeakReference<>(scrollView);
        }
        @Override
        public void run() {
            if(scrollViewWeakReference == null || scrollViewWeakReference.get() == null){
                return;
            }

            scrollViewWeakReference.get().setValue(scrollViewWeakReference.get().mSelectedTimeOffset);
        }
    }

    /**
     * Posted 800 ms after a drag release. It snaps whatever scroll position exists then onto an
     * item.
     */
    public static class GotoRightPosRunner implements Runnable {
        WeakReference<EventBarView> scrollViewWeakReference = null;

        public GotoRightPosRunner(EventBarView scrollView) {
            scrollViewWeakReference = new WeakReference<>(scrollView);
        }

        @Override
        public void run() {
            if(scrollViewWeakReference == null || scrollViewWeakReference.get() == null){
                return;
            }

            int scrollPosY = scrollViewWeakReference.get().getScrollY();
            scrollPosY = scrollViewWeakReference.get().findRightScrollY(scrollPosY);
            scrollViewWeakReference.get().scrollTo(0, scrollPosY);
            scrollViewWeakReference.get().checkSelectItem(scrollPosY);
            scrollViewWeakReference.get().postInvalidate();
        }
    }

    /**
     * Target of the debounced redraw in loadThumbnailAction; it only invalidates.
     */
    public static class PostInvalidateRunner implements Runnable {
        WeakReference<EventBarView> scrollViewWeakReference = null;
        public PostInvalidateRunner(EventBarView scrollView) {
            scrollViewWeakReference = new WeakReference<>(scrollView);
        }

        @Override
        public void run() {
            if(scrollViewWeakReference == null || scrollViewWeakReference.get() == null){
                return;
            }
            scrollViewWeakReference.get().invalidate();
        }
    }

    /**
     * Callbacks to the host: thumbnail URL requests, the drawn time, the settled time and download
     * requests.
     */
    public interface DorbevoScrollListener {
        /**
         * startTime is seconds from timeBase / 1000 plus a fragment offset. The count is 70, and
         * the list is the view's own fragment copy.
         */
        void onNeedLoadThumbnail(int startTime, int count, List<RecFragment> recFragmentList);
        /**
         * Called from onDraw on each frame while an item is selected, with the offset in seconds.
         */
        void onDrawTime(int time);
        /**
         * videoStartTime is timeBase in milliseconds. time is the selected offset in seconds.
         */
        void onScrollFinish(long videoStartTime, int time);
        /**
         * recFragment can be null, and position is the index in the item list.
         */
        void onDownloadVideo(long videoStartTime, RecFragment recFragment, int position);
    }
}
