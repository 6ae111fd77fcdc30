/*
 * Provides a React Native view for a playback time ruler. JS props set its colors, the selected
 * day, the recorded time pieces and the current time, and the ruler's drag callbacks are turned
 * into JS events. createViewInstance registers the manager once on the SDK event bus and as a host
 * lifecycle listener, then builds the ruler and attaches the shared onRulerMoveListener. Cloud
 * video info from the event bus moves the ruler to the reported second. State lives on the
 * manager, not the view: mView points at the latest ruler, and all rulers share mCurrentTimeMills
 * and isDrag.
 */
package com.calverex.smart.rnplugin.trctcameratimelineviewmanager;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.UiThread;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.OnRulerMoveListener;
import com.calverex.smart.camera.uiview.timerrulerview.TimeRulerView;
import com.calverex.smart.camera.utils.ObjectUtils;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRCTCameraTimeLineViewManager extends SimpleViewManager<TimeRulerView> implements
        ITRCTCameraTimeLineViewManagerSpec<TimeRulerView>, LifecycleEventListener {
    private ReactContext mReactContext;
    /**
     * Every drag-listener event and every event-bus time update goes to this view. It is replaced
     * on each createViewInstance.
     */
    private TimeRulerView mView;
    /**
     * Holds the last currentTime in milliseconds so setOrientation can put the ruler back on it. A
     * value of 0 means none has been set yet.
     */
    private long mCurrentTimeMills;
    private boolean isInit = false;
    /**
     * True from the first onDragRuler call of a gesture until onRulerMoveFinish, so dragStart is
     * sent only once per drag.
     */
    private boolean isDrag = false;

    /**
     * Splits the string from its end. The last two characters give the day, the two before them
     * give the month, and the rest gives the year. For example, "990102" gives year 99, month 1,
     * day 2. A string shorter than four characters makes substring throw.
     */
    private Map formatDate(String day) {
        Map params = new HashMap();
        String year = day.substring(0, day.length() - 4);
        String month = day.substring(day.length() - 4, day.length() - 2);
        String currentDay = day.substring(day.length() - 2, day.length());
        params.put("year", Integer.valueOf(year));
        params.put("month", Integer.valueOf(month));
        params.put("day", Integer.valueOf(currentDay));
        return params;
    }

    private void sendDragStartEvent(View view) {
        WritableMap localWritableMap = Arguments.createMap();
        localWritableMap.putString("key", "dragStart");
        // Events are dropped silently when there is no React context or its JS bridge instance is
        // not active.
        if ((this.mReactContext != null) && (this.mReactContext.hasActiveCatalystInstance())) {
            // dragStart goes to this view's own topChange handler, keyed by the view id. dragMove
            // below is instead a global timeLineChange broadcast.
            this.mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", localWritableMap);
        }
    }

    private void sendDragTimerRuleEvent(View view, int value) {
        WritableMap localWritableMap = Arguments.createMap();
        localWritableMap.putString("key", "dragMove");
        localWritableMap.putInt("time", value);
        if ((this.mReactContext != null) && (this.mReactContext.hasActiveCatalystInstance())) {
            this.mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("timeLineChange", localWritableMap);
        }
    }

    /**
     * Sent when a drag ends. The times are strings of seconds, and the only caller passes isEmpty
     * 0 and isSeek 1.
     */
    private void sendEvent(View view, String selectTime, String startTime, String stopTime, int isEmpty, int isSeek) {
        WritableMap localWritableMap = Arguments.createMap();
        localWritableMap.putString("selectTime", selectTime);
        localWritableMap.putString("startTime", startTime);
        localWritableMap.putString("stopTime", stopTime);
        localWritableMap.putInt("isEmpty", isEmpty);
        localWritableMap.putInt("isSeek", isSeek);
        if ((this.mReactContext != null) && (this.mReactContext.hasActiveCatalystInstance())) {
            this.mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", localWritableMap);
        }
    }

    @Override
    public String getName() {
        return "TYRCTCameraTimeLineView";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public TimeRulerView createViewInstance(ThemedReactContext themedReactContext) {
        mReactContext = themedReactContext;
        // Runs before the view exists. The isInit guard makes calls for later views skip
        // registration.
        initCamera(themedReactContext);
        mView = new TimeRulerView(mReactContext);
        // The same listener object is attached to every ruler, and it always reports through
        // mView.
        mView.setOnRuleMoveListener(onRulerMoveListener);
        return mView;
    }

    @ReactProp(name = "backColor")
    @Override
    public void setBackColor(TimeRulerView view, String value) {
        // Color.parseColor accepts forms like #RRGGBB and known color names. An unparsable string
        // is caught and logged, and the ruler keeps its current color; the other color setters
        // work the same way.
        try {
            view.setRulerBackgroundColor(Color.parseColor(value));
        } catch (Exception e) {
            L.e("TRCTCameraTimeLineViewManager", "backgroundColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "timeTextColor")
    @Override
    public void setTimeTextColor(TimeRulerView view, String value) {
        try {
            view.setRulerTextColor(Color.parseColor(value));
        } catch (Exception e) {
            L.e("TRCTCameraTimeLineViewManager", "timeTextColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "shortScaleLineColor")
    @Override
    public void setShortScaleLineColor(TimeRulerView view, String value) {
        try {
            view.setMinRulerColor(Color.parseColor(value));
        } catch (Exception e) {
            L.e("TRCTCameraTimeLineViewManager", "shortScaleLineColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "longScaleLineColor")
    @Override
    public void setLongScaleLineColor(TimeRulerView view, String value) {
        try {
            view.setMaxRulerColor(Color.parseColor(value));
        } catch (Exception e) {
            L.e("TRCTCameraTimeLineViewManager", "longScaleLineColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "timePiecesSourceColor")
    @Override
    public void setTimePiecesSourceColor(TimeRulerView view, String value) {
        try {
            view.setAreaRulerColor(Color.parseColor(value));
        } catch (Exception e) {
            L.e("TRCTCameraTimeLineViewManager", "timePiecesSourceColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "playbackDay")
    @Override
    public void setPlaybackDay(TimeRulerView view, String value) {
        // The day string goes to the ruler as received, with no parsing here.
        view.setCurrentSelectDay(value);
    }

    @UiThread
    public void initCamera(ThemedReactContext context) {
        if (!isInit) {
            ThingSmartSdk.getEventBus().register(this);
            context.addLifecycleEventListener(this);
            isInit = true;
        }
    }

    @ReactProp(name = "orientation")
    @Override
    public void setOrientation(TimeRulerView view, int value) {
        // The orientation value itself is not used. The prop acts as a trigger to re-apply the
        // stored current time, and does nothing while that time is still 0.
        if (mCurrentTimeMills != 0) {
            view.setCurrentTimeMillis(mCurrentTimeMills);
        }
    }

    @ReactProp(name = "middleLineColor")
    @Override
    public void setMiddleLineColor(TimeRulerView view, String value) {
        try {
            view.setCenterRulerColor(Color.parseColor(value));
        } catch (Exception e) {
            L.e("TRCTCameraTimeLineViewManager", "middleLineColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "timePieceList")
    @Override
    public void setTimePieceList(TimeRulerView view, ReadableArray value) {
        // Each map must carry int startTime and endTime, which are copied into a bean unchanged.
        List<TimePieceBean> mTimerPieces = new ArrayList();
        for (int i = 0; i < value.size(); i++) {
            TimePieceBean bean = new TimePieceBean();
            bean.setStartTime(value.getMap(i).getInt("startTime"));
            bean.setEndTime(value.getMap(i).getInt("endTime"));
            mTimerPieces.add(bean);
        }
        // An empty array leaves the ruler's previous pieces in place rather than clearing them.
        if (!mTimerPieces.isEmpty()) {
            view.setmTimerPieces(mTimerPieces);
        }
    }

    @ReactProp(name = "currentTime")
    @Override
    public void setCurrentTime(TimeRulerView view, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // The value is seconds in a string. For example, "90" is stored and applied as 90000 ms.
        mCurrentTimeMills = Long.parseLong(value) * 1000;
        view.setCurrentTimeMillis(Long.parseLong(value) * 1000);
    }

    @Override
    public void onHostDestroy() {
        // isInit is cleared, so a manager reused after host destroy registers on the event bus
        // again.
        if (isInit) {
            ThingSmartSdk.getEventBus().unregister(this);
            isInit = false;
        }
    }

    /**
     * The event bus registered in initCamera calls this method. Only CLOUD_VIDEO with VIDEO_INFO
     * changes anything.
     */
    public void onEventMainThread(CameraNotifyModel model) {
        if (model.getAction() == CameraNotifyModel.ACTION.PLAYBACK_DATA) {
            if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE && model.getStatus() == 1) {

            }
        } else if (model.getAction() == CameraNotifyModel.ACTION.CLOUD_VIDEO) {
            if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.VIDEO_INFO) {
                // 回放时间的获取
                long playbackTime = ObjectUtils.getLong(model.getObj());
                // The payload is read as seconds. Zero or negative values are ignored; otherwise
                // 3600, for example, becomes 3600000 ms on the ruler.
                if (mView != null && playbackTime > 0) {
                    mView.setCurrentTimeMillis(playbackTime * 1000);
                }
            }
        }
    }

    private OnRulerMoveListener onRulerMoveListener = new OnRulerMoveListener() {

        @Override
        public void onRulerMoving(long timeInMillis) {
        }

        @Override
        public void onDragRuler(boolean stop, long startPlayTimeInMillis) {
            // The first callback of a gesture also emits dragStart. Every callback then emits
            // dragMove with the position truncated to seconds; for example, 125900 ms is sent as
            // 125.
            if (!isDrag) {
                sendDragStartEvent(mView);
                isDrag = true;
            }
            sendDragTimerRuleEvent(mView, (int) (startPlayTimeInMillis / 1000));
        }

        @Override
        public void onRulerMoveFinish(long startPlayTimeInMillis, TimePieceBean pieceBean) {
            isDrag = false;
            // Resets isDrag so the next gesture starts with dragStart again. selectTime is the
            // ruler position in seconds, and startTime and stopTime come from the piece the ruler
            // stopped on.
            sendEvent(mView, String.valueOf(startPlayTimeInMillis / 1000), String.valueOf(pieceBean.getStartTime()), String.valueOf(pieceBean.getEndTime()), 0, 1);
        }

        @Override
        public void onActionUp() {
        }

        @Override
        public void onMoveExceedStartTime() {
        }

        @Override
        public void onMoveExceedEndTime() {
        }

        @Override
        public void onMinScale() {
        }

        @Override
        public void onMaxScale() {
        }
    };
}
