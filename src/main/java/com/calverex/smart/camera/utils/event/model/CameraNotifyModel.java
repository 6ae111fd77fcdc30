/*
 * Holds one camera event as a mutable bean: a device id given at construction, an ACTION naming
 * what the event concerns, a SUB_ACTION refining it, a numeric status, an optional error code and
 * message, an untyped payload and an int tag. Senders fill it through setters and readers pull it
 * back through getters. Nothing in the class validates or links the fields, so any combination can
 * be set. The nested enums define the action and sub-action values a listener can switch on.
 */
package com.calverex.smart.camera.utils.event.model;

public class CameraNotifyModel {
    /**
     * These are the values for the status field. A new model starts at STATUS_NONE (0) until a
     * sender sets 1 for success or 2 for failure.
     */
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_SUCCESS = 1;
    /**
     * Stays null until setAction is called, and a switch on a null enum throws
     * NullPointerException, so readers must handle a model whose action was never set.
     */
    private ACTION action;
    private String devId;
    private String errorCode;
    private String errorMsg;
    /**
     * Plain int tag, stored and returned as given. It is not part of toString, so two logged
     * events that differ only here look identical.
     */
    private int hashCode;
    /**
     * Untyped payload that readers must cast to whatever the sender stored for that action;
     * toString prints it through its own toString.
     */
    private Object obj;
    private int status = 0;
    /**
     * Defaults to NONE rather than null, so a model built without a sub-action still has a usable
     * value unless setSubAction is passed null.
     */
    private SUB_ACTION subAction = SUB_ACTION.NONE;

    /**
     * The constant order fixes each ordinal, so inserting or reordering entries changes ordinal()
     * for any code that relies on it.
     */
    public enum ACTION {
        MIC_SENSITIVITY_SETTING,
        VOICE_VOLUME_SETTING,
        ON_VIF_IP,
        CHIME_TIME_SIGNAL,
        CHIME_SIGNAL,
        CONNECT,
        FRAME_DATA,
        FRAME_RATE,
        IFRAME,
        PREVIEW,
        SNAP,
        RECORD,
        TOCO_CONFIG,
        TALK,
        MUTE_SET,
        PLAYBACK,
        PLAYBACK_DATA,
        NVR_PREVIEW,
        FRAME_CHANGED,
        FRAME_DIRECTION,
        FRAME_FLIP,
        FRAME_PLAYER_FLIP,
        PLAYBACK_TIME,
        PLAYBACK_DELETE,
        PLAYBACK_SPEED,
        PLAYBACK_DOWMLOAD,
        HD_STATUS,
        SDCARD,
        FIRMWARE_UPGRADE,
        SLEEP,
        INDICATOR_LIGHT,
        WDR,
        IR_NIGHT_VISION_MODE,
        TRANSPARENT,
        WATERMARK,
        MOTION_MONITOR,
        CORRECT,
        SOUND_SWITCH,
        SOUND_SENSITIVITY,
        OPTICAL,
        WIFI_SIGNAL,
        WIFI_SWITCH,
        TEMPERATURE_SIGNAL,
        HUMIDITY_SIGNAL,
        FPS,
        CALIBRATION,
        BULB,
        NULL,
        CLOUD_STORAGE,
        ELECTRIC,
        ALERT_SIREN,
        ELECTRIC_MODE,
        ELECTRIC_LOW_POWER_TIP,
        WIRELESS_AWAKE,
        SDCARD_RECORD_SWITCH,
        RECORD_MODEL,
        DUPLEX,
        ELECTRIC_LOCK,
        PIR,
        DOOR_BELL_PICTURE,
        DOOE_BELL_RING_EXIST_STATUS,
        DOOR_BELL_RING_SOUNDS_SELECT,
        ANTI_FLICKER,
        DOOR_BELL_RING_VOLUME,
        TOCO_DEVICE_VOLUME,
        TOCO_SET_DEVICE_VOLUME,
        CLOUD_VIDEO,
        DEVICE_RESTART,
        DEVICE_REMOVE,
        DEVICE_UPDATE,
        DEVICE_SWITCH,
        CRY_SOUND,
        SESSION,
        MEMORY_POINT,
        HUNAN_FILTER,
        PET_FILTER,
        NETWORK_STATUS,
        DEVICE_STATUS,
        LLL_FULL_COLOR,
        DOOR_BELL_PREVIEW,
        FACE_RECOGNITION,
        SNAP_OPERATION,
        TALK_OPERATION,
        TALK_RESULT,
        RECORD_OPERATION,
        RECORD_RESULT,
        SDCARD_RECORD_MUTE_SWITCH,
        SDCARD_RECORD_LOOP_SWITCH,
        DISPLAY_BRIGHT,
        DISPLAY_CONTRAST,
        DISPLAY_SHARPNESS,
        SIREN_VOLUME,
        SIREN_DURATION,
        VIDEO_LAYOUT,
        OBJECT_OUTLINE,
        TRIGGER_SIREN,
        NVR_DOUBLE_CLICK,
        STATION_INDICATOR,
        STATION_STORAGE_SUPPORT,
        STATION_SD_STORAGE,
        STATION_SD_STATUS,
        STATION_SD_FORMAT,
        STATION_SD_UMOUNT,
        STATION_SD_FORMAT_STATE,
        STATION_HDD_STORAGE,
        STATION_HDD_STATUS,
        STATION_HDD_FORMAT,
        STATION_HDD_UMOUNT,
        STATION_HDD_FORMAT_STATE,
        STATION_STORAGE_CUR_SET,
        STATION_ALERT_SIREN,
        CAMERA_WORK_MODE,
        STATION_DEVICE_RESTART,
        PRESET_SET,
        PRESET_ACTION,
        NIGHT_VISION_MODE,
        SIREN_SOUND,
        ELECTRIC_REPORT,
        IPC_AP_MODE,
        IPC_AP_SWITCH,
        IPC_AP_WIFI_CONNECT_SUCCESS,
        IPC_AP_WIFI_CONNECTED,
        IPC_AP_SYNC_TIME,
        IPC_DOORBELL_FEEDBACK,
        IPC_DOORBELL_REMOTE_UNLOCK,
        IPC_DOORBELL_REMOTE_UNLOCK_MONITOR,
        IPC_DOORBELL_REMOTE_UNLOCK_REQUEST,
        IPC_DOORBELL_REMOTE_UNLOCK_RESULT,
        IPC_DOORBELL_REMOTE_UNLOCK_BLUETOOTH,
        MOTION_MONITOR_LINKED,
        IPC_PIR,
        IPC_PIR_SENSITIVITY,
        NVR_SUB_DP_REPORT,
        STATION_SIREN_SWITCH,
        STATION_SIREN_VOLUME,
        STATION_SIREN_SOUND,
        STATION_SIREN_INTERVAL,
        STATION_DOORBELL_SWITCH,
        STATION_DOORBELL_RINGTONE,
        STATION_DOORBELL_VOLUME,
        STATION_DOORBELL_DURATION,
        ONVIF_AUTH_METHOD
    }

