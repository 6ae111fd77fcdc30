/*
 * Drives a temperature/humidity chart. It keeps the visible time window in a TimeIntervalLines,
 * turns tap, drag and pinch input into window changes, and turns each change into a sampled
 * database query whose result becomes pixel-indexed curve points. Each change goes through
 * notifyTimeChange, which caches the window bounds, tells the ChartListener and posts one query to
 * a private HandlerThread; queryData builds minute timestamps, queries the data center
 * synchronously and posts the result to a main-thread Handler. That Handler pads gaps, appends the
 * min and max entries and calls dataSampling to fill mPathPointArr and the point lists, then
 * invalidates every bound view. Window bounds, chart size and sensor type are written on the main
 * thread and read on the worker thread, and nothing is queried until initChartWidth has run and
 * updateChartData has marked the data prepared.
 */
package com.calverex.sensor.charts.core;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.calverex.sensor.ChartSensorType;
import com.calverex.sensor.ThingTemHum;
import com.calverex.sensor.charts.LogUtil;
import com.calverex.sensor.charts.ThingIntervalType;
import com.calverex.sensor.charts.ThingTimeLine;
import com.calverex.sensor.charts.TimeIntervalLines;
import com.calverex.sensor.charts.bean.TouchType;
import com.calverex.sensor.charts.callback.ChartListener;
import com.calverex.sensor.charts.util.NumberUtil;
import com.calverex.sensor.charts.util.TimeFormat;
import com.calverex.sensor.charts.util.TimeUtil;
import com.calverex.sensor.charts.view.ThingTemHumSmartChart;
import com.calverex.sensor.dataCenter.ThingSensorDataCenterManager;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 图表控制器-主要用于控制图表内部的一些行为，比如跟数据库的交互与处理、点击事件和滑动事件的处理等
 **/
public final class ThingChartController implements IChart, ScaleGestureDetector.OnScaleGestureListener {
    private static final String TAG = "ThingChartController";

    /**
     * 内部缓存数据
     */
    private float mTemMaxValue, mTemMinValue, mTemAvgValue;
    private float mHumMaxValue, mHumMinValue, mHumAvgValue;
    /**
     * Filled in dataSampling from TemHumValueArr slots 6 to 9, which the main handler sets to the
     * same query min and max as slots 0/1 and 3/4; getAllShowValue returns these.
     */
    private float mTemAllMaxValue, mTemAllMinValue;
    private float mHumAllMaxValue, mHumAllMinValue;
    /**
     * 传感器类型
     */
    private ChartSensorType mCurrentSensorType;
    /**
     * Receives every visible-window change from notifyTimeChange and is passed through to
     * TimeIntervalLines.onScale.
     */
    private ChartListener mChartListener;
    /**
     * What value of the main-thread Handler's messages that carry a SensorDataResult; queryData
     * removes any undelivered one before sending a new one.
     */
    public static final int INVALIDATE_VIEW_INT = 100;
    private final Context mContext;
    /**
     * Last point looked up for the selection marker; getTemHumIndexByTime returns it directly when
     * its timestamp matches, before looking at mPathPointArr.
     */
    private ThingTemHum pointTemHum;
    /**
     * Only fed events with more than one pointer, from onTouchEvent; this controller is its
     * listener, so pinches end up in scale().
     */
    private final ScaleGestureDetector mScaleGestureDetector;
    //当前的touch事件的过程中，为拖动操作，从lineview的座标x
    private int mToViewX;
    //当前的touch事件的过程中，为拖动操作，从lineview的座标y
    private int mToViewY;
    //当前的TouchType，由于只有一个Touch事件，UP、MOVE、CANCEL不再重新标识
    private TouchType mTouchType;
    //是否忽略当前这个touch事件
    private boolean abortThisTouch;
    //是否初始了图表宽度
    private volatile boolean isInitChartWidth;
    /**
     * 数据加载时传递过来的末尾数据时间戳
     */
    private long loadEndTimestamp;

    //可见第1个时间的时间戳
    private long mVisibleBeginTime;
    //可见第2个时间的时间戳
    private long mVisibleEndTime;

    /**
     * Started in the constructor and quit in destroy; every database query runs on its looper, off
     * the main thread.
     */
    private final HandlerThread mDbThread;
    /**
     * Holds at most one pending query, because notifyTimeChange clears its queue before posting
     * queryDataRunnable.
     */
    private final Handler mDbHandler; //数据库查询线程
    /**
     * 是否为无数据状态
     * true:无数据
     * false:至少有一个数据点
     */
    private boolean mIsNoData = true;
    /**
     * 是否无补偿计算类型数据
     * true:是
     * false:不是
     */
    private boolean mIsNoCompensateData = true;

    /**
     * Temperature curve points in ascending x order, rebuilt by addPathPointList;
     * getCurvePathPoints hands out this same list, so callers see each rebuild.
     */
    private final List<Point> mTemPathPointList = new ArrayList<>();

    /**
     * Humidity counterpart of mTemPathPointList, filled only while the sensor type is hum.
     */
    private final List<Point> mHumPathPointList = new ArrayList<>();
    /**
     * Slots: 0 tem min, 1 tem max, 2 tem avg, 3 hum min, 4 hum max, 5 hum avg, 6 tem max, 7 tem
     * min, 8 hum max, 9 hum min. A result updates only its own type's slots; the rest keep earlier
     * values, starting at 0.
     */
    private final float[] TemHumValueArr = new float[10];
    /**
     * Slots: 0 tem max time, 1 tem min time, 2 hum max time, 3 hum min time; a 0 entry is treated
     * as unset and skipped by getTemHumTimeStamp.
     */
    private final long[] TemHumTimeArr = new long[4];
    /**
     * 默认15min
     */
    public TimeIntervalLines mTimeIntervalLines = new TimeIntervalLines(ThingIntervalType.hour_15_min);
    /**
     * True while a drag or pinch is in progress; cleared on ACTION_DOWN, ACTION_UP and by the 100
     * ms end-of-move and end-of-scale runnables.
     */
    public boolean isChartMoving;
    /**
     * Every view here is invalidated together by viewChartInvalidate; the list is emptied by
     * destroy.
     */
    private final List<View> mChartsViewList = new ArrayList<>();
    /**
     * Pixel height the value range is spread over in getPathPointY; with mTopBaseLineY it fixes
     * where max and min land.
     */
    private int mChartDrawViewHeight;
    private int mTopBaseLineY;
    private String mDevId;
    /**
     * Width in pixels, set once in initChartWidth; it is the divisor in every time-to-pixel and
     * pixel-to-time conversion here.
     */
    private int mChartsDrawViewWidth;
    /**
     * Set only by formatTotalDataTimeAndTILInfo; until then queryData returns early and
     * onTouchEvent ignores input.
     */
    private boolean isDataPrepared;
    /**
     * One slot per x pixel (width + 4 entries). Slots are reused across samplings:
     * initPathPointArr only marks them empty and acquirePathPoint hands the existing object back.
     */
    private PathPoint[] mPathPointArr;

