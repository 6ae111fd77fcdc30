/*
 * Keeps the set of vertical time lines a chart draws, each pairing a timestamp with an x pixel,
 * and rebuilds them as the chart is scrolled, zoomed or reset. initTimeInterval must run first: it
 * stores the chart width, fills the static spacing tables and picks the starting pixel spacing.
 * resetVisibleEndTimeByTS then anchors the right edge to a time and builds the lines. moveDistance
 * shifts that edge, onScale changes the spacing or steps to another interval type around the
 * centre time, and endMove and onScaleEnd bring the end and centre timestamps back into step.
 * Every rebuild walks outward from one anchor line, one tick at a time, until it leaves the chart,
 * then sorts the result by time.
 */
package com.calverex.sensor.charts;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.calverex.sensor.charts.callback.ChartListener;
import com.calverex.sensor.charts.util.TimeFormat;
import com.calverex.sensor.charts.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 时间刻度线的交互处理
 */
public class TimeIntervalLines {

    private final static String TAG = "TimeIntervalLines";

    /**
     * Minimum and maximum tick spacing per interval type, keyed by enum ordinal; it is static, so
     * every instance shares it and it is rebuilt by whichever instance initialises first.
     */
    private final static SparseArray<LineInterval> TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY = new SparseArray<>();

    /**
     * Default tick spacing in pixels for the five types in M_THING_INTERVAL_TYPE_LIST, derived
     * from the chart width in initTimeInterval; other types fall back to their maximum spacing.
     */
    private static final SparseIntArray mIntervalTypeIntSparseArr = new SparseIntArray();

    /**
     * Minutes covered by one tick for each interval type; for month_15_day and year_1_month the
     * lines are stepped by calendar, so their value only sets the pixel scale.
     */
    private static final SparseIntArray mIntervalTypeMinuteArray = new SparseIntArray();

    /**
     * Types that have a default spacing in mIntervalTypeIntSparseArr; setMaxTimeIntervalWidth
     * checks membership here before reading that table.
     */
    private static final List<ThingIntervalType> M_THING_INTERVAL_TYPE_LIST = new ArrayList<>();

    static {

        ThingIntervalType hour_15_min = ThingIntervalType.hour_15_min;
        ThingIntervalType day_8_hour = ThingIntervalType.day_8_hour;
        ThingIntervalType week_1_day = ThingIntervalType.week_1_day;
        ThingIntervalType month_5_day = ThingIntervalType.month_5_day;
        ThingIntervalType year_1_month = ThingIntervalType.year_1_month;

        mIntervalTypeMinuteArray.put(hour_15_min.ordinal(), 15);//一个刻度是15分钟
        mIntervalTypeMinuteArray.put(ThingIntervalType.hour_30_min.ordinal(), 30);
        mIntervalTypeMinuteArray.put(ThingIntervalType.hour_1_hour.ordinal(), 60);
        mIntervalTypeMinuteArray.put(ThingIntervalType.hour_2_hour.ordinal(), 120);
        mIntervalTypeMinuteArray.put(ThingIntervalType.hour_4_hour.ordinal(), 240);
        mIntervalTypeMinuteArray.put(day_8_hour.ordinal(), 480);//一个刻度是8小时
        mIntervalTypeMinuteArray.put(week_1_day.ordinal(), 1440);//一个刻度是1天
        mIntervalTypeMinuteArray.put(ThingIntervalType.week_2_day.ordinal(), 2880);
        mIntervalTypeMinuteArray.put(month_5_day.ordinal(), 8640);
        mIntervalTypeMinuteArray.put(ThingIntervalType.month_15_day.ordinal(), 21600);//一个刻度是15天
        mIntervalTypeMinuteArray.put(year_1_month.ordinal(), 43200);//一个刻度是30天

        M_THING_INTERVAL_TYPE_LIST.add(hour_15_min);
        M_THING_INTERVAL_TYPE_LIST.add(day_8_hour);
        M_THING_INTERVAL_TYPE_LIST.add(week_1_day);
        M_THING_INTERVAL_TYPE_LIST.add(month_5_day);
        M_THING_INTERVAL_TYPE_LIST.add(year_1_month);
    }

