/*
 * Collects, in one singleton, the string keys that name the camera's data points, plus five
 * builders that turn some raw point values into text for display. Callers name a point by one of
 * these constants. When a point's value is one of a small fixed set of words or digits, the caller
 * can fetch the matching map here and look the raw value up to get a label from the Context's
 * resources. The object keeps no state: every builder makes a new map on each call, so nothing is
 * shared between callers and calls can come in any order.
 */
package com.calverex.smart.camera.panelimpl.base.devicecontrol.operate

import android.content.Context
import com.calverex.smart.camera.panelimpl.R

/**
 * Being a Kotlin object, it has a single instance. Every key below is a const val, which Kotlin
 * inlines into calling code, so a changed value reaches a caller only after that caller is
 * recompiled.
 */
object DPModel {
    /**
     * These two ids are digit strings typed as String, not Int, so callers must compare them as
     * text. They are separate from DP_DECIBEL_SWITCH and DP_MOTION_SWITCH, which hold different
     * strings, so the two kinds of identifier cannot be swapped for each other.
     */
    const val ID_DECIBEL_SWITCH = "139"
    const val ID_MOTION_SWITCH = "134"

    /**
     * Each key below is compared as an exact, case-sensitive string, so its value must keep its
     * spelling character for character. The Kotlin name need not match the value; for example,
     * DP_IPC_DOORBELL_SWITCH holds ipc_doorbell_message.
     */
    const val DP_IPC_SIM_ICCD:String = "ipc_sim_iccd"
    const val DP_IPC_DOORBELL_SWITCH:String = "ipc_doorbell_message"
    const val DP_IPC_STANDBY_NETWORK:String = "ipc_standby_network"
    const val DP_IPC_ANTI_DISMANTLE:String = "ipc_anti_dismantle"
    const val DP_IPC_AUTO_SIREN:String = "ipc_auto_siren"
    const val DP_SCREEN_AUTO_WAKE:String = "screen_auto_awake"
    const val DP_RECORDER_WARNING_AHEAD:String = "warning_ahead"
    const val DP_RECORDER_TURN_SCREEN:String = "turn_off_screen"
    const val DP_SCREEN_LIGHTNESS:String = "screen_lightness"
    const val DP_SCREEN_OFF_TIME:String = "screen_off_time"
    const val DP_MISS_TIMEOUT:String = "call_miss_timeout"
    const val DP_SCREEN_SET:String = "screen_set"

    /**
     * Some constant names here differ from their values in more than prefix. Code that builds keys
     * from strings must use the values, and renaming a constant leaves its value unchanged.
     */
    const val DP_RECORDER_SPEAKER_VOL:String = "record_speaker_vol"
    const val DP_RECORDER_SPEED_LIMIT:String = "speed_limit_sign"
    const val DP_RECORDER_TRAFFIC_LIGHT:String = "traffic_light_reco"
    const val DP_RECORDER_CAR_AHEAD:String = "car_ahead"
    const val DP_RECORD_TIMING_SET:String = "record_timing_set"
    const val DP_RECORDER_LAPSE_VIDEO:String = "time_iapse_video"
    const val DP_RECORDER_VIDEO_SENSITIVITY:String = "video_sensitivity"
    const val DP_COLLISION_SENSITIVE:String = "collision_sensitive"
    const val DP_COLLISION_ALERT:String = "ipc_collision_alert"
    const val DP_PARKING_SENSITIVE:String = "parking_sensitive"
    const val DP_PARKING_SELECT:String = "ipc_parking_select"
    const val DP_PARKING_VIDEO:String = "ipc_parking_video"
    const val DP_RECORDING_SETTING:String = "recording_settings"
    const val DP_RECORDING_TIME:String = "recording_time"
    const val DP_RECORDING_LENGTH_SETTING:String = "recording_length_set"

    const val DP_SUPPORTED_STORAGE:String = "supported_storage"
    const val DP_STORAGE_STATUS:String = "storage_status"
    const val DP_CURRENT_STORAGE:String = "current_storage"
    const val DP_FORMAT_STATUS:String = "format_status"
    const val DP_SD_STATUS:String = "sd_status"

