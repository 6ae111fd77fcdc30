/*
 * Lists push notification types, each tied to an integer code, and maps a received code back to
 * its constant. Codes fall into a 2000-range device and account group and a 3000-range printer
 * group, plus UNKNOWN at 0 and NORMAL at 1. The lookup is a chain of equality tests that falls
 * through to UNKNOWN when nothing matches.
 */
package com.dorbevo.sdk.api.network.base.bean;

public enum PushCode{
    UNKNOWN(0),
    NORMAL(1),
    NORMAL_SYSTEM_MSG(2000),
    MOTION_DETECT(2001),
    SOUND_DETECT(2002),
    PUSH_SHARE_MSG_TO_SHARER(2003),
    PUSH_SHARE_STATUS_TO_OWNER(2004),
    OWNER_REMOVE_SHARE_NOTIFY_SHARER(2005),
    SHARER_REMOVER_SHARE_NOTIFY_OWNER(2006),
    ORDER_FINISH(2007),
    BACKGROUND_DEAL_FEEDBACK_STATUS(2008),
    DEVICE_UPDATE_SUCCESS(2009),
    DEVICE_UPDATE_FAILED(2010),
    USER_OTHER_PLACE_UPDAET(2011),
    DEVICE_UPDATE_START(2012),
    DEVICE_SD_LEAK(2013),
    CLOUD_SUBSCRIBE_CANCEL(2014),
    CLOUD_SUBSCRIBE_RENEWAL(2015),
    CLOUD_SUBSCRIBE_EXPIRED(2016),
    PUSH_ACTIVE(2017),
    PUSH_DEVICE_BOUND(2020),
    PUSH_LOW_BATTERY(2021),
    PIR_DETECT(2022),
    PUSH_DOORBELL(2023),
    FREE_TRIAL_STORAGE(2024),

    PRINTER_PRINT_COMPLETED(3000),
    PRINTER__FILE_RW_ERROR(3001),
    PRINTER_MATERIAL_EMPTY(3002),
    PRINTER_HEAD_TEMPERATURE_ABNORMAL(3003),
    PRINTER_BED_TEMPERATURE_ABNORMAL(3004),
    PRINTER_PRINT_FILE_DOWNLOAD_FINISH(3005),
    PRINTER_PRINT_FILE_DOWNLOAD_FAIL(3006),
    PRINTER_PRINT_VIDEO_MERGE_FINISH(3007),

    ;
    /**
     * Integer value carried by each constant and compared by getCode; no constant uses 2018 or
     * 2019.
     */
    public int code;

    PushCode(int code) {
        this.code = code;
    }

    /**
     * This is an instance method, so it must be called on some constant, for example
     * UNKNOWN.getCode(2001), and the receiver has no effect on the result. The branches compare
     * the argument with one constant's code each, in order, and return the first match, so 2001
     * gives MOTION_DETECT and 3003 gives PRINTER_HEAD_TEMPERATURE_ABNORMAL.
     */
    public PushCode getCode(int code) {
        if (code == NORMAL_SYSTEM_MSG.code) {
            return NORMAL_SYSTEM_MSG;
        }
        if (code == MOTION_DETECT.code) {
            return MOTION_DETECT;
        }
        if (code == SOUND_DETECT.code) {
            return SOUND_DETECT;
        }
        if (code == PUSH_SHARE_MSG_TO_SHARER.code) {
            return PUSH_SHARE_MSG_TO_SHARER;
        }
        if (code == PUSH_SHARE_STATUS_TO_OWNER.code) {
            return PUSH_SHARE_STATUS_TO_OWNER;
        }
        if (code == OWNER_REMOVE_SHARE_NOTIFY_SHARER.code) {
            return OWNER_REMOVE_SHARE_NOTIFY_SHARER;
        }
        if (code == SHARER_REMOVER_SHARE_NOTIFY_OWNER.code) {
            return SHARER_REMOVER_SHARE_NOTIFY_OWNER;
        }
        if (code == ORDER_FINISH.code) {
            return ORDER_FINISH;
        }
        if (code ==  BACKGROUND_DEAL_FEEDBACK_STATUS.code) {
            return BACKGROUND_DEAL_FEEDBACK_STATUS;
        }
        if (code == DEVICE_UPDATE_SUCCESS.code) {
            return DEVICE_UPDATE_SUCCESS;
        }
        if (code == DEVICE_UPDATE_FAILED.code) {
            return DEVICE_UPDATE_FAILED;
        }
        if (code == DEVICE_SD_LEAK.code) {
            return DEVICE_SD_LEAK;
        }
        if (code == CLOUD_SUBSCRIBE_CANCEL.code) {
            return CLOUD_SUBSCRIBE_CANCEL;
        }
        if (code == CLOUD_SUBSCRIBE_RENEWAL.code) {
            return CLOUD_SUBSCRIBE_RENEWAL;
        }
        if (code == CLOUD_SUBSCRIBE_EXPIRED.code) {
            return CLOUD_SUBSCRIBE_EXPIRED;
        }
        if (code == PUSH_LOW_BATTERY.code) {
            return PUSH_LOW_BATTERY;
        }
        if (code == PIR_DETECT.code) {
            return PIR_DETECT;
        }

        // The printer codes 3000 to 3007 are each tested here, one branch per code.
        if (code == PRINTER_PRINT_COMPLETED.code) {
            return PRINTER_PRINT_COMPLETED;
        }
        if (code == PRINTER__FILE_RW_ERROR.code) {
            return PRINTER__FILE_RW_ERROR;
        }
        if (code == PRINTER_MATERIAL_EMPTY.code) {
            return PRINTER_MATERIAL_EMPTY;
        }
        if (code == PRINTER_HEAD_TEMPERATURE_ABNORMAL.code) {
            return PRINTER_HEAD_TEMPERATURE_ABNORMAL;
        }
        if (code == PRINTER_BED_TEMPERATURE_ABNORMAL.code) {
            return PRINTER_BED_TEMPERATURE_ABNORMAL;
        }
        if (code == PRINTER_PRINT_FILE_DOWNLOAD_FINISH.code) {
            return PRINTER_PRINT_FILE_DOWNLOAD_FINISH;
        }
        if (code == PRINTER_PRINT_FILE_DOWNLOAD_FAIL.code) {
            return PRINTER_PRINT_FILE_DOWNLOAD_FAIL;
        }
        if (code == PRINTER_PRINT_VIDEO_MERGE_FINISH.code) {
            return PRINTER_PRINT_VIDEO_MERGE_FINISH;
        }
        // Reached for any code without a branch. Besides unlisted values such as 0 or 9999, this
        // includes 1, 2011, 2012, 2017, 2020, 2023 and 2024, which belong to constants the chain
        // never tests, so those codes also come back as UNKNOWN.
        return UNKNOWN;
    }

}