    /**
     * 当前的时间刻度类型
     */
    private ThingIntervalType mThingIntervalType;

    /**
     * 当前时间刻度线的间隔
     */
    private int mTimeIntervalPx;
    /**
     * 图表的显示区域总宽度
     */
    private int mChartWidth;

    /**
     * 当前显示区域的右边时间刻度线时间戳
     */
    private long visibleEndTimestamp;
    /**
     * 当前显示区域中间的时间戳
     */
    private long visibleCenterTimestamp;

    /**
     * Orders lines by timestamp, which also puts them in ascending x order because later times sit
     * further right.
     */
    private final TimeLineComparator mTimeLineComparator = new TimeLineComparator();

    private boolean isInit;

    private boolean isMoving;
    private boolean isScale;

    /**
     * Spacing saved at the last type change or scale end; onScale multiplies this base by the
     * scale factor rather than the current mTimeIntervalPx.
     */
    private int timeIntervalWidth;

    private final List<ThingTimeLine> mThingTimeLineList = new ArrayList<>();

    /**
     * Reused for every getVisibleBoundTime call, so a later call overwrites the values an earlier
     * caller received.
     */
    private final long[] tempTimes = new long[2];

    public TimeIntervalLines(ThingIntervalType thingIntervalType) {
        mThingIntervalType = thingIntervalType;
    }

    /**
     * The private constructor means only the enclosing class creates instances; the single one is
     * held in mTimeLineComparator.
     */
    public static class TimeLineComparator implements Comparator<ThingTimeLine> {
        private TimeLineComparator() {
        }

        @Override
        public int compare(ThingTimeLine o1, ThingTimeLine o2) {
            return Long.compare(o1.getCurrentTimestamp(), o2.getCurrentTimestamp());
        }
    }

    /**
     * Walks left from a known line, subtracting one tick's time and pixel width per step, and
     * appends each line whose x is still at or right of 0. Here minutePerPx holds pixels per
     * minute. For example, starting at x 883 with 250 px ticks adds lines at 633, 383 and 133,
     * then stops because the next would be -117.
     */
    private void addTimeLine(List<ThingTimeLine> timeLineList, ThingIntervalType intervalType, int intervalMinute, float minutePerPx, long rightEdgeTimestamp, int rightEdgeIntervalPx) {

        // Month and year ticks have uneven lengths, so the previous line's time comes from
        // TimeUtil and its pixel width from the actual minutes between the two times.
        if (ThingIntervalType.month_15_day.equals(intervalType)) {
            while (rightEdgeIntervalPx >= 0) {
                long curTimestamp = TimeUtil.getTimeLineTsByMonth15DayDesc(rightEdgeTimestamp);
                int minute = TimeFormat.getMinuteCount(rightEdgeTimestamp - curTimestamp);
                int needPx = (int) (minute * minutePerPx);
                // Stops when a step rounds to zero pixels; otherwise x would never fall below 0
                // and the loop would not end.
                if (needPx <= 0) {
                    return;
                }
                rightEdgeIntervalPx -= needPx;
                // A line that would land left of the chart is dropped and the walk ends there.
                if (rightEdgeIntervalPx < 0) {
                    return;
                }
                timeLineList.add(new ThingTimeLine(curTimestamp, rightEdgeIntervalPx));
                rightEdgeTimestamp = curTimestamp;
            }
            return;
        }

        if (ThingIntervalType.year_1_month.equals(intervalType)) {
            while (rightEdgeIntervalPx >= 0) {
                long curTimestamp = TimeUtil.getTimeLineTsByYear1MonthDesc(rightEdgeTimestamp);
                int minute = TimeFormat.getMinuteCount(rightEdgeTimestamp - curTimestamp);
                int needPx = (int) (minute * minutePerPx);
                if (needPx <= 0) {
                    return;
                }
                rightEdgeIntervalPx -= needPx;
                if (rightEdgeIntervalPx < 0) {
                    return;
                }
                timeLineList.add(new ThingTimeLine(curTimestamp, rightEdgeIntervalPx));
                rightEdgeTimestamp = curTimestamp;
            }
            return;
        }

        // Fixed-length ticks: every step is intervalMinute back in time and the same pixel width.
        while (rightEdgeIntervalPx >= 0) {
            long curTimestamp = rightEdgeTimestamp - TimeFormat.minuteCountToTimestamp(intervalMinute);
            int needPx = (int) (intervalMinute * minutePerPx);
            if (needPx <= 0) {
                return;
            }
            rightEdgeIntervalPx -= needPx;
            if (rightEdgeIntervalPx < 0) {
                return;
            }
            timeLineList.add(new ThingTimeLine(curTimestamp, rightEdgeIntervalPx));
            rightEdgeTimestamp = curTimestamp;
        }
    }

