/*
 * Collects analytics events from the device pairing flow and forwards each one, with a map of
 * parameters, to a stat service. A single lazily created instance holds three things: the stat
 * service found when it was built, a random rtId and an entry type. eventEntryTypeUpload sets the
 * rtId and entry type, and most page and dialog methods then copy them into their maps as utm_rtid
 * and activatorEntryType. Nearly every public method builds a fresh HashMap, fills it from its
 * arguments and fixed values, and hands it to eventUpload, which sends and logs it only when the
 * stat service exists. A few methods go straight to ThingOSDevice's stat object instead. Until
 * eventEntryTypeUpload has run, the shared fields stay null and are sent as null.
 */
package com.calverex.smart.activator.ui.kit.analysis;

import android.text.TextUtils;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 配网流程埋点上报工具
 */
public final class ThingActivatorEventPointsUploadKit {

    /**
     * Set once by getInstance. It is volatile so that a thread reading it outside the lock, in the
     * double-checked pattern, never sees a reference to a half-built object.
     */
    private static volatile ThingActivatorEventPointsUploadKit instance;

    /**
     * Log tag shared by eventUpload's info log and the error logs for a null
     * CategoryLevelThirdBean.
     */
    private static final String TAG = "ThingActivatorEventPoints";

    /**
     * 发现卡片开始探测
     */
    private static final String THING_EVENT_SEARCH_RESULT_STARTEZ = "thing_jct4f7im2pndb0mxw8d4ytfc8siabc4f";

    /**
     * wifi练习弹窗曝光
     */
    private static final String THING_EVENT_BIND_LINK = "thing_rcvex13c0luay1amcgy38g8n3133eogh";

    /**
     * 配网成功
     */
    private static final String THING_EVENT_BIND_LINK_RESULT = "thing_ckocm87gn5je0c9vgvhxs0jpdsemq5m6";

    /**
     * 点击上报各个环节情况
     */
    public static final String THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE = "thing_l7d7rb8nnuynrnlo4qzdndvodij006hk";

    /**
     * AP 页面 ：与手机同一网段下连接失败
     */
    private static final String THING_EVENT_AP_PAGE_SAME_NOT_PASS = "thing_ky19abf4nx0pgvj6aursgop887l70iej";

    /**
     * AP 页面 ：5G 连接失败
     */
    private static final String THING_EVENT_AP_PAGE_5G_SAME_NOT_PASS = "thing_6remnymhz9rs9cmpbbx834cx13sv6565";

    /**
     * AP 页面 ：手机和智能设备连接着不同的网段
     */
    private static final String THING_EVENT_AP_PAGE_IP_NOT_PASS = "thing_thtgchq1hpfe0o4qzps38t73mms88tx5";

    /**
     * AP 页面 ：手机和智能设备不在同一后台路由网络
     */
    private static final String THING_EVENT_AP_PAGE_HOST_POOL_NOT_PASS = "thing_hxs299ad58wnl2zwanmsybhfsndk2446";

    /**
     * AP 页面 ：检测到智能设备处于 WiFi 环境，进入兼容 WiFi 配网
     */
    private static final String THING_EVENT_AP_PAGE_AP_IN_AROUND_WIFI = "thing_9pmj2x1srhc7g0owjyl2bwgum2dd4m69";

    /**
     * wifi 选择页面 正在检测手机当前 WiFi 连接状态...
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_WIFI_DETECTING = "thing_9uhs1uaq3abkuaafi96t8bnzfd6233pg";

    /**
     * wifi 选择页面 wifi 列表显示成功
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_WIFI_LIST_SHOW_SUCCESS = "thing_dt794jl4tm3a9f653t40jcx90bvu84sz";

    /**
     * wifi 选择页面 开始检测wifi信息
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_START_WIFI_DETECT = "thing_lvca394p9qyqu2ok8haj4zx8j6rhtsl7";

    /**
     * wifi 选择页面 连接混频wifi
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_MIX_FREQ = "thing_muspg9gwchgh4ghupmztz9ej8dbryk86";

    /**
     * wifi 选择页面 切换wifi按钮
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_SWITCH_WIFI = "thing_wkkyilbxe7yayhc91cjkse4q5bkd234q";

    /**
     * wifi 选择页面 下一步按钮
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_CONTINUE = "thing_y01ga1ycxzljt4tww7081elrwum2trr1";

    /**
     * wifi 选择页面 上报当前的 wifi 信息的频段类型
     */
    private static final String THING_EVENT_GO_TO_24G_PAGE = "thing_szc4y8ihcrglza1xtcbfkts9cwpwo7yi";

    /**
     * 发现卡片弹窗曝光
     */
    private static final String DISCOVER_POP_WINDOW_EXPOSE = "thing_s8yjr9dx8mdd5ik3q08a79dmiv13m0tc";

    /**
     * wifi 选择页面 点击条目
     */
    private static final String THING_EVENT_WIFI_CLICK_ITEM = "thing_g15cz2m03kerdjokx8sxiz64p95apgo8";

    /**
     * 自动扫描热点加载出错
     */
    private static final String THING_EVENT_HOST_SHOW_ERROR = "thing_tf9zzbodnkdnp0559258qqo92pufxxe6";

