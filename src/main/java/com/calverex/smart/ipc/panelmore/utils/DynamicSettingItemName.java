/*
 * Maps each camera setting item to the string key it carries, which getName returns. The keys are
 * compared as exact strings, so their mixed prefixes ("CameraSetting_", "cameraSetting_",
 * "camerasetting_") must be kept exactly as written. The enum only holds the keys; where they are
 * looked up and in what order items appear is not decided here.
 */
package com.calverex.smart.ipc.panelmore.utils;

public enum DynamicSettingItemName {
    /**
     * Keys are case-sensitive: FROM uses "CameraSetting_" while ICON uses "cameraSetting_", and
     * changing either breaks a match on the exact string.
     */
    FROM("CameraSetting_besharedItem"),
    ICON("cameraSetting_iconInfoItem"),
    INFO("cameraSetting_infoItem"),
    AUTO("cameraSetting_autoItem"),

    NETWORK("cameraSetting_networkItem"),
    THING_MALL("cameraSetting_thingMall"),
    THIRD_PARTY_HEADER("cameraSetting_thirdPartyHeaderItem"),
    THIRD_PARTY("cameraSetting_thirdPartyItem"),

    /**
     * Constants with "Header" in their names are grouped just before their items; ordinal()
     * follows this declaration order.
     */
    BASIC_HEADER("cameraSetting_basicSectionHeaderCfgItem"),
    PRIVATE_MODE("cameraSetting_privateModeCfgItem"),
    BASIC_FUNC("cameraSetting_basicFuncCfgItem"),
    NIGHT_VISION("cameraSetting_nightvisionCfgItem"),
    NIGHT("cameraSetting_irNightCfgItem"),
    DISPLAY_SETTING("cameraSetting_displaySettingCfgItem"),
    SOUND("cameraSetting_soundCfgItem"),
    WORK_MODE("cameraSetting_workModeCfgItem"),
    COLLISION_ALERT("CameraSetting_collision_alert"),
    NOTIFICARION("CameraSetting_notification"),
    RECORDER_SPEAKER_VOL("cameraSetting_recorderSpeakerVolume"),
    AUTO_TURN_OFF_SCREEN("cameraSetting_autoTurnOffScreen"),
    LIGHT("CameraSetting_indicatorLightItem"),

    // 高级设置
    ADVANCE_HEADER("cameraSetting_advanceSectionHeaderCfgItem"),
    DOORBELL_NO_DISTURB("CameraSetting_doorbell_not_disturb"),
    AP_MODE("CameraSetting_apModeItem"),
    SOUND_DETECTED("CameraSetting_soundDetectedItem"),
    DETECT("cameraSetting_detectCfgItem"),
    RECORDING_TIME("CameraSetting_recording_time"),
    PARKING_MODE("CameraSetting_parking_mode"),
    PRIVACY_ZONE("CameraSetting_privacyZone"),
    PIR_FUNC("cameraSetting_pirFuncCfgItem"),
    PIR_SET("cameraSetting_pirSetItem"),

    POWER("cameraSetting_powerCfgItem"),
    BELL("cameraSetting_bellCfgItem"),
    BACKUP_NETWORK("cameraSetting_backupNetworkItem"),
    SIREN("cameraSetting_sirenSettingCfgItem"),
    VIDEO_LAYOUT("cameraSetting_videoLayoutCfgItem"),
    PRESENT("cameraSetting_presentPointCfgItem"),
    ON_VIF("cameraSetting_onvifCfgItem"),
    UNLOCK("CameraSetting_unlockItem"),

    ANTI_DISMANTLE("CameraSetting_antiDismantle"),

    /**
     * Its prefix is all lowercase ("camerasetting_"), unlike its neighbours, and must stay that
     * way to match.
     */
    SCREEN_SETTING_FUN("camerasetting_screen_set"),
    RINGTONE_SETTING_FUN("cameraSetting_ringtone_settings"),
    DOORBELL_MESSAGE("cameraSetting_doorbell_message"),
    INDOOR_RECEIVER("cameraSetting_indoor_receiver"),

    CAR_INSPECTION("cameraSetting_carInspection"),
    NON_CAR_INSPECTION("cameraSetting_nonCarInspection"),
    EMERGENCY_VIDEO_SENSITIVITY("cameraSetting_emergencyVideoSensitivity"),
    TIME_LAPSE_VIDEO("cameraSetting_timeLapseVideo"),
    CAR_AHEAD("cameraSetting_carAhead"),
    WARNING_AHEAD("cameraSetting_warningAhead"),
    TRAFFIC_LIGHT_RECOGNITION("cameraSetting_trafficLightRecognition"),
    SPEED_LIMIT_SIGN("cameraSetting_speedLimitSign"),

    IPC_AUTO_LOCK_SCREEN("cameraSetting_autoLockScreen"),


    // 中转站配置
    STATION_DETECTION("cameraSetting_stationDetectionItem"),
    STATION_DOORBELL("cameraSetting_stationDoorbellItem"),


    CLOUD_DISK("CameraSetting_cloudDisk"),

    GATEWAY_HEADER("cameraSetting_gatewaySectionHeaderCfgItem"),
    GATEWAY("cameraSetting_gatewayCfgItem"),

    STORAGE_HEADER("cameraSetting_storageSectionHeaderCfgItem"),
    STORAGE("cameraSetting_storageCfgItem"),
    RECORD_HEADER("cameraSetting_recordSectionHeaderCfgItem"),
    RECORD("cameraSetting_recordCfgItem"),
    PLAYBACK_SETTING("camerasetting_playback_setting"),
    FACE_HEADER("cameraSetting_faceSectionHeaderCfgItem"),

    FACE("cameraSetting_faceCfgItem"),

    VALUE_ADD_HEADER("cameraSetting_valueAddedSectionHeaderCfgItem"),
    VALUE_ADD("cameraSetting_valueAddedCfgItem"),
    VALUE_ADD_CALL_SERVICE("cameraSetting_phoneVoiceServiceCfgItem"),

    VALUE_ADD_SMS("cameraSetting_messageServiceCfgItem"),

    OFFLINE_HEADER("cameraSetting_offlineSectionHeaderCfgItem"),

    OFFLINE("cameraSetting_offlineCfgItem"),

    OTHER_HEADER("cameraSetting_otherSectionHeaderCfgItem"),

    FEEDBACK("cameraSetting_feedbackCfgItem"),
    PRODUCT_MANUAL("cameraSetting_productManualItem"),
    SHARE("cameraSetting_shareDeviceCfgItem"),
    ADD_TO_HOME("cameraSetting_addToHomeCfgItem"),
    FIRWARE("cameraSetting_firmwareCfgItem"),

    PC_CLIENT("cameraSetting_pcClient"),

    OTHER_SPACE_ITEM("cameraSetting_otherSpaceItem"),
    RESET_PWD("CameraSetting_resetPwdItem"),
    RESTART("cameraSetting_restartCfgItem"),
    /**
     * The semicolon ends the constant list; new items go before it, with a comma added to the
     * previous line.
     */
    REMOVE("CameraSetting_removeCfgItem");


    /**
     * Set only by the constructor, and there is no setter, so each constant's key does not change.
     */
    private String name;

    DynamicSettingItemName(String name) {
        this.name = name;
    }

    /**
     * Returns the key, not the identifier: FROM.getName() gives "CameraSetting_besharedItem" while
     * FROM.name() gives "FROM", so valueOf cannot be used with a key; going from key to constant
     * needs a scan over values().
     */
    public String getName() {
        return name;
    }
}
