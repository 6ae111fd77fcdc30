/*
 * Runs one workout session at a time and fans its data out to the watch, the cloud and in-app
 * listeners. startRunning checks permissions and the busy state, stores the request, starts
 * SportService with the request as JSON and, for sessions not started by the app itself, schedules
 * a one-second Timer that pushes realtime data to the device and to location callbacks. Location
 * updates reach onEvent through the SDK event bus registered in onCreate; each one refreshes
 * mLocationEvent, feeds the pace factory, reports trends and track points, and on the ended status
 * (2) uploads the final record and runs end callbacks. Status codes used throughout are 1 for
 * started or resumed, 3 for paused and 2 for ended. onCreate must run first, since it builds the
 * intent and the cloud clients the other methods use.
 */
package com.calverex.smart.messagepush.sport;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.api.SportManagerService;
import com.calverex.smart.messagepush.api.bean.HealthUserInfo;
import com.calverex.smart.messagepush.api.bean.SportBean;
import com.calverex.smart.messagepush.api.bean.SportEndCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStartCallback;
import com.calverex.smart.messagepush.api.bean.SportStartEnum;
import com.calverex.smart.messagepush.api.bean.SportStatusEnum;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.api.bean.SportTrendBean;
import com.calverex.smart.messagepush.api.bean.SportTrendPaceBean;
import com.calverex.smart.messagepush.atop.HealthUserAtop;
import com.calverex.smart.messagepush.atop.LocationAtop;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.messagepush.impl.SportTrendCode;
import com.calverex.smart.messagepush.utils.PermissionsUtils;
import com.calverex.smart.messagepush.utils.SportUtils;
import com.calverex.smart.messagepush.utils.Utils;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

@ThingService("com.calverex.smart.messagepush.api.SportManagerService")
public class SportManagerServiceImpl extends SportManagerService {

    /**
     * Targets SportService and is built once in onCreate; startRunning attaches the request to it
     * and endRunning stops the service with the same intent.
     */
    private Intent intent;
    /**
     * Drives the one-second realtime push; it exists only for sessions with sportInitiator other
     * than 1, and is cancelled and nulled by endRunning, onDestroy and before each new schedule in
     * startRunning.
     */
    private Timer pushDataToDevice;
    /**
     * Device of the current session, copied from the request in startRunning; the timer pushes
     * realtime dps to it and onEvent sends the closing cloud status for it before clearing it.
     */
    private String mDevId = null;
    /**
     * Last accepted request; startRunning fills in default limits, and fetchHealthUserInfo may
     * later overwrite its height and weight. postSportStatus, onEvent and the timer read it
     * without a null check, so it must be set before those run.
     */
    private SportRequest mRequest;
    /**
     * Cloud client for location uploads, sport status, trends, pace and final reports; created in
     * onCreate and destroyed in onDestroy.
     */
    @Nullable
    private LocationAtop locationAtop;
    /**
     * Cloud client used only to read the user's health profile so height and weight can refine
     * step-based distance and calorie figures.
     */
    private HealthUserAtop healthUserAtop;
    /**
     * Latest event received by onEvent; null means no data yet for the session. startRunning and
     * isSporting treat a non-null event whose statusType is not 2 as busy, and the timer both
     * reads and updates it in place.
     */
    private SportLocationEvent mLocationEvent = null;
    /**
     * Created only when one of the activity-recognition permission checks passes in onCreate;
     * otherwise null, and every use checks for that.
     */
    private StepManager stepManager;
    /**
     * Set by pauseRunning and cleared by continueRunning, endRunning and startRunning; the timer
     * task is its only reader and skips ticks while it is true.
     */
    private boolean isPause = false;
    /**
     * Latest count from the step sensor callback, reset to 0 at each start; feeds the pace factory
     * and the step-based calorie, mileage and rate figures.
     */
    private int mStep = 0;
    /**
     * True only when the step sensor was started for this session, which requires sensor support,
     * a non-cycling type and sportInitiator other than 1; endRunning clears it.
     */
    private boolean isStepManager = false;
    /**
     * Receive the realtime event on every timer tick; guarded by its own monitor because the Timer
     * thread copies it while callers add and remove.
     */
    private final ArrayList<SportLocationCallback> locationCallbacks = new ArrayList<>();
    /**
     * Receive snapshots from postSportStatus; the copy-on-write list lets that loop run while
     * callbacks are added or removed, without a lock.
     */
    private final List<SportLocationCallback> sportStatusCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Run once with the final event when an ended event reaches onEvent, then cleared with the
     * other callback lists.
     */
    private final ArrayList<SportEndCallback> endCallbacks = new ArrayList<>();
    /**
     * Location payloads whose single upload failed; publishEnd sends them in one batch on the
     * device path, and startRunning discards any left from an earlier session.
     */
    private final List<JSONObject> failLocationUpList = new ArrayList<>();
    /**
     * Created fresh in each startRunning and nulled by endRunning and onDestroy; while null,
     * onEvent feeds it nothing, postSportStatus adds no pace_list and reportSportTrendPace returns
     * early.
     */
    private SportPaceFactory sportPaceFactory;// 配速工厂类

    public SportManagerServiceImpl() {
    }