    /**
     * Motion, decibel and related keys use the bare point names, while the ID_ constants above
     * hold digit strings for the same topics.
     */
    const val DP_MOTION_SWITCH:String = "motion_switch"
    const val DP_MOTION_SENSITIVITY:String = "motion_sensitivity"
    const val DP_MOTION_TIMER_SWITCH:String = "motion_timer_switch"
    const val DP_MOTION_INTERVAL:String = "motion_interval"
    const val DP_CV_SENSITIVE:String = "ipc_cv_sensitive"
    const val DP_IPC_ALARM_VEHICLE:String = "ipc_alarm_vehicle"
    const val DP_IPC_ALARM_IND:String = "ipc_alarm_ind"
    const val DP_PIR_ALARM_INTERVAL:String = "pir_alarm_interval"
    const val DP_DECIBEL_SWITCH:String = "decibel_switch"
    const val DP_DECIBEL_SENSITIVITY:String = "decibel_sensitivity"
    const val DP_RECORD_SWITCH:String = "record_switch"
    const val DP_VOICE_MANAGER:String = "voice_manager"
    const val DP_CRY_DETECTION_SWITCH:String = "cry_detection_switch"
    const val DP_VOICE_MANAGER_SET:String = "voice_message_set"
    const val DP_MESSAGE_PLAY:String = "voice_message_play"
    const val DP_LEAVE_MESSAGE_LENGTH:String = "leave_message_length"
    const val DP_RES_CHANGE:String = "ipc_res_change"
    const val DP_RING_TONE_SET:String = "ringtone_set"
    const val DP_DOORBELL_NOT_DISTURB:String = "ipc_doorbell_disturb"
    const val DP_DOORBELL_OPERATE:String = "ipc_doorbell_fb"
    const val DP_DOORBELL_PIC:String = "doorbell_pic"
    const val DP_LEAVE_MESSAGE:String = "leave_message"
    const val DP_CHIME_RING_TUNE:String = "vth_chime_ring_tune"
    const val DP_RINGTONE_VOLUME:String = "vth_chime_volume"

    /**
     * Privacy and magnification keys are paired with polygon and multi-area keys further down.
     * Each constant holds a distinct string, so each one names a separate point.
     */
    const val DP_PRIVACY_ZONE:String = "ipc_privacy_zone"
    const val DP_SCALE_BUTTON:String = "ipc_magnification"
    const val DP_IPC_PLAYER_FLIP:String = "ipc_player_flip"
    const val DP_SHOW_IPC_PLAYER_FLIP:String = "ipc_flip_set"
    /**
     * The four frame keys share names with the four frame builders below. Nothing in this object
     * links a key to its map, so the caller must choose the right builder for each key.
     */
    const val DP_IPC_FRAME_STYLE:String = "ipc_frame_style"
    const val DP_IPC_FRAME_COLOR:String = "ipc_frame_color"
    const val DP_IPC_FRAME_WIDTH:String = "ipc_frame_width"
    const val DP_IPC_FRAME_FPS:String = "ipc_frame_fps"
    const val DP_IPC_PC_CLIENT:String = "ipc_pc_client"
    const val DP_INDOOR_RECEIVER:String = "ipc_receiver"
    const val DP_INDOOR_RECEIVER_DISTURB:String = "ipc_receiver_disturb"

    /**
     * Indoor receiver keys all begin with ipc_receiver except DP_INDOOR_RECEIVER_PAIR, whose value
     * is ipc_dingdong_pair. A prefix match on ipc_receiver will therefore miss the pairing point.
     */
    const val DP_INDOOR_RECEIVER_BEEP:String = "ipc_receiver_beep"
    const val DP_INDOOR_RECEIVER_BEEP_CYCLE:String = "ipc_receiver_beep_cycle"
    const val DP_INDOOR_RECEIVER_LIGHT:String = "ipc_receiver_light"
    const val DP_INDOOR_RECEIVER_CONNECT:String = "ipc_receiver_connect"
    const val DP_INDOOR_RECEIVER_VOL:String = "ipc_receiver_vol"
    const val DP_INDOOR_RECEIVER_DISTURB_SWITCH:String = "ipc_receiver_switch"
    const val DP_INDOOR_RECEIVER_PAIR:String = "ipc_dingdong_pair"


    const val DP_IPC_AUTO_LOCK_SCREEN:String = "ipc_auto_lock_screen"

