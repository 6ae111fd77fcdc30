/*
 * Routes health-data traffic for connected devices through static entry points, several of which
 * wrap their work in a lambda given to ThreadEnv.io().execute. Data-point reports enter through
 * onDpUpdate. They are decoded from JSON and re-keyed by code, and each entry is copied into
 * WatchDpManager and RopeDpManager. The report is then stored through StoreXyj, StoreTzc or
 * StoreCommon, chosen by product id. postDataChannel pulls bulk records over the BLE manager and
 * passes them to StoreCommon.resolveBigData. Query and update calls enter through requestApi,
 * which rewrites the API name and offers it in turn to eight per-domain dispatchers; each matches
 * the name against its own enum and calls a parser with the raw post data and callback.
 */
package com.calverex.smart.health;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.smart.android.ble.api.DataCustomChannelListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.health.api.BPGApiEnum;
import com.calverex.smart.health.api.CommonApiEnum;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.OxiApiEnum;
import com.calverex.smart.health.api.RopeApiEnum;
import com.calverex.smart.health.api.ScaleApiEnum;
import com.calverex.smart.health.api.UnitApiEnum;
import com.calverex.smart.health.api.UserApiEnum;
import com.calverex.smart.health.api.WatchApiEnum;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.parse.CommonReportParse;
import com.calverex.smart.health.parse.UnitParse;
import com.calverex.smart.health.parse.UserParse;
import com.calverex.smart.health.parse.bpg.BpgReportParse;
import com.calverex.smart.health.parse.bpg.BpgUserParse;
import com.calverex.smart.health.parse.oxi.OxiReportParse;
import com.calverex.smart.health.parse.oxi.OxiUserParse;
import com.calverex.smart.health.parse.rope.RopeHonorParse;
import com.calverex.smart.health.parse.rope.RopeReportParse;
import com.calverex.smart.health.parse.rope.RopeUserParse;
import com.calverex.smart.health.parse.scale.ScaleDetailParse;
import com.calverex.smart.health.parse.scale.ScaleReportParse;
import com.calverex.smart.health.parse.watch.WatchReportParse;
import com.calverex.smart.health.parse.watch.WatchUserParse;
import com.calverex.smart.health.store.StoreCommon;
import com.calverex.smart.health.store.StoreTzc;
import com.calverex.smart.health.store.StoreXyj;
import com.calverex.smart.health.utils.LocalPidManager;
import com.calverex.smart.health.utils.RopeDpManager;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.health.utils.WatchDpManager;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HealthDataManager {

    /**
     * Log tag passed as the first argument of every L call in this class.
     */
    private static final String HEALTH_DATA_CENTER = "health_data_center";
    /**
     * Fixed user id under which visitor records are kept; deleteVisitor removes rows with this id
     * through the user, scale-day and scale-trend DAOs.
     */
    private static final String SCALE_VISITOR_USER_ID = "999999999";
    /**
     * Product ids matched in the switch of onDpUpdate. The two tzc values share one storage path,
     * and any other product id goes to StoreCommon together with the local config.
     */
    private static final String PRODUCT_XYJ = "xyj";
    private static final String PRODUCT_TZC1 = "tzc1";
    private static final String PRODUCT_TZC = "tzc";
    /**
     * Prefix that requestApi puts in place of the first four characters of an incoming API name
     * before the enums look it up.
     */
    private static final String API_HEADER = "thing";
    /**
     * Keys and values of the request map that postDataChannel sends to the BLE manager.
     */
    private static final String COMMAND = "command";
    private static final String START = "start";
    private static final String TYPE = "type";
    private static final String DEV_ID = "devId";
    /**
     * Key in the channel result whose value is converted into the ChannelDataDps list handed to
     * StoreCommon.resolveBigData.
     */
    private static final String LOCAL_PROCESSING_DPS_DATA = "local_processing_dps_data";

    /**
     * The three deletions run in order inside a single task, and the caller gets no completion
     * signal; an exception from one DAO call stops the calls after it.
     */
    public static void deleteVisitor() {
        L.d(HEALTH_DATA_CENTER, "deleteVisitor");
        ThreadEnv.io().execute(() -> {
            HealthDataBase.getInstance().getUserDao().deleteUsers(SCALE_VISITOR_USER_ID);
            HealthDataBase.getInstance().getScaleDayDao().deleteUser(SCALE_VISITOR_USER_ID);
            HealthDataBase.getInstance().getScaleTrendDao().deleteUser(SCALE_VISITOR_USER_ID);
        });
    }

    public static int getApiVersion() {
        return Utils.getApiVersion();
    }

    /**
     * Both checks run and are logged even when the callback is null, in which case the result is
     * simply not delivered. The callback receives true only when Utils.isLocalDataDevice and
     * LocalPidManager.checkDeviceLocal both return true. The static synchronized modifier shares
     * the class lock with onDpUpdate.
     */
    public static synchronized void isLocalDataDevice(String devId, HealthDataService.LocalCallback callback) {
        boolean isLocalDataDevice = Utils.isLocalDataDevice(devId);
        boolean noWhiteDevice = LocalPidManager.getInstance().checkDeviceLocal(devId);
        L.i(HEALTH_DATA_CENTER, "isLocalDataDevice devId: " + devId + ", isLocalDataDevice:" + isLocalDataDevice + ", noWhiteDevice:" + noWhiteDevice);
        if (callback != null) {
            callback.run(isLocalDataDevice && noWhiteDevice);
        }
    }

    /**
     * The body is wrapped in a lambda given to ThreadEnv.io().execute, and any exception inside it
     * is caught and logged, so a malformed report never surfaces to the caller.
     */
    public static synchronized void onDpUpdate(String devId, String productId, DpsInfoBean dpsInfoBean, LocalConfigBean localConfigBean) {
        ThreadEnv.io().execute(() -> {
            try {
                // A report without dps text is dropped before any parsing or storage, so neither
                // DP manager nor any store sees it.
                if (dpsInfoBean == null || dpsInfoBean.getDps() == null) {
                    return;
                }
                JSONObject dps = JSON.parseObject(dpsInfoBean.getDps());
                Map<String, Object> data = new HashMap<>();
                // Each entry is keyed by its raw DP id, which Utils.getDpToDpCode maps to a code.
                // The raw id, the code and the stringified value are offered to both the watch and
                // rope DP managers whatever the product, and data is keyed by the code. If two ids
                // map to the same code, the later entry in iteration order overwrites the earlier
                // one.
                for (Map.Entry<String, Object> entry : dps.entrySet()) {
                    String code = Utils.getDpToDpCode(devId, entry.getKey());
                    WatchDpManager.saveDp(productId, devId, entry.getKey(), code, String.valueOf(entry.getValue()));
                    RopeDpManager.saveDp(productId, devId, entry.getKey(), code, String.valueOf(entry.getValue()));
                    data.put(code, entry.getValue());
                }
                // time becomes the largest positive value in dpsTime, for example {1: 1000, 2:
                // 1500, 3: null} gives 1500. It stays 0 when the map is null, empty, or holds only
                // null, zero or negative values, and this single timestamp is passed for the whole
                // report.
                long time = 0L;
                if (dpsInfoBean.getDpsTime() != null) {
                    for (Map.Entry<String, Long> entry : dpsInfoBean.getDpsTime().entrySet()) {
                        if (entry != null && entry.getValue() != null && entry.getValue() > 0 && entry.getValue() > time) {
                            time = entry.getValue();
                        }
                    }
                }
                // String switch on productId; a null productId throws NullPointerException here,
                // which the catch below logs like any other failure.
                switch (productId) {
                    case PRODUCT_XYJ:
                        StoreXyj.resolve(devId, data, time);
                        break;
                    case PRODUCT_TZC1:
                    case PRODUCT_TZC:
                        StoreTzc.resolve(devId, data, time);
                        break;
                    default:
                        StoreCommon.resolve(devId, data, localConfigBean, time);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.e(HEALTH_DATA_CENTER, e.getMessage());
            }
        });
    }

    /**
     * The request map is built before the manager check, so a null BLE manager makes the call
     * return quietly after the entry log with nothing sent.
     */
    public static void postDataChannel(String productId, String devId) {
        L.d(HEALTH_DATA_CENTER, "postDataChannel productId:" + productId + ", devId:" + devId);
        Map<String, Object> data = new HashMap<>();
        data.put(COMMAND, START);
        data.put(TYPE, 1);
        data.put(DEV_ID, devId);
        if (Utils.getBleManager() == null) {
            return;
        }
        // The listener is the only path by which channel results reach storage; the product id and
        // device id captured here decide where they go.
        Utils.getBleManager().postDataChannel(data, new DataCustomChannelListener() {
            @Override
            public void onDataFinish(Map<String, Object> data) {
                L.d(HEALTH_DATA_CENTER, "getBigData:" + JSON.toJSONString(data));
                if (data != null) {
                    // The round trip through JSON text turns whatever object the channel returned
                    // under the local-processing key into typed ChannelDataDps items. The local
                    // config is looked up for productId only when the data arrives.
                    List<ChannelDataDps> dpsList = JSON.parseArray(JSON.toJSONString(data.get(LOCAL_PROCESSING_DPS_DATA)), ChannelDataDps.class);
                    StoreCommon.resolveBigData(devId, dpsList, Utils.getLocalConfigBean(productId));
                } else {
                    L.e(HEALTH_DATA_CENTER, "postDataChannel data is null");
                }
            }

            // Failures are only logged: no retry is made and nothing is reported to the original
            // caller of postDataChannel.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                L.e(HEALTH_DATA_CENTER, "getBigData onFail:" + errorMsg);
            }

            @Override
            public void onProgress(int progress) {
                L.d(HEALTH_DATA_CENTER, "getBigData onProgress:" + progress);
            }
        });
    }

    /**
     * Only logs the device id inside a ThreadEnv.io() task; no stored data for the device is
     * touched here.
     */
    public static void removeDevice(String devId) {
        ThreadEnv.io().execute(() -> {
            L.d(HEALTH_DATA_CENTER, "HealthDataManager removeDevice : " + devId);
        });
    }

    /**
     * The whole dispatch runs inside one ThreadEnv.io() task. All eight dispatchers are called in
     * order and each acts only when its own enum recognizes the name. The callback may therefore
     * be invoked by none, one or several of them, and a name no enum knows gets no reply at all.
     */
    @SuppressLint("SystemSharedPreferencesUse")
    public static void requestApi(String api, String postData, HealthDataService.HealthCallback healthCallback) {

        ThreadEnv.io().execute(() -> {
            try {

                // For example, an api of "abcd.x" becomes "thing.x". A null api, or one shorter
                // than four characters, throws here and goes straight to the catch, so no
                // dispatcher runs.
                String realApi = API_HEADER + api.substring(4);
                L.i(HEALTH_DATA_CENTER, realApi + ": " + postData);

                // 用户相关
                requestUserApi(realApi, postData, healthCallback);

                // 单位相关
                requestUnitApi(realApi, postData, healthCallback);

                // 体脂秤相关
                requestScaleApi(realApi, postData, healthCallback);

                // 血压计相关
                requestBPGApi(realApi, postData, healthCallback);

                // 手表相关
                requestWatchApi(realApi, postData, healthCallback);

                // 通用相关
                requestCommonApi(realApi, postData, healthCallback);

                // 血氧仪相关
                requestOxiApi(realApi, postData, healthCallback);

                // 跳绳相关
                requestRopeApi(realApi, postData, healthCallback);

            } catch (Exception e) {
                // Exceptions from the rewrite or from any parser end up here, and the message,
                // which may be null, is sent to onFailure with code -1. If the exception text
                // names a file that is not a database, HealthDataBase.reInit is attempted, and an
                // error from reInit is only printed.
                e.printStackTrace();
                L.e(HEALTH_DATA_CENTER, e.getMessage());
                if (healthCallback != null) {
                    healthCallback.onFailure(e.getMessage(), -1);
                }
                try {
                    if (e.toString().contains("file is not a database")) {
                        HealthDataBase.reInit();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns without touching the callback when BPGApiEnum does not know the name, leaving it to
     * the other dispatchers. The plain and unallocated delete names share BpgReportParse.delete.
     */
    private static void requestBPGApi(String realApi, String postData, HealthDataService.HealthCallback healthCallback) {

        BPGApiEnum bpgApiEnum = BPGApiEnum.getItem(realApi);
        if (bpgApiEnum == null) {
            return;
        }

        switch (bpgApiEnum) {
            case BPG_DATA_ADD:
                BpgReportParse.add(postData, healthCallback);
                break;
            case BPG_DATA_ALLOCATED:
                BpgReportParse.allocated(postData, healthCallback);
                break;
            case BPG_DATA_DAYS:
                BpgReportParse.days(postData, healthCallback);
                break;
            case BPG_DATA_DELETE:
            case BPG_DATA_UNALLOCATED_DELETE:
                BpgReportParse.delete(postData, healthCallback);
                break;
            case BPG_DATA_DETAIL:
                BpgReportParse.detail(postData, healthCallback);
                break;
            case BPG_DATA_HISTORY:
                BpgReportParse.history(postData, healthCallback);
                break;
            case BPG_DATA_LATEST:
                BpgReportParse.latest(postData, healthCallback);
                break;
            case BPG_DATA_REMARK:
                BpgReportParse.remark(postData, healthCallback);
                break;
            case BPG_DATA_REPORT:
                BpgReportParse.report(postData, healthCallback);
                break;
            case BPG_DATA_TREND:
                BpgReportParse.trend(postData, healthCallback);
                break;
            case BPG_DATA_UNALLOCATED_LIST:
                BpgReportParse.unallocatedList(postData, healthCallback);
                break;
        }
    }

    /**
     * Names that CommonApiEnum does not know are skipped silently. Each listed case maps to one
     * CommonReportParse call that receives the raw post data and callback unchanged.
     */
    private static void requestCommonApi(String realApi, String postData, HealthDataService.HealthCallback healthCallback) {

        CommonApiEnum commonApiEnum = CommonApiEnum.getItem(realApi);
        if (commonApiEnum == null) {
            return;
        }

        switch (commonApiEnum) {
            case COMMON_COUNT_LIST:
                CommonReportParse.getCountList(postData, healthCallback);
                break;
            case COMMON_COUNT_REPORT:
                CommonReportParse.getCountReport(postData, healthCallback);
                break;
            case COMMON_DATA_QUERY:
                CommonReportParse.getDataQuery(postData, healthCallback);
                break;
            case COMMON_DATA_DAY_HAS:
                CommonReportParse.getDataDayHas(postData, healthCallback);
                break;
            case COMMON_DETAIL_LIST:
                CommonReportParse.getDetailList(postData, healthCallback);
                break;
            case COMMON_DATA_DELETE:
                CommonReportParse.delete(postData, healthCallback);
                break;
        }
    }

    /**
     * Same lookup-then-switch pattern as the other dispatchers. The latest-detail name is served
     * by OxiReportParse.latest and the list name by getList.
     */
    private static void requestOxiApi(String realApi, String postData, HealthDataService.HealthCallback healthCallback) {

        OxiApiEnum oxiApiEnum = OxiApiEnum.getItem(realApi);
        if (oxiApiEnum == null) {
            return;
        }

        switch (oxiApiEnum) {
            case OXI_DATA_REPORT:
                OxiReportParse.report(postData, healthCallback);
                break;
            case OXI_DATA_DETAIL:
                OxiReportParse.detail(postData, healthCallback);
                break;
            case OXI_DATA_DELETE:
                OxiReportParse.delete(postData, healthCallback);
                break;
            case OXI_DATA_EXPORT:
                OxiReportParse.export(postData, healthCallback);
                break;
            case OXI_DATA_HIS_CHART:
                OxiReportParse.hisChart(postData, healthCallback);
                break;
            case OXI_DATA_LATEST_DETAIL:
                OxiReportParse.latest(postData, healthCallback);
                break;
            case OXI_DATA_LIST:
                OxiReportParse.getList(postData, healthCallback);
                break;
            case OXI_DATA_TREND_CHART:
                OxiReportParse.trendChart(postData, healthCallback);
                break;
        }
    }

    /**
     * The two honor-related names go to RopeHonorParse, while calculate and plain jump-data
     * queries go to RopeReportParse.
     */
    private static void requestRopeApi(String realApi, String postData, HealthDataService.HealthCallback healthCallback) {

        RopeApiEnum ropeApiEnum = RopeApiEnum.getItem(realApi);
        if (ropeApiEnum == null) {
            return;
        }

        switch (ropeApiEnum) {
            case ROPE_CALCULATE:
                RopeReportParse.calculate(postData, healthCallback);
                break;
            case ROPE_JUMP_DATA_QUERY:
                RopeReportParse.query(postData, healthCallback);
                break;
            case ROPE_JUMP_CHALLENGE_REPORT:
                RopeHonorParse.report(postData, healthCallback);
                break;
            case ROPE_JUMP_HONOR_DATA_QUERY:
                RopeHonorParse.query(postData, healthCallback);
                break;
        }
    }

    /**
     * Visitor-mode enable and disable share ScaleReportParse.visitorModel and differ only in the
     * boolean flag; the mode check ignores postData entirely. Latest, trend and history names are
     * served by ScaleDetailParse rather than ScaleReportParse.
     */
    private static void requestScaleApi(String realApi, String postData, HealthDataService.HealthCallback healthCallback) {

        ScaleApiEnum scaleApiEnum = ScaleApiEnum.getItem(realApi);
        if (scaleApiEnum == null) {
            return;
        }

        switch (scaleApiEnum) {
            case SCALE_DATA_REPORT:
                ScaleReportParse.report(postData, healthCallback);
                break;
            case SCALE_DATA_UNALLOCATED:
                ScaleReportParse.getUnallocated(postData, healthCallback);
                break;
            case SCALE_DATA_DELETE:
                ScaleReportParse.delete(postData, healthCallback);
                break;
            case SCALE_DATA_ALLOCATE:
                ScaleReportParse.allocate(postData, healthCallback);
                break;
            case SCALE_VISITOR_MODE_ENABLE:
                ScaleReportParse.visitorModel(postData, true, healthCallback);
                break;
            case SCALE_VISITOR_MODE_DISABLE:
                ScaleReportParse.visitorModel(postData, false, healthCallback);
                break;
            case SCALE_VISITOR_MODE_CHECK:
                ScaleReportParse.getVisitorModel(healthCallback);
                break;
            case SCALE_VISITOR_REPORT:
                ScaleReportParse.visitorReport(postData, healthCallback);
                break;
            case SCALE_DATA_LATEST_CHANGE:
                ScaleDetailParse.getChange(postData, healthCallback);
                break;
            case SCALE_DATA_LATEST_DETAIL:
                ScaleDetailParse.getDetail(postData, healthCallback);
                break;
            case SCALE_DATA_TREND_DAY:
                ScaleDetailParse.getTrendDay(postData, healthCallback);
                break;
            case SCALE_DATA_TREND_WEEK:
                ScaleDetailParse.getTrendWeek(postData, healthCallback);
                break;
            case SCALE_DATA_TREND_MONTH:
                ScaleDetailParse.getTrendMonth(postData, healthCallback);
                break;
            case SCALE_DATA_HISTORY:
                ScaleDetailParse.getHistory(postData, healthCallback);
                break;
        }
    }

    /**
     * Only set and get are routed, both to UnitParse with the unchanged post data.
     */
    private static void requestUnitApi(String realApi, String postData, HealthDataService.HealthCallback healthCallback) {

        UnitApiEnum unitApiEnum = UnitApiEnum.getItem(realApi);
        if (unitApiEnum == null) {
            return;
        }

        switch (unitApiEnum) {
            case UNIT_SET:
                UnitParse.set(postData, healthCallback);
                break;
            case UNIT_GET:
                UnitParse.get(postData, healthCallback);
                break;
        }
    }

    /**
     * Several names share one handler: the three add variants go to UserParse.add, and the generic
     * and BPG deletes go to UserParse.delete. List, account and info names go to the BPG, watch,
     * oxi or rope user parsers instead.
     */
    private static void requestUserApi(String realApi, String postData, HealthDataService.HealthCallback healthCallback) {

        UserApiEnum userApiEnum = UserApiEnum.getItem(realApi);
        if (userApiEnum == null) {
            return;
        }

        switch (userApiEnum) {
            case USER_ADD_BRAND:
            case USER_ADD_PRODUCT:
            case USER_ADD_OXI:
                UserParse.add(postData, healthCallback);
                break;
            case USER_UPDATE:
                UserParse.update(postData, healthCallback);
                break;
            case USER_LIST_BRAND:
                UserParse.getList(postData, healthCallback);
                break;
            case USER_DELETE:
            case USER_DELETE_BPG:
                UserParse.delete(postData, healthCallback);
                break;
            case USER_LIST_BPG:
                BpgUserParse.getList(postData, healthCallback);
                break;
            case USER_ACCOUNT_GET:
                WatchUserParse.get(postData, healthCallback);
                break;
            case USER_LIST_OXI:
                OxiUserParse.getList(postData, healthCallback);
                break;
            case USER_INFO_GET:
                RopeUserParse.get(postData, healthCallback);
                break;
            case USER_INFO_SAVE:
                RopeUserParse.save(postData, healthCallback);
                break;
        }
    }

    /**
     * The BO, rate, temperature and trend names all reach WatchReportParse.getHistoryList with
     * only postData and the callback, not the enum value. Any difference between them therefore
     * has to come from postData. The sport list call ignores postData.
     */
    private static void requestWatchApi(String realApi, String postData, HealthDataService.HealthCallback healthCallback) {

        WatchApiEnum watchApiEnum = WatchApiEnum.getItem(realApi);
        if (watchApiEnum == null) {
            return;
        }

        switch (watchApiEnum) {
            case WATCH_BO_LIST:
            case WATCH_RATE_LIST:
            case WATCH_TEMPERATURE_LIST:
            case WATCH_TREND_GET:
                WatchReportParse.getHistoryList(postData, healthCallback);
                break;
            case WATCH_BP_LIST:
                WatchReportParse.getBPList(postData, healthCallback);
                break;
            case WATCH_DATA_TAB:
                WatchReportParse.getTabData(postData, healthCallback);
                break;
            case WATCH_HOME_GET:
                WatchReportParse.getHomeSleep(postData, healthCallback);
                break;
            case WATCH_SLEEP_GET:
                WatchReportParse.getSleep(postData, healthCallback);
                break;
            case WATCH_TRAIN_LIST_RECENT:
                WatchReportParse.getTrainListRecent(postData, healthCallback);
                break;
            case WATCH_SPORT_LIST:
                WatchReportParse.getSportList(healthCallback);
                break;
        }
    }

    public static void exportDataBase() {
    }

    public static void importDataBase() {
    }
}
