/*
 * Backs a camera playback panel: it drives the P2P camera object from BaseCameraModel to connect,
 * list recorded days and time pieces, start, pause, advance, change speed, mute, record, snapshot
 * and download, and reads DP values from the MQTT camera for storage card state and feature
 * checks. Most public operations wrap a callback-based camera call in a Promise that runs on the
 * io thread env and delivers on the ui thread env. Two caches hold the shared state: month key to
 * recorded day strings, and day key to that day's time pieces, filled by the query methods and
 * read by next-piece lookup, download and playback selection. Many feature checks test bits of an
 * integer localStorage value kept per device in SPHelper. A day must be set through
 * getPlaybackDataByDay or setCurrentPlayDay before getNextTimePiece or startPlayBackDownload,
 * because both read the day cache under currentPlaybackDay.
 */
package com.calverex.smart.camera.panelimpl.playback.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.Attaches.Promise;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.base.utils.DeviceExtendsKt;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean;
import com.calverex.smart.camera.panelimpl.playback.model.tool.PlayBackDataQueryHelper;
import com.calverex.smart.camera.panelimpl.playback.model.tool.TimePieceTool;
import com.calverex.smart.camera.panelimpl.util.CalendarUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.chaos.CRC32;
import com.calverex.smart.camera.utils.chaos.IntToButeArray;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IModelListener;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the panel's playback model contract and also listens for network status events
 * through onEvent.
 */
public class PlayBackPanelModel extends BaseCameraModel implements IPlayBackModel, NetWorkStatusEvent {
    /**
     * Live-data key posted with Boolean.TRUE by onEvent after the network becomes available, the
     * connection is dropped and the day cache is cleared.
     */
    public static final String CONNECT_TRY = "connect_try";
    /**
     * Receives sleep, storage card format and reconnect-interception callbacks; onDestroy sets it
     * to null, so every use checks it first.
     */
    private IModelListener listener;
    /**
     * Created lazily by hasPermission for shared devices; while it is non-null, later
     * hasPermission calls return the stored flags instead of querying again, and failures reset it
     * to null so the next call retries.
     */
    private PanelBusiness panelBusiness;
    private String TAG = "PlayBackPanelModel";
    /**
     * Piece being played, set by startPlayback; getNextTimePiece matches its start time in the
     * cache, and getTimePiece returns it as is instead of selecting a new piece while it is
     * non-null.
     */
    private TimePieceBean currentTimePieceBean;
    /**
     * Day string used as the key when reading the day cache; set by getPlaybackDataByDay or
     * setCurrentPlayDay.
     */
    private String currentPlaybackDay;


    private AbsCameraEventReportService eventReportService;


    /**
     * Set true when a local MP4 recording starts, false when starting fails and on either outcome
     * of stopVideoRecord.
     */
    private boolean isRecording;

    /**
     * Live-data key posted with Boolean.FALSE by onEvent when the network is reported unavailable.
     */
    public static final String NETWORK_ERROR = "network_error";


    /**
     * 当前播放的静音状态
     * 0 是没有静音, 1 是当前支持了静音
     */
    private int muteValue = 1;

    /**
     * 设置当前的播放模式, 一定设置为 PLAYBACK
     */
    private ICameraP2P.PLAYMODE playMode = ICameraP2P.PLAYMODE.PLAYBACK;

    /**
     * 当前的播放的速度, 默认填充是1倍速度
     */
    private int currentSpeed = 1;


    /**
     * 支持的回放速度集合 index为值，对应map的key
     */
    private List<Integer> supportSpeeds;

    /**
     * 支持的倍速对应回放速度
     */
    private final Map<Integer, PlayVideoSpeed.Speed> defaultSpeedMap = new HashMap<Integer, PlayVideoSpeed.Speed>() {
        {
            // Keys are the speed codes handed to setPlayBackSpeed on the camera; codes 4 to 6 have
            // no entry, so getSupportSpeed would drop them and getNextSpeed would fall back to
            // THING_SPEED_10TIMES.
            put(0, PlayVideoSpeed.Speed.THING_SPEED_05TIMES);
            put(1, PlayVideoSpeed.Speed.THING_SPEED_10TIMES);
            put(2, PlayVideoSpeed.Speed.THING_SPEED_15TIMES);
            put(3, PlayVideoSpeed.Speed.THING_SPEED_20TIMES);
            put(7, PlayVideoSpeed.Speed.THING_SPEED_40TIMES);
            put(8, PlayVideoSpeed.Speed.THING_SPEED_80TIMES);
            put(9, PlayVideoSpeed.Speed.THING_SPEED_160TIMES);
            put(10, PlayVideoSpeed.Speed.THING_SPEED_320TIMES);
        }
    };


    /**
     * Reverse lookup from Speed to code, filled in step with supportSpeeds by getSupportSpeedList;
     * setPlayBackSpeed uses it and falls back to code 1 for a Speed that is not in it.
     */
    private final Map<PlayVideoSpeed.Speed, Integer> supportPlaySpeedMap = new ConcurrentHashMap<>();


    /**
     * 是否正在下载
     */
    private volatile boolean isDownloading = false;

    /**
     * Start time inside the day requested through setCurrentPlayDay; getTimePiece uses it once and
     * then resets it to 0, and a value of 0 or less means play from the first piece.
     */
    private int mStartPlaytime = 0;


    /**
     * PREVIEW_PLAY while startPlayback waits, PLAY after a start or resume, PAUSE after a pause
     * and OVER when playback finishes; failed calls leave it unchanged.
     */
    private VideoPlayStatus.PlayStatus playStatus = VideoPlayStatus.PlayStatus.NONE;

    /**
     * Both start true, so owner devices and failed permission queries count as allowed;
     * hasPermission overwrites them from the share authorization list.
     */
    private boolean hasDevSharePermission = true;
    private boolean hasDevShareControlPermission = true;

    /**
     * Used by querySDCardStatus; both outcomes post to the sdcard_status_change live-data key, so
     * the view gets a status even when the remote query fails.
     */
    private final IQueryDpsCallback<Integer> queryDpsCallback = new IQueryDpsCallback<Integer>() {
        @Override
        public void onQueryDpsFail(String dpCode, String errorCode, String errorMsg) {
            // On a failed remote query the locally held status value is posted instead, or 5 when
            // that value is not an Integer.
            Object value = mMQTTCamera.getSDCardStatusValue();
            int status = 5;
            if (value instanceof Integer) {
                status = (int) value;
            }

            sendLiveData("sdcard_status_change", status);
        }

        @Override
        public void onQueryDpsSuccess(String dpCode, Integer value) {
            // A null value posts nothing, keeping whatever status was posted before.
            if (value != null) {
                sendLiveData("sdcard_status_change", value);
            }
        }
    };

    /**
     * Month key, built as the year followed by a zero-padded month, to the day strings that have
     * recordings; filled by getPlayBackCalendarDataFromMonth and cleared after a successful
     * deleteByDay.
     */
    protected Map<String, List<String>> mBackCalendarDataCache = new ConcurrentHashMap<>();
    /**
     * Day key to the time pieces of that day; cleared on disconnect, on any non-zero session
     * status and when the network becomes available, so the next getPlaybackDataByDay fetches
     * again.
     */
    protected Map<String, List<TimePieceBean>> mBackDataDayCache = new ConcurrentHashMap<>();

    /**
     * Stops any preview on the camera object and sets it to ignore awaking before playback begins;
     * queryHelper is built here when the camera object exists, which is why later uses of it are
     * null-checked.
     */
    public PlayBackPanelModel(String devId) {
        super(devId);
        if (mThingSmartCamera != null) {
            mThingSmartCamera.stopPreview(null);
            mThingSmartCamera.setIgnoreAwaking(true);
            queryHelper = new PlayBackDataQueryHelper(mThingSmartCamera);
        }


    }

    /**
     * Runs the combined fragment and event query for devices with localStorage bit 0x2000000, and
     * the event list query for filtering.
     */
    private PlayBackDataQueryHelper queryHelper;