    /**
     * DP_ONVIF_PW_CHANGED and DP_ONVIF_AUTHENTICATION, declared further down, are separate from
     * these three ONVIF keys.
     */
    const val DP_ONVIF_SWITCH:String = "onvif_switch"
    const val DP_ONVIF_MODE:String = "onvif_iptype_config"
    const val DP_ONVIF_CHANGE_PWD:String = "onvif_change_pwd"
    const val DP_IPC_DOORBELL_SINGLE_TALK:String = "ipc_doorbell_singletalk"
    const val DP_DOORBELL_SENSITIVITY:String = "doorbell_sensitivity"
    const val DP_HUMANOID_FILTER:String = "humanoid_filter"
    const val DP_IPC_FACE_DETECTION:String = "ipc_face_detection"
    const val DP_DOORBELL_PIR_SWITCH:String = "doorbell_pir_switch"
    const val DP_IPC_OBJECT_OUTLINE:String = "ipc_object_outline"
    const val DP_IPC_RECORDING_TIME:String = "ipc_recording_time"


    const val DP_IPC_RECORDING_FINISH:String = "ipc_recording_finish"
    const val DP_NON_CAR_INSPECTION:String = "non_car_inspection"
    const val DP_CAR_INSPECTION:String= "car_inspection"
    const val DP_IPC_MESSAGE_SET:String = "ipc_message_set"
    const val DP_IPC_POWER_PUSH:String = "ipc_power_push"
    const val DP_IPC_DOORBELL_PUSH:String = "ipc_doorbell_push"
    const val DP_IPC_SHIElD_VIEW_PATH:String = "ipc_shield_view_path"
    const val DP_IPC_MAC_ADDRESS:String = "ipc_show_mac"
    const val DP_STORAGE_PERCENTAGE:String = "ipc_save_percent"
    const val DP_STORAGE_RECORD_MAX:String = "ipc_max_record"

    const val DP_HIDE_VOICE_CHANGE:String = "hide_voice_change"
    const val DP_RECORD_EVENT_LIST:String = "recoding_event_list"

    const val DP_OUT_OFF_BOUNDS_SET:String = "out_off_bounds_set"
    const val DP_OUT_OFF_BOUNDS_MRO_SET:String = "out_bounds_mro_set"
    const val DP_OUT_OFF_BOUNDS:String = "out_off_bounds"
    const val DP_CROSS_LINE_SHOW:String = "ipc_crossline_switch"
    const val DP_CROSS_LINE_WIDTH:String = "ipc_crossline_width"
    const val DP_CROSS_LINE_FPS:String = "ipc_crossline_fps"
    const val DP_FLOAT_OSD:String = "ipc_float_osd"

    /**
     * DP_STATION_MULTI has no written type, but Kotlin infers String from the literal, so it works
     * like the typed keys around it.
     */
    const val DP_STATION_MULTI = "ipc_multi_view"
    const val DP_SIREN_LINK:String = "ipc_local_link"
    const val DP_NVR_RESET_PASSWORD:String = "nvr_pwd_reset"
    const val DP_PET_DETECTION:String = "pet_detection"

    /**
     * Names that look alike hold different strings: DP_MOTION_AREA is motion_area, while
     * DP_MULTI_MOTION_AREA is multi_motion_area. Always use the constant rather than retyping the
     * text.
     */
    const val DP_POLYGON_SWITCH: String = "ipc_polygon_switch"
    const val DP_PRIVACY_POLYGON: String = "ipc_privacy_polygon"
    const val DP_MULTI_MOTION_AREA: String = "multi_motion_area"
    const val DP_DETECTION_AREA: String = "ipc_detection_area"
    const val DP_MULTI_PRIVACY_AREA: String = "multi_privacy_area"
    const val DP_MOTION_AREA_SWITCH: String = "motion_area_switch"
    const val DP_MOTION_AREA: String = "motion_area"
    const val DP_ONVIF_PW_CHANGED: String = "onvif_pw_changed"
    const val DP_ONVIF_AUTHENTICATION : String = "onvif_auth_method"

