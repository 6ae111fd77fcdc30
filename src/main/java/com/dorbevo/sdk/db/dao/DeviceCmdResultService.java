/*
 * Keeps one row of device command results per user and device id, read and written through a
 * DeviceCmdResultEntityDao obtained once when the single instance is built. saveCmdResult loads
 * the existing row via findCmdResult or starts a new one, copies only the fields whose command
 * keys DeviceCmdResultParam reports as valid, stores the row, then hands it to the registered
 * change listener. The listener is a single mutable slot that callers set and clear, and lookups
 * return null on empty arguments or any failure.
 */
package com.dorbevo.sdk.db.dao;

import android.text.TextUtils;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.bean.DeviceCmdResultParam;
import com.dorbevo.sdk.db.base.core.DbManager;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntityDao;

import java.util.List;

public class DeviceCmdResultService {

    /**
     * Called after each successful save with the entity just written, on the thread that called
     * saveCmdResult.
     */
    public interface DeviceCmdResultChangeListener {
        void onCmdResultChanged(DeviceCmdResultEntity entity);
    }

    /**
     * Obtained once in the constructor; if that throws it stays null, and each later query or save
     * then fails inside its own try block and returns null or does nothing.
     */
    public DeviceCmdResultEntityDao deviceCmdResultEntityDao;
    /**
     * Holds at most one listener; setChangeListener replaces any earlier one and
     * clearChangeListener empties the slot.
     */
    public DeviceCmdResultChangeListener changeListener;

    private DeviceCmdResultService() {
        try {
            deviceCmdResultEntityDao = DbManager.getInstance().getDaoSession().getDeviceCmdResultEntityDao();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    /**
     * The JVM runs the constructor once, on first use of this holder class.
     */
    public static class DevCmdServiceHolder {
        public static final DeviceCmdResultService instance = new DeviceCmdResultService();

        public static DeviceCmdResultService getInstance() {
            return instance;
        }
    }

    public static DeviceCmdResultService getInstance() {
        return DevCmdServiceHolder.getInstance();
    }

    /**
     * Returns null for empty arguments, for no match, for more than one match (unique() fails and
     * the error is logged), or for a query failure.
     */
    public DeviceCmdResultEntity findCmdResult(String user, String deviceId) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) return null;
        try {
            return deviceCmdResultEntityDao.queryBuilder().where(
                    DeviceCmdResultEntityDao.Properties.DeviceId.eq(deviceId),
                    DeviceCmdResultEntityDao.Properties.User.eq(user)).build().unique();
        } catch (Exception e) {
            DorbevoLog.printException(e);
            return null;
        }
    }

    /**
     * Returns null for an empty user or a failed query, but an empty list when the user has no
     * rows.
     */
    public List findCmdResultsByUser(String user) {
        if(TextUtils.isEmpty(user)) return null;
        try {
            return deviceCmdResultEntityDao.queryBuilder().where(
                    DeviceCmdResultEntityDao.Properties.User.eq(user)).build().list();
        } catch (Exception e) {
            DorbevoLog.printException(e);
            return null;
        }
    }