    /**
     * Mirror of addTimeLine that walks right from the anchor line, adding one tick per step until
     * x would pass mChartWidth; together they fill both sides of the centre during a zoom.
     */
    private void addTimeLineOnScale(List<ThingTimeLine> onScaleList, ThingIntervalType intervalType, int intervalMinute, float minutePerPx, long centerTimestamp, int centerIntervalPx) {

        if (ThingIntervalType.month_15_day.equals(intervalType)) {
            // The loop also requires a non-negative start, so an anchor left of the chart adds
            // nothing on the right.
            while (mChartWidth >= centerIntervalPx && centerIntervalPx >= 0) {
                long nextTimestamp = TimeUtil.getTimeLineTsByMonth15DayAsc(centerTimestamp);
                int minute = TimeFormat.getMinuteCount(nextTimestamp - centerTimestamp);
                int needPx = (int) (minute * minutePerPx);
                if (needPx <= 0) {
                    return;
                }
                centerIntervalPx += needPx;
                if (centerIntervalPx > mChartWidth) {
                    return;
                }
                onScaleList.add(new ThingTimeLine(nextTimestamp, centerIntervalPx));
                centerTimestamp = nextTimestamp;
            }
            return;
        }

        if (ThingIntervalType.year_1_month.equals(intervalType)) {
            while (mChartWidth >= centerIntervalPx && centerIntervalPx >= 0) {
                long nextTimestamp = TimeUtil.getTimeLineTsByYear1MonthAsc(centerTimestamp);
                int minute = TimeFormat.getMinuteCount(nextTimestamp - centerTimestamp);
                int needPx = (int) (minute * minutePerPx);
                if (needPx <= 0) {
                    return;
                }

                centerIntervalPx += needPx;
                if (centerIntervalPx > mChartWidth) {
                    return;
                }
                onScaleList.add(new ThingTimeLine(nextTimestamp, centerIntervalPx));
                centerTimestamp = nextTimestamp;
            }

            return;
        }

        // Fixed-length ticks moving forward in time by intervalMinute each step.
        while (mChartWidth >= centerIntervalPx && centerIntervalPx >= 0) {
            long nextTimestamp = centerTimestamp + TimeFormat.minuteCountToTimestamp(intervalMinute);
            int needPx = (int) (intervalMinute * minutePerPx);
            if (needPx <= 0) {
                return;
            }
            centerIntervalPx += needPx;
            if (centerIntervalPx > mChartWidth) {
                return;
            }
            onScaleList.add(new ThingTimeLine(nextTimestamp, centerIntervalPx));
            centerTimestamp = nextTimestamp;
        }
    }

    private int getTimeIntervalWidth() {
        return timeIntervalWidth;
    }

