/*
 * Groups the integer codes and string keys used by the API beans into named public constants with
 * no behaviour of their own. The groups reuse the same small numbers: 1 is the Android platform,
 * the first push type, the on state of a switch and the off state of a notice. A code therefore
 * means something only when read with the field it came from. A new value should be added to its
 * own group without reusing one of that group's numbers.
 */
package com.dorbevo.sdk.api.network.base.bean.constant;

public class ApiConstant {
    public static final int DEVICE_TYPE = 1;

    public static final int PLATFORM_TYPE_ANDROID = 1;
    public static final int PLATFORM_TYPE_IOS = 2;

    /**
     * Push type codes skip 4, so they do not form a dense range and cannot serve as array indexes.
     */
    public static final int PUSH_TYPE_JG = 1;
    public static final int PUSH_TYPE_FCM = 2;
    public static final int PUSH_TYPE_APNS = 3;
    public static final int PUSH_TYPE_UMENG = 5;

    /**
     * Codes before any download are negative (-1 unknown, -2 update available) and 0 is idle.
     * Codes 1 to 6 rise in the order of the update steps, so a value above 0 means an update has
     * started.
     */
    public static final int DEVICE_UPDATE_TYPE_UNKNOWN = -1;
    public static final int DEVICE_UPDATE_TYPE_UPDATABLE = -2;
    public static final int DEVICE_UPDATE_TYPE_NORMAL = 0;
    public static final int DEVICE_UPDATE_TYPE_DOWNLOAD_START = 1;
    public static final int DEVICE_UPDATE_TYPE_DOWNLOAD_FINISH = 2;
    public static final int DEVICE_UPDATE_TYPE_INSTALL_START = 3;
    public static final int DEVICE_UPDATE_TYPE_UPDATE_SUCCESS = 4;
    public static final int DEVICE_UPDATE_TYPE_UPDATE_FAILED = 5;
    public static final int DEVICE_UPDATE_TYPE_UPATE_FINISH = 6;

    public static final int OPEN_STATUS_OFF = 0;
    public static final int OPEN_STATUS_ON = 1;

    public static final int ONLINE_STATUS_OFF = 0;
    public static final int ONLINE_STATUS_ON = 1;

    /**
     * Only 1 is success. 0 means no result, and 2 to 4 are separate non-success outcomes that
     * callers must tell apart.
     */
    public static final int QUERY_BIND_TYPE_NONE = 0;
    public static final int QUERY_BIND_TYPE_SUCCESS = 1;
    public static final int QUERY_BIND_TYPE_BOUND_BY_OTHER = 2;
    public static final int QUERY_BIND_TYPE_FAIL = 3;
    public static final int QUERY_BIND_TYPE_REPEAT = 4;

    public static final int TWO_AUTH_CLOSE = 0;
    public static final int TWO_AUTH_OPEN = 1;

    /**
     * Type 1 selects the system message codes below and 2 the device message codes. The two code
     * sets overlap, since 11, 12 and 13 appear in both, so the type must be checked before the
     * code.
     */
    public static final int MSG_TYPE_SYS = 1;
    public static final int MSG_TYPE_DEVICE = 2;

    public static final int SYS_MSG_STATUS_UNREAD = 0;
    public static final int SYS_MSG_STATUS_READ = 1;

    /**
     * System message codes leave 8 to 10 and 15 to 16 unnamed, so a value in those gaps matches no
     * constant here.
     */
    public static final int SYS_MSG_TYPE_SYS_NOTIFY = 1;        //系统通知
    public static final int SYS_MSG_TYPE_SYS_SHARE_TO_ME = 2;   //别人分享给我
    public static final int SYS_MSG_TYPE_SYS_SHARE_TO_OWNER = 3;//通知设备主人同意/拒绝
    public static final int SYS_MSG_TYPE_SYS_SHARE_DELETE = 4;  //删除设备分享成员
    public static final int SYS_MSG_TYPE_SYS_SHARE_DEVICE_REMOVE = 5;   //分享设备被移除
    public static final int SYS_MSG_TYPE_SYS_ORDER_FINISH = 6;  //订单完成
    public static final int SYS_MSG_TYPE_SYS_FEEDBACK = 7;      //反馈
    public static final int SYS_MSG_TYPE_SYS_SUBSCRIBE_RENEWAL = 11;//订阅续费
    public static final int SYS_MSG_TYPE_SYS_SUBSCRIBE_CANCEL = 12; //订阅取消
    public static final int SYS_MSG_TYPE_SYS_SUBSCRIBE_EXPIRED = 13;//订阅过期
    public static final int SYS_MSG_TYPE_SYS_ACTIVE = 14;  //系统活动

    public static final int SYS_MSG_TYPE_SYS_DEVICE_BOUND = 17; //设备绑定
    public static final int SYS_MSG_TYPE_SYS_LOW_BATTERY = 18; //电池电量低
    public static final int SYS_MSG_TYPE_SYS_FREE_TRIAL_STORAGE = 19;  //免费试用卡使用完，空间释放
    public static final int SYS_MSG_TYPE_SYS_OTHER_LOGIN = 20;  //账号在其他设备登录

    public static final int SYS_MSG_SHARE_STATUS_NORMAL = 0;  //正常
    public static final int SYS_MSG_SHARE_STATUS_IGNORE = 1;  //忽略
    public static final int SYS_MSG_SHARE_STATUS_REJECT = 2;  //拒绝
    public static final int SYS_MSG_SHARE_STATUS_ACCEPT = 3;  //接受

