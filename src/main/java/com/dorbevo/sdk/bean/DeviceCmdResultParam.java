/*
 * Accumulates the settings and query results reported for one device, identified by user and
 * deviceId. Nearly every setter stores its value and also adds a fixed string key to mCmdKeys.
 * isCmdKeyValid later reports whether that key was recorded, which is how callers tell a value
 * that was actually set from a field still at its default. Most object setters swap a null
 * argument for a default-constructed instance, but setBatteryInfo, setPdZone and
 * setSdCardImgDayResult store null as given. setUser, setDeviceId and setMtAreaInfo record no key.
 */
package com.dorbevo.sdk.bean;

import android.text.TextUtils;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.sdk.bean.cmd.DetectPlanResult;
import com.dorbevo.sdk.bean.cmd.DoorbellQuickReplyMsgListResult;
import com.dorbevo.sdk.bean.cmd.PDZoneResult;
import com.dorbevo.sdk.bean.cmd.PirPlanResult;
import com.dorbevo.sdk.bean.cmd.SDCardImgDayResult;
import com.dorbevo.sdk.bean.cmd.SDCardRecDayResult;
import com.dorbevo.sdk.bean.cmd.SDCardRecordResult;
import com.dorbevo.sdk.bean.cmd.SyncTimeResult;
import com.dorbevo.sdk.device.bean.BatteryInfo;
import com.dorbevo.sdk.device.bean.DevAllSettingsV2;
import com.dorbevo.sdk.device.bean.FormatInfo;
import com.dorbevo.sdk.device.bean.MTAreaInfo;
import com.dorbevo.sdk.device.bean.SpeakerInfo;
import com.dorbevo.sdk.device.bean.WifiSingleInfo;
import com.dorbevo.sdk.device.bean.hub.CameraInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellInfo;
import com.dorbevo.sdk.device.bean.hub.HubInfo;
import com.dorbevo.sdk.device.bean.hub.PirState;

import java.util.HashSet;
import java.util.Set;

/**
 * Key strings are written as literals inside each setter, so a caller querying isCmdKeyValid must
 * pass exactly the same literal; renaming one here makes that caller's check return false.
 */
public class DeviceCmdResultParam {
    private String user;
    private String deviceId;
    /**
     * The boolean flags default to false and the int fields below default to 0, which cannot be
     * told apart from a reported false or 0 unless the matching key is checked.
     */
    private boolean isMotionTrack;
    private boolean isLoopRecordOn;
    private boolean isRecordAudioOn;
    private boolean isPowerOnAudioPlayOn;
    private boolean isDoorbellPressAudioOn;
    private boolean isRotate;
    private boolean isLedOn;
    private boolean isTamperOn;
    private boolean isSleep;
    private MTAreaInfo mtAreaInfo;
    private HubInfo hubInfo;
    private DoorbellHubInfo doorbellHubInfo;
    private DoorbellInfo doorbellInfo;
    private CameraInfo cameraInfo;
    private WifiSingleInfo wifiSingleInfo;
    private SpeakerInfo speakerInfo;
    private PirState pirState;
    /**
     * soundDetectLevel, motionDetectLevel, pirDistance, icrMode, ringtoneIndex, ringtoneVolume and
     * powerFreq are stored as passed; this class enforces no range on any of them.
     */
    private int soundDetectLevel;
    private int motionDetectLevel;
    private int pirDistance;
    private boolean isPirAiOn;
    private int icrMode;
    private FormatInfo formatInfo;
    private int ringtoneIndex;
    private int ringtoneVolume;
    private DoorbellQuickReplyMsgListResult doorbellQuickReplyMsgListResult;
    private SDCardRecordResult sdCardRecordResult;
    private SDCardRecDayResult sdCardRecDayResult;
    private SDCardImgDayResult sdCardImgDayResult;
    private DevAllSettingsV2 devAllSettingsV2;
    private PDZoneResult pdZone;
    private BatteryInfo batteryInfo;
    private int powerFreq;
    private DetectPlanResult motionDetectPlanResult;
    private DetectPlanResult soundDetectPlanResult;
    private PirPlanResult pirPlanResult;
    private SyncTimeResult syncTimeResult;