    /**
     * Rebuilds the lines from the right edge. The tick time from TimeUtil is placed left of the
     * right border by its offset from visibleEndTimestamp: with 1000 px width, 250 px per 15
     * minutes and a 7 minute offset it sits at 1000 - 7 * 16.67 = 883, and addTimeLine fills in
     * the rest leftward.
     */
    private void getTimeLineListByMoveOrReset() {
        ArrayList<ThingTimeLine> visibleTempTimeLinesList = new ArrayList<>();

        long needStandardTime = visibleEndTimestamp;
        long nextTimestamp = TimeUtil.getTimeLineTsByTimestamp(needStandardTime, mThingIntervalType);
        int intervalMinute = getIntervalMinuteByType();
        long timeOffset = needStandardTime - nextTimestamp;
        int minute = TimeUtil.ms2Minute(timeOffset);

        // Pixels per minute, despite the variable name.
        float minutePerPx = mTimeIntervalPx / (float) intervalMinute;
        int rightEdgeIntervalPx = (int) (mChartWidth - minute * minutePerPx);
        ThingTimeLine rightEdgeTimeLine = new ThingTimeLine(nextTimestamp, rightEdgeIntervalPx);
        visibleTempTimeLinesList.add(rightEdgeTimeLine);

        addTimeLine(visibleTempTimeLinesList, mThingIntervalType, intervalMinute, minutePerPx, nextTimestamp, rightEdgeIntervalPx);

        mThingTimeLineList.clear();

        mThingTimeLineList.addAll(visibleTempTimeLinesList);

        // Lines were added right to left, so sorting is needed for callers to get them in time
        // order.
        Collections.sort(mThingTimeLineList, mTimeLineComparator);

        // This one is minutes per pixel; half the width in minutes, e.g. 500 px * 0.06 = 30
        // minutes, gives the centre time.
        float pxPerMinute = intervalMinute / (float) mTimeIntervalPx;
        visibleCenterTimestamp = visibleEndTimestamp - TimeUtil.floatFormatToMs((mChartWidth / 2.0f) * pxPerMinute);
    }

    /**
     * Rebuilds the lines around visibleCenterTimestamp during a zoom, placing the anchor tick near
     * the middle and walking both left and right; visibleEndTimestamp is left unchanged until
     * onScaleEnd.
     */
    private void getTimeLineListByScale() {
        ArrayList<ThingTimeLine> visibleTempTimeLinesList = new ArrayList<>();
        long standardTimestamp = visibleCenterTimestamp;
        long nextTimestamp = TimeUtil.getTimeLineTsByTimestamp(standardTimestamp, mThingIntervalType);
        int intervalMinute = getIntervalMinuteByType();
        long timeOffset = standardTimestamp - nextTimestamp;
        int minute = TimeUtil.ms2Minute(timeOffset);

        float minutePerPx = mTimeIntervalPx / (float) intervalMinute;
        // The anchor's x is half the width minus its offset from the centre time, so the centre
        // time stays under the middle of the chart while the spacing changes.
        int centerIntervalPx = (int) ((mChartWidth / 2.0f) - (minute * minutePerPx));

        ThingTimeLine rightEdgeTimeLine = new ThingTimeLine(nextTimestamp, centerIntervalPx);
        visibleTempTimeLinesList.add(rightEdgeTimeLine);

        // Both walks start from the same anchor, which is already in the list, so neither adds it
        // twice.
        addTimeLine(visibleTempTimeLinesList, mThingIntervalType, intervalMinute, minutePerPx, nextTimestamp, centerIntervalPx);
        addTimeLineOnScale(visibleTempTimeLinesList, mThingIntervalType, intervalMinute, minutePerPx, nextTimestamp, centerIntervalPx);

        mThingTimeLineList.clear();
        mThingTimeLineList.addAll(visibleTempTimeLinesList);
        Collections.sort(mThingTimeLineList, mTimeLineComparator);
    }

    /**
     * With isRetain set, a type that has a default spacing uses it; any other case, including a
     * type switch during zoom, takes the type's maximum spacing.
     */
    private void setMaxTimeIntervalWidth(boolean isRetain) {
        if (isRetain && M_THING_INTERVAL_TYPE_LIST.contains(mThingIntervalType)) {
            mTimeIntervalPx = mIntervalTypeIntSparseArr.get(mThingIntervalType.ordinal());
        } else {
            mTimeIntervalPx = TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.get(mThingIntervalType.ordinal()).getMaxIntervalPx();
        }
        setTimeIntervalWidth();
    }

    /**
     * Used when zooming switches to the type from getThingPreType, so the new type starts at its
     * smallest spacing.
     */
    private void setMinTimeIntervalWidth() {
        mTimeIntervalPx = TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.get(mThingIntervalType.ordinal()).getMinIntervalPx();
        setTimeIntervalWidth();
    }