    public void setChangeListener(DeviceCmdResultChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void clearChangeListener() {
        this.changeListener = null;
    }

    /**
     * Without a param carrying a non-empty user and deviceId it returns before touching the
     * database or the listener.
     */
    public void saveCmdResult(DeviceCmdResultParam param) {
        if(param == null || TextUtils.isEmpty(param.getUser()) || TextUtils.isEmpty(param.getDeviceId())) return;

        try {
            String user = param.getUser();
            String deviceId = param.getDeviceId();
            // findCmdResult gives null both for a missing row and for a failed lookup, so either
            // case builds a fresh entity that is written with insertOrReplace.
            DeviceCmdResultEntity resultEntity = findCmdResult(user, deviceId);
            boolean isNew = (resultEntity == null);
            if(isNew) {
                resultEntity = new DeviceCmdResultEntity();
                resultEntity.setUser(user);
                resultEntity.setDeviceId(deviceId);
            }
            // Only fields whose command key isCmdKeyValid accepts are copied; every other column
            // keeps its stored value, or the entity's default for a new row. For example, a param
            // valid only for KEY_LED changes isLedOn and nothing else.
            if(param.isCmdKeyValid("KEY_SD_CARD_RECORD_LIST")) {resultEntity.setSdCardRecordResult(param.getSdCardRecordResult());}
            if(param.isCmdKeyValid("KEY_DEV_ALL_SETTINGS_V2")) {resultEntity.setDevAllSettingsV2(param.getDevAllSettingsV2());}
            if(param.isCmdKeyValid("KEY_RECORD_WITH_AUDIO")) {resultEntity.setIsRecordAudioOn(param.isRecordAudioOn());}
            if(param.isCmdKeyValid("KEY_LED")) {resultEntity.setIsLedOn(param.isLedOn());}
            if(param.isCmdKeyValid("KEY_ROTATE")) {resultEntity.setIsRotate(param.isRotate());}
            if(param.isCmdKeyValid("KEY_LOOP_RECORD")) {resultEntity.setIsLoopRecordOn(param.isLoopRecordOn());}
            if(param.isCmdKeyValid("KEY_SLEEP")) {resultEntity.setIsSleep(param.isSleep());}
            if(param.isCmdKeyValid("KEY_ICR")) {resultEntity.setIcrMode(param.getIcrMode());}
            if(param.isCmdKeyValid("KEY_SYNC_TIME")) {resultEntity.setSyncTimeResult(param.getSyncTimeResult());}
            if(param.isCmdKeyValid("KEY_MOTION_TRACK")) {resultEntity.setIsMotionTrack(param.isMotionTrack());}
            if(param.isCmdKeyValid("KEY_MOTION_DETECT_LEVEL")) {resultEntity.setMotionDetectLevel(param.getMotionDetectLevel());}
            if(param.isCmdKeyValid("KEY_SOUND_DETECT_LEVEL")) {resultEntity.setSoundDetectLevel(param.getSoundDetectLevel());}
            if(param.isCmdKeyValid("KEY_MOTION_DETECT_PLAN")) {resultEntity.setMotionDetectPlanResult(param.getMotionDetectPlanResult());}
            if(param.isCmdKeyValid("KEY_SOUND_DETECT_PLAN")) {resultEntity.setSoundDetectPlanResult(param.getSoundDetectPlanResult());}
            if(param.isCmdKeyValid("KEY_SPEAKER_INFO")) {resultEntity.setSpeakerInfo(param.getSpeakerInfo());}
            if(param.isCmdKeyValid("KEY_FORMAT_INFO")) {resultEntity.setFormatInfo(param.getFormatInfo());}
            if(param.isCmdKeyValid("KEY_WIFI_SINGLE_INFO")) {resultEntity.setWifiSingleInfo(param.getWifiSingleInfo());}
            if(param.isCmdKeyValid("KEY_SD_CARD_REC_DAY")) {resultEntity.setSdCardRecDayResult(param.getSdCardRecDayResult());}
            if(param.isCmdKeyValid("KEY_HUB_INFO")) {resultEntity.setHubInfo(param.getHubInfo());}
            if(param.isCmdKeyValid("KEY_RINGTONE_INDEX")) {resultEntity.setRingtoneIndex(param.getRingtoneIndex());}
            if(param.isCmdKeyValid("KEY_RINGTONE_VOLUME")) {resultEntity.setRingtoneVolume(param.getRingtoneVolume());}
            if(param.isCmdKeyValid("KEY_DOORBELL_HUB_INFO")) {resultEntity.setDoorbellHubInfo(param.getDoorbellHubInfo());}
            if(param.isCmdKeyValid("KEY_PIR_MODE")) {resultEntity.setPirState(param.getPirState());}
            if(param.isCmdKeyValid("KEY_PIR_AI")) {resultEntity.setIsPirAiOn(param.isPirAiOn());}
            if(param.isCmdKeyValid("KEY_CAM_INFO")) {resultEntity.setCameraInfo(param.getCameraInfo());}
            if(param.isCmdKeyValid("KEY_DOORBELL_PRESS_AUDIO")) {resultEntity.setIsDoorbellPressAudioOn(param.isDoorbellPressAudioOn());}
            if(param.isCmdKeyValid("KEY_DOORBELL_QUICK_REPLY_MSG_LIST")) {resultEntity.setDoorbellQuickReplyMsgListResult(param.getDoorbellQuickReplyMsgListResult());}
            if(param.isCmdKeyValid("KEY_DOORBELL_INFO")) {resultEntity.setDoorbellInfo(param.getDoorbellInfo());}
            if(param.isCmdKeyValid("KEY_PIR_DISTANCE")) {resultEntity.setPirDistance(param.getPirDistance());}
            if(param.isCmdKeyValid("KEY_TAMPER")) {resultEntity.setIsTamperOn(param.isTamperOn());}
            if(param.isCmdKeyValid("KEY_PD_ZONE")) {resultEntity.setPdZone(param.getPdZone());}
            if(param.isCmdKeyValid("KEY_POWER_FREQ")) {resultEntity.setPowerFreq(param.getPowerFreq());}
            if(param.isCmdKeyValid("KEY_POWER_ON_AUDIO_PLAY")) {resultEntity.setIsPowerOnAudioPlayOn(param.getIsPowerOnAudioPlayOn());}
            if(param.isCmdKeyValid("KEY_BATTERY_INFO")) {resultEntity.setBatteryInfo(param.getBatteryInfo());}
            if(param.isCmdKeyValid("KEY_SD_CARD_IMG_DAY")) {resultEntity.setSdCardImgDayResult(param.getSdCardImgDayResult());}
            // An existing entity came from the query, so update writes back the row it was loaded
            // from.
            if(isNew) {
                deviceCmdResultEntityDao.insertOrReplace(resultEntity);
            } else {
                deviceCmdResultEntityDao.update(resultEntity);
            }
            // Read into a local once so the null check and the call use the same reference even if
            // the slot is cleared between them.
            DeviceCmdResultChangeListener listener = this.changeListener;
            // The listener runs only after the write succeeds; an exception it throws is caught
            // and logged below like a save failure.
            if(listener != null) {listener.onCmdResultChanged(resultEntity);}
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }
}