    /**
     * Resolves (true, 0) on success and (false, errCode) on failure; like the other Async methods
     * here, the camera call starts on the io env and the result is delivered on the ui env.
     */
    @Override
    public Async<Result<Boolean, Integer>> connectDevice() {
        return action(new Promise<Result<Boolean, Integer>>() {
            @Override
            public void call(Resolve<Result<Boolean, Integer>> resolve) {
                mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resolve.resolve(new Result<>(true, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(new Result<>(false, errCode));
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Clears the day cache before disconnecting, so time pieces are fetched again after the next
     * connection.
     */
    @Override
    public Async<Result<Boolean, Integer>> disConnectDevice() {
        return action(new Promise<Result<Boolean, Integer>>() {
            @Override
            public void call(Resolve<Result<Boolean, Integer>> resolve) {
                if (mThingSmartCamera != null) {
                    mBackDataDayCache.clear();
                    mThingSmartCamera.disconnect(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            resolve.resolve(new Result<>(true, 0));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.resolve(new Result<>(false, errCode));
                        }
                    });

                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * Binds the given view object to the camera for rendering; does nothing when the camera object
     * is absent.
     */
    @Override
    public void generateMonitor(Object sufaceView) {
        if (mThingSmartCamera != null) {

            mThingSmartCamera.generateCameraView(sufaceView);
        }
    }

    /**
     * Result first holds the watch permission, second the manage permission. Owner devices get
     * (true, true) at once. For shared devices the first call asks whether the share permission
     * ability is open and then fetches the authorized list; a failure at either step or a closed
     * ability resolves (true, true). Later calls, while panelBusiness exists, return the stored
     * flags without a request.
     */
    @Override
    public Async<Result<Boolean, Boolean>> hasPermission() {
        return action(new Promise<Result<Boolean, Boolean>>() {
            @Override
            public void call(Resolve<Result<Boolean, Boolean>> resolve) {
                if (!isShare()) {
                    resolve.resolve(new Result<>(true, true));
                } else {
                    if (panelBusiness == null) {
                        panelBusiness = new PanelBusiness();
                        panelBusiness.getDeviceSharePermissionAbility(getDevId(), new Business.ResultListener<ProductAbilityVO>() {
                            @Override
                            public void onFailure(BusinessResponse bizResponse, ProductAbilityVO productAbilityVO, String errorMsg) {
                                resolve.resolve(new Result<>(true, true));
                                // Resetting to null makes the next hasPermission call query again
                                // instead of returning the stored flags.
                                panelBusiness = null;
                            }

                            @Override
                            public void onSuccess(BusinessResponse bizResponse, ProductAbilityVO productAbilityVO, String errorMsg) {
                                // panelBusiness is null here if onDestroy ran while the first
                                // request was pending, and then the share list is not fetched.
                                if (productAbilityVO != null && productAbilityVO.isOpen() && panelBusiness != null) {
                                    panelBusiness.getDeviceSharePermission(getDevId(), new Business.ResultListener<ArrayList<SharedDeviceAuthorizedBean>>() {
                                        @Override
                                        public void onFailure(BusinessResponse bizResponse, ArrayList<SharedDeviceAuthorizedBean> sharedDeviceAuthorizedBeans, String errorMsg) {
                                            resolve.resolve(new Result<>(true, true));
                                            panelBusiness = null;
                                        }

                                        @Override
                                        public void onSuccess(BusinessResponse bizResponse, ArrayList<SharedDeviceAuthorizedBean> sharedDeviceAuthorizedBeans, String errorMsg) {
                                            if (sharedDeviceAuthorizedBeans != null) {
                                                for (SharedDeviceAuthorizedBean item : sharedDeviceAuthorizedBeans) {
                                                    // Only the watch and manage codes are read; a value
                                                    // of 1 grants the permission and any other value
                                                    // denies it, and a later entry with the same code
                                                    // overrides an earlier one.
                                                    if (TextUtils.equals(item.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.LOCAL_STORAGE_WATCH.getValue())) {
                                                        hasDevSharePermission = item.getAuthorizedValue() == 1;
                                                    }
                                                    if (TextUtils.equals(item.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.LOCAL_STORAGE_MANAGE.getValue())) {
                                                        hasDevShareControlPermission = item.getAuthorizedValue() == 1;
                                                    }
                                                }
                                            }
                                            // A null list leaves the flags as they were, which are
                                            // true unless an earlier response or onDestroy changed
                                            // them.
                                            resolve.resolve(new Result<>(hasDevSharePermission, hasDevShareControlPermission));
                                        }
                                    });
                                } else {
                                    resolve.resolve(new Result<>(true, true));
                                }
                            }
                        });
                    }else{
                        // Reached while the first query is still pending or after it completed;
                        // returns the flags stored at this moment.
                        resolve.resolve(new Result<>(hasDevSharePermission, hasDevShareControlPermission));
                    }

                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Finds the piece after the current one. The index comes from matching currentTimePieceBean's
     * start time in the list cached under the camera's day key, and the piece is then read from
     * the list cached under currentPlaybackDay. (true, null) means no current piece or no match,
     * (false, null) means no data or the end of the list. Example: pieces starting at 100, 200 and
     * 300 with the current piece at 200 give index 2, so the piece starting at 300 is returned
     * with its play time set to 300.
     */
    @Override
    public Async<Result<Boolean, TimePieceBean>> getNextTimePiece(int playTime) {
        return action(new Promise<Result<Boolean, TimePieceBean>>() {
            @Override
            public void call(Resolve<Result<Boolean, TimePieceBean>> resolve) {
                // The lookup key here comes from the camera object, while the piece below is read
                // with currentPlaybackDay; both keys must name the same day for the index to fit
                // the second list.
                List<TimePieceBean> timePieceBeans = getPlaybackDataByDayFromCache(mThingSmartCamera.getDayKey());
                int nextTimePieceListIndexOf = -1;
                if (null != timePieceBeans && !timePieceBeans.isEmpty())
                    if (currentTimePieceBean != null) {
                        for (int i = 0; i < timePieceBeans.size(); i++) {
                            if (timePieceBeans.get(i).getStartTime() == currentTimePieceBean.getStartTime()) {
                                nextTimePieceListIndexOf = i + 1;
                                break;
                            }

                        }
                    }
                L.d(TAG, "nextTimePieceListIndexOf " + nextTimePieceListIndexOf);
                if (nextTimePieceListIndexOf != -1) {
                    timePieceBeans = getPlaybackDataByDayFromCache(currentPlaybackDay);
                    if (timePieceBeans == null || timePieceBeans.size() == 0) {
                        resolve.resolve(new Result<>(false, null));
                    } else {
                        // The current piece was the last one of the day, so there is nothing to
                        // advance to.
                        if (nextTimePieceListIndexOf >= timePieceBeans.size()) {
                            L.i(TAG, "playNextPiece end");
                            resolve.resolve(new Result<>(false, null));
                        } else {
                            TimePieceBean nextTimePieceBean = timePieceBeans.get(nextTimePieceListIndexOf);
                            // The next piece plays from its own start, not from any earlier seek
                            // position.
                            nextTimePieceBean.setPlayTime(nextTimePieceBean.getStartTime());
                            resolve.resolve(new Result<>(true, nextTimePieceBean));
                        }
                    }
                } else {
                    resolve.resolve(new Result<>(true, null));
                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * Returns the recorded days of a month, asking the device only when the built month key is not
     * cached. A successful response is cached under the camera's own month key, and success,
     * failure and cache hit all resolve with what the cache holds for the built key, which is an
     * empty date list when nothing is stored.
     */
    @Override
    public Async<PlayBackMonthDataBean> getPlayBackCalendarDataFromMonth(int curYear, int curMonth) {
        return action(new Promise<PlayBackMonthDataBean>() {
            @Override
            public void call(Resolve<PlayBackMonthDataBean> resolve) {
                // A month below 10 gets a leading zero, so month 7 becomes 07 after the year
                // digits and matches the month keys the cache is read with.
                String monthKey = "" + curYear;
                if (curMonth < 10)
                    monthKey = monthKey + "" + 0 + curMonth;
                else
                    monthKey = monthKey + "" + curMonth;
                String finalMonthKey = monthKey;
                if (!mBackCalendarDataCache.containsKey(monthKey)) {
                    mThingSmartCamera.queryRecordDaysByMonth(curYear, curMonth,
                            new OperationDelegateCallBack() {
                                @Override
                                public void onSuccess(int sessionId, int requestId, String data) {
                                    MonthDays calendarDaysResponseBean = JSON.parseObject(data, MonthDays.class);
                                    if (calendarDaysResponseBean != null) {
                                        // The entry is stored under
                                        // mThingSmartCamera.getMonthKey(), while the lookup right
                                        // after uses the locally built finalMonthKey; the two must
                                        // agree for the response to show up in the result.
                                        mBackCalendarDataCache.put(mThingSmartCamera.getMonthKey(), calendarDaysResponseBean.getDataDays());
                                    }
                                    PlayBackMonthDataBean bean = new PlayBackMonthDataBean(mBackCalendarDataCache,
                                            getPlayBackDates(curYear, curMonth, mBackCalendarDataCache.get(finalMonthKey)));
                                    resolve.resolve(bean);
                                }

                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode) {
                                    // A failed query stores nothing, so the next call for this
                                    // month asks the device again.
                                    L.e(TAG,"getPlayBackCalendarDataFromMonth: " + errCode);
                                    PlayBackMonthDataBean bean = new PlayBackMonthDataBean(mBackCalendarDataCache,
                                            getPlayBackDates(curYear, curMonth, mBackCalendarDataCache.get(finalMonthKey)));
                                    resolve.resolve(bean);
                                }
                            });
                } else {
                    PlayBackMonthDataBean bean = new PlayBackMonthDataBean(mBackCalendarDataCache, getPlayBackDates(curYear, curMonth, mBackCalendarDataCache.get(monthKey)));
                    resolve.resolve(bean);
                }

            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Wraps each day string with the year and the unpadded month, so month 7 is stored as 7 rather
     * than 07; null or empty input gives an empty list.
     */
    private List<PlayBackDateBean> getPlayBackDates(int curYear, int curMonth, List<String> dates) {
        List<PlayBackDateBean> playBackDateBeans = new ArrayList<>();
        if (dates != null && dates.size() > 0) {
            for (String date : dates) {
                playBackDateBeans.add(new PlayBackDateBean(String.valueOf(curYear), String.valueOf(curMonth), date));
            }
        }

        return playBackDateBeans;
    }

    /**
     * Reads the zoom limit from the SDK camera config for this device, returning 0 when the core
     * instance or the config is unavailable.
     */
    @Override
    public float getMaxScaleFactor() {
        IThingIPCCore thingIPCCore = ThingIPCSdk.getCameraInstance();
        if (thingIPCCore != null) {
            ICameraConfigInfo cameraConfigInfo = thingIPCCore.getCameraConfig(getDevId());
            if (cameraConfigInfo != null) {
                return cameraConfigInfo.getMaxScaleFactor();
            }
        }
        return 0.0F;
    }

    /**
     * Maps supported speed codes to Speed values in the order getSupportSpeedList added them;
     * codes with no defaultSpeedMap entry are skipped.
     */
    @Override
    public List<PlayVideoSpeed.Speed> getSupportSpeed() {
        List<Integer> supportSpeedList = getSupportSpeedList();
        List<PlayVideoSpeed.Speed> supportPlaySpeeds = new ArrayList<>();
        for (Integer speed : supportSpeedList) {
            if (defaultSpeedMap.containsKey(speed)) {
                supportPlaySpeeds.add(defaultSpeedMap.get(speed));
            }
        }
        return supportPlaySpeeds;
    }

    /**
     * Loads the time pieces for a day. A fetch happens when the day was chosen by the user, when
     * no piece is current, or when the day cache is empty; otherwise it resolves at once with the
     * current piece. Devices with localStorage bit 0x2000000 go through queryHelper with optional
     * event filtering, the rest query plain fragments.
     */
    @Override
    public Async<PlayBackDataQueryResult<TimePieceBean>> getPlaybackDataByDay(String day, boolean changeDay, List<PlayBackSupportEventBean> filterEvents) {

        L.i(TAG, "getPlaybackDataByDay: " + day + " byChoose=" + changeDay);

        return action(new Promise<PlayBackDataQueryResult<TimePieceBean>>() {
            @Override
            public void call(final Resolve<PlayBackDataQueryResult<TimePieceBean>> resolve) {
                if (changeDay || currentTimePieceBean == null || mBackDataDayCache.isEmpty()) {
                    //拉取数据中
                    if (TextUtils.isEmpty(day)) {
                        // An empty day string means today, computed in the device time zone, or in
                        // the default zone when the device bean is missing.
                        currentPlaybackDay = CalendarUtils.getCurrentDayString(mDeviceBean == null ? TimeZone.getDefault() : CameraTimeUtil.getTimeZone(getDevId()));
                    } else {
                        currentPlaybackDay = day;
                    }

                    if (!isSupportEventTimePiece()) {
                        getFragmentTimePieceOnly(currentPlaybackDay, changeDay, resolve);
                    } else {
                        if (queryHelper != null) {
                            queryHelper.startQuery(currentPlaybackDay, filterEvents, result -> {
                                // A user day change drops the current piece before parsing, so
                                // getTimePiece selects a piece from the new day instead of keeping
                                // the old one.
                                if (changeDay) {
                                    deleteCurrentTimePieceBean();
                                }
                                if (result.isSuccess()) {

                                    L.i(TAG, "filterEvents:" + filterEvents);
                                    // A non-null filter list, even an empty one, selects the
                                    // filtered form of filterTimes in parseTimePiece.
                                    parseTimePiece(result.getFragmentTimeList(), filterEvents != null, result.getEventTimeList(), resolve);
                                } else {
                                    // A failed combined query resolves with the first flag false
                                    // and leaves the cache and current piece as they were.
                                    PlayBackDataQueryResult bean = new PlayBackDataQueryResult(false, false,
                                            !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
                                    resolve.resolve(bean);
                                }
                            });
                        }
                    }
                } else {
                    // Nothing needs fetching, so the existing current piece is returned with no
                    // device query.
                    PlayBackDataQueryResult bean = new PlayBackDataQueryResult(true, false,
                            !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
                    resolve.resolve(bean);
                }

            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * Queries the record time slices of one day by the year, month and day parsed from the day
     * string, caches the returned items under the camera's day key, and resolves with the piece
     * getTimePiece selects. An empty response resolves with the second flag true, and a query
     * failure or an exception while parsing resolves with the first flag false. A user day change
     * clears the current piece in these outcomes except the exception path, where the parse fails
     * before the clear.
     */
    private void getFragmentTimePieceOnly(String day, boolean changeDay, Promise.Resolve<PlayBackDataQueryResult<TimePieceBean>> resolve) {

        int dayYear = CalendarUtils.getYear(day);
        int dayMonth = CalendarUtils.getMonth(day);
        int dayDay = CalendarUtils.getDay(day);
        L.i(TAG, "getFragmentTimePieceOnly: " + dayYear + " " + dayMonth + " " + dayDay);
        mThingSmartCamera.queryRecordTimeSliceByDay(dayYear, dayMonth, dayDay,

                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int i, int i1, String data) {
                        PlayBackDataQueryResult bean = null;
                        try {
                            L.i(TAG, "getFragmentTimePieceOnly onSuccess: " + data);
                            RecordInfoBean mRecordInfoBean = JSON.parseObject(data,
                                    RecordInfoBean.class);
                            // A count of 0 is handled as an empty day, even when items are
                            // present.
                            if (mRecordInfoBean != null && mRecordInfoBean.getCount() != 0) {
                                List<TimePieceBean> timePieceBeans = mRecordInfoBean.getItems();
                                if (timePieceBeans != null && timePieceBeans.size() != 0) {
                                    // An empty item list is not cached, so the containsKey check
                                    // below then fails and the old current piece is returned.
                                    mBackDataDayCache.put(mThingSmartCamera.getDayKey(), timePieceBeans);
                                }

                                if (changeDay) {  //手动切换删除已有的播放片
                                    deleteCurrentTimePieceBean();
                                }
                                // The entry was stored under getDayKey(), so it is found here when
                                // that key equals currentPlaybackDay.
                                if (mBackDataDayCache.containsKey(currentPlaybackDay)) {
                                    TimePieceBean timePieceBean = getTimePiece(getPlaybackDataByDayFromCache(currentPlaybackDay));
                                    // The fourth argument reflects currentTimePieceBean, which
                                    // getTimePiece does not assign, while the fifth carries the
                                    // selected piece.
                                    bean = new PlayBackDataQueryResult(true, false,
                                            !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, timePieceBean);
                                    resolve.resolve(bean);

                                } else {
                                    L.e(TAG, "getFragmentTimePieceOnly: not found");
                                    bean = new PlayBackDataQueryResult(true, false,
                                            !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
                                    resolve.resolve(bean);
                                }
                            } else {
                                L.e(TAG, "getFragmentTimePieceOnly: is empty");
                                //空联 也删除了以前的播放片
                                if (changeDay) {
                                    deleteCurrentTimePieceBean();
                                }
                                // The second flag true marks an empty day; the cache keeps entries
                                // from earlier days, so the third flag can still be true.
                                bean = new PlayBackDataQueryResult(true, true,
                                        !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
                                resolve.resolve(bean);
                            }

                        } catch (Exception e) {
                            // Any exception during parsing or selection resolves as a failure with
                            // the cache and current piece unchanged.
                            e.printStackTrace();
                            L.i(TAG, "timeBean params error " + e.getMessage());
                            resolve.resolve(new PlayBackDataQueryResult(false, false,
                                    !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean));
                        }

                    }

                    @Override
                    public void onFailure(int i, int i1, int i2) {
                        // A query failure resolves with the first flag false and leaves the cache
                        // untouched.
                        L.e(TAG, "getFragmentTimePieceOnly: is Failure");
                        //删除当前播放时间片
                        if (changeDay) {
                            deleteCurrentTimePieceBean();
                        }
                        PlayBackDataQueryResult bean = new PlayBackDataQueryResult(false, false,
                                !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
                        resolve.resolve(bean);
                    }
                });
    }


    /**
     * Merges a day's recorded fragments with its event pieces using TimePieceTool. Event pieces
     * first go through filterEventRecord, then filterTimes merges them with the fragments, using
     * its three-argument form when a filter list was supplied. A non-empty merge replaces the
     * cache entry for the camera's day key and the piece to play is selected as in
     * getFragmentTimePieceOnly; an empty fragment list or an empty merge resolves with the second
     * flag true.
     */
    private void parseTimePiece(@NonNull List<TimePieceBean> fragmentTimeList, boolean withFilter, @NonNull List<TimePieceBean> eventTimeList, Promise.Resolve<PlayBackDataQueryResult<TimePieceBean>> resolve) {
        L.e(TAG, "parseTimePiece withFilter =" + withFilter);
        PlayBackDataQueryResult bean;

        if (fragmentTimeList.isEmpty()) {
            L.e(TAG, "parseTimePiece: fragmentTimeList is empty");
            bean = new PlayBackDataQueryResult(true, true,
                    !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
            resolve.resolve(bean);
        } else {
            L.i(TAG, "parseTimePiece: eventTimeList=" + eventTimeList);
            L.i(TAG, "parseTimePiece: fragmentTimeList=" + fragmentTimeList);
            List<TimePieceBean> realTimePieces;
            TimePieceTool timePieceTool = new TimePieceTool();

            // filterEventRecord is skipped for an empty event list, which then goes to filterTimes
            // as it is.
            if (!eventTimeList.isEmpty()) {
                eventTimeList = timePieceTool.filterEventRecord(eventTimeList);
            }

            if (withFilter) {
                realTimePieces = timePieceTool.filterTimes(fragmentTimeList, eventTimeList, true);
            } else {
                realTimePieces = timePieceTool.filterTimes(fragmentTimeList, eventTimeList);
            }
            L.i(TAG, "parseTimePiece realTimePieces=" + realTimePieces);
            // Nothing left after merging resolves like an empty day and leaves the cache
            // untouched.
            if (realTimePieces.isEmpty()) {
                L.e(TAG, "parseTimePiece: realTimePieces is empty");
                bean = new PlayBackDataQueryResult(true, true,
                        !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
                resolve.resolve(bean);
            } else {
                // The merged list replaces any earlier entry for this day, so a new filter fully
                // replaces the previous result.
                mBackDataDayCache.put(mThingSmartCamera.getDayKey(), realTimePieces);
                // Same key match as in getFragmentTimePieceOnly: the piece is found only when the
                // camera's day key equals currentPlaybackDay.
                if (mBackDataDayCache.containsKey(currentPlaybackDay)) {
                    TimePieceBean timePieceBean = getTimePiece(getPlaybackDataByDayFromCache(currentPlaybackDay));
                    bean = new PlayBackDataQueryResult(true, false,
                            !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, timePieceBean);
                    resolve.resolve(bean);

                } else {
                    L.e(TAG, "getFragmentTimePieceOnly: not found");
                    bean = new PlayBackDataQueryResult(true, false,
                            !mBackDataDayCache.isEmpty(), currentTimePieceBean != null, currentTimePieceBean);
                    resolve.resolve(bean);
                }
            }
        }


    }

    /**
     * 取当前要播放的片段，没有时按起播时间查找，否则取第一段
     */
    private TimePieceBean getTimePiece(List<TimePieceBean> timePieceBeans) {
        TimePieceBean timePieceBean = getCurrentTimePieceBean();
        L.i(TAG, "getTimePiece: currentTimePieceBean=" + timePieceBean + " mStartPlaytime=" + mStartPlaytime);
        // A current piece is returned as is and the list is ignored; selection runs for a
        // non-empty list with no current piece.
        if (timePieceBeans != null && !timePieceBeans.isEmpty() && timePieceBean == null) {
            if (mStartPlaytime > 0) {
                // binarySearch locates the piece for the requested start time; a requested time
                // outside the returned piece is replaced by the piece's start. Example: time 150
                // with a returned piece 100 to 200 plays from 150, while time 250 with that piece
                // plays from 100.
                TimePieceBean found = TimePieceTool.binarySearch(timePieceBeans, mStartPlaytime);
                if (found != null) {
                    found.setPlayTime(mStartPlaytime < found.getStartTime() || mStartPlaytime > found.getEndTime()
                            ? found.getStartTime() : mStartPlaytime);
                    L.i(TAG, "getTimePiece: found timePieceBean by startPlayTime" + mStartPlaytime);
                    timePieceBean = found;
                }
            }
            // With no requested time or no match, the first piece of the day is used from its
            // start.
            if (timePieceBean == null) {
                timePieceBean = timePieceBeans.get(0);
                timePieceBean.setPlayTime(timePieceBean.getStartTime());
            }
            // Clearing the requested time means a later selection starts from the first piece
            // unless setCurrentPlayDay is called again.
            mStartPlaytime = 0;
        }
        return timePieceBean;
    }


    /**
     * Resolves with the event types available for filtering, read through queryHelper from the
     * recoding_event_list DP value; resolves null when the DP is unsupported or empty, or when the
     * query fails.
     */
    @Override
    public Async<ArrayList<PlayBackSupportEventBean>> getEventInfoList() {
        return action(new Promise<ArrayList<PlayBackSupportEventBean>>() {
            @Override
            public void call(Resolve<ArrayList<PlayBackSupportEventBean>> resolve) {
                if (isSupportEventFilter()) {
                    // The raw DP string is handed to queryHelper, which does the parsing and the
                    // lookup.
                    String dpCodeValue = mMQTTCamera.queryValueByDPCode("recoding_event_list", String.class);

                    if (queryHelper != null) {
                        queryHelper.queryEventInfo(dpCodeValue, (success, list) -> {
                            L.i(TAG, "getEventInfoList: success=" + success + " " + list);
                            if (success) {
                                resolve.resolve(list);
                            } else {
                                resolve.resolve(null);
                            }
                        });
                    }
                } else {
                    resolve.resolve(null);
                }


            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * Support needs the recoding_event_list DP to be both declared and holding a non-empty string
     * value.
     */
    @Override
    public boolean isSupportEventFilter() {
        boolean isSupport = this.mMQTTCamera.querySupportByDPCode("recoding_event_list");
        L.e(TAG, "isSupportEventFilter: " + isSupport);
        if (isSupport) {
            String value = this.mMQTTCamera.queryValueByDPCode("recoding_event_list", String.class);
            if (TextUtils.isEmpty(value)) {
                isSupport = false;
            }
            L.e(TAG, "isSupportEventFilter: value=" + value);
        }

        return isSupport;
    }

    /**
     * With no current piece, the next getPlaybackDataByDay fetches again, getTimePiece selects
     * afresh and getNextTimePiece resolves (true, null).
     */
    @Override
    public void deleteCurrentTimePieceBean() {
        currentTimePieceBean = null;
    }


    /**
     * Reports whether the recording_length_set DP is supported together with its value; a
     * supported DP with a null value is reported as unsupported with value 0.
     */
    @Override
    public QuickPlayBackConfigBean getQuickPlayConfig() {
        boolean isSupport = mMQTTCamera.querySupportByDPCode("recording_length_set");
        Integer value = 0;
        if (isSupport){
            value = mMQTTCamera.queryValueByDPCode("recording_length_set", Integer.class);
            L.i(TAG, "getQuickPlayConfig value=" + value);
            if (value == null) {
                isSupport = false;
            }
        }
        return new QuickPlayBackConfigBean(isSupport,value!=null?value:0);
    }

    /**
     * After the base handling, an sd_status DP update is posted as sdcard_status_change, but only
     * while isFont is set and the value is not null.
     */
    @Override
    public void onDeviceDpUpdate(String dpProtocol) {
        super.onDeviceDpUpdate(dpProtocol);
        if (mMQTTCamera == null)
            return;
        if ("sd_status".equals(dpProtocol)) {
            if (isFont) {
                Integer sdCardStatus = mMQTTCamera.queryValueByDPCode("sd_status", Integer.class);
                L.i(TAG, "DpSDStatus " + " " + sdCardStatus);
                if (sdCardStatus != null) {
                    sendLiveData("sdcard_status_change", sdCardStatus);
                }
            }

        }

    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.isSleepOpen();
    }

    @Override
    public void requestSDFormatPercent() {
        mMQTTCamera.requestFormatStatus();
    }

    @Override
    public void wakeUpDevice(boolean wake) {
        mMQTTCamera.enableSleep(wake);
    }

    /**
     * Remote query with a timeout of 30000; both the result and the fallback value arrive through
     * queryDpsCallback.
     */
    @Override
    public void querySDCardStatus() {
        if (mMQTTCamera != null) {
            this.mMQTTCamera.queryValueByDPCodeRemoteWithTimeout("sd_status", 30000L,
                    queryDpsCallback, Integer.class);
        }
    }

    /**
     * Any non-zero session status clears the day cache so pieces are fetched again after a
     * reconnect. For statuses -105 and -3 the listener may intercept, and then the base class
     * handler is skipped.
     */
    @Override
    public void onSessionStatusChanged(Object camera, int requestId, int sessionStatus) {
        L.e(TAG, "onSessionStatusChanged sessionStatus=" + sessionStatus);
        if (sessionStatus != 0) {
            if (mBackDataDayCache != null) {
                mBackDataDayCache.clear();
            }
        }
        switch (sessionStatus) {
            case -105:
            case -3:
                if (listener != null && listener.interceptReConnect())
                    return;
                else
                    super.onSessionStatusChanged(camera, requestId, sessionStatus);
                break;
            default:
                super.onSessionStatusChanged(camera, requestId, sessionStatus);
                break;
        }

    }

    @Override
    public void onEvent(NetWorkStatusEventModel model) {
        // On regained network an open connection is closed directly, the day cache is cleared, and
        // CONNECT_TRY is posted when isFont is set.
        if (model.isAvailable()) {
            if (isConnect()) {
                if (mThingSmartCamera != null)
                    mThingSmartCamera.disconnectDirect(null);
            }
            if (mBackDataDayCache != null) {
                mBackDataDayCache.clear();
            }
            if (isFont) {
                sendLiveData(CONNECT_TRY, Boolean.TRUE);
            }

        } else {
            //网络不可用
            sendLiveData(NETWORK_ERROR, Boolean.FALSE);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraModel) {
        super.onEventMainThread(cameraModel);
        // SLEEP events are handled whatever isFont is, SDCARD events only while isFont is set;
        // other actions get only the base handling.
        switch (cameraModel.getAction()) {
            case SLEEP:
                sleepEventDeal(cameraModel);
                break;
            case SDCARD:
                if (isFont) {
                    sdcardEventDeal(cameraModel);
                }
                break;
        }
    }

    private void sleepEventDeal(CameraNotifyModel cameraModel) {
        // Events carrying another object's identity hash are dropped, so a model reacts only to
        // sleep results tagged with its own identity.
        if (cameraModel.getHashCode() != System.identityHashCode(this)){
            return;
        }
        // Status 1 reports onDevSleep(true) with empty error fields, status 2 reports false with
        // the event's error code and message; other statuses are ignored.
        switch (cameraModel.getStatus()) {
            case 1:
                if (listener != null)
                    listener.onDevSleep(true, "", "");
                break;
            case 2:
                if (listener != null)
                    listener.onDevSleep(false, cameraModel.getErrorCode(), cameraModel.getErrorMsg());
                break;
        }
    }

    private void sdcardEventDeal(CameraNotifyModel cameraModel) {
        // FORMAT reports success when the status is 1; PROGRESS forwards the event object on
        // status 1 or the error message on status 2; SDCARD_STATUS is only logged.
        switch (cameraModel.getSubAction()) {
            case FORMAT:
                if (listener != null)
                    listener.onSdcardFormat(cameraModel.getStatus() == 1, cameraModel.getErrorMsg());
                break;
            case PROGRESS:
                switch (cameraModel.getStatus()) {
                    case 1:
                        if (listener != null)
                            listener.onSdcardFormatPercent(true, cameraModel.getObj());
                        break;
                    case 2:
                        if (listener != null)
                            listener.onSdcardFormatPercent(false, cameraModel.getErrorMsg());
                        break;
                }
                break;
            case SDCARD_STATUS:
                L.i(TAG, "sdcardEventDeal " + " " + cameraModel.getObj());
                break;
        }
    }

    /**
     * 获得是否支持时间片段
     */
    private boolean isSupportEventTimePiece() {
        boolean isSupportTimePiece = false;
        int localStorage = getLocalStorage();
        // Bit 0x2000000 of localStorage selects the queryHelper path in getPlaybackDataByDay.
        if ((localStorage & 0x2000000) != 0) {
            isSupportTimePiece = true;
        }
        L.i(TAG, " isSupportEventTimePiece =" + isSupportTimePiece + " localStorage=" + localStorage);
        return isSupportTimePiece;
    }


    /**
     * Replaces any earlier listener; onDestroy sets it back to null.
     */
    @Override
    public void setListener(IModelListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the per-device localStorage bit set from SPHelper, defaulting to 1 when no entry
     * exists. With 1 every bit check in this class is false, isAutoSeekNextTimeSegment is true and
     * 1x is the sole speed offered.
     */
    @Override
    public int getLocalStorage() {
        int localStorage = 1;

        if (SPHelper.getSpHelper().getSp(getDevId()) != null) {
            localStorage = SPHelper.getSpHelper().getSp(getDevId()).getIntValue("localStorage", localStorage);
        } else {
            L.e(TAG, "getLocalStorage: getSp Failed byDevId:" + getDevId());
        }

        return localStorage;
    }


    @Override
    public TimePieceBean getCurrentTimePieceBean() {
        return currentTimePieceBean;
    }

    /**
     * Returns null, not an empty list, when the day has no entry.
     */
    @Override
    public List<TimePieceBean> getPlaybackDataByDayFromCache(String day) {
        if (mBackDataDayCache.containsKey(day))
            return mBackDataDayCache.get(day);
        return null;
    }


    /**
     * Returns the cache map itself, so callers see and affect later changes to it.
     */
    @Override
    public Map<String, List<String>> getCalendarDataCacheCache() {
        return mBackCalendarDataCache;
    }

    @Override
    public void formatSDCard() {
        mMQTTCamera.formatSdcard();
    }


    /**
     * Bit 2 of localStorage enables playback download.
     */
    @Override
    public boolean isSupportDownload() {
        int localStorage = getLocalStorage();
        L.i(TAG, " isSupportDownload localStorage=" + localStorage);
        return (localStorage & 2) != 0;
    }

    /**
     * Bit 0x10000 of localStorage enables deleting recordings by day.
     */
    @Override
    public boolean isSupportDeleteByDay() {
        int localStorage = this.getLocalStorage();
        L.i(TAG, " isSupportDeleteByDay localStorage=" + localStorage);
        return (localStorage & 0x10000) != 0;
    }


    /**
     * Bit 0x80 switches startPlayback to the fragments JSON form and stops FragmentEnd from
     * resolving a FRAME_OVER status.
     */
    @Override
    public boolean isSupportPlayMode() {
        int localStorage = this.getLocalStorage();
        return (localStorage & 0x80) != 0;
    }

    /**
     * True when any of the six bits that getSupportSpeedList reads for speed codes other than 1 is
     * set.
     */
    @Override
    public boolean isSupportPlaySpeed() {
        int localStorage = getLocalStorage();
        return (localStorage & 0x100) != 0 || (localStorage & 0x200) != 0 ||
                (localStorage & 0x400) != 0 || (localStorage & 0x800) != 0 ||
                (localStorage & 0x1000) != 0 || (localStorage & 0x2000) != 0;
    }


    /**
     * Passes two callbacks to the camera: failure of the first resolves false and its success does
     * nothing; success of the second resolves true and clears the month cache so the calendar is
     * asked for again.
     */
    @Override
    public Async<Boolean> deleteByDay(String day) {
        return action(new Promise<Boolean>() {
            @Override
            public void call(final Resolve<Boolean> resolve) {
                mThingSmartCamera.deletePlaybackDataByDay(day, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int i, int i1, String s) {
                    }

                    @Override
                    public void onFailure(int i, int i1, int i2) {
                        resolve.resolve(false);  //删除失败认为删除还没删除完成
                    }
                }, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resolve.resolve(true);  //删除成功
                        mBackCalendarDataCache.clear();
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(false); //删除失败认为删除还没删除完成
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * A negative orientation selects the overload without an orientation argument. Success
     * resolves with the callback data string, failure with the error code turned into a string,
     * and isRecording follows the outcome.
     */
    @Override
    public Async<Result<Boolean, String>> startVideoRecord(Context context, int orientation, String videoPath, String viewRotate) {
        return action(new Promise<Result<Boolean, String>>() {
            @Override
            public void call(Resolve<Result<Boolean, String>> resolve) {
                if (orientation < 0) {
                    mThingSmartCamera.startRecordLocalMp4(videoPath, context.getApplicationContext(), new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            isRecording = true;
                            resolve.resolve(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            isRecording = false;
                            resolve.resolve(new Result<>(false, errCode + ""));
                        }
                    });
                } else {
                    mThingSmartCamera.startRecordLocalMp4(videoPath, context.getApplicationContext(), orientation, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            isRecording = true;
                            resolve.resolve(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            isRecording = false;
                            resolve.resolve(new Result<>(false, errCode + ""));
                        }
                    });
                }

            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * Captures a frame in the PLAYBACK play mode; as with recording, a negative orientation
     * selects the overload without it.
     */
    @Override
    public Async<Result<Boolean, String>> snapShoot(Context context, int orientation, String imagePath) {
        return action(new Promise<Result<Boolean, String>>() {
            @Override
            public void call(Resolve<Result<Boolean, String>> resolve) {
                if (orientation < 0) {
                    mThingSmartCamera.snapshot(imagePath, context.getApplicationContext(), playMode, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            resolve.resolve(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.resolve(new Result<>(false, errCode + ""));
                        }
                    });
                } else {
                    mThingSmartCamera.snapshot(imagePath, context.getApplicationContext(), playMode, orientation, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            resolve.resolve(new Result<>(true, data));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.resolve(new Result<>(false, errCode + ""));
                        }
                    });
                }

            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * isRecording is cleared whether the stop succeeds or fails.
     */
    @Override
    public Async<Result<Boolean, String>> stopVideoRecord() {
        return action(new Promise<Result<Boolean, String>>() {
            @Override
            public void call(Resolve<Result<Boolean, String>> resolve) {
                mThingSmartCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        isRecording = false;
                        resolve.resolve(new Result<>(true, data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        isRecording = false;
                        resolve.resolve(new Result<>(false, errCode + ""));
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    @Override
    public Async<Result<Boolean, Boolean>> setMute(boolean isMute) {
        return action(new Promise<Result<Boolean, Boolean>>() {
            @Override
            public void call(Resolve<Result<Boolean, Boolean>> resolve) {
                // The device takes 1 to mute and 0 to unmute.
                int mute = isMute ? 1 : 0;
                mThingSmartCamera.setMute(playMode, mute, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // The device's reply is stored as the new mute value, and isMuting reads
                        // it back; on failure the stored value and the reported state stay as they
                        // were.
                        muteValue = Integer.parseInt(data);
                        resolve.resolve(new Result<>(true, isMuting()));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(new Result<>(true, isMuting()));
                    }
                });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Pausing forces mute on the device without changing muteValue, and resuming sends muteValue
     * back, so the chosen mute state survives onPause.
     */
    @Override
    public void setMutePause(boolean isPause) {
        if (mThingSmartCamera != null) {
            if (isPause) {
                mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, 1, null);
            } else {
                mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, muteValue, null);
            }
        }
    }


    @Override
    public VideoPlayStatus.PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     * 回放的暂停和恢复
     */
    @Override
    public Async<VideoPlayStatus> playBackPauseOrResume(boolean isPause) {
        return action(new Promise<VideoPlayStatus>() {
            @Override
            public void call(Resolve<VideoPlayStatus> resolve) {
                // On failure the result carries the unchanged previous playStatus together with
                // the error code.
                if (isPause) {
                    mThingSmartCamera.pausePlayBack(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            playStatus = VideoPlayStatus.PlayStatus.PAUSE;
                            resolve.resolve(new VideoPlayStatus(true, playStatus));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            L.e(TAG, "playBackPause onFailure " + errCode);
                            resolve.resolve(new VideoPlayStatus(false, playStatus, errCode));
                        }
                    });
                } else {
                    mThingSmartCamera.resumePlayBack(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            playStatus = VideoPlayStatus.PlayStatus.PLAY;
                            resolve.resolve(new VideoPlayStatus(true, playStatus));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            resolve.resolve(new VideoPlayStatus(false, playStatus, errCode));
                        }
                    });
                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Any non-zero mute value counts as muted.
     */
    @Override
    public boolean isMuting() {
        return muteValue != 0;
    }

    /**
     * Needs the ipc_magnification DP on the MQTT camera.
     */
    @Override
    public boolean isSupportScaleButton() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("ipc_magnification");
    }


    /**
     * Clips the requested range to the cached pieces of currentPlaybackDay that overlap it, then
     * downloads that range to the device's record path under a timestamped mp4 name. Resolve is
     * called at start, for each progress value and at finish, and isDownloading follows the start
     * and finish outcomes.
     */
    @Override
    public Async<PlayBackDownLoadStatus> startPlayBackDownload(long startTime, long endTime) {
        return action(new Promise<PlayBackDownLoadStatus>() {
            @Override
            public void call(Resolve<PlayBackDownLoadStatus> resolve) {
                List<TimePieceBean> timePieceBeans = getPlaybackDataByDayFromCache(currentPlaybackDay);
                // Without cached pieces for the current day the download fails at START with code
                // -1 and the device is not contacted.
                if (timePieceBeans == null) {
                    resolve.resolve(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.START, -1));
                    return;
                }
                List<TimePieceBean> downLoadingTimePieceBeans = new ArrayList<>();
                for (int i = 0; i < timePieceBeans.size(); i++) {
                    //区间有交集，就会去下载，最后下载的结束时间和开始时间生成时间片再去下载
                    TimePieceBean timePieceBean = timePieceBeans.get(i);
                    // A piece is taken when its start or its end falls inside the range, or when
                    // it lies fully inside it.
                    if ((timePieceBean.getStartTime() >= startTime && timePieceBean.getStartTime() <= endTime) ||
                            (timePieceBean.getEndTime() >= startTime && timePieceBean.getEndTime() <= endTime) ||
                            (timePieceBean.getStartTime() >= startTime && timePieceBean.getEndTime() <= endTime)) {
                        downLoadingTimePieceBeans.add(timePieceBean);
                    }
                }


                int downloadStartTime = (int) startTime;
                int downloadEndTime = (int) endTime;
                // The first and last matches in list order bound the range. Example: range 150 to
                // 500 with pieces 100 to 200 and 300 to 400 keeps start 150, since it is after
                // 100, and cuts the end to 400. With no match the requested range is used
                // unchanged.
                if (downLoadingTimePieceBeans.size() > 0) {
                    if (downloadStartTime < downLoadingTimePieceBeans.get(0).getStartTime()) {
                        downloadStartTime = downLoadingTimePieceBeans.get(0).getStartTime();
                    }
                    if (downloadEndTime > downLoadingTimePieceBeans.get(downLoadingTimePieceBeans.size() - 1).getEndTime()) {
                        downloadEndTime = downLoadingTimePieceBeans.get(downLoadingTimePieceBeans.size() - 1).getEndTime();
                    }
                }

                // The file name uses the current epoch milliseconds, so repeated downloads get
                // distinct names.
                mThingSmartCamera.startPlayBackDownload(downloadStartTime, downloadEndTime, IPCCameraUtils.recordPathSupportQ(getDevId()), "download_" + System.currentTimeMillis() + ".mp4",
                        new OperationDelegateCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data) {
                                L.i(TAG, " startCloudDataDownload onSuccess");
                                isDownloading = true;
                                resolve.resolve(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.START, 0));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {
                                L.e(TAG, " startCloudDataDownload onFailure= " + errCode);
                                isDownloading = false;
                                resolve.resolve(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.START, errCode));
                            }
                        },
                        new ProgressCallBack() {
                            @Override
                            public void onProgress(int sessionId, int requestId, int progress, Object camera) {
                                L.i(TAG, " startCloudDataDownload onProgress= " + progress);
                                resolve.resolve(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.PROGRESS, progress));
                            }
                        },
                        new OperationDelegateCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data) {
                                L.i(TAG, " startCloudDataDownload Finished onSuccess");
                                isDownloading = false;
                                resolve.resolve(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.FINISH, data));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {
                                L.e(TAG, " startCloudDataDownload Finished onFailure= " + errCode);
                                isDownloading = false;
                                resolve.resolve(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.FINISH, errCode));
                            }
                        });
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Sends a stop while a download is marked running, otherwise resolves a successful STOP at
     * once; the flag is cleared on both outcomes.
     */
    @Override
    public Async<PlayBackDownLoadStatus> stopPlayBackDownload() {
        return action(new Promise<PlayBackDownLoadStatus>() {
            @Override
            public void call(Resolve<PlayBackDownLoadStatus> resolve) {
                if (isDownloading) {
                    mThingSmartCamera.stopPlayBackDownload(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int i, int i1, String s) {
                            L.i(TAG, " stopCloudDataDownload Finished onSuccess");
                            isDownloading = false;
                            resolve.resolve(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.STOP, 0));
                        }

                        @Override
                        public void onFailure(int i, int i1, int i2) {
                            L.e(TAG, " stopCloudDataDownload Finished onFailure= " + i2);
                            isDownloading = false;
                            resolve.resolve(new PlayBackDownLoadStatus(false, PlayBackDownLoadStatus.DownLoadStatus.STOP, i2));
                        }
                    });
                } else {
                    resolve.resolve(new PlayBackDownLoadStatus(true, PlayBackDownLoadStatus.DownLoadStatus.STOP, 0));
                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    @Override
    public boolean isDPSupportByCode(String dp) {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode(dp);
    }

    @Override
    public boolean isXvrSubDevice() {
        return CameraConstant.isNvrDVRSubDevice(mDeviceBean);
    }

    /**
     * 获得到当前下载状态
     */
    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * 0x3c00 is the union of bits 0x400, 0x800, 0x1000 and 0x2000, the bits that enable speed
     * codes 7 to 10 in getSupportSpeedList; auto-seek is reported when none of them is set.
     */
    @Override
    public boolean isAutoSeekNextTimeSegment() {
        int localStorage = getLocalStorage();
        return (localStorage & 0x3c00) == 0;
    }

    /**
     * Stores the day and start time for the next selection; getTimePiece uses the start time when
     * no piece is current.
     */
    @Override
    public void setCurrentPlayDay(String day, int startPlaytime) {
        currentPlaybackDay = day;
        mStartPlaytime = startPlaytime;
    }

    @Override
    public String getCurrentPlayDay() {
        return currentPlaybackDay;
    }

    /**
     * Built on first use and then reused: code 1 is added unconditionally, and codes 0, 3, 7, 8, 9
     * and 10 are added in that order for each matching localStorage bit, with supportPlaySpeedMap
     * filled in step. Example: localStorage 0x300 gives codes 0, 1 and 3.
     */
    private List<Integer> getSupportSpeedList() {
        if (supportSpeeds == null) {
            supportSpeeds = new ArrayList<>();
            int localStorage = getLocalStorage();
            L.i(TAG, " getSupportSpeedList localStorage=" + localStorage);
            if ((localStorage & 0x100) != 0) {
                supportSpeeds.add(0);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_05TIMES, 0);

            }
            supportSpeeds.add(1);
            supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_10TIMES, 1);

            if ((localStorage & 0x200) != 0) {
                supportSpeeds.add(3);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_20TIMES, 3);
            }

            if ((localStorage & 0x400) != 0) {
                supportSpeeds.add(7);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_40TIMES, 7);
            }

            if ((localStorage & 0x800) != 0) {
                supportSpeeds.add(8);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_80TIMES, 8);
            }

            if ((localStorage & 0x1000) != 0) {
                supportSpeeds.add(9);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_160TIMES, 9);
            }

            if ((localStorage & 0x2000) != 0) {
                supportSpeeds.add(10);
                supportPlaySpeedMap.put(PlayVideoSpeed.Speed.THING_SPEED_320TIMES, 10);
            }
            // Building the list also resets the current speed to code 1.
            currentSpeed = 1;
        }

        return supportSpeeds;
    }

    @Override
    public int getCurrentSpeed() {
        return currentSpeed;
    }

    /**
     * With one code or fewer, resolves null and leaves the speed as it is; otherwise switches to
     * the code after the current one, wrapping to the first.
     */
    @Override
    public Async<PlayVideoSpeed> switchPlayBackSpeed() {
        List<Integer> supportSpeedList = getSupportSpeedList();

        if (supportSpeedList.size() <= 1) {

            return action(new Call<PlayVideoSpeed>() {
                @Override
                public PlayVideoSpeed call() {
                    return null;
                }
            }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
        } else {
            PlayVideoSpeed.Speed nextSpeed = getNextSpeed(supportSpeedList, currentSpeed);

            return setPlayBackSpeed(nextSpeed);
        }
    }


    /**
     * With isSameSpeed true the local speed becomes 1 and THING_SPEED_10TIMES is returned without
     * a device call; otherwise currentSpeed is set to 1 before the device answers, so it stays 1
     * even when the call fails.
     */
    @Override
    public Async<PlayVideoSpeed> resetPlayBackSpeed(boolean isSameSpeed) {
        if (isSameSpeed) {
            currentSpeed = 1;
            return action(new Call<PlayVideoSpeed>() {
                @Override
                public PlayVideoSpeed call() {
                    return new PlayVideoSpeed(true, defaultSpeedMap.get(1));
                }
            }).actionOn(ThreadEnv.ui());
        }
        return action(new Promise<PlayVideoSpeed>() {
            @Override
            public void call(Resolve<PlayVideoSpeed> resolve) {
                int finalPlaySpeed = 1;
                currentSpeed = finalPlaySpeed;
                mThingSmartCamera.setPlayBackSpeed(finalPlaySpeed, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resolve.resolve(new PlayVideoSpeed(true, defaultSpeedMap.get(finalPlaySpeed)));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(new PlayVideoSpeed(false, defaultSpeedMap.get(finalPlaySpeed)));
                    }
                });


            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * A Speed missing from supportPlaySpeedMap falls back to code 1; currentSpeed changes only
     * after the device accepts the code, and both outcomes return the Speed for the code that was
     * sent.
     */
    @Override
    public Async<PlayVideoSpeed> setPlayBackSpeed(PlayVideoSpeed.Speed speed) {
        return action(new Promise<PlayVideoSpeed>() {
            @Override
            public void call(Resolve<PlayVideoSpeed> resolve) {
                int playSpeed = 1;
                if (supportPlaySpeedMap.containsKey(speed)) {
                    playSpeed = supportPlaySpeedMap.get(speed);
                }
                int finalPlaySpeed = playSpeed;
                mThingSmartCamera.setPlayBackSpeed(finalPlaySpeed, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        currentSpeed = finalPlaySpeed;
                        resolve.resolve(new PlayVideoSpeed(true, defaultSpeedMap.get(finalPlaySpeed)));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(new PlayVideoSpeed(false, defaultSpeedMap.get(finalPlaySpeed)));
                    }
                });


            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    /**
     * Finds the current code in the list and steps to the next one, wrapping past the end; a code
     * not in the list restarts at index 0. Example: list 0, 1, 3 with current code 3 wraps to code
     * 0.
     */
    private PlayVideoSpeed.Speed getNextSpeed(List<Integer> supportSpeeds, int currentSpeed) {
        int next = 1;
        if (supportSpeeds != null && supportSpeeds.size() > 0) {
            int index = 0;
            for (int i = 0; i < supportSpeeds.size(); i++) {
                if (supportSpeeds.get(i) == currentSpeed) {
                    index = i + 1;
                    break;
                }
            }
            // Index equal to the size means the current code was the last one, so selection starts
            // over at the first.
            if (index > supportSpeeds.size() - 1) {  //超过索引
                index = 0;
            }
            next = supportSpeeds.get(index);
        }
        if (defaultSpeedMap.containsKey(next)) {

            return defaultSpeedMap.get(next);
        }
        // A code without a defaultSpeedMap entry yields THING_SPEED_10TIMES.
        return PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
    }

    /**
     * Returns 5 unless a status source applies. Binocular sub cameras take their state from the
     * device bean. With sdkProvider 3 the gateway camera is read, and other providers return the
     * MQTT camera's SD status value when it is supported and an Integer.
     */
    @Override
    public int stateSDCard() {
        int stateSDCard = 5;
        if (DeviceExtendsKt.isBinocularSubCamera(mDeviceBean)) {
            stateSDCard = DeviceExtendsKt.sdCardState(mDeviceBean);
        } else {
            if (3 == sdkProvider) {
                if (null != mMQTTGWCamera && mMQTTGWCamera.isSupportStationStorageCurSet() && mMQTTGWCamera.isSupportStationStorageType()) {
                    Object obj_stor_curSet = mMQTTGWCamera.getStationStorageCurSet();
                    int stor_curSet = 0;
                    if (obj_stor_curSet instanceof Integer) {
                        stor_curSet = (int) obj_stor_curSet;
                    }

                    Object obj_stor_type = mMQTTGWCamera.getStationStorageType();
                    int stor_type = 0;
                    if (obj_stor_type instanceof Integer) {
                        stor_type = (int) obj_stor_type;
                    }

                    // The current storage setting and the storage type must share a set bit, e.g.
                    // 2 and 3 share bit 2; then the station SD state is returned when it is
                    // supported and an Integer, else 1.
                    if ((stor_curSet & stor_type) != 0) {
                        if (mMQTTGWCamera.isSupportStationSDState()) {
                            Object status = mMQTTGWCamera.getStationSDState();
                            if (status instanceof Integer) {
                                return (int) status;
                            }
                        }
                        return 1;
                    }
                }
            } else {
                if (null != mMQTTCamera && mMQTTCamera.isSupportSDcardStatus()) {
                    Object status = mMQTTCamera.getSDCardStatusValue();
                    if (status instanceof Integer) {
                        return (int) status;
                    }
                }
            }
        }
        return stateSDCard;
    }


    /**
     * Marks the piece current and sets PREVIEW_PLAY before calling the device, so other methods
     * see the new piece right away. The start callback resolves PLAY; the finish callback resolves
     * OVER, or FRAME_OVER with the piece's end time when the data is FragmentEnd and play mode is
     * unsupported. A null piece resolves a failure without touching state.
     */
    @Override
    public Async<VideoPlayStatus> startPlayback(TimePieceBean timePieceBean) {
        return action(new Promise<VideoPlayStatus>() {
            @Override
            public void call(Resolve<VideoPlayStatus> resolve) {
                if (timePieceBean == null) {
                    resolve.resolve(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY));
                } else {
                    currentTimePieceBean = timePieceBean;
                    playStatus = VideoPlayStatus.PlayStatus.PREVIEW_PLAY;

                    OperationDelegateCallBack startCallBack = new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            playStatus = VideoPlayStatus.PlayStatus.PLAY;
                            resolve.resolve(new VideoPlayStatus(true, playStatus));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            L.e(TAG, "startPlayBack onFailure: " + errCode);
                            // For error code -40205 the method returns without resolving, so this
                            // start produces no failure result.
                            if (errCode == -40205) {
                                return;
                            }
                            resolve.resolve(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY));
                        }
                    };

                    OperationDelegateCallBack finishCallBack = new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            // With play mode supported a FragmentEnd is not reported and
                            // playStatus stays PLAY.
                            if ("FragmentEnd".equals(data)) {
                                if (!isSupportPlayMode()) {
                                    resolve.resolve(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.FRAME_OVER, timePieceBean.getEndTime()));
                                }
                            } else {
                                playStatus = VideoPlayStatus.PlayStatus.OVER;
                                resolve.resolve(new VideoPlayStatus(true, playStatus));
                            }
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            L.e(TAG, "startPlayback finishCallBack onFailure: " + errCode);
                        }
                    };
                    if (isSupportPlayMode()) {
                        // Play-mode devices get the bounds as a fragments array holding one entry,
                        // and playback begins at the piece's play time with 0 as the second
                        // argument; e.g. a piece 100 to 200 played at 150 sends start 100 and end
                        // 200 with 150 as the first argument.
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();

                        JSONObject timeObj = new JSONObject();
                        timeObj.put("start", timePieceBean.getStartTime());
                        timeObj.put("end", timePieceBean.getEndTime());
                        jsonArray.add(timeObj);

                        jsonObject.put("fragments", jsonArray);
                        mThingSmartCamera.startPlayBack(timePieceBean.getPlayTime(), 0, jsonObject.toJSONString(), startCallBack, finishCallBack);
                    } else {
                        // Other devices get start, end and play time as separate arguments.
                        mThingSmartCamera.startPlayBack(timePieceBean.getStartTime(), timePieceBean.getEndTime(),
                                timePieceBean.getPlayTime(), startCallBack, finishCallBack);
                    }
                }
            }

        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * Both outcomes resolve with true; the second value is 0 on success or the error code on
     * failure.
     */
    @Override
    public Async<Result<Boolean, Integer>> stopPlayback() {
        return action(new Promise<Result<Boolean, Integer>>() {
            @Override
            public void call(Resolve<Result<Boolean, Integer>> resolve) {
                mThingSmartCamera.stopPlayBack(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        resolve.resolve(new Result<>(true, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resolve.resolve(new Result<>(true, errCode));
                    }
                });

            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }


    @Override
    public boolean inOnline() {
        if (ThingIPCSdk.getHomeProxy() != null) {
            String parentDevId = mDeviceBean.getParentDevId();
            if (!TextUtils.isEmpty(parentDevId)) {
                // A device with a parent id reports the parent's online state from the home data;
                // without a home proxy or a parent id the base check decides.
                return ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(parentDevId).getIsOnline();
            }
        }
        return super.inOnline();
    }

    /**
     * Mutes on pause through setMutePause, which keeps muteValue for the resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        setMutePause(true);
    }

    @Override
    public void wakeupLowPowerDevice() {
        if (mDeviceBean.getLocalKey() != null) {
            // The wake payload is the CRC32 checksum of the local key bytes turned into a byte
            // array, published on the m/w/ topic for this device id; nothing is sent when the
            // local key is null.
            int code = CRC32.getChecksum(mDeviceBean.getLocalKey().getBytes());
            String topic = "m/w/" + this.getDevId();
            byte[] bytes = IntToButeArray.intToByteArray(code);
            ThingIPCSdk.getHomeProxy().getCameraInstance().publishWirelessWake(topic, bytes);

        }
    }

    /**
     * 判断是否支持低功耗
     */
    @Override
    public boolean isLowPowerDevice(){
        // Low power needs the SDK to report it for this device and sdkProvider to be 2.
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
         return cameraInstance != null && cameraInstance.isLowPowerDevice(getDevId()) && 2 == sdkProvider;
    }

    @Override
    public IThingSmartCameraP2P<Object> getP2pCamera() {
        return mThingSmartCamera;
    }


    /**
     * After the base teardown drops the current piece and the listener, releases queryHelper and
     * panelBusiness, and sets hasDevSharePermission to false, which a later hasPermission for a
     * shared device reports unless a fresh share list sets it again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteCurrentTimePieceBean();
        listener = null;
        if (queryHelper != null) {
            queryHelper.onDestroy();
        }

        if (panelBusiness != null) {
            panelBusiness.onDestroy();
            panelBusiness = null;
        }
        hasDevSharePermission = false;
    }



}