    /**
     * Saves the current spacing as the base that the next onScale multiplies.
     */
    private void setTimeIntervalWidth() {
        timeIntervalWidth = mTimeIntervalPx;
    }

    /**
     * Called when a drag finishes; recomputes the centre from the right edge and clears both
     * gesture flags so getTimeLineList may rebuild again.
     */
    public void endMove() {
        visibleCenterTimestamp = visibleEndTimestamp - TimeUtil.floatFormatToMs((mChartWidth / 2.0f) * getCurrentTypeHowManyMinutePerPx());
        isMoving = false;
        isScale = false;
    }

    /**
     * @return 当前刻度类型每px对应多少刻度分钟数
     */
    public float getCurrentTypeHowManyMinutePerPx() {
        // Minutes per pixel at the current spacing, e.g. 15 minutes over 250 px gives 0.06.
        int minutePerPx = getIntervalMinuteByType();
        return minutePerPx / (float) mTimeIntervalPx;
    }

    public ThingIntervalType getInterValType() {
        return mThingIntervalType;
    }

    public int getIntervalMinuteByType() {
        return mIntervalTypeMinuteArray.get(mThingIntervalType.ordinal());
    }

    /**
     * Returns the live internal list. It stays empty until both an end time and a spacing are set,
     * and while a drag or zoom is active it returns the lines built by that gesture without
     * rebuilding.
     */
    public synchronized List<ThingTimeLine> getTimeLineList() {
        if (visibleEndTimestamp == 0) {
            return Collections.emptyList();
        }

        if (mTimeIntervalPx == 0) {
            return Collections.emptyList();
        }

        if (isMoving || isScale) {
            return mThingTimeLineList;
        }

        // A cleared list, as after initTimeInterval or switchTimeIntervalType, is rebuilt lazily
        // here from the right edge.
        if (mThingTimeLineList.isEmpty()) {
            getTimeLineListByMoveOrReset();
        }

        return mThingTimeLineList;
    }

    /**
     * While zooming the bounds are the centre time plus and minus half the width in minutes;
     * otherwise they run from the right edge back one full width. Both ends are then passed
     * through getStandardMinute.
     */
    public long[] getVisibleBoundTime() {

        float minutePerPx = getCurrentTypeHowManyMinutePerPx();
        long standardEndTime;
        long standardStartTime;
        if (isScale) {
            float halfChartWidth = mChartWidth / 2.0f;
            float halfMinute = halfChartWidth * minutePerPx;
            standardEndTime = TimeFormat.formatTimeToMinuteTs(visibleCenterTimestamp + TimeUtil.floatFormatToMs(halfMinute));
            standardStartTime = visibleCenterTimestamp - TimeUtil.floatFormatToMs(halfMinute);
        } else {
            standardEndTime = visibleEndTimestamp;
            standardStartTime = standardEndTime - TimeUtil.floatFormatToMs(mChartWidth * minutePerPx);
        }

        tempTimes[0] = TimeUtil.getStandardMinute(standardStartTime);
        tempTimes[1] = TimeUtil.getStandardMinute(standardEndTime);

        return tempTimes;
    }

