/*
 * Declares the contract for a camera settings panel model: the message codes it posts to the
 * handler and the calls the panel makes on it. Most codes name a settings row that was tapped,
 * such as device info, storage, night mode, ONVIF or the doorbell entries. Others report results
 * such as rename, removal, update, firmware check and motion tracking. The methods cover device
 * name and position, PIR mode, removal, restart, firmware check, offline notice, and building the
 * row list that getListShowData returns.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSettingModel extends IPanelMoreModel {

    /**
     * Only these two codes are negative, so they cannot collide with the positive codes below.
     */
    int MSG_TITLE = -1;
    int MSG_TIP = -2;
    /**
     * Every code in this interface has its own value, and the groups do not follow number order:
     * 1331 comes after 1332 and 1333 in the file, and 1025 sits among the 12xx codes. A new code
     * therefore needs a value checked against the whole list.
     */
    int MSG_TOAST = 1000001;

    int MSG_CLICK_DEV_INFO = 1208;
    int MSG_CLICK_ECHO = 1209;// 本地回音
    int MSG_CLICK_FIRM_WARE_NIFO = 1025;//check version
    int MSG_OFFLINE_NOTICE = 1030;
    int MSG_CLICK_MOTION_MONITOR = 1211;
    int MSG_CLICK_OLD_MOTION_MONITOR = 1212;
    int MSG_CLICK_SD_STORAGE = 1213;
    int MSG_CLICK_VIDEO_CLOUD_STORE = 1223;//click cloud storage
    int MSG_CLICK_FEEDBACK = 1214;
    int MSG_CLICK_COLLISION_ALERT = 1240;
    int MSG_CLICK_CAMERA_AP = 1215;
    int MSG_CLICK_REMOVE = 1216;
    int MSG_CLICK_REMOVE_SHARE = 1217;
    int MSG_CLICK_SOUND_CHECK = 1218;
    int MSG_CLICK_ELECTRIC = 1219;
    int MSG_CLICK_PIR = 1220;

    int MSG_CLICK_SHARE = 1207;
    /**
     * Result codes come in pairs, such as 1204 and 1205 for rename success and failure, and 1200
     * and 1201 for removal.
     */
    int MSG_UPDATE_LIST = 1203;
    int MSG_RENAME_SUCC = 1204;
    int MSG_RENAME_FAIL = 1205;
    int MSG_REMOVE_SUCC = 1200; //移除成功
    int MSG_REMOVE_FAIL = 1201;
    int MSG_PIR_NOCHANGE = 1202;
    int MSG_CLICK_RENAME = 1206;
    int MSG_ON_OFFLINE_NOTICE_CLICK = 1401;

    int MSG_UPDATE_SUC = 1327;
    int MSG_UPDATE_FAIL = 1328;
    int MSG_CLICK_RECORD_SETTING = 1329;
    int MSG_CLICK_PLAYBACK_SETTING = 1330;

    int MSG_CLICK_RESTART = 1225;//click restart
    int MSG_CLICK_CHIME = 1226;
    int MSG_CLICK_DEVICE_SWITCH = 1227;

    /**
     * Firmware and cloud-service results; 2086 and 2087 lie outside the 1xxx range that the click
     * codes use.
     */
    int MSG_GO_CLOUD_SERVIED_FAIL = 1403;
    int MSG_FIRMWARE_VERSION_CHECK_SUCC = 1402;
    int MSG_FIRMWARE_UPDATE_OVER = 2086;
    int MSG_GO_CLOUD_SERVIED_SUCC = 2087;


    // 关于人脸检测
    int MSG_FACE_DETECT_CLICK = 1229;
    int MSG_ON_NIGHT_MODE_CLICK = 1230;
    int MSG_CAMERA_MODE_CLICK = 1231;
    int MSG_CLICK_TARGET_DEV_MANUAL_AND_SMART = 1232;    // 针对（关于，手册，智能hints）的点击
    int MSG_CLICK_WIFI_SETTING = 1233;
    int MSG_CLICK_NIGHT_MODE = 1234;                    // 夜视模式点击
    int MSG_CLICK_VOICE_VOLUME_ADJUST = 1235;           // 麦克风音量调整
    int MSG_ADD_HOMEPAGE = 1236;                   // 添加到桌面
    int MSG_CLICK_PRIVACY_ZONE = 1237;                // 隐私区域
    int MSG_CLICK_RECORDING_TIME = 1238;           // 移动侦测录像时间
    int MSG_CLICK_PARKING_MODE = 1239;               // 停车模式点击
    int MSG_CLICK_MSG_NOTIFICATION = 1241;           // 报警消息通知
    int MSG_CLICK_RECORD_SPEAKER_VOL = 1242; // 录像喇叭音量
    int MSG_CLICK_EMERGENCY_VIDEO_SENSITIVITY = 1243; // 应急录像灵敏度
    int MSG_CLICK_INDOOR_RECEIVER = 1244;

    int MSG_CLICK_STATION_STORAGE = 1302;
    int MSG_CLICK_STATION_RESET_PASSWORD = 1305;
    int MSG_CLICK_STATION_RESTART = 1310;// 定义restart的message标识，并添加点击点击事件
    // 门铃        图片动检测     门铃消息入口  门铃消息界面  门铃铃声设置入口  门铃商城
    int MSG_CLICK_STATION_DETECTION_ALARM = 1320;
    int MSG_CLICK_STATION_DOORBELL = 1321;
    int MSG_CLICK_SCREEN_SET = 1322;
    int MSG_CLICK_RINGTONE_SET = 1323;
    int MSG_CLICK_THING_MALL = 1324;

    // 车载新增关于页面
    int MSG_CLICK_CAR_INSPECTION = 1325;
    int MSG_CLICK_NON_CAR_INSPECTION = 1326;
    // 车载        紧急电话入口  短信入口
    int MSG_CLICK_CALL_SERVICE = 1332;
    int MSG_CLICK_SMS_SERVICE = 1333;

    int MSG_CLICK_PC_CLIENT = 1334;
    int MSG_CLICK_DOORBELL_MESSAGE = 1331;
    int MSG_CLICK_ONVIF_AUTHENTICATION = 1335;
    int MSG_CLICK_BACKUP_NETWORK = 1336;
    int MSG_CLICK_DOORBELL_NOT_DISTURB_SET = 1337;
    int MSG_CLICK_AUTO_LOCK = 1338;
    int MSG_CLICK_PRODUCT_MANUAL = 1339;

    // ipc 关于见细地方
    int MSG_MOTION_TRACKING_ERROR = 1406;  // 移动跟踪功能点击开关失败
    int MSG_MOTION_TRACKING_SUC = 1407;    // 移动跟踪功能开启成功
    int MSG_IPC_SETTINGS_GATEWAY_DEV_LIST = 1408; // IPC关于页面点击网关设备列表
    int MSG_CLICK_VIDEO_CLOUD_DISK = 1409;  // 视频云盘
    int MSG_CLICK_ON_VIF = 1410;        //  ONVIF
    int MSG_CLICK_ON_VIF_CHANGE_PWD = 1411; // 修改密码
    int MSG_CLICK_MIC_SENSITIVITY = 1412; // 麦克灵敏度
    int MSG_CLICK_TIME_ZONE_SELECT = 1413; // 时区选择
    int MSG_CLICK_ON_REMOTE_UNLOCK = 1414; // 远程解锁
    int MSG_CLICK_ON_VIF_MODE = 1415; // 关于ONVIF模式
    int MSG_CLICK_PIR_SENSITIVITY = 1421; // PIR Sensitivity
    int MSG_CLICK_ANTI_DISMANTLE =1422;


    /**
     * Consecutive codes 1430 to 1433 cover the four smart-frame rows.
     */
    int MSG_CLICK_SMART_FRAME_WIDTH = 1430;
    int MSG_CLICK_SMART_FRAME_COLOR = 1431;
    int MSG_CLICK_SMART_FRAME_FPS = 1432;
    int MSG_CLICK_SMART_FRAME_STYLE = 1433;


    //获取uuid
    String getUUID();

    //获得设备名称
    String getDeviceName();

    //PIR
    int getPIRValue();

    void renameTitle(String title);

    void updateDeviceName();

    void updateDevicePosition();

    void setPIRValue(PIRMode valueString);

    void removeDevice();

    void removeShareDevice();

    void publishPIR();

    void checkVersion();

    void setOfflineNotice(boolean offline);

    void restartDevice();

    /**
     * Row actions arrive as string keys, and switch rows also pass a boolean for the new state.
     */
    void onOperateClickItem(String action);

    void onOperateSwitchItem(String action, boolean open);

    List<IDisplayableItem> getListShowData();

    void restartStationDevice();

    void resetNvrPwd();

    String getDevId();// 获取 dev

    void enableMotionTracking(boolean enable); // 移动跟踪功能开关

    String getProductId();

}