    /**
     * The class ties no sub-action to a particular action, so which pairs make sense is left to
     * senders and listeners.
     */
    public enum SUB_ACTION {
        START,
        STOP,
        SEEK,
        PAUSE,
        RESUME,
        VOICE,
        OVER,
        NONE,
        REQUEST_MONTH_DATE,
        REQUEST_DAY_DATE,
        REQUEST_STATUS,
        REQUEST_STORAGE,
        SET_STATUS,
        PROGRESS,
        FORMAT,
        UMOUNT,
        RECORD,
        AUDIO,
        SDCARD_STATUS,
        MEMORY_POINT_CRUISE_MODE,
        SWITCH,
        SEPARATION,
        SENSITIVITY,
        ALL_TIME,
        TIME_PIECE,
        RECORD_NATIVE,
        VOLUME,
        CONTROLBORAD_REQUEST_DAY,
        CONTROLBORAD_STOP_PLAY,
        CONTROLBORAD_START_PLAY,
        CONTROLBORAD_STOP_PLAYBACK,
        CLOUD_CONFIG_DATA,
        VIDEO_INFO,
        CONTROLBORAD_MUTE,
        MOTION_SWITCH,
        MOTION_SCREEN_SETTING,
        ENCRYPTION
    }

    /**
     * The device id is the only value required up front; every other field keeps its default until
     * a setter runs.
     */
    public CameraNotifyModel(String devId) {
        this.devId = devId;
    }

    public ACTION getAction() {
        return this.action;
    }

    public String getDevId() {
        return this.devId;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public int getHashCode() {
        return this.hashCode;
    }

    public Object getObj() {
        return this.obj;
    }

    public int getStatus() {
        return this.status;
    }

    public SUB_ACTION getSubAction() {
        return this.subAction;
    }

    public void setAction(ACTION action) {
        this.action = action;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubAction(SUB_ACTION subAction) {
        this.subAction = subAction;
    }

    @Override
    public String toString() {
        // Wraps devId, errorCode and errorMsg in single quotes so an empty string shows as '' in
        // logs, while a null prints as 'null'. CameraEventSender logs this string for every event
        // it sends.
        return "CameraNotifyModel{devId='" + this.devId + '\'' + ", action=" + this.action + ", subAction=" + this.subAction + ", obj=" + this.obj + ", status=" + this.status + ", errorCode='" + this.errorCode + '\'' + ", errorMsg='" + this.errorMsg + '\'' + '}';
    }
}