    @Override
    public void addCallback(SportLocationCallback locationCallback) {
        L.i("MessagePush_TAG", "addCallback");
        // Null is ignored and a callback already present, by equals, is logged and not added
        // twice.
        if (locationCallback != null) {
            // The lock matches the one the timer takes when it copies this list.
            synchronized (locationCallbacks) {
                if (locationCallbacks.contains(locationCallback)) {
                    L.w("MessagePush_TAG", "locationCallbacks already contains:" + locationCallback.toString());
                } else {
                    L.i("MessagePush_TAG", "locationCallbacks addCallback:" + locationCallback.toString());
                    this.locationCallbacks.add(locationCallback);
                }
            }
        }
    }

    @Override
    public void addSportStatusCallback(SportLocationCallback sportStatusCallback) {
        L.i("MessagePush_TAG", "addSportStatusCallback");
        if (sportStatusCallback != null) {
            // Duplicates by equals are skipped, so a callback receives each status post once.
            if (sportStatusCallbacks.contains(sportStatusCallback)) {
                L.w("MessagePush_TAG", "addSportStatusCallback locationCallbacks already");
            } else {
                L.i("MessagePush_TAG", "addSportStatusCallback locationCallbacks success");
                this.sportStatusCallbacks.add(sportStatusCallback);
            }
        }
    }

    @Override
    public void continueRunning(String devId) {
        L.i("MessagePush_TAG", "continueRunning devId:" + devId);
        // Clearing the flag lets the next timer tick push data again; the cloud status is left as
        // it was.
        isPause = false;
        // 抛出继续事件给各个panel处理页面状态
        ThingSmartSdk.getEventBus().post(new SportStatusEvent(devId, SportStatusEnum.CONTINUE));
        // Status 1 is reused for resume, so status callbacks see the same code as at the start.
        postSportStatus(SportLocationManager.getInstance().getSportLocationEvent(), 1);
        if (stepManager != null) {
            stepManager.onContinue();
        }
    }

