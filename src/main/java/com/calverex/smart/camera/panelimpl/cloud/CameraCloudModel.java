/*
 * Drives cloud-stored video for one camera: it loads the days that have recordings, the timeline
 * pieces and motion ranges for a span, and plays, pauses, records, downloads or deletes those
 * recordings through mCloudCamera. Each result reaches the UI only as a message on mHandler with a
 * numeric code and an arg, so callers listen for messages rather than return values. Motion ranges
 * flow from the raw list, through AI-code filtering driven by the selected items in
 * mAIDetectConfigBean, into a filtered list and hour groups. Playback needs a waiting piece, which
 * getTimeLineInfo sets from the first loaded piece, and most requests run only while isFont is
 * true, that is between onResume and onPause.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.CloudBusiness;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlsBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.stencil.utils.MessageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CameraCloudModel extends BaseCloudModel implements ICameraCloudModel {
    private static final String TAG = "CameraCloudModel";

    /**
     * Set once createCloudDevice has run and cleared only by clearCache, so the device is created
     * at most once per cache lifetime.
     */
    private boolean isInitCamera;
    /**
     * True while a getMotionDetectByRange request is in flight; reset in both its success and
     * error callbacks.
     */
    private boolean isRequestMotionDetect;
    /**
     * Both flags are set from SDK callbacks; onSessionStatusChanged reads them to stop an active
     * download or MP4 recording.
     */
    private boolean isDownloading;
    private boolean isRecording;

    /**
     * Last frame's codec and size; they start at 0, so the first frame with a non-zero size counts
     * as a change in onReceiveFrameYUVData.
     */
    private int codecId;
    private int curWidth;
    private int curHeight;

    private TimePieceBean mWaitingTimePiece;//待播放的云服务视频
    private CloudDayBean mCurrentDayBean;//当前所选的云服务日期信息
    private CloudBusiness mHBusiness;//云存储业务逻辑
    /**
     * Timeline pieces from getTimeLineInfo; the first one becomes the waiting piece that playback
     * starts from.
     */
    private List<TimePieceBean> mTimePieceList = new ArrayList<>();
    /**
     * AI sub-pieces taken from the timeline, limited to durations of 0 up to just under 72 hours.
     */
    private List<AITimePieceBean> mAITimePieceList = new ArrayList<>();
    /**
     * Raw motion ranges from the last non-empty getMotionDetectByRange result; the filtered copy
     * and the hour groups are derived from it.
     */
    private List<TimeRangeBean> mTimeRangeList = new ArrayList<>();
    /**
     * Subset of mTimeRangeList matching the selected AI codes; this, not the raw list, is what
     * getmTimeRangeList returns.
     */
    private List<TimeRangeBean> mTimeRangeResultList = new ArrayList<>();
    private List<CloudTimeRangeGroupBean> mTimeRangeGroupList = new LinkedList<>();
    private List<Integer> mPrefixs = new ArrayList<>();

    /**
     * Kept as a single instance: queryAITagList copies fields into it instead of replacing it, so
     * references handed out by getAIDetectConfigBean stay current.
     */
    private AIDetectConfigBean mAIDetectConfigBean = new AIDetectConfigBean();
    /**
     * Passed with LIMIT as the paging arguments of every motion-detection request; offset is never
     * changed here.
     */
    private int offset = 0;
    /**
     * Cached full cloud-service page URL; once set, getCloudStorageUrl answers from it without a
     * network request.
     */
    private String mCloudServiceUrl;
    private String mIpcUrl;

    /**
     * Last known mute value, 1 by default; setResumeMute restores it after setPauseMute forced 1.
     */
    private int muteValue = 1;
    /**
     * Records whether the last successful pause came from a click; read back through isClickPause.
     */
    private boolean mIsClick;
    //播放状态
    private CloudVideoPlayStatus.PlayStatus playState = CloudVideoPlayStatus.PlayStatus.NONE;
    private List<CloudDayBean> mDayBeanList = new ArrayList<>();
    private CompositeDisposable mCompositeDisposable;
    /**
     * Key taken from the cloud status response; empty until getCloudStorageState succeeds.
     */
    private String mEncryptKey = "";
    /**
     * Speed multiple of the last successful setPlayCloudDataSpeed call, 1 until one succeeds.
     */
    private int lastMultiple = 1;
    private static final int LIMIT = -1;
    /**
     * Created lazily by getShareControlPermission; while non-null, later calls reuse canWatch and
     * canManage instead of asking again.
     */
    private PanelBusiness panelBusiness;
    /**
     * 后台和特定用户是否能对云存储进行查看
     */
    private boolean canWatch = true;
    /**
     * 后台和特定用户是否能对云存储进行清理删除
     */
    private boolean canManage = true;

    /**
     * Updated from the ts of each YUV frame and reset to 0 by clearCache.
     */
    private long mCurrentPlayTimestamp;

    public CameraCloudModel(Context context,
                            String uid,
                            SafeHandler handler) {
        super(context, uid, handler);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Resets day, timeline and range caches plus the play timestamp, and clears isInitCamera so
     * initCloudCamera will create the cloud device again.
     */
    private void clearCache(){
        mDayBeanList.clear();
        mTimePieceList.clear();
        mTimeRangeList.clear();
        mPrefixs.clear();
        setCurrentPlayTimestamp(0);
        isInitCamera = false;
    }

    //过滤出有AI打标的类型
    private void filterAITagByMotionDetect() {
        // Builds the list of distinct AI codes found in the raw ranges, keeping the first icon and
        // description seen for each code.
        List<String> aiCodeList = new ArrayList<>();
        List<AIDetectEventBean> eventBeanList = new ArrayList<>();
        for (TimeRangeBean bean : mTimeRangeList) {
            if (bean.getAiDetectList() == null || bean.getAiDetectList().size() == 0) {
                continue;
            }
            List<AIEventBean> list = bean.getAiDetectList();
            for (AIEventBean event : list) {
                if (!aiCodeList.contains(event.getAiCode())) {
                    aiCodeList.add(event.getAiCode());
                    AIDetectEventBean aiDetectEventBean = new AIDetectEventBean();
                    aiDetectEventBean.setAiCode(event.getAiCode());
                    aiDetectEventBean.setAiCodeIcon(event.getAiCodeIcon());
                    aiDetectEventBean.setAiCodeDesc(event.getAiCodeDesc());
                    eventBeanList.add(aiDetectEventBean);
                }
            }
        }
        // Replaces the selectable item list, so getSelectedAiCodes afterwards reads selection from
        // these newly built beans.
        getAIDetectConfigBean().setHasEventAIItemList(eventBeanList);
    }

    //过滤出有所选的AI标的类型
    private void filterMotionDetectByAITag() {
        String aiTag = getSelectedAiCodes();
        // An empty selection splits into a single empty string, which the isEmpty check below
        // catches first.
        String[] arrTemp = aiTag.split(",");
        mTimeRangeResultList.clear();
        if (TextUtils.isEmpty(aiTag)) {
            // No selection keeps every range, including ranges that carry no AI events.
            mTimeRangeResultList.addAll(mTimeRangeList);
        } else if (arrTemp.length == 1 && ("all").equals(arrTemp[0])) {
            mTimeRangeResultList.addAll(mTimeRangeList);
        } else {
            // With a real selection, ranges without AI events are dropped and a range is added
            // once as soon as any of its codes matches; for selection x,y a range tagged y,z is
            // kept once.
            List<String> listTag = Arrays.asList(arrTemp);
            for (TimeRangeBean bean : mTimeRangeList) {
                if (bean.getAiDetectList() == null || bean.getAiDetectList().size() == 0) {
                    continue;
                }
                for (AIEventBean event : bean.getAiDetectList()) {
                    if (listTag.contains(event.getAiCode())) {
                        mTimeRangeResultList.add(bean);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Groups ranges by the formatted hour of their start time, with seconds scaled to milliseconds
     * before formatting.
     */
    private List<CloudTimeRangeGroupBean> getTimeRangeGroups(List<TimeRangeBean> ranges) {

        // LinkedHashMap keeps groups in the order their first range appears, and ranges from the
        // same hour join one group even when not adjacent in the input.
        Map<String, CloudTimeRangeGroupBean> groups = new LinkedHashMap<>();

        String timeZoneId = getDevId();
        for (int i = 0; i < ranges.size(); i++) {
            TimeRangeBean timeRangeBean = ranges.get(i);
            String key = CameraTimeUtil.timeHourFormat(timeRangeBean.getStartTime() * 1000L, timeZoneId);
            if (groups.containsKey(key)) {
                groups.get(key).putTimeRange(timeRangeBean);
            } else {
                CloudTimeRangeGroupBean group = new CloudTimeRangeGroupBean(
                        key, timeRangeBean.getStartTime(), new LinkedList<>()
                );
                group.putTimeRange(timeRangeBean);
                groups.put(key, group);
            }
        }

        L.i(TAG, "getTimeRangeGroups: keys=" + groups.keySet());

        return new LinkedList(groups.values());
    }

    /**
     * Uses the default zone of the phone, not the device's.
     */
    public static long getTodayEnd(long start) {
        return getTodayEnd(start, TimeZone.getDefault());
    }

    /**
     * Returns the millisecond instant of the midnight that begins the day after start, in
     * timeZone; for a start at 15:30:12 local time it gives the following 00:00:00. The
     * millisecond field is not reset, so whole-second input gives an exact midnight.
     */
    public static long getTodayEnd(long start, TimeZone timeZone) {
        Calendar instance = Calendar.getInstance(timeZone);
        instance.setTime(new Date(start));
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        // Adding one DATE after zeroing the clock moves to the next midnight and rolls over month
        // and year ends through Calendar.
        instance.add(Calendar.DATE, 1);
        return instance.getTimeInMillis();
    }

    //AI标排序
    private void orderAITag(AIDetectConfigBean bean) {
        // Sorts the incoming bean's AI items in place, ascending by orderValue, before
        // queryAITagList copies the list.
        if (bean == null || bean.getAiItemList() == null) {
            return;
        }
        Collections.sort(bean.getAiItemList(), new Comparator<AIDetectEventBean>() {
            @Override
            public int compare(AIDetectEventBean e1, AIDetectEventBean e2) {
                return e1.getOrderValue() - e2.getOrderValue();
            }
        });
    }

    @Override
    public void clearTimeRangeData() {
        mTimeRangeList.clear();
        mAITimePieceList.clear();
    }

    @Override
    public void deleteSelectCloudData(boolean isTimeClear, long startTime, long endTime) {
        if(null == mCloudCamera){
            return;
        }
        String zone = CameraTimeUtil.getTimeZone(getDevId()).getID();
        mCloudCamera.deleteCloudVideo(getDevId(), startTime, endTime, isTimeClear,
                CameraTimeUtil.getTimezoneGCMById(zone),new IThingResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Pending 2078 messages are dropped before the success code 2210 with arg
                        // 0 is sent.
                        mHandler.removeMessages(2078);
                        mHandler.sendMessage(MessageUtil.getMessage(2210, 0));
                    }

                    @Override
                    public void onError(String code, String error) {
                        mHandler.sendMessage(MessageUtil.getMessage(2210, 1, error));
                    }
                });
    }

    @Override
    public void generateMonitor(Object view) {
        if (mCloudCamera == null) {
            return;
        }
        if (view instanceof IRegistorIOTCListener) {
            mCloudCamera.generateCloudCameraView((IRegistorIOTCListener) view);
        }
    }

    @Override
    public void getCloudStorageDayList(int status) {

        if (mDeviceBean == null) {
            return;
        }
        String zone = CameraTimeUtil.getTimeZone(getDevId()).getID();

        mCloudCamera.getCloudDays(mDeviceBean.getDevId(), zone, new IThingResultCallback<List<CloudDayBean>>() {
            @Override
            public void onSuccess(List<CloudDayBean> list) {
                mDayBeanList.clear();
                for(CloudDayBean bean : list){
                    // Each day is stamped with the zone id used for the query so later consumers
                    // read it in the same zone.
                    bean.setTimeZoneId(zone);
                }
                mDayBeanList.addAll(list);
                int result;
                if (!list.isEmpty()) {
                    // Traced: status 10010 with days gives 10003, any other status with days gives
                    // 10004; with no days, 10010 gives 10002 and others 10005. Errors send 10006
                    // with arg 1.
                    if (status == 10010) {
                        result = 10003;
                    } else {
                        result = 10004;
                    }

                } else {
                    if (status == 10010) {
                        result = 10002;
                    } else {
                        result = 10005;
                    }
                }
                mHandler.sendMessage(MessageUtil.getMessage(2072, 0, result));
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2072, 1, 10006));
            }
        });


    }

    @Override
    public void getCloudStorageState() {
        if (mCloudCamera != null) {
            mCloudCamera.queryCloudServiceStatus(mDeviceBean.getDevId(), new IThingResultCallback<CloudStatusBean>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    // A non-numeric error code throws in valueOf, and the failure is then sent
                    // with the generic code 10006.
                    try {
                        Integer error = Integer.valueOf(errorCode);
                        mHandler.sendMessage(MessageUtil.getMessage(2100, 1, error));
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendMessage(MessageUtil.getMessage(2100, 1, 10006));
                    }
                }

                @Override
                public void onSuccess(CloudStatusBean cloudStatusBean) {
                    mEncryptKey = cloudStatusBean.getKey();
                    mHandler.sendMessage(MessageUtil.getMessage(2100, 0, cloudStatusBean.getStatus()));
                }
            });

        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2100, 1, 10006));

        }
    }

    @Override
    public void getCloudStorageUrl(long homeId) {
        if(!TextUtils.isEmpty(mCloudServiceUrl)){
            mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mCloudServiceUrl));
            return;
        }

        // The CloudBusiness instance is created once and reused; onDestroy releases it.
        if (mHBusiness == null) {
            mHBusiness = new CloudBusiness();
        }
        mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<CloudUrlBean> arrayList, String message) {
                if (arrayList == null) {
                    mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                    return;
                }

                // without an "ipc" entry nothing is reported
                for(CloudUrlBean bean: arrayList){
                    if("ipc".equals(bean.getKey())){
                        mIpcUrl = "https://" + bean.getAppDomain();
                        String langCode = "lang=" + Locale.getDefault().getLanguage();
                        mCloudServiceUrl = mIpcUrl + "?instanceId=" + getUUID() +
                                    "&deviceId=" + getDevIdForCloudUrl() +
                                    "&" + langCode +
                                    "&serveType=cloud_storage&homeId=" + homeId;
                        mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mCloudServiceUrl));
                        return;
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> arrayList, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
            }
        });
    }

    @Override
    public void getCloudUrls(long startTime, long endTime) {
        if (mCloudCamera == null) {
            return;
        }
        mCloudCamera.getCloudUrls(getDevId(), startTime, endTime, false, new IThingResultCallback<CloudUrlsBean>() {
            @Override
            public void onError(String code, String msg) {
                L.d(TAG, "getCloudUrls error: " + msg);
            }

            @Override
            public void onSuccess(CloudUrlsBean tuyaHomeUrlsBean) {
                if (tuyaHomeUrlsBean != null && tuyaHomeUrlsBean.getUrls() != null) {
                    JSONArray jsonArray = new JSONArray();
                    for (String str : tuyaHomeUrlsBean.getUrls()) {
                        JSONObject object = new JSONObject();
                        object.put("url",str);
                        jsonArray.add(object);
                    }
                    String urls = jsonArray.toJSONString();
                    // A 4500-character string logs as [0,2000), [2000,4000) and then [4000,4500);
                    // the 100-chunk cap limits logging to 200000 characters while the full string
                    // is still shared.
                    int len = urls.length();
                    L.i(TAG, "getCloudUrls begin");
                    // log in chunks of 2000 characters, at most 100 chunks
                    String tempStr;
                    int index = 2000;
                    int start = 0;
                    for (int i = 0; i < 100; i++) {
                        if (len <= index) {
                            tempStr = urls.substring(start, len);
                            L.i(TAG, "getCloudUrls data=" + tempStr);
                            break;
                        } else {
                            tempStr = urls.substring(start, index);
                            L.i(TAG, "getCloudUrls data=" + tempStr);
                        }
                        start = index;
                        index += 2000;
                    }
                    L.i(TAG, "getCloudUrls end");

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, urls);
                    // This starts an activity from the application context, so
                    // FLAG_ACTIVITY_NEW_TASK is set on the intent.
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.getContext().startActivity(sendIntent);

                } else {
                    L.d(TAG, "getCloudUrls error: result=" + tuyaHomeUrlsBean);
                }
            }
        });
    }

    @Override
    public void getMotionDetectByRange(long startTime, long endTime) {
        if (isFont) {
            isRequestMotionDetect = true;
            mCloudCamera.getMotionDetectionInfo(mDeviceBean.getDevId(), "all", startTime, endTime, offset, LIMIT, new IThingResultCallback<List<TimeRangeBean>>() {
                @Override
                public void onSuccess(List<TimeRangeBean> list) {
                    if (list != null && !list.isEmpty()) {
                        mTimeRangeList.clear();
                        mTimeRangeList.addAll(list);
                        // Order matters: AI options are rebuilt from the new ranges first, then
                        // filtering reads the selection from those options, then hours are grouped
                        // from the unfiltered list.
                        filterAITagByMotionDetect();
                        filterMotionDetectByAITag();
                        mTimeRangeGroupList = getTimeRangeGroups(mTimeRangeList);
                        mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
                        mHandler.sendMessage(MessageUtil.getMessage(2212, 0));
                    } else {
                        // An empty result sends -1 for both codes and keeps the previous ranges,
                        // filtered list and groups.
                        mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
                        mHandler.sendMessage(MessageUtil.getMessage(2212, -1));
                    }
                    isRequestMotionDetect = false;
                }

                @Override
                public void onError(String code, String msg) {
                    mHandler.sendMessage(MessageUtil.getMessage(2073, 1));
                    isRequestMotionDetect = false;
                }
            });
        }

    }

    @Override
    public void getMotionDetectLocalByAITag() {
        if (mTimeRangeList.size() > 0) {
            filterMotionDetectByAITag();
            mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
        }
    }

    @Override
    public int getMuteValue() {
        // Without a camera this returns 1 and leaves muteValue untouched; otherwise the cached
        // value is refreshed from the camera.
        if(null == mCloudCamera){
            return 1;
        }
        muteValue = mCloudCamera.getCloudMute();
        return muteValue;
    }

    @Override
    public String getSelectedAiCodes() {
        StringBuilder aiTag = new StringBuilder();
        if(getAIDetectConfigBean() != null && getAIDetectConfigBean().getHasEventAIItemList() != null) {
            for (int i = 0; i < getAIDetectConfigBean().getHasEventAIItemList().size(); i++) {
                AIDetectEventBean item = getAIDetectConfigBean().getHasEventAIItemList().get(i);
                if (item.isSelected()) {
                    aiTag.append(item.getAiCode()).append(",");
                }
            }
            // Removes the trailing comma added after the last code.
            if (aiTag.toString().length() > 0) {
                aiTag.deleteCharAt(aiTag.length() - 1);
            }
        }
        return aiTag.toString();
    }

    @Override
    public void getShareControlPermission() {
        if(isShare()){
            if(panelBusiness == null){
                panelBusiness = new PanelBusiness();
                panelBusiness.getDeviceSharePermissionAbility(getDevId(), new Business.ResultListener<ProductAbilityVO>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ProductAbilityVO productAbilityVO, String apiName) {
                        mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                        // Resetting panelBusiness lets the next call retry the whole request
                        // chain.
                        panelBusiness = null;
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ProductAbilityVO productAbilityVO, String apiName) {
                        // When sharing permissions are not switched on, watch is reported true and
                        // panelBusiness stays set, so later calls send the current canWatch and
                        // canManage.
                        if (productAbilityVO == null || !productAbilityVO.isOpen() || panelBusiness == null) {
                            mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                            return;
                        }
                        panelBusiness.getDeviceSharePermission(getDevId(), new Business.ResultListener<ArrayList<SharedDeviceAuthorizedBean>>() {
                            @Override
                            public void onFailure(BusinessResponse bizResponse, ArrayList<SharedDeviceAuthorizedBean> sharedDeviceAuthorizedBean, String apiName) {
                                mHandler.sendMessage(MessageUtil.getMessage(2220, true));
                                mHandler.sendMessage(MessageUtil.getMessage(2221, true));
                                panelBusiness = null;
                            }

                            @Override
                            public void onSuccess(BusinessResponse bizResponse, ArrayList<SharedDeviceAuthorizedBean> list, String apiName) {
                                if(list != null){
                                    for(SharedDeviceAuthorizedBean bean : list){
                                        if(TextUtils.equals(bean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_WATCH.getValue())){
                                            // A permission is granted only when its value is
                                            // exactly 1; codes absent from the list keep their
                                            // current value, true by default.
                                            canWatch = bean.getAuthorizedValue() == 1;
                                        }

                                        if(TextUtils.equals(bean.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_MANAGE.getValue())){
                                            canManage = bean.getAuthorizedValue() == 1;
                                        }
                                    }
                                }
                                mHandler.sendMessage(MessageUtil.getMessage(2220, canWatch));
                                mHandler.sendMessage(MessageUtil.getMessage(2221, canManage));
                            }
                        });
                    }
                });
            }else {
                // Reached when a request was already started; the fields may still hold their
                // defaults if that request has not yet answered.
                mHandler.sendMessage(MessageUtil.getMessage(2220, canWatch));
                mHandler.sendMessage(MessageUtil.getMessage(2221, canManage));
            }
        }else {
            mHandler.sendMessage(MessageUtil.getMessage(2220, true));
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void getTimeLineInfo(long startTime, long endTime) {
        if (isFont) {
            this.playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
            mCloudCamera.getTimeLineInfo(mDeviceBean.getDevId(), startTime, endTime, new IThingResultCallback<List<TimePieceBean>>() {
                @Override
                public void onError(String code, String error) {
                    playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR;
                    mHandler.sendMessage(MessageUtil.getMessage(2074, 1));
                }

                @Override
                public void onSuccess(List<TimePieceBean> list) {
                    playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_LOAD_STREAM;
                    mTimePieceList.clear();
                    if (list != null && !list.isEmpty()) {
                        mTimePieceList.addAll(list);

                        //组合ai时间戳
                        mAITimePieceList.clear();
                        for (TimePieceBean bean : list) {
                            if (bean.getAiDetectList() != null && !bean.getAiDetectList().isEmpty()) {
                                for (AITimePieceBean aiBean : bean.getAiDetectList()) {
                                    int differ = aiBean.getEndTime() - aiBean.getStartTime();
                                    // Skips AI pieces with negative length or a length of 72 hours
                                    // (259200 seconds) or more.
                                    if (differ < 0 || differ >= 3600 * 72) {
                                        continue;
                                    }
                                    mAITimePieceList.add(aiBean);
                                }
                            }
                        }
                        // The first piece becomes the waiting piece, so a later
                        // playCloudDataWithStartTime(-1, -1, ...) starts from its start time.
                        setWaitingTimePiece(mTimePieceList.get(0));
                        mHandler.sendMessage(MessageUtil.getMessage(2074, 0, mTimePieceList.get(0)));
                        mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
                    } else {
                        // An empty timeline still reports success with a null piece, so receivers
                        // must handle a null payload.
                        mHandler.sendMessage(MessageUtil.getMessage(2074, 0, null));
                    }
                }
            });
        }
    }

    @Override
    public List<AITimePieceBean> getmAITimePieceList() {
        String aiTag = getSelectedAiCodes();
        if(!TextUtils.isEmpty(aiTag)){
            String[] arrTemp = aiTag.split(",");
            List<String> listTag = Arrays.asList(arrTemp);
            if(listTag.contains("all")){
                return mAITimePieceList;
            }else{
                List<AITimePieceBean> timePieceList = new ArrayList<>();
                for (AITimePieceBean bean : mAITimePieceList) {
                    if (listTag.contains(bean.getAiCode())) {
                        timePieceList.add(bean);
                    }
                }
                return timePieceList;
            }
        }else {
            return mAITimePieceList;
        }
    }

    @Override
    public void initCloudCamera() {
        if(mCloudCamera == null){
            return;
        }

        if (mDeviceBean != null && !isInitCamera) {
            // The device is created with the app cache directory path and the device id.
            mCloudCamera.createCloudDevice(AppUtils.getContext().getCacheDir().getPath(), mDeviceBean.getDevId());
            isInitCamera = true;
        }
    }

    public boolean isShare() {
        if(mDeviceBean != null){
            return mDeviceBean.getIsShare();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.playState = CloudVideoPlayStatus.PlayStatus.NONE;

        if(null != mCloudCamera){
            mCloudCamera.deinitCloudCamera();
        }

        if (mHBusiness != null) {
            mHBusiness.onDestroy();
        }

        if (panelBusiness != null) {
            panelBusiness.onDestroy();
        }

        clearCache();
        mCompositeDisposable.dispose();
    }

    @Override
    public void onPause() {
        // Clearing isFont makes timeline, motion and playback requests do nothing until onResume.
        isFont = false;
        if (mCloudCamera != null) {
            mCloudCamera.removeOnP2PCameraListener();
        }
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int ylen, int uvLen, long ts, long nBytes, long displayTimestamp, Object camera) {
        // Each decoded frame's ts becomes the current play timestamp read by
        // getCurrentPlayTimestamp.
        super.onReceiveFrameYUVData(sessionId, y, u, v, width, height, ylen, uvLen, ts, nBytes, displayTimestamp, camera);
        /* ** onReceiveFrameYUVData 接收IPC摄像头视频流数据(YUV格式) **/
        setCurrentPlayTimestamp(ts);

    }

    @Override
    public void onResume() {
        // Sets isFont and registers this model as the camera listener so frame and session
        // callbacks arrive here.
        isFont = true;
        if (mCloudCamera != null) {
            mCloudCamera.registorOnP2PCameraListener(this);
        }
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        super.onSessionStatusChanged(camera, sessionId, sessionStatus);

        if(isRecording){
            stopCloudRecordLocalMP4();
        }
        if(isDownloading){
            stopCloudDataDownload();
        }
    }

    @Override
    public void pausePlayCloudVideo(boolean isClick) {

        if(null == mCloudCamera){
            return;
        }
        Observable.e((ObservableOnSubscribe<Object>) e -> {
            playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
            mCloudCamera.pausePlayCloudVideo(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mIsClick = isClick;
                    playState = CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE;
                    mHandler.sendMessage(MessageUtil.getMessage(2077, 0, data));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                }
            });

        }).N(Schedulers.d()).B(Schedulers.d()).H();
    }

    @Override
    public void playCloudDataWithStartTime(int startTime, int eventTime, boolean isPlayback) {
        if (isFont) {

            // A missing waiting piece fails with 2076 arg 1 even when an explicit startTime was
            // given.
            if(null == mWaitingTimePiece){
                playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                mHandler.sendMessage(MessageUtil.getMessage(2076, 1));
                return;
            }else {
                if(startTime == -1 && eventTime == -1){
                    startTime = mWaitingTimePiece.getStartTime();
                }
            }

            // End time is next midnight in seconds minus one; a start whose next midnight is 86400
            // seconds gives 86399, the day's last second.
            int tempEndTime = (int) (getTodayEnd(startTime * 1000L, CameraTimeUtil.getTimeZone(getDevId())) / 1000) - 1;

            if(null == mCloudCamera){
                return;
            }

            // Copied into an effectively final local because startTime is reassigned above and
            // cannot be captured by the lambda.
            int tempStartTime = startTime;
            Observable.e((ObservableOnSubscribe<Object>) e -> {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                mCloudCamera.playCloudDataWithStartTime(tempStartTime, tempEndTime, isPlayback,
                        new OperationCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                                playState = CloudVideoPlayStatus.PlayStatus.PLAYING;
                                mHandler.sendMessage(MessageUtil.getMessage(2076, 0));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errorCode, Object camera) {
                                playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                                mHandler.sendMessage(MessageUtil.getMessage(2076, 1, errorCode));
                            }
                        }, new OperationCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                                //云数据播放结束
                                playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                                mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errorCode, Object camera) {
                                playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                                mHandler.sendMessage(MessageUtil.getMessage(2079, 1));
                            }
                        });
            }).N(Schedulers.d()).H();
        }
    }

    @Override
    public void queryAITagList() {
        if (null == mCloudCamera) {
            return;
        }
        mCloudCamera.queryAIDetectConfig(getDevId(), new IThingResultCallback<AIDetectConfigBean>() {
            @Override
            public void onError(String code, String msg) {
                L.d(TAG, "queryAITagList error: " + code + "msg" + msg);
            }

            @Override
            public void onSuccess(AIDetectConfigBean bean) {
                orderAITag(bean);
                mAIDetectConfigBean.setAiDevice(bean.isAiDevice());
                mAIDetectConfigBean.setSwitchState(bean.getSwitchState());
                mAIDetectConfigBean.setAiItemList(bean.getAiItemList());
                L.d(TAG, "queryAITagList success");
            }
        });
    }

    @Override
    public void resumePlayCloudVideo() {
        if (null == mCloudCamera) {
            return;
        }
        Observable.e((ObservableOnSubscribe<Object>) e -> {
            playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
            mCloudCamera.resumePlayCloudVideo(new OperationDelegateCallBack() {

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    playState = CloudVideoPlayStatus.PlayStatus.PLAYING;
                    mHandler.sendMessage(MessageUtil.getMessage(2078, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                }
            });
        }).N(Schedulers.d()).B(Schedulers.d()).H();
    }


    @Override
    public void setCurrentCloudBean(CloudDayBean bean) {
        this.mCurrentDayBean = bean;
        for (int i = 0; i < getCloudStorageDays().size(); i++) {
            if (bean.getUploadDay().equals(getCloudStorageDays().get(i).getUploadDay())) {
                getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.SELECT);
            } else {
                getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.UN_SELECT);
            }
        }
    }

    @Override
    public void setMuteValue(int value) {
        if(null == mCloudCamera){
            return;
        }
        mCloudCamera.setCloudMute(value, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                muteValue = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, value));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        });
    }

    @Override
    public void setPauseMute() {
        if(null == mCloudCamera){
            return;
        }
        mCloudCamera.setCloudMute(1, null);
    }


    @Override
    public void setPlayCloudDataSpeed(int multiple) {
        if(null == mCloudCamera){
            return;
        }
        mCloudCamera.setPlayCloudDataSpeed(multiple, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.e(TAG, " setPlayCloudDataSpeed  onSuccess");
                lastMultiple = multiple;
                mHandler.sendMessage(MessageUtil.getMessage(2211, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errorCode, Object camera) {
                L.e(TAG, " setPlayCloudDataSpeed  onFailure= " + errorCode);
                mHandler.sendMessage(MessageUtil.getMessage(2211, 1));
            }
        });
    }

    @Override
    public void setResumeMute() {
        if(null == mCloudCamera){
            return;
        }
        mCloudCamera.setCloudMute(muteValue, null);
    }

    @Override
    public void snapshot() {
        if(null == mCloudCamera){
            return;
        }
        String filePath = IPCCameraUtils.recordSnapshotPath(getDevId());
        mCloudCamera.snapshot(filePath, new OperationDelegateCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack callBack) {
        L.d(TAG, "snapshotSilence enter");
        String recordSnapshotPath = IPCCameraUtils.recordSnapshotPath(getDevId());

        IPCSnapshotConfig config = new IPCSnapshotConfig();
        config.setDictionary(recordSnapshotPath);
        config.setRotateMode(ThingCameraConstants.Rotation.Rotation_0.value());
        config.setSaveToAlbum(true);
        mCloudCamera.snapshotWithConfig(config, callBack);
    }

    @Override
    public void startCloudDataDownload(long startTime, long endTime) {
        if(null == mCloudCamera){
            return;
        }
        mCloudCamera.startCloudDataDownload(startTime, endTime, IPCCameraUtils.recordPathSupportQ(getDevId()),
                "download_"+System.currentTimeMillis(), new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        L.e(TAG, " startCloudDataDownload onSuccess");
                        isDownloading = true;
                        mHandler.sendMessage(MessageUtil.getMessage(2200, 0));
                    }
                    @Override
                    public void onFailure(int sessionId, int requestId, int errorCode, Object camera) {
                        L.e(TAG, " startCloudDataDownload onFailure= " + errorCode);
                        isDownloading = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2200, 1, errorCode));
                    }
                }, new ProgressCallBack() {
                    @Override
                    public void onProgress(int sessionId, int requestId, int progress, Object camera) {
                        L.e(TAG, " startCloudDataDownload onProgress= " + progress);
                        mHandler.sendMessage(MessageUtil.getMessage(2201, 0, progress));
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        L.e(TAG, " startCloudDataDownload Finished onSuccess");
                        isDownloading = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2202, 0, data));
                    }
                    @Override
                    public void onFailure(int sessionId, int requestId, int errorCode, Object camera) {
                        L.e(TAG, " startCloudDataDownload Finished onFailure= " + errorCode);
                        isDownloading = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2202, 1, errorCode));
                    }
                });
    }

    @Override
    public void startCloudRecordLocalMP4() {
        if(null == mCloudCamera){
            return;
        }
        String path = IPCCameraUtils.recordPath(getDevId());
        String name = String.valueOf(System.currentTimeMillis());
        mCloudCamera.startRecordLocalMp4(path, name, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    @Override
    public void stopCloudDataDownload() {
        if(null == mCloudCamera){
            return;
        }
        mCloudCamera.stopCloudDataDownload(new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.e(TAG, " stopCloudDataDownload Finished onSuccess");
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errorCode, Object camera) {
                L.e(TAG, " stopCloudDataDownload Finished onFailure= " + errorCode);
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 1));
            }
        });
    }

    @Override
    public void stopCloudRecordLocalMP4() {
        if(null == mCloudCamera){
            return;
        }
        mCloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
            }
        });
    }

    @Override
    public void stopPlayCloudVideo() {
        if(null == mCloudCamera){
            return;
        }
        Observable.e((ObservableOnSubscribe<Object>) e -> {
            playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
            mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                    mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                    mHandler.sendMessage(MessageUtil.getMessage(2079, 1));
                }
            });

        }).N(Schedulers.d()).B(Schedulers.d()).H();
    }


    @Override
    public void stopPlayCloudVideoWithoutCall() {
        if(null == mCloudCamera){
            return;
        }
        Observable.e((ObservableOnSubscribe<Object>) e -> {
            playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
            mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                }
            });

        }).N(Schedulers.d()).B(Schedulers.d()).H();
    }

    @Override
    public void switchMuteValue() {
        setMuteValue(muteValue == 1 ? 0 : 1);
    }

    @Override
    public AIDetectConfigBean getAIDetectConfigBean() {
        return mAIDetectConfigBean;
    }

    @Override
    public List<CloudDayBean> getCloudStorageDays() {
        return mDayBeanList;
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return this.mCurrentDayBean;
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return mCurrentPlayTimestamp;
    }

    @Override
    public String getEncryptKey() {
        return mEncryptKey;
    }

    @Override
    public int getLastMultiple() {
        return lastMultiple;
    }

    @Override
    public CloudVideoPlayStatus.PlayStatus getPlayState() {
        return this.playState;
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    @Override
    public List<CloudTimeRangeGroupBean> getTimeRangeGroupList() {
        return mTimeRangeGroupList;
    }

    @Override
    public TimePieceBean getWaitingTimePiece() {
        return mWaitingTimePiece;
    }

    @Override
    public List<TimePieceBean> getmTimePieceList() {
        return mTimePieceList;
    }

    @Override
    public List<TimeRangeBean> getmTimeRangeList() {
        return mTimeRangeResultList;
    }

    @Override
    public boolean isClickPause() {
        return mIsClick;
    }

    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public boolean isRecording() {
        return this.isRecording;
    }

    @Override
    public boolean isRequestMotionDetect() {
        return isRequestMotionDetect;
    }

    @Override
    public void onReceiveAudioBufferData(int sessionId, int sampleRate, int channels, long timestamp, long progress, long duration) {

    }

    @Override
    public void onReceiveFrameYUVData(int sessionId,
                                      ByteBuffer y,
                                      ByteBuffer u,
                                      ByteBuffer v,
                                      ThingVideoFrameInfo info,
                                      Object camera) {
        super.onReceiveFrameYUVData(sessionId, y, u, v, info, camera);
        if (info == null) {
            return;
        }

        if (info.isFirstFrame()) {
            mHandler.sendMessage(MessageUtil.getMessage(2111));
        }

        // Because the fields start at 0, the first frame with real dimensions counts as a change
        // and stops a recording already running.
        if (curWidth != info.nWidth || curHeight != info.nHeight || codecId != info.codecId) {
            curWidth = info.nWidth;
            curHeight = info.nHeight;
            codecId = info.codecId;
            if (isRecording()) {
                mHandler.sendMessage(MessageUtil.getMessage(2029, 0));
                stopCloudRecordLocalMP4();
            }
        }
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer buffer, int length) {

    }

    @Override
    public void setCurrentPlayTimestamp(long mCurrentPlayTimestamp) {
        this.mCurrentPlayTimestamp = mCurrentPlayTimestamp;
    }

    @Override
    public void setWaitingTimePiece(TimePieceBean bean) {
        this.mWaitingTimePiece = bean;
    }
}