    /**
     * matter 相关埋点
     */
    public static final String THING_EVENT_UPLOAD_MATTER_PATH = "thing_23lklype331pfa6y2knp9qobdn3a9zc6";

    /**
     * ble 模版活动首次扫描完成后有多少设备
     */
    private static final String THING_EVENT_UPLOAD_BLE_TEMPLATE_DEV_COUNT = "thing_j6dj5uqq33kb6hv2uvky3e9mljevdmts";

    /**
     * ble 模版活动打开 ble 模版入口
     */
    private static final String THING_EVENT_UPLOAD_OPEN_BLE_TEMPLATE = "thing_ukrt1d3jsap967ks7i7axh0k20vz1076";

    /**
     * 搜索页进入发现页 扫描到的设备
     */
    private static final String THING_EVENT_UPLOAD_SEARCH_DEV_COUNT = "thing_pl4g5z8uohwubvw2vuo57hcskc8h6ffq";

    /**
     * zigbee 子设备，点击二维码曝光
     */
    public static final String THING_EVENT_UPLOAD_ZIGBEE_SUB_QRCODE = "thing_c6ut9wykjpf3exgxuj6obyec6tm9bnxt";

    /**
     * zigbee 子设备，二维码添加成功
     */
    public static final String THING_EVENT_UPLOAD_ZIGBEE_SUB_ACTIVE_SUC_BY_QRCODE = "thing_di1ibpfuj3egnjtapqgv7h2hbrjdykmx";

    /**
     * Resolved once in the constructor and never reassigned. If the service manager has no
     * StatService, this stays null, and every eventUpload call then quietly does nothing for the
     * life of the process.
     */
    private StatService statService;

    private ThingActivatorEventPointsUploadKit() {
        // The lookup key is the interface's fully qualified class name, and the result is cast to
        // StatService.
        statService = (StatService) MicroContext.getServiceManager().
                findServiceByInterface(StatService.class.getName());
    }

    /**
     * Entry type of the current pairing flow. Only eventEntryTypeUpload writes it;
     * getCurrentEntranceType and the page and dialog events read it. It is null until the first
     * entry event.
     */
    private String entranceType;
    /**
     * Random id that groups the events of one flow. It is replaced each time eventEntryTypeUpload
     * runs, so every event after a new entry carries the new id. It is null until then.
     */
    private String rtId;

    /**
     * Returns the shared instance and creates it on the first call. The outer null check skips
     * locking once the instance exists. The inner check, under the class lock, stops two threads
     * that both saw null from each building an instance.
     */
    public static ThingActivatorEventPointsUploadKit getInstance() {
        if (instance == null) {
            synchronized (ThingActivatorEventPointsUploadKit.class) {
                if (instance == null) {
                    instance = new ThingActivatorEventPointsUploadKit();
                }
            }
        }
        return instance;
    }

    /**
     * Lets other pairing code reuse the current entry type. Returns null if eventEntryTypeUpload
     * has not run yet.
     */
    public String getCurrentEntranceType() {
        return entranceType;
    }

    /**
     * Lets other code tag its own events with the same flow id. Returns null before the first
     * eventEntryTypeUpload.
     */
    public String getCurrentRtId() {
        return rtId;
    }

    /**
     * 二维码/pid 页面，点击添加埋点
     *
     * @param pid 对应的 pid
     */
    public void scanPidQrCodeClickAdd(String pid) {
        // The flow id is whatever the last entry event set, or null if none came first.
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("pid", pid);
        // Sent through ThingOSDevice's stat object rather than eventUpload. It is therefore not
        // gated on statService and not written to the log here.
        ThingOSDevice.getThingSDKStat().event("thing_IyzLyQXgFb0zGQ2ObM8r8yx3eD3G2nmB", map);
    }

    /**
     * 记录入口位置
     *
     * @param activatorEntryType 入口位置
     * @param validCategoryCodeThird 当前分类id（三级）
     */
    public void eventEntryTypeUpload(String activatorEntryType, String validCategoryCodeThird) {
        // Starts a new flow. The fresh rtId is generated before the map is built, so this entry
        // event already carries the same id that later page and dialog events will copy.
        rtId = RandomStringGenerator.generateRandomRtId();
        // Stored so later events in the flow can report which entrance began it.
        entranceType = activatorEntryType;
        Map<String, Object> map = new HashMap<>();
        map.put("activatorEntryType", activatorEntryType);
        map.put("utm_rtid", rtId);
        map.put("category_code_3", validCategoryCodeThird);
        // Like scanPidQrCodeClickAdd, this bypasses eventUpload and goes through ThingOSDevice's
        // stat object.
        ThingOSDevice.getThingSDKStat().event("thing_s1aUN0jWSrnL5TAReEh1Eylc5fWXdpw0", map);
    }

    /**
     * Overload that sends an empty string as category_code_3. It still resets rtId and
     * entranceType exactly as the two-argument form does.
     */
    public void eventEntryTypeUpload(String activatorEntryType) {
        eventEntryTypeUpload(activatorEntryType, "");
    }

