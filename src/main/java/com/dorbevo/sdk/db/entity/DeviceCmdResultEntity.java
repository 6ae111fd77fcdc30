/*
 * Holds one record of device settings and query results for a user and device pair: a Long id, the
 * user and device id strings, and a wide set of flags, integer levels and result or info objects.
 * The all-arguments constructor fills every field at once, and the no-argument constructor leaves
 * them at Java defaults so a caller can fill them one by one through setters. No method validates,
 * converts or copies anything; each value goes in and comes out as the same primitive or
 * reference. No field depends on another, so setters may be called in any order.
 */
package com.dorbevo.sdk.db.entity;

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

/**
 * No equals, hashCode or toString is declared, so two instances holding identical values still
 * compare unequal and hash differently, and a logged instance shows only its class name and
 * identity hash.
 */
public class DeviceCmdResultEntity {
    /**
     * A Long rather than a long, so null can stand for no id assigned yet, which is distinct from
     * 0; none of the primitive fields below has such an unset state.
     */
    private Long id;
    private String user;
    private String deviceId;
    // get total settings
    private DevAllSettingsV2 devAllSettingsV2;
    /**
     * Object-typed fields like this one start as null after the no-argument constructor and stay
     * null until a setter or the full constructor supplies a value.
     */
    private SDCardRecordResult sdCardRecordResult;
    /**
     * Boolean flags default to false on the no-argument path, so a flag never set reads the same
     * as one explicitly set to off; callers cannot tell the two apart from this object alone.
     */
    private boolean isRecordAudioOn;
    private boolean isLedOn;
    private boolean isRotate;
    private boolean isLoopRecordOn;
    private boolean isSleep;
    /**
     * Stored exactly as passed with no range check; after the no-argument constructor it reads 0,
     * whether or not 0 is a meaningful mode.
     */
    private int icrMode;
    private SyncTimeResult syncTimeResult;
    // motion track
    private boolean isMotionTrack;
    /**
     * Motion and sound levels are independent ints with no bounds enforced here, so an
     * out-of-range value is kept and returned unchanged.
     */
    private int motionDetectLevel;
    private int soundDetectLevel;
    /**
     * Both detection plans share the DetectPlanResult type, so the compiler cannot catch the
     * motion and sound plans swapped in the constructor call or assigned to the wrong setter.
     */
    private DetectPlanResult motionDetectPlanResult;
    private DetectPlanResult soundDetectPlanResult;
    private SpeakerInfo speakerInfo;
    // sdcard format info
    private FormatInfo formatInfo;
    private WifiSingleInfo wifiSingleInfo;
    // sdcard rec
    private SDCardRecDayResult sdCardRecDayResult;
    private MTAreaInfo mtAreaInfo;
    // doorbell
    private HubInfo hubInfo;
    /**
     * Index and volume are adjacent int parameters in the constructor; passing them in the wrong
     * order compiles and silently stores each in the other's field.
     */
    private int ringtoneIndex;
    private int ringtoneVolume;
    private DoorbellHubInfo doorbellHubInfo;
    private PirState pirState;
    private PirPlanResult pirPlanResult;
    private boolean isPirAiOn;
    private CameraInfo cameraInfo;
    private boolean isDoorbellPressAudioOn;
    private DoorbellQuickReplyMsgListResult doorbellQuickReplyMsgListResult;
    private DoorbellInfo doorbellInfo;
    /**
     * Kept as a raw int with no unit conversion or limit, like the other integer settings in this
     * class.
     */
    private int pirDistance;
    private boolean isTamperOn;
    private PDZoneResult pdZone;
    /**
     * Stored as given; a value of 0 may mean either an explicit setting or that nothing was ever
     * assigned after the no-argument constructor.
     */
    private int powerFreq;
    private boolean isPowerOnAudioPlayOn;
    private BatteryInfo batteryInfo;
    private SDCardImgDayResult sdCardImgDayResult;