    /**
     * Checked by the main handler and the posted runnables, because results and delayed tasks can
     * still arrive after destroy.
     */
    public boolean isDestroy;
    /**
     * Runs on the main looper, so dataSampling and view invalidation happen on the UI thread even
     * though the query ran on mDbThread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result that was already in flight when destroy ran is dropped here.
            if (isDestroy) return;
            if (INVALIDATE_VIEW_INT == msg.what) {
                final SensorDataResult sensorDataResult = (SensorDataResult) msg.obj;
                // A failed query still goes through dataSampling with an empty list; that resets
                // the path points and marks no data, returning before any division by endTime -
                // startTime (zero here).
                if (sensorDataResult == null) {
                    LogUtil.d(TAG, "sensorDataResult == null");
                    dataSampling(0, 0, Collections.emptyList());
                    return;
                }

                final ThingSensorTemHumDBType temHumDBType = sensorDataResult.type;
                final long startTime = sensorDataResult.startTime;
                final long endTime = sensorDataResult.endTime;
                final List<Long> timestamps = sensorDataResult.timestamps;
                final List<SensorDataEntity> list = sensorDataResult.list;
                final SensorDataEntity min = sensorDataResult.min;
                final SensorDataEntity max = sensorDataResult.max;
                final float avg = sensorDataResult.avg;
                // Indexes the returned rows by timestamp so each requested timestamp is looked up
                // directly; if two rows share a timestamp the later one wins.
                final Map<Long, SensorDataEntity> mapList = new HashMap<>();
                for (SensorDataEntity sensorDataEntity : list) {
                    final long timestamp = sensorDataEntity.timestamp;
                    mapList.put(timestamp, sensorDataEntity);
                }
                final List<ThingTemHum> thingTemHums = new ArrayList<>();
                // Walks the requested timestamps in order, so every sampled minute yields exactly
                // one entry, either real or a placeholder.
                for (Long timestamp : timestamps) {
                    final SensorDataEntity sensorDataEntity = mapList.get(timestamp);
                    if (sensorDataEntity == null) {//该时刻无数据，补一个无效点
                        // The placeholder keeps its timestamp, so dataSampling still stores it in
                        // that pixel's slot and later lookups at that time find an item rather
                        // than null.
                        thingTemHums.add(new ThingTemHum(0, 0, timestamp.longValue(), 4));
                    } else {
                        // Only the field for the queried type is set; the other value is left at
                        // 0.
                        if (temHumDBType == ThingSensorTemHumDBType.TEM) {
                            thingTemHums.add(new ThingTemHum(sensorDataEntity.value, 0, timestamp.longValue(), sensorDataEntity.from));
                        } else if (temHumDBType == ThingSensorTemHumDBType.HUM) {
                            thingTemHums.add(new ThingTemHum(0, sensorDataEntity.value, timestamp.longValue(), sensorDataEntity.from));
                        }
                    }
                }
                //追加最小值、最大值点
                if (temHumDBType == ThingSensorTemHumDBType.TEM) {
                    // The extremes go after the sampled entries on purpose: dataSampling writes by
                    // pixel, so they overwrite whatever sampled entry shares their pixel and are
                    // drawn even when sampling skipped their minute.
                    thingTemHums.add(new ThingTemHum(min.value, 0, min.timestamp, min.from));
                    thingTemHums.add(new ThingTemHum(max.value, 0, max.timestamp, max.from));
                } else if (temHumDBType == ThingSensorTemHumDBType.HUM) {
                    thingTemHums.add(new ThingTemHum(0, min.value, min.timestamp, min.from));
                    thingTemHums.add(new ThingTemHum(0, max.value, max.timestamp, max.from));
                }
                // Records this query's min, max and avg in the shared arrays; dataSampling copies
                // them into the cached fields read by the getters.
                if (temHumDBType == ThingSensorTemHumDBType.TEM) {
                    TemHumValueArr[0] = min.value;
                    TemHumValueArr[1] = max.value;
                    TemHumValueArr[2] = avg;
                    TemHumValueArr[7] = TemHumValueArr[0];
                    TemHumValueArr[6] = TemHumValueArr[1];
                    // Note the time slots are max-then-min, the reverse of the value slots.
                    TemHumTimeArr[0] = max.timestamp;
                    TemHumTimeArr[1] = min.timestamp;
                } else if (temHumDBType == ThingSensorTemHumDBType.HUM) {
                    TemHumValueArr[3] = min.value;
                    TemHumValueArr[4] = max.value;
                    TemHumValueArr[5] = avg;
                    TemHumValueArr[9] = TemHumValueArr[3];
                    TemHumValueArr[8] = TemHumValueArr[4];
                    TemHumTimeArr[2] = max.timestamp;
                    TemHumTimeArr[3] = min.timestamp;
                }
                // The window bounds come from the result, not the current fields, so points map
                // onto the window that was actually queried even if the user has moved since.
                dataSampling(startTime, endTime, thingTemHums);
            }
        }
    };

    /**
     * Each instance owns a query thread named after its hash code; destroy must be called to stop
     * it.
     */
    public ThingChartController(Context context) {
        mContext = context;
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mDbThread = new HandlerThread("db:" + hashCode());
        mDbThread.start();
        // HandlerThread.getLooper blocks until the started thread has created its looper, so the
        // handler is usable right after construction.
        mDbHandler = new Handler(mDbThread.getLooper());
    }