    /**
     * Feedback status starts at 1, unlike share status, which starts at 0, so a feedback value of
     * 0 matches none of these names.
     */
    public static final int SYS_MSG_FEEDBACK_STATUS_NORMAL = 1;   //正常
    public static final int SYS_MSG_FEEDBACK_STATUS_WAIT = 2;   //待回复
    public static final int SYS_MSG_FEEDBACK_STATUS_FINISH = 3; //已回复

    public static final int DEVICE_MSG_STATUS_READ = 1;  //已读

    public static final int DEVICE_MSG_TYPE_MOTION_DETECT = 8;   //移动检测
    public static final int DEVICE_MSG_TYPE_SOUND_DETECT = 9;   //声音检测
    public static final int DEVICE_MSG_TYPE_SD_LEAK = 10;   //SD卡缺失
    public static final int DEVICE_MSG_TYPE_PIR_DETECT = 11;   //红外人体检测
    public static final int DEVICE_MSG_TYPE_DOORBELL_DETECT = 12;   //门铃检测
    public static final int DEVICE_MSG_TYPE_CRY_DETECT = 13;   //哭声检测
    public static final int DEVICE_MSG_TYPE_PRINT_COMPLETED = 50; // 打印作业完成
    public static final int DEVICE_MSG_TYPE_PRINT_FILE_RW_ERROR = 51; // 文件读写异常
    public static final int DEVICE_MSG_TYPE_PRINT_MATERIAL_EMPTY = 52; // 打印耗材空
    public static final int DEVICE_MSG_TYPE_PRINT_HEAD_TEMPERATURE_ABNORMAL = 53; // 打印头温度异常
    public static final int DEVICE_MSG_TYPE_PRINT_BED_TEMPERATURE_ABNORMAL = 54; // 成型板温度异常
    public static final int DEVICE_MSG_TYPE_PRINT_FILE_DOWNLOAD_FINISH = 55; // 文件下载完成
    public static final int DEVICE_MSG_TYPE_PRINT_FILE_DOWNLOAD_FAIL = 56; // 文件下载失败
    public static final int DEVICE_MSG_TYPE_PRINT_VIDEO_MERGE_FINISH = 57; // 视频合并完成

    /**
     * All three cloud pairs use 0 for no and 1 for yes, so each can be read as a flag with value
     * == 1.
     */
    public static final int CLOUD_EXIST_CLOUD_N = 0;  //不存在云录
    public static final int CLOUD_EXIST_CLOUD_Y = 1;  //存在云录

    public static final int CLOUD_IS_EVENT_N = 0;  //是否事件(1:是,0:否)
    public static final int CLOUD_IS_EVENT_Y = 1;  //是否事件(1:是,0:否)

    public static final int CLOUD_IS_FREE_N = 0;  //是否免费视频，1表示是，0表示不是
    public static final int CLOUD_IS_FREE_Y = 1;  //是否免费视频，1表示是，0表示不是

    /**
     * Both 1 and 2 mean subscribed and differ only in whether the callback has arrived, so a plain
     * subscribed check has to accept both.
     */
    public static final int CLOUD_STATE_UNSUBSCRIBE = 0;        //未订阅
    public static final int CLOUD_STATE_SUBSCRIBE = 1;          //订阅,已回调
    public static final int CLOUD_STATE_SUBSCRIBE_NOT_CALLBACK = 2;//订阅，未回调

    public static final int DEVICE_MSG_DIRECTION_FORWARD = 1; // 向前加载更多数据
    public static final int DEVICE_MSG_DIRECTION_BACKWARD = 2; // 向后加载更多数据

    /**
     * These key and header values are opaque strings, not the readable names their constants
     * suggest. Copy them exactly, since changing one character changes the value used.
     */
    public static final String API_KEY_UID = "DiXXYF1Xn9i0YBh6xLUTNFwz6lw=";
    public static final String API_KEY_TIMESTAMP = "DiPFBKBm/OgZtTMabu0iaO8MOrI=";
    public static final String API_KEY_SIGN = "DiKPDYmLdUVpayWgfQWUIqKYKp3=";
    public static final String API_KEY_TOKEN = "DiRVPZW8kx6Z89KTNKrC/h4Jz+a=";

    public static final String HTTP_HEADER_USER_AGENT = "DiABAJJKLd2ccBdwkeFFVLxH+Pw=";

    /**
     * Notice status uses 1 for off and 2 for on, unlike the 0/1 open and online switches above, so
     * these codes cannot go through the same on/off test.
     */
    public static final int NOTICE_STATUS_OFF = 1;
    public static final int NOTICE_STATUS_ON = 2;

    public static final int THIRD_PARTY_CONTROL_SUPPORT = 1;

    public static final int BIND_TYPE_OWNER = 1;
    public static final int BIND_TYPE_SHARE = 2;

    public static final int THIRD_PARTY_USER_TYPE_NONE = 0;
    public static final int THIRD_PARTY_USER_TYPE_GOOGLE = 1;
    public static final int THIRD_PARTY_USER_TYPE_FACEBOOK = 2;
    public static final int THIRD_PARTY_USER_TYPE_TWITTER = 3;
    public static final int THIRD_PARTY_USER_TYPE_APPLE = 4;

    public static final String API_KEY_APP_ID = "DiQJFDs0RvbDsndg2VSsTBMszIQ=";
    public static final String DATA_KEY_ACCOUNT = "DiABAMOyjNARl8K5+K0xgKNJ6ag=";
    public static final String DATA_KEY_COUNTRY_CODE = "DiABAMUKIRbaOacWDeGcf6uUacc=";

    public static final int BRAIN_URL_ACCOUNT_EXIST = 1;
}
