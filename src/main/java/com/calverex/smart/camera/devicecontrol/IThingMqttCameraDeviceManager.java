package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.List;

/** A camera's data points by code (read, publish, ask the device) and the device's reports to its listener. */
public interface IThingMqttCameraDeviceManager {
    void registorThingDeviceListener();

    void unRegistorThingDeviceListener();

    boolean querySupportByDPCode(String dpCode);

    <T> T queryValueByDPCode(String dpCode, Class<T> type);

    <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> type);

    void publishDP(String dpCode, Object value, IPublishDpsCallback callback);

    <T> void queryValueByDPCodeRemote(String dpCode, IQueryDpsCallback<T> callback);

    IThingDevice getThingDevice();

    // ipc (AP mode): the camera's hotspot, as its data points ipc_ap_mode (its state), ipc_ap_switch (a switch and
    // the camera's answer) and ipc_ap_sync_time carry it.

    /** Asks the camera for its hotspot; the answer goes to the tag as a camera notice IPC_AP_MODE (obj: the state's JSON). */
    void getAPModel();

    /** Asks the camera to start or stop its hotspot (JSON ap_enable, ap_ssid, ap_pwd); its answer comes as IPC_AP_SWITCH. */
    void enableAPSwitch(String json);

    /** Whether the camera sets its clock from the phone when its hotspot starts. */
    boolean isSupportAPsyncTime();

    void onDestroy();

    // The settings rows' data points. Each enable* publishes its data point and tells the result on
    // the camera event bus (a CameraNotifyModel of the row's action, success or fail).

    boolean isSupportIndicatorLight();

    boolean isIndicatorLightOpen();

    void enableIndicatorLight(boolean open);

    boolean isSupportWaterMark();

    boolean isWaterMarkOpen();

    void enableWaterMark(boolean open);

    boolean isSupportWDR();

    boolean isWDROpen();

    void enableWDR(boolean open);

    boolean isSupportMirror();

    boolean isMirrorEnable();

    void enableMirror(boolean open);

    boolean isSupportSleep();

    boolean isSleepOpen();

    void enableSleep(boolean open);

    boolean isSupportMirrorFlip();

    String getMirrorFlipMode();

    List<String> getMirrorFlipModeRange();

    boolean isSupportCalibration();

    /** Whether the data point's value is still the one kept for the offline device, not reported yet. */
    boolean isNotDPSynchronized(String dpCode);

    boolean isSupportNightMode();

    String getNightModeValue();

    List<String> getNightModeRange();

    boolean isSupportMotionMonitorSensitivity();

    String getMotionMonitorSensitivityValue();

    void setMotionMonitorSensitivityMode(com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode mode);

    boolean isSupportPIR();

    String getPIR();

    List<String> getPIRModeRange();

    boolean isSupportNightVisionMode();

    String getNightVisionModeValue();

    List<String> getNightVisionModeRange();

    boolean isSupportAntiFlicker();

    String getAntiFlicker();

    List<String> getAntiFlickerModeRange();

    boolean isSupportDisplayAdjustBright();

    boolean isSupportDisplayAdjustContrast();

    // ipc (preset points)
    /** The camera's pan/tilt/zoom data points and their reports. */
    com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ getPTZManager();

    boolean isSupportPresetAction();

    /** Turns the camera to the preset point (ipc_preset_action). */
    void setPresetAction(String point);
    // The battery (panelmore's battery page): level, power source, report capability, low-power tip, lock.

    boolean isSupportElectric();

    int getElectricValue();

    boolean isSupportElectricMode();

    Object getElectricModeValue();

    boolean isSupportElectricReportCap();

    Object getElectricReportCap();

    boolean isSupportElectricLowPowerTip();

    int getElectricLowPowerTipValue();

    boolean isSupportElectricLock();

    boolean isElectricLock();

    // ONVIF (panelmore's ONVIF pages): the camera's IP address and authentication method.

    boolean isSupportOnvifIp();

    Object getOnvifIp();

    String getOnvifAuthenticationMode();

    List<String> getOnvifAuthenticationRange();

    /** As queryValueByDPCodeRemote(dpCode, callback), the value read as type. */
    <T> void queryValueByDPCodeRemote(String dpCode, IQueryDpsCallback<T> callback, Class<T> type);

    // The microphone's sensitivity (panelmore's microphone sensitivity page).

    boolean isSupportMicSensitivity();

    String getMicSensitivityValue();

    // Detection filters and the siren (panelmore's motion detection page): the codes its funcs publish.

    boolean isHumanFilterOpen();

    boolean isPetFilterOpen();

    boolean isTriggerSireOpen();

    // The sound detection sensitivity (panelmore's sound sensitivity page).

    String getSoundSensitivityValue();

    /** Publishes the level; the answer is a SOUND_SENSITIVITY camera event. */
    void setSoundSensitivity(com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode mode);

    // The device information page (panelmore): the camera's Wi-Fi signal.

    /** Asks the camera for its Wi-Fi signal; its answer is a WIFI_SIGNAL camera event (the signal as obj). */
    void requestWifiSignal();

    // The voice volume page (panelmore): the camera's speaker volume, basic_device_volume.

    boolean isSupportVoiceVolume();

    /** The volume now (null when the camera holds none). */
    Object getDeviceVolumeValue();

    /** The volume's range from its value schema (null without one). */
    Object getMaxDeviceVolumeValue();

    Object getMinDeviceVolumeValue();

    int getDeviceVolumeValueStep();

    void setDeviceVolume(int volume, IPublishDpsCallback callback);

    // ipc (base station): its siren, the storage devices it supports and records to, and the storage device's state,
    // space, formatting and unmounting. Each request's answer is a camera event (STATION_*) for the manager's tag.

    boolean isSupportStationAlertSiren();

    boolean isOpenStationAlertSiren();

    /** Switches the siren; the answer is STATION_ALERT_SIREN (obj: the siren's state). */
    void requestStationAlertSiren(boolean open);

    boolean isSupportStationStorageType();

    /** The storage devices supported, one bit each. */
    Object getStationStorageType();

    boolean isSupportStationStorageCurSet();

    /** The storage device recorded to (a bit of the supported ones). */
    Object getStationStorageCurSet();

    /** The answer is STATION_STORAGE_CUR_SET (obj: the storage device now in use). */
    void setStationStorageCurSet(int storageType);

    boolean isSupportStationSDState();

    /** Asks the station; the answer is STATION_SD_STATUS (obj: the state, 1 normal ... 5 none). */
    void requestStationSDState();

    boolean isSupportStationSDStorage();

    /** Asks the station; the answer is STATION_SD_STORAGE (obj: a CameraSDInfoBean). */
    void requestStationSDStorage();

    boolean isSupportStationSDFormat();

    /** The answer is STATION_SD_FORMAT. */
    void formatStationSdcard();

    boolean isSupportStationSDFormatStatus();

    /** Asks the station; the answer is STATION_SD_FORMAT_STATE (obj: the percent done). */
    void requestStationSDFormatStatus();

    boolean isSupportStationSDUninstall();

    /** The answer is STATION_SD_UMOUNT. */
    void uninstallStationSdcard();

    // ipc (face recognition): the camera recognizing the home's faces (a switch), and the AI value-added service it
    // offers (the face pages then ask the cloud whether the service is taken).

    boolean isSupportFaceRecognition();

    boolean isOpenFaceRecognition();

    /** Switches face recognition; the answer is FACE_RECOGNITION on the camera event bus. */
    void enableFaceRecognition(boolean open);

    boolean isSupportAIValueAddedService();

    // panelmore: the camera's own storage card and recording switches.
    boolean isSupportSDcardStatus();

    /** Asks the camera; the answer is SDCARD / SDCARD_STATUS (obj: the state, 1 normal, 2 error, 3 full, 4 formatting, 5 none). */
    void requestSDStatus();

    boolean isSupportStorage();

    /** The card's space as last reported: "total|used|free" in KB. */
    String getSDCardStorageValue();

    /** Asks the camera; the answer is SDCARD / REQUEST_STORAGE (obj: a CameraSDInfoBean). */
    void requestSDStorage();

    boolean isSupportStorageFormat();

    /** The answer is SDCARD / FORMAT. */
    void formatSdcard();

    /** Asks the camera; the answer is SDCARD / PROGRESS (obj: the percent done). */
    void requestFormatStatus();

    boolean isSupportSdCardRecordSwitch();

    boolean isSDCardRecordSwitch();

    boolean isSupportSdCardRecordMuteSwitch();

    boolean isSDCardRecordMuteSwitch();

    boolean isSupportRecordModel();

    // The settings list's rows (panelmore).

    boolean isSupportCloudStorage();

    boolean isSupportFullColor();

    boolean isFullColorOpen();

    void enableFullColor(boolean open);

    boolean isSupportIpcPIR();

    boolean isIpcPIROpen();

    void enableIpcPIR(boolean open);

    boolean isSupportPIRSensitivity();

    Object getPIRSensitivity();

    int getMinValuePIRSensitivity();

    int getMaxValuePIRSensitivity();

    int getStepPIRSensitivity();

    String getUnitPIRSensitivity();

    boolean isSupportMotionMonitorRecord();

    boolean isMotionMonitorRecordOpen();

    void enableMovementCheckRecord(boolean open);

    boolean isSupportSoundCheck();

    boolean isSoundCheckOpen();

    void enableSoundCheck(boolean open);

    boolean isSupportSoundSensitivity();

    boolean isSupportCRYSoundSwitch();

    boolean isSupportHumanFilter();

    boolean isSupportPetFilter();

    boolean isSupportTriggerSiren();

    boolean isSupportMotionMonitor();

    boolean isSupportMotionMonitorTimePiece();

    boolean isSupportMotionMonitorAllTimeOpen();

    boolean isSupportMotionMonitorSeparation();

    Object getMotionMonitorSeparationValue();

    List<String> getMotionMonitorSeparationRangeList();

    void setMotionMonitorSeparation(String value);

    boolean isSupportObjectOutline();

    boolean isSupportCameraMode();

    Object getCameraModeValue();

    boolean isSupportChime();

    Object getChimeValue();

    List<String> getChimeRange();

    boolean isSupportChimeTime();

    Object getChimeTimeValue();

    boolean isSupportDoorBellRingStatus();

    boolean isSupportDoorBellRingSounds();

    Object getDoorBellRingSounds();

    List<String> getBellRingSoundModeRange();

    boolean isSupportDoorBellRingVolume();

    Object getDoorBellRingVolume();

    boolean isSupportRestartDevice();

    boolean isSupportRestartStationDevice();

    boolean isSupportRemoteUnlock();

    boolean isSupportSirenSound();

    Object getSirenSoundValue();

    List<String> getSirenSoundRange();

    boolean isSupportStationIndicatorLight();

    boolean isStationIndicatorOpen();

    void enableStationIndication(boolean open);

    boolean isSupportStationDetection();

    boolean isStationDetection();

    void enableStationDetection(boolean open);

    boolean isSupportStationDetectionAlarmVolume();

    Object getStationDetectionAlarmVolume();

    int getMinValueStationDetectionAlarmVolume();

    int getMaxValueStationDetectionAlarmVolume();

    int getStepStationDetectionAlarmVolume();

    String getUnitStationDetectionAlarmVolume();

    boolean isSupportStationDetectionAlarmAudio();

    String getStationDetectionAlarmAudio();

    List<String> getStationDetectionAlarmAudioRange();

    boolean isSupportStationDetectionAlarmInterval();

    Object getStationDetectionAlarmInterval();

    List<String> getStationDetectionAlarmIntervalRange();

    boolean isSupportStationDoorbellSet();

    boolean isStationDoorbellSet();

    void enableStationDoorbellSet(boolean open);

    boolean isSupportStationDoorbellRingtone();

    String getStationDoorbellRingtone();

    List<String> getStationDoorbellRingtoneRange();

    boolean isSupportStationDoorbellVolume();

    Object getStationDoorbellVolume();

    int getMinValueStationDoorbellVolume();

    int getMaxValueStationDoorbellVolume();

    int getStepStationDoorbellVolume();

    String getUnitStationDoorbellVolume();

    boolean isSupportStationDoorbellDuration();

    Object getStationDoorbellDuration();

    int getMinValueStationDoorbellDuration();

    int getMaxValueStationDoorbellDuration();

    int getStepStationDoorbellDuration();

    String getUnitStationDoorbellDuration();

    boolean isSupportVideoLayout();

    Object getVideoLayoutValue();

    List<String> getVideoLayoutRange();

    void setPIR(com.calverex.smart.camera.devicecontrol.mode.PIRMode mode);

    boolean isSupportAp();

    /** The camera's AP mode state (ipc_ap_mode) as it last reported it. */
    Object getCurrentApModel();

    void enableRestartDevice(boolean restart);

    void enableRestartStationDevice(boolean restart);

    // ipc (device album): the storage states as last reported, read without asking.

    /** The station's storage state as last reported (1 normal ... 5 none), or null. */
    Object getStationSDState();

    /** The camera card's state as last reported (1 normal, 2 error, 3 full, 4 formatting, 5 none), or null. */
    Object getSDCardStatusValue();
}