    @Override
    public void initChartWidth(int chartWidth, int height, int topBaseLineY) {
        if (!isInitChartWidth) {
            isInitChartWidth = true;
            this.mChartDrawViewHeight = height;
            this.mTopBaseLineY = topBaseLineY;
            mChartsDrawViewWidth = chartWidth;
            mTimeIntervalLines.initTimeInterval(chartWidth);
            // dataSampling maps timestamps into 0..width inclusive; for a width of 1000 that needs
            // 1001 slots, and 1004 are allocated.
            mPathPointArr = new PathPoint[mChartsDrawViewWidth + 4]; //预留4个点的空间
            LogUtil.i("ThingChartController--initChartWidth  chartWidth=" + mChartsDrawViewWidth);
            onTimeChanged();
        }
    }

    @Override
    public void bingDevId(String devId) {
        // Used by queryData to select the data center, so it must be set before the first query
        // runs.
        mDevId = devId;
    }

    @Override
    public void bindView(View bindView) {
        // No duplicate check; a view added twice is invalidated twice.
        mChartsViewList.add(bindView);
    }

    /**
     * 数据查询完成/各种焦距变化的时候，都会让子线程进行重新数据采样
     */
    @WorkerThread
    private void queryData(long beginTime, long endTime) {
        // Runs on mDbThread and reads fields written on the main thread; isInitChartWidth is
        // volatile for this.
        if (!isInitChartWidth) return;
        final boolean dataPrepared = dataPrepared();
        if (!dataPrepared) return;
        //获取endTs - beginTs = 时延，代表当前实际的可见分钟数
        final long timeDelay = (endTime - beginTime);
        // Minute count of the window; it decides between per-pixel and per-minute sampling.
        final int visibleDataCount = TimeFormat.getMinuteCount(timeDelay);
        // Example: width 1000 and a 24 h window (1440 minutes) gives one query timestamp per
        // pixel; a 60 minute window fits and gives one per minute.
        final boolean canShowAllPoints = visibleDataCount <= mChartsDrawViewWidth;
        LogUtil.i("ThingChartController--dataSampling  visibleDataCount=" + visibleDataCount + ",mChartsDrawViewWidth=" + mChartsDrawViewWidth + ",canShowAllPoints=" + canShowAllPoints);
        //需要查询db的时间戳数据集合
        final List<Long> timestamps = new ArrayList<>();
        if (!canShowAllPoints) {
            for (int curPx = 0; curPx <= mChartsDrawViewWidth; curPx++) {
                //比例=可见宽度*当前像素宽度[0,mChartsDrawViewWidth]/图表宽度
                final long timestamp = timeDelay * curPx / mChartsDrawViewWidth + beginTime;
                final long pointTimestamp = TimeFormat.formatTimeToMinuteTs(timestamp);
                // Rounding to the minute can move a timestamp just outside the window; those are
                // dropped.
                if (pointTimestamp < beginTime || pointTimestamp > endTime)
                    continue;
                timestamps.add(pointTimestamp);
            }
        } else {
            //所有点都可以显示 则按分钟逐个查询
            //每分钟所占的像素数
            final float pixelMinuteCount = mChartsDrawViewWidth / (float) visibleDataCount;
            //从起始时间对应的整分钟开始
            long nextTimestamp = TimeUtil.getStandardMinute(beginTime);
            // px advances by pixelMinuteCount per step, giving about one step per visible minute.
            // For width 1000 and 60 minutes (16.67 px each), px reaches 1000 near step 60 and the
            // loop stops at step 61.
            for (int curPx = 0, px = 0; px <= mChartsDrawViewWidth; curPx++, px = (int) (pixelMinuteCount * curPx)) {
                // The first aligned minute can fall before beginTime and the last step can pass
                // endTime; only in-window minutes are queried.
                if (nextTimestamp >= beginTime && nextTimestamp <= endTime) {
                    timestamps.add(nextTimestamp);
                }
                nextTimestamp += 60000L;
            }
        }
        // Read once so a concurrent setChartType cannot change the type partway through this
        // query.
        final ChartSensorType type = mCurrentSensorType;
        final ThingSensorTemHumDBType temHumDBType;
        if (type == ChartSensorType.tem) {
            temHumDBType = ThingSensorTemHumDBType.TEM;
        } else if (type == ChartSensorType.hum) {
            temHumDBType = ThingSensorTemHumDBType.HUM;
        } else {
            temHumDBType = null;
        }
        // Returning without a message leaves the current curve untouched.
        if (timestamps.isEmpty() || temHumDBType == null) {
            LogUtil.i("ThingChartController--queryData timestamps size: " + timestamps.size() + " type: " + temHumDBType);
            return;
        }
        // Blocking database call; it is safe to block here only because this runs on mDbThread.
        final SensorDataResult sensorDataResult = ThingSensorDataCenterManager.getInstance()
                .getDataCenter(mContext, mDevId)
                .queryData(temHumDBType, beginTime, endTime, timestamps);
        // Tags the result with the query's own window and timestamps; the main handler uses these
        // instead of the current visible bounds.
        if (sensorDataResult != null) {
            sensorDataResult.type = temHumDBType;
            sensorDataResult.startTime = beginTime;
            sensorDataResult.endTime = endTime;
            sensorDataResult.timestamps = timestamps;
        }
        // Drops an older undelivered result so only the latest query is applied; a null result is
        // still sent and clears the chart.
        mHandler.removeMessages(INVALIDATE_VIEW_INT);
        final Message msg = mHandler.obtainMessage(INVALIDATE_VIEW_INT);
        msg.obj = sensorDataResult;
        mHandler.sendMessage(msg);
    }