    /**
     * Parameters are positional and follow the field declaration order; many neighbours share a
     * type, such as consecutive booleans and consecutive ints, so a misordered argument compiles
     * without warning and lands in the wrong field.
     */
    public DeviceCmdResultEntity(Long id, String user, String deviceId, DevAllSettingsV2 devAllSettingsV2,
                                 SDCardRecordResult sdCardRecordResult, boolean isRecordAudioOn, boolean isLedOn,
                                 boolean isRotate, boolean isLoopRecordOn, boolean isSleep, int icrMode,
                                 SyncTimeResult syncTimeResult, boolean isMotionTrack, int motionDetectLevel,
                                 int soundDetectLevel, DetectPlanResult motionDetectPlanResult,
                                 DetectPlanResult soundDetectPlanResult, SpeakerInfo speakerInfo,
                                 FormatInfo formatInfo, WifiSingleInfo wifiSingleInfo,
                                 SDCardRecDayResult sdCardRecDayResult, MTAreaInfo mtAreaInfo,
                                 HubInfo hubInfo, int ringtoneIndex, int ringtoneVolume,
                                 DoorbellHubInfo doorbellHubInfo, PirState pirState,
                                 PirPlanResult pirPlanResult, boolean isPirAiOn, CameraInfo cameraInfo,
                                 boolean isDoorbellPressAudioOn,
                                 DoorbellQuickReplyMsgListResult doorbellQuickReplyMsgListResult,
                                 DoorbellInfo doorbellInfo, int pirDistance, boolean isTamperOn,
                                 PDZoneResult pdZone, int powerFreq, boolean isPowerOnAudioPlayOn,
                                 BatteryInfo batteryInfo, SDCardImgDayResult sdCardImgDayResult) {
        // Each assignment stores the reference it was given, so if a caller later changes an
        // object it passed in, such as a BatteryInfo, that change is visible through this entity's
        // getter as well.
        this.id = id;
        this.user = user;
        this.deviceId = deviceId;
        this.devAllSettingsV2 = devAllSettingsV2;
        this.sdCardRecordResult = sdCardRecordResult;
        this.isRecordAudioOn = isRecordAudioOn;
        this.isLedOn = isLedOn;
        this.isRotate = isRotate;
        this.isLoopRecordOn = isLoopRecordOn;
        this.isSleep = isSleep;
        this.icrMode = icrMode;
        this.syncTimeResult = syncTimeResult;
        this.isMotionTrack = isMotionTrack;
        this.motionDetectLevel = motionDetectLevel;
        this.soundDetectLevel = soundDetectLevel;
        this.motionDetectPlanResult = motionDetectPlanResult;
        this.soundDetectPlanResult = soundDetectPlanResult;
        this.speakerInfo = speakerInfo;
        this.formatInfo = formatInfo;
        this.wifiSingleInfo = wifiSingleInfo;
        this.sdCardRecDayResult = sdCardRecDayResult;
        this.mtAreaInfo = mtAreaInfo;
        this.hubInfo = hubInfo;
        this.ringtoneIndex = ringtoneIndex;
        this.ringtoneVolume = ringtoneVolume;
        this.doorbellHubInfo = doorbellHubInfo;
        this.pirState = pirState;
        this.pirPlanResult = pirPlanResult;
        this.isPirAiOn = isPirAiOn;
        this.cameraInfo = cameraInfo;
        this.isDoorbellPressAudioOn = isDoorbellPressAudioOn;
        this.doorbellQuickReplyMsgListResult = doorbellQuickReplyMsgListResult;
        this.doorbellInfo = doorbellInfo;
        this.pirDistance = pirDistance;
        this.isTamperOn = isTamperOn;
        this.pdZone = pdZone;
        this.powerFreq = powerFreq;
        this.isPowerOnAudioPlayOn = isPowerOnAudioPlayOn;
        this.batteryInfo = batteryInfo;
        this.sdCardImgDayResult = sdCardImgDayResult;
    }

    /**
     * After this constructor every object field is null, every int is 0 and every boolean is
     * false, so each object getter can return null until its setter has run.
     */
    public DeviceCmdResultEntity() {
    }

    /**
     * Getters hand back the stored reference itself, not a copy; changing the returned object
     * changes what this entity holds.
     */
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

    /**
     * Returns null when no id was ever set, so callers that unbox it to a long must check for null
     * first.
     */
    public Long getId() {
        return id;
    }

    /**
     * Boolean getters keep the Is prefix in the form getIsX, so JavaBeans-style introspection
     * derives property names such as isDoorbellPressAudioOn rather than doorbellPressAudioOn.
     */
    public boolean getIsDoorbellPressAudioOn() {
        return isDoorbellPressAudioOn;
    }

    public boolean getIsLedOn() {
        return isLedOn;
    }

    public boolean getIsLoopRecordOn() {
        return isLoopRecordOn;
    }

    public boolean getIsMotionTrack() {
        return isMotionTrack;
    }

    public boolean getIsPirAiOn() {
        return isPirAiOn;
    }

    public boolean getIsPowerOnAudioPlayOn() {
        return isPowerOnAudioPlayOn;
    }

    public boolean getIsRecordAudioOn() {
        return isRecordAudioOn;
    }

    public boolean getIsRotate() {
        return isRotate;
    }

    public boolean getIsSleep() {
        return isSleep;
    }