    /**
     * Runs its setup only once per instance, so a later call with another width is logged but has
     * no effect.
     */
    public void initTimeInterval(int chartViewWidthPx) {
        LogUtil.i("TimeIntervalLines--initTimeInterval  chartWidth=" + chartViewWidthPx);
        if (!isInit) {
            isInit = true;
            this.mChartWidth = chartViewWidthPx;

            // The static tables are cleared and refilled from this width, replacing values set by
            // any other instance.
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.clear();
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.put(ThingIntervalType.hour_15_min.ordinal(), new LineInterval(chartViewWidthPx, 4, 6));
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.put(ThingIntervalType.hour_30_min.ordinal(), new LineInterval(chartViewWidthPx, 4, 6));
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.put(ThingIntervalType.hour_1_hour.ordinal(), new LineInterval(chartViewWidthPx, 3, 5));
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.put(ThingIntervalType.hour_2_hour.ordinal(), new LineInterval(chartViewWidthPx, 3, 5));
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.put(ThingIntervalType.hour_4_hour.ordinal(), new LineInterval(chartViewWidthPx, 4, 6));
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.put(ThingIntervalType.day_8_hour.ordinal(), new LineInterval(chartViewWidthPx, 3, 6));
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.put(ThingIntervalType.week_1_day.ordinal(), new LineInterval(chartViewWidthPx, 2, 7));
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.put(ThingIntervalType.week_2_day.ordinal(), new LineInterval(chartViewWidthPx, 4, 7));
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.put(ThingIntervalType.month_5_day.ordinal(), new LineInterval(chartViewWidthPx, 2, 6));
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.put(ThingIntervalType.month_15_day.ordinal(), new LineInterval(chartViewWidthPx, 3, 6));
            TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.put(ThingIntervalType.year_1_month.ordinal(), new LineInterval(chartViewWidthPx, 4, 12));

            // Default spacing divides the width into a fixed number of ticks per type, e.g. 1000
            // px / 4 = 250 px for hour_15_min.
            mIntervalTypeIntSparseArr.clear();
            mIntervalTypeIntSparseArr.put(ThingIntervalType.hour_15_min.ordinal(),
                    chartViewWidthPx / 4);
            mIntervalTypeIntSparseArr.put(ThingIntervalType.day_8_hour.ordinal(),
                    chartViewWidthPx / 3);
            mIntervalTypeIntSparseArr.put(ThingIntervalType.week_1_day.ordinal(),
                    chartViewWidthPx / 7);
            mIntervalTypeIntSparseArr.put(ThingIntervalType.month_5_day.ordinal(),
                    chartViewWidthPx / 5);
            mIntervalTypeIntSparseArr.put(ThingIntervalType.year_1_month.ordinal(),
                    chartViewWidthPx / 12);

            // Clearing the list makes the next getTimeLineList rebuild with the new spacing.
            setMaxTimeIntervalWidth(true);
            mThingTimeLineList.clear();
        }
    }

    /**
     * Moves the visible range by a pixel distance: a positive value moves the right edge earlier,
     * e.g. 100 px at 0.06 minutes per pixel is 6 minutes. The centre is moved too, and the lines
     * are rebuilt at once.
     */
    public void moveDistance(int moveIntervalPx) {
        // Does nothing until a first build has produced lines, for example after
        // resetVisibleEndTimeByTS.
        if (mThingTimeLineList.isEmpty()) {
            return;
        }

        isMoving = true;

        float minutePerPx = getCurrentTypeHowManyMinutePerPx();

        visibleEndTimestamp -= TimeUtil.floatFormatToMs(moveIntervalPx * minutePerPx);
        visibleCenterTimestamp = visibleEndTimestamp - TimeUtil.floatFormatToMs((mChartWidth / 2.0f) * minutePerPx);

        getTimeLineListByMoveOrReset();
    }

    /**
     * Informs the listener before a zoom changes the spacing or type; a null listener is ignored.
     */
    public void notifyBeScale(ChartListener chartListener) {
        if (chartListener != null) {
            chartListener.beScale();
        }
    }