    /**
     * @param startTime        可见时刻起始毫秒时间戳
     * @param endTime          可见时刻截至毫秒时间戳
     * @param originThingTemHums 原始点数据（末尾含最小值、最大值点）
     */
    @MainThread
    private void dataSampling(long startTime, long endTime, List<ThingTemHum> originThingTemHums) {
        // Also reached from the null-result path; after destroy nothing is recomputed.
        if (!isInitChartWidth || isDestroy) return;
        LogUtil.e("ThingChartController--dataSampling size: " + originThingTemHums.size());
        // 重置之前记录的pathPointArr数据
        initPathPointArr();
        // At most two entries means only the appended min and max points (or nothing) are present,
        // which is treated as no data.
        if (originThingTemHums.size() <= 2) {
            mIsNoData = true;
            mIsNoCompensateData = true;
            toInvalidate();
            return;
        }
        mIsNoCompensateData = false;
        mIsNoData = false;
        // Copies the raw array slots into the fields served by getRealShowValue and
        // getAllShowValue.
        mTemMinValue = NumberUtil.valueToFloat(TemHumValueArr[0]);
        mTemMaxValue = NumberUtil.valueToFloat(TemHumValueArr[1]);
        mTemAvgValue = NumberUtil.valueToFloat(TemHumValueArr[2]);
        mHumMinValue = NumberUtil.valueToFloat(TemHumValueArr[3]);
        mHumMaxValue = NumberUtil.valueToFloat(TemHumValueArr[4]);
        mHumAvgValue = NumberUtil.valueToFloat(TemHumValueArr[5]);
        mTemAllMaxValue = NumberUtil.valueToFloat(TemHumValueArr[6]);
        mTemAllMinValue = NumberUtil.valueToFloat(TemHumValueArr[7]);
        mHumAllMaxValue = NumberUtil.valueToFloat(TemHumValueArr[8]);
        mHumAllMinValue = NumberUtil.valueToFloat(TemHumValueArr[9]);
        for (ThingTemHum tempHum : originThingTemHums) {
            float temValue = tempHum.getTem();
            float humValue = tempHum.getHum();
            //保存线上点
            int temY = -1;
            // y stays -1 for the other sensor type or for an entry failing isValidData; -1 is not
            // the empty marker, so addPathPointList still collects that point.
            if (mCurrentSensorType == ChartSensorType.tem) {
                if (tempHum.isValidData()) {
                    // Scales against slot 6 (tem max) and slot 7 (tem min).
                    temY = getPathPointY(TemHumValueArr[6], TemHumValueArr[7], temValue);
                }
            }

            int humY = -1;
            if (mCurrentSensorType == ChartSensorType.hum) {
                if (tempHum.isValidData())
                    humY = getPathPointY(TemHumValueArr[8], TemHumValueArr[9], humValue);
            }
            //根据时间戳转换成X位置 放到指定位置
            final long pointTimestamp = tempHum.getTimeStamp(); //获取点的真实时间戳 用以计算位置
            // Example: window 0..3,600,000 ms, width 1000 and a point at 1,800,000 ms gives
            // (1,800,000 * 1000) / 3,600,000 = 500; a point at endTime lands on index 1000.
            final int currentPathPointPx = (int) ((pointTimestamp - startTime) * mChartsDrawViewWidth / (endTime - startTime));
            // Reuses the slot's object; only a newly created one needs the store that follows.
            final PathPoint pathPoint = acquirePathPoint(currentPathPointPx);
            pathPoint.temPoint.set(currentPathPointPx, temY);
            pathPoint.humPoint.set(currentPathPointPx, humY);
            pathPoint.item = tempHum;
            // A later entry at the same pixel replaces an earlier one, which is how the appended
            // extremes win their pixel.
            mPathPointArr[currentPathPointPx] = pathPoint;
        }
        // 规划点
        addPathPointList();
        toInvalidate();
    }

    /**
     * Walks the array in index order so both lists come out sorted by x; only the list for the
     * current type is refilled and the other stays empty.
     */
    private void addPathPointList() {
        mTemPathPointList.clear();
        mHumPathPointList.clear();
        //按索引顺序收集已设置的点
        for (PathPoint pathPoint : mPathPointArr) {
            if (pathPoint == null) continue;
            if (mCurrentSensorType == ChartSensorType.tem) {
                final Point point = pathPoint.temPoint;
                // Skips slots still holding the empty marker set by initPathPointArr, that is
                // pixels this sampling did not touch.
                if (point.y != Integer.MIN_VALUE + 1)
                    mTemPathPointList.add(point);
            }
            if (mCurrentSensorType == ChartSensorType.hum) {
                final Point point = pathPoint.humPoint;
                if (point.y != Integer.MIN_VALUE + 1)
                    mHumPathPointList.add(point);
            }
        }
    }

    /**
     * Marks every slot empty with the Integer.MIN_VALUE + 1 marker instead of nulling it, so the
     * Point objects are reused; nothing happens before initChartWidth allocates the array.
     */
    private void initPathPointArr() {
        if (mPathPointArr != null) {
            for (PathPoint pathPoint : mPathPointArr) {
                if (pathPoint == null) continue;
                pathPoint.temPoint.y = Integer.MIN_VALUE + 1;
                pathPoint.humPoint.y = Integer.MIN_VALUE + 1;
                pathPoint.item = null;
            }
        }
    }

    /**
     * Returns the object already in the slot; a new one is kept only if the caller stores it back.
     */
    private PathPoint acquirePathPoint(int index) {
        final PathPoint pathPoint = mPathPointArr[index];
        if (pathPoint != null) {
            return pathPoint;
        }
        return new PathPoint();
    }

    /**
     * 更新图表的垂直方向的点坐标，
     * 相当于先计算出拖动后的最大、最小值，然后就是计算出每个点数值点的Y分别在这拖动后的最大、最小值的位置
     */
    private int getPathPointY(float all_max_value, float all_min_value, float realValue) {
        // Max maps to mTopBaseLineY and min to top + height. Example: max 30, min 20, value 25,
        // height 200, top 10 gives 0.5 * 200 + 10 = 110. A flat range goes to the centre line,
        // avoiding division by zero.
        return (all_max_value == all_min_value) ? mChartDrawViewHeight / 2 + mTopBaseLineY
                : (int) (Math.abs(all_max_value - realValue) / Math.abs(all_max_value - all_min_value) * mChartDrawViewHeight) + mTopBaseLineY;
    }

    /**
     * Same as viewChartInvalidate; both must run on the main thread because they call
     * View.invalidate.
     */
    public void toInvalidate() {
        viewChartInvalidate();
    }

    public void viewChartInvalidate() {
        for (View view : mChartsViewList) {
            view.invalidate();
        }
    }

    /**
     * 图表数据和可见时间等数据准备OK了
     */
    @Override
    public boolean dataPrepared() {
        // Becomes true in formatTotalDataTimeAndTILInfo and is never reset here.
        return isDataPrepared;
    }