    /**
     * Maps the raw style values full and horn to labels resolved through mContext.getString at
     * call time, so the labels follow that Context's resources as they are then. A value that is
     * not a key gives null, e.g. a lookup of "none" returns null, and the caller must supply its
     * own fallback.
     */
    fun getIPCFrameStyleDpMultiLanguage(mContext: Context):HashMap<String,String>{
        val frameStyleDpMultiLanguage = HashMap<String,String>()
        frameStyleDpMultiLanguage["full"] = mContext.getString(
            R.string.ipc_frame_style_full)
        frameStyleDpMultiLanguage["horn"] = mContext.getString(
            R.string.ipc_frame_style_horn)
        return frameStyleDpMultiLanguage
    }

    /**
     * Builds seven colour entries, each keyed by its lowercase English name. HashMap keys are
     * case-sensitive, so "Blue" finds nothing. A HashMap does not keep insertion order, so listing
     * its entries directly may show the colours in any order.
     */
    fun getIPCFrameColorDpMultiLanguage(mContext: Context):HashMap<String,String>{
        val colorDpMultiLanguage = HashMap<String,String>()
        colorDpMultiLanguage["blue"] = mContext.getString(
            R.string.ipc_frame_color_blue)
        colorDpMultiLanguage["red"] = mContext.getString(
            R.string.ipc_frame_color_red)
        colorDpMultiLanguage["yellow"] = mContext.getString(
            R.string.ipc_frame_color_yellow)
        colorDpMultiLanguage["green"] = mContext.getString(
            R.string.ipc_frame_color_green)
        colorDpMultiLanguage["black"] = mContext.getString(
            R.string.ipc_frame_color_black)
        colorDpMultiLanguage["white"] = mContext.getString(
            R.string.ipc_frame_color_white)
        colorDpMultiLanguage["purple"] = mContext.getString(
            R.string.ipc_frame_color_purple)
        return colorDpMultiLanguage
    }

    /**
     * Builds three width entries. "middle" is also a key in the fps map, but each builder returns
     * its own map, so the two entries never collide.
     */
    fun getIPCFrameWidthDpMultiLanguage(mContext: Context):HashMap<String,String>{
        val widthDpMultiLanguage = HashMap<String,String>()
        widthDpMultiLanguage["wide"] = mContext.getString(
            R.string.ipc_frame_width_wide)
        widthDpMultiLanguage["middle"] = mContext.getString(
            R.string.ipc_frame_width_middle)
        widthDpMultiLanguage["thin"] = mContext.getString(
            R.string.ipc_frame_width_thin)
        return widthDpMultiLanguage
    }

    /**
     * Builds four entries; "not" is a raw value alongside fast, middle and slow and gets its own
     * string resource. Each call resolves all four strings again, so a caller that needs the map
     * repeatedly can keep the result.
     */
    fun getIPCFrameFpsDpMultiLanguage(mContext: Context):HashMap<String,String>{
        val fpsDpMultiLanguage = HashMap<String,String>()
        fpsDpMultiLanguage["fast"] = mContext.getString(
            R.string.ipc_frame_fps_fast)
        fpsDpMultiLanguage["middle"] = mContext.getString(
            R.string.ipc_frame_fps_middle)
        fpsDpMultiLanguage["slow"] = mContext.getString(
            R.string.ipc_frame_fps_slow)
        fpsDpMultiLanguage["not"] = mContext.getString(
            R.string.ipc_frame_fps_not)
        return fpsDpMultiLanguage
    }

    /**
     * Keys are the digit strings 0 to 3, so an Int level must be turned into text first. For
     * example, 2.toString() gives "2", which finds the ipc_settings_status_high label. "3" maps to
     * the off label, so a larger digit does not mean a higher level, and "4" or "-1" give null.
     */
    fun getLevelDpMultiLanguage(mContext: Context):HashMap<String,String>{
        val levelDpMultiLanguage = HashMap<String,String>()
        levelDpMultiLanguage["0"] = mContext.getString(
            R.string.ipc_settings_status_low)
        levelDpMultiLanguage["1"] = mContext.getString(
            R.string.ipc_settings_status_mid)
        levelDpMultiLanguage["2"] = mContext.getString(
            R.string.ipc_settings_status_high)
        levelDpMultiLanguage["3"] = mContext.getString(
            R.string.ipc_settings_status_off)
        return levelDpMultiLanguage
    }

}