    @Override
    public void endRunning(String devId, @Nullable SportEndCallback sportEndCallback) {
        L.i("MessagePush_TAG", "endRunning devId:" + devId);
        // The callback is only queued here; it runs later in onEvent when an event with statusType
        // 2 arrives, not during this call.
        if (sportEndCallback != null) {
            endCallbacks.add(sportEndCallback);
        }
        if (stepManager != null) {
            // Cleared before stopping the counter so later status posts and the end handling in
            // onEvent stop overwriting steps with the sensor count.
            isStepManager = false;
            stepManager.onEnd();
        }
        isPause = false;
        int statusType = 2;
        // Posted while sportPaceFactory still exists, so this final snapshot can still carry
        // pace_list.
        postSportStatus(SportLocationManager.getInstance().getSportLocationEvent(), statusType);
        // Stops the location service; any ended event it emits then reaches onEvent, whose end
        // handling needs no timer or pace factory.
        MicroContext.getApplication().stopService(intent);
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }
        if (sportPaceFactory != null) {
            // With the factory gone, any later onEvent skips the pace feed and
            // reportSportTrendPace returns without sending.
            sportPaceFactory = null;
        }
        // Clearing the event makes isSporting false and lets startRunning accept a new session at
        // once.
        mLocationEvent = null;
    }

    /**
     * 获取当前运动数据
     */
    @Nullable
    @Override
    public SportLocationEvent getCurrentSportData(String devId) {
        // The devId argument is ignored; the value comes from the SportLocationManager singleton
        // rather than from mLocationEvent.
        return SportLocationManager.getInstance().getSportLocationEvent();
    }

    /**
     * 当前APP是否正在运动（前台和后台都适用）
     */
    @Override
    public boolean isSporting() {
        if (mLocationEvent != null) {
            // Any status other than ended (2) counts as sporting. Before the first GPS event the
            // event is null and this returns false.
            return mLocationEvent.statusType != 2;
        }
        return false;
    }

    /**
     * 通知SDK当前设备离线，未设置断连保持运动时结束运动
     */
    @Override
    public void notifyDeviceOffline(String devId) {
        L.i("MessagePush_TAG", "endRunningForOffline devId:" + devId);
        // With no request stored yet, an offline notice only logs and changes nothing.
        if (mRequest != null) {
            L.i("MessagePush_TAG", "endRunningForOffline keepSportWhenBleDisconnect:" + mRequest.keepSportWhenBleDisconnect);
            // The two-argument startRunning always sets keepSportWhenBleDisconnect to false, so
            // sessions started that way end as soon as the device goes offline.
            if (!mRequest.keepSportWhenBleDisconnect) {
                endRunning(devId, null);
            }
        } else {
            L.i("MessagePush_TAG", "endRunningForOffline mRequest is null");
        }
    }

    @Override
    public void onCreate() {
        L.i("MessagePush_TAG", "SportManagerServiceImpl onCreate");
        // The same intent object is reused for every session; later extras replace earlier ones
        // under the same key.
        intent = new Intent(MicroContext.getApplication(), SportService.class);
        // The cloud clients exist before the event-bus registration below, so an early onEvent
        // already has locationAtop to report with.
        locationAtop = new LocationAtop();
        healthUserAtop = new HealthUserAtop();
        // Either the platform permission or the Play-services variant is enough to build the step
        // manager.
        if (PermissionsUtils.isPermissionExist("android.permission.ACTIVITY_RECOGNITION")
                || PermissionsUtils.isPermissionExist("com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
            stepManager = new StepManager(MicroContext.getApplication());
        }
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        L.i("MessagePush_TAG", "SportManagerServiceImpl onDestroy");
        // Unregistering first stops further onEvent calls while the lists and timer are being torn
        // down.
        ThingSmartSdk.getEventBus().unregister(this);
        locationCallbacks.clear();
        sportStatusCallbacks.clear();
        endCallbacks.clear();
        // Ends the location manager for the stored device before mDevId is cleared; SportService
        // itself is not stopped here.
        SportLocationManager.getInstance().end(mDevId);
        mDevId = null;
        mLocationEvent = null;
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }
        if (locationAtop != null) {
            locationAtop.onDestroy();
        }
        if (healthUserAtop != null) {
            healthUserAtop.onDestroy();
        }
        if (sportPaceFactory != null) {
            sportPaceFactory = null;
        }
    }

    @Override
    public void pauseRunning(String devId) {
        L.i("MessagePush_TAG", "pauseRunning devId:" + devId);
        // While true, the timer task returns before recomputing locationTime, so elapsed time is
        // not pushed during the pause.
        isPause = true;
        // isPause stops the timer pushes. The event is kept, so isSporting stays true during the
        // pause.
        // 抛出暂停事件给各个panel处理页面状态
        ThingSmartSdk.getEventBus().post(new SportStatusEvent(devId, SportStatusEnum.PAUSE));
        // Status 3 marks the pause for status callbacks.
        postSportStatus(SportLocationManager.getInstance().getSportLocationEvent(), 3);
        if (stepManager != null) {
            stepManager.onPause();
        }
    }

    @Override
    public void removeCallback(SportLocationCallback locationCallback) {
        L.w("MessagePush_TAG", "removeCallback");
        // Taking the same monitor as the timer's copy keeps removal from racing with that copy.
        if (locationCallback != null) {
            synchronized (locationCallbacks) {
                this.locationCallbacks.remove(locationCallback);
            }
        }
    }

    @Override
    public void removeSportStatusCallback(SportLocationCallback sportStatusCallback) {
        L.i("MessagePush_TAG", "removeSportStatusCallback");
        // Removal from the copy-on-write list needs no lock; an iteration already in progress
        // still sees the old contents.
        if (sportStatusCallback != null) {
            L.i("MessagePush_TAG", "removeSportStatusCallback locationCallbacks success");
            this.sportStatusCallbacks.remove(sportStatusCallback);
        }
    }

    /**
     * 云端开关运动状态接口
     */
    private void controlSportStatus(String devId, int sportStatus) {
        // startRunning sends 1 for device-driven sessions and onEvent sends 0 when such a session
        // ends; the reply is only logged.
        L.i("MessagePush_TAG", "controlSportStatus devId:" + devId + ", status:" + sportStatus);
        // An empty or null device id returns before any request is made.
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        locationAtop.controlSportStatus(devId, sportStatus, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.e("MessagePush_TAG", "controlSportStatus onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.i("MessagePush_TAG", "controlSportStatus onSuccess result:" + bizResult);
            }
        });
    }

    /**
     * 获取健康档案数据
     */
    private void fetchHealthUserInfo() {
        // Results are written into whichever request is in mRequest when the reply arrives, not
        // into a copy.
        if (healthUserAtop != null) {
            healthUserAtop.getHealthUserInfo(new Business.ResultListener<HealthUserInfo>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, HealthUserInfo bizResult, String apiName) {
                    L.e("MessagePush_TAG", "startRunning getHealthUserInfo onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, HealthUserInfo bizResult, String apiName) {
                    L.i("MessagePush_TAG", "startRunning getHealthUserInfo onSuccess HealthUserInfo:" + JSON.toJSONString(bizResult));
                    // Height arrives as a string; it replaces the request value only when
                    // non-empty and positive, so "175" sets 175 while "" or "0" keeps the previous
                    // height.
                    if (!TextUtils.isEmpty(bizResult.height)) {
                        int height = Integer.parseInt(bizResult.height);
                        if (height > 0) {
                            mRequest.height = height;
                        }
                    }
                    // Weight is truncated to an int, so 62.8 becomes 62; zero or negative values
                    // are ignored.
                    if (bizResult.weight > 0) {
                        mRequest.weight = (int) bizResult.weight;
                    }
                }
            });
        }
    }

    /**
     * 上报运动时需构造新的SportTrendBean对象。
     */
    private SportTrendBean newSportTrendBean(String code, float value) {
        // The time field is the moment the bean is built, not the time of the sample the value
        // came from.
        SportTrendBean sportTrendBean = new SportTrendBean();
        sportTrendBean.code = code;
        sportTrendBean.value = value;
        sportTrendBean.time = System.currentTimeMillis();
        return sportTrendBean;
    }

    /**
     * 状态回调
     *
     * @param statusType 状态类型
     */
    private void postSportStatus(@Nullable SportLocationEvent sportLocationEvent, int statusType) {
        // A null event is replaced by a fresh SportLocationEvent, as startRunning does on purpose
        // with postSportStatus(null, 1).
        SportLocationEvent sportData = sportLocationEvent;
        if (sportData == null) {
            L.w("MessagePush_TAG", "postSportStatus sportLocationEvent is null, statusType:" + statusType);
            sportData = new SportLocationEvent();
        }
        // Heart-rate figures come from the shared SportDpsParse statics and override whatever the
        // event carried.
        sportData.heart_rate_avg = SportDpsParse.avgRate;
        sportData.heart_rate_max = SportDpsParse.maxRate;
        sportData.heart_rate_min = SportDpsParse.minRate;
        // Blood oxygen is listed as a trend only once at least one sample has been recorded.
        if (SportDpsParse.bloodOxygenMap.size() > 0) {
            sportData.sport_trend_code.add(SportTrendCode.BLOOD_OXYGEN.getCode());
        }
        // The constant is on the left of equals, so a null exerciseType takes the non-cycling
        // branch instead of throwing.
        if (!ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(mRequest.exerciseType)) {// 室外骑行无需步数数据
            // Steps are marked as a trend when either the sensor count or the event's own step
            // count is positive.
            if (mStep > 0 || sportData.step > 0) {// 仅在有步数时标记步数趋势
                sportData.sport_trend_code.add(SportTrendCode.STEPS.getCode());
            }
            // With the sensor active, steps become distance using the user's height, distance
            // becomes mileage, and rate is that distance over locationTime converted from
            // milliseconds to seconds.
            if (isStepManager) {
                sportData.step = mStep;
                sportData.calorie = SportUtils.getCalorie(mStep, mRequest.height, mRequest.weight);
                int mileage = SportUtils.getStepToDistance(mStep, mRequest.height);
                sportData.mileage = SportUtils.getMileage(mileage);
                sportData.rate = SportUtils.getRate(mileage, sportData.locationTime / 1000);
            }
        } else {
            sportData.step = 0;// 室外骑行步数强制归0
        }
        if (SportDpsParse.avgRateMap.size() > 0) {
            sportData.sport_trend_code.add(SportTrendCode.HEART_RATE.getCode());
        }
        sportData.statusType = statusType;
        // Only pace records flagged for reporting contribute their time; when none qualify,
        // pace_list is left as the event already had it.
        if (sportPaceFactory != null) {
            List<Integer> integerList = new ArrayList<>();
            List<SportTrendPaceBean> paceList = sportPaceFactory.getPaceRecord();
            for (SportTrendPaceBean sportTrendPaceBean : paceList) {
                if (sportTrendPaceBean.isReport()) {
                    integerList.add(sportTrendPaceBean.time);
                }
            }
            if (integerList.size() > 0) {
                sportData.pace_list = integerList.toArray(new Integer[0]);
                L.d("MessagePush_TAG", "pace_list:" + JSON.toJSONString(sportData.pace_list));
            }
        }
        L.i("MessagePush_TAG", "postSportStatus postData:" + JSON.toJSONString(sportData) + ", statusType:" + statusType);
        // Callbacks run synchronously on the caller's thread, in registration order.
        for (SportLocationCallback sportStatusCallback : sportStatusCallbacks) {
            sportStatusCallback.run(sportData);
        }
    }

    /**
     * 运动数据录入
     */
    private void publishBusiness(SportLocationEvent sportLocationEvent) {
        if (sportLocationEvent == null) {
            L.e("MessagePush_TAG", "sportLocationEvent is null");
            return;
        }
        // Without the data instance there is no way to resolve the device, so nothing is uploaded.
        if (Utils.getDataInstance() == null) {
            L.e("MessagePush_TAG", "getDataInstance is null");
            return;
        }
        String productId = "";
        // productId is filled only when a DeviceBean exists for the event's device.
        DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(sportLocationEvent.devId);
        if (deviceBean != null) {
            productId = deviceBean.getProductId();
        }
        final JSONObject payload = new JSONObject();
        payload.put("lat", sportLocationEvent.latitude);// 纬度lat
        payload.put("lon", sportLocationEvent.longitude);// 经度lon
        // The coordinate system is always labelled WGS84; latitude and longitude are sent as the
        // event holds them.
        payload.put("coordinate", "WGS84");
        if (!TextUtils.isEmpty(sportLocationEvent.devId)) {//有设备上报
            // start is true for status 1, false for status 2 and omitted for any other status,
            // such as 3 for pause.
            if (sportLocationEvent.statusType == 1) {//开始或恢复上报
                payload.put("start", true);
            } else if (sportLocationEvent.statusType == 2) {//结束上报
                payload.put("start", false);
            }
            // Speed and mileage are added only for sessions not started by the app itself.
            if (sportLocationEvent.sportInitiator != 1) {//APP主动运动不上报速度和距离
                payload.put("speed", sportLocationEvent.rate);
                payload.put("mileage", sportLocationEvent.mileage);// 单位km
            }
            // The string is serialized before reportTime is added, so reportTime goes only into
            // the JSONObject that is queued for the batch retry on failure.
            final String payloads = JSON.toJSONString(payload);
            payload.put("reportTime", new Date().getTime());
            L.i("MessagePush_TAG", payloads);
            if (locationAtop != null) {
                locationAtop.addLocation(sportLocationEvent.devId, productId, payloads, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.e("MessagePush_TAG", "addLocation onFailure:" + bizResponse.getErrorMsg());
                        // Failed points are kept for publishFailLocationUp, which sends them
                        // together when a device session ends.
                        failLocationUpList.add(payload);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.i("MessagePush_TAG", "addLocation onSuccess:" + bizResponse.isSuccess());
                    }
                });
            }
        } else {//无设备上报
            // Events without a device are uploaded against the user account instead of a device;
            // the same serialize-then-add-reportTime order applies.
            final String payloads = JSON.toJSONString(payload);
            payload.put("reportTime", new Date().getTime());
            if (locationAtop != null) {
                locationAtop.addUidLocation(payloads, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.e("MessagePush_TAG", "addUidLocation onFailure:" + bizResponse.getErrorMsg());
                        failLocationUpList.add(payload);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                        L.i("MessagePush_TAG", "addUidLocation onSuccess:" + bizResponse.isSuccess());
                    }
                });
            }
        }
    }

    /**
     * 下发dp点
     */
    private static void publishDp(String devId, Map<String, Object> dps) {
        // An empty id returns before any device instance is created.
        if (TextUtils.isEmpty(devId)) {
            L.e("MessagePush_TAG", "devId is null");
            return;
        }
        // A fresh device instance is made for each publish, once per timer tick.
        IThingDevice thingDevice = ThingOSDevice.newDeviceInstance(devId);
        if (thingDevice == null) {
            L.e("MessagePush_TAG", "thingDevice is null");
            return;
        }
        thingDevice.publishCommands(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e("MessagePush_TAG", "publishDp is onError:" + error);
            }

            @Override
            public void onSuccess() {
                L.i("MessagePush_TAG", "publishDp is onSuccess");
            }
        });
        // The instance is destroyed right after publishCommands returns, without waiting for its
        // callback.
        thingDevice.onDestroy();
    }

    /**
     * 结束运动
     */
    private void publishEnd(SportLocationEvent sportLocationEvent) {
        L.i("MessagePush_TAG", "publishEnd");
        // Both thresholds must be met. With the defaults from startRunning (0.1 km, 120000 ms), a
        // 0.08 km run or one lasting 119 s is only logged and nothing is uploaded.
        if (sportLocationEvent.mileage < mRequest.mileageLimit || sportLocationEvent.locationTime < mRequest.timeLimit) {
            L.e("MessagePush_TAG", "Data is not up to standard mileage:" + sportLocationEvent.mileage + ", time:" + sportLocationEvent.locationTime);
        } else {
            if (!TextUtils.isEmpty(sportLocationEvent.devId)) {
                final String dpValue = SportUtils.getExerciseRecordData(sportLocationEvent, System.currentTimeMillis());
                // Returning here also leaves failLocationUpList unsent and the heart-rate data
                // unreset.
                if (dpValue == null) {
                    L.e("MessagePush_TAG", "getExerciseRecordData is null");
                    return;
                }
                // Queued failed points are flushed before the final record so the track reaches
                // the cloud first.
                publishFailLocationUp(sportLocationEvent.devId);
                final Map<String, String> dpMap = new HashMap<>();
                // The record is a hex string; it is converted to bytes and Base64-encoded, then
                // sent as the value of dp "19".
                final String base64value = Base64.encodeToString(HexUtil.hexStringToBytes(dpValue), Base64.DEFAULT);
                L.i("MessagePush_TAG", base64value);
                dpMap.put("19", base64value);
                if (locationAtop != null) {
                    locationAtop.sdtSportDpsReport(sportLocationEvent.devId, JSON.toJSONString(dpMap), new Business.ResultListener<Boolean>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                            L.e("MessagePush_TAG", "sdtSportDpsReport onFailure:" + bizResponse.getErrorMsg());
                            // 重置心率数据
                            SportDpsParse.resetHartRate();
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                            L.i("MessagePush_TAG", "sdtSportDpsReport onSuccess:" + bizResponse.isSuccess());
                            // 重置心率数据
                            SportDpsParse.resetHartRate();
                        }
                    });
                }
            } else {
                // Without a device, the panel exercise type is mapped to its cloud code; an
                // unknown type sends a null sport_type.
                ExerciseType exerciseType = ExerciseType.getTypeByForPanel(sportLocationEvent.exerciseType);
                String exerciseTypeValue;
                if (exerciseType == null) {
                    exerciseTypeValue = null;
                } else {
                    exerciseTypeValue = exerciseType.getForCloud();
                }
                final Map<String, Object> dps = new HashMap<>();
                // locationTime is in milliseconds, so the duration here is in seconds.
                dps.put("duration", sportLocationEvent.locationTime / 1000);
                dps.put("start_time", sportLocationEvent.startTime);
                dps.put("gps_tag", 1);
                dps.put("calorie", sportLocationEvent.calorie);
                dps.put("end_time", System.currentTimeMillis());
                dps.put("step", sportLocationEvent.step);
                // Mileage is held in km and sent in meters, so 2.35 becomes 2350.
                dps.put("mileage", sportLocationEvent.mileage * 1000);
                dps.put("sport_type", exerciseTypeValue);
                if (locationAtop != null) {
                    locationAtop.saveSportReport(JSON.toJSONString(dps), exerciseTypeValue, new Business.ResultListener<Boolean>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                            L.e("MessagePush_TAG", "saveSportReport onFailure:" + bizResponse.getErrorMsg());
                            // 重置心率数据
                            SportDpsParse.resetHartRate();
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                            L.i("MessagePush_TAG", "saveSportReport onSuccess:" + bizResponse.isSuccess());
                            // 重置心率数据
                            SportDpsParse.resetHartRate();
                        }
                    });
                }
            }
        }
    }

    /**
     * 运动失败轨迹上报
     */
    private void publishFailLocationUp(String devId) {
        L.i("MessagePush_TAG", "publishFailLocationUp(devId" + devId + ")");
        // With nothing queued, no request is made.
        if (failLocationUpList.size() == 0) {
            L.i("MessagePush_TAG", "publishFailLocationUp(devId" + devId + ") failLocationUpList is empty");
            return;
        }
        String productId = "";
        if(Utils.getDataInstance() !=null) {
            DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                productId = deviceBean.getProductId();
            }
        }
        // The whole queue is serialized as one JSON array and cleared before sending; if the batch
        // fails, the points are only logged and are not queued again.
        String payloads = JSON.toJSONString(failLocationUpList);
        failLocationUpList.clear();
        L.i("MessagePush_TAG", "publishFailLocationUp(devId" + devId + ") payloads:" + payloads);
        if (locationAtop != null) {
            locationAtop.saveBatchLocation(devId, productId, payloads, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.w("MessagePush_TAG", "publishFailLocationUp(devId" + devId + ") saveBatchLocation onFailure");
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.i("MessagePush_TAG", "publishFailLocationUp(devId" + devId + ") saveBatchLocation onSuccess bizResult:" + bizResult);
                }
            });
        }
    }

    /**
     * 上报运动趋势数据
     */
    private void reportSportTrend(SportLocationEvent sportLocationEvent, int step) {
        // Trends are reported only for sessions bound to a device.
        if (locationAtop == null || sportLocationEvent == null || TextUtils.isEmpty(sportLocationEvent.devId)) {
            return;
        }
        List<SportTrendBean> sportTrendBeans = new ArrayList<>();
        LinkedHashMap<Long, Integer> map = SportDpsParse.avgRateMap;// 心率
        if (map.size() > 0) {
            // The entry from Utils.getTail is used only if its key, compared as a millisecond
            // timestamp, is no older than 5 s; a sample taken 6000 ms ago is skipped.
            Map.Entry<Long, Integer> entry = Utils.getTail(map);
            if (entry.getKey() >= System.currentTimeMillis() - (5 * 1000)) {
                sportTrendBeans.add(newSportTrendBean(SportTrendCode.HEART_RATE.getCode(), entry.getValue()));
            }
        }
        LinkedHashMap<Long, Integer> map2 = SportDpsParse.bloodOxygenMap;// 血氧
        if (map2.size() > 0) {
            Map.Entry<Long, Integer> entry = Utils.getTail(map2);
            if (entry.getKey() >= System.currentTimeMillis() - (5 * 1000)) {
                sportTrendBeans.add(newSportTrendBean(SportTrendCode.BLOOD_OXYGEN.getCode(), entry.getValue()));
            }
        }

        if (!ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(sportLocationEvent.exerciseType)) {// 除骑行以外的数据需要步数上报
            // A positive step value from the caller is used as is; otherwise steps are estimated
            // from the last location's distance and the user's height.
            if (step > 0) {
                sportTrendBeans.add(newSportTrendBean(SportTrendCode.STEPS.getCode(), step));
            } else {
                if (sportLocationEvent.getLocations().size() > 0) {
                    SportBean sportBean = sportLocationEvent.getLocations().get(sportLocationEvent.getLocations().size() - 1);
                    int rStep = SportUtils.getStepCount((int) sportBean.distance, mRequest.height);
                    if (rStep > 0) {
                        sportTrendBeans.add(newSportTrendBean(SportTrendCode.STEPS.getCode(), rStep));
                    }
                }
            }
        }
        // An empty list sends nothing, so a tick with no fresh samples makes no request.
        if (sportTrendBeans.size() > 0) {
            locationAtop.reportSportTrend(sportLocationEvent.devId, sportTrendBeans, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.e("MessagePush_TAG", "reportSportTrend onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.i("MessagePush_TAG", "reportSportTrend onSuccess result:" + bizResult);
                }
            });
        }
    }

    /**
     * 上报配速数据
     */
    private void reportSportTrendPace(SportLocationEvent sportLocationEvent) {
        if (locationAtop == null || sportLocationEvent == null || sportPaceFactory == null || TextUtils.isEmpty(sportLocationEvent.devId)) {
            return;
        }
        // Whatever plunderPerKilometerPace returns is sent; an empty list ends the call here.
        List<SportTrendPaceBean> sportTrendPaceBeans = sportPaceFactory.plunderPerKilometerPace();
        if (sportTrendPaceBeans.size() == 0) {
            return;
        }
        locationAtop.reportSportTrendPace(sportLocationEvent.devId, sportTrendPaceBeans, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.e("MessagePush_TAG", "reportSportTrendPace onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.i("MessagePush_TAG", "reportSportTrendPace onSuccess result:" + bizResult);
            }
        });
    }

    public void onEvent(SportLocationEvent locationEvent) {
        // GPS数据
        if (locationEvent == null) {
            L.e("MessagePush_TAG", "locationEvent is null");
            return;
        }
        // Stored before any reporting so the timer and isSporting see the newest event at once.
        mLocationEvent = locationEvent;
        L.i("MessagePush_TAG", "sportLocationEvent:" + mLocationEvent);
        if (sportPaceFactory != null) {
            // The latest location sample, with distance, time interval, the sensor step count and
            // height, goes to the pace factory.
            if (mLocationEvent.getLocations().size() > 0) {
                SportBean sportBean = mLocationEvent.getLocations().get(mLocationEvent.getLocations().size() - 1);
                sportPaceFactory.putSportData(mLocationEvent.exerciseType, (int) sportBean.distance, sportBean.timeInterval, mStep, mRequest.height);
            }
        }

        // APP本地运动状态时，无需上报
        if (locationEvent.sportInitiator != 1) {
            // The step argument is whatever getAndClearPreStep returns, or 0 when there is no pace
            // factory.
            reportSportTrend(mLocationEvent, sportPaceFactory == null ? 0 : sportPaceFactory.getAndClearPreStep());
            reportSportTrendPace(mLocationEvent);
        }

        // Location upload runs for every session, including app-started ones, which go through the
        // device-less path when devId is empty.
        publishBusiness(mLocationEvent);

        if (locationEvent.statusType == 2) {// 结束
            // The final event gets the same step-based step, calorie, mileage and rate figures as
            // the timer computes.
            if (isStepManager) {
                if (!mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel())) {// 室外骑行无需步数数据
                    mLocationEvent.step = mStep;
                    mLocationEvent.calorie = SportUtils.getCalorie(mStep, mRequest.height, mRequest.weight);
                    int mileage = SportUtils.getStepToDistance(mStep, mRequest.height);
                    mLocationEvent.mileage = SportUtils.getMileage(mileage);
                    mLocationEvent.rate = SportUtils.getRate(mileage, mLocationEvent.locationTime / 1000);
                    L.i("MessagePush_TAG", "StepManager step:" + mLocationEvent.step);
                }
            }
            // Cycling sessions always end with zero steps, whatever the event carried.
            if (ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(mRequest.exerciseType)) {// 室外骑行不计算步数
                mLocationEvent.step = 0;
            }
            if (locationEvent.sportInitiator != 1) {// APP本地运动状态时，无需上报
                publishEnd(mLocationEvent);
                // The closing status 0 goes to the stored session device, not to the event's
                // devId.
                controlSportStatus(mDevId, 0);
            }
            for (SportEndCallback endCallback : endCallbacks) {
                if (endCallback != null) {
                    endCallback.run(mLocationEvent);
                }
            }
            // All three lists are cleared after the end callbacks run, so listeners must register
            // again for the next session.
            locationCallbacks.clear();
            sportStatusCallbacks.clear();
            endCallbacks.clear();
            // mLocationEvent keeps statusType 2, so isSporting reports false and a new start is
            // accepted.
            mDevId = null;
        }
    }

    @Override
    public void startRunning(String devId, String exerciseType) {
        L.i("MessagePush_TAG", "startRunning devId:" + devId + ", exerciseType:" + exerciseType);
        SportRequest sportRequest = new SportRequest();
        sportRequest.devId = devId;
        sportRequest.exerciseType = exerciseType;
        // sportInitiator 1 marks an app-run session: no cloud status, no device pushes, no step
        // sensor and no trend reports.
        sportRequest.sportInitiator = 1;
        sportRequest.keepSportWhenBleDisconnect = false;
        startRunning(sportRequest, null);
        // Health data is fetched after a successful start. Height and weight in mRequest stay at
        // their request values until the async reply arrives.
        if (mRequest == sportRequest) {
            fetchHealthUserInfo();
        }
    }

    @Override
    public void startRunning(SportRequest sportRequest, SportStartCallback sportStartCallback) {
        L.i("MessagePush_TAG", "startRunning request:" + JSON.toJSONString(sportRequest));
        // The GPS check comes first, so a null request without location permission fails with
        // NOT_LOCATION, not NOT_REQUEST.
        if (!PermissionsUtils.isGpsPermission(MicroContext.getApplication())) {
            L.e("MessagePush_TAG", "NOT_LOCATION");
            if (sportStartCallback != null) {
                sportStartCallback.onFailure(SportStartEnum.NOT_LOCATION.name());
            }
            return;
        }
        if (sportRequest == null) {
            L.e("MessagePush_TAG", "request is null");
            if (sportStartCallback != null) {
                sportStartCallback.onFailure(SportStartEnum.NOT_REQUEST.name());
            }
            return;
        }
        // A new start is refused while the last event is anything other than ended (statusType 2).
        // A null event counts as free.
        if (mLocationEvent != null) {
            if (mLocationEvent.statusType != 2) {// 结束
                L.w("MessagePush_TAG", "Positioning has already started");
                if (sportStartCallback != null) {
                    sportStartCallback.onFailure(SportStartEnum.ALREADY_POSITIONING.name());
                }
                return;
            }
        }
        // Drops failed points left from the previous session so they are not sent with this one.
        failLocationUpList.clear();
        mRequest = sportRequest;
        // Zero means unset: mileageLimit defaults to 0.1 km and timeLimit to 120000 ms, the
        // thresholds publishEnd checks.
        if (mRequest.mileageLimit == 0) {
            mRequest.mileageLimit = 0.1d;
        }
        if (mRequest.timeLimit == 0) {
            mRequest.timeLimit = 120000;
        }
        mDevId = mRequest.devId;
        isPause = false;
        L.i("MessagePush_TAG", "startRunning");
        // Cleared so the timer stays idle until the first event of this session arrives in
        // onEvent.
        mLocationEvent = null;
        mStep = 0;
        try {
            // The request travels to the service as a JSON string extra under the key
            // sportRequest.
            intent.putExtra("sportRequest", JSON.toJSONString(sportRequest));
            // On API 26 and above a foreground service is used; on API 34 and above it is used
            // only when both permission checks pass, otherwise a plain startService is attempted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= 34) {
                    if (PermissionsUtils.isPermissionExist("android.permission.FOREGROUND_SERVICE")
                            && PermissionsUtils.isPermissionExist("android.permission.FOREGROUND_SERVICE_LOCATION")) {
                        MicroContext.getApplication().startForegroundService(intent);
                    } else {
                        L.w("MessagePush_TAG", "Android 14 must have FOREGROUND_SERVICE_LOCATION and FOREGROUND_SERVICE permission");
                        MicroContext.getApplication().startService(intent);
                    }
                } else {
                    MicroContext.getApplication().startForegroundService(intent);
                }
            } else {
                MicroContext.getApplication().startService(intent);
            }
        } catch (Exception e) {
            // A failed service start is only logged; the method goes on and still reports success
            // to the callback.
            e.printStackTrace();
            L.e("MessagePush_TAG", "SportManagerServiceImpl startForegroundService:" + e.getMessage());
        }
        if (sportRequest.sportInitiator != 1) {// APP本地运动状态时，无需上报
            controlSportStatus(sportRequest.devId, 1);
        }
        // Success is reported before the pace factory, step sensor and timer are set up.
        if (sportStartCallback != null) {
            sportStartCallback.onSuccess();
        }

        // Each start replaces any previous pace factory, so pace history begins empty.
        sportPaceFactory = new SportPaceFactory();

        if (stepManager != null && stepManager.isStepSupport()) {
            if (!mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel())) {// 室外骑行无需请求步数传感器
                if (sportRequest.sportInitiator != 1) {// APP本地运动状态时，无需请求步数传感器
                    L.i("MessagePush_TAG", "StepManager is ok:" + sportRequest.exerciseType);
                    isStepManager = true;
                    stepManager.onStart();
                    // The callback stores each new count in mStep, which the timer and
                    // postSportStatus read; the log line shows the value from before the update.
                    stepManager.addCallback(step -> {
                        L.i("MessagePush_TAG", "step:" + mStep);
                        mStep = step;
                    });
                }
            }
        }

        // Any timer from an earlier session is cancelled before a new one may be scheduled.
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }

        // The null event gives status callbacks a fresh snapshot with status 1 at once.
        postSportStatus(null, 1);
        // App-started sessions end setup here, with no timer, so there are no device pushes or
        // location callback ticks.
        if (sportRequest.sportInitiator == 1) {
            return;
        }
        pushDataToDevice = new Timer();
        int initialDelay = 50;
        int intervalTime = 1000;
        // The first tick runs after 50 ms and then every 1000 ms on the Timer's own thread.
        pushDataToDevice.schedule(new TimerTask() {
            @Override
            public void run() {
                // mLocationEvent stays null until the first onEvent arrives. endRunning also
                // sets it back to null, so nothing is pushed until a new location event comes in.
                SportLocationEvent locationEvent = mLocationEvent;
                if (locationEvent == null) {
                    return;
                }
                if (isPause) {
                    return;
                }
                L.w("MessagePush_TAG", "pushDataToDevice run");
                // Elapsed time excludes pauses; for example, with 300000 ms since startTime and a
                // pauseTime of 60000 ms, locationTime is 240000 ms, or 240 s.
                locationEvent.locationTime = System.currentTimeMillis() - locationEvent.startTime - locationEvent.pauseTime;
                L.e("SportManagerServiceImpl", "locationTime" + (locationEvent.locationTime / 1000));
                // Current and average heart rate are copied from the shared SportDpsParse values
                // on each tick.
                locationEvent.heart_rate = SportDpsParse.curRate;
                locationEvent.heart_rate_avg = SportDpsParse.avgRate;
                if (isStepManager) {
                    if (!mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel())) {// 室外骑行无需步数数据
                        locationEvent.step = mStep;
                        locationEvent.calorie = SportUtils.getCalorie(mStep, mRequest.height, mRequest.weight);
                        int mileage = SportUtils.getStepToDistance(mStep, mRequest.height);
                        locationEvent.mileage = SportUtils.getMileage(mileage);
                        locationEvent.rate = SportUtils.getRate(mileage, locationEvent.locationTime / 1000);
                        L.i("MessagePush_TAG", "StepManager step:" + locationEvent.step);
                    }
                }
                final Map<String, Object> dps = new HashMap<>();
                // One exercise_realtime dp built from the updated event is pushed to the session
                // device on each tick.
                String dpValue = SportUtils.getExerciseRealtimeData(locationEvent);
                dps.put("exercise_realtime", dpValue);
                publishDp(mDevId, dps);
                // A snapshot of locationCallbacks, taken under its lock, is iterated here on the
                // Timer thread, so addCallback and removeCallback cannot break the loop.
                List<SportLocationCallback> callbacks;
                synchronized (locationCallbacks) {
                    callbacks = new ArrayList<>(locationCallbacks);
                }
                for (SportLocationCallback locationCallback : callbacks) {
                    if (locationCallback != null) {
                        locationCallback.run(locationEvent);
                    }
                }
            }
        }, initialDelay, intervalTime);
    }
}