    @Override
    public void destroy() {
        // Quitting the looper discards queries not yet started; one already running can still post
        // a result, which the handler then ignores because isDestroy is set.
        mDbThread.quit();
        // Removes pending results and the delayed end-of-move and end-of-scale runnables from the
        // main handler.
        mHandler.removeCallbacksAndMessages(null);
        isDestroy = true;
        mChartsViewList.clear();
        mHumPathPointList.clear();
        mTemPathPointList.clear();
    }

    /**
     * 外部数据加载完成时调用该方法
     */
    @Override
    public void updateChartData(List<ThingTemHum> totalGroupData, long tsEnd) {
        // Only the end timestamp is passed on; queryData later reads the points from the data
        // center.
        formatTotalDataTimeAndTILInfo(tsEnd);
    }

    /**
     * 记录加载数据的结束时间戳，并据此重置可见结束时刻
     */
    public void formatTotalDataTimeAndTILInfo(long tsEnd) {
        // Marks data prepared, snaps the visible end to the loaded end, then triggers a time
        // change so the first query can run.
        loadEndTimestamp = tsEnd;
        isDataPrepared = true;
        LogUtil.i("ThingChartController--formatTotalDataTimeAndTILInfo endTs=" + tsEnd + " visibleBeginTime=" + mVisibleBeginTime + ",visibleEndTime=" + mVisibleEndTime);
        mTimeIntervalLines.resetVisibleEndTimeByTS(loadEndTimestamp);
        onTimeChanged();
    }

    @Override
    public float[] getRealShowValue(ChartSensorType sensorType) {
        // Order is max, min, avg; any type other than tem, including null, gets the humidity
        // values.
        return ChartSensorType.tem.equals(sensorType)
                ? new float[]{mTemMaxValue, mTemMinValue, mTemAvgValue}
                : new float[]{mHumMaxValue, mHumMinValue, mHumAvgValue};
    }

    @Override
    public float[] getRealShowValue(ChartSensorType sensorType, float[] values) {
        // Fills the caller's array when it holds at least three slots, so it can be reused between
        // calls; otherwise a new one is returned.
        if (values == null || values.length < 3) {
            values = new float[3];
        }
        if (ChartSensorType.tem.equals(sensorType)) {
            values[0] = mTemMaxValue;
            values[1] = mTemMinValue;
            values[2] = mTemAvgValue;
        } else {
            values[0] = mHumMaxValue;
            values[1] = mHumMinValue;
            values[2] = mHumAvgValue;
        }
        return values;
    }

    @Override
    public float[] getAllShowValue(ChartSensorType sensorType) {
        // Same order as getRealShowValue, using the all-range max and min but the same average.
        return ChartSensorType.tem.equals(sensorType)
                ? new float[]{mTemAllMaxValue, mTemAllMinValue, mTemAvgValue}
                : new float[]{mHumAllMaxValue, mHumAllMinValue, mHumAvgValue};
    }

    @Override
    public float[] getAllShowValue(ChartSensorType sensorType, float[] values) {
        // Same reuse rule as the other getRealShowValue overload.
        if (values == null || values.length < 3) {
            values = new float[3];
        }
        if (ChartSensorType.tem.equals(sensorType)) {
            values[0] = mTemAllMaxValue;
            values[1] = mTemAllMinValue;
            values[2] = mTemAvgValue;
        } else {
            values[0] = mHumAllMaxValue;
            values[1] = mHumAllMinValue;
            values[2] = mHumAvgValue;
        }
        return values;
    }

    @Override
    public boolean noRealData() {
        // True initially, after a sampling with no real points, and whenever notifyTimeChange gets
        // no visible bounds.
        return mIsNoData;
    }

    @Override
    public ThingIntervalType getIntervalType() {
        return mTimeIntervalLines.getInterValType();
    }

    @Override
    public void setChartType(ChartSensorType sensorType) {
        // Does not query by itself; the new type applies from the next time change, when queryData
        // reads it on the worker thread.
        mCurrentSensorType = sensorType;
    }

    @Override
    public List<Point> getCurvePathPoints(ChartSensorType sensorType) {
        // Returns the live list, which is cleared and refilled on every sampling.
        return ChartSensorType.tem.equals(sensorType) ? mTemPathPointList : mHumPathPointList;
    }

    @Override
    public int getCenterCurveY() {
        // Same y that getPathPointY uses for a flat value range.
        return ((int) (0.5 * mChartDrawViewHeight) + mTopBaseLineY);
    }

    @Override
    public boolean hasOffsetData() {
        // Set together with mIsNoData in dataSampling, but notifyTimeChange updates only
        // mIsNoData.
        return !mIsNoCompensateData;
    }

    @Override
    public int getPointInTimeX(long time) {
        // The raw time is range-checked here, then getPointXPxByTimestamp rounds it to the minute
        // and checks again.
        if (time >= mVisibleBeginTime && time <= mVisibleEndTime) {  //在当前可见时刻内
            final int pointXPxByTimestamp = getPointXPxByTimestamp(time);
            return pointXPxByTimestamp;
        }
        return -1;
    }

    @Override
    public ThingTemHum getPointValue(long time) {
        // Rounds to the minute first, because sampled points are stored under minute timestamps.
        final long pointTimestamp = TimeFormat.formatTimeToMinuteTs(time);
        return getTemHumIndexByTime(pointTimestamp);
    }

    @Override
    public List<ThingTimeLine> getTimeLineSet() {
        return mTimeIntervalLines.getTimeLineList();
    }

    private void notifyTimeChange() {
        // The bounds are read as [begin, end]; with none, the chart is marked empty and no query
        // is posted.
        final long[] visibleBoundTime = mTimeIntervalLines.getVisibleBoundTime();
        if (visibleBoundTime == null || visibleBoundTime.length == 0) {
            mIsNoData = true;
            return;
        }
        //内部缓存当前的可见时刻起始、结束时间戳
        mVisibleBeginTime = visibleBoundTime[0];
        mVisibleEndTime = visibleBoundTime[1];
        //通知外部
        if (mChartListener != null) {
            mChartListener.timeChange(mVisibleBeginTime, mVisibleEndTime, mTimeIntervalLines.getInterValType());
        }
        LogUtil.e("ThingChartController--notifyTimeChange  mVisibleBeginTime=" + mVisibleBeginTime + ",mVisibleEndTime=" + mVisibleEndTime);

        //update db data here
        mDbHandler.removeCallbacksAndMessages(null);
        mDbHandler.post(queryDataRunnable);
    }