    /**
     * Reports the third-level category and pid without the flow id or entry type. Like the entry
     * event, it goes through ThingOSDevice's stat object.
     */
    public void thirdCategoryUpload(String thirdCategory, String pid) {
        Map<String, Object> map = new HashMap<>();
        map.put("thirdCategory", thirdCategory);
        map.put("pid", pid);
        ThingOSDevice.getThingSDKStat().event("thing_ftciuu9rjjf2xqzkn1dwbq2bzhn6rinc", map);
    }

    /**
     * 搜索页按钮点击
     *
     * @param categoryNameFirst 一级名字
     * @param categoryCodeFirst 一级分类code
     *
     */
    public void firstLevelClick(String categoryNameFirst, String categoryCodeFirst) {
        // Unlike thirdCategoryUpload above, this category event goes through eventUpload, so it is
        // dropped when statService is null.
        Map<String, Object> map = new HashMap<>();
        map.put("category_code_1", categoryCodeFirst);
        map.put("category_name_1", categoryNameFirst);
        eventUpload("thing_hjtrthzycy6agzcppqjbxbuajfvhvama", map);
    }

    /**
     * 记录 uuid，final配网后再上报
     * @param uuid
     */
    public void activatorItemStatusUpload(String uuid) {
        // This method and eventFinishBusinessFlow share one event id. Only their keys tell them
        // apart: activatorItem here, and the success and failure counts there.
        Map<String, Object> map = new HashMap<>();
        map.put("activatorItem", uuid);
        eventUpload("thing_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", map);
    }

    /**
     * Reports the final tallies of a flow. For example, 3 successes and 1 failure are sent as
     * activatorSuccessNum=3 and activatorFailureNum=1 under the same event id as
     * activatorItemStatusUpload.
     */
    public void eventFinishBusinessFlow(int activatorSuccessNum, int activatorFailureNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("activatorSuccessNum", activatorSuccessNum);
        map.put("activatorFailureNum", activatorFailureNum);
        eventUpload("thing_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", map);
    }

    /**
     * 发现卡片开始探测埋点
     */
    public void searchResultPageStartEZ(String token) {
        Map<String, Object> map = new HashMap<>();
        // The token goes in as given; a null value is put into the map as well.
        map.put("token", token);
        eventUpload(THING_EVENT_SEARCH_RESULT_STARTEZ, map);
    }

    /**
     * 发现卡片弹窗曝光埋点
     */
    public void discoverPopWindowExpose() {
        Map<String, Object> map = new HashMap<>();
        // The space id is read from SDKOperateManager at call time, so it reflects the home that
        // is current when the pop-up appears.
        map.put("homeId", SDKOperateManager.INSTANCE.getSpaceId());
        eventUpload(DISCOVER_POP_WINDOW_EXPOSE, map);
    }

    /**
     * 公共埋点上报方法
     */
    public void eventUpload(@NotNull String eventId, Map<String, Object> map) {
        // With no stat service, the event is dropped and nothing is logged, so a missing service
        // leaves no trace in the log.
        if (statService != null) {
            // The map is passed on as built, including any null values such as an unset rtId or
            // entranceType.
            statService.eventObjectMap(eventId, map);
            // toString is called on the map after sending, so callers must pass a non-null map.
            // Every caller in this class passes a newly built HashMap.
            L.i(TAG, "eventId = " + eventId + " , map : " + map.toString());
        }
    }

    /**
     * Sends an event with no parameters through statService.event. Like the map overload, it does
     * nothing when statService is null, but it also writes no log line.
     */
    public void eventUpload(@NotNull String eventId) {
        if (statService != null) {
            statService.event(eventId);
        }
    }