    /**
     * Set of keys recorded by the setters. It starts empty, and a repeated setter call adds no
     * second entry. No method here removes a key, so a key stays valid for the life of the object
     * even if its value is later overwritten.
     */
    private Set<String> mCmdKeys = new HashSet<>();

    /**
     * Recreates the set if it has become null, then adds the key. Most setters call this, while
     * setDevAllSettingsV2 and setSDCardRecordResult repeat the same steps inline.
     */
    private void addCmdKey(String cmdKey) {
        if (mCmdKeys == null) {
            mCmdKeys = new HashSet<>();
        }

        mCmdKeys.add(cmdKey);
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public DevAllSettingsV2 getDevAllSettingsV2() {
        return devAllSettingsV2;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DoorbellHubInfo getDoorbellHubInfo() {
        return doorbellHubInfo;
    }

    public DoorbellInfo getDoorbellInfo() {
        return doorbellInfo;
    }

    public DoorbellQuickReplyMsgListResult getDoorbellQuickReplyMsgListResult() {
        return doorbellQuickReplyMsgListResult;
    }

    public FormatInfo getFormatInfo() {
        return formatInfo;
    }

    public HubInfo getHubInfo() {
        return hubInfo;
    }

    public int getIcrMode() {
        return icrMode;
    }

    public boolean getIsPowerOnAudioPlayOn() {
        return isPowerOnAudioPlayOn;
    }

    public int getMotionDetectLevel() {
        return motionDetectLevel;
    }

    public DetectPlanResult getMotionDetectPlanResult() {
        return motionDetectPlanResult;
    }

    public MTAreaInfo getMtAreaInfo() {
        return mtAreaInfo;
    }

    public PDZoneResult getPdZone() {
        return pdZone;
    }

    public int getPirDistance() {
        return pirDistance;
    }

    public PirPlanResult getPirPlanResult() {
        return pirPlanResult;
    }

    public PirState getPirState() {
        return pirState;
    }

    public int getPowerFreq() {
        return powerFreq;
    }

    public int getRingtoneIndex() {
        return ringtoneIndex;
    }

    public int getRingtoneVolume() {
        return ringtoneVolume;
    }

    public SDCardImgDayResult getSdCardImgDayResult() {
        return sdCardImgDayResult;
    }

    public SDCardRecDayResult getSdCardRecDayResult() {
        return sdCardRecDayResult;
    }

    public SDCardRecordResult getSdCardRecordResult() {
        return sdCardRecordResult;
    }

    public int getSoundDetectLevel() {
        return soundDetectLevel;
    }

    public DetectPlanResult getSoundDetectPlanResult() {
        return soundDetectPlanResult;
    }

    public SpeakerInfo getSpeakerInfo() {
        return speakerInfo;
    }

    public SyncTimeResult getSyncTimeResult() {
        return syncTimeResult;
    }

    public String getUser() {
        return user;
    }

    public WifiSingleInfo getWifiSingleInfo() {
        return wifiSingleInfo;
    }

    /**
     * True only when cmdKey is non-empty, the set has entries and it contains cmdKey. For example,
     * after only setLedOn(false), isCmdKeyValid("KEY_LED") is true although isLedOn() is false,
     * and isCmdKeyValid("KEY_ROTATE") is false because setRotate never ran. A null or empty cmdKey
     * always yields false.
     */
    public boolean isCmdKeyValid(String cmdKey) {
        return !TextUtils.isEmpty(cmdKey) && CollectionUtil.isNotEmpty(mCmdKeys) && mCmdKeys.contains(cmdKey);
    }

    public boolean isDoorbellPressAudioOn() {
        return isDoorbellPressAudioOn;
    }

    public boolean isLedOn() {
        return isLedOn;
    }

    public boolean isLoopRecordOn() {
        return isLoopRecordOn;
    }

    public boolean isMotionTrack() {
        return isMotionTrack;
    }

    public boolean isPirAiOn() {
        return isPirAiOn;
    }

    public boolean isRecordAudioOn() {
        return isRecordAudioOn;
    }

    public boolean isRotate() {
        return isRotate;
    }

    public boolean isSleep() {
        return isSleep;
    }

    public boolean isTamperOn() {
        return isTamperOn;
    }

    public void setBatteryInfo(BatteryInfo batteryInfo) {
        // The key is recorded even when batteryInfo is null, and null is stored as given, so a
        // valid KEY_BATTERY_INFO does not guarantee that getBatteryInfo is non-null.
        addCmdKey("KEY_BATTERY_INFO");
        this.batteryInfo = batteryInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        // A null argument is replaced with a new CameraInfo, so once this has run getCameraInfo
        // never returns null; most object setters below follow the same pattern.
        if (cameraInfo == null) {
            cameraInfo = new CameraInfo();
        }
        addCmdKey("KEY_CAM_INFO");
        this.cameraInfo = cameraInfo;
    }

    public void setDevAllSettingsV2(DevAllSettingsV2 devAllSettingsV2) {
        // Same null replacement as the other object setters; the lines after it create the set if
        // needed and add the key without going through addCmdKey.
        if (devAllSettingsV2 == null) {
            devAllSettingsV2 = new DevAllSettingsV2();
        }

        if (mCmdKeys == null) {
            mCmdKeys = new HashSet<>();
        }

        mCmdKeys.add("KEY_DEV_ALL_SETTINGS_V2");

        this.devAllSettingsV2 = devAllSettingsV2;
    }

    /**
     * Records no key, like setUser and setMtAreaInfo, so isCmdKeyValid cannot tell whether the
     * device id was filled in.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDoorbellHubInfo(DoorbellHubInfo doorbellHubInfo) {
        if (doorbellHubInfo == null) {
            doorbellHubInfo = new DoorbellHubInfo();
        }
        addCmdKey("KEY_DOORBELL_HUB_INFO");
        this.doorbellHubInfo = doorbellHubInfo;
    }

    public void setDoorbellInfo(DoorbellInfo doorbellInfo) {

        if (doorbellInfo == null) {
            doorbellInfo = new DoorbellInfo();
        }
        addCmdKey("KEY_DOORBELL_INFO");
        this.doorbellInfo = doorbellInfo;
    }

    public void setDoorbellPressAudioOn(boolean doorbellPressAudioOn) {
        // Key is KEY_DOORBELL_PRESS_AUDIO; as with every flag setter, false is recorded as a valid
        // report.
        addCmdKey("KEY_DOORBELL_PRESS_AUDIO");
        this.isDoorbellPressAudioOn = doorbellPressAudioOn;
    }

    public void setDoorbellQuickReplyMsgListResult(DoorbellQuickReplyMsgListResult doorbellQuickReplyMsgListResult) {
        if (doorbellQuickReplyMsgListResult == null) {
            doorbellQuickReplyMsgListResult = new DoorbellQuickReplyMsgListResult();
        }
        addCmdKey("KEY_DOORBELL_QUICK_REPLY_MSG_LIST");
        this.doorbellQuickReplyMsgListResult = doorbellQuickReplyMsgListResult;
    }

    public void setFormatInfo(FormatInfo formatInfo) {
        if (formatInfo == null) {
            formatInfo = new FormatInfo();
        }
        addCmdKey("KEY_FORMAT_INFO");
        this.formatInfo = formatInfo;
    }

    public void setHubInfo(HubInfo hubInfo) {
        if (hubInfo == null) {
            hubInfo = new HubInfo();
        }
        addCmdKey("KEY_HUB_INFO");
        this.hubInfo = hubInfo;
    }

    public void setIcrMode(int icrMode) {
        // Int and boolean setters record their key whatever the value, so checking KEY_ICR tells a
        // reported icrMode of 0 apart from no report at all.
        addCmdKey("KEY_ICR");
        this.icrMode = icrMode;
    }

    public void setIsPowerOnAudioPlayOn(boolean powerOnAudioPlayOn) {
        // Key is KEY_POWER_ON_AUDIO_PLAY, which callers must match exactly. The accessors for this
        // flag are getIsPowerOnAudioPlayOn and setIsPowerOnAudioPlayOn, not the is-prefixed form
        // the other flags use.
        addCmdKey("KEY_POWER_ON_AUDIO_PLAY");
        this.isPowerOnAudioPlayOn = powerOnAudioPlayOn;
    }

    public void setLedOn(boolean ledOn) {
        addCmdKey("KEY_LED");
        this.isLedOn = ledOn;
    }

    public void setLoopRecordOn(boolean loopRecordOn) {
        addCmdKey("KEY_LOOP_RECORD");
        this.isLoopRecordOn = loopRecordOn;
    }

    public void setMotionDetectLevel(int motionDetectLevel) {
        addCmdKey("KEY_MOTION_DETECT_LEVEL");
        this.motionDetectLevel = motionDetectLevel;
    }

    public void setMotionDetectPlanResult(DetectPlanResult motionDetectPlanResult) {
        if (motionDetectPlanResult == null) {
            motionDetectPlanResult = new DetectPlanResult();
        }
        addCmdKey("KEY_MOTION_DETECT_PLAN");
        this.motionDetectPlanResult = motionDetectPlanResult;
    }

    public void setMotionTrack(boolean motionTrack) {
        addCmdKey("KEY_MOTION_TRACK");
        this.isMotionTrack = motionTrack;
    }

    /**
     * Stores the argument as given, null included, and records no key, unlike the other settings
     * fields.
     */
    public void setMtAreaInfo(MTAreaInfo mtAreaInfo) {
        this.mtAreaInfo = mtAreaInfo;
    }

    public void setPdZone(PDZoneResult pdZone) {
        // Records KEY_PD_ZONE but does not replace null, so the zone result can be null while its
        // key is valid.
        addCmdKey("KEY_PD_ZONE");
        this.pdZone = pdZone;
    }

    public void setPirAiOn(boolean pirAiOn) {
        addCmdKey("KEY_PIR_AI");
        this.isPirAiOn = pirAiOn;
    }

    public void setPirDistance(int pirDistance) {
        addCmdKey("KEY_PIR_DISTANCE");
        this.pirDistance = pirDistance;
    }

    public void setPirPlanResult(PirPlanResult pirPlanResult) {
        if (pirPlanResult == null) {
            pirPlanResult = new PirPlanResult();
        }
        addCmdKey("KEY_PIR_PLAN");
        this.pirPlanResult = pirPlanResult;
    }

    public void setPirState(PirState pirState) {
        if (pirState == null) {
            pirState = new PirState();
        }
        // The key recorded is KEY_PIR_MODE, not a name built from pirState, so checks for this
        // field must use that literal.
        addCmdKey("KEY_PIR_MODE");
        this.pirState = pirState;
    }

    public void setPowerFreq(int powerFreq) {
        addCmdKey("KEY_POWER_FREQ");
        this.powerFreq = powerFreq;
    }

    public void setRecordAudioOn(boolean recordAudioOn) {
        // Records KEY_RECORD_WITH_AUDIO, whose wording differs from the field name.
        addCmdKey("KEY_RECORD_WITH_AUDIO");
        this.isRecordAudioOn = recordAudioOn;
    }

    public void setRingtoneIndex(int ringtoneIndex) {
        addCmdKey("KEY_RINGTONE_INDEX");
        this.ringtoneIndex = ringtoneIndex;
    }

    public void setRingtoneVolume(int ringtoneVolume) {
        addCmdKey("KEY_RINGTONE_VOLUME");
        this.ringtoneVolume = ringtoneVolume;
    }

    public void setRotate(boolean rotate) {
        addCmdKey("KEY_ROTATE");
        this.isRotate = rotate;
    }

    /**
     * This setter capitalises SDCard differently from its getter getSdCardRecordResult. It adds
     * the key KEY_SD_CARD_RECORD_LIST through inline set creation rather than through addCmdKey.
     */
    public void setSDCardRecordResult(SDCardRecordResult sdCardRecordResult) {
        if (sdCardRecordResult == null) {
            sdCardRecordResult = new SDCardRecordResult();
        }

        if (mCmdKeys == null) {
            mCmdKeys = new HashSet<>();
        }

        mCmdKeys.add("KEY_SD_CARD_RECORD_LIST");

        this.sdCardRecordResult = sdCardRecordResult;
    }

    public void setSdCardImgDayResult(SDCardImgDayResult sdCardImgDayResult) {
        // Unlike setSdCardRecDayResult below, a null argument is kept as null while
        // KEY_SD_CARD_IMG_DAY is still recorded.
        addCmdKey("KEY_SD_CARD_IMG_DAY");
        this.sdCardImgDayResult = sdCardImgDayResult;
    }

    public void setSdCardRecDayResult(SDCardRecDayResult sdCardRecDayResult) {
        if (sdCardRecDayResult == null) {
            sdCardRecDayResult = new SDCardRecDayResult();
        }
        addCmdKey("KEY_SD_CARD_REC_DAY");
        this.sdCardRecDayResult = sdCardRecDayResult;
    }

    public void setSleep(boolean sleep) {
        addCmdKey("KEY_SLEEP");
        this.isSleep = sleep;
    }

    public void setSoundDetectLevel(int soundDetectLevel) {
        addCmdKey("KEY_SOUND_DETECT_LEVEL");
        this.soundDetectLevel = soundDetectLevel;
    }

    public void setSoundDetectPlanResult(DetectPlanResult soundDetectPlanResult) {
        if (soundDetectPlanResult == null) {
            soundDetectPlanResult = new DetectPlanResult();
        }
        // Motion and sound plans share the DetectPlanResult type but are kept in separate fields
        // under separate keys, KEY_MOTION_DETECT_PLAN and KEY_SOUND_DETECT_PLAN.
        addCmdKey("KEY_SOUND_DETECT_PLAN");
        this.soundDetectPlanResult = soundDetectPlanResult;
    }

    public void setSpeakerInfo(SpeakerInfo speakerInfo) {
        if (speakerInfo == null) {
            speakerInfo = new SpeakerInfo();
        }
        addCmdKey("KEY_SPEAKER_INFO");
        this.speakerInfo = speakerInfo;
    }

    public void setSyncTimeResult(SyncTimeResult syncTimeResult) {
        if (syncTimeResult == null) {
            syncTimeResult = new SyncTimeResult();
        }
        // Null is replaced with a default SyncTimeResult before KEY_SYNC_TIME is recorded, so the
        // getter is non-null whenever that key is valid.
        addCmdKey("KEY_SYNC_TIME");
        this.syncTimeResult = syncTimeResult;
    }

    public void setTamperOn(boolean tamperOn) {
        addCmdKey("KEY_TAMPER");
        this.isTamperOn = tamperOn;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setWifiSingleInfo(WifiSingleInfo wifiSingleInfo) {
        if (wifiSingleInfo == null) {
            wifiSingleInfo = new WifiSingleInfo();
        }
        addCmdKey("KEY_WIFI_SINGLE_INFO");
        this.wifiSingleInfo = wifiSingleInfo;
    }
}