    /**
     * Reads the window fields at execution time, not at post time.
     */
    private final Runnable queryDataRunnable = new Runnable() {
        @Override
        public void run() {
            queryData(mVisibleBeginTime, mVisibleEndTime);
        }
    };

    private void onTimeChanged() {
        // Time changes stop after destroy; refreshTime calls notifyTimeChange without this check.
        if (isDestroy) return;
        notifyTimeChange();
    }

    /**
     * Debounces scale end by 100 ms; each new call restarts the delay, and onScaleBegin cancels
     * it.
     */
    private void onScaleEndTask() {
        mHandler.removeCallbacks(onScaleEndRunnable);
        mHandler.postDelayed(onScaleEndRunnable, 100);
    }

    /**
     * moveDistance(mToViewX + 1) gives a delta of 1 unless mToViewX is already at the chart width,
     * so the lines shift one pixel and a time change follows before endMove.
     */
    private final Runnable onScaleEndRunnable = () -> {
        isChartMoving = false;
        if (!isDestroy) {
            moveDistance(mToViewX + 1);
            mTimeIntervalLines.endMove();
        }
    };

    /**
     * 获取点在L时刻处的X的像素位置
     */
    private int getPointXPxByTimestamp(long timestamp) {
        //时分格式化
        final long pointTimestamp = TimeFormat.formatTimeToMinuteTs(timestamp);
        //当前需要的时间不在可见内则返回
        if (pointTimestamp < mVisibleBeginTime) {
            LogUtil.e("ThingChartController--getPointXPxByTimestamp  beginTime=" + mVisibleBeginTime + ",pointTimestamp=" + pointTimestamp);
            return -1;
        }
        if (pointTimestamp > mVisibleEndTime) {
            LogUtil.e("ThingChartController--getPointXPxByTimestamp  endTime=" + mVisibleEndTime + ",pointTimestamp=" + pointTimestamp);
            return -1;
        }
        // Measures from the window's end: x = width - minutesFromEnd * (width / totalMinutes).
        // Example: 60 minute window, width 1200, point 15 minutes before the end gives 1200 - 15 *
        // 20 = 900.
        final int visibleTotalMinutes = TimeUtil.ms2Minute(mVisibleEndTime - mVisibleBeginTime);
        final int diffStartXMinutes = TimeUtil.ms2Minute(mVisibleEndTime - pointTimestamp);
        final int absWidthPx = (int) (mChartsDrawViewWidth - diffStartXMinutes * (mChartsDrawViewWidth / (float) visibleTotalMinutes));
        return absWidthPx;
    }