    public boolean getIsTamperOn() {
        return isTamperOn;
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

    /**
     * The property name pdZone differs from its type name PDZoneResult; code that maps by property
     * name must use pdZone.
     */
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

    /**
     * This whole-card record result is kept apart from the per-day recording and image results,
     * and each has its own getter and setter.
     */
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
     * Setters accept null without complaint, so passing null clears the stored value and the
     * matching getter returns null afterwards.
     */
    public void setBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public void setDevAllSettingsV2(DevAllSettingsV2 devAllSettingsV2) {
        this.devAllSettingsV2 = devAllSettingsV2;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDoorbellHubInfo(DoorbellHubInfo doorbellHubInfo) {
        this.doorbellHubInfo = doorbellHubInfo;
    }

    public void setDoorbellInfo(DoorbellInfo doorbellInfo) {
        this.doorbellInfo = doorbellInfo;
    }

    public void setDoorbellQuickReplyMsgListResult(DoorbellQuickReplyMsgListResult doorbellQuickReplyMsgListResult) {
        this.doorbellQuickReplyMsgListResult = doorbellQuickReplyMsgListResult;
    }

    public void setFormatInfo(FormatInfo formatInfo) {
        this.formatInfo = formatInfo;
    }

    public void setHubInfo(HubInfo hubInfo) {
        this.hubInfo = hubInfo;
    }

    public void setIcrMode(int icrMode) {
        this.icrMode = icrMode;
    }

    /**
     * Replaces the id with no check, so setting it to null or to another record's id is accepted
     * as is.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Setters for boolean flags mirror the getIs naming, so a property named isX is written
     * through setIsX.
     */
    public void setIsDoorbellPressAudioOn(boolean isDoorbellPressAudioOn) {
        this.isDoorbellPressAudioOn = isDoorbellPressAudioOn;
    }

    public void setIsLedOn(boolean isLedOn) {
        this.isLedOn = isLedOn;
    }

    public void setIsLoopRecordOn(boolean isLoopRecordOn) {
        this.isLoopRecordOn = isLoopRecordOn;
    }

    public void setIsMotionTrack(boolean isMotionTrack) {
        this.isMotionTrack = isMotionTrack;
    }

    public void setIsPirAiOn(boolean isPirAiOn) {
        this.isPirAiOn = isPirAiOn;
    }

    public void setIsPowerOnAudioPlayOn(boolean isPowerOnAudioPlayOn) {
        this.isPowerOnAudioPlayOn = isPowerOnAudioPlayOn;
    }

    public void setIsRecordAudioOn(boolean isRecordAudioOn) {
        this.isRecordAudioOn = isRecordAudioOn;
    }

    public void setIsRotate(boolean isRotate) {
        this.isRotate = isRotate;
    }

    public void setIsSleep(boolean isSleep) {
        this.isSleep = isSleep;
    }

    public void setIsTamperOn(boolean isTamperOn) {
        this.isTamperOn = isTamperOn;
    }

    /**
     * No range check is applied; whatever int is passed becomes the level returned by
     * getMotionDetectLevel.
     */
    public void setMotionDetectLevel(int motionDetectLevel) {
        this.motionDetectLevel = motionDetectLevel;
    }

    public void setMotionDetectPlanResult(DetectPlanResult motionDetectPlanResult) {
        this.motionDetectPlanResult = motionDetectPlanResult;
    }

    public void setMtAreaInfo(MTAreaInfo mtAreaInfo) {
        this.mtAreaInfo = mtAreaInfo;
    }

    public void setPdZone(PDZoneResult pdZone) {
        this.pdZone = pdZone;
    }

    public void setPirDistance(int pirDistance) {
        this.pirDistance = pirDistance;
    }

    public void setPirPlanResult(PirPlanResult pirPlanResult) {
        this.pirPlanResult = pirPlanResult;
    }

    public void setPirState(PirState pirState) {
        this.pirState = pirState;
    }

    public void setPowerFreq(int powerFreq) {
        this.powerFreq = powerFreq;
    }

    /**
     * Index and volume each have their own setter, so updating one leaves the other untouched.
     */
    public void setRingtoneIndex(int ringtoneIndex) {
        this.ringtoneIndex = ringtoneIndex;
    }

    public void setRingtoneVolume(int ringtoneVolume) {
        this.ringtoneVolume = ringtoneVolume;
    }

    public void setSdCardImgDayResult(SDCardImgDayResult sdCardImgDayResult) {
        this.sdCardImgDayResult = sdCardImgDayResult;
    }

    public void setSdCardRecDayResult(SDCardRecDayResult sdCardRecDayResult) {
        this.sdCardRecDayResult = sdCardRecDayResult;
    }

    /**
     * The new reference replaces the old one outright; the previous result object is not merged
     * with the new one.
     */
    public void setSdCardRecordResult(SDCardRecordResult sdCardRecordResult) {
        this.sdCardRecordResult = sdCardRecordResult;
    }

    public void setSoundDetectLevel(int soundDetectLevel) {
        this.soundDetectLevel = soundDetectLevel;
    }

    public void setSoundDetectPlanResult(DetectPlanResult soundDetectPlanResult) {
        this.soundDetectPlanResult = soundDetectPlanResult;
    }

    public void setSpeakerInfo(SpeakerInfo speakerInfo) {
        this.speakerInfo = speakerInfo;
    }

    public void setSyncTimeResult(SyncTimeResult syncTimeResult) {
        this.syncTimeResult = syncTimeResult;
    }

    /**
     * The user string is stored as given, with no trimming, empty check or null check.
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * The last of the setters; like all the others it only assigns the field and returns nothing.
     */
    public void setWifiSingleInfo(WifiSingleInfo wifiSingleInfo) {
        this.wifiSingleInfo = wifiSingleInfo;
    }
}