    /**
     * 图表视图缩放
     *
     * @param scaleFactor 缩放因子
     * @return 是否切换了刻度类型
     */
    public boolean onScale(float scaleFactor, ChartListener chartListener) {
        // Set before any check, so even an early return leaves getTimeLineList serving the cached
        // list until onScaleEnd.
        isScale = true;

        // With no lines yet the zoom does nothing and reports no type change.
        if (mThingTimeLineList.size() < 1) {
            return false;
        }
        boolean reduced = scaleFactor <= 1f;

        LineInterval lineInterval = TIME_LINE_MIN_MAX_INTERVAL_PX_ARRAY.get(mThingIntervalType.ordinal());
        int maxIntervalPx = lineInterval.getMaxIntervalPx();
        int minIntervalPx = lineInterval.getMinIntervalPx();
        // Scales the saved base, e.g. 250 px * 0.8 = 200 px, which is then compared with the
        // type's min and max.
        int intervalPx = (int) (getTimeIntervalWidth() * scaleFactor);
        LogUtil.i("TimeIntervalLines--maxInterval=" + maxIntervalPx + ",minInterval=" + minIntervalPx + ",scalePx=" + intervalPx);
        // A factor of exactly 1 changes nothing.
        if (scaleFactor == 1f) {
            return false;
        } else if (reduced) {
            if (intervalPx > minIntervalPx) {
                notifyBeScale(chartListener);
                mTimeIntervalPx = intervalPx;
                getTimeLineListByScale();
                return false;
            } else {
                //从一级刻度类型转换到下一级刻度类型
                ThingIntervalType nextType = ThingIntervalType.getNextType(mThingIntervalType);
                LogUtil.i("TimeIntervalLines--onScale  nextType=" + nextType);
                // When getNextType gives a type, it starts at its maximum spacing and the method
                // reports a type change.
                if (null != nextType) {
                    notifyBeScale(chartListener);
                    mThingIntervalType = nextType;
                    setMaxTimeIntervalWidth(false);
                    getTimeLineListByScale();
                    return true;
                }
                // No further type: the spacing is clamped to the minimum and the lines are rebuilt
                // below.
                mTimeIntervalPx = minIntervalPx;
            }
        } else {
            // Zooming in mirrors the shrink case: within the maximum the spacing changes and the
            // type stays.
            if (intervalPx < maxIntervalPx) {
                notifyBeScale(chartListener);
                mTimeIntervalPx = intervalPx;
                getTimeLineListByScale();
                return false;
            } else {
                //从二级刻度类型转换到上一级刻度类型
                ThingIntervalType previousType = ThingIntervalType.getThingPreType(mThingIntervalType);
                // A previous type starts at its minimum spacing, so the switch continues the zoom
                // from the small end.
                if (null != previousType) {
                    notifyBeScale(chartListener);
                    mThingIntervalType = previousType;
                    setMinTimeIntervalWidth();
                    getTimeLineListByScale();
                    return true;
                }
                // No previous type: the spacing is clamped to the maximum.
                mTimeIntervalPx = maxIntervalPx;
            }
        }

        // Reached only after a clamp, so the lines match the clamped spacing.
        getTimeLineListByScale();
        return false;
    }


    /**
     * Ends a zoom: the right edge is recomputed from the centre with the new spacing, and the
     * spacing becomes the base for the next pinch.
     */
    public void onScaleEnd() {
        visibleEndTimestamp = visibleCenterTimestamp + TimeUtil.floatFormatToMs((mChartWidth / 2.0f) * getCurrentTypeHowManyMinutePerPx());
        isScale = false;
        isMoving = false;
        setTimeIntervalWidth();
    }

    /**
     * Anchors the right edge to a time passed through formatTimeToMinuteTs and builds the lines at
     * once.
     */
    public void resetVisibleEndTimeByTS(long timestamp) {

        long standardEndTimestamp = TimeFormat.formatTimeToMinuteTs(timestamp);

        LogUtil.i("TimeIntervalLines--resetVisibleEndTimeByTS  timestamp=" + timestamp
                + ",standardTimestamp=" + standardEndTimestamp);

        visibleEndTimestamp = standardEndTimestamp;

        // A zero result keeps the end time at zero, so getTimeLineList returns an empty list until
        // a valid time is set.
        if (standardEndTimestamp == 0) {
            return;
        }

        getTimeLineListByMoveOrReset();
    }

    /**
     * Before initialisation only the type is stored, and initTimeInterval later applies its
     * spacing; afterwards the spacing is reset to the type's default and the list is cleared for a
     * lazy rebuild.
     */
    public void switchTimeIntervalType(ThingIntervalType intervalType) {
        LogUtil.i("TimeIntervalLines--setIntervalType  intervalType=" + intervalType.name());
        mThingIntervalType = intervalType;
        if (isInit) {
            setMaxTimeIntervalWidth(true);
            mThingTimeLineList.clear();
        }
    }
}