    /**
     * 拖动方法
     *
     * @param currentMoveViewX 当前待处理的相对于曲线图开始的View的X值
     */
    public void moveDistance(int currentMoveViewX) {
        LogUtil.d(TAG + "moveDistance: " + currentMoveViewX);
        // Clamps the target to [0, width] and moves by the difference from the last x. Example:
        // mToViewX 300, input 340 gives moveX 40, and mToViewX becomes 340.
        final int moveX = Math.min(getChartWidth(), Math.max(0, currentMoveViewX)) - mToViewX;
        // A zero delta changes nothing and posts no query.
        if (moveX != 0) {
            mToViewX += moveX;
            mTimeIntervalLines.moveDistance(moveX);
            onTimeChanged();
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The gesture factor goes to scale, which also triggers a time change.
        final float scaleFactor = detector.getScaleFactor();
        return scale(scaleFactor);
    }

    /**
     * return true 表示可以进行缩放
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Keeps a new pinch from being finalised by the previous pinch's pending end task.
        mHandler.removeCallbacks(onScaleEndRunnable);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        //缩放结束
        mTimeIntervalLines.onScaleEnd();
        onScaleEndTask();
    }

    /*****************Charts事件类*********************/
    @Override
    public boolean onTouchEvent(ThingTemHumSmartChart thingTemHumSmartChart, MotionEvent event) {
        //图表数据或者可见时间等未准备好
        if (!dataPrepared() || !thingTemHumSmartChart.isEnabled()) return false;
        //让ScrollView不拦截事件的滚动
        thingTemHumSmartChart.getParent().requestDisallowInterceptTouchEvent(true);
        //多个手指触摸，则是缩放的时候步长判断
        if (event.getPointerCount() > 1) {
            // Any event with more than one pointer goes only to the scale detector and clears the
            // touch type. When the last finger lifts with no type set, ACTION_UP takes the endMove
            // branch.
            isChartMoving = true;
            mTouchType = null;
            return mScaleGestureDetector.onTouchEvent(event);
        }
        final int action = event.getAction();
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // A positive timestamp stored on the chart means a point is currently selected.
        final boolean isPointSelect = thingTemHumSmartChart.getPointTimestamp() > 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //不管有没有点击点击显示状态，重置拖动距离
                isChartMoving = false;
                // The down position is the origin for the 50 px click thresholds and the base for
                // drag deltas.
                mToViewX = x;
                mToViewY = y;
                abortThisTouch = false;
                //当前点击状态下，点击会更新显示点时刻，或者去除点击效果
                if (!isPointSelect) {
                    mTouchType = TouchType.click;
                    break;
                }
                //处在点击状态，点标记View点击事件
                if (isClickMarkView(x, thingTemHumSmartChart.getPointTimestamp())) {
                    mTouchType = TouchType.point_move;
                    break;
                } else {
                    //点击了其他地方 更新当前点击时刻
                    mTouchType = TouchType.click;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a touch is aborted, its remaining moves are refused until ACTION_UP.
                if (abortThisTouch) return false;
                // In marker drag the selection follows the finger to the nearest valid timestamp
                // within the 30 px search; if none is found the selection is cleared.
                if (TouchType.point_move.equals(mTouchType)) {
                    final long currentView2PointWidthTemHumTimeStamp = getMarkViewClickTimestamp(x);
                    if (currentView2PointWidthTemHumTimeStamp <= 0) {
                        thingTemHumSmartChart.setPointTimestamp(0);
                        thingTemHumSmartChart.invalidate();
                        return true;
                    }
                    pointTemHum = getTemHumIndexByTime(currentView2PointWidthTemHumTimeStamp);
                    // The selection is kept only when an entry exists at that timestamp.
                    thingTemHumSmartChart.setPointTimestamp(pointTemHum == null ? 0 : currentView2PointWidthTemHumTimeStamp);
                    thingTemHumSmartChart.invalidate();
                    return true;
                } else if (TouchType.click.equals(mTouchType)) {
                    // Horizontal < 50 px and vertical <= 50 px stays a click; vertical > 50 px
                    // aborts and returns false. Horizontal >= 50 px becomes a drag: from down at
                    // 200 to 260 the type becomes move with mToViewX 260, so this event's
                    // moveDistance(260) shifts nothing.
                    if (Math.abs(x - mToViewX) < 50) {
                        if (Math.abs(y - mToViewY) <= 50) {
                            break;
                        }
                        //取消
                        abortThisTouch = true;
                        mTouchType = null;
                        return false;
                    } else {
                        mToViewX = x;
                        mTouchType = TouchType.move;
                    }
                }

                // Each drag event shifts the window by the x delta since the previous event,
                // through moveDistance.
                if (TouchType.move.equals(mTouchType)) {
                    isChartMoving = true;
                    moveDistance(x);
                    break;
                }

                // Reached only with no touch type, such as after a pinch down to one finger; a
                // vertical move over 50 px aborts the touch.
                if (Math.abs(y - mToViewY) <= 50) {
                    break;
                }
                //取消
                abortThisTouch = true;
                mTouchType = null;
                return false;
            case MotionEvent.ACTION_UP:
                // Resets the drag origin so the next gesture starts fresh.
                mToViewX = 0;
                mToViewY = 0;
                isChartMoving = false;
                // A click toggles the selection: with none, it selects the nearest valid point
                // around x (or stays empty); with one, it clears it. A marker drag falls through
                // and keeps its selection.
                if (TouchType.click.equals(mTouchType)) {
                    if (thingTemHumSmartChart.getPointTimestamp() == 0) {
                        final long markViewClickTimestamp = getMarkViewClickTimestamp(x);
                        LogUtil.i("ThingChartController--onTouchEvent  ACTION_UP  markViewClickTimestamp=" + markViewClickTimestamp);
                        pointTemHum = markViewClickTimestamp > 0 ? getTemHumIndexByTime(markViewClickTimestamp) : null;
                        thingTemHumSmartChart.setPointTimestamp(pointTemHum == null ? 0 : pointTemHum.getTimeStamp());
                    } else {
                        thingTemHumSmartChart.setPointTimestamp(0);
                    }
                    thingTemHumSmartChart.invalidate();
                } else if (TouchType.move.equals(mTouchType) || mTouchType == null) {
                    mTimeIntervalLines.endMove();
                    endMove();
                }
                mTouchType = null;
                // Normal touches report consumed; an aborted touch resets its flag here and
                // reports false.
                if (!abortThisTouch)
                    return true;
                abortThisTouch = false;
                return false;
            // Cancel keeps all touch state and still reports the event consumed.
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                return false;
        }
        return true;
    }

    private void endMove() {
        // Debounces the end of a move; a new call within 100 ms restarts the delay.
        mHandler.removeCallbacks(moveEndRunnable);
        mHandler.postDelayed(moveEndRunnable, 100);
    }

    /**
     * Clears the moving flag even after destroy, and redraws only when not destroyed so the final
     * scale lines appear.
     */
    private final Runnable moveEndRunnable = new Runnable() {
        @Override
        public void run() {
            isChartMoving = false;
            if (isDestroy) return;
            //最终刷新时刻刻度线
            viewChartInvalidate();
        }
    };

    /**
     * 根据当前点击的View时刻获取时刻线
     */
    private long getMarkViewClickTimestamp(int viewX) {
        // Tries the clamped pixel first, then alternates left and right out to 30 px (x-1, x+1,
        // x-2 …), so the left side wins a tie; it returns -1 when nothing valid is found.
        final int clickX = Math.min(mChartsDrawViewWidth, Math.max(0, viewX));
        LogUtil.i("ThingChartController--getMarkViewClickTimestamp  viewX=" + viewX + ",clickX=" + clickX);
        final long currentView2PointWidthTemHumTimeStamp = getMarkViewTemHumTimeStamp(clickX);
        if (currentView2PointWidthTemHumTimeStamp > 0)
            return currentView2PointWidthTemHumTimeStamp;
        for (int i = 1; i <= 30; i++) {
            final long markViewTemHumTimeStamp = getMarkViewTemHumTimeStamp(clickX - i);
            if (markViewTemHumTimeStamp > 0)
                return markViewTemHumTimeStamp;
            final long markViewTemHumTimeStamp1 = getMarkViewTemHumTimeStamp(clickX + i);
            if (markViewTemHumTimeStamp1 > 0)
                return markViewTemHumTimeStamp1;
        }
        return -1l;
    }

    /**
     * 根据当前点击的View时刻获取温湿度
     *
     * @param currentView2PointWidth 当前点击的View时刻到Charts起始点的间距
     */
    private long getMarkViewTemHumTimeStamp(int currentView2PointWidth) {
        // Passes ignoreInvalid true, so pixels whose entry fails isValidData give -1 and the
        // search moves on.
        return getTemHumTimeStamp(currentView2PointWidth, true);
    }

    /**
     * 根据与charts起点时刻获取温湿度
     *
     * @param currentView2PointWidth 当前时刻到Charts起始点的间距
     */
    private long getTemHumTimeStamp(int currentView2PointWidth, boolean ignoreInvalid) {
        // Clamping means out-of-range offsets from the neighbour search keep retrying the edge
        // pixel.
        final int offset = Math.min(mChartsDrawViewWidth, Math.max(0, currentView2PointWidth));
        // Example: window 0..3,600,000 ms, width 1200, offset 600 gives 1,800,000 ms before minute
        // rounding.
        final long currentTime = TimeFormat.formatTimeToMinuteTs(mVisibleBeginTime + (mVisibleEndTime - mVisibleBeginTime) * offset / mChartsDrawViewWidth);
        // Rounding can land just before the window start, which counts as no point.
        if (currentTime < mVisibleBeginTime) return -1;
        final int size = TemHumTimeArr.length;
        for (int i = 0; i < size; i++) {
            final long originTimestamp = (TemHumTimeArr[i]);
            // Unset extreme slots hold 0 and are skipped.
            if (originTimestamp == 0) continue;
            final int currentPathPointPx = getPointXPxByTimestamp(originTimestamp);
            if (currentPathPointPx < 0 || currentPathPointPx > mChartsDrawViewWidth) continue;
            final ThingTemHum tempHumTT = getTemHumIndexByTime(originTimestamp);
            if (tempHumTT == null || !tempHumTT.isValidData()) continue;
            final float temValue = tempHumTT.getTem();
            final float humValue = tempHumTT.getHum();
            // An extreme of the current type (slots 0/1 for tem, 2/3 for hum) wins when the
            // unclamped pixel equals its pixel exactly. Its exact timestamp is returned, matching
            // how its entry was stored.
            if (mCurrentSensorType == ChartSensorType.tem && (i == 0 || i == 1)) {
                if (currentView2PointWidth == currentPathPointPx) {
                    LogUtil.i("ThingChartController--getTemHumTimeStamp  temValue=" + temValue + ",humValue=" + humValue + ",i=" + i + "，currentPathPointPx=" + currentPathPointPx + ",mCurrentSensorType=" + mCurrentSensorType);
                    return originTimestamp;
                }
            }
            if (mCurrentSensorType == ChartSensorType.hum && (i == 2 || i == 3)) {
                if (currentView2PointWidth == currentPathPointPx) {
                    LogUtil.i("ThingChartController--getTemHumTimeStamp  temValue=" + temValue + ",humValue=" + humValue + ",i=" + i + "，currentPathPointPx=" + currentPathPointPx + ",mCurrentSensorType=" + mCurrentSensorType);
                    return originTimestamp;
                }
            }
        }
        // Otherwise it uses the entry at the rounded minute; with ignoreInvalid set, a placeholder
        // entry yields -1.
        final ThingTemHum tempHumTT = getTemHumIndexByTime(currentTime);
        if (tempHumTT == null)
            return -1;
        return ignoreInvalid && !tempHumTT.isValidData() ? -1 : currentTime;
    }

    /**
     * 根据与init之后的时刻获取ThingTemHum对象
     */
    private ThingTemHum getTemHumIndexByTime(long currentTime) {
        // Uses the current visible window, not the window of the last applied result; the two
        // agree only once the latest query result has been sampled.
        if (currentTime < mVisibleBeginTime || currentTime > mVisibleEndTime) return null;
        if (pointTemHum != null && pointTemHum.getTimeStamp() == currentTime) {
            return pointTemHum;
        }
        // Same mapping as dataSampling. Example: window 0..3,600,000 ms, width 1000, time 900,000
        // gives index 250.
        final int currentPathPointPx = (int) ((currentTime - mVisibleBeginTime) * mChartsDrawViewWidth / (mVisibleEndTime - mVisibleBeginTime));
        // The array exists only after initChartWidth.
        if (currentPathPointPx < 0 || currentPathPointPx >= mPathPointArr.length) return null;
        final PathPoint pathPoint = mPathPointArr[currentPathPointPx];
        // The item may be a gap placeholder; callers check isValidData when it matters.
        if (pathPoint != null && pathPoint.item != null) {
            return pathPoint.item;
        }
        return null;
    }

    /**
     * 当前点击的View时刻是否点击了MarkView位置
     *
     * @param viewX      点击的View尺寸坐标
     * @param selectTime 当前选中点的时间戳
     * @return true：点击了MarkView position，否则false
     */
    private boolean isClickMarkView(int viewX, long selectTime) {
        // -1 means the selected time is outside the visible window, so it can never count as a
        // hit.
        final int temHumIndexX = getPointXPxByTimestamp(selectTime);
        if (temHumIndexX == -1) {
            return false;
        } else {
            // Hit zone is 30 px on either side, the same reach as the neighbour search in
            // getMarkViewClickTimestamp.
            return Math.abs(temHumIndexX - viewX) <= 30;
        }
    }

    @Override
    public void setChartListener(ChartListener chartListener) {
        // Replaces any earlier listener; null turns off time-change callbacks.
        mChartListener = chartListener;
    }

    @Override
    public boolean initChartWidth() {
        // Lets callers check whether the one-time initChartWidth setup has run.
        return isInitChartWidth;
    }

    private int getChartWidth() {
        return mChartsDrawViewWidth;
    }

    @Override
    public boolean isChartMoving() {

        return isChartMoving;
    }

    /**
     * 切换时间粒度
     *
     * @param intervalType 间隔分类类型
     */
    @Override
    public void switchTimeIntervalType(ThingIntervalType intervalType) {
        // mVisibleEndTime here still holds the bounds from the last notification, before this
        // switch.
        mTimeIntervalLines.switchTimeIntervalType(intervalType);
        if (mVisibleEndTime > loadEndTimestamp) {
            //如果现在可见的结束时刻超过了总数据的结束时刻，需要将当前可见的
            //结束时刻重定位到最后时刻
            mTimeIntervalLines.resetVisibleEndTimeByTS(loadEndTimestamp);
        }
        onTimeChanged();
    }

    private boolean scale(float scaleFactor) {
        // A time change and query are triggered whatever onScale returns; that return value is
        // what onScale reports to the detector.
        final boolean scale = mTimeIntervalLines.onScale(scaleFactor, mChartListener);
        onTimeChanged();
        return scale;
    }

    @Override
    public void refreshTime() {
        // Re-sends the cached bounds to the listener and re-queries without any window change.
        notifyTimeChange();
    }

    /**
     * Holds one x pixel's temperature and humidity points and the entry they came from; slots live
     * in mPathPointArr and are recycled between samplings.
     */
    public static class PathPoint {
        Point temPoint;
        Point humPoint;
        ThingTemHum item;

        private PathPoint() {
            temPoint = new Point();
            humPoint = new Point();
        }
    }
}
