/*
 * A LinearLayout that shows a temperature or humidity trend chart with two date labels under it,
 * and links that chart to a chart controller and to a data center for one device. The constructor
 * inflates the layout and finds its child views. Callers then pass the device id, controller,
 * sensor type, interval and theme. startLoadData refreshes the controller right away and again
 * each time the data center reports local or cloud data, passing the last timestamp it reported
 * for the current sensor type. Sensor type, warning limits and the Fahrenheit flag are cached in
 * fields, so setChartType can apply them whichever of those calls came first.
 */
package com.calverex.sensor.charts.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calverex.sensor.ChartSensorType;
import com.calverex.sensor.charts.LogUtil;
import com.calverex.sensor.charts.ThingIntervalType;
import com.calverex.sensor.charts.bean.DataGroup;
import com.calverex.sensor.charts.callback.ChartListener;
import com.calverex.sensor.charts.core.IChart;
import com.calverex.sensor.charts.core.ThemeConstant;
import com.calverex.sensor.charts.core.ThingChartController;
import com.calverex.sensor.charts.util.SensorChartsThemeUtils;
import com.calverex.sensor.charts.util.TimeUtil;
import com.calverex.sensor.dataCenter.ThingSensorDataCenterManager;
import com.calverex.sensor.dataCenter.ble.bean.BleDeviceSchemaInfoBean;
import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.thingchartsdemo.R;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThingChartsView extends LinearLayout implements IThingChartsView {

    private static final String TAG = "ThingChartsView";
    private Context mContext;
    private LinearLayout mLlChart;
    private TextView mTvLeftDate;
    private TextView mTvRightDate;
    private ThingTemHumSmartChart mSenseChart;
    /**
     * Set by setIntervalType and cleared when the controller reports a scale gesture; while it is
     * null the bottom labels show the raw visible range.
     */
    private DataGroup mDataGroup;
    /**
     * Null until setChartType runs; switchTemUnit and setWarnValue only cache their values while
     * it is null, and the data callbacks find no timestamp for it.
     */
    private ChartSensorType mChartSensorType;
    private IChart mChartControl;
    private String mDevId;
    /**
     * End timestamp handed to the controller on every refresh: set to the current time in
     * setChartControl, then replaced by the last timestamp the data center reports for the current
     * sensor type.
     */
    private long mEndTimestamp;
    /**
     * Cached so that a later setChartType can apply the chosen temperature unit.
     */
    private boolean isFahOpen = false;
    /**
     * Warning limits stay -1 until setWarnValue; setChartType always passes the cached pair to the
     * chart.
     */
    private float warnH = -1;
    private float warnL = -1;
    private static final String CHART_TYPE = "chartType";
    /**
     * Optional outside listener, called after the view has cleared its own data group on a scale
     * gesture.
     */
    private chartScaling mChartScaling;
    /**
     * 传感器类型，默认温度
     * 0：温度; 1：湿度
     */
    private int chartType = 0;

    /**
     * Callback an outside caller can register to hear that the user scaled the chart.
     */
    public interface chartScaling {
        void beScale();
    }


    public ThingChartsView(Context context) {
        this(context, null);
    }

    public ThingChartsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ThingChartsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout and finds the child views; every setter that touches the chart or
        // the date labels relies on these views being found here.
        initView(context);
    }


    /**
     * 根据数据分组获取时间间隔类型：日-->8小时，周-->1天，月-->5天，年-->1月，其他-->15分钟
     */
    private ThingIntervalType getInterValTypeByDataGroup(DataGroup type) {
        // Default used for any group the switch does not list. For example, week maps to
        // week_1_day and year maps to year_1_month.
        ThingIntervalType intervalType = ThingIntervalType.hour_15_min;
        switch (type) {
            case day:
                intervalType = ThingIntervalType.day_8_hour;
                break;
            case week:
                intervalType = ThingIntervalType.week_1_day;
                break;
            case month:
                intervalType = ThingIntervalType.month_5_day;
                break;
            case year:
                intervalType = ThingIntervalType.year_1_month;
                break;
            default:
                break;
        }
        return intervalType;
    }

    public void setAvgLineColor(ChartSensorType mChartSensorType, int avgLineColor) {
        // -1 means no color was given, so a resource color is picked by sensor type; any type
        // other than tem, null included, gets the humidity color. As an ARGB int, -1 is opaque
        // white, so that color itself cannot be passed through.
        if (avgLineColor == -1) {
            if (mChartSensorType == ChartSensorType.tem) {
                avgLineColor = ContextCompat.getColor(mContext, R.color.tem_average_color);
            } else {
                avgLineColor = ContextCompat.getColor(mContext, R.color.hum_average_color);
            }
        }
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.hum_average_line);
        // mutate gives this drawable its own state, so changing the stroke does not change other
        // drawables loaded from the same resource.
        drawable.mutate();
        // Width, dash length and dash gap are all 1dp, which draws the average line as a dashed
        // stroke.
        drawable.setStroke((int) getResources().getDimension(com.calverex.smart.base.R.dimen.thing_dp_1),
                avgLineColor, (int) getResources().getDimension(com.calverex.smart.base.R.dimen.thing_dp_1), (int) getResources().getDimension(com.calverex.smart.base.R.dimen.thing_dp_1));
        setAverageDrawable(drawable);
    }

    private void setAverageDrawable(Drawable drawable) {
        getTemHumTrendChart().setAverageDrawable(drawable);
    }

    public void setCurveColor(ChartSensorType chartType, int normalcolor, int upperColor, int lowerColor, int avgLineColor) {
        // Curve colors go straight to the chart; the average-line color then goes through
        // setAvgLineColor, where -1 is resolved.
        getTemHumTrendChart().setCurveColor(chartType, normalcolor, upperColor, lowerColor);
        setAvgLineColor(chartType, avgLineColor);
    }

    public void setNormalCurveLineColor(int normalCurveLineColor) {
        getTemHumTrendChart().setCurveNormalLineColor(normalCurveLineColor);
    }

    public void setVisibleTimeTextColor(int visibleTimeTextColor) {
        mTvLeftDate.setTextColor(visibleTimeTextColor);
        mTvRightDate.setTextColor(visibleTimeTextColor);
    }

    public void setMarkViewColor(int bgColor, int markerTextColor, int markerDescTextColor, int markerLinesColor) {
        getTemHumTrendChart().setMarkViewColor(bgColor, markerTextColor, markerDescTextColor, markerLinesColor);
    }

    public void setBaseThemeColor(int bgColor, int limitLineColor, int limitTextColor, int timeLineTextColor, int visibleTimeTextColor) {
        // The background and the date-label colors are applied on this view; the limit and
        // time-line colors are handled by the chart.
        setLineChartBg(bgColor);
        setVisibleTimeTextColor(visibleTimeTextColor);
        getTemHumTrendChart().setBaseThemeColor(limitLineColor, limitTextColor, timeLineTextColor);
    }

    public void initView(Context context) {
        this.mContext = context;
        LogUtil.i( "ThingChartsView--initView");
        // Sets up the date formats before any label is formatted; onDestroy undoes this with
        // TimeUtil.clear.
        TimeUtil.initSimpleDataFormat();
        // Passing this as root attaches the inflated children to this layout and returns it, so
        // the lookups below search this view.
        View view = inflate(mContext, R.layout.view_thing_smart_charts, this);
        mLlChart = view.findViewById(R.id.ll_chart_bg);
        mSenseChart = view.findViewById(R.id.sensor_chart);
        mTvLeftDate = view.findViewById(R.id.tv_left_date);
        mTvRightDate = view.findViewById(R.id.tv_right_date);
    }

    public void setLineChartBg(int bgColor) {
        // The cast needs the background of ll_chart_bg to be a GradientDrawable; its color is
        // changed in place without mutate.
        GradientDrawable drawable = (GradientDrawable) mLlChart.getBackground();
        drawable.setColor(bgColor);
    }

    /**
     * 设置图表单位
     */
    @Override
    public void setChartType(ChartSensorType chartType) {
        final String sensorMessage = "ThingChartsView--setChartType  chartType=" + chartType.name() + ",hashCode=" + this.getId() + ",mDeviceId=" + mDevId;
        LogUtil.i( sensorMessage);
        // Stored first so that switchTemUnit, setWarnValue and the data callbacks can see the
        // type.
        mChartSensorType = chartType;
        if (chartType == ChartSensorType.tem) {
            // The unit is set to Celsius first; switchTemUnit below changes it to Fahrenheit when
            // the cached flag is on.
            getTemHumTrendChart().setChartUnit(mContext.getString(R.string.tem_unit_cel));
            // Reads the device schema through mDevId, so initDataCenter must have run first;
            // otherwise the lookup falls back to 2.
            int temScale = getSensorScale(mDevId, true);
            LogUtil.i( "ThingChartsView--setChartType  temScale=" + temScale);
            getTemHumTrendChart().setDevicePoint(temScale);

            /** 切换温度单位（摄氏度/华氏度） */
            getTemHumTrendChart().switchTemUnit(isFahOpen, mContext.getString(isFahOpen ? R.string.tem_unit_fah : R.string.tem_unit_cel));
        } else {
            getTemHumTrendChart().setChartUnit(mContext.getString(R.string.hum_unit));
            int humScale = getSensorScale(mDevId, false);
            LogUtil.i( "ThingChartsView--setChartType  humScale=" + humScale);
            getTemHumTrendChart().setDevicePoint(humScale);
        }
        LogUtil.i( "ThingChartsView--setChartType  warnL=" + warnL + ",warnH=" + warnH);
        // Applies the cached warning limits, low then high, so limits set before the type still
        // reach the chart.
        getTemHumTrendChart().setSensorMinMaxValue(warnL, warnH);
        getTemHumTrendChart().setChartType(chartType);
    }

    public int getSensorScale(String devId, boolean b) {
        // Looks the device up in the SDK's data instance; when it is missing, 2 is returned for
        // both sensors.
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null){
            LogUtil.e( "ThingChartsView--getSensorScale  deviceBean is null");
            return 2;
        }
        String schema = bean.getSchema();
        // The schema is parsed with fastjson as an array of data-point entries. Only the codes
        // temp_current and humidity_value are read, and if a code appears more than once the last
        // entry wins.
        List<BleDeviceSchemaInfoBean> infos = JSON.parseArray(schema, BleDeviceSchemaInfoBean.class);
        int temScale = 2;
        int huScale = 2;
        for (BleDeviceSchemaInfoBean infoBean : infos) {
            String code = infoBean.getCode();
            if (code.equals("temp_current")) {
                temScale = infoBean.getProperty().getScale();
            } else if (code.equals("humidity_value")) {
                huScale = infoBean.getProperty().getScale();
            }
        }
        // Example: a schema with temp_current scale 1 and no humidity entry returns 1 when b is
        // true and the default 2 when b is false.
        return b ? temScale : huScale;
    }

    @Override
    public ThingTemHumSmartChart getTemHumTrendChart() {
        return mSenseChart;
    }

    @Override
    public void initDataCenter(String devId) {
        LogUtil.i( "ThingChartsView--initDataCenter  " + "devId=" + devId);
        // Only stores the id; the data center is looked up by this id each time a sync starts and
        // is destroyed by it in onDestroy.
        mDevId = devId;
    }

    public ChartSensorType getCurrentType(HashMap<String, Object> map) {
        // Only an Integer value is taken. Any other value, or a missing key, keeps the previous
        // field value, which starts at 0. Example: chartType 1 gives hum, 0 or 5 gives tem, and
        // the string "1" leaves the last choice in place.
        if (map.containsKey(CHART_TYPE) && map.get(CHART_TYPE) != null && map.get(CHART_TYPE) instanceof Integer) {
            chartType = (Integer) map.get(CHART_TYPE);
        }
        return (chartType == 1) ? ChartSensorType.hum : ChartSensorType.tem;
    }


    //设置主题颜色
    @Override
    public void setInitChartParams(HashMap<String, Object> info) {
        LogUtil.i( "ThingChartsView--setInitChartParams  info=" + info.toString());
        //基础主题颜色
        int baseBgColor = SensorChartsThemeUtils.getBaseColorValue(info, "bg", ThemeConstant.DEFAULT_BASE_BG_COLOR);
        int limitLineColor = SensorChartsThemeUtils.getBaseColorValue(info, "limitLineColor", ThemeConstant.DEFAULT_BASE_LIMIT_LINE);
        int limitTextColor = SensorChartsThemeUtils.getBaseColorValue(info, "limitTextColor", ThemeConstant.DEFAULT_BASE_LIMIT_TEXT);
        int timeLineTextColor = SensorChartsThemeUtils.getBaseColorValue(info, "limitTextColor", ThemeConstant.DEFAULT_BASE_TIME_LINE_TEXT);
        int visibleTimeTextColor = SensorChartsThemeUtils.getBaseColorValue(info, "visibleTimeTextColor", ThemeConstant.DEFAULT_BASE_VISIBLE_TIME_TEXT);
        setBaseThemeColor(baseBgColor, limitLineColor, limitTextColor, timeLineTextColor, visibleTimeTextColor);
        //基础曲线颜色
        int curveNormalColor = SensorChartsThemeUtils.getCurveColorValue(info, "curveNormalColor", null);
        int curveNormalLineColor = SensorChartsThemeUtils.getCurveColorValue(info, "curveUpperLimitColor", ThemeConstant.DEFAULT_CURVE_UPPER_LIMIT);
        int curveLowerLineColor = SensorChartsThemeUtils.getCurveColorValue(info, "curveLowerLimitColor", ThemeConstant.DEFAULT_CURVE_LOWER_LIMIT);
        int avgLineColor = SensorChartsThemeUtils.getCurveColorValue(info, "avgLineColor", null);
        // The curve colors follow the chartType in the map, not mChartSensorType, so they may be
        // built for another type than the one set by setChartType.
        ChartSensorType currentSensorType = getCurrentType(info);
        setCurveColor(currentSensorType, curveNormalColor, curveNormalLineColor, curveLowerLineColor, avgLineColor);

        //markerView颜色
        int markerViewBgColor = SensorChartsThemeUtils.getMarkerViewColorValue(info, "bg", ThemeConstant.DEFAULT_MARKER_BG);
        int markerTextColor = SensorChartsThemeUtils.getMarkerViewColorValue(info, "markerTextColor", ThemeConstant.DEFAULT_MARKER_TEXT);
        int markerDescTextColor = SensorChartsThemeUtils.getMarkerViewColorValue(info, "markerDescTextColor", ThemeConstant.DEFAULT_MARKER_DESC_TEXT);
        int markerLinesColor = SensorChartsThemeUtils.getMarkerViewColorValue(info, "markerLinesColor", ThemeConstant.DEFAULT_MARKER_LINES_COLOR);
        setMarkViewColor(markerViewBgColor, markerTextColor, markerDescTextColor, markerLinesColor);
    }

    //设置chartControl控制曲线显示
    @Override
    public void setChartControl(ThingChartController chartControl) {
        // Resets the end of the visible range to now; data callbacks later move it to the last
        // stored timestamp.
        mEndTimestamp = System.currentTimeMillis();
        mChartControl = chartControl;
        LogUtil.i( "ThingChartsView--initChartControl  mChartControl=" + mChartControl.hashCode());
        chartControl.setChartListener(new ChartListener() {

            @Override
            public void beScale() {
                // Clearing the group makes later timeChange labels show the raw range and not one
                // snapped to the group.
                ThingChartsView.this.mDataGroup = null;
                if (mChartScaling != null) {
                    mChartScaling.beScale();
                }
            }

            @Override
            public void timeChange(long minTime, long maxTime, ThingIntervalType intervalType) {
                // Reads the mDataGroup field at call time, so a scale gesture that cleared it
                // changes how later labels are formatted.
                setBottomTimeInfo(mDataGroup, minTime, maxTime, intervalType);
            }
        });
    }

    /**
     * 设置底部日期显示
     */
    private void setBottomTimeInfo(DataGroup mDataGroup, long minTime, long maxTime, ThingIntervalType intervalType) {
        LogUtil.i("ThingChartsView--setBottomTimeInfo");
        // Starts from the raw range and is replaced by TimeUtil's range for the group only when a
        // group is set.
        long[] temp = {minTime, maxTime};
        if (mDataGroup != null) {
            temp = TimeUtil.formatBeginAndEndTime(minTime, maxTime, mDataGroup);
        }
        final String leftDate;
        final String rightDate;
        // A yearly interval labels both ends with year and month; every other interval uses hour
        // and minute.
        if (ThingIntervalType.year_1_month.equals(intervalType)) {
            /** 显示年月 */
            leftDate = TimeUtil.showYearMonth(temp[0]);
            rightDate = TimeUtil.showYearMonth(temp[1]);
        } else {
            /** 显示时分 */
            leftDate = TimeUtil.showHourMin(temp[0]);
            rightDate = TimeUtil.showHourMin(temp[1]);
        }
        // If either string fails to format, neither label is changed, so the two labels never show
        // dates from different updates.
        if (leftDate == null || rightDate == null) {
            return;
        }
        mTvLeftDate.setText(leftDate);
        mTvRightDate.setText(rightDate);
    }

    @Override
    public void switchTemUnit(boolean isFah) {
        // Stored even for humidity or when no type is set yet, so the next setChartType for
        // temperature applies it.
        isFahOpen = isFah;
        LogUtil.i( "ThingChartsView--switchTemUnit  isFahOpen=" + isFah + ",type=" + mChartSensorType);
        if (mChartSensorType != null) {
            if (mChartSensorType == ChartSensorType.tem) {
                /** 切换温度单位（摄氏度/华氏度） */
                getTemHumTrendChart().switchTemUnit(isFah, mContext.getString(isFah ? R.string.tem_unit_fah : R.string.tem_unit_cel));
            }
        }
    }

    @Override
    public void setIntervalType(DataGroup dataGroup) {
        final String dataGroupMessage = "ThingChartsView--setIntervalType  dataGroup=" + dataGroup;
        LogUtil.i( dataGroupMessage);
        // A null group is ignored and keeps the earlier group and interval.
        if (dataGroup == null) {
            return;
        }
        mDataGroup = dataGroup;
        //获取按周期切换的时间间隔条数,比如 周-->天
        ThingIntervalType type = getInterValTypeByDataGroup(dataGroup);
        // The interval only reaches the controller here, so this call must follow setChartControl
        // for the controller to switch.
        if (mChartControl != null) {
            mChartControl.switchTimeIntervalType(type);
        }
    }

    /**
     * 设置告警值
     */
    @Override
    public void setWarnValue(float warnHigh, float warnLow) {
        final String warnMessage = "ThingChartsView--setWarnValue  warnHigh=" + warnHigh + ",warnLow=" + warnLow + ",type=" + mChartSensorType;
        LogUtil.i( warnMessage);
        // Cached first; the chart gets the limits now only if a type is set, and otherwise from
        // setChartType.
        warnH = warnHigh;
        warnL = warnLow;
        if (mChartSensorType != null) {
            getTemHumTrendChart().setSensorMinMaxValue(warnLow, warnHigh);
        }
    }

    @Override
    public void startLoadData(int timeInterval, final ViewRequestDataCallback viewRequestDataCallback) {
        LogUtil.i( "ThingChartsView--startLoadData  faultTime=" + timeInterval + ",mChartSensorType=" + mChartSensorType);
        // Each call starts a new sync through the data center of mDevId.
        startSyncDataWithMemoryCache(timeInterval, viewRequestDataCallback);
    }

    private void startSyncDataWithMemoryCache(int timeInterval, final ViewRequestDataCallback internalCallback) {
        LogUtil.i("ThingChartsView--startSyncDataWithMemoryCache");
        // Refreshes with the current end timestamp before any data arrives, so the chart redraws
        // at once.
        notifyRefreshChartView();
        // The data center is fetched per context and device id, so initDataCenter must have set
        // mDevId.
        ThingSensorDataCenterManager.getInstance().getDataCenter(mContext, mDevId).startSyncDataWithMemoryCache(timeInterval, new RequestDataCallback() {
            @Override
            public void onAllRequestSuccess(boolean isLocalData, boolean isAllData, Map<ThingSensorTemHumDBType, Long> lastTimestamp) {
                // Only non-local results move the end timestamp and refresh here; local results
                // refresh through onLocalDataReady.
                if (!isLocalData) {
                    // The key is TEM for temperature, HUM for humidity, and null when no type is
                    // set; a missing entry leaves mEndTimestamp unchanged.
                    Long aLong = lastTimestamp.get(mChartSensorType == ChartSensorType.tem ? ThingSensorTemHumDBType.TEM : mChartSensorType == ChartSensorType.hum ? ThingSensorTemHumDBType.HUM : null);
                    if (aLong != null) {
                        mEndTimestamp = aLong;
                    }
                    notifyRefreshChartView();
                }
                LogUtil.i( "ThingChartsView--startSyncDataWithMemoryCache  onAllRequestSuccess  isFullData=" + isAllData + ",mChartSensorType=" + String.valueOf(mChartSensorType));
                // The outside callback is optional, and all that it receives is whether the data
                // set is complete.
                if (internalCallback != null) {
                    internalCallback.onAllRequestSuccess(isAllData);
                }
            }

            @Override
            public void onCloudDataRequestSuccess(Map<ThingSensorTemHumDBType, Long> lastTimestamp) {
                LogUtil.i( "ThingChartsView--startSyncDataWithMemoryCache  onCloudDataRequestSuccess");
                // Picks the timestamp by the same rule as onAllRequestSuccess, then redraws with
                // whatever range results.
                Long aLong = lastTimestamp.get(mChartSensorType == ChartSensorType.tem ? ThingSensorTemHumDBType.TEM : mChartSensorType == ChartSensorType.hum ? ThingSensorTemHumDBType.HUM : null);
                if (aLong != null) {
                    mEndTimestamp = aLong;
                }
                notifyRefreshChartView();
            }

            @Override
            public void onLocalDataReady(Map<ThingSensorTemHumDBType, Long> lastTimestamp) {
                LogUtil.i( "ThingChartsView--startSyncDataWithMemoryCache  onLocalDataReady");
                // Local data gets the same treatment, so the chart can draw from stored data
                // before the cloud answers.
                Long aLong = lastTimestamp.get(mChartSensorType == ChartSensorType.tem ? ThingSensorTemHumDBType.TEM : mChartSensorType == ChartSensorType.hum ? ThingSensorTemHumDBType.HUM : null);
                if (aLong != null) {
                    mEndTimestamp = aLong;
                }
                notifyRefreshChartView();
            }

            @Override
            public void onRequestDataFail(ThingSensorTemHumDBType chartSensorType, int errorCode, String errMsg) {
                LogUtil.i( "ThingChartsView--startSyncDataWithMemoryCache  onRequestDataFail  errMsg=" + errMsg);
                // A failure only goes to the outside callback; the chart is not refreshed and
                // keeps its last range.
                if (internalCallback != null) {
                    internalCallback.onRequestDataFail(chartSensorType, errorCode, errMsg);
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Progress values are passed on unchanged, and only when a callback was given.
                if (internalCallback != null) {
                    internalCallback.onProgressUpdate(progress);
                }
            }
        });
    }

    public void notifyRefreshChartView() {
        // Reads the field once into a local, so the null check and both calls use the same
        // controller.
        IChart chartControl = mChartControl;
        if (chartControl != null) {
            LogUtil.i("ThingChartsView--setChartData  mChartControl=" + chartControl.hashCode());
            // Binds the device on every refresh and passes no points, only the end timestamp, to
            // the controller.
            chartControl.bingDevId(mDevId);
            chartControl.updateChartData(Collections.emptyList(), mEndTimestamp);
        }
    }


    @Override
    public void onDestroy() {
        LogUtil.e("ThingChartsView--onDestroy  chartType=" + mChartSensorType);
        if (mChartControl != null) {
            // Tears down the controller when one was set, then the data center for this device,
            // then the date formats set up in initView.
            mChartControl.destroy();
        }
        ThingSensorDataCenterManager.getInstance().destroyDataCenter(mDevId);
        TimeUtil.clear();
    }

    /**
     * 设置图表缩放监听
     */
    @Override
    public void setChartScalingListener(chartScaling scalingListener) {
        // Only stores the listener; it is called from the controller's beScale after the data
        // group is cleared.
        mChartScaling = scalingListener;
    }
}