    /**
     * wifi练习弹窗曝光埋点
     *
     */
    public void activatorBindLinkUpload(String uuid) {
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_BIND_LINK, map);
    }

    /**
     * 配网成功埋点
     *
     */
    public void bindLinkResultUpload(String uuid, String deviceId, boolean result, String errorMsg) {
        // Every field is put in unchecked, so a null deviceId or errorMsg is sent as null.
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("device_id", deviceId);
        // The boolean result becomes 1 for success and 0 for failure.
        map.put("result", result ? 1 : 0);
        map.put("errorMsg", errorMsg);
        eventUpload(THING_EVENT_BIND_LINK_RESULT, map);
    }

    /**
     * 手动添加子设备成功
     */
    public void manualSubActiveSuccess() {
        Map<String, Object> map = new HashMap<>();
        // Status 1 marks success. manualSubActiveFailure sends a caller-chosen status under the
        // same event id, and manualSubActiveEntrance sends that id with no parameters at all.
        map.put("status", 1);
        eventUpload(THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE, map);
    }

    /**
     * Both values go in unchecked, so an empty or null failureReason is still sent under its key.
     */
    public void manualSubActiveFailure(int status, String failureReason) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("failureReason", failureReason);
        eventUpload(THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE, map);
    }

    public void manualSubActiveEntrance() {
        // Uses the no-map overload, so this entry event is never logged locally.
        eventUpload(THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE);
    }

    /**
     * matter 各个环节上报，step 为空时不上报，负数的参数不上报
     *
     * @param status
     * @param step
     * @param isThird
     * @param isShare
     * @param isAgree
     * @param failureReason
     */
    public void matterActiveStepTrack(int status, String step, int isThird, int isShare, int isAgree, String failureReason) {
        Map<String, Object> map = new HashMap<>();
        // A null or empty step ends the call before anything is sent, so every matter event that
        // goes out carries a step.
        if (TextUtils.isEmpty(step)) {
            return;
        }
        map.put("step", step);
        // Each int argument is optional, and a negative value means leave it out. Example: status
        // 0, isThird -1, isShare 1, isAgree -1 and an empty failureReason produce the map {step,
        // status=0, isShare=1}.
        if (status >= 0) {
            map.put("status", status);
        }
        if (isThird >= 0) {
            map.put("isThird", isThird);
        }
        if (isShare >= 0) {
            map.put("isShare", isShare);
        }
        if (isAgree >= 0) {
            map.put("isAgree", isAgree);
        }
        // failureReason follows the same rule: null or empty means the key is left out.
        if (!TextUtils.isEmpty(failureReason)) {
            map.put("failureReason", failureReason);
        }
        eventUpload(THING_EVENT_UPLOAD_MATTER_PATH, map);
    }

    /**
     * 同一网段下连接失败
     */
    public void apPageSameNotPass() {
        // The event id alone carries the meaning here. The map overload is still used with an
        // empty map so that the send shows up in the log, which the no-map overload would not do.
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_AP_PAGE_SAME_NOT_PASS, map);
    }

    /**
     * 5G 连接失败
     */
    public void apPage5GNotPass() {
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_AP_PAGE_5G_SAME_NOT_PASS, map);
    }

    /**
     * 手机和智能设备连接着不同的网段
     */
    public void apPageIpNotPass() {
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_AP_PAGE_IP_NOT_PASS, map);
    }

    /**
     * 手机和智能设备不在同一后台路由网络
     */
    public void apPageHostPoolNotPass() {
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_AP_PAGE_HOST_POOL_NOT_PASS, map);
    }

    /**
     * 检测到智能设备处于 WiFi 环境，进入兼容 WiFi 配网
     */
    public void apPageApInAroundWifi(int state) {
        Map<String, Object> map = new HashMap<>();
        // The int state is passed through unchanged under the key isExist; no range is checked.
        map.put("isExist", state);
        eventUpload(THING_EVENT_AP_PAGE_AP_IN_AROUND_WIFI, map);
    }

    /**
     * 正在检测手机当前 WiFi 连接状态...
     */
    public void wifiInputPageShowWifiDetecting() {
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_WIFI_DETECTING, map);
    }

    /**
     * wifi 列表显示成功
     */
    public void wifiInputPageShowWifiListSuccess() {
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_WIFI_LIST_SHOW_SUCCESS, map);
    }

    /**
     * 开始检测wifi信息
     */
    public void wifiInputPageStartDetect() {
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_START_WIFI_DETECT, map);
    }

    /**
     * 连接混频wifi
     */
    public void wifiInputPageMixFreq(boolean isMixedMode) {
        Map<String, Object> map = new HashMap<>();
        // true becomes 1 and false becomes 0 under isMixFreq.
        map.put("isMixFreq", isMixedMode ? 1 : 0);
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_MIX_FREQ, map);
    }

    /**
     * 切换wifi
     */
    public void wifiInputPageSwitchWifi() {
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_SWITCH_WIFI, map);
    }

    /**
     * wifi 下一步
     */
    public void wifiInputPageContinue() {
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_CONTINUE, map);
    }

    /**
     * 上报当前的 wifi 信息的频段类型
     */
    public void wifiInputPageIs24GPage() {
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_GO_TO_24G_PAGE, map);
    }

    /**
     * 点击 wifi 列表条目
     *
     * @param wifiType  wifi 类型
     * @param wifiLevel wifi 信号强度
     */
    public void clickWifiListItem(int wifiType, int wifiLevel) {
        Map<String, Object> map = new HashMap<>();
        // wifiType and wifiLevel are sent as raw ints, with no conversion or range check.
        map.put("wifiType", wifiType);
        map.put("wifiLevel", wifiLevel);
        // manualInput=false marks a list tap. clickManualInput sends the same event id with
        // manualInput=true and without the two wifi fields.
        map.put("manualInput", false);
        eventUpload(THING_EVENT_WIFI_CLICK_ITEM, map);
    }

    /**
     * 点击手动输入条目
     *
     */
    public void clickManualInput() {
        Map<String, Object> map = new HashMap<>();
        map.put("manualInput", true);
        eventUpload(THING_EVENT_WIFI_CLICK_ITEM, map);
    }

    /**
     * 查看 EZ 或者 AP 配网弹窗曝光
     */
    public void exposeEzAndApWifiDialog() {
        Map<String, Object> map = new HashMap<>();
        // Flow id and entry type come from the last eventEntryTypeUpload. The three EZ/AP dialog
        // events build identical maps and differ only by event id.
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        eventUpload("thing_cc2ax9rf0reokxuijy24l6b6bfw3lt1q", map);
    }

    /**
     * 查看 EZ 或者 AP 配网弹窗 ===-》 EZ配网
     */
    public void clickEzAndApWifiDialogEz() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        eventUpload("thing_fc7mr1g6cgxivtuut6kbpmmauxz3tpdb", map);
    }

    /**
     * 查看 EZ 或者 AP 配网弹窗 ===-》 AP配网
     */
    public void clickEzAndApWifiDialogAp() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        eventUpload("thing_747mip1e1g2i8nj16o5h0jmruan3m030", map);
    }

    public void showHotspotsErrorBuried() {
        Map<String, Object> map = new HashMap<>();
        eventUpload(THING_EVENT_HOST_SHOW_ERROR, map);
    }

    /**
     * 热点页面曝光
     */
    public void exposeHotspotPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        // link_mode is fixed at 2 for every hotspot-page event, unlike the later methods that take
        // linkMode from the caller.
        map.put("link_mode", 2);
        eventUpload("thing_5b20lctc9ttm935iuv91w7cdnygjcm4q", map);
    }

    /**
     * 热点页面 点击去连接
     */
    public void clickHotspotPageGoConnectBtn() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", 2);
        eventUpload("thing_66fuknaycf6242zblw19i43uz7k9tjhj", map);
    }

    /**
     * 热点选择列表曝光
     */
    public void exposeHotspotChooseList() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", 2);
        eventUpload("thing_d7t1npk5usjfhpucobr8zw1ib99pv3vu", map);
    }

    /**
     * 热点页面 重连提示曝光
     */
    public void exposeHotspotPageReconnect() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", 2);
        eventUpload("thing_74bp5eyytpxoxggkrrxzyvybfnz9zaep", map);
    }

    /**
     * 热点页面 点击重连
     */
    public void clickHotspotPageReconnect() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", 2);
        eventUpload("thing_bi2ssv7ajmdw49uxy3owljwa3bq8vbgt", map);
    }

    /**
     * 热点页面 蓝牙 wifi 弹窗曝光（与热点选择列表共用同一事件）
     */
    public void exposeHotspotPageBleWifiDialog() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", 2);
        eventUpload("thing_d7t1npk5usjfhpucobr8zw1ib99pv3vu", map);
    }

    /**
     * 热点页面 点击蓝牙 wifi 弹窗
     */
    public void clickHotspotPageBleWifiDialog() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", 2);
        eventUpload("thing_pjyml3lnoih35gwvvcgjye8tx8hjm665", map);
    }

    /**
     * apaas 遴选页 点击取消
     */
    public void clickCancelActiveFlow(String currentStage, int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        // currentStage is sent as given under current_stage, next to the caller's linkMode.
        map.put("current_stage", currentStage);
        map.put("link_mode", linkMode);
        eventUpload("thing_e3dgu79yd33k4nxbkwmg1wdr4id76fkf", map);
    }

    public void qrCodeScanPageFindIpcBleWifiDevice(String productId, String uuid) {
        Map<String, Object> map = new HashMap<>();
        // The four IPC methods here and bleDeviceDoubleScan share one event id and are told apart
        // by their type value. None of them carries the flow id or entry type.
        map.put("type", "found_ipc_ble_device");
        map.put("productId", productId);
        map.put("uuid", uuid);
        eventUpload("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", map);
    }

    public void exposeGuestIpcEntrance(String pid) {
        Map<String, Object> map = new HashMap<>();
        // Here the pid is sent under the key code_3 rather than pid or productId.
        map.put("type", "yk_pair_limit_tip");
        map.put("code_3", pid);
        eventUpload("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", map);
    }

    public void clickIpcBleWifiDialogAdd() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "found_ipc_ble_device_add");
        eventUpload("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", map);
    }

    public void clickIpcBleWifiDialogCancel() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "found_ipc_ble_device_cancel");
        eventUpload("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", map);
    }

    /**
     * 取消配网弹窗 点击继续配网
     */
    public void clickCancelActiveContinue(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        // The continue, confirm-cancel and exposure events of the cancel dialog all carry the
        // caller's linkMode.
        map.put("link_mode", linkMode);
        eventUpload("ty_tmp4gkdu6p81j5iv79gyzryrpxqfkvr7", map);
    }

    /**
     * 取消配网弹窗 点击确认取消
     */
    public void clickCancelActive(int linkMode, String uuid) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        // Of those three events, only this confirm-cancel one adds a uuid.
        map.put("uuid", uuid);
        eventUpload("thing_yqj517345fga6ntg9bieleb6wxg822n2", map);
    }

    /**
     * 取消配网弹窗曝光
     */
    public void exposeCancelActiveDialog(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_oi8gdkvz1fd1lzs90hkr5oc5jkr9mxuv", map);
    }

    /**
     * 公共点击埋点上报
     *
     * @param pageName 页面名称
     */
    public void clickCommonLink(String pageName) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("page_name", pageName);

        // A null pageName throws NullPointerException here, because a switch on a String calls
        // hashCode; the keys already put stay in the unused map. Only wifi_connect and active_fail
        // gain a knowledge_id (Router_help and faq respectively). Any other page is sent without
        // that key.
        switch (pageName) {
            case "wifi_connect":
                map.put("knowledge_id", "Router_help");
                break;
            case "active_fail":
                map.put("knowledge_id", "faq");
                break;
        }

        eventUpload("thing_5el4s982y6zt2u98fp0uf3naiww94m3f", map);
    }

    /**
     * 点击 wifi 名字，输入密码确认键
     *
     * @param isPosition 是否打开了位置信息
     * @param isAutoFill 是否自动填充
     */
    public void clickWifiNextStep(boolean isPosition, boolean isAutoFill, int linkMode, String pageName) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        // The booleans are sent as 1 or 0. For example, location on and autofill off give
        // is_open_position=1 and is_autofill=0.
        map.put("is_open_position", isPosition ? 1 : 0);
        map.put("is_autofill", isAutoFill ? 1 : 0);
        map.put("link_mode", linkMode);
        map.put("page_name", pageName);
        eventUpload("thing_13axf35ewbai49gdcq4ptqzm4agghdfk", map);
    }

    /**
     * wifi 连接页面曝光
     */
    public void exposeWifiConnectPage(int linkMode) {
        // The page and dialog events from here down share the same shape: flow id, entry type and
        // the caller's linkMode, each under its own event id.
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_gwrs7r0mb4iuu5zgv1tsdiu1e5d18rzc", map);
    }

    /**
     * 设备重置引导页曝光
     */
    public void exposeDeviceResetGuidePage(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_uz69prh9h38wgddcbm62lehpa7a7drcp", map);
    }

    public void clickActiveFailurePageRetry(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_nairaa89kljzru9mkw3ov7ui7uv6f2vz", map);
    }

    /**
     * Same event id as clickActiveFailurePageFeedback below. This one takes link_mode from the
     * caller instead of fixing it at 2.
     */
    public void clickActiveFailurePageFeedbackWithLinkMode(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_2kxdjkfe11vhko0k8ubmeuwvhxr7cq7q", map);
    }

    /**
     * 配网失败页 点击反馈，link_mode 固定为 2
     */
    public void clickActiveFailurePageFeedback() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", 2);
        eventUpload("thing_2kxdjkfe11vhko0k8ubmeuwvhxr7cq7q", map);
    }

    /**
     * 二维码页面 点击完成
     */
    public void clickQrcodePageFinish(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_74YcOX3oOsc5srZFVEkWhPFnGHDPDOM5", map);
    }

    /**
     * 二维码页面 点击帮助
     */
    public void clickQrcodePageHelp(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_sCWBkHATeufKdITwY8wa6rzhjiSfnhAf", map);
    }

    /**
     * 点击退出搜索结果
     */
    public void clickQuitSearchResult(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_cz6kbg4c3vkzlfq729uh5v6wc63fnzko", map);
    }

    /**
     * 查看切换弹窗曝光
     */
    public void exposeChangeWifiDialog(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_4tfwuaky6i33p7m1rxa0t9s3c5yow0b6", map);
    }

    /**
     * 点击切换 wifi 取消弹窗， 解决方法
     */
    public void clickChangeWifiDialogCancel(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_fjs9n6y3c18bo6keyywnj5mdyqlmt6sy", map);
    }

    /**
     * 点击切换 wifi
     */
    public void clickChangeWifi(String wifiSwitchType) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        // wifiSwitchType is sent as a string under wifi_switch_type, and no link_mode is included.
        map.put("wifi_switch_type", wifiSwitchType);
        // Uses the same event id as THING_EVENT_WIFI_INPUT_PAGE_CONTINUE in wifiInputPageContinue,
        // with the flow fields and switch type added.
        eventUpload("thing_y01ga1ycxzljt4tww7081elrwum2trr1", map);
    }

    /**
     * 点击定位权限弹窗，忽略
     */
    public void clickLocationDialogIgnore(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_kd8forobqwmysgha4icw1nnr9wlirex3", map);
    }

    /**
     * 点击定位权限弹窗，去开启
     */
    public void clickLocationDialogGoSetting(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_uvy0xnug7ksb9ft7buxt3zvwu1v9ylar", map);
    }

    /**
     * 曝光查看定位权限弹窗
     */
    public void exposeLocationDialog(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_fol3akr6zhcezscg5w7ni1xdm2mlxq2r", map);
    }

    /**
     * 点击wifi连接权限弹窗 ===-》 去开启权限
     */
    public void clickWifiConnectDialogGoSetting(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_tfrv4rre68fhi8gpliu6y8v1xbudvljx", map);
    }

    /**
     * 点击wifi连接权限弹窗 ===-》 暂不配置
     */
    public void clickWifiConnectDialogIgnore(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_45ds05oabtjlicfmj1rem8lqtc0al2zs", map);
    }

    /**
     * 查看 wifi 权限弹窗
     */
    public void exposeWifiConnectDialog(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_ugre9k1nk2sy4g65w1sps4ybaae1x56s", map);
    }

    /**
     * 点击 SSID 授权（点击开启位置信息权限）
     */
    public void clickSSidOpenLocationPermission() {
        // This and the 2.4G wifi dialog methods below send only the flow id and entry type, with
        // no link_mode.
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        eventUpload("thing_sfjlm935pjnwjte80cmud3m58ktp5b91", map);
    }

    /**
     * 点击授权 24G wifi 切换
     */
    public void clickWifiNotConnectDialogConfirm() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        eventUpload("thing_cyt9lo81qw9e2g1cw28gjrpp1zes1zbu", map);
    }

    /**
     * 点击 24G wifi 切换取消
     */
    public void clickWifiNotConnectDialogCancel() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        eventUpload("thing_a0cz90jd2cmgqii9qw4ljgehkewpyq67", map);
    }

    /**
     * 查看 24G wifi 切换弹窗
     */
    public void exposeWifiNotConnectDialog() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        eventUpload("thing_pedvslxnyzjbij2hu0rqe376v4zq8jan", map);
    }

    /**
     * 手动输入端口 24G wifi 刷新按钮
     */
    public void clickWifi24GDialogRefresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        eventUpload("thing_c3psrlphp20ta61wut5nwc74fi0x76fx", map);
    }

    /**
     * 手动输入端口 24G wifi 手动输入按钮
     */
    public void clickWifi24GDialogManualInput() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        eventUpload("thing_0pu1z05dqozuj7se9pzwirf6o0y8dakn", map);
    }

    /**
     * 手动输入端口 24G wifi列表
     */
    public void clickWifi24GDialogWifiItem() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        eventUpload("thing_8ljr7r9hmw88zq8c3fnkrp913usey15h", map);
    }

    /**
     * 查看手动输入端口 24G wifi 弹窗
     */
    public void exposeWifi24GDialog() {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        eventUpload("thing_hjh8h3ohesokgh5ddkwz0xnrpm0u0v2m", map);
    }

    /**
     * 配网失败页曝光
     *
     * @param linkMode 配网方式
     */
    public void exposeActiveFailurePage(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("link_mode", linkMode);
        eventUpload("thing_xcnawogj5qvemb9syphwnoz1ru9varst", map);
    }

    /**
     * apaas 遴选页 展示
     *
     * @param linkModeList 可配网方式列表
     */
    public void exposeDeviceGuideChangeLinkModeDialog(List<Integer> linkModeList, int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        // The list is put into the map as a List object, not joined into a string. Neither this
        // event nor clickDeviceGuideChangeLinkModeDialogItem sends activatorEntryType.
        map.put("link_mode_list", linkModeList);
        map.put("link_mode", linkMode);
        eventUpload("thing_0kdnwksgogp1ybu95pa8xwc8ok6fymt9", map);
    }

    /**
     * apaas 遴选页 选择配网方式
     *
     * @param linkMode 选择配网方式
     */
    public void clickDeviceGuideChangeLinkModeDialogItem(int linkMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("link_mode", linkMode);
        eventUpload("thing_yum6nxd4f21vl0lfk13qiqys3wi2n6le", map);
    }

    /**
     * apaas 遴选页 关闭
     *
     * @param thirdBean 当前三级分类的bean
     * @param linkMode 遴选点击关闭时当前的配网方式
     */
    public void clickDeviceGuidePageClose(CategoryLevelThirdBean thirdBean, int linkMode) {
        // A null bean is logged as an error and the event is skipped, because guide_pid and
        // guide_catagory are read from it.
        if (thirdBean == null) {
            ThingActivatorLogKt.loge("clickDeviceGuidePageClose thirdBean is null !!! ", TAG);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("guide_pid", thirdBean.getPid());
        // The key is spelled guide_catagory as written, and clickDeviceGuidePageNextStep uses the
        // same key. Changing it here alone would split the two events' data.
        map.put("guide_catagory", thirdBean.getCategory());
        map.put("link_mode", linkMode);
        eventUpload("thing_t9ftz9pb8unlt8b4x48m188b6x27lpps", map);
    }

    /**
     * apaas 遴选页 下一步
     *
     * @param guideType guideType
     */
    public void clickDeviceGuidePageNextStep(CategoryLevelThirdBean thirdBean, int currentStep, int totalSteps, String guideType, int linkMode) {
        // Same null guard as clickDeviceGuidePageClose: nothing is sent without a bean.
        if (thirdBean == null) {
            ThingActivatorLogKt.loge("clickDeviceGuidePageNextStep thirdBean is null !!! ", TAG);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        map.put("activatorEntryType", entranceType);
        map.put("guide_pid", thirdBean.getPid());
        map.put("guide_catagory", thirdBean.getCategory());
        // currentStep and totalSteps are sent raw, for example 2 and 4 for the second of four
        // guide pages. No range check is made.
        map.put("current_step", currentStep);
        map.put("total_steps", totalSteps);
        map.put("guide_type", guideType);
        map.put("link_mode", linkMode);
        eventUpload("thing_rto2zpnc06dm28ctjuv1ydn40108g82h", map);
    }

    /**
     * 打开自动扫描 设备配网开关
     *
     * @param isOpen 是否打开开关
     */
    public void changeAutoScanBleState(boolean isOpen) {
        Map<String, Object> map = new HashMap<>();
        // Both auto-scan switch methods share one event id and differ only in exposure_module,
        // which is ble_module or wifi_module. state_value is 1 when the switch is opened and 0
        // when it is closed.
        map.put("exposure_module", "ble_module");
        map.put("state_value", isOpen ? 1 : 0);
        eventUpload("thing_ttuadfugt6q0u6djsvx0usf6f7ycuqva", map);
    }

    /**
     * 打开自动扫描 wifi 连接设备开关
     *
     * @param isOpen 是否打开开关
     */
    public void changeAutoScanWifiState(boolean isOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("exposure_module", "wifi_module");
        map.put("state_value", isOpen ? 1 : 0);
        eventUpload("thing_ttuadfugt6q0u6djsvx0usf6f7ycuqva", map);
    }

    /**
     * 自动扫描 教程按钮
     */
    public void clickAutoScanBleConfig() {
        // No-parameter send, so nothing is logged locally.
        eventUpload("thing_z0m10fgc34wwiudmeafnsurpq8aga5vm");
    }

    /**
     * 自动扫描设备只是曝光
     */
    public void autoScanExpose(boolean isWifi, boolean isBle) {

        Map<String, Object> map = new HashMap<>();
        // addList is whatever getAllSupportAutoScanCapacity returns at call time. The two exposure
        // flags are sent as 1 or 0.
        map.put("addList", ActivatorStateFromConstant.INSTANCE.getAllSupportAutoScanCapacity());
        map.put("is_wifi_exposure", isWifi ? 1 : 0);
        map.put("is_ble_exposure", isBle ? 1 : 0);
        eventUpload("thing_ntl0zviruytkxpzeutd5522xgyjw9qui", map);
    }


    public void exposeAutoScanResult() {
        Map<String, Object> map = new HashMap<>();
        // As in discoverPopWindowExpose, the space id is read at call time.
        map.put("homeId", SDKOperateManager.INSTANCE.getSpaceId());
        eventUpload("thing_6xh259zc4g4fagyduwvc2pijtl9zw15c", map);
    }

    /**
     * 自动扫描 教程按钮
     */
    public void clickAutoScanWifiConfig() {
        eventUpload("thing_te9u9y6ego8eh6upgdmmlnpb8lchgxyx");
    }

    /**
     * 自动扫描 icon
     */
    public void clickAutoScanIcon(boolean isOpen) {
        // clickAutoScanIcon and exposeAutoScanIcon use the same 1/0 state_value encoding under
        // different event ids.
        Map<String, Object> map = new HashMap<>();
        map.put("state_value", isOpen ? 1 : 0);
        eventUpload("thing_i8yysub5b7cgaimoaji2r7dxl30lkxyq", map);
    }

    public void exposeAutoScanIcon(boolean isOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("state_value", isOpen ? 1 : 0);
        eventUpload("thing_r93fflv9a5osemfzo1di2unr8f0eiio9", map);
    }

    /**
     * ble 扫描到设备时，返回手机进入自动扫描配网，自动扫描到 ble or dual 设备
     *
     * @param mode        原来的扫描方式模式
     * @param uuid        自动扫描设备 uuid
     * @param pid         自动扫描设备 pid
     * @param durationMap 时长
     */
    public void bleDeviceDoubleScan(ThingDeviceActiveModeEnum mode, String uuid, String pid, long durationMap) {
        // Starts at 2, a value that only SINGLE_BLE keeps. MULT_MODE and BLE_WIFI map to 1, and
        // every other mode maps to 3. For example, BLE_WIFI sends devType=1. A null mode throws
        // NullPointerException at the switch.
        int finalMode = 2;

        switch (mode) {
            case SINGLE_BLE:
                break;
            case MULT_MODE:
            case BLE_WIFI:
                finalMode = 1;
                break;
            default:
                finalMode = 3;
                break;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("type", "repeat_scan");
        map.put("devType", finalMode);
        map.put("uuid", uuid);
        map.put("productId", pid);
        // durationMap is a long sent as interval with no unit conversion.
        map.put("interval", durationMap);
        eventUpload("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", map);
    }

    /**
     * 第一次扫描完成后，上报是否扫描到设备及扫描到的设备数量
     */
    public void bleTemplateDevCountUpload(int size) {
        Map<String, Object> map = new HashMap<>();
        // size is sent as given, so 0 records a first scan that found nothing.
        map.put("searchedDevice", size);
        eventUpload(THING_EVENT_UPLOAD_BLE_TEMPLATE_DEV_COUNT, map);
    }

    /**
     * ble 模版活动开始配网
     */
    public void bleTemplateStartConfigUpload() {
        // No-parameter send, so this start event is not logged locally.
        eventUpload(THING_EVENT_UPLOAD_OPEN_BLE_TEMPLATE);
    }

    /**
     * 扫描完成 上报搜索到的设备数量
     */
    public void uploadScanDevListCount(int size) {
        Map<String, Object> map = new HashMap<>();
        // Uses the same searchedDevice key as bleTemplateDevCountUpload but under a different
        // event id, so the two counts stay separate.
        map.put("searchedDevice", size);
        eventUpload(THING_EVENT_UPLOAD_SEARCH_DEV_COUNT, map);
    }

}
